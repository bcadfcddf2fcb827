/*
 * Holds one page of refunds; SaleAfterListActivity binds each ListModel to a row and sends its id
 * to the details screen.
 */
package com.weltano.platform.member.manage.bean;

import java.util.List;

/**
 * 售后列表: one page of refunds
 */
public class SaleAfterListBean {
    public List<ListModel> list;

    public static class ListModel {
        public int id;                  //售后id, SaleAfterDetailsActivity.SALE_AFTER_DETAIL_ID
        public String store_name;
        public String title;            //商品名称
        public String default_icon;
        public String price;            //退款金额
        public String status_str;       //退款状态
        public String create_time;
    }
}
