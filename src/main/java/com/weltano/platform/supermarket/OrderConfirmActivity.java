/*
 * Shows a supermarket order for confirmation and hands it on to payment. Once a user id exists,
 * onCreate calls getOrderConfirmData, which fetches the order for the intent's "bid" extra. Its
 * callback stores the reply in model and fills the address block, item list, totals and shop
 * fields. Tapping the address row, or finishing a new address, comes back through
 * onActivityResult, which either redraws the address labels or reloads the whole order. The pay
 * button needs a model with non-empty json_data; it submits that data to checkCartOrder and opens
 * the payment picker with the returned order number and the amount shown on screen.
 */
package com.weltano.platform.supermarket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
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
import com.weltano.platform.supermarket.bean.SuperMarketOrderConfirm;
import com.weltano.unite.service.platform.R;

import java.util.List;

public class OrderConfirmActivity extends BaseAppCompatActivity {
    @BindView(R.id.order_confirm_pr_review)
    PullToRefreshRecyclerView order_confirm_pr_review;
    @BindView(R.id.order_confirm_ll_top)
    LinearLayout order_confirm_ll_top;
    @BindView(R.id.order_confirm_tv_nickname)
    TextView order_confirm_tv_nickname;
    @BindView(R.id.order_confirm_tv_mobile)
    TextView order_confirm_tv_mobile;
    @BindView(R.id.order_confirm_tv_address)
    TextView order_confirm_tv_address;
    @BindView(R.id.order_confirm_tv_summon)
    TextView order_confirm_tv_summon;
    @BindView(R.id.order_confirm_btn_pay)
    Button order_confirm_btn_pay;
    @BindView(R.id.order_confirm_tv_name)
    TextView order_confirm_tv_name;
    @BindView(R.id.order_confirm_tv_lunch_fee)
    TextView order_confirm_tv_lunch_fee;
    @BindView(R.id.order_confirm_tv_deliver_fee)
    TextView order_confirm_tv_deliver_fee;
    @BindView(R.id.order_confirm_tv_total)
    TextView order_confirm_tv_total;
    @BindView(R.id.order_confirm_tv_achieve)
    TextView order_confirm_tv_achieve;

    /**
     * Inner list of the pull-to-refresh wrapper, taken in onCreate; setOrderConfirmData gives it a
     * new adapter on each load that has items.
     */
    RecyclerView recyclerView;

    private String pwd = "";
    /**
     * Last order returned by getOrderConfirmData; it stays null until the first reply, and while
     * it is null the pay button does nothing.
     */
    private SuperMarketOrderConfirm model;
    private boolean canLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle("确认订单");
        setEnabledNavigation(true);
        setEnabledHorizontalLine(true);
        setContentView(R.layout.activity_supermarket_order_confirm);
        ButterKnife.bind(this);
        // Pull gestures are switched off, so the wrapper acts as a plain list.
        order_confirm_pr_review.setMode(
                PullToRefreshBase.Mode.DISABLED);
        recyclerView = order_confirm_pr_review.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Draws a divider of width 1 in the library's default layout colour between rows.
        recyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, com.dortatix.library.R.color.default_layout_color), 1));
        // Without a stored user id the order cannot be requested, so the user is sent to the gate
        // screen instead; this activity is not finished and stays beneath it.
        if (GateHelper.getUserId(mActivity) == null) {
            ToastUtil.showShortToast(
                    mActivity,
                    getResources().getString(R.string.login_error));
            Utils.startIntent(mActivity, GateActivity.class);
        } else {
            getOrderConfirmData();
            canLoad = true;
        }
    }

    private void getOrderConfirmData() {
        // The "bid" extra is sent as text, so a missing extra is sent as "0".
        HttpUtil.startRetrofitCall(
                mActivity,
                App.getSuperApiService().getSuperMarketOrderConfirmData(
                        GateHelper.getUserId(mActivity),
                        getIntent().getIntExtra("bid", 0) + ""),
                new RxRetrofitCallback<SuperMarketOrderConfirm>() {
                    @Override
                    public void onSuccess(SuperMarketOrderConfirm model, Object cookie) {
                        OrderConfirmActivity.this.model = model;
                        // An address missing any one of nickname, address or mobile counts as no
                        // address, so the user is sent to create one. A RESULT_OK from that screen
                        // makes onActivityResult call this method again.
                        if (model.address == null || model.address.nickname == null || model.address.address == null || model.address.mobile == null
                                ) {
                            Intent intent = new Intent(OrderConfirmActivity.this, AddressNewUpdateActivity.class);
                            startActivityForResult(intent, AddressNewUpdateActivity.NEW_UPDATE_ADDRESS_REQUEST_CODE);
                        } else {
                            OrderConfirmActivity.this.setAddress(model.address);
                        }
                        order_confirm_tv_achieve.setText("¥" + model.rebate);
                        // The item list is built only when carts holds at least one entry;
                        // otherwise any adapter from an earlier load stays in place.
                        if (model.carts != null && model.carts.size() > 0) {
                            setOrderConfirmData(model.carts);
                        }
                        order_confirm_tv_total.setText("￥" + model.amount);
                        // The payable amount is the order amount minus the rebate, written with
                        // String.valueOf; for example, an amount of 50 and a rebate of 5 give 45
                        // after the ￥ sign. This label's text is what the pay button later sends
                        // on.
                        order_confirm_tv_summon.setText("￥" + String.valueOf(model.amount - model.rebate));
                        // A null business leaves the shop name and delivery fee labels unchanged.
                        if (model.business != null) {
                            order_confirm_tv_name.setText(model.business.name);
                            order_confirm_tv_deliver_fee.setText("￥" + model.business.deliver_fee);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Any load failure shows the server message and closes the screen, so a
                        // half-filled order is not left open.
                        ToastUtil.showShortToast(
                                mActivity,
                                msg);
                        finish();
                    }
                });
    }

    /**
     * Builds a fresh adapter over the given carts on each call. Each row shows the picture, the
     * name, "x" followed by the quantity, and the price passed to moneyNumber with a two-decimal
     * pattern.
     */
    private void setOrderConfirmData(List<SuperMarketOrderConfirm.CartsBean> listBeans) {
        recyclerView.setAdapter(
                new SimpleRecyclerAdapter<SuperMarketOrderConfirm.CartsBean>(
                        R.layout.item_supermarket_order_confirm)
                        .setDataList(listBeans)
                        .setOnBindViewListener(
                                new SimpleRecyclerAdapter.OnBindViewListener<SuperMarketOrderConfirm.CartsBean>() {
                                    @Override
                                    public void onBindViewHolder(int position, final SuperMarketOrderConfirm.CartsBean cart, View view) {
                                        ImageView item_order_confirm_pic = ButterKnife.findById(view, R.id.item_order_confirm_pic);
                                        TextView item_order_confirm_name = ButterKnife.findById(view, R.id.item_order_confirm_name);
                                        TextView item_order_confirm_num = ButterKnife.findById(view, R.id.item_order_confirm_num);
                                        TextView item_order_confirm_price = ButterKnife.findById(view, R.id.item_order_confirm_price);
                                        ImageUtil.displayDefault(mActivity, cart.pic, item_order_confirm_pic);
                                        item_order_confirm_name.setText(cart.name);
                                        item_order_confirm_num.setText("x" + cart.goods_num);
                                        item_order_confirm_price.setText(Utils.moneyNumber("¥%.2f", cart.price));
                                        // Tapping a row opens that product's details with its
                                        // goods_id and the same bid, so the detail screen belongs
                                        // to the same shop.
                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent=new Intent(OrderConfirmActivity.this,CommodityDetailsActivity.class);
                                                intent.putExtra("good_id",cart.goods_id);
                                                intent.putExtra("bid",getIntent().getIntExtra("bid", 0));
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                }));
    }

    /**
     * One handler serves three bound views, told apart by id; the ButterKnife binding routes their
     * clicks here.
     */
    @OnClick({R.id.order_confirm_ll_top, R.id.order_confirm_tv_name, R.id.order_confirm_btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_confirm_ll_top:
                Intent intent = new Intent(this, AddressSelectActivity.class);
                startActivityForResult(intent, AddressSelectActivity.SELEC_ADDRESS_REQUEST_CODE);
                break;
            // The shop name opens the shop page, passing bid under "supermarket.id", which is the
            // key SuperMarketDetailActivity reads.
            case R.id.order_confirm_tv_name:
                startActivity(new Intent(this, SuperMarketDetailActivity.class)
                        .putExtra("supermarket.id", getIntent().getIntExtra("bid", 0)));
                break;
            case R.id.order_confirm_btn_pay:
                // Nothing happens until an order with json_data has loaded, for example while the
                // first request is still running.
                if (model != null && !TextUtils.isEmpty(model.json_data)) {
                // Integer.valueOf parses the stored user id, so a non-numeric id throws
                // NumberFormatException on this click.
                HttpUtil.startRetrofitCall(OrderConfirmActivity.this,
                        App.getApiService().checkCartOrder(
                                Integer.valueOf(
                                        GateHelper.getUserId(OrderConfirmActivity.this)),
                                model.json_data, "", ""),
                        new RxRetrofitCallback<CarOrderBean>() {
                            @Override
                            public void onSuccess(CarOrderBean model, Object cookie) {
                                Intent intent = new Intent(
                                        OrderConfirmActivity.this,
                                        PayTypeSelectActivity.class);
                                intent.putExtra("order_sn", model.order_sn);
                                // The payment screen receives the displayed amount without its
                                // currency sign, as the number it parses.
                                intent.putExtra("price", order_confirm_tv_summon.getText().toString().replace("￥", ""));
                                startActivity(intent);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // On failure the screen stays open with the same model, so the
                                // user can tap pay again.
                                ToastUtil.showLongToast(
                                        OrderConfirmActivity.this,
                                        msg);
                            }
                        });
                }
                break;
        }
    }

    /**
     * Posts the user id and bid to payData, then shows a fixed success toast or the server's
     * message; it changes nothing else on this screen.
     */
    private void next() {
        HttpUtil.startRetrofitCall(
                mActivity,
                App.getSuperApiService().payData(
                        GateHelper.getUserId(mActivity),
                        getIntent().getIntExtra("bid", 0) + ""),
                new RxRetrofitCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement model, Object cookie) {
                        ToastUtil.showShortToast(
                                mActivity,
                                "支付成功");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showShortToast(
                                mActivity,
                                msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning activity clears canLoad, whatever its request code or result.
        canLoad = false;
        // A picked address only redraws the labels; model.address keeps the fetched address, and a
        // null parcel leaves the labels as they were.
        if (requestCode == AddressSelectActivity.SELEC_ADDRESS_REQUEST_CODE && resultCode == RESULT_OK) {
            Address address = data.getParcelableExtra("SELEC_ADDRESS_DATA");
            if (address != null) {
                setAddress(address);
            }
        }
        // A new or edited address is not passed back, so the whole order is fetched again and its
        // address, totals and list come from the server.
        if (requestCode == AddressNewUpdateActivity.NEW_UPDATE_ADDRESS_REQUEST_CODE && resultCode == RESULT_OK) {
            getOrderConfirmData();
        }
    }


    /**
     * Fills the labels from a picked Address, showing its district as the address line; a null
     * nickname or district prints only the label prefix.
     */
    private void setAddress(Address address) {
        order_confirm_tv_nickname.setText("收货人:" + (address.nickname == null ? "" : address.nickname));
        order_confirm_tv_address.setText("收货地址:" + (address.district == null ? "" : address.district));
        order_confirm_tv_mobile.setText(address.mobile);
    }

    /**
     * Same as above for the address in the order reply, but it shows the full address field.
     */
    private void setAddress(SuperMarketOrderConfirm.AddressBean address) {
        order_confirm_tv_nickname.setText("收货人:" + (address.nickname == null ? "" : address.nickname));
        order_confirm_tv_address.setText("收货地址:" + (address.address == null ? "" : address.address));
        order_confirm_tv_mobile.setText(address.mobile);
    }
}
