/*
 * Declares the shopping module's HTTP endpoints for Retrofit, which builds an implementation from
 * this interface. Each method pairs a relative path with form fields or query parameters and
 * returns an rx Observable of RxRetrofitResponse, wrapping either a typed bean or a raw
 * JsonElement when the caller only needs the status. With the usual Retrofit Observable adapter,
 * nothing is sent until the Observable is subscribed, and each subscription sends a new request.
 * Several paths are reached by more than one method. shop/goods/readyCart, shop/goods/storeSearch
 * and shop/order/goodsEvaluate each get different parameter encodings or result types. Changing
 * one of these methods leaves its twin unchanged.
 */
package com.weltano.platform;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.dortatix.library.network.retrofit.RxRetrofitResponse;
import com.weltano.platform.common.EntryIncludeModel;
import com.weltano.platform.main.MainLikeModel;
import com.weltano.platform.main.bean.ShoppingCartConfirm;
import com.weltano.platform.member.order.Evaluate;
import com.weltano.platform.member.order.ShopOrder;
import com.weltano.platform.shopping.CommodityActivity;
import com.weltano.platform.shopping.bean.Actions;
import com.weltano.platform.shopping.bean.CommodityDetail;
import com.weltano.platform.shopping.bean.CommodityList;
import com.weltano.platform.shopping.bean.CommodityType;
import com.weltano.platform.shopping.bean.EvaluateList;
import com.weltano.platform.shopping.bean.ReadyCheckOrder;
import com.weltano.platform.shopping.bean.ReadyOrder;
import com.weltano.platform.shopping.bean.SearchShoppingByStore;
import com.weltano.platform.shopping.bean.SecKillInfo;
import com.weltano.platform.shopping.bean.SecKillList;
import com.weltano.platform.shopping.bean.ShoppingMain;
import com.weltano.platform.shopping.bean.StoreGoods;
import com.weltano.platform.shopping.bean.StoreInfo;
import com.weltano.platform.shopping.bean.StoreList;
import com.weltano.platform.shopping.evaluate.bean.GoodsEvaluateBean;
import com.weltano.platform.shopping.evaluate.bean.StoreEvaluateBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 购物功能接口API
 */
public interface ShoppingApiServer{

    /**
     * 获取订单列表，全部/待付款
     * @param uid
     * @param page
     * @param count
     * @param model
     * @return
     */
    @FormUrlEncoded
    @POST("shop/order/getList")
    Observable<RxRetrofitResponse<ShopOrder>> getShoppingOrder(@Field("uid")String uid, @Field("page")int page, @Field("count")int count,
                                                               @Field("model")int model);

    /***
     * 获取首页本地售卖数据
     * @return
     */
    @GET("shop/index/index")
    Observable<RxRetrofitResponse<ShoppingMain>> getShoppingMainData();

    /***
     * 精品收藏
     * @param uid 用户ID
     * @param id 商品的ID
     * @return
     */
    @GET("shop/goods/collection")
    Observable<RxRetrofitResponse<JsonElement>> addCollection(@Query("uid")String uid, @Query("id")int id);

    /***
     * 关注店铺
     * @param uid 用户ID
     * @param id 店铺的ID
     * @return
     */
    @GET("shop/goods/followStore")
    Observable<RxRetrofitResponse<JsonElement>> followStore(@Query("uid")String uid, @Query("id")int id);

    /***
     * 获取店铺内的商品
     * @param id 店铺id
     * @param count 显示的条数
     * @param page 页数
     * @param recommend 是否推荐
     * @return
     */
    @GET("shop/goods/getStoreGoods")
    Observable<RxRetrofitResponse<StoreGoods>> getStoreGoods(@Query("id")int id, @Query("count")int count, @Query("page")int page, @Query("recommend")int recommend);

    /***
     * 获取优惠卷
     * @param uid 用户ID
     * @param id 店铺的ID
     * @return
     */
    @GET("shop/goods/coupon")
    Observable<RxRetrofitResponse<JsonElement>> addUserCoupon(@Query("uid")String uid, @Query("id")int id);

    /***
     * 加入购物车
     * @param uid
     * @param id
     * @param ids
     * @param amount
     * @return
     */
    @FormUrlEncoded
    @POST("shop/goods/addCart")
    Observable<RxRetrofitResponse<JsonElement>> addUserCart(@Field("uid")String uid, @Field("id")int id, @Field("ids") @Nullable String ids, @Field("amount")int amount);

    /***
     * 检查订单
     * @param uid
     * @param id
     * @param amount
     * @param ids
     * @return
     */
    @FormUrlEncoded
    @POST("shop/goods/checkOrder")
    Observable<RxRetrofitResponse<ReadyCheckOrder>> checkBuyOrder(@Field("uid")String uid, @Field("id")int id, @Field("amount")int amount, @Field("ids") @Nullable String ids);

    /***
     * 准备下订单
     * @param id
     * @param nums
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("shop/goods/readyCart")
    Observable<RxRetrofitResponse<JsonElement>> readyCart(@Field("id[]") Integer[] id, @Field("num[]") Integer[] nums, @Field("uid") String uid);

    /***
     * 购物车结算信息
     * @param uid
     * @param id
     * @param number
     * @return
     */
    @FormUrlEncoded
    @POST("shop/goods/readyCart")
    Observable<RxRetrofitResponse<ShoppingCartConfirm>> getShoppingCartConfirmInfo(@Field("uid") String uid, @Field("id") List<Integer> id, @Field("num") List<Integer> number);

    /***
     * 点击结算按钮,生成订单
     * @param uid
     * @param id
     * @param number
     * @param ids
     * @param transactionPwd
     * @param coupon_id
     * @param aid
     * @return
     */
    @FormUrlEncoded
    @POST("shop/goods/pay2")
    Observable<RxRetrofitResponse<JsonElement>> orderBuyPay(@Field("uid")String uid, @Field("id")String id, @Field("amount")String number, @Field("ids")String ids, @Field("pwd") String transactionPwd, @Field("coupon_id") String coupon_id, @Field("aid") String aid);

    /***
     * 准备购买
     * @param uid
     * @param id
     * @param amount
     * @param ids
     * @return
     */
    @GET("shop/order/ready")
    Observable<RxRetrofitResponse<ReadyOrder>> readyBuy(@Query("uid")String uid, @Query("id")String id, @Query("amount")String amount, @Query("ids")String ids);

    /***
     * 确认收货
     * @param id
     * @param uid
     * @return
     */
    @GET("shop/order/confirm")
    Observable<RxRetrofitResponse<JsonElement>> confirmReceiveGood(@Query("id")int id, @Query("uid")String uid);

    /***
     * 获取入场图片
     * @return
     */
    @POST("shop/Index/getAdmissionImg")
    Observable<RxRetrofitResponse<EntryIncludeModel>> getAdmissionImg();

    /**
     * 获取促销列表页数据
     * @param count
     * @param page
     * @param aid
     * @return
     */
    @GET("shop/goods/activity")
    Observable<RxRetrofitResponse<Actions>> getActionList(@Query("count")int count, @Query("page")int page, @Query("aid")int aid);

    /**
     * 获取爱心列表数据
     * @param count
     * @param page
     * @param cate
     * @param sort
     * @return
     */
    @GET("shop/Goods/getLoveGoodsList")
    Observable<RxRetrofitResponse<CommodityList>> getCommodityList(@Query("count")int count, @Query("page")int page, @Nullable @Query("cate")int cate, @Query("sort")int sort);

    /***
     * 获取爱心购商品类型
     */
    @GET("shop/goods/cate")
    Observable<RxRetrofitResponse<List<CommodityType>>> getCommodityType();

    /**
     * 获取商品详情页面Data数据
     * @param id
     * @param uid
     * @return
     */
    @GET("shop/goods/detail")
    Observable<RxRetrofitResponse<CommodityDetail>> getCommodityDetail(@Query("id")int id, @Query("uid")String uid);

    @FormUrlEncoded
    @POST("shop/goods/checkAttr")
    Observable<RxRetrofitResponse<CommodityActivity.GoodsInfoBean>> getGoodsInfoByAttr(@Field("id")int id, @Field("ids")String ids);

    @GET("shop/order/goodsEvaluate")
    Observable<RxRetrofitResponse<Evaluate>> getGoodsEvaluate(@Query("orderGoodsId")int orderGoodsId, @Nullable @Query("uid")String uid);

    /**
     * The Java parameter names differ from the wire names. goodsId is sent as "id" and labelId as
     * "label". The argument order is also count, label, page, unlike the count-then-page order of
     * most list calls here. For example, getGoodsEvaluateList(7, 10, 0, 2) requests
     * shop/goods/comment?id=7&count=10&label=0&page=2. Swapping the last two ints compiles but
     * asks for a different page and label.
     */
    @GET("shop/goods/comment")
    Observable<RxRetrofitResponse<EvaluateList>> getGoodsEvaluateList(@Query("id")int goodsId, @Query("count")int count, @Query("label")int labelId, @Query("page")int page);

    /**
     * 获取秒杀首页Data数据
     * @return
     */
    @POST("shop/Seckill/index")
    Observable<RxRetrofitResponse<SecKillInfo>> getSecKillIndex();

    /**
     * 获取秒杀列表数据
     */
    @FormUrlEncoded
    @POST("shop/Seckill/getGoodsList")
    Observable<RxRetrofitResponse<SecKillList>> getSecKillList(@Field("page")int page, @Field("aid")int aid, @Field("count")int count, @Field("date")String date);

    /**
     * 通过商品名称查询商城数据
     */
    @FormUrlEncoded
    @POST("shop/goods/search")
    Observable<RxRetrofitResponse<MainLikeModel>> searchShoppingByItem(@Field("page")int page, @Field("count")int count, @Field("search")String search);

    /**
     * 通过店铺名称查询商城数据
     */
    @FormUrlEncoded
    @POST("shop/goods/storeSearch")
    Observable<RxRetrofitResponse<SearchShoppingByStore>> searchShoppingByStore(@Field("page")int page, @Field("count")int count, @Field("search")String search);

    /***
     * 搜索店铺
     * @return
     */
    @FormUrlEncoded
    @POST("shop/goods/storeSearch")
    Observable<RxRetrofitResponse<StoreList>> getStoreList(@Field("count")int count, @Field("page")int page, @Field("search")String search, @Field("order")String order);

    /***
     * 获取店铺信息
     * @return
     */
    @GET("shop/goods/store")
    Observable<RxRetrofitResponse<StoreInfo>> getStoreInfo(@Query("id")int id, @Query("uid")String uid);

    /**
     * 获取店铺评价
     * @param id
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("shop/order/storeEvaluate")
    Observable<RxRetrofitResponse<StoreEvaluateBean>> getStoreEvaluatePage(@Field("id")int id, @Field("uid")String uid);

    /**
     * 店铺评价提交
     * @return
     */
    @FormUrlEncoded
    @POST("shop/order/addStoreEvaluate")
    Observable<RxRetrofitResponse<JsonElement>> addStoreEvaluatePage(@Field("id")int id, @Field("uid")String uid, @Field("goods_level")float goodsLevel,
                                                                     @Field("store_level")float storeLevel, @Field("logistics_level")float logisticsLevel, @Field("pic") String picList, @Field("content")String content, @Field("distribution_level")float distributionLevel);
    /***
     * 提交退货/退款信息
     * @return
     */
    @FormUrlEncoded
    @POST("shop/order/addrefunds.html")
    Observable<RxRetrofitResponse<StoreEvaluateBean>> addRefunds(@Field("uid") String uid, @Field("ids") String ids, @Field("type") int type,
                                                                 @Field("content") String content, @Field("thumb_list") String thumb_list);
    /**
     * 获取商品评价
     * @param orderGoodsId
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("shop/order/goodsEvaluate")
    Observable<RxRetrofitResponse<GoodsEvaluateBean>> getGoodsEvaluatePage(@Field("orderGoodsId")int orderGoodsId, @Field("uid")String uid);

    /**
     * 商品评价提交
     * @return
     */
    @FormUrlEncoded
    @POST("shop/order/addGoodsEvaluate")
    Observable<RxRetrofitResponse<JsonElement>> addGoodsEvaluatePage(@Field("orderGoodsId")int orderGoodsId, @Field("uid")String uid, @Field("level")float level,
                                                                     @Field("images")String images, @Field("content")String content, @Field("label")int labelId);

    /**
     * Sends the order id as a String field rather than the int used by
     * confirmConfirmReceiveGood-style calls such as confirmReceiveGood. The caller must pass it
     * already in text form. The reply is a bare JsonElement, so success or failure can only be
     * read from the RxRetrofitResponse wrapper, not from a typed body.
     */
    @FormUrlEncoded
    @POST("shop/order/deleteOrder")
    Observable<RxRetrofitResponse<JsonElement>> deleteOrder(@Field("uid")String uid, @Field("id")String id);

    /**
     * Same uid-and-id form body as deleteOrder; only the path differs. Passing an order id to the
     * wrong one of the two methods would still be accepted locally, since the two signatures are
     * identical.
     */
    @FormUrlEncoded
    @POST("shop/order/cancel")
    Observable<RxRetrofitResponse<JsonElement>> cancelOrder(@Field("uid")String uid, @Field("id")String id);



}
