/*
 * Holds the category codes that the list screen and its fragments compare to choose titles, tabs
 * and order views.
 */
package com.weltano.platform.member.order;

/**
 * 保存type
 */

public class OrderUtils {
    public static final int TYPE_SHOP = 1;
    public static final int TYPE_SUPERMARKET = 2;
    public static final int TYPE_TAKE_OUT = 3;
    public static final int TYPE_SERVICE = 4;

}
