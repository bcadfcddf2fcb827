package com.weltano.platform;

import com.google.gson.JsonElement;
import com.dortatix.library.network.retrofit.RxRetrofitResponse;
import com.weltano.platform.common.StoreEvlauateSynthesizeBean;
import com.weltano.platform.main.ShoppingCartFragment;
import com.weltano.platform.member.order.SuperMarketOrder;
import com.weltano.platform.supermarket.bean.Comment;
import com.weltano.platform.supermarket.bean.CommentDetailsList;
import com.weltano.platform.supermarket.bean.CommodityDetails;
import com.weltano.platform.supermarket.bean.SearchSupermarketByItem;
import com.weltano.platform.supermarket.bean.SuperMarketAds;
import com.weltano.platform.supermarket.bean.SuperMarketGoods;
import com.weltano.platform.supermarket.bean.SuperMarketList;
import com.weltano.platform.supermarket.bean.SuperMarketOrderConfirm;
import com.weltano.platform.supermarket.evaluate.MarketEvaluateBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Desc: 超市模块接口
 */
public interface SupermarketApiServer {

    /**
     * 获得超市首页广告条
     * @return
     */
    @POST("market/index/index")
    Observable<RxRetrofitResponse<SuperMarketAds>> getSuperMarketHomeAds();

    /***
     * 获取超市列表
     * @param count
     * @param page
     * @param longitude
     * @param latitude
     * @param search
     * @param cateID
     * @param is_search
     * @return
     */
    @FormUrlEncoded
    @POST("market/index/getSupermarket.html")
    Observable<RxRetrofitResponse<SuperMarketList>> getSuperMarketListModel(@Field("count") int count, @Field("page") int page, @Field("longitude") String longitude, @Field("latitude") String latitude
                                                                            , @Field("search") String search, @Field("cateID") String cateID, @Field("is_search") int is_search);

    /***
     * 查看超市详情
     * @param uid
     * @param count
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("market/Business/detail.html")
    Observable<RxRetrofitResponse<SuperMarketGoods>> getSuperMarketDetail(@Field("uid") String uid, @Field("count") int count, @Field("id") int id);

    /***
     * 超市为用户添加购物车
     * @param uid
     * @param bid
     * @param goods_id
     * @return
     */
    @FormUrlEncoded
    @POST("market/Business/addCart.html")
    Observable<RxRetrofitResponse<JsonElement>> addCartData(@Field("uid") String uid, @Field("bid") String bid, @Field("goods_id") String goods_id);

    /***
     *  超市为用户减少购物车商品
     * @param uid
     * @param bid
     * @param goods_id
     * @return
     */
    @FormUrlEncoded
    @POST("market/Business/reduceCart.html")
    Observable<RxRetrofitResponse<JsonElement>> reduceCartData(@Field("uid") String uid, @Field("bid") int bid, @Field("goods_id") int goods_id);

    /***
     * 超市为用户删除购物车商品
     * @param uid
     * @param bid
     * @return
     */
    @FormUrlEncoded
    @POST("market/Business/deleteCart")
    Observable<RxRetrofitResponse<JsonElement>> delData(@Field("uid") String uid, @Field("bid") String bid);

    /***
     * 超市结算按钮
     * @param uid
     * @param bid
     * @return
     */
    @FormUrlEncoded
    @POST("market/order/index")
    Observable<RxRetrofitResponse<JsonElement>> payData(@Field("uid") String uid, @Field("bid") String bid);

    /**
     * 获取购物车信息
     * @param uid
     * @param bid
     * @return
     */
    @FormUrlEncoded
    @POST("market/Cart/getCartGoodsByMap.html")
    Observable<RxRetrofitResponse<List<ShoppingCartFragment.CheckedBean>>> getCartInfo(@Field("uid")String uid, @Field("bid")int bid);

    /**
     * 超市订单确认页面
     * @param uid
     * @param bid
     * @return
     */
    @FormUrlEncoded
    @POST("market/order/index")
    Observable<RxRetrofitResponse<SuperMarketOrderConfirm>> getSuperMarketOrderConfirmData(@Field("uid") String uid, @Field("bid") String bid);

    /**
     * 获取超市商品评论列表
     * @param id
     * @param count
     * @param page
     * @param rate
     * @return
     */
    @FormUrlEncoded
    @POST("market/Business/getCommentList")
    Observable<RxRetrofitResponse<Comment>> getCommentListData(@Field("id") String id, @Field("count") String count, @Field("page") String page, @Field("rate") String rate);


    /**
     * 获取超市商品详情
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("market/food/goodsDetail")
    Observable<RxRetrofitResponse<CommodityDetails>> getCommodityDetailsData(@Field("goods_id") String id);

    /**
     * 获取超市商品详情评价列表
     * @param id
     * @param page
     * @param count
     * @return
     */
    @FormUrlEncoded
    @POST("market/food/getFoodCommentList")
    Observable<RxRetrofitResponse<CommentDetailsList>> getCommodityDetailsListData(@Field("goods_id") String id, @Field("page") String page, @Field("count") String count);

    /**
     * 超市首页 商品搜索接口
     * @param page
     * @param count
     * @param search
     * @return
     */
    @FormUrlEncoded
    @POST("market/index/search.html")
    Observable<RxRetrofitResponse<SearchSupermarketByItem>> searchSupermarketByItem(@Field("page")int page, @Field("count")int count, @Field("search")String search);

    /**
     * 超市搜索接口
     * @param page
     * @param count
     * @param search
     * @param longitude
     * @param latitude
     * @param is_search
     * @return
     */
    @FormUrlEncoded
    @POST("market/index/getSupermarket.html")
    Observable<RxRetrofitResponse<SuperMarketList>> searchSupermarketByStore(@Field("page")int page, @Field("count")int count, @Field("search")String search, @Field("longitude")double longitude,@Field("latitude")double latitude, @Field("is_search")int is_search);

    /**
     * 超市提交评价
     * @param uid
     * @param thumb_list
     * @param business_level
     * @param deliver_level
     * @param content
     * @param order_sn
     * @return
     */
    @FormUrlEncoded
    @POST("market/Order/comment")
    Observable<RxRetrofitResponse<JsonElement>> commitMarketEvaluate(@Field("uid")String uid, @Field("thumb_list")String thumb_list,
                                                                 @Field("business_level")float business_level, @Field("deliver_level")float deliver_level, @Field("content")String content, @Field("order_sn")String order_sn);
    /**
     * 超市商品提交评价
     * @param uid
     * @param thumb_list
     * @param level
     * @param content
     * @param order_sn
     * @param goods_id
     * @return
     */
    @FormUrlEncoded
    @POST("market/Order/goodsComment")
    Observable<RxRetrofitResponse<JsonElement>> commitMarketGoodsEvaluate(@Field("uid")String uid, @Field("thumb_list")String thumb_list,
                                                                     @Field("level")float level, @Field("content")String content, @Field("order_sn")String order_sn, @Field("goods_id")int goods_id);
    /**
     * 超市评价页面
     * @param uid
     * @param order_sn
     * @return
     */
    @GET("market/Order/comment.html")
    Observable<RxRetrofitResponse<MarketEvaluateBean>> marketEvaluate(@Query("uid")String uid, @Query("order_sn")String order_sn);

    /***
     * 超市删除订单
     * @param uid
     * @param order_sn
     * @return
     */
    @FormUrlEncoded
    @POST("market/Order/delete")
    Observable<RxRetrofitResponse<JsonElement>> deleteOrder(@Field("uid")String uid, @Field("order_sn")String order_sn);

    /**
     * 超市取消订单
     * @param uid
     * @param order_sn
     * @return
     */
    @FormUrlEncoded
    @POST("market/Order/cancelOrder")
    Observable<RxRetrofitResponse<JsonElement>> cancelOrder(@Field("uid")String uid, @Field("order_sn")String order_sn);

    /***
     * 催单
     * @param uid
     * @param order_sn
     * @param is_hurry
     * @return
     */
    @FormUrlEncoded
    @POST("market/Order/hurry")
    Observable<RxRetrofitResponse<JsonElement>> hurryOrder(@Field("uid")String uid, @Field("order_sn")String order_sn, @Field("is_hurry")String is_hurry);

    /***
     * 获取订单列表，全部/待付款
     * @param uid
     * @param page
     * @param count
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("market/Order/getOrderList")
    Observable<RxRetrofitResponse<SuperMarketOrder>> getSuperMarketOrder(@Field("uid") String uid, @Field("page") int page, @Field("count") int count, @Field("type") int type);

    /**
     * 店铺评分
     * @param bid
     * @return
     */
    @FormUrlEncoded
    @POST("market/business/getBusinessRate.html")
    Observable<RxRetrofitResponse<StoreEvlauateSynthesizeBean>> getStoreEvaluate(@Field("bid")int bid);
}
