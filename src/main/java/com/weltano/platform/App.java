/*
 * Sets up the process when the app starts: MultiDex, logging, the Umeng SDKs for analytics,
 * sharing and push, RongIM, and Glide placeholder options. It also holds Retrofit service
 * instances behind static getters. Each getter creates its interface through RxRetrofitCaller on
 * first call and returns the cached instance afterwards. Push registration runs during init, and
 * on success it tags the device with the signed-in user's id.
 */
package com.weltano.platform;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.bumptech.glide.request.RequestOptions;
import com.dortatix.library.network.retrofit.RxRetrofitCaller;
import com.dortatix.library.utils.ImageUtil;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.weltano.platform.common.UmengPushUtil;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import io.rong.imkit.RongIM;

public class App extends Application {

    /**
     * Assigned in init, so it is null until onCreate has run.
     */
    public static UMShareAPI mShareAPI;
    private static ApiServer mApiServer;
    private static ShoppingApiServer mShoppingApiServer;
    private static SupermarketApiServer mSuperApiServer;
    private static FoodApiServer mFoodApiServer;
    private static ServiceApiServer mServiceApiServer;
    /**
     * Created on the first call and reused afterwards. Nothing resets the field, so the instance
     * lives as long as the process.
     */
    public static ApiServer getApiService() {
        if (mApiServer == null) {
            mApiServer = RxRetrofitCaller.getInstance().create(ApiServer.class);
        }

        return mApiServer;
    }
    /**
     * Follows the same create-once pattern as getApiService, for ShoppingApiServer.
     */
    public static ShoppingApiServer getShoppingApiService(){
        if(mShoppingApiServer == null){
            mShoppingApiServer = RxRetrofitCaller.getInstance().create(ShoppingApiServer.class);

        }
        return mShoppingApiServer;
    }
    public static SupermarketApiServer getSuperApiService(){
        if (mSuperApiServer == null){
            mSuperApiServer = RxRetrofitCaller.getInstance().create(SupermarketApiServer.class);
        }
        return mSuperApiServer;
    }
    static public  FoodApiServer getFoodApiService(){
        if (mFoodApiServer == null){
            mFoodApiServer = RxRetrofitCaller.getInstance().create(FoodApiServer.class);
        }
        return mFoodApiServer;
    }
    static public  ServiceApiServer getServiceApiService(){
        if (mServiceApiServer == null){
            mServiceApiServer = RxRetrofitCaller.getInstance().create(ServiceApiServer.class);
        }
        return mServiceApiServer;
    }

    /**
     * MultiDex.install must run here, before onCreate, so classes in secondary dex files can load
     * when later code needs them.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The adapter is added before init so Logger output from the SDK setup below is printed.
        Logger.addLogAdapter(new AndroidLogAdapter());
        init();
    }
    
    private void init() {
        // The Umeng common SDK is initialised first because UMShareAPI and PushAgent are used
        // right after it.
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY","umeng", UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_PUSH_SECRET");// appkey

        mShareAPI = UMShareAPI.get(this);//umeng分享实例
        // The share platforms are configured after UMShareAPI.get, and before any share is started
        // elsewhere through mShareAPI.
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID",
                "YOUR_WECHAT_APP_SECRET");//微信appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");//表示QQ平台的appid和appkey
        
        // RongIM is initialised once here with the application context, so later IM calls can use
        // it.
        RongIM.init(this,"YOUR_RONG_APP_KEY");
        
        registPushService();

        // The same image is used for both placeholder and error. It is stored globally through
        // ImageUtil so later image loads pick it up.
        RequestOptions mOptions = new RequestOptions().placeholder(R.mipmap.loading_default_image)
                .error(R.mipmap.loading_default_image);
        ImageUtil.setmOptions(mOptions);
    }
    
    private void registPushService() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // On success the alias is set only when GateHelper reports a logged-in user, using that
        // user's id. A failure is ignored, leaving the device without an alias.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                if (GateHelper.isLogin(App.this)) {
                    UmengPushUtil.setAlias(App.this, GateHelper.getUserId(App.this));
                }
                //注册成功会返回device token
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }
}
