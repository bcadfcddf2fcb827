/*
 * Category lists for the entry forms. Service categories carry child subcategories, food
 * categories carry only a title and id, and store categories carry a name and id.
 */
package com.weltano.platform.common.entry.bean;

import java.util.List;

public class EntryPage {
	public List<ServiceCategories> serviceCategories;
	public List<FoodCategories> foodCategories;
	public List<StoreCategories> storeCategories;

	public interface Data {}

	public static class Child {

		public String name;
		public int id;

		/**
		 * Returns name because ArrayAdapter shows each item's toString as its row text in the
		 * spinners.
		 */
		@Override
		public String toString() {
			return name;
		}
	}

	public static class ServiceCategories implements Data {
		public String name;
		public int id;
		public List<Child> child;

		@Override
		public String toString() {
			return name;
		}
	}

	public static class FoodCategories implements Data {
		public String title;
		public int id;
	}

	public static class StoreCategories implements Data {
		public String name;
		public int id;

		@Override
		public String toString() {
			return name;
		}
	}
}
