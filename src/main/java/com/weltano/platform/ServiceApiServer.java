/*
 * Declares the Retrofit requests for the service-booking side: categories and sellers, business
 * details and comments, hotel and appliance options with prices, password payment, order creation,
 * listing, cancellation, deletion and completion, evaluations with image upload, the entry icon
 * and search. Three request styles are mixed: GET with @Query values in the URL, form-encoded POST
 * fields, and a multipart POST whose parts come from a map the caller builds. Each reply arrives
 * through an RxJava Observable as an RxRetrofitResponse wrapping a bean, a list, or a raw
 * JsonElement. No state is kept; calls are linked only by the ids passed in.
 */
package com.weltano.platform;

import com.google.gson.JsonElement;
import com.dortatix.library.network.retrofit.RxRetrofitResponse;
import com.weltano.platform.common.EntryIncludeModel;
import com.weltano.platform.main.bean.CarOrderBean;
import com.weltano.platform.member.order.ServiceOrder;
import com.weltano.platform.service.bean.Category;
import com.weltano.platform.service.bean.CommentList;
import com.weltano.platform.service.bean.CompanyDetailed;
import com.weltano.platform.service.bean.Pay;
import com.weltano.platform.service.bean.ReservationDetails;
import com.weltano.platform.service.bean.SearchServiceByItem;
import com.weltano.platform.service.bean.SelectData;
import com.weltano.platform.service.bean.SelectDetail;
import com.weltano.platform.service.bean.SelectNoTimeData;
import com.weltano.platform.service.bean.SellerList;
import com.weltano.platform.service.bean.Valuation;
import com.weltano.platform.service.bean.ValuationImg;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Several methods share one server path and differ only in what they send or how the reply is
 * read. The two getSellerList overloads hit the same path: the four-argument form adds an int cate
 * field, and the three-argument form leaves it out entirely. getSelectDetailed and getPayData post
 * identical id, time and uid fields to service/hotel/detail but decode the reply as SelectDetail
 * or Pay. service/user/comment is read by getValuationData over GET and written by
 * setValuationData over POST. In uploadValuationImages each map key becomes a part name and each
 * RequestBody becomes that part's content.
 */
public interface ServiceApiServer {

    /**
     * 获取首页服务分类
     */
    @GET("service/index/getCategory")
    Observable<RxRetrofitResponse<List<Category>>> getCategory();

    /**
     * 获得商家列表信息
     *
     */
    @FormUrlEncoded
    @POST("service/index/getSellerList")
    Observable<RxRetrofitResponse<SellerList>> getSellerList(@Field("page") String page,
                                                             @Field("count") String count,
                                                             @Field("search") String search);
    /**
     *借口重载 增加cate字段 用来同步入口界面和服务首页的服务类型
     */
    @FormUrlEncoded
    @POST("service/index/getSellerList")
    Observable<RxRetrofitResponse<SellerList>> getSellerList(@Field("page") String page,
                                                             @Field("count") String count,
                                                             @Field("search") String search,
                                                             @Field("cate") int serviceType);
    /**
     * 获得商家详情
     *
     * @param id 商家id
     */
    @FormUrlEncoded
    @POST("service/business/detail")
    Observable<RxRetrofitResponse<CompanyDetailed>> getCompanyDetailed(@Field("bid") String id);

    /**
     * 获得密虫电器中的类型数据
     *
     * @param bid 商家id
     */
    @FormUrlEncoded
    @POST("service/service/index")
    Observable<RxRetrofitResponse<List<SelectData>>> getSelectData(@Field("bid") String bid);

    /**
     * 获得密虫电器中的类型半天或一天数据
     *
     * @param bid
     *            商家id
     * @param time
     *            0半天 1一天
     */
    @FormUrlEncoded
    @POST("service/hotel/index")
    Observable<RxRetrofitResponse<SelectNoTimeData>> getSelectNoTimeData(@Field("bid") String bid, @Field("time") String time);

    /**
     * 获得类型详情数据
     *
     * @param uid
     *            用户id
     * @param id
     *            商品id
     * @param time
     *            （可为空） 0半天 1一天
     */
    @FormUrlEncoded
    @POST("service/hotel/detail")
    Observable<RxRetrofitResponse<SelectDetail>> getSelectDetailed(@Field("id") String id, @Field("time") String time, @Field("uid") String uid);

    /**
     * 家政预约数据
     *
     * @param uid
     *            用户id
     * @param id
     *            商品id
     */
    @FormUrlEncoded
    @POST("service/service/detail")
    Observable<RxRetrofitResponse<ReservationDetails>> getReservationDetailsData(@Field("id") String id,@Field("uid")  String uid);

    /**
     * 获取支付数据
     *
     * @param uid
     *            用户id
     * @param id
     *            商品id
     * @param time
     *            使用时长
     */
    @FormUrlEncoded
    @POST("service/hotel/detail")
    Observable<RxRetrofitResponse<Pay>> getPayData(@Field("id") String id, @Field("time") String time, @Field("uid") String uid);

    /**
     * 获取酒店数据
     *
     * @param uid
     *            用户id
     * @param id
     *            商品id
     * @param time
     *            使用时长
     */
    @FormUrlEncoded
    @POST("service/pay")
    Observable<RxRetrofitResponse<JsonElement>> setPayData(@Field("time") String time, @Field("id") String id, @Field("uid") String uid,@Field("pwd") String pwd);

    /**
     * 酒店支付界面
     */

    @FormUrlEncoded
    @POST("service/hotel/pay")
    Observable<RxRetrofitResponse<JsonElement>> setPayNoTimeData(@Field("id") String id, @Field("time") String time, @Field("uid") String uid,@Field("pwd") String pwd);
    /**
     *家电界面获取预约价格和牵扯优惠卷的接口
     */
    @FormUrlEncoded
    @POST("service/service/getPrice")
    Observable<RxRetrofitResponse<JsonElement>> getPriceData(@Field("h") String h, @Field("m") String m, @Field("id") String id);
    /**
     * 获取订单列表
     *
     * @param uid
     *            用户id
     * @param page
     *            页数
     * @param count
     *            数量
     */
    @FormUrlEncoded
    @POST("service/user/getOrderList")
    Observable<RxRetrofitResponse<ServiceOrder>> getServiceOrder(@Field("uid") String uid, @Field("page") int page, @Field("count") int count, @Field("type") int type);
    /**
     * 取消订单
     *
     * @param uid
     *            用户id
     * @param order_sn
     *            订单编号
     */
    @FormUrlEncoded
    @POST("service/user/cancelOrder")
    Observable<RxRetrofitResponse<JsonElement>> cancelOrder(@Field("uid") int uid, @Field("order_sn") String order_sn);
    /**
     * 删除订单
     *
     * @param uid
     *            用户id
     * @param order_sn
     *            订单编号
     */
    @FormUrlEncoded
    @POST("service/user/deleteOrder")
    Observable<RxRetrofitResponse<JsonElement>> deleteOrder(@Field("uid") int uid, @Field("order_sn") String order_sn);
    /**
     * 商家服务评价
     *
     */
    @FormUrlEncoded
    @POST("service/business/getCommentList")
    Observable<RxRetrofitResponse<CommentList>> getCommentList(@Field("bid") String id, @Field("page") String page, @Field("count") String count);
    /**
     * 商品评价图片上传接口
     */
    @Multipart
    @POST("service/file/updateFile3")
    Observable<RxRetrofitResponse<ValuationImg>>
    uploadValuationImages(@PartMap Map<String, RequestBody> params);

    /**
     * 商品评价页面
     * good
     */
    @GET("service/user/comment")
    Observable<RxRetrofitResponse<Valuation>> getValuationData(@Query("uid") String uid, @Query("order_sn") String order_sn);

    /**
     * 商品评价列表
     *
     * @param uid
     * @param order_sn
     * @param content
     * @param businessLevel
     * @param attitudeLevel
     * @param images
     *
     */
    @FormUrlEncoded
    @POST("service/user/comment")
    Observable<RxRetrofitResponse<JsonElement>> setValuationData(@Field("order_sn") String order_sn,
                                                                 @Field("uid") String uid,
                                                                 @Field("content") String content,
                                                                 @Field("business_level") String businessLevel,
                                                                 @Field("attitude_level") String attitudeLevel,
                                                                 @Field("thumb_list") String images);

    /**
     * 预约提交订单,生成订单编号
     */
    @FormUrlEncoded
    @POST("service/order/get_pay_order")
    Observable<RxRetrofitResponse<CarOrderBean>> getPayOrder(@Field("uid") int uid,
                                                             @Field("id") int id,
                                                             @Field("appointment") String appointment,
                                                             @Field("type") String type);

    /**
     * 支付生成订单比便于筛选优惠券
     *
     * @param uid 用户id
     * @param bid 商家id
     * @param price 价格
     */
    @FormUrlEncoded
    @POST("service/business/pay_business")
    Observable<RxRetrofitResponse<CarOrderBean>> payBusiness(@Field("uid") int uid,
                                                             @Field("bid") int bid,
                                                             @Field("price") String price);

    /**
     * Marks an order finished using only order_sn, with no uid field, unlike cancelOrder and
     * deleteOrder, which also send an int uid. The reply is kept as a raw JsonElement, so the
     * caller judges the outcome from the RxRetrofitResponse wrapper and whatever body it carries.
     * A null order_sn drops the field and posts an empty form.
     */
    @FormUrlEncoded
    @POST("service/order/finish_order.html")
    Observable<RxRetrofitResponse<JsonElement>> completeOrder(@Field("order_sn") String order_sn);
    /**
     *服务界面入口Icon
     */
    @POST("service/Index/getAdmissionImg")
    Observable<RxRetrofitResponse<EntryIncludeModel>> getAdmissionImg();
    /**
     * 搜索
     */
    @FormUrlEncoded
    @POST("service/index/search")
    Observable<RxRetrofitResponse<SearchServiceByItem>> searchServiceByItem(@Field("page") int page, @Field("count") int count, @Field("search") String search);
}
