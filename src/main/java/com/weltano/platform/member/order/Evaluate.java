package com.weltano.platform.member.order;

import java.util.List;

/**
 * 我的评价: one page of the member's evaluations
 */
public class Evaluate {
    public List<ListModel> list;

    public static class ListModel {
        public String title;            //商品或店铺名称
        public String default_icon;
        public float level;             //评分
        public String content;
        public String create_time;
    }
}
