/*
 * Holds a category with an id, a name, a checked flag and a list of child entries, each with its
 * own id, name and count. The constructor sets every field, so the false default on isChecked is
 * always replaced.
 */
package com.weltano.platform.service.bean;

import java.util.List;

public class Category {

    public int id;
    public String name;
    public boolean isChecked = false;

    public List<Category.Child> _child ;

    public static class Child {
        public int id;
        public String name;
        public int count;

        public Child(int id, String name, int count) {
            this.id = id;
            this.name = name;
            this.count = count;
        }
    }

    public Category(int id, String name , List<Category.Child> _child, boolean isChecked) {
        this.id = id;
        this.name = name;
        this._child = _child ;
        this.isChecked = isChecked ;
    }
}
