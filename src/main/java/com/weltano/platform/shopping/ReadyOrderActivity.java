/*
 * Confirm-order screen for buying goods. On create it asks the server to check the purchase
 * described by the intent extras, then fetches an order preview built from that check and fills in
 * the address, store, goods and coupon views. The user can pick an address, open the store, or
 * choose a coupon from a bottom sheet, which records couponId and lowers the shown total. The buy
 * button sends the preview's cart and the chosen coupon to create an order, then passes the order
 * number and shown price to the payment-type screen. A successful return from the new-address
 * screen reruns the whole load.
 */
package com.weltano.platform.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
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
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.main.bean.CarOrderBean;
import com.weltano.platform.shopping.bean.ReadyCheckOrder;
import com.weltano.platform.shopping.bean.ReadyOrder;
import com.weltano.unite.service.platform.R;

import java.util.List;

/**
 * @Desc 确认订单
 */

public class ReadyOrderActivity extends BaseAppCompatActivity {

    @BindView(R.id.tv_order_consignee_name)
    TextView tvOrderConsigneeName;
    @BindView(R.id.tv_order_consignee_phone)
    TextView tvOrderConsigneePhone;
    @BindView(R.id.tv_order_consignee_address)
    TextView tvOrderConsigneeAddress;
    @BindView(R.id.tv_order_freight_price)
    TextView tvOrderFreightPrice;
    @BindView(R.id.tv_order_subtotal_price)
    TextView tvOrderSubtotalPrice;
    @BindView(R.id.tv_order_select_coupon)
    TextView tvOrderSelectCoupon;
    @BindView(R.id.tv_order_coupon_name)
    TextView tvOrderCouponName;
    @BindView(R.id.tv_order_coupon_price)
    TextView tvOrderCouponPrice;
    @BindView(R.id.tv_order_select_price)
    TextView tvOrderSelectPrice;
    @BindView(R.id.btn_order_buy)
    Button btnOrderBuy;
    @BindView(R.id.tv_order_store_name)
    TextView tvOrderStoreName;
    @BindView(R.id.iv_order_goods_pic)
    ImageView ivOrderGoodsPic;
    @BindView(R.id.tv_order_goods_name)
    TextView tvOrderGoodsName;
    @BindView(R.id.tv_order_goods_other)
    TextView tvOrderGoodsOther;
    @BindView(R.id.tv_order_goods_num)
    TextView tvOrderGoodsNum;
    @BindView(R.id.tv_order_goods_price)
    TextView tvOrderGoodsPrice;
    @BindView(R.id.layout_order_coupon)
    LinearLayout layoutOrderCoupon;
    @BindView(R.id.layout_order_check_coupon)
    LinearLayout layoutOrderCheckCoupon;
    @BindView(R.id.tv_coupon_title)
    TextView tv_coupon_title;
    /**
     * Intent extra keys read in readyBuy: GOODS_ID and GOODS_NUM as ints, 0 when absent, and
     * GOODS_IDS as a string.
     */
    public static final String GOODS_ID = "goods.id";
    public static final String GOODS_NUM = "goods.num";
    public static final String GOODS_IDS = "goods.ids";

    /**
     * Order preview from the second request; the buy button needs its cart, so buying does nothing
     * until this is loaded.
     */
    private ReadyOrder model;
    /**
     * Coupons offered by the preview; showChooseCoupon returns early when this is null or empty.
     */
    private List<ReadyOrder.CouponBean> couponBeans;
    /**
     * Id of the address last shown, set by either setAddressModel variant.
     */
    private String addresId;
    /**
     * Chosen coupon id as text, null until a coupon is tapped; the buy request sends 0 while it is
     * null.
     */
    private String couponId;
    /**
     * Subtotal from setGoodsModel, price times quantity plus freight; choosing a coupon subtracts
     * from this value.
     */
    private float allPrice;
    /**
     * Store id from the preview, passed to the store screen when the store name is tapped.
     */
    private int storeId;
    private ReadyCheckOrder checkOrder;
    /**
     * Set to false on every activity result; no shown code reads it.
     */
    private boolean canLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_order);
        // Views are bound before readyBuy starts, since its callbacks write into them.
        ButterKnife.bind(this);
        setCenterTitle("确认订单");
        setEnabledNavigation(true);
        readyBuy();
    }

    /**
     * @Note 立即购买请求  优惠卷 检查
     */
    private void readyBuy() {
        // Two requests run in sequence: the check request, built from the user id and the intent
        // extras, and then, on its success, the preview request, built from the check's uid, id,
        // amount and ids. A failed check shows the message and closes the screen. A failed preview
        // only shows the message and leaves the screen unfilled.
        HttpUtil.startRetrofitCall(mActivity, true, App.getShoppingApiService()
                .checkBuyOrder(GateHelper.getUserId(mActivity), getIntent().getIntExtra(GOODS_ID, 0),
                        getIntent().getIntExtra(GOODS_NUM, 0), getIntent().getStringExtra(GOODS_IDS)), new RxRetrofitCallback<ReadyCheckOrder>() {
            @Override
            public void onSuccess(ReadyCheckOrder model, Object cookie) {
                checkOrder = model;
                // The check's ids are sent with their first and last characters cut off, e.g.
                // ",3,5," becomes "3,5"; a lone "," is sent unchanged instead of being cut.
                HttpUtil.startRetrofitCall(mActivity, true, App.getShoppingApiService()
                        .readyBuy(model.uid, model.id, model.amount, model.ids.equals(",") ? "," : model.ids.substring(1, model.ids.length() - 1)), new RxRetrofitCallback<ReadyOrder>() {
                    @Override
                    public void onSuccess(ReadyOrder model, Object cookie) {
                        // The field is replaced even when the response is null, and a later buy
                        // tap is then ignored.
                        ReadyOrderActivity.this.model = model;
                        if (model != null) {
                            if (model.address != null)
                                setAddressModel(model.address);
                            if (model.store != null)
                                setStoreModel(model.store);
                            if (model.goods != null)
                                setGoodsModel(model.goods);
                            // A non-empty coupon list shows the coupon row and makes it clickable.
                            // Otherwise the title reads that no coupon is usable, the selection
                            // text is cleared, and the row is set not clickable.
                            if (model.coupon != null && model.coupon.size() > 0) {
                                layoutOrderCheckCoupon.setVisibility(View.VISIBLE);
                                layoutOrderCheckCoupon.setClickable(true);
                                couponBeans = model.coupon;
                            } else {
                                tv_coupon_title.setText("无可用优惠券");
                                tvOrderSelectCoupon.setText("");
                                layoutOrderCheckCoupon.setClickable(false);
                            }

                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showShortToast(mActivity, msg);

                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
                finish();
            }
        });

    }

    /**
     * One click handler for the four views that the binding class routes here; the view id picks
     * the action.
     */
    @OnClick({R.id.tv_order_consignee_address, R.id.tv_order_select_coupon, R.id.btn_order_buy, R.id.tv_order_store_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_order_buy:
                // Without a loaded preview cart the tap is ignored. The cart is sent as a
                // one-element JSON array, and the coupon id is sent as an int, or 0 when none was
                // chosen.
                if (model != null && model.cart != null) {
                    HttpUtil.startRetrofitCall(this, App.getApiService()
                            .checkCartOrder(Integer.valueOf(GateHelper.getUserId(this)), new Gson()
                                    .toJson(new ReadyOrder.Cart[]{model.cart}), couponId == null ? 0 : Integer.valueOf(couponId)), new RxRetrofitCallback<CarOrderBean>() {
                        @Override
                        public void onSuccess(CarOrderBean model, Object cookie) {
                            Intent intent = new Intent(mActivity, PayTypeSelectActivity.class);
                            intent.putExtra("order_sn", model.order_sn);
                            // The price extra is the shown final price minus its first character,
                            // the currency sign, e.g. "￥20.0" becomes "20.0".
                            intent.putExtra("price", tvOrderSelectPrice.getText().subSequence(1, tvOrderSelectPrice.getText().length()).toString());
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            ToastUtil.showLongToast(mActivity, msg);
                        }
                    });
                }
                break;
            case R.id.tv_order_consignee_address:
                Intent i = new Intent(this, AddressSelectActivity.class);
                // The picked address comes back through onActivityResult under this request code.
                startActivityForResult(i, AddressSelectActivity.SELEC_ADDRESS_REQUEST_CODE);
                break;
            case R.id.tv_order_select_coupon:
                showChooseCoupon();
                break;
            case R.id.tv_order_store_name:
                startActivity(new Intent(mActivity, ShopStoreInfoActivity.class)
                        .putExtra(ShopStoreInfoActivity.STORE_ID, storeId));
                break;
        }
    }

    /**
     * @Note 设置地址信息  快速匹配地址
     */
    private void setAddressModel(ReadyOrder.AddressBean address) {
        // Fills the consignee views and records the id only when both address and nickname are
        // present. Otherwise it opens the new-address screen for a result, and a successful return
        // reloads the whole order in onActivityResult.
        if (!TextUtils.isEmpty(address.address) && !TextUtils.isEmpty(address.nickname)) {
            addresId = String.valueOf(address.id);
            tvOrderConsigneeAddress.setText(new StringBuffer().append("收货地址:").append(address.address).toString());
            tvOrderConsigneeName.setText(new StringBuffer().append("收货人:").append(address.nickname).toString());
            tvOrderConsigneePhone.setText(address.mobile);
        } else {
            Intent i = new Intent(this, AddressNewUpdateActivity.class);
            startActivityForResult(i, AddressNewUpdateActivity.NEW_UPDATE_ADDRESS_REQUEST_CODE);
        }
    }

    /**
     * @Note 设置地址信息  选择地址
     */
    private void setAddressModel(Address address) {
        // Same as the preview variant, but for an address picked from the list, and it shows the
        // district. When the address is incomplete it hands off to the new-address screen through
        // Utils.startIntent.
        if (!TextUtils.isEmpty(address.district) && !TextUtils.isEmpty(address.nickname)) {
            addresId = String.valueOf(address.id);
            tvOrderConsigneeAddress.setText(new StringBuffer().append("收货地址:").append(address.district).toString());
            tvOrderConsigneeName.setText(new StringBuffer().append("收货人:").append(address.nickname).toString());
            tvOrderConsigneePhone.setText(address.mobile);
        } else {
            Utils.startIntent(this, AddressNewUpdateActivity.class);
        }
    }

    /**
     * @Note 设置店铺信息
     */
    private void setStoreModel(ReadyOrder.StoreBean store) {
        storeId = store.id;
        tvOrderStoreName.setText(store.nickname);
    }

    /**
     * @Note 设置商品数据
     */
    private void setGoodsModel(ReadyOrder.GoodsBean goods) {
        tvOrderGoodsName.setText(goods.title);
        tvOrderGoodsOther.setText(!TextUtils.isEmpty(goods.name) ? goods.name : "");
        tvOrderGoodsPrice.setText(new StringBuffer().append("￥").append(goods.money).toString());
        tvOrderGoodsNum.setText(new StringBuffer("x").append(goods.amount).toString());
        tvOrderFreightPrice.setText(new StringBuffer().append("￥").append(goods.deliver).toString());
        // amount is text parsed as an int. E.g. money 12.5, amount "2" and deliver 5 give 12.5 * 2
        // + 5 = 30.0, shown as "￥30.0".
        allPrice = goods.money * Integer.valueOf(goods.amount) + goods.deliver;
        tvOrderSubtotalPrice.setText(new StringBuffer().append("￥").append(allPrice).toString());
        // The final price equals the subtotal until a coupon is picked.
        tvOrderSelectPrice.setText(tvOrderSubtotalPrice.getText().toString());
        ImageUtil.displayDefault(mActivity, goods.defaultIcon, ivOrderGoodsPic);
    }

    /**
     * @Note 选择优惠卷
     */
    private void showChooseCoupon() {
        // Builds a new bottom sheet on each call, listing couponBeans. Tapping a row's receive
        // view applies that coupon and closes the sheet. Returns at once when there are no
        // coupons.
        if (couponBeans == null || couponBeans.size() == 0) {
            return;
        }
        View couponView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_bottom_buy_order_choose_coupon, null);
        final BottomSheetDialog couponDialog = new BottomSheetDialog(mActivity);
        couponDialog.setContentView(couponView);
        RecyclerView couponRecyclerView = ButterKnife.findById(couponView, com.dortatix.library.R.id.recycler_view);
        couponRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        couponRecyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, com.dortatix.library.R.color.default_layout_color), 10));
        couponRecyclerView.setAdapter(new SimpleRecyclerAdapter<>(R.layout.item_bottom_buy_order_choose_coupon)
                .setDataList(couponBeans)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<ReadyOrder.CouponBean>() {
                    @Override
                    public void onBindViewHolder(int position, final ReadyOrder.CouponBean couponBean, View view) {

                        // Each bind makes a new holder over the row view, and its constructor
                        // binds the holder's fields.
                        ViewHolder viewHolder = new ViewHolder(view);
                        viewHolder.setModel(couponBean);

                        viewHolder.tvReceiveCoupon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//选择优惠券
                                // Records the id for the buy request and shows the discount. The
                                // final price is always recomputed from allPrice, so picking a
                                // second coupon replaces the first discount rather than adding to
                                // it: allPrice 30.0 with price 10 shows "￥20.0".
                                couponId = String.valueOf(couponBean.id);
                                tvOrderSelectCoupon.setText(new StringBuffer().append("已使用优惠券-￥").append(couponBean.price));
                                tvOrderCouponPrice.setText(new StringBuffer().append("-￥").append(couponBean.price));
                                tvOrderCouponName.setText(new StringBuffer().append("满").append(couponBean.money).append("减").append(couponBean.price).append("优惠券"));
                                layoutOrderCoupon.setVisibility(View.VISIBLE);
                                tvOrderSelectPrice.setText(new StringBuffer().append("￥").append(allPrice - couponBean.price).toString());
                                couponDialog.dismiss();
                            }
                        });
                    }
                }));
        // The close icon dismisses the sheet without changing the current choice.
        ButterKnife.findById(couponView, R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.dismiss();
            }
        });
        couponDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        canLoad = false;
        // An address picked from the list only updates the consignee views; nothing is reloaded.
        if (requestCode == AddressSelectActivity.SELEC_ADDRESS_REQUEST_CODE && resultCode == RESULT_OK) {
            Address address = data.getParcelableExtra("SELEC_ADDRESS_DATA");
            if (address != null)
                setAddressModel(address);
        }
        // Both requests rerun, refreshing every section, coupons included.
        if (requestCode == AddressNewUpdateActivity.NEW_UPDATE_ADDRESS_REQUEST_CODE && resultCode == RESULT_OK) {//重新加载 更新地址信息
            readyBuy();
        }
    }

    /**
     * Views of one coupon row in the bottom sheet, bound by the constructor through ButterKnife.
     */
    static class ViewHolder {
        @BindView(R.id.tv_receive_coupon)
        TextView tvReceiveCoupon;
        @BindView(R.id.tv_coupon_price)
        TextView tvCouponPrice;
        @BindView(R.id.tv_coupon_money)
        TextView tvCouponMoney;
        @BindView(R.id.tv_coupon_time)
        TextView tvCouponTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Shows the discount, the spend threshold and the validity range, e.g. price 10 and money
         * 50 show "￥10" and "优惠券\n满50可用".
         */
        private void setModel(ReadyOrder.CouponBean couponBean) {
            tvCouponPrice.setText(new StringBuffer("￥").append(couponBean.price).toString());
            tvCouponMoney.setText(new StringBuffer("优惠券\n满").append(couponBean.money).append("可用").toString());
            tvCouponTime.setText(new StringBuffer("有效期:").append(couponBean.startTime).append("至").append(couponBean.endTime));
        }
    }
}
