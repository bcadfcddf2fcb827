/*
 * Holds one page of a comment listing parsed from JSON by field name: the paging counts, tallies
 * per type in numbers, and the comment rows in list.
 */
package com.weltano.platform.supermarket.bean;

import java.util.List;

public class Comment {

    public int total;
    public int page;
    /**
     * type : 1
     * number : 12
     */

    public List<Number> numbers;

    public List<ListBean> list;

    /**
     * Within Comment, the name Number means this nested class and not java.lang.Number, so numbers
     * holds these type and count pairs.
     */
    public static class Number {
        public int type;
        public int number;

    }

    public static class ListBean {
        public double id;
        public double uid;
        public double bid;
        public double anonymous;
        public String username;
        public String user_image;
        public String order_sn;
        public double rate;
        public double d_rate_n;
        public double b_rate_n;
        public String d_rate;
        public String b_rate;
        public String content;
        public String create_time;
        public List<String> pics;
    }
}
