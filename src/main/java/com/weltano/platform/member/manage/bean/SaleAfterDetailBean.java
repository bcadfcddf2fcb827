package com.weltano.platform.member.manage.bean;

/**
 * 售后详情: the refund's head, the user's request and the merchant's reply (may be null)
 */
public class SaleAfterDetailBean {
    public TitleModel title;
    public InfoModel info;

    public static class TitleModel {
        public String title;        //退款状态
        public String price;        //退款金额
        public String create_time;
    }

    public static class InfoModel {
        public BusinessModel business;
        public UserModel user;

        public static class BusinessModel {
            public String message;
            public String content;
            public String update_time;
        }

        public static class UserModel {
            public String type;     //退款类型
            public String reason;   //退款原因
            public String price;
            public String create_time;
        }
    }
}
