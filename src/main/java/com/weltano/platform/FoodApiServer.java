/*
 * Declares, as a Retrofit interface, the food-delivery requests: listings, business and goods
 * details, comments, cart edits, order confirmation, password payment, order actions, evaluations,
 * entry images and searches. Retrofit generates the implementation. Each method turns its
 * arguments into named form fields of a POST to a path under food/, resolved against the Retrofit
 * instance's base URL. Replies arrive through an RxJava Observable as an RxRetrofitResponse
 * wrapping a bean, a list of beans, or a raw JsonElement that the caller reads itself. No state is
 * held; calls are linked only by the uid, bid, goods_id and order_sn values callers pass.
 */
package com.weltano.platform;

import com.google.gson.JsonElement;
import com.dortatix.library.network.retrofit.RxRetrofitResponse;
import com.weltano.platform.common.EntryIncludeModel;
import com.weltano.platform.common.StoreEvlauateSynthesizeBean;
import com.weltano.platform.main.ShoppingCartFragment;
import com.weltano.platform.member.order.TakeOutOrder;
import com.weltano.platform.orderdelivery.bean.Bestsellers;
import com.weltano.platform.orderdelivery.bean.Blists;
import com.weltano.platform.orderdelivery.bean.Business;
import com.weltano.platform.orderdelivery.bean.Comment;
import com.weltano.platform.orderdelivery.bean.CommentDetailsList;
import com.weltano.platform.orderdelivery.bean.CommodityDetails;
import com.weltano.platform.orderdelivery.bean.DeliveryOrderConfirm;
import com.weltano.platform.orderdelivery.bean.FoodCartBean;
import com.weltano.platform.orderdelivery.bean.LimitedPurchase;
import com.weltano.platform.orderdelivery.bean.OrderDeliveryMain;
import com.weltano.platform.orderdelivery.bean.RestaurantShopping;
import com.weltano.platform.orderdelivery.bean.SearchFoodByItem;
import com.weltano.platform.supermarket.bean.SuperMarketList;
import com.weltano.platform.supermarket.evaluate.MarketEvaluateBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Calls made through these methods are lazy: with the RxJava adapter, no request is sent until the
 * returned Observable is subscribed, and each new subscription sends the request again. Field
 * values are written as the argument's string form, so page 1 passed as an int and "1" passed as a
 * String reach the server the same way. That is why uid can be a String in the cart calls and an
 * int in cancelOrder, deleteOrder and hurryOrder. A null argument leaves its field out of the body
 * rather than sending an empty value. In addCartData, reduceCartData, delData and payData the Java
 * parameter id fills the uid field.
 */
public interface FoodApiServer {

    /** 精选推荐
     * @return Observable<精选推荐页面数据>
     */
    @FormUrlEncoded
    @POST("food/index/index")
    public Observable<RxRetrofitResponse<OrderDeliveryMain>> getOrderDeliveryMainData(@Field("lng") String lng, @Field("lat") String lat);

    /** 外卖(快递)
     * @return Observable<商家集合>
     */
    @FormUrlEncoded
    @POST("food/food/getBusinessList")
    public Observable<RxRetrofitResponse<Business>> getBusinessData(@Field("count") String count, @Field("page") String page,
                                                                    @Field("longitude") String longitude,
                                                                    @Field("latitude") String latitude,
                                                                    @Field("sort") String sort,
                                                                    @Field("category") String category);

    /** 餐馆
     * @return Observable<数据>
     */
    @FormUrlEncoded
    @POST("food/food/getBestFood")
    public Observable<RxRetrofitResponse<Bestsellers>> getBestsellersData(@Field("page") String page, @Field("count") String count,
                                                                    @Field("latitude") String latitude, @Field("longitude") String longitude,
                                                                    @Field("category") String category);

    /**
     * 限时抢购
     */
    @FormUrlEncoded
    @POST("food/food/getLimitedFood")
    public Observable<RxRetrofitResponse<LimitedPurchase>> getLimitedPurchaseData(@Field("page") String page, @Field("count") String count);

    /** 订单确认界面
     * @return Observable<订单确认>
     */
    @FormUrlEncoded
    @POST("food/order/index.html")
    public Observable<RxRetrofitResponse<DeliveryOrderConfirm>> getDeliveryOrderConfirmData(@Field("uid") String uid, @Field("bid") String bid);

    /** 全部评论
     * @return Observable<全部评论>
     */
    @FormUrlEncoded
    @POST("food/food/getFoodCommentList")
   public Observable<RxRetrofitResponse<CommentDetailsList>> getCommodityDetailsListData(@Field("goods_id") String goods_id,
                                                                                    @Field("page")String page,
                                                                         @Field("count") String count);

    /** 商品详情
     * @return Observable<商品详情>
     */
    @FormUrlEncoded
    @POST("food/food/goodsDetail")
    public Observable<RxRetrofitResponse<CommodityDetails>> getCommodityDetailsData(@Field("goods_id") String goods_id);

    /** 商家详情中的综合推荐--全部推荐-评论列表
     * @return Observable<评论>
     */
    @FormUrlEncoded
    @POST("food/Business/getCommentList.html")
    public Observable<RxRetrofitResponse<Comment>> getCommentListData(@Field("bid") String bid, @Field("count") String count,
                                                                      @Field("page") String page, @Field("type") String type);

    /**
     * 商家详情-首页
     */
    @FormUrlEncoded
    @POST("food/Business/index.html")
    public Observable<RxRetrofitResponse<RestaurantShopping>> getRestaurantShoppingData(@Field("bid") String bid, @Field("uid") String uid,
                                                                                        @Field("page") String page, @Field("count") String count);
    /**
     * 添加购物车 (购物车页面)
     */
    @FormUrlEncoded
    @POST("food/Business/addCart.html")
    public Observable<RxRetrofitResponse<JsonElement>> addCartData(@Field("uid") String id, @Field("bid") String bid, @Field("goods_id") String goods_id);

    /**
     * 删减购物车 (购物车页面)
     */
    @FormUrlEncoded
    @POST("food/Business/reduceCart.html")
    public Observable<RxRetrofitResponse<JsonElement>> reduceCartData(@Field("uid") String id, @Field("bid") String bid, @Field("goods_id") String goods_id);

    /**
     * 清空购物车 (购物车页面)
     */
    @FormUrlEncoded
    @POST("food/Business/deleteCart")
    public Observable<RxRetrofitResponse<JsonElement>> delData(@Field("uid") String id, @Field("bid") String bid);

    /**
     * 支付 (购物车页面)
     */
    @FormUrlEncoded
    @POST("food/order/checkPwd")
    public Observable<RxRetrofitResponse<JsonElement>> payData(@Field("uid") String id, @Field("bid") String bid, @Field("pwd") String pwd);

    /**
     * 外卖订单
     */
    @FormUrlEncoded
    @POST("food/Order/getUserOrder.html")
    public Observable<RxRetrofitResponse<TakeOutOrder>> getTakeOutOrder(@Field("uid") String uid,@Field("page") int page,
                                                                        @Field("count") int count,@Field("type") int type);

    /** 返回购物车中需要的字段信息
     * @param uid 用户id
     * @return 购物车信息
     */
    @FormUrlEncoded
    @POST("food/Cart/index.html")
    public Observable<RxRetrofitResponse<List<FoodCartBean.Store>>> getFoodCartInfo(@Field("uid") String uid);
    /** 返回购物车中需要的字段信息
     * @param uid 用户id
     * @param bid 商家id
     * @return 购物车信息
     */
    @FormUrlEncoded
    @POST("food/Cart/getCartGoodsByMap.html")
    public Observable<RxRetrofitResponse<List<ShoppingCartFragment.CheckedBean>>> getCartInfo(@Field("uid") String uid, @Field("bid") int bid);

    /** 删除购物车中一个商家中的一个商品
     * @param uid 用户id
     * @param id 商品所在cart表中的id per
     * @return  <模块名英文  删除购物车中的一个商品>
     */
    @FormUrlEncoded
    @POST("food/Cart/del_goods_cart")
    public Observable<RxRetrofitResponse<List<FoodCartBean.Store>>> delIitemFromCart(@Field("uid") String uid, @Field("id") int id);

    /** 取消订单
     * @param uid 用户id
     * @param order_sn 订单编号
     */
    @FormUrlEncoded
    @POST("food/Order/cancelOrder")
    public Observable<RxRetrofitResponse<JsonElement>> cancelOrder(@Field("uid") int uid, @Field("order_sn") String order_sn);
    /** 删除订单
     * @param uid 用户id
     * @param order_sn 订单编号
     */
    @FormUrlEncoded
    @POST("food/Order/delete")
    public Observable<RxRetrofitResponse<JsonElement>> deleteOrder(@Field("uid") int uid, @Field("order_sn") String order_sn);

    /**
     * 催单
     * @param uid 用户id
     * @param order_sn 订单编号
     */
    @FormUrlEncoded
    @POST("food/Order/hurry")
    public Observable<RxRetrofitResponse<JsonElement>> hurryOrder(@Field("uid") int uid, @Field("order_sn") String order_sn);
    /**
     * 商品评论页面
     */
    @FormUrlEncoded
    @POST("food/Order/commentPage.html")
    public Observable<RxRetrofitResponse<MarketEvaluateBean>> getStoreEvaluatePageInfo(@Field("order_sn") String order_sn);
    /**
     *提交商品评分
     */
    @FormUrlEncoded
    @POST("food/Order/goodsComment.html")
    public Observable<RxRetrofitResponse<MarketEvaluateBean>> commitGoodsEvaluate(
            @Field("uid") String userId,
            @Field("thumb_list") String url,
            @Field("level") float level,
            @Field("content") String content,
            @Field("order_sn") String orderId,
            @Field("goods_id") int commodityId);
    /**
     *商品评论界面申请验证的api
     */
    @FormUrlEncoded
    @POST("food/Order/comment.html")
    public Observable<RxRetrofitResponse<MarketEvaluateBean>> commitStoreEvaluate(
            @Field("uid") String userId,
            @Field("order_sn") String orderId,
            @Field("b_rate") float rate,
            @Field("d_rate") float deliveryRate,
            @Field("content") String content,
            @Field("thumb_list") String url);


    /**
     * 独家商家评分
     */
    @FormUrlEncoded
    @POST("food/business/getBusinessRate.html")
    public Observable<RxRetrofitResponse<StoreEvlauateSynthesizeBean>> getStoreEvaluate(@Field("bid") int bid);

    @POST("food/Index/getAdmissionImg")
    Observable<RxRetrofitResponse<EntryIncludeModel>> getAdmissionImg();

    /**
     * Takes no parameters and, like getAdmissionImg, returns EntryIncludeModel, so one bean type
     * must hold the fields of both replies. The caller can tell the two results apart only by
     * which method it subscribed to.
     */
    @POST("food//Index/getAdvsList")
    Observable<RxRetrofitResponse<EntryIncludeModel>> getAdvs();

    /**
     * 搜索
     */
    @FormUrlEncoded
    @POST("food/api/search")
    Observable<RxRetrofitResponse<SearchFoodByItem>> searchFoodByItem(@Field("page") int page, @Field("count") int count, @Field("search") String search);

    /**
     * Store-level counterpart of searchFoodByItem: it sends the same page, count and search fields
     * plus the caller's position, and the result is a SuperMarketList rather than a
     * SearchFoodByItem. The coordinates are doubles, so each is sent as Double.toString renders
     * it. For example, 121.47 becomes "121.47", but a nonzero value smaller than 0.001 in
     * magnitude switches to exponent form, such as "1.0E-4". Other food endpoints take longitude
     * and latitude as Strings formatted by the caller, so the same position can reach the server
     * in different text forms.
     */
    @FormUrlEncoded
    @POST("food/api/storeSearch.html")
    Observable<RxRetrofitResponse<SuperMarketList>> searchFoodByStore(@Field("page") int page, @Field("count") int count, @Field("longitude") double longitude, @Field("latitude") double latitude, @Field("search") String search);

    /**
     * Fetches Blists data with every argument typed as String, including page, count and the
     * coordinates, so the caller decides their text format. Field names are sent exactly as
     * written, including categroy, hq, lng and lat, and renaming any of them in the annotation
     * changes the request the server receives. The coordinate keys here are lng and lat, as in
     * getOrderDeliveryMainData, while getBusinessData and getBestsellersData use longitude and
     * latitude. Location values therefore cannot go through one shared set of keys.
     */
    @FormUrlEncoded
    @POST("food/Blists/index.html")
    Observable<RxRetrofitResponse<Blists>> geBlistsData(@Field("categroy") String categroy, @Field("uid") String uid,
                                                         @Field("hq") String hq, @Field("page") String page,
                                                         @Field("count") String count, @Field("lng") String lng,
                                                         @Field("lat") String lat);

}
