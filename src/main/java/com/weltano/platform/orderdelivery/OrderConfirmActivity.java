/*
 * Confirms a delivery order for one business, identified by the int extra "bid". It loads the
 * user's address, ordered items, fees, totals and an order payload from the server. The pay button
 * sends that payload to checkCartOrder and forwards the returned order number and stored total to
 * payment type selection. The user can pick another address, which updates only the labels. If no
 * address comes back, the user is sent to create one, and the confirmation is reloaded when that
 * screen returns RESULT_OK.
 */
package com.weltano.platform.orderdelivery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshBase;
import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.DiverItemDecoration;
import com.weltano.platform.App;
import com.weltano.platform.common.Address;
import com.weltano.platform.common.AddressNewUpdateActivity;
import com.weltano.platform.common.AddressSelectActivity;
import com.weltano.platform.common.pay.PayTypeSelectActivity;
import com.weltano.platform.main.GateActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.main.bean.CarOrderBean;
import com.weltano.platform.orderdelivery.bean.DeliveryOrderConfirm;
import com.weltano.unite.service.platform.R;

import java.util.List;

public class OrderConfirmActivity extends BaseAppCompatActivity {

    @BindView(R.id.order_confirm_pr_review)
    PullToRefreshRecyclerView order_confirm_pr_review;
    RecyclerView recyclerView;

    @BindView(R.id.order_confirm_tv_nickname)
    TextView order_confirm_tv_nickname;

    @BindView(R.id.order_confirm_tv_mobile)
    TextView order_confirm_tv_mobile;

    @BindView(R.id.order_confirm_tv_address)
    TextView order_confirm_tv_address;

    @BindView(R.id.order_confirm_tv_name)
    TextView order_confirm_tv_name;

    @BindView(R.id.order_confirm_tv_achieve)
    TextView order_confirm_tv_achieve;

    @BindView(R.id.order_confirm_tv_deliver_fee)
    TextView order_confirm_tv_deliver_fee;

    @BindView(R.id.order_confirm_tv_lunch_fee)
    TextView order_confirm_tv_lunch_fee;

    @BindView(R.id.order_confirm_tv_summon)
    TextView order_confirm_tv_summon;

    @BindView(R.id.order_confirm_tv_total)
    TextView order_confirm_tv_total;

    @BindView(R.id.order_confirm_ll_top)
    LinearLayout order_confirm_ll_top;

    @BindView(R.id.order_confirm_btn_pay)
    Button order_confirm_btn_pay;

    /**
     * Copied from the response's total on each successful load and passed as "price" to the
     * payment screen.
     */
    private String totalPrice;
    /**
     * Opaque order payload from the response's json_data, sent back unchanged when the order is
     * submitted.
     */
    private String orderData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle("确认订单");
        setEnabledNavigation(true);
        setEnabledHorizontalLine(true);
        setContentView(R.layout.activity_order_delivery_order_confirm);
        ButterKnife.bind(this);

        // Pulling is disabled; the wrapper only hosts the item list.
        order_confirm_pr_review.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = order_confirm_pr_review.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, com.dortatix.library.R.color.default_layout_color), 1));
        // Without a user id nothing is loaded; the login error is shown and the login screen is
        // opened instead.
        if (GateHelper.getUserId(mActivity) == null) {
            ToastUtil.showShortToast(mActivity, getResources().getString(R.string.login_error));
            Utils.startIntent(mActivity, GateActivity.class);
        } else {
            getOrderConfirmData();
        }

    }

    private void getOrderConfirmData() {
        // The business id comes from the intent, defaults to 0 when absent, and is sent as a
        // string together with the user id.
        HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().getDeliveryOrderConfirmData(GateHelper.getUserId(mActivity), getIntent().getIntExtra("bid", 0) + ""), new RxRetrofitCallback<DeliveryOrderConfirm>() {
            @Override
            public void onSuccess(DeliveryOrderConfirm model, Object cookie) {
                // When no address is returned, the new-address screen is opened for a result;
                // onActivityResult reloads everything once it returns RESULT_OK.
                if (model.address != null) {
                    setAddress(model.address);
                } else {
                    Intent i = new Intent(mActivity, AddressNewUpdateActivity.class);
                    startActivityForResult(i, AddressNewUpdateActivity.NEW_UPDATE_ADDRESS_REQUEST_CODE);
                }
                // The summary label and totalPrice use total, while the bottom total label shows
                // amount.
                order_confirm_tv_summon.setText("￥" + model.total);
                totalPrice = model.total;
                order_confirm_tv_total.setText("￥" + model.amount);
                if (model.list != null && model.list.size() > 0) {
                    setOrderConfirmData(model.list);
                }
                // Business name, delivery fee and the lunch fee (two decimals via the "¥ %.2f"
                // pattern) are all set only when business is present.
                if (model.business != null) {
                    order_confirm_tv_name.setText(model.business.name);
                    order_confirm_tv_deliver_fee.setText("￥" + model.business.deliver_fee);
                    order_confirm_tv_lunch_fee.setText(Utils.moneyNumber("¥ %.2f", model.lunch_fee));
                }
                if (model.sale != null) {
                    order_confirm_tv_achieve.setText(model.sale.name + "  " + model.sale.sale);
                }
                // Stored for the pay button; it keeps the value from the most recent successful
                // load.
                orderData = model.json_data;
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    /**
     * Fills the address labels from the server's address bean; a null nickname or address shows
     * just the label prefix, and mobile is set as is.
     */
    private void setAddress(DeliveryOrderConfirm.AddressBean address) {
        order_confirm_tv_nickname.setText("收货人:" + (address.nickname == null ? "" : address.nickname));
        order_confirm_tv_address.setText("收货地址:" + (address.address == null ? "" : address.address));
        order_confirm_tv_mobile.setText(address.mobile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A selected address only updates the labels through the Address overload; no reload is
        // made.
        if (requestCode == AddressSelectActivity.SELEC_ADDRESS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Address address = data.getParcelableExtra("SELEC_ADDRESS_DATA");
            if (address != null) {
                setAddress(address);
            }
        }
        // After creating an address, the whole confirmation is fetched again so the new
        // server-side address, totals and payload are shown.
        if (requestCode == AddressNewUpdateActivity.NEW_UPDATE_ADDRESS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            getOrderConfirmData();
        }
    }

    /**
     * Same labels as the bean overload, but the address line shows the parcel's district field.
     */
    private void setAddress(Address address) {
        order_confirm_tv_nickname.setText("收货人:" + (address.nickname == null ? "" : address.nickname));
        order_confirm_tv_address.setText("收货地址:" + (address.district == null ? "" : address.district));
        order_confirm_tv_mobile.setText(address.mobile);
    }

    /**
     * Builds a new adapter on every call, using the builder-style setDataList and
     * setOnBindViewListener, and replaces any previous one.
     */
    private void setOrderConfirmData(List<DeliveryOrderConfirm.ListBean> listBeans) {
        recyclerView.setAdapter(new SimpleRecyclerAdapter<DeliveryOrderConfirm.ListBean>(R.layout.item_order_delivery_order_confirm).setDataList(listBeans).setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<DeliveryOrderConfirm.ListBean>() {
            @Override
            public void onBindViewHolder(int position, DeliveryOrderConfirm.ListBean s, View view) {
                ImageView item_order_confirm_pic = ButterKnife.findById(view, R.id.item_order_confirm_pic);
                TextView item_order_confirm_name = ButterKnife.findById(view, R.id.item_order_confirm_name);
                TextView item_order_confirm_num = ButterKnife.findById(view, R.id.item_order_confirm_num);
                TextView item_order_confirm_price = ButterKnife.findById(view, R.id.item_order_confirm_price);
                ImageUtil.displayDefault(mActivity, s.pic, item_order_confirm_pic);
                item_order_confirm_name.setText(s.name);
                item_order_confirm_num.setText("x" + s.num);
                // Quantity is shown with an "x" prefix, e.g. num 2 shows "x2".
                item_order_confirm_price.setText("￥" + s.price);
            }
        }));
    }

    @OnClick({R.id.order_confirm_ll_top, R.id.order_confirm_tv_name, R.id.order_confirm_btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Opens address selection for a result; the choice is applied in onActivityResult.
            case R.id.order_confirm_ll_top:
                Intent i = new Intent(this, AddressSelectActivity.class);
                startActivityForResult(i, AddressSelectActivity.SELEC_ADDRESS_REQUEST_CODE);
                break;
            case R.id.order_confirm_btn_pay:
                // The login check is repeated here because the user id is needed to submit;
                // without one the login screen is opened and nothing is sent.
                if (GateHelper.getUserId(this) == null) {
                    ToastUtil.showShortToast(mActivity, getResources().getString(R.string.login_error));
                    Utils.startIntent(mActivity, GateActivity.class);
                    break;
                }
                // The stored user id is converted to an Integer and sent with the saved order
                // payload and two empty strings.
                HttpUtil.startRetrofitCall(this, App.getApiService().checkCartOrder(Integer.valueOf(GateHelper.getUserId(this)), orderData, "", ""), new RxRetrofitCallback<CarOrderBean>() {
                    @Override
                    public void onSuccess(CarOrderBean model, Object cookie) {
                        // The payment screen receives the server's order number and the stored
                        // total string.
                        Intent intent = new Intent(OrderConfirmActivity.this, PayTypeSelectActivity.class);
                        intent.putExtra("order_sn", model.order_sn);
                        intent.putExtra("price", totalPrice);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showShortToast(OrderConfirmActivity.this, msg);
                    }
                });
                break;
        }
    }
}
