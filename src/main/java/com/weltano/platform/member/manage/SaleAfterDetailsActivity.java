/*
 * Shows the detail of one refund request, chosen by an int id passed in the launching intent. Each
 * time the screen resumes, it fetches the detail for the current user and that id. The header gets
 * the status, amount and time, and the user's request section is filled in. The business reply
 * section is shown only when the response contains one. A failed request shows the server message
 * as a long toast.
 */
package com.weltano.platform.member.manage;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.weltano.platform.App;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.member.manage.bean.SaleAfterDetailBean;
import com.weltano.unite.service.platform.R;

public class SaleAfterDetailsActivity extends BaseAppCompatActivity {
    @BindView(R.id.head_status_str)
    AppCompatTextView head_status_str;
    @BindView(R.id.head_money)
    AppCompatTextView head_money;
    @BindView(R.id.head_date)
    AppCompatTextView head_date;
    @BindView(R.id.title)TextView title;
    @BindView(R.id.content)TextView content;
    @BindView(R.id.bussiness_date)TextView bussiness_date;
    @BindView(R.id.type)TextView type;
    @BindView(R.id.reason)TextView reason;
    @BindView(R.id.money)TextView money;
    @BindView(R.id.user_date)TextView user_date;
    @BindView(R.id.business)LinearLayout bussiness;
    @BindView(R.id.user)LinearLayout user;

    /**
     * Refund id, read once in onCreate and reused by every query.
     */
    private int id;
    /**
     * Intent extra key for the refund id; callers put an int under it.
     */
    public static final String SALE_AFTER_DETAIL_ID="SALE_AFTER_DETAIL_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_after_details);
        ButterKnife.bind(this);
        setCenterTitle("退款详情");
        setEnabledNavigation(true);
        setEnabledHorizontalLine(true);
        initParams();

    }
    private void initParams(){
        // If the extra is missing, the id is 0, and 0 is still sent to the server.
        id=getIntent().getIntExtra(SALE_AFTER_DETAIL_ID,0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        query();
    }

    private void query() {
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().getRefundsDetail(GateHelper.getUserId(mActivity),id),
                new RxRetrofitCallback<SaleAfterDetailBean>() {
                    @Override
                    public void onSuccess(final SaleAfterDetailBean model, Object cookie) {
                        head_status_str.setText(model.title.title);
                        // The amount gets a label and the ¥ sign, so a price of 12.50 ends in
                        // ¥12.50.
                        head_money.setText("退款金额："+"¥"+model.title.price);
                        head_date.setText("退款时间："+model.title.create_time);

                        // A null business object hides the whole reply section, so text from an
                        // earlier load is not left visible.
                        if(model.info.business!=null) {
                            bussiness.setVisibility(View.VISIBLE);
                            title.setText(model.info.business.message);
                            content.setText(model.info.business.content);
                            bussiness_date.setText(model.info.business.update_time);
                        }else {
                            bussiness.setVisibility(View.GONE);
                        }

                        // The user section is filled on every successful response; the code reads
                        // info.user without a null check.
                        type.setText(model.info.user.type);
                        reason.setText(model.info.user.reason);
                        user_date.setText(model.info.user.create_time);
                        money.setText(model.info.user.price);
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showLongToast(mActivity, msg);
                    }
                });
    }

}
