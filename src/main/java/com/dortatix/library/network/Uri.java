/*
 * Two reassignable base URLs: an image host and the default Retrofit API base.
 */
package com.dortatix.library.network;

public class Uri {
    public static String URI_IMAGE = "http://192.168.0.10:20000";
    public static String URI_HEAD = "http://www.demo-store.example";
}
