/*
 * Settings screen. It shows the cache size, the app version name and a hotline fetched from the
 * server, and keeps a push switch in step with the server. Taps let the user dial the hotline,
 * clear the cache, log out, or check for a newer version, which may start a download. When the
 * server marks that version compulsory, a listener is added that shows a notice and finishes the
 * activity. The switch listener is attached only once the push-status reply arrives, so the
 * server's value can be shown without being sent back.
 */
package com.weltano.platform.member.system;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.google.gson.JsonElement;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.ClearCachesUtil;
import com.dortatix.library.utils.GeneralPreferencesUtil;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.weltano.platform.App;
import com.weltano.platform.common.UmengPushUtil;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.main.MainActivity;
import com.weltano.platform.main.bean.CheckVersionBean;
import com.weltano.unite.service.platform.R;

public class SettingActivity extends BaseAppCompatActivity {
    /**
     * Shows the cache size text; onClearCacheClick reads this same text to decide whether there is
     * anything to clear.
     */
    @BindView(R.id.cache_count_view)
    AppCompatTextView mTextView;
    @BindView(R.id.push_switch)
    Switch mSwitch;
    @BindView(R.id.hot_line_view)
    AppCompatTextView hot_line_view;
    @BindView(R.id.check_version_layout)
    FrameLayout checkVesionLayout;
    @BindView(R.id.tv_version_name)
    AppCompatTextView tv_version_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setEnabledNavigation(true);
        setEnabledHorizontalLine(true);
        setCenterTitle("设置");
        try {
            // The size string from ClearCachesUtil is shown as returned; any exception replaces it
            // with "无法统计", which later blocks clearing.
            mTextView.setText(ClearCachesUtil.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
            mTextView.setText("无法统计");
        }
        // Both requests run asynchronously; until the push reply comes back the switch has no
        // listener, so toggling it then sends nothing.
        isPushServiceOn();
        getHotLine();

        try {
            //获取packagemanager的实例
            PackageManager packageManager = getPackageManager();
            //getPackageName()是当前应用的包名
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            //在清单文件里设置的版本号
            String version = packInfo.versionName;
            tv_version_name.setText(version);
        } catch (Exception e) {
            // On failure only the stack trace is printed, and the label keeps the text it had in
            // the layout.
            e.printStackTrace();
        }
    }

    private void getHotLine(){
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().getHotLine(GateHelper.getUserId(mActivity)), new RxRetrofitCallback<JsonElement>() {

            @Override
            public void onSuccess(JsonElement model, Object cookie) {
                // Expects the reply to be a JSON object carrying a string field named tel.
                String tel = model.getAsJsonObject().get("tel").getAsString();
                hot_line_view.setText(tel);
            }

            // Failures are ignored and the label stays as it was; callPhone then dials only if
            // that text is non-empty.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    @OnClick(R.id.logout_button)
    public void onLogoutViewClicked() {
        // The alias is removed using the user id read here, before the preferences are cleared on
        // the next line.
        UmengPushUtil.deleteAlias(mActivity, GateHelper.getUserId(mActivity));//退出时取消友盟推送别名
        GeneralPreferencesUtil.clear(mActivity);
        // Restarting into MainActivity after the clear makes the app start over without the
        // cleared preferences.
        Utils.restartIntent(mActivity, MainActivity.class);
    }
    @OnClick(R.id.hot_line_view)
    public void callPhone() {
        String tel = hot_line_view.getText().toString();
        if(!TextUtils.isEmpty(tel)){
            Intent intent = new Intent();
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user.
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + tel));
            startActivity(intent);
        }
    }

    @OnClick(R.id.clear_cache_layout)
    public void onClearCacheClick() {
        // The label doubles as state: "0" means the cache was already cleared, and "无法统计" means
        // its size could not be read; in both cases nothing is cleared.
        if (!(mTextView.getText().equals("0") || mTextView.getText().equals("无法统计"))) {
            boolean isSuccess = false;
            try {
                ClearCachesUtil.clearAllCache(getApplicationContext());
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The label is reset to "0" only when clearAllCache returned without throwing;
            // otherwise it keeps the old size.
            if (isSuccess)
                mTextView.setText("0");
        }
    }

    /**
     * Sends the new switch state to the server; isChecked is final so the callbacks can pick the
     * toast. On failure the switch is not turned back, so it can differ from the server until the
     * screen reads the status again.
     */
    private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            final int switchState = isChecked ? 1 : 0;//0关1开
            HttpUtil.startRetrofitCall(mActivity, App.getApiService().pushSwitch(GateHelper.getUserId(mActivity), switchState), new RxRetrofitCallback<JsonElement>() {
                @Override
                public void onSuccess(JsonElement model, Object cookie) {
                    if (isChecked) {
                        ToastUtil.showLongToast(mActivity, "已开启推送服务");
                    } else {
                        ToastUtil.showLongToast(mActivity, "已关闭推送服务");
                    }
                }

                @Override
                public void onFailure(int code, final String msg) {
                    ToastUtil.showLongToast(mActivity, msg);
                }
            });
        }
    };

    /**
     * 获取是否开启推送服务
     */
    public void isPushServiceOn() {
        // The false argument is passed to HttpUtil as it stands.
        HttpUtil.startRetrofitCall(this, false, App.getApiService().isPushServieOn(GateHelper.getUserId(mActivity)), new RxRetrofitCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement model, Object cookie) {
                // An open_push value of 1 shows the switch on; any other integer shows it off.
                int status =model.getAsJsonObject().get("open_push").getAsInt();
                // The switch is set before the listener is attached, so this change made by the
                // code does not trigger pushSwitch.
                mSwitch.setChecked(status == 1);
                mSwitch.setOnCheckedChangeListener(listener);
            }

            @Override
            public void onFailure(int code, final String msg) {
                ToastUtil.showLongToast(mActivity, msg);
                //获取失败执行如下操作
                mSwitch.setOnCheckedChangeListener(listener);
            }
        });
    }

    @OnClick(R.id.check_version_layout)
    public void onCheckVersion(){
        //获取版本号
        //如果有新版本就提示更新
        int versionCode ;// 版本号
        try {
            //获取packagemanager的实例
            PackageManager packageManager = getPackageManager();
            //getPackageName()是当前应用的包名
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // If the package info cannot be read, the check is skipped with no message to the
            // user.
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The version code is sent as a string, along with "1".
        HttpUtil.startRetrofitCall(this, App.getApiService().checkVersion(String.valueOf(versionCode),"1"), new RxRetrofitCallback<CheckVersionBean>() {
            @Override
            public void onSuccess(CheckVersionBean model, Object cookie) {
                // A reply with no url starts nothing and shows no message.
                if(null!=model.url){
                    DownloadBuilder builder = AllenVersionChecker
                            .getInstance()
                            .downloadOnly(
                                    UIData.create().setContent(model.content).setTitle("检测到新版本")
                                            .setDownloadUrl(model.url)
                            )
                            .setShowNotification(true);
                    //是否强制更新
                    if(model.whether_compulsory_renewal.equals("1")){
                        // The builder gets this listener only when the flag is exactly "1"; the
                        // listener shows a notice and finishes the settings screen.
                        builder.setForceUpdateListener(new ForceUpdateListener() {
                            @Override
                            public void onShouldForceUpdate() {
                                ToastUtil.showLongToast(SettingActivity.this, "需要更新才能使用！");
                                finish();
                            }
                        });
                    }
                    // Starts the checker's download flow with this activity as its context.
                    builder.excuteMission(SettingActivity.this);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Separates "no newer version" from other failures by matching the server's
                // message text exactly; any other wording shows the generic failure toast.
                if(msg.equals("没有要升级的版本")){
                    ToastUtil.showLongToast(mActivity, "没有要升级的版本!");
                }else {
                    ToastUtil.showLongToast(mActivity, "版本更新检测失败!");
                }
            }
        });
    }
}
