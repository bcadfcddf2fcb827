/*
 * Shows the account security menu and sends each row to the screen that handles it: login
 * password, pay password, phone rebinding, real-name certification, and a web page listing bank
 * cards. onCreate binds the views and shows the user name on the phone row. It then requests the
 * certification status from the API and stores the result in userAuthModel, which decides whether
 * the certification row can be tapped. onViewClicked reads that stored model, so the certification
 * branch relies on that request having succeeded first.
 */
package com.weltano.platform.member.system;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.network.Uri;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.TextEditItemView;
import com.weltano.platform.App;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

public class AccountSafeActivity extends BaseAppCompatActivity {

    @BindView(R.id.user_auth)
    TextEditItemView mUserAuth;
    @BindView(R.id.user_center_item03)
    TextEditItemView mUserCenterItem03;
    /**
     * Set only by the certification status callback in onCreate and null until then.
     */
    CertificationActivity.CertificationBean userAuthModel;

    @OnClick({R.id.bank_card, R.id.user_auth, R.id.user_center_item03,R.id.user_center_item02, R.id.user_center_item01})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_center_item01:
                ChangeLoginPasswordActivity.startIntent(mActivity,GateHelper.getUserInfo(mActivity).userName);
                break;
            // This row can only be tapped after onSuccess made it clickable, so userAuthModel is
            // set here. The three extras use the keys CertificationActivity reads in onCreate.
            case R.id.user_auth:
                Intent intent = new Intent(getApplicationContext(), CertificationActivity.class);
                intent.putExtra("real_status",userAuthModel.real_status);
                intent.putExtra("id_card",userAuthModel.id_card);
                intent.putExtra("realname",userAuthModel.realname);
                startActivity(intent);
                break;
            case R.id.user_center_item02:
                Utils.startIntent(mActivity, ChangePayPasswordActivity.class);
                break;
            case R.id.user_center_item03:
                Utils.startIntent(mActivity, BindPhoneNumberActivity.class);
                break;
            case R.id.bank_card:
                Intent intentBankCark = new Intent(getApplicationContext(),BankCardActivity.class);
                // The bank card list is a server page that takes the current user id as the uid
                // query parameter. For example, user 42 gives URI_HEAD followed by
                // /app/page/my_bank_list?uid=42.
                intentBankCark.putExtra("url", Uri.URI_HEAD+"/app/page/my_bank_list?uid="+ GateHelper.getUserId(this));
                intentBankCark.putExtra("title","银行卡列表");
                startActivity(intentBankCark);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        ButterKnife.bind(this);
        setCenterTitle("账户安全");
        setEnabledHorizontalLine(true);
        setEnabledNavigation(true);

        // The phone row shows userName, which BindPhoneNumberActivity also treats as the current
        // phone number.
        mUserCenterItem03.setSelectText(GateHelper.getUserInfo(mActivity).userName);

        //获取实名认证状态
        mUserAuth.setClickable(false);
        // Integer.valueOf throws NumberFormatException if the stored user id is not numeric. The
        // row was just made unclickable so it cannot be tapped before a status arrives.
        HttpUtil.startRetrofitCall(this, App.getApiService()
                        .getCertificationStatus(Integer.valueOf(GateHelper.getUserId(this))),
                new RxRetrofitCallback<CertificationActivity.CertificationBean>() {
                    @Override
                    public void onSuccess(CertificationActivity.CertificationBean model, Object cookie) {
                        userAuthModel = model;
                        // Only "1" and "0" make the row clickable. Any other status leaves it
                        // unclickable with its default text.
                        if (model.real_status.equals("1")) {
                            mUserAuth.setClickable(true);
                            mUserAuth.setSelectText("已认证");
                            mUserAuth.setSelectTextColor(com.dortatix.library.R.color.holo_green_light);
                        } else if (model.real_status.equals("0")) {//1:已实名、0:未实名
                            mUserAuth.setClickable(true);
                            mUserAuth.setSelectText("未认证");
                            mUserAuth.setSelectTextColor(com.dortatix.library.R.color.holo_red_light);
                        }
                    }

                    // A failed request is ignored, so the certification row stays unclickable for
                    // this visit.
                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
    }

}
