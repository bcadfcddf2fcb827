package com.dortatix.library.network;

public class Uri {
    public static String URI_IMAGE = String.valueOf("http://192.168.0.10:20000");
    public static String URI_HEAD = String.valueOf("http://www.demo-store.example");
}
