/*
 * A reservation details screen. After the same login check, it loads the reservation's address,
 * service, two time/price pairs and balance. The user can change the address through
 * AddressSelectActivity's result, or pick a time with DateTimePicker. Picking a time records it
 * and requests a price for that hour and minute. A successful price reply shows the amount, keeps
 * it, and unlocks the next button, which creates an order for the chosen time and opens
 * payment-type selection.
 */
package com.weltano.platform.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.weltano.platform.App;
import com.weltano.platform.common.Address;
import com.weltano.platform.common.AddressSelectActivity;
import com.weltano.platform.common.pay.PayTypeSelectActivity;
import com.weltano.platform.main.GateActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.main.bean.CarOrderBean;
import com.weltano.platform.service.bean.ReservationDetails;
import com.weltano.unite.service.platform.R;

public class RegisterActivity extends BaseAppCompatActivity
{

    @BindView(R.id.service_register_tv_name)
    TextView service_register_tv_name;
    @BindView(R.id.service_register_tv_phone)
    TextView service_register_tv_phone;
    @BindView(R.id.service_register_tv_address)
    TextView service_register_tv_address;
    @BindView(R.id.service_register_iv_image)
    ImageView service_register_iv_image;
    @BindView(R.id.service_register_tv_title)
    TextView service_register_tv_title;
    @BindView(R.id.service_register_tv_price_one)
    TextView service_register_tv_price_one;
    @BindView(R.id.service_register_tv_time_two)
    TextView service_register_tv_time_two;
    @BindView(R.id.service_register_tv_price_two)
    TextView service_register_tv_price_two;
    @BindView(R.id.service_register_tv_one)
    TextView service_register_tv_one;
    @BindView(R.id.service_register_tv_time)
    TextView service_register_tv_time;
    @BindView(R.id.service_register_tv_zf)
    TextView service_register_tv_zf;
    /**
     * Holds the chosen time as "year-month-day hour:minute" from the picker; it is empty until a
     * time is picked and is sent as the order time.
     */
    private String datetime="";
    @BindView(R.id.service_register_tv_ye)
    TextView service_register_tv_ye;
    @BindView(R.id.service_register_btn_next)
    Button service_register_btn_next;
    /**
     * Holds the raw JSON text of the last price reply, which is forwarded to payment selection.
     */
    private String price;
    /**
     * This becomes true only after a price reply succeeds.
     */
    private boolean canPay=false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_register);
        ButterKnife.bind(this);
        setCenterTitle("预约详情");
        setEnabledNavigation(true);
        if (GateHelper.getUserId(mActivity) == null){
            ToastUtil.showShortToast(mActivity, getResources().getString(R.string.login_error));
            Utils.startIntent(mActivity, GateActivity.class);
        }else {
            getReservationDetailsData();
        }
    }

    private void getReservationDetailsData() {
        // The "id" extra defaults to 0 and is sent as text together with the user id.
        HttpUtil.startRetrofitCall(mActivity, App.getServiceApiService().getReservationDetailsData(getIntent().getIntExtra("id",0)+"",GateHelper.getUserId(mActivity)),new RxRetrofitCallback<ReservationDetails>(){
            @Override
            public void onSuccess(ReservationDetails model, Object cookie) {
                if (model!=null){
                    setReservationDetailsData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    private void setReservationDetailsData(ReservationDetails model) {
        // The address block is filled only when present; the phone line has no label prefix.
        if (model.address!=null){
            service_register_tv_address.setText("收货地址:"+model.address.address);
            service_register_tv_name.setText("收货人:"+model.address.nickname);
            service_register_tv_phone.setText(model.address.mobile);
        }
        if (model.service!=null){
            service_register_tv_title.setText(model.service.title);
            // Both prices go through the same two-decimal money pattern with a leading space.
            service_register_tv_price_one.setText(Utils.moneyNumber(" ￥%.2f", model.service.price_one));
            service_register_tv_time_two.setText(model.service.time_two);
            service_register_tv_price_two.setText(Utils.moneyNumber(" ￥%.2f", model.service.price_two));
            service_register_tv_one.setText(model.service.time_one);
            ImageUtil.displayDefault(mActivity, model.service.image, service_register_iv_image);
        }
        // The balance is set even when the address and service are absent.
        service_register_tv_ye.setText(Utils.moneyNumber("￥%.2f",model.blance));
    }

    /**
     * Only hour and minute are sent, not the date. A missing id (0) skips the request and leaves
     * canPay unchanged.
     */
    private void getPriceData(String h,String m){
        int id = getIntent().getIntExtra("id",0);
        if (id!=0){
            HttpUtil.startRetrofitCall(mActivity, App.getServiceApiService().getPriceData(h, m,  String.valueOf(id)), new RxRetrofitCallback<JsonElement>()
            {
                @Override
                public void onSuccess(JsonElement model, Object cookie)
                {
                    // toString gives the JSON text of the reply. For example, a bare number 12.5
                    // becomes "12.5", which parses to 12.5 and shows as two decimals.
                    service_register_tv_zf.setText(Utils.moneyNumber("￥%.2f",Float.valueOf(model.toString())));
                    price=model.toString();
                    canPay=true;
                }

                @Override
                public void onFailure(int code, String msg)
                {
                    ToastUtil.showShortToast(mActivity, msg);
                }
            });
        }
    }

    @OnClick({R.id.service_register_tv_address, R.id.service_register_tv_time,R.id.service_register_btn_next})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.service_register_tv_address:
                Intent i = new Intent(this, AddressSelectActivity.class);
                // The same request code is checked in onActivityResult to recognise the reply.
                startActivityForResult(i, AddressSelectActivity.SELEC_ADDRESS_REQUEST_CODE);
                break;
            case R.id.service_register_tv_time:
                // A new dialog is built on every click, so it starts from the current time, not
                // the previous choice.
                DateTimePicker dateTimePicker = new DateTimePicker(this, "请选择服务时间", new DateTimePicker.OnDateTimeSelect()
                {
                    @Override
                    public void onDateTimeSelect(String year, String month, String day, String hour, String minute)
                    {
                        // The price request runs asynchronously; the label and datetime below
                        // update at once, before the price returns.
                        getPriceData(hour,minute);
                        // For example, hour "09" and minute "05" end the label in "09:05".
                        service_register_tv_time.setText(String.format("预约时间:%s-%s-%s %s:%s", year, month, day, hour, minute));
                        datetime=String.format("%s-%s-%s %s:%s", year, month, day, hour, minute);
                    }
                });
                dateTimePicker.show();
                break;
            case R.id.service_register_btn_next:
                // This blocks ordering until a price has been received for a chosen time.
                if (!canPay){
                    ToastUtil.showShortToast(this,"请选择预约时间,确定支付金额");
                    return;
                }
                // The user id is parsed as an integer, and the time sent is the picker string
                // saved in datetime. The order type is "1".
                HttpUtil.startRetrofitCall(this, App.getServiceApiService().getPayOrder(Integer.valueOf(GateHelper.getUserId(RegisterActivity.this)), getIntent().getIntExtra("id",0), datetime, "1"), new RxRetrofitCallback<CarOrderBean>()
                {
                    @Override
                    public void onSuccess(CarOrderBean model, Object cookie)
                    {
                        Intent intent = new Intent(getApplicationContext(), PayTypeSelectActivity.class);
                        intent.putExtra("order_sn", model.order_sn);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to the address request is handled; a cancel keeps the current
        // address.
        if (requestCode == AddressSelectActivity.SELEC_ADDRESS_REQUEST_CODE && resultCode == RESULT_OK)
        {
            // The extras key must match what AddressSelectActivity puts in its result.
            Address address = data.getParcelableExtra("SELEC_ADDRESS_DATA");
            if (address != null)
            {
                setAddress(address);
            }
        }
    }

    private void setAddress(Address address)
    {
        // Null name or district shows as empty text. This line shows the district, while the
        // details load shows the full address field.
        service_register_tv_name.setText("收货人:"+(address.nickname==null?"":address.nickname));
        service_register_tv_address.setText("收货地址:"+(address.district==null?"":address.district));
        service_register_tv_phone.setText(address.mobile);
    }


}
