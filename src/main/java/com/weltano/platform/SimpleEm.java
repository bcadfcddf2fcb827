/*
 * Builds filler lists: string lists of size n whose entries are all n as text, and an eight-entry
 * integer list.
 */
package com.weltano.platform;

import java.util.ArrayList;
import java.util.List;

public class SimpleEm {

    public static List<String> getEmStrList() {
        return getEmStrList(8);
    }

    public static List<String> getEmStrFourList() {
        return getEmStrList(4);
    }

    public static List<String> getEmStrTwoList() {
        return getEmStrList(2);
    }

    public static List<String> getEmStrThreeList() {
        return getEmStrList(3);
    }

    private static List<String> getEmStrList(int num) {
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            // Adds num, not i, so getEmStrFourList gives ["4","4","4","4"].
            stringList.add(String.valueOf(num));
        }
        return stringList;
    }

    /**
     * The size is fixed at eight whatever res is.
     */
    public static List<Integer> getImageResList(int res) {
        List<Integer> stringList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            stringList.add(res);
        }
        return stringList;
    }
}
