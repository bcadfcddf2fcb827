/*
 * Shows one product's detail screen: an image banner, prices, a store summary, coupons and a cart
 * badge, plus two tabs for the detail and reviews fragments. onResume calls queryData, whose
 * success callback stores the response in model and goodsDetail, passes it to setGoodsModel,
 * setStoreModel and setCoupon, and registers the scroll listener. The buy, cart and size taps open
 * one bottom sheet that is built once; there the user picks one option per attribute group into
 * selectIds, and once every group is chosen getGoodsInfoByAttr fetches that spec's price, stock
 * and image. The sheet's buttons send the goods id, the joined option ids and the quantity to the
 * add-to-cart request, and buy-now then opens the order confirmation screen with the returned cart
 * entry. Scrolling to the exact bottom while the review tab is showing asks that fragment to load
 * more.
 */
package com.weltano.platform.shopping;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.BannerPagerAdapter;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.helper.FragmentHelper;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ThemeUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.CircleIndicator;
import com.dortatix.library.widget.DiverItemDecoration;
import com.dortatix.library.widget.NoScrollRecyclerView;
import com.dortatix.library.widget.flowlayout.FlowLayout;
import com.dortatix.library.widget.flowlayout.TagAdapter;
import com.dortatix.library.widget.flowlayout.TagFlowLayout;
import com.weltano.platform.App;
import com.weltano.platform.common.LargeImageActivity;
import com.weltano.platform.main.GateActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.main.MainActivity;
import com.weltano.platform.main.RongYunUtil;
import com.weltano.platform.main.ShoppingCartConfimAcitiviy;
import com.weltano.platform.main.ShoppingCartFragment;
import com.weltano.platform.shopping.bean.CommodityDetail;
import com.weltano.platform.shopping.dialog.CouponDialogFragment;
import com.weltano.platform.shopping.widget.NumImageView;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommodityActivity extends BaseAppCompatActivity implements  NestedScrollView.OnScrollChangeListener  {
    /**
     * Intent extra key for the goods id; queryData reads it with a default of 0, so a missing
     * extra requests goods id 0.
     */
    public static final String GOODS_ID = "goods.id";


    @BindView(R.id.shop_icon_view_pager)
    ViewPager mShopIconViewPager;
    @BindView(R.id.shop_icon_indicator)
    CircleIndicator mShopIconIndicator;
    @BindView(R.id.tv_commodity_detail_name)
    TextView mTvCommodityDetailName;
    @BindView(R.id.tv_commodity_detail_price_now)
    TextView mTvCommodityDetailPriceNow;
    @BindView(R.id.tv_commodity_detail_price)
    TextView mTvCommodityDetailPrice;
    @BindView(R.id.tv_commodity_detail_deliver_price)
    TextView mTvCommodityDetailDeliverPrice;
    @BindView(R.id.tv_commodity_detail_sales)
    TextView mTvCommodityDetailSales;
    @BindView(R.id.iv_commodity_detail_store_icon)
    ImageView mIvCommodityDetailStoreIcon;
    @BindView(R.id.tv_commodity_detail_store_name)
    TextView mTvCommodityDetailStoreName;
    @BindView(R.id.tv_store_all_goods)
    TextView mTvStoreAllGoods;
    @BindView(R.id.tv_store_new_goods)
    TextView mTvStoreNewGoods;
    @BindView(R.id.tv_store_follow)
    TextView mTvStoreFollow;
    @BindView(R.id.tv_store_evaluate)
    TextView mTvStoreEvaluate;
    @BindView(R.id.tv_goto_store)
    TextView mTvGotoStore;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.btn_buy_goods)
    Button mBtnBuyGoods;
    @BindView(R.id.layout_show_coupon)
    RelativeLayout mLayoutShowCoupon;
    @BindView(R.id.couponRecyclerView)
    NoScrollRecyclerView mCouponRecyclerView;
    @BindView(R.id.iv_cart)
    NumImageView ivCart;
    @BindView(R.id.tv_commodity_collection)
    TextView mTvCommodityCollection;
    @BindView(R.id.scroll)
    NestedScrollView scrollView;

    /**
     * Last detail response, and it may be null; showDialogBuy does nothing while it is null, and
     * the attribute callbacks read model.attrs.
     */
    private CommodityDetail model;
    /**
     * Store id set by setStoreModel and sent to the store screen; it stays 0 until a response with
     * a store arrives.
     */
    private int storeId;

    /* 商品规格数据集合 */
    private List<CommodityDetail.AttrsBean> groupIds = new ArrayList<>();
    /* 已选中的商品属性：规格id -> 选项id */
    private Map<Integer, Integer> selectIds = new HashMap<>();

    /**
     * Shows either tab fragment in content_frame by class simple name; the tab listener and
     * onScrollChange both look fragments up by that name.
     */
    private FragmentHelper mFragmentHelper;
    /**
     * Points at the same response as model but is only replaced by a non-null result, so an empty
     * reload keeps the previous data for coupons, collection and chat.
     */
    private CommodityDetail goodsDetail;

    /**
     * Replaced on every coupon tap; addUserCoupon dismisses whichever sheet was built last.
     */
    private BottomSheetDialog couponDialog;
    /**
     * Built on the first showDialogBuy and reused afterwards, so its attribute choices and
     * quantity survive later openings and reloads.
     */
    private BottomSheetDialog buyDialog;

    /**
     * true means the next successful addCollection shows the common_star_theme_ic icon and the
     * first toast; false switches back to the collect icon. setGoodsModel derives it from the
     * server flag, and every successful toggle flips it.
     */
    private boolean isCollection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_commodity);
        // bind must follow setContentView, because it looks the @BindView ids up in the inflated
        // layout.
        ButterKnife.bind(this);

        hideToolBar();
        //沉浸式状态栏
        ThemeUtil.translucentStatusBar(mActivity);


        // The helper starts empty; setGoodsModel adds both tab fragments after the first
        // successful load.
        mFragmentHelper = new FragmentHelper(mActivity, getSupportFragmentManager(), R.id.content_frame);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows the detail fragment, and any other position shows the reviews
                // fragment.
                if (tab.getPosition() == 0) {
                    mFragmentHelper.show(CommodityDetailedFragment.class.getSimpleName());
                } else {
                    mFragmentHelper.show(CommodityGradeFragment.class.getSimpleName());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void queryData() {
        // An empty user id is sent as "0", so a logged-out user can still load the detail.
        final String uid = GateHelper.getUserId(this);
        HttpUtil.startRetrofitCall(mActivity, true, App.getShoppingApiService().getCommodityDetail(getIntent().getIntExtra(GOODS_ID, 0),
                TextUtils.isEmpty(uid)?"0":uid), new RxRetrofitCallback<CommodityDetail>() {
            @Override
            public void onSuccess(CommodityDetail model, Object cookie) {
                // model is replaced even by a null response, which makes showDialogBuy do nothing
                // until a later load succeeds; goodsDetail keeps the previous non-null value.
                CommodityActivity.this.model = model;
                if(model != null) {
                    goodsDetail = model;
                    if (model.goods != null) {
                        setGoodsModel(model.goods);
                    }
                    if (model.store != null) {
                        setStoreModel(model.store);
                    }

                    // A null or empty coupon list leaves any earlier coupon strip as it was.
                    if (model.coupon != null && model.coupon.size() > 0) {
                        setCoupon(model.coupon);
                    }

                    // The badge takes the server count on each reload, replacing the local
                    // increments made after add-to-cart or buy-now.
                    ivCart.setNum(model.cart_number);

                    // The listener is attached after every non-null response; setting it again
                    // just replaces the same listener.
                    scrollView.setOnScrollChangeListener(CommodityActivity.this);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on resume refreshes the collection state and cart count after returning from
        // login or the cart. Each successful reload also runs setGoodsModel, which adds the tab
        // fragments on the first load only.
        queryData();
    }

    @OnClick({R.id.iv_back, R.id.iv_cart,  R.id.select_size_view, R.id.btn_buy_goods, R.id.btn_cart_goods, R.id.layout_show_coupon, R.id.tv_customer_service, R.id.tv_goto_store, R.id.tv_commodity_collection})
    public void onViewClicked(View view) {
        // All three buy entry points open the same sheet; the button pressed inside it decides
        // between buy-now and add-to-cart.
        switch (view.getId()) {
            case R.id.select_size_view:
                showDialogBuy();
                break;
            case R.id.btn_buy_goods:
                showDialogBuy();
                break;
            case R.id.btn_cart_goods:
                showDialogBuy();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_cart:
                // An empty user id counts as logged out, and the login screen opens instead of the
                // cart.
                if(!TextUtils.isEmpty(GateHelper.getUserId(mActivity))){
                    Intent i = new Intent(mActivity, MainActivity.class);
                    i.setAction("TO_SHOPPING_CART");
                    startActivity(i);
                }else{
                    Utils.startIntent(mActivity, GateActivity.class);
                }

                break;

            case R.id.layout_show_coupon:
                setDialogCoupon();
                break;

            case R.id.tv_commodity_collection:
                if(TextUtils.isEmpty(GateHelper.getUserId(mActivity))){
                    Utils.startIntent(mActivity, GateActivity.class);
                }else {
                    addCollection();
                }
                break;

            case R.id.tv_customer_service:
                // Chat needs a logged-in user, and it opens only once goodsDetail and its store
                // have loaded; otherwise the tap has no effect.
                String custId = GateHelper.getUserId(CommodityActivity.this);
                if(TextUtils.isEmpty(custId))
                {
                    ToastUtil.showLongToast(CommodityActivity.this, "请先登录!");
                    Utils.startIntent(CommodityActivity.this, GateActivity.class);
                }else{
                    if(goodsDetail != null && goodsDetail.store != null){
                        RongYunUtil.startConversation(CommodityActivity.this,
                                String.valueOf(goodsDetail.store.uid), "正在与"+goodsDetail.store.plat_nickname+"聊天");
                    }
                }

                break;
            case R.id.tv_goto_store:
                // storeId is still 0 if no store has loaded yet.
                startActivity(new Intent(mActivity, ShopStoreInfoActivity.class).putExtra(ShopStoreInfoActivity.STORE_ID, storeId));
                break;
        }
    }

    /**
     * The same request is sent for adding and removing. The response body is ignored, and the
     * local isCollection flag decides which toast and icon appear. Worked: with the flag true, a
     * success shows the star icon and sets the flag to false, so the next successful tap shows the
     * collect icon. Nothing is sent before goods data exists.
     */
    private void addCollection() {
        if(goodsDetail != null && goodsDetail.goods != null){
            HttpUtil.startRetrofitCall(mActivity, true, App.getShoppingApiService().addCollection(GateHelper.getUserId(mActivity), goodsDetail.goods.id), new RxRetrofitCallback<JsonElement>() {
                @Override
                public void onSuccess(JsonElement model, Object cookie) {
                    if(isCollection){
                        ToastUtil.showShortToast(mActivity, "收藏成功");
                        Utils.setCompoundDrawables(mActivity, R.mipmap.common_star_theme_ic, mTvCommodityCollection, 48);
                    }else{
                        ToastUtil.showShortToast(mActivity, "取消收藏成功");
                        Utils.setCompoundDrawables(mActivity, R.mipmap.shopping_commodity_collect_icon, mTvCommodityCollection, 48);
                    }
                    isCollection= !isCollection;
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtil.showShortToast(mActivity, msg);
                }
            });
        }
    }

    /**
     * index is the adapter position of the tapped coupon. On success that coupon is removed from
     * goodsDetail.coupon, and the current sheet is dismissed so the next tap builds a new sheet
     * from the shortened list before the claim notice fragment is shown.
     */
    private void addUserCoupon(int couponId, final int index) {
        HttpUtil.startRetrofitCall(mActivity, true, App.getShoppingApiService().addUserCoupon(GateHelper.getUserId(mActivity), couponId), new RxRetrofitCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement model, Object cookie) {
                goodsDetail.coupon.remove(index);
                couponDialog.dismiss();

                /*提示领取优惠券*/
                CouponDialogFragment dialogFragment = new CouponDialogFragment();
                dialogFragment.show(getSupportFragmentManager(), CouponDialogFragment.class.getSimpleName());
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    /**
     * The sheet and its BuyViewHolder are built only on the first call. Later calls only show the
     * sheet, so its price, image, stock and attribute list reflect the detail as it was at that
     * first build.
     */
    private void showDialogBuy() {
        if(model == null){
            return;
        }

        if (buyDialog == null) {
            View buyView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_bottom_shopping_detail_goods_attrs, null);
            buyDialog = new BottomSheetDialog(mActivity);
            // The braces after setContentView form a plain block; everything inside runs only on
            // the first build.
            buyDialog.setContentView(buyView);{
                final BuyViewHolder viewHolder = new BuyViewHolder(buyView, buyDialog, mActivity);
                viewHolder.mTvAttrsGoodsPriceNow.setText(mTvCommodityDetailPriceNow.getText());
                // The struck-through original price is copied only when the main screen shows it,
                // which happens once a nonzero now_money has loaded.
                if (mTvCommodityDetailPrice.getVisibility() == View.VISIBLE) {
                    viewHolder.mTvAttrsGoodsPrice.setPaintFlags(viewHolder.mTvAttrsGoodsPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolder.mTvAttrsGoodsPrice.setText(mTvCommodityDetailPrice.getText());
                    viewHolder.mTvAttrsGoodsPrice.setVisibility(View.VISIBLE);
                }

                if(goodsDetail != null && goodsDetail.goods != null){
                    viewHolder.setGoodsId(goodsDetail.goods.id);
                    if(goodsDetail.goods.icon != null && goodsDetail.goods.icon.size() > 0){
                        ImageUtil.displayDefault(mActivity, goodsDetail.goods.icon.get(0), viewHolder.mTvAttrsGoodsPic);
                    }
                    // Worked: a stock of 12 gives "库存12件". This is the goods-level stock until a
                    // full attribute choice replaces it with the chosen spec's stock.
                    viewHolder.mTvAttrsGoodsStock.setText(new StringBuffer("库存").append(goodsDetail.goods.stock).append("件").toString());
                }

                if(goodsDetail != null && goodsDetail.attrs != null && goodsDetail.attrs.size() > 0){
                    // groupIds now refers to the same attrs list; buildGoodsIdsStr iterates it so
                    // the ids come out in group order.
                    groupIds = goodsDetail.attrs;
                    viewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                    viewHolder.mRecyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, com.dortatix.library.R.color.default_layout_color), 1));
                    viewHolder.mRecyclerView.setAdapter(new SimpleRecyclerAdapter<CommodityDetail.AttrsBean>(R.layout.item_shopping_goods_detail_attrs)
                            .setDataList(goodsDetail.attrs)
                            .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<CommodityDetail.AttrsBean>() {
                                @Override
                                public void onBindViewHolder(final int position, final CommodityDetail.AttrsBean attrsBean, final View view) {

                                    TextView tvTypeName = ButterKnife.findById(view, R.id.tv_attrs_type_name);
                                    tvTypeName.setText(attrsBean.name);

                                    TagFlowLayout tagFlowLayout = ButterKnife.findById(view, R.id.tag_flow_layout);
                                    tagFlowLayout.setTag(R.id.tag_flow_layout, position);
                                    tagFlowLayout.setAdapter(new TagAdapter<CommodityDetail.AttrsBean.ListBean>(attrsBean.list) {
                                        @Override
                                        public View getView(FlowLayout parent, int position, CommodityDetail.AttrsBean.ListBean item) {
                                            TextView tvName = (TextView) View.inflate(mActivity, R.layout.item_shopping_goods_detail_attrs_type, null);
                                            tvName.setText(item.name);

                                            return tvName;
                                        }
                                    });

                                    tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                        @Override
                                        public boolean onTagClick(View view, int positions, FlowLayout parent) {
                                            // Tapping the option already chosen for a group
                                            // deselects that group; tapping any other option
                                            // replaces the group's choice. Worked: group 3 holds
                                            // option 7; tapping 7 removes key 3, and tapping 8
                                            // maps 3 to 8.
                                            if (selectIds.containsKey(attrsBean.id) && selectIds.get(attrsBean.id) == attrsBean.list.get(positions).id) {
                                                selectIds.remove(attrsBean.id);
                                            } else {
                                                selectIds.put(attrsBean.id, attrsBean.list.get(positions).id);
                                            }

                                            // Keys are always group ids, so this holds only when
                                            // every group has a choice. The lookup then runs again
                                            // after each later change while all groups stay
                                            // chosen; deselecting any group stops it.
                                            if (selectIds.keySet().size() >= model.attrs.size()) {

                                                getGoodsInfoByAttr(viewHolder.mTvAttrsGoodsPic, viewHolder.mTvAttrsGoodsPriceNow, viewHolder.mTvAttrsGoodsStock, viewHolder.mRecyclerView);

                                            }

                                            return true;
                                        }
                                    });

                                }
                            }));

                    // Runs the lookup straight away if selectIds already covers every group when
                    // the sheet is first built.
                    if (selectIds.keySet().size() >= model.attrs.size()) {

                        getGoodsInfoByAttr(viewHolder.mTvAttrsGoodsPic, viewHolder.mTvAttrsGoodsPriceNow, viewHolder.mTvAttrsGoodsStock, viewHolder.mRecyclerView);

                    }

                }


            }

        }


        buyDialog.show();
    }


    /* 通过goodsId和ids获取规格信息 */

    private void getGoodsInfoByAttr(final ImageView icon, final TextView price, final TextView stock, final RecyclerView attrsLayout) {
        // Made non-clickable for the duration of the request, and restored on both success and
        // failure.
        attrsLayout.setClickable(false);
        // Worked: two groups in model.attrs order with choices 5 and 9 build "5,9,", and the
        // substring drops the trailing comma to give "5,9". Callers only reach here with at least
        // one group; an empty builder would make the end index -1.
        StringBuilder sb = new StringBuilder();
        for (CommodityDetail.AttrsBean attrs : model.attrs) {
            sb.append(selectIds.get(attrs.id)).append(",");
        }
        String ids = sb.toString().substring(0, sb.toString().length() - 1);
        HttpUtil.startRetrofitCall(mActivity, false, App.getShoppingApiService().getGoodsInfoByAttr(goodsDetail.goods.id, ids), new RxRetrofitCallback<GoodsInfoBean>() {
            @Override
            public void onSuccess(GoodsInfoBean model, Object cookie) {
                // The spec price is shown as the server sends it, without the ￥ formatting used
                // for the main-screen prices.
                price.setText(model.price);

                // The chosen spec's own stock.
                stock.setText(new StringBuffer("库存").append(model.stock).append("件").toString());

                ImageUtil.displayDefault(mActivity, model.icon, icon);

                attrsLayout.setClickable(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, "商品信息获取失败，请稍后重试！");

                attrsLayout.setClickable(true);
            }
        });
    }

    /**
     * Non-static inner class, so its click handlers can read the activity's selectIds, groupIds,
     * model and cart badge. It holds the quantity and the goods id sent with the cart request.
     */
    class BuyViewHolder {
        @BindView(R.id.iv_attrs_goods_pic)
        ImageView mTvAttrsGoodsPic;
        @BindView(R.id.tv_attrs_goods_price_now)
        TextView mTvAttrsGoodsPriceNow;
        @BindView(R.id.tv_attrs_goods_price)
        TextView mTvAttrsGoodsPrice;
        @BindView(R.id.tv_attrs_goods_stock)
        TextView mTvAttrsGoodsStock;
        @BindView(R.id.iv_del_goods_num)
        ImageView mIvDelGoodsNum;
        @BindView(R.id.tv_goods_num)
        TextView mTVGoodsNum;
        @BindView(R.id.iv_add_goods_num)
        ImageView mIvAddGoodsNum;
        @BindView(R.id.dialog_btn_buy_goods)
        Button mDialogBtnBuyGoods;
        @BindView(R.id.dialog_btn_add_cart)
        Button mDialogBtnAddCart;
        @BindView(com.dortatix.library.R.id.recycler_view)
        RecyclerView mRecyclerView;
        /**
         * Set from goodsDetail when the sheet is built; it stays 0 if the detail had no goods.
         */
        private int goodsId;
        /**
         * Comma-wrapped list of chosen option ids in group order, rebuilt by buildGoodsIdsStr
         * before each request. Worked: choices 5 and 9 give ",5,9,"; goods with no groups send ","
         * alone.
         */
        private String goodsIds = ",";
        /**
         * Starts at 1, and the plus and minus buttons keep it within 1..99. It persists across
         * openings because the holder is reused.
         */
        private int goodsNum = 1;
        /**
         * Shadows the activity's buyDialog field; both refer to the same sheet because
         * showDialogBuy passes it in.
         */
        private BottomSheetDialog buyDialog;
        private AppCompatActivity mActivity;

        BuyViewHolder(View view, BottomSheetDialog buyDialog, AppCompatActivity activity) {
            this.buyDialog = buyDialog;
            mActivity = activity;
            // Binding here wires this holder's fields and routes the five taps to
            // onViewHolderClicked.
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.iv_del_goods_num, R.id.iv_add_goods_num, R.id.dialog_btn_buy_goods, R.id.dialog_btn_add_cart, R.id.iv_close_dialog})
        public void onViewHolderClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_close_dialog:
                    buyDialog.dismiss();
                    break;
                case R.id.iv_del_goods_num:
                    // Worked: at 1 a minus tap only shows a toast and leaves the count unchanged;
                    // at 99 a plus tap does the same, so the count never leaves 1..99.
                    if (goodsNum <= 1) {
                        ToastUtil.showShortToast(mIvAddGoodsNum.getContext(), "最低数量为1");
                    } else {
                        goodsNum--;
                        mTVGoodsNum.setText(String.valueOf(goodsNum));
                    }
                    break;
                case R.id.iv_add_goods_num:
                    if (goodsNum >= 99) {
                        ToastUtil.showShortToast(mIvAddGoodsNum.getContext(), "最高数量为99");
                    } else {
                        goodsNum++;
                        mTVGoodsNum.setText(String.valueOf(goodsNum));
                    }

                    break;
                case R.id.dialog_btn_buy_goods:
                    // checkSelectAttr is true when attribute groups exist but not every group has
                    // a choice, so this branch blocks the action; goods without groups pass
                    // straight through.
                    if(checkSelectAttr()) {        //检验用户是否已选择全部属性
                        ToastUtil.showLongToast(CommodityActivity.this, "请先选择属性!");
                        return;
                    }
                    // The ids are rebuilt from the current choices before the request reads
                    // goodsIds.
                    buyDialog.dismiss();
                    buildGoodsIdsStr();
                    buyNow();
                    break;
                case R.id.dialog_btn_add_cart:
                    if(checkSelectAttr()) {        //检验用户是否已选择全部属性
                        ToastUtil.showLongToast(CommodityActivity.this, "请先选择属性!");
                        return;
                    }
                    buyDialog.dismiss();
                    buildGoodsIdsStr();
                    addUserCart();
                    break;
            }
        }

        /**
         * Iterates groupIds, which is only assigned when the goods have attributes. A group
         * without a choice would append "null", but both callers first pass checkSelectAttr.
         */
        private void buildGoodsIdsStr() {
            goodsIds = ",";
            StringBuilder sb = new StringBuilder();
            sb.append(",");
            for (CommodityDetail.AttrsBean attr : groupIds) {
                sb.append(selectIds.get(attr.id)).append(",");
            }

            goodsIds = sb.toString();
        }

        private boolean checkSelectAttr() {
            // Keys are always group ids taken from attrs, so an equal count means every group has
            // a choice.
            return model != null && model.attrs != null && model.attrs.size()!=0 && selectIds.keySet().size() != model.attrs.size();
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsIds(String goodsIds) {
            this.goodsIds = goodsIds;
        }

        /**
         * On success the badge is raised locally by goodsNum; the next reload replaces it with the
         * server count.
         */
        private void addUserCart() {
            HttpUtil.startRetrofitCall(mActivity, true, App.getShoppingApiService()
                    .addUserCart(GateHelper.getUserId(mActivity), goodsId, goodsIds, goodsNum), new RxRetrofitCallback<JsonElement>() {
                @Override
                public void onSuccess(JsonElement model, Object cookie) {
                    ivCart.setNum(ivCart.getNum() + goodsNum);
                    ToastUtil.showShortToast(mActivity, "加入购物车成功");
                    buyDialog.dismiss();
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtil.showShortToast(mActivity, msg);
                }
            });
        }

        /**
         * Sends the same add-to-cart request as addUserCart. The response is turned into one
         * CheckedBean and passed as a one-element JSON array under CHECK_IDS to the confirmation
         * screen.
         */
        private void buyNow() {
            HttpUtil.startRetrofitCall(mActivity, true, App.getShoppingApiService()
                    .addUserCart(GateHelper.getUserId(mActivity), goodsId, goodsIds, goodsNum), new RxRetrofitCallback<JsonElement>() {
                @Override
                public void onSuccess(JsonElement model, Object cookie) {
                    ivCart.setNum(ivCart.getNum() + goodsNum);
                    buyDialog.dismiss();
                    Intent i = new Intent(mActivity, ShoppingCartConfimAcitiviy.class);
                    final Gson gson = new Gson();
                    // Treats the body as a quoted JSON string holding an escaped object: dropping
                    // the outer quotes and all backslashes leaves object text that Gson can parse.
                    final String str = model.toString().substring(1, model.toString().length() - 1).replaceAll("\\\\", "");
                    final ShoppingCartFragment.CheckedBean bean = gson.fromJson(str, ShoppingCartFragment.CheckedBean.class);
                    String data = gson.toJson(new ShoppingCartFragment.CheckedBean[]{bean});
                    i.putExtra("CHECK_IDS", data);
                    startActivity(i);
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtil.showShortToast(mActivity, msg);
                }
            });
        }
    }

    /**
     * Fills the horizontal coupon strip, one row per coupon, built from its money threshold and
     * price. Both values are parsed with Float.valueOf, which throws NumberFormatException on
     * non-numeric text.
     */
    public void setCoupon(List<CommodityDetail.CouponBean> couponList){
        mCouponRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mCouponRecyclerView.setAdapter(new SimpleRecyclerAdapter<CommodityDetail.CouponBean>(R.layout.item_shopping_goods_detail_coupon)
                .setDataList(couponList)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<CommodityDetail.CouponBean>() {
                    @Override
                    public void onBindViewHolder(int position, CommodityDetail.CouponBean couponBean, View view) {
                        TextView tvCoupon = ButterKnife.findById(view, R.id.tv_goods_detail_coupon_name);
                        tvCoupon.setText(Utils.getCombinationValue("满", Utils.moneyNumber(Float.valueOf(couponBean.money)), "减", Utils.moneyNumber(Float.valueOf(couponBean.price))));

                    }
                }));
    }

    /**
     * A new sheet is built on every tap from goodsDetail.coupon. Does nothing until detail has loaded.
     * Claiming a coupon requires login and otherwise opens the login screen.
     */
    private void setDialogCoupon() {
        if (goodsDetail == null) {
            return;
        }
        // A fresh sheet is inflated on every tap and replaces couponDialog, so that field always
        // refers to the newest sheet.
        View couponView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_bottom_shopping_detailed_select_coupon, null);
        RecyclerView couponRecyclerView = ButterKnife.findById(couponView, com.dortatix.library.R.id.recycler_view);
        couponRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        couponRecyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, com.dortatix.library.R.color.default_layout_color), 10));
        couponRecyclerView.setAdapter(new SimpleRecyclerAdapter<CommodityDetail.CouponBean>(R.layout.item_bottom_shopping_detailed_select_coupon)
                .setDataList(goodsDetail.coupon)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<CommodityDetail.CouponBean>() {
                    @Override
                    public void onBindViewHolder(final int position, final CommodityDetail.CouponBean coupon, View view) {
                        // A new holder binds the row view on each bind; the position captured here
                        // is the index that addUserCoupon later removes.
                        final CouponViewHolder viewHolder = new CouponViewHolder(view);
                        viewHolder.setModel(coupon);
                        viewHolder.setOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(TextUtils.isEmpty(GateHelper.getUserId(mActivity))){
                                    Utils.startIntent(mActivity, GateActivity.class);
                                }else{
                                    addUserCoupon(coupon.id, position);
                                }
                            }
                        });
                    }
                }));

        couponDialog = new BottomSheetDialog(mActivity);
        couponDialog.setContentView(couponView);
        // The close icon is looked up directly in the sheet view, because CouponViewHolder does
        // not bind it.
        ButterKnife.findById(couponView, R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                couponDialog.dismiss();
            }
        });
        couponDialog.show();
    }

    /**
     * Static, so it holds no activity reference; the claim behaviour is passed in through
     * setOnClick.
     */
    static class CouponViewHolder {
        @BindView(R.id.tv_receive_coupon)
        TextView tvReceiveCoupon;
        @BindView(R.id.tv_coupon_price)
        TextView tvCouponPrice;
        @BindView(R.id.tv_coupon_money)
        TextView tvCouponMoney;
        @BindView(R.id.tv_coupon_time)
        TextView tvCouponTime;

        CouponViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * price fills the amount line and money the threshold line. Both must parse as floats.
         */
        private void setModel(CommodityDetail.CouponBean couponBean) {
            tvCouponPrice.setText(Utils.moneyNumber("￥%.2f", Float.valueOf(couponBean.price)));
            tvCouponMoney.setText(Utils.getCombinationValue("优惠券\n满", Utils.moneyNumber(Float.valueOf(couponBean.money)), "可用"));
            // The start and end values are appended exactly as the server sends them.
            tvCouponTime.setText(new StringBuffer("有效期:").append(couponBean.startTime).append("至").append(couponBean.endTime));
        }

        private void setOnClick(View.OnClickListener onClick) {
            tvReceiveCoupon.setOnClickListener(onClick);
        }
    }


    /**
     * Runs after every successful load. Worked price case: now_money 79 with money 99 shows ￥79.00
     * with ￥99.00 struck through; now_money 0 shows only ￥99.00.
     */
    private void setGoodsModel(final CommodityDetail.GoodsBean goodsBean) {
        if (goodsBean.icon != null && goodsBean.icon.size() > 0) {
            // A new banner adapter is set on each load; tapping an image opens it in
            // LargeImageActivity through the imageUrl extra.
            BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(goodsBean.icon);
            bannerPagerAdapter.setOnItemClickListener(new BannerPagerAdapter.OnItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    Intent intent=new Intent(CommodityActivity.this,LargeImageActivity.class);
                    intent.putExtra("imageUrl", goodsBean.icon.get(position));
                    startActivity(intent);
                }
            });
            bannerPagerAdapter.setOnInstantiateItemListener(new BannerPagerAdapter.OnInstantiateItemListener() {
                @Override
                public void instantiateItem(ImageView imageView, String imageUrl) {
                    ImageUtil.displayDefault(mActivity,imageUrl,imageView);
                }
            });
            mShopIconViewPager.setAdapter(bannerPagerAdapter);
            mShopIconIndicator.setViewPager(mShopIconViewPager);
        }

        mTvCommodityDetailName.setText(goodsBean.title);
        // A now_money of 0 means there is no discounted price.
        if(goodsBean.now_money != 0) {
            mTvCommodityDetailPriceNow.setText(Utils.moneyNumber("￥%.2f", goodsBean.now_money));
            mTvCommodityDetailPrice.setPaintFlags(mTvCommodityDetailPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mTvCommodityDetailPrice.setText(Utils.moneyNumber("￥%.2f", goodsBean.money));
            mTvCommodityDetailPrice.setVisibility(View.VISIBLE);
        }else{
            mTvCommodityDetailPriceNow.setText(Utils.moneyNumber("￥%.2f", goodsBean.money));
        }
        // Worked: a deliver value of 5 gives "配送费5元".
        mTvCommodityDetailDeliverPrice.setText(new StringBuffer("配送费").append(goodsBean.deliver).append("元").toString());
        mTvCommodityDetailSales.setText(new StringBuffer("月销").append(goodsBean.sales).append("笔"));

        // The tab fragments are added on the first load only; a reload keeps the tab shown.
        if (!mFragmentHelper.isShowing(CommodityDetailedFragment.class.getSimpleName()) && !mFragmentHelper.isShowing(CommodityGradeFragment.class.getSimpleName())) {
        //商品默认页面
        mFragmentHelper.addFragmentItem(new FragmentHelper.FragmentInfo(CommodityDetailedFragment.newInstance(goodsBean.content)));

        //商品评论页面
        mFragmentHelper.addFragmentItem(new FragmentHelper.FragmentInfo(CommodityGradeFragment.newInstance(goodsBean.id, goodsDetail.label)));
        // Showing the detail fragment here makes it the visible tab after the first load.
        mFragmentHelper.show(CommodityDetailedFragment.class.getSimpleName());
        }

        //收藏状态
        if(TextUtils.isEmpty(GateHelper.getUserId(mActivity))){
            // A logged-out user gets true with no icon change, so the icon from the layout or the
            // last load stays.
            isCollection = true;
        }else {
            // Worked: a server value of 0 sets the flag to true with the collect icon; any other
            // value sets it to false with the theme star.
            if (goodsBean.isCollection == 0) {
                isCollection = true;
                Utils.setCompoundDrawables(mActivity, R.mipmap.shopping_commodity_collect_icon, mTvCommodityCollection, 48);
            } else {
                isCollection = false;
                Utils.setCompoundDrawables(mActivity, R.mipmap.common_star_theme_ic, mTvCommodityCollection, 48);
            }
        }
    }

    private void setStoreModel(CommodityDetail.StoreBean storeBean) {
        ImageUtil.displayDefault(mActivity, storeBean.avatar, mIvCommodityDetailStoreIcon);
        mTvCommodityDetailStoreName.setText(storeBean.nickname);
        mTvStoreAllGoods.setText(storeBean.goodsAmount);
        mTvStoreFollow.setText(storeBean.follow);
        mTvStoreNewGoods.setText(storeBean.newGoodsAmount);
        mTvStoreEvaluate.setText(storeBean.evaluate);
        // Kept for the go-to-store tap.
        storeId = storeBean.id;
    }


    /**
     * Response of the attribute lookup. Only price, icon and stock are read.
     */
    public class GoodsInfoBean {
        public String id;

        /* 商品Id */
        public String goods_id;
         /* 规格id拼接 */
        public String ids;
         /* 规格名 */
        public String name;
         /* 商品价格 */
        public String price;

        /**
         * Image URL of the chosen spec, loaded into the sheet's picture.
         */
        public String icon;

        /**
         * Spec stock as text, shown inside the stock label.
         */
        public String stock;

    }

    /**
     * Measures only the last child. Worked: child bottom 2000, view height 800 and scrollY 1200
     * give d = 0, the exact bottom; any other offset does nothing. The returned fragment is cast
     * to the review type found under that name.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View view = v.getChildAt(v.getChildCount() - 1);
        int d=view.getBottom();
        d -= (v.getHeight() + scrollY);
        if (d == 0 && mFragmentHelper.isShowing(CommodityGradeFragment.class.getSimpleName())) {
                CommodityGradeFragment fragment= (CommodityGradeFragment) mFragmentHelper.getFragment(CommodityGradeFragment.class.getSimpleName());
                fragment.loadMore();
        }
    }
}
