package com.weltano.platform.member.manage.bean;

import java.util.List;

/**
 * 账单: one page of bills grouped by date
 */
public class Bill {
    public List<ListModelX> list;

    public static class ListModelX {
        public String date;             //分组日期
        public List<ListModel> list;

        public static class ListModel {
            public int id;              //账单id
            public String type;         //账单类别
            public String date;         //账单日期
            public String price;        //账单金额
            public String time;         //账单时间
            public String color;        //颜色
        }
    }
}
