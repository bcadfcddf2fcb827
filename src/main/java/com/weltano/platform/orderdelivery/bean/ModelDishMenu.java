/*
 * Pairs a menu name with its dish list; the constructor keeps the caller's list itself, so later
 * edits to that list show through.
 */
package com.weltano.platform.orderdelivery.bean;

import java.util.ArrayList;

public class ModelDishMenu {
    public String menuName;
    public ArrayList<ModelDish> mModelDishList;

    public ModelDishMenu(String menuName, ArrayList<ModelDish> modelDishList) {
        this.menuName = menuName;
        this.mModelDishList = modelDishList;
    }
}
