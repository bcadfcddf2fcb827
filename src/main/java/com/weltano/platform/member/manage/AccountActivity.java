/*
 * Shows the user's account balance and links to the recharge, enchashment and record screens. The
 * balance is fetched from the API on every resume and shown exactly as the returned string, so it
 * also refreshes when the user comes back from recharging. The enchashment and record buttons open
 * pages whose URLs are Uri.URI_HEAD plus a path and the current user id, with the URL and a title
 * passed as extras.
 */
package com.weltano.platform.member.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.network.Uri;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.weltano.platform.App;
import com.weltano.platform.common.WebViewActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

/**
 * 我的账户页面
 **/
public class AccountActivity extends BaseAppCompatActivity {
    @BindView(R.id.gold_amount_View)
    AppCompatTextView mGoldAmountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Binding must follow setContentView so the views exist when mGoldAmountView is looked up.
        ButterKnife.bind(this);
        setCenterTitle("我的账户");
        setEnabledHorizontalLine(true);
        setEnabledNavigation(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HttpUtil.startRetrofitCall(this, App.getApiService().getAccountInfo(GateHelper.getUserId(this)),
                new RxRetrofitCallback<String>() {
                    @Override
                    public void onSuccess(String model, Object cookie) {
                        // The reply body is shown as it comes; no formatting or rounding is
                        // applied here.
                        mGoldAmountView.setText(model);
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        ToastUtil.showLongToast(AccountActivity.this, msg);
                    }
                });
    }

    @OnClick({R.id.recharge_button, R.id.enchashment_button, R.id.record_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recharge_button://充值
                Utils.startIntent(mActivity, RechargeActivity.class);
                break;
            case R.id.enchashment_button:
                // i is declared inside this case but belongs to the whole switch block's scope.
                // That is why the record case below can assign it without declaring it, and moving
                // this declaration would break that case.
                Intent i = new Intent(this, EnchashmentActivity.class);
                // For example, a user id of 42 gives URI_HEAD followed by /app/page/with?uid=42.
                i.putExtra("url", Uri.URI_HEAD + "/app/page/with?uid=" + GateHelper.getUserId(this));
                i.putExtra("title", "提现");
                startActivity(i);
                break;

            case R.id.record_button:
                i = new Intent(mActivity, WebViewActivity.class);
                // putExtra returns the same Intent, so the title extra is chained onto the url
                // extra.
                i.putExtra("url", Uri.URI_HEAD + "/app/page/rebate.html?uid=" + GateHelper
                        .getUserId(this)).putExtra("title", "返币记录");
                startActivity(i);
                break;
        }
    }
}
