/*
 * Builds a web-link share card (URL, title, description, thumbnail) and opens the Umeng share
 * panel for QQ and WeChat targets. The three share overloads differ only in where the title,
 * description and thumbnail come from, and each ends in shareAction. shareWithHttp first fetches a
 * ShareModel from the API for a type, platform and id. It then loads the model's picture as a
 * bitmap with Glide and passes everything to the bitmap overload. When there is no picture or
 * loading fails, it uses the launcher icon instead.
 */
package com.weltano.platform.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.AnyRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.weltano.platform.App;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 分享辅助类
 */

public class Share {

    /**
     * Always uses the fixed title and description with the launcher icon as thumbnail, whatever
     * the URL points to.
     */
    public void share(final Activity activity, String url, Bitmap bitmap) {
        UMWeb web = new UMWeb(url);
        web.setTitle("示例商城");//标题
        web.setDescription("示例商城");//描述
        web.setThumb(new UMImage(activity, com.dortatix.library.R.mipmap.ic_launcher));

        shareAction(activity, web);
    }

    /**
     * The thumbnail comes from an in-memory bitmap, such as the one Glide delivers in
     * shareWithHttp.
     */
    public void share(final Activity activity, String title, String desc, String url, Bitmap bitmap) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(desc);//描述
        web.setThumb(new UMImage(activity, bitmap));

        shareAction(activity, web);
    }

    /**
     * The thumbnail comes from a resource id; shareWithHttp takes this path with the launcher icon
     * when no picture is available.
     */
    public void share(final Activity activity, String title, String desc, String url, @AnyRes int resID) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(desc);//描述
        web.setThumb(new UMImage(activity, resID));

        shareAction(activity, web);
    }

    /**
     * Wraps the callback-based Retrofit call in an Observable, so the result arrives as onNext or
     * onError on the main thread.
     */
    public void shareWithHttp(final Activity activity, String type, String plat, String id) {
        Observable
                .create(new ObservableOnSubscribe<ShareModel>() {
                    @Override
                    public void subscribe(final ObservableEmitter<ShareModel> e) throws Exception {
                        // The request starts on subscription; success emits the model, and failure
                        // turns the server message into an error.
                        HttpUtil.startRetrofitCall(activity, App.getApiService().getShareDesc(type, plat, id),
                                new RxRetrofitCallback<ShareModel>() {
                                    @Override
                                    public void onSuccess(ShareModel model, Object cookie) {
                                        e.onNext(model);
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        e.onError(new Throwable(msg));
                                    }
                                });
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final ShareModel model) {
                        // A null model gets the same toast as a failed request, and nothing is
                        // shared.
                        if (model == null) {
                            ToastUtil.showLongToast(activity, "数据获取失败");
                            onComplete();
                        } else {
                            // The share panel opens only after the picture load ends, from
                            // whichever Glide callback fires.
                            if (model.pic != null) {
                                Glide.with(activity).asBitmap().load(model.pic).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        share(activity, model.title, model.desc, model.url, resource);
                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        share(activity, model.title, model.desc, model.url, com.dortatix.library.R.mipmap.ic_launcher);
                                    }


                                });
                            } else {
                                share(activity, model.title, model.desc, model.url, com.dortatix.library.R.mipmap.ic_launcher);
                            }
                            // This is the observer's own empty onComplete, so the call just
                            // returns; it does not end the stream or cancel the pending picture
                            // load.
                            onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows a fixed text; the server message carried in the Throwable is not
                        // displayed.
                        ToastUtil.showLongToast(activity, "数据获取失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The API response that describes what to share; Retrofit fills it, and only shareWithHttp
     * reads it.
     */
    public class ShareModel {
        public String title;
        public String desc;
        public String pic;
        public String url;
    }

    /**
     * Every share opens the same panel, limited to five targets: QQ, Qzone, WeChat chat, Moments
     * and favourites. Only an error gives feedback, as a toast of the throwable's message; start,
     * result and cancel do nothing.
     */
    private void shareAction(final Activity activity, UMWeb web) {
        new ShareAction(activity).withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtil.showLongToast(activity, throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).open();
    }
}
