/*
 * Models a paged list of supermarkets parsed from JSON, each with delivery info, location and a
 * few preview goods. GoodsBean also declares a data-binding adapter, so layouts can set an
 * imageUrl attribute on an ImageView to load a picture through ImageUtil.
 */
package com.weltano.platform.supermarket.bean;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

import com.google.gson.annotations.SerializedName;
import com.dortatix.library.utils.ImageUtil;

import java.util.List;

public class SuperMarketList {

    /**
     * bid : 49
     * logo : /uploads/super/20160711/super_8bbb3f271dade668f4201e43c77fc4e8.png
     * min_price : 0.00
     * deliver_fee : 0.00
     * b_rate : 0.00
     * month_order : 0
     * goods : [{"id":24799,"pic":"/uploads/goods/20160726/goods_aaf72097254523b805b25aeec7a2b5b3.png","name":"大大北极熊毛巾","price":"8.00"},{"id":24569,"pic":"/uploads/goods/20160726/goods_f009446357e5eb0ec6d0217890dc671b.png","name":"迪士尼抱枕","price":"3.20"},{"id":24231,"pic":"/uploads/goods/20160725/goods_e2c1f217bbf87fb058e558d09be95a4b.png","name":"可爱维尼熊布偶玩具","price":"139.00"}]
     * address_district : 长风路
     * address_city : 北京市
     * community :
     * range :
     * deliver_time : 2016-07-11 17:01:02
     * new : 2
     * join_time : 2016-07-11
     */

    public int count;
    public int page;
    public List<ListBean> list;

    public static class ListBean {
        public int bid;
        public String name;
        public String logo;
        @SerializedName("min_price")
        public String minPrice;
        @SerializedName("deliver_fee")
        public String deliverFee;
        @SerializedName("b_rate")
        public float bRate;
        @SerializedName("month_order")
        public int monthOrder;
        @SerializedName("address_district")
        public String addressDistrict;
        @SerializedName("address_city")
        public String addressCity;
        public String community;
        public String range;
        @SerializedName("deliver_time")
        public String deliverTime;
        @SerializedName("new")
        public int isNews;
        @SerializedName("join_time")
        public String joinTime;
        /**
         * id : 24799
         * pic : /uploads/goods/20160726/goods_aaf72097254523b805b25aeec7a2b5b3.png
         * name : 大大北极熊毛巾
         * price : 8.00
         */

        public List<GoodsBean> goods;
        /**
         * nickname and id have no key in the sample above; they bind to JSON keys of the same name
         * when those are present.
         */
        public String nickname;
        public int id;

        public static class GoodsBean {
            public int id;
            public String pic;
            public String name;
            public String price;

            /**
             * Data binding calls this static method for any ImageView with an imageUrl attribute
             * and passes the bound value as url; being declared in GoodsBean does not limit it to
             * goods images.
             */
            @BindingAdapter("imageUrl")
            public static void beautyImage(ImageView imageView, String url) {
                ImageUtil.displayDefault(imageView.getContext(), url, imageView);
            }
        }
    }
}
