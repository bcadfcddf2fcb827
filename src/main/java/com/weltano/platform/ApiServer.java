/*
 * Declares the HTTP endpoints the app calls through Retrofit. They cover sign-in and registration,
 * SMS codes, the home feed, cart and checkout, addresses, search words, merchant entry
 * applications, member pages, messages, bills and payment, image uploads and version checks.
 * Retrofit generates the implementation from the annotations, and App creates one through
 * RxRetrofitCaller and caches it. Most methods are form-encoded POSTs whose arguments become named
 * form fields. Each returns an rx Observable of RxRetrofitResponse wrapping the parsed payload,
 * with JsonElement or JsonObject where callers read the reply untyped.
 */
package com.weltano.platform;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dortatix.library.network.retrofit.RxRetrofitResponse;
import com.weltano.platform.common.Address;
import com.weltano.platform.common.EntryIncludeModel;
import com.weltano.platform.common.Share;
import com.weltano.platform.common.UploadImageBean;
import com.weltano.platform.common.entry.bean.ApplyStatus;
import com.weltano.platform.common.entry.bean.EntryPage;
import com.weltano.platform.common.message.entity.MessageDetailModel;
import com.weltano.platform.common.message.entity.SystemMessageModel;
import com.weltano.platform.common.pay.OrderSNModel;
import com.weltano.platform.common.search.entity.SearchTags;
import com.weltano.platform.main.Gate;
import com.weltano.platform.main.MainLikeModel;
import com.weltano.platform.main.MainModel;
import com.weltano.platform.main.bean.CarOrderBean;
import com.weltano.platform.main.bean.CartBean;
import com.weltano.platform.main.bean.CheckVersionBean;
import com.weltano.platform.main.bean.ShoppingCartConfirm;
import com.weltano.platform.member.Member;
import com.weltano.platform.member.manage.AttentionStore;
import com.weltano.platform.member.manage.BillType;
import com.weltano.platform.member.manage.Discount;
import com.weltano.platform.member.manage.Favorite;
import com.weltano.platform.member.manage.MyShare;
import com.weltano.platform.member.manage.MyShareUser;
import com.weltano.platform.member.manage.UserInfo;
import com.weltano.platform.member.manage.bean.Bill;
import com.weltano.platform.member.manage.bean.BillDetailed;
import com.weltano.platform.member.manage.bean.BillEnchashmentBean;
import com.weltano.platform.member.manage.bean.SaleAfterDetailBean;
import com.weltano.platform.member.manage.bean.SaleAfterListBean;
import com.weltano.platform.member.order.Evaluate;
import com.weltano.platform.member.system.CertificationActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime from these annotations. Any method added here
 * needs an HTTP method annotation and an annotation on every parameter, or Retrofit rejects it
 * when the method is first used.
 */
public interface ApiServer {
    
    @FormUrlEncoded
    @POST("app/Publics/login.html")
    Observable<RxRetrofitResponse<Gate>> login(@Field("username") String username,
                                               @Field("password") String password);

    /**
     * 第三方登录
     *
     * @param accessToken
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("app/Third/Login")
    Observable<RxRetrofitResponse<Gate>> loginFrom3rd(@Field("accessToken") String accessToken,
                                                      @Field("type") String type);
    
    /**
     * The Java parameter verifyCode is sent under the form key verify. Callers must follow the
     * annotation names, not the Java names, when checking what the server receives.
     */
    @FormUrlEncoded
    @POST("app/Third/bind")
    Observable<RxRetrofitResponse<Gate>> bind(@Field("accessToken") String accessToken,
                                              @Field("type") String type,
                                              @Field("mobile") String mobile,
                                              @Field("verify") String verifyCode);
    /**
     * Here type is an int, while sendSms3rdLogin sends type as a String to the app/Third path.
     * Retrofit writes both as text, e.g. 2 becomes type=2, so the two differ only in endpoint and
     * Java type.
     */
    @FormUrlEncoded
    @POST("app/publics/sendSms")
    Observable<RxRetrofitResponse<JsonElement>> sendSms(@Field("mobile") String mobile,
                                                        @Field("type") int type);
 
    
    /**
     * 第三方登录获取验证码
     *
     * @param mobile
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("app/Third/sendSms")
    Observable<RxRetrofitResponse<JsonObject>> sendSms3rdLogin(@Field("mobile") String mobile,
                                                               @Field("type") String type);

    /**
     * 获取进场资料
     *
     * @return
     */
    @POST("/app/Index/getAdmissionImg")
    Observable<RxRetrofitResponse<EntryIncludeModel>> getAdmissionImg();

    /**
     * 获取首页信息
     *
     * @param lat
     * @param lng
     * @return
     */
    @FormUrlEncoded
    @POST("app/index/index")
    Observable<RxRetrofitResponse<MainModel>> getMainContent(@Field("latitude") double lat,
                                                             @Field("longitude") double lng);

    /**
     * Paged list for the home page. page and count go out as plain numbers, e.g. page=1&count=10.
     * desc travels as a String while sort is numeric, so each argument must already be in the form
     * the server expects.
     */
    @FormUrlEncoded
    @POST("shop/Goods/getLoveGoodsList.html")
    Observable<RxRetrofitResponse<MainLikeModel>> getMainLike(@Field("page") int page,
                                                              @Field("count") int count,
                                                              @Field("cate") int cate,
                                                              @Field("desc") String desc,
                                                              @Field("sort") int sort);

    /**
     * The Java parameter phone is sent under the form key username, the same key login uses. This
     * keeps the registered name and the login name in one field.
     */
    @FormUrlEncoded
    @POST("app/Publics/register.html")
    Observable<RxRetrofitResponse<Gate>> register(@Field("username") String phone,
                                                  @Field("password") String password,
                                                  @Field("code") String code);

    /**
     * Here uid is sent as a String, while checkCartOrder, getMessageList and getRechargeParams
     * take it as an int. Both produce the same text in the form body, so the choice only affects
     * what callers must pass.
     */
    @FormUrlEncoded
    @POST("app/cart/getCartList")
    Observable<RxRetrofitResponse<List<CartBean>>> getCartData(@Field("uid") String uid);

    /**
     * Targets one cart line by id. type and mode are integers forwarded unchanged; nothing in this
     * interface limits their range.
     */
    @FormUrlEncoded
    @POST("app/cart/operateCart")
    Observable<RxRetrofitResponse<JsonElement>> cartChangeNum(@Field("uid") String uid,
                                                              @Field("id") int id,
                                                              @Field("type") int type,
                                                              @Field("mode") int mode);

    /**
     * Uses the same uid/id/type triple as cartChangeNum but without mode, posted to the delete
     * path.
     */
    @FormUrlEncoded
    @POST("app/cart/delCartGoods")
    Observable<RxRetrofitResponse<JsonElement>> deleteItemFromCart(@Field("uid") String uid,
                                                                   @Field("id") int id,
                                                                   @Field("type") int type);

    /**
     * data is one String that Retrofit URL-encodes as a single field value. Any structured
     * selection must be serialized by the caller into this one string before the call.
     */
    @FormUrlEncoded
    @POST("app/cart/sure")
    Observable<RxRetrofitResponse<ShoppingCartConfirm>> cartConfirm(@Field("uid") String uid,
                                                                    @Field("data") String data);

    /**
     * Returns the saved addresses for the uid as a list typed by Address.
     */
    @FormUrlEncoded
    @POST("app/address/lists")
    Observable<RxRetrofitResponse<List<Address>>> getAddress(@Field("uid") String uid);

    /**
     * addressId is an int here and in deleteAddress. selectAddress sends its address id as the
     * String field aid instead.
     */
    @FormUrlEncoded
    @POST("app/address/setDefault")
    Observable<RxRetrofitResponse<JsonElement>> setAddressDefault(@Field("uid") String uid,
                                                                 @Field("addressId") int addressId);

    /**
     * Uses the same two fields as setAddressDefault, so the same id value works for both calls.
     */
    @FormUrlEncoded
    @POST("app/address/delete")
    Observable<RxRetrofitResponse<JsonElement>> deleteAddress(@Field("uid") String uid,
                                                              @Field("addressId") int addressId);

    /**
     * Uses the same int type field as uploadKeyWord and getHotSearchTags. The reply is parsed into
     * SearchTags.
     */
    @FormUrlEncoded
    @POST("app/user/getSearchWord")
    Observable<RxRetrofitResponse<SearchTags >> getHotAndHistoryTags(@Field("type") int type,
                                                               @Field("uid") String uid);

    /**
     * The search term goes out under the form key keyboard, not key. The reply body is read as a
     * plain String.
     */
    @FormUrlEncoded
    @POST("app/user/addSearch")
    Observable<RxRetrofitResponse<String>> uploadKeyWord(@Field("type") int type,
                                                                             @Field("uid") String uid,
                                                                             @Field("keyboard") String key);


    /**
     * Sends the whole history as one String in data together with uid. The reply is read as a
     * String, like uploadKeyWord.
     */
    @FormUrlEncoded
    @POST("app/user/syscSearchWord")
    Observable<RxRetrofitResponse<String>> uploadKeyWords(@Field("data") String historyTag,
                                                         @Field("uid") String uid);

    /**
     * The Java parameter lng is written to address_x and lat to address_y, and realName goes to
     * nickname. Doubles are sent in their Java text form, e.g. 120.5 becomes address_x=120.5.
     * is_default is an int flag.
     */
    @FormUrlEncoded
    @POST("app/address/add")
    Observable<RxRetrofitResponse<JsonElement>> addAddress(@Field("uid") String uid,
                                                           @Field("nickname") String realName,
                                                           @Field("mobile") String phone,
                                                           @Field("city") String city,
                                                           @Field("district") String district,
                                                           @Field("address_x") double lng,
                                                           @Field("address_y") double lat,
                                                           @Field("is_default") int setAsDefault);

    /**
     * Takes the same fields as addAddress plus the id of the address being edited. Adding a field
     * to one of these methods usually means adding it to both.
     */
    @FormUrlEncoded
    @POST("app/address/edit")
    Observable<RxRetrofitResponse<JsonElement>> updateAddress(@Field("uid") String uid,
                                                              @Field("nickname") String realName,
                                                              @Field("mobile") String phone,
                                                              @Field("city") String city,
                                                              @Field("district") String district,
                                                              @Field("address_x") double lng,
                                                              @Field("address_y") double lat,
                                                              @Field("is_default") int setAsDefault,
                                                              @Field("id") int id);

    /**
     * The leading slash makes Retrofit resolve this path against the host root instead of
     * appending it to the base URL's path. If the base URL carries a path segment, this endpoint
     * skips it, unlike the relative paths around it.
     */
    @FormUrlEncoded
    @POST("/app/address/setLastCheck.html")
    Observable<RxRetrofitResponse<JsonElement>> selectAddress(@Field("uid") String uid,
                                                              @Field("aid") String aid);

    /**
     * Two checkCartOrder overloads share this path. This one sends coupon as a String plus
     * order_remarks; the other sends coupon_id as an int and no remarks. Java picks by argument
     * types, so a call with (int, String, int) reaches the other overload.
     */
    @FormUrlEncoded
    @POST("app/Page/checkcartorder")
    Observable<RxRetrofitResponse<CarOrderBean>> checkCartOrder(@Field("uid")int uid,
                                                                @Field("data") String data,
                                                                @Field("coupon")String coupon,
                                                                @Field("order_remarks")String remarks);

    /**
     * The path starts with index/publics rather than app/, so it resolves to a different location
     * relative to the base URL. The reply is read as a plain String.
     */
    @FormUrlEncoded
    @POST("index/publics/get_rongyun_token.html")
    Observable<RxRetrofitResponse<String>> getRongToken(@Field("uid") String uid);


    /**
     * Sends coupon_id as an int. No order_remarks or coupon field is sent.
     */
    @FormUrlEncoded
    @POST("app/Page/checkcartorder")
    Observable<RxRetrofitResponse<CarOrderBean>> checkCartOrder(@Field("uid")int uid,
                                                                @Field("data") String data,
                                                                @Field("coupon_id")int couponID);

    /**
     * Sends twelve form fields. supplier_name goes to name and realname to contacts. Coordinates
     * are Strings here, unlike the doubles in addAddress. A null String argument is left out of
     * the form by Retrofit rather than sent empty. marketEntry, foodEntry and serviceEntry repeat
     * these twelve fields and add category and community.
     */
    @FormUrlEncoded
    @POST("app/seller/mallEntry")
    Observable<RxRetrofitResponse<JsonElement>> shoppingEntry(@Field("uid")String uid,
                                                              @Field("name")String supplier_name,
                                                              @Field("contacts")String realname,
                                                              @Field("mobile")String mobile,
                                                              @Field("address_city")String address_city,
                                                              @Field("address_district")String address_district,
                                                              @Field("niminggo")int niminggo,
                                                              @Field("id_card_face")String id_card_face,
                                                              @Field("id_card_back")String id_card_back,
                                                              @Field("business_license")String business_license,
                                                              @Field("address_x")String address_x,
                                                              @Field("address_y")String address_y);
    /**
     * Resets a password by mobile and code with no uid. changePwd covers the case with uid and an
     * extra int type.
     */
    @FormUrlEncoded
    @POST("app/publics/modifyPwd")
    Observable<RxRetrofitResponse<JsonElement>> forgetPwd(@Field("mobile") String phone,
                                                          @Field("code") String vCode,
                                                          @Field("password") String password);

    /**
     * The leading slash resolves from the host root, like selectAddress. The reply is left as an
     * untyped JsonElement.
     */
    @FormUrlEncoded
    @POST("/app/user/setting.html")
    Observable<RxRetrofitResponse<JsonElement>> getHotLine(@Field("uid") String uid);


    /**
     * Sends category as an int, while foodEntry and serviceEntry send it as a String. The wire
     * text is the same, but callers must pass the matching Java type.
     */
    @FormUrlEncoded
    @POST("app/seller/supermarketEntry")
    Observable<RxRetrofitResponse<JsonElement>> marketEntry(@Field("uid")String uid,
                                                              @Field("name")String supplier_name,
                                                              @Field("contacts")String realname,
                                                              @Field("mobile")String mobile,
                                                              @Field("address_city")String address_city,
                                                              @Field("address_district")String address_district,
                                                              @Field("niminggo")int niminggo,
                                                              @Field("id_card_face")String id_card_face,
                                                              @Field("id_card_back")String id_card_back,
                                                              @Field("business_license")String business_license,
                                                              @Field("address_x")String address_x,
                                                              @Field("address_y")String address_y,
                                                              @Field("category")int category,
                                                              @Field("community")String community);


    /**
     * Fetches the profile for the uid, parsed into UserInfo.
     */
    @FormUrlEncoded
    @POST("app/user/getUserInfo")
    Observable<RxRetrofitResponse<UserInfo>> getUserInfo(@Field("uid") String uid);

    /**
     * Has the same field set and types as serviceEntry; only the path differs.
     */
    @FormUrlEncoded
    @POST("app/seller/foodEntry")
    Observable<RxRetrofitResponse<JsonElement>> foodEntry(@Field("uid")String uid,
                                                            @Field("name")String supplier_name,
                                                            @Field("contacts")String realname,
                                                            @Field("mobile")String mobile,
                                                            @Field("address_city")String address_city,
                                                            @Field("address_district")String address_district,
                                                            @Field("niminggo")int niminggo,
                                                            @Field("id_card_face")String id_card_face,
                                                            @Field("id_card_back")String id_card_back,
                                                            @Field("business_license")String business_license,
                                                            @Field("address_x")String address_x,
                                                            @Field("address_y")String address_y,
                                                            @Field("category")String category,
                                                            @Field("community")String community);

    /**
     * Has the same field set and types as foodEntry; only the path differs.
     */
    @FormUrlEncoded
    @POST("app/seller/serviceEntry")
    Observable<RxRetrofitResponse<JsonElement>> serviceEntry(@Field("uid")String uid,
                                                          @Field("name")String supplier_name,
                                                          @Field("contacts")String realname,
                                                          @Field("mobile")String mobile,
                                                          @Field("address_city")String address_city,
                                                          @Field("address_district")String address_district,
                                                          @Field("niminggo")int niminggo,
                                                          @Field("id_card_face")String id_card_face,
                                                          @Field("id_card_back")String id_card_back,
                                                          @Field("business_license")String business_license,
                                                          @Field("address_x")String address_x,
                                                          @Field("address_y")String address_y,
                                                          @Field("category")String category,
                                                          @Field("community")String community);

    /**
     * Returns the favourites for the uid as a list of Favorite.
     */
    @FormUrlEncoded
    @POST("app/user/collection")
    Observable<RxRetrofitResponse<List<Favorite>>> getMemberFavorite(@Field("uid") String uid);

    /**
     * Returns the share summary for the uid, parsed into MyShare.
     */
    @FormUrlEncoded
    @POST("app/user/share")
    Observable<RxRetrofitResponse<MyShare>> getShare(@Field("uid") String uid);

    /**
     * Returns the invited users for the uid, parsed into MyShareUser.
     */
    @FormUrlEncoded
    @POST("app/user/getInviteList")
    Observable<RxRetrofitResponse<MyShareUser>> getShareUserList(@Field("uid") String uid);

    //我的关注
    @FormUrlEncoded
    @POST("app/user/followStore")
    Observable<RxRetrofitResponse<List<AttentionStore>>> getAttentionStore(@Field("uid") String uid);


    //删除收藏
    @FormUrlEncoded
    @POST("app/user/delCollection")
    Observable<RxRetrofitResponse<JsonElement>> cancelFavorite(@Field("uid") String uid,
                                                               @Field("ids") String ids);
    /**
     * ids is a single String, unlike deleteMessage, which repeats a mid[] field. Several ids must
     * be joined by the caller into this one value.
     */
    @FormUrlEncoded
    @POST("app/user/delFollow")
    Observable<RxRetrofitResponse<JsonElement>> cancelAttentionStore(@Field("uid") String uid,
                                                                     @Field("ids") String ids);

    /**
     * page, count and type are all ints, the reverse of getMessageList, where page and count are
     * Strings.
     */
    @FormUrlEncoded
    @POST("app/user/getEvaluate")
    Observable<RxRetrofitResponse<Evaluate>> getEvaluate(@Field("uid") String uid,@Field("page") int page,
                                                         @Field("count") int count,@Field("type") int type);
    
    
    /**
     * Takes uid as an int but page and count as Strings. They are sent as given, e.g. "1" becomes
     * page=1.
     */
    @FormUrlEncoded
    @POST("app/user/getMessageList")
    Observable<RxRetrofitResponse<SystemMessageModel>> getMessageList(@Field("uid") int uid,
                                                                      @Field("type") int type,
                                                                      @Field("page") String page,
                                                                      @Field("count") String count);
    
    /**
     * Both uid and the message id are Strings here, unlike getMessageList, which takes uid as an
     * int.
     */
    @FormUrlEncoded
    @POST("app/user/getMessageDetail")
    Observable<RxRetrofitResponse<MessageDetailModel>> getMessageDetail(@Field("uid") String uid,
                                                                        @Field("id") String id);
    

    /**
     * amount is a String, so the caller's formatting is kept exactly. For example, "10.00" is sent
     * as price=10.00 rather than the text of a double. The reply is an OrderSNModel, like the two
     * getPayParams overloads.
     */
    @FormUrlEncoded
    @POST("app/User/recharge")
    Observable<RxRetrofitResponse<OrderSNModel>> getRechargeParams(@Field("uid") int uid,
                                                                   @Field("type") int type,
                                                                   @Field("price") String amount);
    
    
    /**
     * Posts the order_sn String with an int uid. The reply is left untyped.
     */
    @FormUrlEncoded
    @POST("app/publics/payNotify")
    Observable<RxRetrofitResponse<JsonElement>> payNotify(@Field("order_sn") String orderSN,
                                                          @Field("uid") int uid);

    /**
     * Returns the bill categories for the uid as a list of BillType.
     */
    @FormUrlEncoded
    @POST("app/user/getBillType")
    Observable<RxRetrofitResponse<List<BillType>>> getBillType(@Field("uid") String uid);

    /**
     * The type, page and count ints page through bills for the uid. The reply is parsed into Bill.
     */
    @FormUrlEncoded
    @POST("app/user/getBillList")
    Observable<RxRetrofitResponse<Bill>> getBill(@Field("uid") String uid,
                                                 @Field("type") int type,
                                                 @Field("page") int page,
                                                 @Field("count") int count);

    /**
     * Fetches one bill entry by its int id, parsed into BillDetailed.
     */
    @FormUrlEncoded
    @POST("app/user/billDetail")
    Observable<RxRetrofitResponse<BillDetailed>> getBillDetailed(@Field("uid") String uid,
                                                                 @Field("id") int id);

    /**
     * getPayParams is overloaded. This form, with an int uid, posts to again_pay with price. The
     * form with a String uid posts to /app/user/pay with pwd. Java chooses by the argument types,
     * so the uid's type decides which endpoint is hit.
     */
    @FormUrlEncoded
    @POST("app/user/again_pay")
    Observable<RxRetrofitResponse<OrderSNModel>> getPayParams(@Field("uid") int uid,
                                                              @Field("order_sn") String orderSN,
                                                              @Field("type") int type,
                                                              @Field("price") String amount);

    /**
     * Every field is a String, and the leading slash resolves from the host root. pwd is sent in
     * the form body under that key.
     */
    @FormUrlEncoded
    @POST("/app/user/pay")
    Observable<RxRetrofitResponse<OrderSNModel>> getPayParams(@Field("uid") String uid,
                                                              @Field("order_sn") String order_sn,
                                                              @Field("type") String type,
                                                              @Field("pwd") String pwd);

    @FormUrlEncoded
    @POST("app/user/changeMessageStatus")
    Observable<RxRetrofitResponse<JsonElement>> changeMessageStatus(@Field("uid") String uid,
                                                                    @Field("mid[]") ArrayList<String> mids);

    /**
     * Encodes mids the same way as changeMessageStatus, one mid[] pair per list element.
     */
    @FormUrlEncoded
    @POST("app/user/deleteMessage")
    Observable<RxRetrofitResponse<JsonElement>> deleteMessage(@Field("uid") String uid,
                                                              @Field("mid[]") ArrayList<String> mids);

    /**
     * Fetches the member centre data for the uid, parsed into Member.
     */
    @FormUrlEncoded
    @POST("app/user/center")
    Observable<RxRetrofitResponse<Member>> getMemberData(@Field("uid") String uid);
    
    /**
     * Sends the uid and the code under the key code. The reply is left untyped.
     */
    @FormUrlEncoded
    @POST("app/user/verifyPhone")
    Observable<RxRetrofitResponse<JsonElement>> verifyOldPhone(@Field("uid") String uid,
                                                               @Field("code") String verifyCode);

    /**
     * The reply type is the nested CertificationActivity.CertificationBean. Changing that class
     * changes how this response is parsed.
     */
    @FormUrlEncoded
    @POST("app/user/is_real_auth")
    Observable<RxRetrofitResponse<CertificationActivity.CertificationBean>> getCertificationStatus(@Field("uid") int uid);

    /**
     * The Java parameters name and no are sent as realname and id_card. The uid is an int here.
     */
    @FormUrlEncoded
    @POST("app/user/real_auth")
    Observable<RxRetrofitResponse<JsonElement>> userCertification(@Field("uid") int uid,
                                                                  @Field("code") String code,
                                                                  @Field("realname") String name,
                                                                  @Field("id_card") String no);

    
    /**
     * Returns the push setting untyped, so callers read the flag out of the JsonElement
     * themselves.
     */
    @FormUrlEncoded
    @POST("app/user/getPush.html")
    Observable<RxRetrofitResponse<JsonElement>> isPushServieOn(@Field("uid") String uid);

    /**
     * open_push is sent as an int flag built from openOrNot.
     */
    @FormUrlEncoded
    @POST("app/user/setPush")
    Observable<RxRetrofitResponse<JsonElement>> pushSwitch(@Field("uid") String uid,
                                                              @Field("open_push") int openOrNot);

    /**
     * Retrofit writes the part name into Content-Disposition as name="...". The embedded quotes
     * close the name and add a filename, giving name="upload"; filename="appimage.png". The server
     * therefore sees a file named appimage.png whatever the RequestBody holds. The media type
     * comes from the RequestBody.
     */
    @Multipart
    @POST("app/file/uploadHead")
    Observable<RxRetrofitResponse<JsonElement>> uploadImage(@Part("upload\"; filename=\"appimage.png") RequestBody avatar);

    /**
     * Maps head_url to head and birth to the key brithday as spelled. sex is an int.
     */
    @FormUrlEncoded
    @POST("app/user/editInfo")
    Observable<RxRetrofitResponse<JsonElement>> updateUserInfo(@Field("uid") String uid,
                                                              @Field("head") String head_url,
                                                              @Field("nickname") String nickname,
                                                              @Field("sex") int sex,
                                                              @Field("brithday") String birth);

    /**
     * Sends the new mobile with its code for the uid. The field names match register's code key.
     */
    @FormUrlEncoded
    @POST("app/user/bind")
    Observable<RxRetrofitResponse<JsonElement>> bindNewPhone(@Field("uid") String uid,
                                              @Field("mobile") String mobile,
                                              @Field("code") String code);

    /**
     * Returns the hot tags as a plain list of Strings, unlike getHotAndHistoryTags, which returns
     * SearchTags.
     */
    @FormUrlEncoded
    @POST("app/index/getHot")
    Observable<RxRetrofitResponse<List<String>>> getHotSearchTags(@Field("type") int type);

//-------------------------------------------------------------------
    //售后
    @FormUrlEncoded
    @POST("app/user/refundsList")
    Observable<RxRetrofitResponse<SaleAfterListBean>> getRefundsList(@Field("uid") String uid,@Field("page") int page,
                                                                       @Field("count") int count);
    //售后详情
    @FormUrlEncoded
    @POST("app/user/refundsDetail")
    Observable<RxRetrofitResponse<SaleAfterDetailBean>> getRefundsDetail(@Field("uid") String uid,@Field("id") int id);

    /**
     * The account reply is read as a raw String, so any structure inside it is parsed by the
     * caller.
     */
    @FormUrlEncoded
    @POST("app/user/account")
    Observable<RxRetrofitResponse<String>> getAccountInfo(@Field("uid") String uid);
   //入网状态
    @FormUrlEncoded
    @POST("app//seller/apply_status.html")
    Observable<RxRetrofitResponse<ApplyStatus>> getApplyStatus(@Field("uid") String uid);
    //入网信息
   @FormUrlEncoded
   @POST("app/seller/apply")
    Observable<RxRetrofitResponse<EntryPage>> getEntryPage(@Field("uid") String uid);
    //配送下载地址
   @GET("app/Index/getLogisticDownUrl")
   Observable<RxRetrofitResponse<JsonElement>> getDistributionDownloadUrl();
    //修改密码
   @FormUrlEncoded
   @POST("app/user/modifyPwd.html")
   Observable<RxRetrofitResponse<JsonElement>> changePwd(@Field("uid") String uid,@Field("mobile") String mobile,
                                                         @Field("code") String code,@Field("password") String password,
                                                         @Field("type") int type);

    //提交索要密码
    @FormUrlEncoded
    @POST("app/seller/setBack.html")
    Observable<RxRetrofitResponse<JsonElement>> setBackPasswrod(@Field("id") int id, @Field("uid") String uid, @Field("code") String code,
                                                                @Field("mobile") String mobile, @Field("password") String password);
   //分享内容获取
   @FormUrlEncoded
   @POST("app/Index/getShareDesc")
   Observable<RxRetrofitResponse<Share.ShareModel>> getShareDesc(@Field("type") String type,
                                                           @Field("plat") String plat,
                                                           @Field("id") String id);
   //查看提现
   @FormUrlEncoded
   @POST("app/user/get_with")
   Observable<RxRetrofitResponse<List<BillEnchashmentBean>>> getBillEnchashmentlist(@Field("uid") int uid);
   //商铺提交
   @Multipart
   @POST("app/file/updateFile3")
   Observable<RxRetrofitResponse<UploadImageBean>> uploadImages(@Part("count") String count,
                                                                @Part("XDEBUG_SESSION_START") String debug,
                                                                @PartMap Map<String,RequestBody> file);

   /**
    * Both version and app_type are sent as Strings. The reply is parsed into CheckVersionBean.
    */
   @FormUrlEncoded
   @POST("app/version/checkVersion")
   Observable<RxRetrofitResponse<CheckVersionBean>> checkVersion(@Field("version") String version,
                                                                 @Field("app_type") String appType);

   /**
    * Returns the coupons for the uid as a list of Discount.
    */
   @FormUrlEncoded
   @POST("app/user/coupon")
   Observable<RxRetrofitResponse<List<Discount>>> getAllDiscount(@Field("uid") String uid);
}
