/*
 * Store search results in which each store carries a list of its goods. Field names match the JSON
 * keys directly, so no renaming annotations are needed. The toString overrides nest so that
 * printing the root prints every store and good.
 */
package com.weltano.platform.shopping.bean;

import java.util.List;

public class SearchShoppingByStore {

    public List<ShoppingStore> list;

    public static class ShoppingStore {
        public String nickname;
        public String avatar;
        public int follow_num;
        public String sales;
        public int id;
        public List<good> goods;

        @Override
        public String toString() {
            // The summary leaves out sales and id; goods prints through the list's toString, which
            // calls each good's toString.
            return "ShoppingStore{" +
                    "nickname='" + nickname + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", follow_num=" + follow_num +
                    ", goods=" + goods +
                    '}';
        }
    }

    @Override
    public String toString() {
        // A null list prints as the text null rather than throwing.
        return "SearchShoppingByStore{" +
                "list=" + list +
                '}';
    }

    /**
     * Money is text here, and default_icon is named after its JSON key.
     */
    public static class good {
        public String default_icon;
        public String money;
        public int id;

        @Override
        public String toString() {
            return "good{" +
                    "default_icon='" + default_icon + '\'' +
                    ", money='" + money + '\'' +
                    ", id=" + id +
                    '}';
        }
    }
}
