/*
 * Returns a new list of the elements of src not found in f by equals, keeping src's order and
 * duplicates.
 */
package com.weltano.platform.common;

import java.util.ArrayList;
import java.util.List;

public class ListFilter {
    public static <T> List<T> filt(List<T> src, List<T> f) {
        List<T> tmp = new ArrayList<>();
        for(T s : src) {
            if(!f.contains(s)) {
                tmp.add(s);
            }
        }
        return tmp;
    }
}
