/*
 * Screen for paying a merchant an amount the user types in. onCreate shows the merchant name and
 * avatar from the intent extras and loads the available balance in the background. Pressing pay
 * sends the user id, the merchant id and the typed amount to payBusiness. On success it opens
 * PayTypeSelectActivity with the returned order number and the same amount text.
 */
package com.weltano.platform.common.pay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.weltano.platform.App;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.main.bean.CarOrderBean;
import com.weltano.unite.service.platform.R;

public class PayBusinessActivity extends BaseAppCompatActivity {

    @BindView(R.id.pay_iv_image)
    ImageView avtarView;//商家头像
    @BindView(R.id.pay_tv_title)
    TextView nameView;//名称
    @BindView(R.id.pay_et_num)
    EditText numView;//金额
    @BindView(R.id.pay_btn_next)
    Button payBtn;//去支付
    @BindView(R.id.account)
    TextView accountView;//账户

    private String bid, avtar, name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_business);
        setCenterTitle("付款");
        setEnabledNavigation(true);
        ButterKnife.bind(this);
        // Kept for onPayClicked, where Integer.valueOf needs it to be a numeric string; a missing
        // or non-numeric bid throws before any request is sent.
        bid = getIntent().getStringExtra("bid");
        avtar = getIntent().getStringExtra("avtar");
        name = getIntent().getStringExtra("name");
        // Name and avatar are optional; when either is missing, the layout's default content
        // stays.
        if (name != null) {
            nameView.setText(name);
        }
        if (avtar != null) {
            ImageUtil.displayDefault(this, avtar, avtarView);
        }
        // Placeholder text until the balance request returns. On success the raw returned string
        // is shown with the unit appended, and on failure a failure label is shown.
        accountView.setText("可用余额：获取中");
        HttpUtil.startRetrofitCall(this,
                App.getApiService().getAccountInfo(GateHelper.getUserId(this)),
                new RxRetrofitCallback<String>() {
                    @Override
                    public void onSuccess(String data, Object cookie) {
                        accountView.setText("可用余额：" + data + "  元");
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        accountView.setText("可用余额：获取失败");
                    }
                });
    }


    @OnClick(R.id.pay_btn_next)
    public void onPayClicked() {
        // Sent exactly as typed and reused as the price extra. PayTypeSelectActivity parses it
        // with Float.valueOf, so it must be numeric text there.
        final String price = numView.getText().toString();
        HttpUtil.startRetrofitCall(this,
                App.getServiceApiService().payBusiness(Integer.valueOf(GateHelper.getUserId(mActivity)),
                        Integer.valueOf(bid), price),
                new RxRetrofitCallback<CarOrderBean>() {
                    @Override
                    public void onSuccess(CarOrderBean data, Object cookie) {
                        // This screen is not finished, so going back from the pay-type screen
                        // returns here.
                        Intent intent = new Intent(getApplicationContext(), PayTypeSelectActivity.class);
                        intent.putExtra("order_sn", data.order_sn);
                        intent.putExtra("price", price);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        // Shows a fixed failure toast and does not display the server's error
                        // text.
                        ToastUtil.showShortToast(PayBusinessActivity.this, "失败");
                    }
                });
    }
}
