/*
 * Shows the order confirmation for the cart selection passed in the intent, then places the order
 * and hands off to payment. onCreate reads the selection string, and getCartConfirmInfo fetches a
 * ShoppingCartConfirm model, fills the address header and builds a store list whose rows each nest
 * a goods list. Store rows let the user pick a coupon per store through showChooseCoupon and write
 * a remark through showRemarks; both write into the adapter's store objects, and coupon picks also
 * go into the shared usedCoupon list, which updateTotalPrice turns into totalPrice. buy reads
 * those same objects, so it does nothing until the confirm data has loaded and the adapter exists.
 */
package com.weltano.platform.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.GeneralPreferencesUtil;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.DiverItemDecoration;
import com.dortatix.library.widget.NoScrollRecyclerView;
import com.weltano.platform.App;
import com.weltano.platform.common.Address;
import com.weltano.platform.common.AddressNewUpdateActivity;
import com.weltano.platform.common.AddressSelectActivity;
import com.weltano.platform.common.Coupon;
import com.weltano.platform.common.ListFilter;
import com.weltano.platform.common.UmengPushUtil;
import com.weltano.platform.common.UsedCouponBean;
import com.weltano.platform.common.pay.PayTypeSelectActivity;
import com.weltano.platform.main.bean.CarOrderBean;
import com.weltano.platform.main.bean.ShoppingCartConfirm;
import com.weltano.platform.shopping.ShopStoreInfoActivity;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 购物车结算界面
 */
public class ShoppingCartConfimAcitiviy extends AppCompatActivity {
    /**
     * Intent extra key for the selection string; that string is sent unchanged to both the confirm
     * and the order calls, and an empty or missing value closes the screen.
     */
    public final static String CHECK_BEANS = "CHECK_IDS";
    /**
     * Last model returned by the confirm call; updateTotalPrice reads its total_price, so coupon
     * choices depend on it being loaded.
     */
    private ShoppingCartConfirm model;
    private String addresId;
    private String couponId;
    private String data;
    /**
     * Payable amount shown at the bottom and handed to payment. updateTotalPrice sets it to
     * model.total_price minus the price of every coupon in usedCoupon.
     */
    private float totalPrice;
    private boolean canLoad = true;
    /**
     * Coupons chosen across all stores. Choosing removes that store's previous choice before
     * adding the new one; store rows filter their candidates against this list, updateTotalPrice
     * subtracts its prices, and buy groups it by platform.
     */
    private List<Coupon> usedCoupon = new ArrayList<>();
    /**
     * Outer store list; the coupon sheet, the remark popup and getRemarksData reach a store
     * through adapter.getDataList() using the row position captured at bind time.
     */
    private SimpleRecyclerAdapter<ShoppingCartConfirm.StoreGoodsGroup> adapter;
    /**
     * Reassigned on every store-row bind, so it holds the goods adapter of the most recently bound
     * store.
     */
    private SimpleRecyclerAdapter<ShoppingCartConfirm.Goods> goodsAdapter;

    @BindView(R.id.tv_order_consignee_address)
    TextView tvOrderConsigneeAddress;
    @BindView(R.id.tv_order_consignee_phone)
    TextView tvOrderConsigneePhone;
    @BindView(R.id.tv_order_consignee_name)
    TextView tvOrderConsigneeName;
    @BindView(R.id.tv_order_coupon_name)
    TextView tvOrderCouponName;
    @BindView(R.id.tv_order_coupon_price)
    TextView tvOrderCouponPrice;
    @BindView(R.id.tv_order_select_coupon)
    TextView tvOrderSelectCoupon;
    @BindView(R.id.tv_order_select_price)
    TextView tvOrderSelectPrice;
    @BindView(R.id.layout_order_coupon)
    LinearLayout layoutOrderCoupon;
    @BindView(R.id.layout_order_check_coupon)
    LinearLayout layoutOrderCheckCoupon;
    @BindView(R.id.btn_order_buy)
    Button btnOrderBuy;
    @BindView(com.dortatix.library.R.id.recycler_view)
    NoScrollRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart_confim_acitiviy);
        ButterKnife.bind(this);
        // The selection must be read before the fetch, because getCartConfirmInfo checks it first.
        initParams();
        getCartConfirmInfo();
    }

    private void initParams() {
        data = getIntent().getStringExtra(CHECK_BEANS);
    }

    /**
     * Fills the address header from the address embedded in the confirm response and records its
     * id in addresId.
     */
    private void setAddressModel(ShoppingCartConfirm.Address address) {
        addresId = String.valueOf(address.id);
        tvOrderConsigneeAddress.setText(new StringBuffer().append("收货地址:").append(address.address).toString());
        tvOrderConsigneeName.setText(new StringBuffer().append("收货人:").append(address.nickname).toString());
        tvOrderConsigneePhone.setText(address.mobile);
    }

    private void getCartConfirmInfo() {
        // Nothing selected: a toast is shown and the screen closes without calling the server.
        if (TextUtils.isEmpty(data)) {
            ToastUtil.showLongToast(this, "请至少选择一个商品");
            finish();
        } else
            HttpUtil.startRetrofitCall(this, App.getApiService().cartConfirm(GateHelper.getUserId(this), data), new RxRetrofitCallback<ShoppingCartConfirm>() {
                @Override
                public void onSuccess(ShoppingCartConfirm model, Object cookie) {
                    ShoppingCartConfimAcitiviy.this.model = model;
                    // An address counts as usable when either its text or its recipient name is
                    // present; otherwise the user is sent to create one, and a successful return
                    // reloads this whole screen through onActivityResult.
                    if (model.address != null && (!TextUtils.isEmpty(model.address.address) || !TextUtils.isEmpty(model.address.nickname))) {
                        setAddressModel(model.address);
                    } else {
                        Intent i = new Intent(ShoppingCartConfimAcitiviy.this, AddressNewUpdateActivity.class);
                        startActivityForResult(i, AddressNewUpdateActivity.NEW_UPDATE_ADDRESS_REQUEST_CODE);
                    }

                    // Starts from the server total. Coupon choices later recompute it from
                    // model.total_price through updateTotalPrice.
                    totalPrice = model.total_price;
                    tvOrderSelectPrice.setText(Utils.moneyNumber(totalPrice));
                    // Each bind creates a new StoreViewHolder for the row view and a new goods
                    // adapter for that row's nested list.
                    adapter = new SimpleRecyclerAdapter<ShoppingCartConfirm.StoreGoodsGroup>(R.layout.item_shopping_cart_confirm)
                            .setDataList(model.list)
                            .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<ShoppingCartConfirm.StoreGoodsGroup>() {
                                @Override
                                public void onBindViewHolder(int position, ShoppingCartConfirm.StoreGoodsGroup storeGoodsGroup, View view) {
                                    StoreViewHolder storeViewHolder = new StoreViewHolder(view);
                                    storeViewHolder.setModel(storeGoodsGroup, position);

                                    // 设置每个店铺里面子RecyclerView的初始化设置
                                    if (storeViewHolder.goodsRecyclerView.getTag(R.id.goodsRecyclerView) == null) {
                                        // Row views are reused when rebound, so the divider is
                                        // added only the first time, marked by a tag on the view;
                                        // without the tag every rebind would stack one more
                                        // divider.
                                        storeViewHolder.goodsRecyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(ShoppingCartConfimAcitiviy.this, R.color.lighter_gray), 2));
                                        storeViewHolder.goodsRecyclerView.setTag(R.id.goodsRecyclerView, Boolean.TRUE);
                                    }
                                    storeViewHolder.goodsRecyclerView.setLayoutManager(new LinearLayoutManager(ShoppingCartConfimAcitiviy.this));
                                    storeViewHolder.goodsRecyclerView.setAdapter(
                                            goodsAdapter = new SimpleRecyclerAdapter<ShoppingCartConfirm.Goods>(R.layout.item_shopping_cart_good_info)
                                                    .addDataList(storeGoodsGroup.goods)
                                                    .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<ShoppingCartConfirm.Goods>() {
                                                        @Override
                                                        public void onBindViewHolder(int position, ShoppingCartConfirm.Goods goods, View view) {
                                                            GoodsViewHolder goodsViewHolder = new GoodsViewHolder(view);
                                                            goodsViewHolder.setModel(goods, position);
                                                        }
                                                    })
                                    );
                                    storeViewHolder.goodsRecyclerView.setFocusable(false);
                                }
                            });

                    recyclerView.setLayoutManager(new LinearLayoutManager(ShoppingCartConfimAcitiviy.this));
                    // This callback runs again after a new address is saved, so the same tag check
                    // keeps the outer divider from being added twice.
                    if (recyclerView.getTag(com.dortatix.library.R.id.recycler_view) == null) {
                        recyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(ShoppingCartConfimAcitiviy.this, R.color.lighter_gray), 10));
                        recyclerView.setTag(com.dortatix.library.R.id.recycler_view, Boolean.TRUE);
                    }
                    recyclerView.setAdapter(adapter);
                    recyclerView.setFocusable(false);
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtil.showShortToast(ShoppingCartConfimAcitiviy.this, msg);
                }
            });
    }


    /**
     * Dispatches the address, coupon and buy clicks by view id.
     */
    @OnClick({R.id.layout_order_check_coupon, R.id.tv_order_consignee_address, R.id.btn_order_buy})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_consignee_address:
                //列表选择地址
                Intent i = new Intent(this, AddressSelectActivity.class);
                // The chosen address comes back in onActivityResult under this request code.
                startActivityForResult(i, AddressSelectActivity.SELEC_ADDRESS_REQUEST_CODE);
                break;
            case R.id.layout_order_check_coupon:
                if (model != null) {
                }
                break;
            case R.id.btn_order_buy:
                buy();
                break;
        }
    }

    /**
     * Applies an address returned by the select screen. When its district or recipient name is
     * empty it also opens the address editor, without waiting for a result, and still shows this
     * address below.
     */
    private void setAddressModel(Address address) {
        if (TextUtils.isEmpty(address.district) || TextUtils.isEmpty(address.nickname)){
            Utils.startIntent(this,AddressNewUpdateActivity.class);
        }
        addresId = String.valueOf(address.id);
        tvOrderConsigneeAddress.setText(new StringBuffer().append("收货地址:").append(address.district).toString());
        tvOrderConsigneeName.setText(new StringBuffer().append("收货人:").append(address.nickname).toString());
        tvOrderConsigneePhone.setText(address.mobile);
    }

    /**
     * Places the order: groups chosen coupons by platform, sends them with the selection and the
     * remark JSON, and on success opens payment with the new order number and the displayed total.
     */
    private void buy() {
        // Remarks are read from the adapter's stores, so nothing is sent before the confirm data
        // has loaded.
        if (adapter == null) return;
        UsedCouponBean bean = new UsedCouponBean();
        for (Coupon coupon : usedCoupon) {
            // useed_plat was set to the store's lowercased plat_type when the coupon was chosen;
            // values other than these three are not added to the bean.
            switch (coupon.useed_plat) {
                case "shop":
                    bean.shop.add(coupon);
                    break;
                case "supermaket":
                    bean.supermaket.add(coupon);
                    break;
                case "food":
                    bean.food.add(coupon);
                    break;
            }
        }


        // The user id is parsed to an Integer here, while the confirm call passes it as a string.
        HttpUtil.startRetrofitCall(
                ShoppingCartConfimAcitiviy.this,
                App.getApiService().checkCartOrder(Integer.valueOf(GateHelper.getUserId(this)), data, bean.toString(), getRemarksData()),
                new RxRetrofitCallback<CarOrderBean>() {
                    @Override
                    public void onSuccess(CarOrderBean model, Object cookie) {
                        Intent intent = new Intent(ShoppingCartConfimAcitiviy.this, PayTypeSelectActivity.class);
                        intent.putExtra("order_sn", model.order_sn);
                        // The price travels as the same money text shown at the bottom.
                        intent.putExtra("price", Utils.moneyNumber(totalPrice));
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showShortToast(ShoppingCartConfimAcitiviy.this, msg);
                        // On this exact failure message the push alias is removed, stored
                        // preferences are cleared and the app restarts at GateActivity.
                        if (msg.equals("您已经被拉黑，请联系管理员")){
                            UmengPushUtil.deleteAlias(ShoppingCartConfimAcitiviy.this, GateHelper.getUserId(ShoppingCartConfimAcitiviy.this));
                            GeneralPreferencesUtil.clear(ShoppingCartConfimAcitiviy.this);   //然后清空保存的所有用户信息
                            Utils.restartIntent(ShoppingCartConfimAcitiviy.this, GateActivity.class);
                        }
                    }
                }
        );


    }

    // 转义备注中的特殊字符，保证拼接出的JSON合法
    private static String escapeJson(String text) {
        // Backslashes are doubled first; done later, they would also double the backslashes just
        // added before quotes and line breaks. For example, the text a"b comes out as a\"b.
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Builds a JSON object of non-empty store remarks grouped by platform and keyed by store id,
     * or returns an empty string when no store has one. Each platform builder collects
     * "id":"remark", pairs; its last comma is cut off before the closing brace, and platforms
     * without remarks are left out. Example: shop stores 7 and 9 with remarks a and b and food
     * store 3 with c give {"shop":{"7":"a","9":"b"},"food":{"3":"c"}}.
     */
    private String getRemarksData() {
        //统计有几个备注项
        int count = 0;
        int countShop;
        int coutSupermarket;
        int coutFood;
        //拼接字符串
        StringBuilder remarksSBShop = new StringBuilder();
        countShop = 0;
        remarksSBShop.append("\"shop\"" + ":" + "{");
        for (int i = 0; i < adapter.getDataList().size(); i++) {
            ShoppingCartConfirm.Store store = adapter.getDataList().get(i).store;
            // A store counts only when its remark is non-empty and its plat_type equals this
            // section's name exactly, case included.
            if (store.remarks != null && store.remarks.length() != 0 && store.plat_type.equals("shop")) {
                remarksSBShop.append("\"" + (store.id) + "\"" + ":");
                remarksSBShop.append("\"" + escapeJson(store.remarks) + "\"" + ",");
                countShop++;
                count++;
            }
        }

        StringBuilder remarksSBsupermaket = new StringBuilder();
        coutSupermarket = 0;
        remarksSBsupermaket.append("\"supermaket\"" + ":" + "{");
        for (int i = 0; i < adapter.getDataList().size(); i++) {
            ShoppingCartConfirm.Store store = adapter.getDataList().get(i).store;
            if (store.remarks != null && store.remarks.length() != 0 && store.plat_type.equals("supermaket")) {
                remarksSBsupermaket.append("\"" + (store.id) + "\"" + ":");
                remarksSBsupermaket.append("\"" + escapeJson(store.remarks) + "\"" + ",");
                coutSupermarket++;
                count++;
            }
        }

        StringBuilder remarksSBFood = new StringBuilder();
        coutFood = 0;
        remarksSBFood.append("\"food\"" + ":" + "{");
        for (int i = 0; i < adapter.getDataList().size(); i++) {
            ShoppingCartConfirm.Store store = adapter.getDataList().get(i).store;
            if (store.remarks != null && store.remarks.length() != 0 && store.plat_type.equals("food")) {
                remarksSBFood.append("\"" + (store.id) + "\"" + ":");
                remarksSBFood.append("\"" + escapeJson(store.remarks) + "\"" + ",");
                coutFood++;
                count++;
            }
        }
        // With no remarks anywhere the order call gets an empty string rather than an empty
        // object.
        if (count == 0) return "";
        else {
            String remarksdata = "{";
            // A comma goes before a section only when an earlier section was written, so the
            // object never starts with a comma or holds two in a row.
            if (countShop != 0)
                remarksdata += remarksSBShop.substring(0, remarksSBShop.length() - 1) + "}";
            if (coutSupermarket != 0) {
                if (countShop == 0)
                    remarksdata += remarksSBsupermaket.substring(0, remarksSBsupermaket.length() - 1) + "}";
                else remarksdata += "," + remarksSBsupermaket.substring(0, remarksSBsupermaket.length() - 1) + "}";
            }
            if (coutFood != 0) {
                if (countShop == 0 && coutSupermarket == 0)
                    remarksdata += remarksSBFood.substring(0, remarksSBFood.length() - 1) + "}";
                else remarksdata += "," + remarksSBFood.substring(0, remarksSBFood.length() - 1) + "}";
            }
            remarksdata += "}";
            return remarksdata;
        }
    }

    /**
     * Views of one store row in the confirmation list, created anew on each bind by the outer
     * adapter.
     */
    class StoreViewHolder {
        @BindView(R.id.rl_coupon)
        RelativeLayout rlCoupon;
        @BindView(R.id.tv_coupon_title)
        TextView tv_coupon_title;
        @BindView(R.id.tv_coupon_money)
        TextView tv_coupon_money;
        @BindView(R.id.tv_cart_store_name)
        TextView tvCartStoreName;
        @BindView(R.id.tv_cart_store_invalid)
        TextView tvCartStoreInvalid;
        @BindView(R.id.goodsRecyclerView)
        NoScrollRecyclerView goodsRecyclerView;
        @BindView(R.id.cart_store_layout)
        LinearLayout cartStoreLayout;
        @BindView(R.id.freight)
        TextView freight;
        @BindView(R.id.total)
        TextView tvTotal;
        @BindView(R.id.lunch_fee)
        TextView lunchFee;
        @BindView(R.id.rl_lunch_fee)
        RelativeLayout rlLunchFee;

        /**
         * Store shown in this row; the store-name click reads its id after binding.
         */
        private ShoppingCartConfirm.Store storeBean;
        @BindView(R.id.remarks_layout)
        LinearLayout remarksLayout;
        @BindView(R.id.remarks_tv)
        TextView remarksTV;

        /**
         * Binding goes through the StoreViewHolder binding class, which also wires the store-name
         * click.
         */
        StoreViewHolder(View view) {
            ButterKnife.bind(this, view);

            goodsRecyclerView.setLayoutManager(new LinearLayoutManager(goodsRecyclerView.getContext()));
        }

        /**
         * Fills the row from one store group. The position is captured for the coupon sheet and
         * the remark popup, which use it to reach the same store through adapter.
         */
        private void setModel(final ShoppingCartConfirm.StoreGoodsGroup storeGoodsGroup, final int position) {
            storeBean = storeGoodsGroup.store;

            cartStoreLayout.setTag(R.id.cart_store_layout, position);

            tvCartStoreName.setText(storeBean.nickname);
            tvCartStoreInvalid.setVisibility(View.INVISIBLE);

            freight.setText(Utils.getCombinationValue("¥", Utils.moneyNumber((storeGoodsGroup.store.freight))));

            // The lunch fee row appears only when total_lunch is nonzero.
            if (storeBean.total_lunch != 0) {
                rlLunchFee.setVisibility(View.VISIBLE);
                lunchFee.setText(Utils.getCombinationValue("¥", Utils.moneyNumber(storeGoodsGroup.store.total_lunch)));
            } else rlLunchFee.setVisibility(View.GONE);

            // Candidates are what ListFilter.filt returns for this store's coupons and usedCoupon,
            // minus any coupon whose money threshold is above the store's total_price; for a total
            // of 50, a coupon needing 60 is dropped and one needing 50 stays.
            List<Coupon> canChoose = ListFilter.filt(storeBean.use_coupon, usedCoupon);
            ListIterator<Coupon> iterator = canChoose.listIterator();

            while (iterator.hasNext()) {
                Coupon c = iterator.next();
                if (c.money > storeBean.total_price) {
                    iterator.remove();
                }
            }

            // Three states: no choice with candidates shows a prompt, no choice without candidates
            // hides the coupon row, and a chosen coupon shows its deduction.
            if (storeBean.chooseCoupon == null) {
                if (storeBean.use_coupon != null && canChoose.size() > 0) {
                    rlCoupon.setVisibility(View.VISIBLE);
                    tv_coupon_title.setText("选择优惠券");
                    tv_coupon_money.setText("");
                } else {
                    rlCoupon.setVisibility(View.GONE);
                }
            } else {
                rlCoupon.setVisibility(View.VISIBLE);
                tv_coupon_title.setText("使用优惠券");
                tv_coupon_money.setText(Utils.getCombinationValue("-￥", Utils.moneyNumber(storeBean.chooseCoupon.price)));
            }

            rlCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The platform is lowercased here, and buy later sorts coupons by that
                    // lowercased value.
                    showChooseCoupon(canChoose, position, storeBean.plat_type.toLowerCase());
                }
            });
            // Store total after its own coupon: total_price 50 with a chosen coupon priced 8 shows
            // 42, formatted by moneyNumber after the currency sign.
            String totalMoney = Utils.moneyNumber(storeGoodsGroup.store.total_price - (storeBean.chooseCoupon == null ? 0 : storeBean.chooseCoupon.price));
            tvTotal.setText(Utils.getCombinationValue("¥", totalMoney));

            remarksLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRemarks(remarksTV, position);
                }
            });
        }

        /**
         * Opens the store's info screen with its id; the click arrives through the debounced
         * listener set by the binding.
         */
        @OnClick(R.id.tv_cart_store_name)
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_cart_store_name:
                    startActivity(new Intent(tvCartStoreName.getContext(), ShopStoreInfoActivity.class)
                            .putExtra(ShopStoreInfoActivity.STORE_ID, storeBean.id));
                    break;
            }
        }

    }

    /**
     * Views of one goods line inside a store's nested list.
     */
    class GoodsViewHolder {
        @BindView(R.id.iv_cart_goods_pic)
        ImageView ivCartGoodsPic;
        @BindView(R.id.tv_cart_goods_name)
        TextView tvCartGoodsName;
        @BindView(R.id.tv_cart_goods_price)
        TextView tvCartGoodsPrice;
        @BindView(R.id.cart_goods_layout)
        LinearLayout cartGoodsLayout;
        @BindView(R.id.tv_num)
        TextView tvNum;

        GoodsViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Shows the goods icon, title, unit price and the quantity prefixed with x.
         */
        private void setModel(ShoppingCartConfirm.Goods goodsBean, int position) {
            cartGoodsLayout.setTag(R.id.cart_goods_layout, position);

            ImageUtil.displayDefault(ivCartGoodsPic.getContext(), goodsBean.goods.default_icon, ivCartGoodsPic);
            tvCartGoodsName.setText(goodsBean.goods.title);
            tvCartGoodsPrice.setText(Utils.getCombinationValue("￥", Utils.moneyNumber(goodsBean.goods.money)));
            tvNum.setText(Utils.getCombinationValue("x", String.valueOf(goodsBean.num)));
        }
    }

    /**
     * Views of one entry in the coupon sheet; the sheet's bind code adds the click on
     * tvReceiveCoupon.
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
         * Shows the deduction price, the title with the money threshold on a second line, and the
         * validity range from start_date to end_date.
         */
        private void setModel(Coupon couponBean) {
            tvCouponPrice.setText(Utils.getCombinationValue("￥", Utils.moneyNumber(couponBean.price)));
            tvCouponMoney.setText(Utils.getCombinationValue(couponBean.title, "\n满", couponBean.money, "可用"));
            tvCouponTime.setText(new StringBuffer("有效期:")
                    .append(couponBean.start_date)
                    .append("至")
                    .append(couponBean.end_date)
            );
        }

    }

    /**
     * Shows a bottom sheet listing the candidate coupons for the store at position. Tapping an
     * entry's receive view makes it that store's coupon and closes the sheet; the close icon
     * dismisses it without a change.
     */
    private void showChooseCoupon(final List<Coupon> couponList, final int position, final String plat_type) {
        View couponView = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_buy_order_choose_coupon, null);
        final BottomSheetDialog couponDialog = new BottomSheetDialog(this);
        couponDialog.setContentView(couponView);
        RecyclerView couponRecyclerView = ButterKnife.findById(couponView, com.dortatix.library.R.id.recycler_view);
        couponRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponRecyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(this, com.dortatix.library.R.color.default_layout_color), 10));
        couponRecyclerView.setAdapter(
                new SimpleRecyclerAdapter<Coupon>(R.layout.item_bottom_buy_order_choose_coupon)
                        .setDataList(couponList)
                        .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<Coupon>() {
                            @Override
                            public void onBindViewHolder(final int couponPosition, Coupon couponBean, View view) {
                                ViewHolder viewHolder = new ViewHolder(view);
                                viewHolder.setModel(couponBean);
                                viewHolder.tvReceiveCoupon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The store's previous coupon leaves usedCoupon first, so
                                        // a new choice replaces rather than adds; when there was
                                        // none, removing null changes nothing.
                                        Coupon tmp = adapter.getDataList().get(position).store.chooseCoupon;
                                        usedCoupon.remove(tmp);
                                        adapter.getDataList().get(position).store.chooseCoupon = couponList.get(couponPosition);
                                        Coupon c = couponList.get(couponPosition);
                                        // The coupon is stamped with the store id and the
                                        // lowercased platform before joining usedCoupon, where buy
                                        // reads them.
                                        c.bid = adapter.getDataList().get(position).store.id;
                                        c.useed_plat = plat_type;
                                        usedCoupon.add(c);
                                        // Rebinding every store row recomputes each row's
                                        // candidates and totals against the updated usedCoupon.
                                        adapter.notifyDataSetChanged();
                                        // The total is recomputed before it is shown, and buy
                                        // later sends this same figure to payment.
                                        updateTotalPrice();
                                        tvOrderSelectPrice.setText(Utils.moneyNumber(totalPrice));
                                        couponDialog.dismiss();
                                    }

                                });
                            }
                        })
        );

        ButterKnife.findById(couponView, R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.dismiss();
            }
        });

        couponDialog.show();
    }

    /**
     * Opens a centered popup prefilled with the row's current remark. Saving writes the text into
     * the store at position, where getRemarksData reads it, and into the row's text view; tapping
     * the outer layout closes it without saving.
     */
    private void showRemarks(TextView textShowView, final int position) {
        View remarksView = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_buy_order_remarks, null);
        // Focusable true lets the EditText take input.
        final PopupWindow mPopupWindow = new PopupWindow(remarksView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        RelativeLayout layout = ButterKnife.findById(remarksView, R.id.shop_pw_order_layout);
        Button remarksBtn = ButterKnife.findById(remarksView, R.id.remarks_btn);
        final EditText remarksET = ButterKnife.findById(remarksView, R.id.remarks_et);
        remarksET.setText(textShowView.getText());

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        remarksBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {                                            //判断备注字数
                // More than 60 characters is refused with a toast and the popup stays open;
                // exactly 60 is accepted.
                if (remarksET.getText().toString().length() > 60) {
                    ToastUtil.showShortToast(ShoppingCartConfimAcitiviy.this, "备注不能大于60字!");
                } else {
                    adapter.getDataList().get(position).store.remarks = remarksET.getText().toString();
                    textShowView.setText(remarksET.getText());
                    mPopupWindow.dismiss();
                }
            }
        });

        mPopupWindow.setFocusable(true);

        mPopupWindow.showAtLocation(remarksView, Gravity.CENTER, 0, 0);
    }


    /**
     * 跳转地址界面返回的信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is checked on its own; a cancelled result changes nothing apart from
        // canLoad.
        super.onActivityResult(requestCode, resultCode, data);
        this.canLoad = false;
        if (requestCode == AddressSelectActivity.SELEC_ADDRESS_REQUEST_CODE && resultCode == RESULT_OK) {
            //地址选择
            Address address = data.getParcelableExtra(AddressSelectActivity.SELEC_ADDRESS_DATA);
            if (address != null) {
                setAddressModel(address);
            }
        }
        // After a new address is saved the confirm data is fetched again, which rebuilds the
        // address header, the total and both lists.
        if (requestCode == AddressNewUpdateActivity.NEW_UPDATE_ADDRESS_REQUEST_CODE && resultCode == RESULT_OK) {
            getCartConfirmInfo();
        }

    }

    /**
     * Needs the loaded model. Example: total_price 120 with chosen coupons priced 10 and 15.5
     * gives 94.5.
     */
    public void updateTotalPrice() {
        float tmp = model.total_price;
        for (Coupon coupon : usedCoupon) {
            tmp -= coupon.price;
        }
        totalPrice = tmp;
    }
}
