/*
 * Models the supermarket home screen data parsed from JSON: a list of categories and a list of
 * banner ads, each a plain field holder. Only create_time and goods_id need @SerializedName; the
 * other fields match their JSON keys by name.
 */
package com.weltano.platform.supermarket.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 类描述：超市广告首页的model
 */
public class SuperMarketAds {

    /**
     * category : [{"id":26,"name":"新良心集市","icon":0,"sort":1,"status":1,"create_time":"0000-00-00 00:00:00"},{"id":27,"name":"水果集市","icon":0,"sort":2,"status":1,"create_time":"0000-00-00 00:00:00"},{"id":28,"name":"水果生鲜","icon":0,"sort":3,"status":1,"create_time":"0000-00-00 00:00:00"},{"id":29,"name":"后备箱","icon":0,"sort":5,"status":1,"create_time":"0000-00-00 00:00:00"},{"id":30,"name":"数码大卖场","icon":0,"sort":6,"status":1,"create_time":"0000-00-00 00:00:00"},{"id":31,"name":"终极超市","icon":0,"sort":9,"status":1,"create_time":"0000-00-00 00:00:00"}]
     * advs : [{"icon":"/uploads/ad/20160801/ad_46f2ff7cf40cda21678338f0c39e935a.jpg","title":"安全","pid":23,"goods_id":""},{"icon":"/uploads/ad/20160602/ad_4503a36425a9f7aa09df14f90f8dd639.jpg","title":"图标","pid":30,"goods_id":"71"},{"icon":"/uploads/ad/20160106/ad_69e26c0f83e1b82f1e3bf50021cfd301.jpg","title":"香港","pid":48,"goods_id":""},{"icon":"/uploads/ad/20160803/ad_ccc218b7e896d867028a845a2fc62b06.jpg","title":"显示","pid":23,"goods_id":""},{"icon":"/uploads/ad/20160625/ad_8453830de5c2bf733da9b3d5b5f6d84d.jpg","title":"光环大卖场","pid":47,"goods_id":""}]
     */

    public List<CategoryBean> category;
    public List<AdvsBean> advs;

    /**
     * One category entry. The sample also carries an icon key that has no field here, so Gson
     * skips it.
     */
    public static class CategoryBean {
        /**
         * id : 26
         * name : 新良心集市
         * sort : 1
         * status : 1
         * create_time : 0000-00-00 00:00:00
         */

        public int id;
        public String name;
        /**
         * A sort key from the server; the sample values run 1, 2, 3, 5, 6, 9 with gaps, so it
         * gives an order but is not a list index.
         */
        public int sort;
        public int status;
        @SerializedName("create_time")
        public String createTime;

    }

    /**
     * One banner ad entry. goods_id in the sample is quoted and sometimes empty, so goodsId is a
     * String.
     */
    public static class AdvsBean {
        /**
         * icon : /uploads/ad/20160801/ad_46f2ff7cf40cda21678338f0c39e935a.jpg
         * title : 安全
         * pid : 23
         * goods_id :
         */

        public String icon;
        public String title;
        /**
         * Numeric in the sample, where the value 23 appears on two ads, so it does not single out
         * one entry.
         */
        public int pid;
        @SerializedName("goods_id")
        public String goodsId;

    }
}
