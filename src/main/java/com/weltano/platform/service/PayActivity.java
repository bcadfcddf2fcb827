/*
 * A payment screen for one service. If no user id is stored, it shows a login error and opens the
 * gate screen. Otherwise it fetches pay data using the intent extras "id" and "time" and the user
 * id. A successful fetch fills in the title, image, price (read-only) and balance, keeps the
 * price, and unlocks payment. The next button then creates an order and opens payment-type
 * selection with the order number and price.
 */
package com.weltano.platform.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.dortatix.library.utils.Utils;
import com.weltano.platform.App;
import com.weltano.platform.common.pay.PayTypeSelectActivity;
import com.weltano.platform.main.GateActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.main.bean.CarOrderBean;
import com.weltano.platform.service.bean.Pay;
import com.weltano.unite.service.platform.R;

public class PayActivity extends BaseAppCompatActivity
{

    @BindView(R.id.service_pay_tv_title)
    TextView service_pay_tv_title;
    @BindView(R.id.service_pay_et_num)
    EditText service_pay_et_num;
    @BindView(R.id.service_pay_btn_next)
    Button service_pay_btn_next;
    @BindView(R.id.service_pay_iv_image)
    ImageView service_pay_iv_image;
    @BindView(R.id.service_pay_tv_ye)
    TextView service_pay_tv_ye;


    /**
     * Holds the price text from the fetched service; it stays null when the reply has no service.
     */
    private String price;
    /**
     * Payment stays blocked until a non-null pay reply arrives.
     */
    private boolean canPay=false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_pay);
        ButterKnife.bind(this);
        setEnabledNavigation(true);
        setCenterTitle("支付");

        if (GateHelper.getUserId(mActivity) == null)
        {
            ToastUtil.showShortToast(mActivity, getResources().getString(R.string.login_error));
            Utils.startIntent(mActivity, GateActivity.class);
        } else
        {
            getPayData();
        }
    }

    private void getPayData()
    {
        // The "id" extra defaults to 0 and is sent as text; the "time" extra is passed on as it
        // is, null if absent.
        HttpUtil.startRetrofitCall(mActivity, App.getServiceApiService().getPayData(getIntent().getIntExtra("id",0)+"",getIntent().getStringExtra("time"),GateHelper.getUserId(mActivity)),new RxRetrofitCallback<Pay>(){
            @Override
            public void onSuccess(Pay model, Object cookie) {
                // A null model leaves canPay false, so pressing next only shows the toast.
                if (model!=null){
                    canPay=true;
                    setPayData(model);
                }


            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    private void setPayData(Pay model) {
        if (model.service!=null){
            service_pay_tv_title.setText(model.service.title);
            ImageUtil.displayCircle(mActivity, model.service.image, service_pay_iv_image);
            service_pay_et_num.setText(model.service.price);
            // The amount is shown from the server price and locked against editing.
            service_pay_et_num.setEnabled(false);
        }
        // The balance is shown with a currency suffix whether or not service data came back.
        service_pay_tv_ye.setText(model.blance+"元");
        if (model.service!=null){
            price=model.service.price;
        }
    }

    @OnClick(R.id.service_pay_btn_next)
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.service_pay_btn_next:
                // This guards against paying before pay data has loaded.
                if (!canPay){
                    ToastUtil.showShortToast(this,"请选择预约时间,确定支付金额");
                    return;
                }
                // The stored user id must be numeric, or Integer.valueOf throws. Order type "2" is
                // fixed here; the reservation screen sends "1".
                HttpUtil.startRetrofitCall(this, App.getServiceApiService().getPayOrder(Integer.valueOf(GateHelper.getUserId(PayActivity.this)), getIntent().getIntExtra("id",0), getIntent().getStringExtra("time"), "2"), new RxRetrofitCallback<CarOrderBean>()
                {
                    @Override
                    public void onSuccess(CarOrderBean model, Object cookie)
                    {
                        Intent intent = new Intent(getApplicationContext(), PayTypeSelectActivity.class);
                        intent.putExtra("order_sn", model.order_sn);
                        // The price forwarded is the one stored by setPayData, not the text in the
                        // field.
                        intent.putExtra("price", price);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(int code, String msg)
                    {
                        ToastUtil.showShortToast(mActivity, msg);
                    }
                });

                break;
        }
    }

}
