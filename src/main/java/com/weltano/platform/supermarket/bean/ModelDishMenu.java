/*
 * Pairs a menu category name with the dishes listed under it; the constructor stores the given
 * list reference as is.
 */
package com.weltano.platform.supermarket.bean;

import java.util.ArrayList;

public class ModelDishMenu {

	public String menuName;//菜单任务类别名称

	public ArrayList<ModelDish> mModelDishList;

	public ModelDishMenu(String menuName, ArrayList<ModelDish> mModelDishList) {
		this.menuName = menuName;
		this.mModelDishList = mModelDishList;
	}
}
