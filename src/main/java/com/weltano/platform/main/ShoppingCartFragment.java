/*
 * Shows the user's shopping cart as a pull-to-refresh list of stores, each with a nested list of
 * goods, and lets the user select, count, delete and check out items. Cart data is fetched in
 * onResume and on pull-down. The CartBean list held by mStoreAdapter is the shared state: click
 * handlers change its selection flags and amounts, then call notifyDataSetChanged so rows rebind.
 * Store rows build their own goods adapter on every bind, and each goods bind recomputes the
 * bottom total through updateCheckedPrice. Checkout collects selected goods into CheckedBean
 * objects, checks each store's minimum order, and passes them as JSON to the confirm screen.
 */
package com.weltano.platform.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.fragment.BaseAppCompatFragment;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshBase;
import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.DiverItemDecoration;
import com.dortatix.library.widget.NoScrollRecyclerView;
import com.weltano.platform.App;
import com.weltano.platform.common.NumberFormatHelper;
import com.weltano.platform.main.bean.CartBean;
import com.weltano.platform.orderdelivery.CommodityDetailsActivity;
import com.weltano.platform.orderdelivery.RestaurantActivity;
import com.weltano.platform.shopping.CommodityActivity;
import com.weltano.platform.shopping.ShopStoreInfoActivity;
import com.weltano.platform.shopping.widget.SwipeMenuLayout;
import com.weltano.platform.supermarket.SuperMarketDetailActivity;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only pull-down refresh is enabled in onViewCreated, which is why onPullUpToRefresh is left
 * empty.
 */
public class ShoppingCartFragment extends BaseAppCompatFragment
        implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    @BindView(R.id.btn_cart_check_num)
    Button mBtnCartCheckNum;
    @BindView(R.id.tv_cart_check_price)
    TextView mTvCartCheckPrice;
    @BindView(R.id.rl)
    RelativeLayout mBottomLayout;
    @BindView(com.dortatix.library.R.id.pull_recycler_view)
    PullToRefreshRecyclerView mPullRecyclerView;
    @BindView(R.id.checkBox_cart)
    CheckBox mCheckBoxCart;
    @BindView(io.rong.imkit.R.id.title)
    FrameLayout mTitle;

    /**
     * Store-level adapter. Its data list is the cart model that handlers read by position and
     * change in place before calling notifyDataSetChanged.
     */
    private SimpleRecyclerAdapter<CartBean> mStoreAdapter;
    Unbinder unbinder;
    /**
     * Rebuilt on each checkout press by getAllChecked and then serialized for the confirm screen.
     */
    private ArrayList<CheckedBean> checkedBeans=new ArrayList<>();

    public static ShoppingCartFragment newInstance() {
        return new ShoppingCartFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_shopping_cart, container, false);
        // Binding must follow inflation and come before onViewCreated, which uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitle.setVisibility(View.VISIBLE);
        // The pull wrapper holds the real RecyclerView, which receives the layout manager, divider
        // and adapter.
        RecyclerView mRecyclerView = mPullRecyclerView.getRefreshableView();
        mPullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, R.color.lighter_gray), 10));
        // The store adapter is created here, so getCartData and the other handlers rely on
        // onViewCreated having run first.
        mRecyclerView.setAdapter(mStoreAdapter = new SimpleRecyclerAdapter<>(R.layout.item_shopping_commodity_store_cart)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<CartBean>() {
                    @Override
                    public void onBindViewHolder(final int position, final CartBean cartBean, View view) {
                        // A fresh holder is bound to the row view on every bind, so its listeners
                        // and its goods adapter are replaced each time the row is shown.
                        final StoreViewHolder storeViewHolder = new StoreViewHolder(view);
                        storeViewHolder.setModel(cartBean, position);
                        storeViewHolder.cartStoreCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Store checkbox: sets every goods flag in the store to the box
                                // state and mirrors it on the store. It then rebinds all rows and
                                // recomputes the select-all box from the stores.
                                setChecked(mStoreAdapter.getDataList().get(position), storeViewHolder.cartStoreCheck.isChecked());
                                mStoreAdapter.getDataList().get(position).isStoreSelect= storeViewHolder.cartStoreCheck.isChecked();
                                mStoreAdapter.notifyDataSetChanged();
                                isChecked(mStoreAdapter.getDataList());
                            }
                        });
                        // A new goods adapter is made for each store bind. The delete callback
                        // captures it to remove the item from this store's list.
                        final SimpleRecyclerAdapter<CartBean.ListBean> mGoodsAdapter = new SimpleRecyclerAdapter<>(R.layout.item_shopping_commodity_goods_cart);
                        mGoodsAdapter.setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<CartBean.ListBean>() {
                            @Override
                            public void onBindViewHolder(final int goodsPosition, final CartBean.ListBean listBean, View view) {
                                final GoodsViewHolder goodsViewHolder = new GoodsViewHolder(view);
                                // Recomputing on every goods bind keeps the bottom price and each
                                // store's total_money and total_fee current after any
                                // notifyDataSetChanged.
                                updateCheckedPrice();
                                // position here is the store's index, not the goods index, so the
                                // row's tags carry the store position.
                                goodsViewHolder.setModel(listBean,position);
                                goodsViewHolder.ivCartGoodsPic.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // type picks the detail screen. 1 opens CommodityActivity
                                        // by goods id. 2 and 3 open their detail screens with the
                                        // goods id and the store id as bid. Other values do
                                        // nothing.
                                        switch (listBean.type) {
                                            case 1:
                                                startActivity(new Intent(mActivity, CommodityActivity.class).putExtra(CommodityActivity.GOODS_ID, listBean.goods_id));
                                                break;
                                            case 2:
                                                Intent intent = new Intent(mActivity, CommodityDetailsActivity.class);
                                                intent.putExtra("good_id", listBean.goods_id);
                                                intent.putExtra("bid",mStoreAdapter.getDataList().get(position).id);
                                                mActivity.startActivity(intent);
                                                break;
                                            case 3:
                                                Intent i = new Intent(mActivity, com.weltano.platform.supermarket.CommodityDetailsActivity.class);
                                                i.putExtra("good_id", listBean.goods_id);
                                                i.putExtra("bid",mStoreAdapter.getDataList().get(position).id);
                                                mActivity.startActivity(i);
                                                break;
                                        }
                                    }
                                });
                                // The delete button sits inside the swipe menu layout, so it is
                                // found there rather than bound.
                                goodsViewHolder.cartGoodsLayout.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String uid = GateHelper.getUserId(getActivity());
                                        // An empty user id is sent as "0". The local list changes
                                        // only after the server reports success, and a failure
                                        // shows the server message.
                                        HttpUtil.startRetrofitCall(getActivity(), App.getApiService().deleteItemFromCart(TextUtils.isEmpty(uid) ? "0" : uid, listBean.id,listBean.type), new RxRetrofitCallback<JsonElement>() {
                                            @Override
                                            public void onSuccess(JsonElement model, Object cookie) {
                                                // Removal uses the items captured at bind time.
                                                // The store row is dropped when its last goods item
                                                // goes, and the select-all box is unchecked once no
                                                // stores remain.
                                                mGoodsAdapter.getDataList().remove(listBean);
                                                if (mGoodsAdapter.getDataList().size() == 0) {
                                                    mStoreAdapter.getDataList().remove(cartBean);
                                                    if (mStoreAdapter.getDataList().size() == 0) {
                                                        mCheckBoxCart.setChecked(false);
                                                    }
                                                }
                                                mStoreAdapter.notifyDataSetChanged();
                                                updateCheckedPrice();
                                            }

                                            @Override
                                            public void onFailure(int code, String msg) {
                                                ToastUtil.showLongToast(getActivity(), msg);
                                            }
                                        });
                                    }
                                });
                                goodsViewHolder.cartGoodsCheck.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Goods checkbox: stores the new flag and sets the store
                                        // flag to whether all its goods are selected. It then
                                        // refreshes the store's total_money and
                                        // isSomeGoodsSelected, recomputes select-all and rebinds.
                                        // For example, checking the last unchecked item of a store
                                        // makes isChecked(cartBean) return true.
                                        mStoreAdapter.getDataList().get(position).list.get(goodsPosition).isGoodsSelect = goodsViewHolder.cartGoodsCheck.isChecked();
                                        mStoreAdapter.getDataList().get(position).isStoreSelect=  isChecked(mStoreAdapter.getDataList().get(position));
                                        calculateCartBeanData(mStoreAdapter.getDataList().get(position));
                                        isChecked(mStoreAdapter.getDataList());
                                        mStoreAdapter.notifyDataSetChanged();
                                    }
                                });
                                goodsViewHolder.ivAddGoodsNum.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 99 is the upper bound on amount: at 99 or more a toast
                                        // is shown and no request is made.
                                        if (listBean.amount >= 99) {
                                            ToastUtil.showShortToast(mActivity, "库存仅为99,暂时不能再加了哟");
                                        } else {
                                            String uid = GateHelper.getUserId(getActivity());
                                            // The last argument 1 requests an increase. The amount
                                            // and count text change only once the server succeeds,
                                            // and then the totals are recomputed.
                                            HttpUtil.startRetrofitCall(getActivity(), App.getApiService().cartChangeNum(uid, listBean.id, listBean.type,1), new RxRetrofitCallback<JsonElement>() {
                                                @Override
                                                public void onSuccess(JsonElement model, Object cookie) {
                                                    listBean.amount++;
                                                    goodsViewHolder.tvGoodsNum.setText(String.valueOf(listBean.amount));
                                                    updateCheckedPrice();
                                                    mStoreAdapter.notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onFailure(int code, String msg) {
                                                    ToastUtil.showShortToast(mActivity, msg);
                                                }
                                            });
                                        }
                                    }
                                });

                                goodsViewHolder.ivDelGoodsNum.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The floor is 1: decreasing from 1 shows a toast instead
                                        // of calling the server, so items leave the cart only
                                        // through delete.
                                        if (listBean.amount <= 1) {
                                            ToastUtil.showShortToast(mActivity, "商品数量最低为1");
                                        } else {
                                            String uid = GateHelper.getUserId(getActivity());
                                            // Same call as the increase, but with 0 as the last
                                            // argument. On success the amount drops by one.
                                            HttpUtil.startRetrofitCall(getActivity(), App.getApiService().cartChangeNum(uid, listBean.id, listBean.type,0), new RxRetrofitCallback<JsonElement>() {
                                                @Override
                                                public void onSuccess(JsonElement model, Object cookie) {
                                                    listBean.amount--;
                                                    goodsViewHolder.tvGoodsNum.setText(String.valueOf(listBean.amount));
                                                    updateCheckedPrice();
                                                    mStoreAdapter.notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onFailure(int code, String msg) {
                                                    ToastUtil.showShortToast(mActivity, msg);
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        });
                        // Goods rows are driven by the store bean's own list, so flag and amount
                        // edits land in the shared model.
                        mGoodsAdapter.setDataList(cartBean.list);
                        // Recycled row views keep their decorations, so the divider is added only
                        // when none exists. Otherwise dividers would stack on each rebind.
                        if (storeViewHolder.goodsRecyclerView.getItemDecorationCount() == 0) {
                            storeViewHolder.goodsRecyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, R.color.lighter_gray), 2));
                        }
                        storeViewHolder.goodsRecyclerView.setAdapter(mGoodsAdapter);
                    }
                }));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows a zero total before reloading. The real total comes from updateCheckedPrice when
        // goods rows bind.
        mTvCartCheckPrice.setText(Utils.moneyNumber(0f));
        getCartData();
    }

    /**
     * Fills checkedBeans with one entry per selected goods item. Returns the name of a store whose
     * selected goods plus lunch-box fee stay under min_price, or an empty string if there is none;
     * with several such stores the last one wins. Example: total_fee 2, selected goods 15 and
     * min_price 20 give 17 < 20, so that store's name is returned.
     */
    private String getAllChecked() {
        checkedBeans.clear();
        List<CartBean> data = mStoreAdapter.getDataList();
        String unShopName="";
        for(CartBean bean:data){
            List<CartBean.ListBean> l = bean.list;
            float money=0;
            for(CartBean.ListBean listBean :l){
                if(listBean.isGoodsSelect) {
                    checkedBeans.add(new CheckedBean(listBean.id, listBean.amount, listBean.type));
                    // money must parse as a float; Float.valueOf throws NumberFormatException
                    // otherwise.
                    money+=listBean.amount*Float.valueOf(listBean.money);
                    // Marks stores with any selection. The minimum check below applies only to
                    // such stores, so unselected stores never block checkout.
                    bean.isSomeGoodsSelected=true;
                }
            }
            // total_fee is the value last written by updateCheckedPrice or
            // StoreViewHolder.setModel; it is not recomputed here.
            if((bean.total_fee+money)<bean.min_price&&bean.isSomeGoodsSelected) {
                unShopName=bean.store_name;
            }
        }
        return unShopName;
    }


    @OnClick(R.id.btn_cart_check_num)
    public void onViewClicked() {
        // Checkout requires at least one selected item and every store with a selection at or
        // above its minimum. Only then is the list sent to the confirm screen as Gson JSON under
        // CHECK_BEANS.
        String unShopName = getAllChecked();
        if(checkedBeans.size()==0){
            ToastUtil.showLongToast(getActivity(),"至少选中一件商品!");
            return;
        }
        if(unShopName.length()!=0){
            ToastUtil.showLongToast(getActivity(),unShopName+"商铺尚未达到起送标准!");
        }else {
            Intent i=new Intent(getActivity(),ShoppingCartConfimAcitiviy.class)  ;
            String data = new Gson().toJson(checkedBeans);
            i.putExtra(ShoppingCartConfimAcitiviy.CHECK_BEANS,data);
            startActivity(i);
        }
    }

    @OnClick(R.id.checkBox_cart)
    public void onCheckBox() {
        // The label shows the action the next tap will take: cancel-all when checked, select-all
        // when not.
        mCheckBoxCart.setText(mCheckBoxCart.isChecked()?"取消全选":"全选");
        // changeCartSelectAll edits flags in place. The rebind then refreshes the rows and,
        // through the goods binds, the bottom total.
        changeCartSelectAll(mStoreAdapter.getDataList(), mCheckBoxCart.isChecked());
        mStoreAdapter.notifyDataSetChanged();
    }


    /**
     * Replaces the store list as a whole. Every store row and its goods adapter are rebuilt on the
     * rebind.
     */
    private void setStoreModel(List<CartBean> storeList) {
        mStoreAdapter.setDataList(storeList);
        mStoreAdapter.notifyDataSetChanged();
    }

    /**
     * Holds one store row's views, binds them with ButterKnife and routes store-name taps to the
     * matching store screen.
     */
    class StoreViewHolder {

        @BindView(R.id.cart_store_check)
        CheckBox cartStoreCheck;
        @BindView(R.id.tv_cart_store_name)
        TextView tvCartStoreName;
        @BindView(R.id.goodsRecyclerView)
        NoScrollRecyclerView goodsRecyclerView;
        @BindView(R.id.cart_store_layout)
        LinearLayout cartStoreLayout;
        @BindView(R.id.lunch_fee)
        TextView lunchFee;
        @BindView(R.id.min_price)
        TextView minPrice;

        @BindView(R.id.fee_layout)
        LinearLayout feeLayout;
        /**
         * Kept so onViewClicked knows which store type and id to open.
         */
        private CartBean storeBean;

        StoreViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Each store row gets a vertical list for its goods.
            goodsRecyclerView.setLayoutManager(new LinearLayoutManager(goodsRecyclerView.getContext()));
        }

        /**
         * Resets visibility first because row views are reused, then shows the lunch-box fee and
         * the minimum-order hint as the bean requires. The store checkbox always ends up hidden
         * here.
         */
        private void setModel(CartBean storeBean, int position) {
            this.storeBean = storeBean;
            cartStoreLayout.setTag(R.id.cart_store_layout, position);
            cartStoreCheck.setChecked(storeBean.isStoreSelect);
            tvCartStoreName.setText(storeBean.store_name);

            cartStoreCheck.setVisibility(View.GONE);
            feeLayout.setVisibility(View.GONE);
            lunchFee.setVisibility(View.GONE);
            minPrice.setVisibility(View.GONE);

            boolean is_lunch = false;
            // Lunch-box fees apply only to stores whose type is not 1, and only selected goods
            // count. fee_type 1 charges lunch_fee per unit; fee_type 2 charges per started batch
            // of fee_num units, or once when fee_num is 0. Example: fee_type 2, lunch_fee 1.0,
            // fee_num 3 and amount 7 give 1.0 * ceil(7/3) = 3.0.
            if(storeBean.type!=1){
                float lunchBoxFee=0f;
                for(CartBean.ListBean goods:storeBean.list) {
                    if(goods.isGoodsSelect) {
                        if (goods.fee_type == 1) {
                            lunchBoxFee += goods.lunch_fee * goods.amount;
                        } else if (goods.fee_type == 2) {
                            if (goods.fee_num == 0) {
                                lunchBoxFee += goods.lunch_fee;
                            } else {
                                // Dividing by a Double keeps the fraction so ceil rounds a partial
                                // batch up; integer division would truncate it first.
                                lunchBoxFee += goods.lunch_fee * Math.ceil(goods.amount / Double.valueOf(goods.fee_num));
                            }
                        }
                    }
                    // is_lunch is checked on every goods item, selected or not, and decides
                    // whether the fee row shows.
                    if(goods.is_lunch==1){
                        is_lunch=true;
                    }
                }
                if(is_lunch) {
                    feeLayout.setVisibility(View.VISIBLE);
                    lunchFee.setVisibility(View.VISIBLE);
                    // Writes the fee back to the bean so the minimum check below and getAllChecked
                    // see it.
                    storeBean.total_fee=lunchBoxFee;
                    lunchFee.setText(Utils.moneyNumber("餐盒费:¥%.2f", lunchBoxFee));
                }
            }

            // With a positive min_price the hint first shows the full minimum. Once some goods are
            // selected, it hides when goods plus fees reach the minimum and otherwise shows the
            // shortfall. Example: min_price 20, total_money 15 and total_fee 2 show 3.00 still
            // needed.
            if (storeBean.min_price > 0) {
                minPrice.setText(Utils.moneyNumber("还差¥%.2f元起送", storeBean.min_price));
                feeLayout.setVisibility(View.VISIBLE);
                minPrice.setVisibility(View.VISIBLE);
                if(storeBean.isSomeGoodsSelected){
                    if ((storeBean.total_money+storeBean.total_fee) >= storeBean.min_price) {
                        minPrice.setVisibility(View.GONE);
                    }else {
                        minPrice.setText(Utils.moneyNumber("还差¥%.2f元起送", storeBean.min_price - storeBean.total_money-storeBean.total_fee));
                    }
                }else {minPrice.setVisibility(View.VISIBLE);
                }
            }

        }

        /**
         * Only the store name is wired. Types 1, 2 and 3 open different store screens with the
         * store id, and any other type does nothing.
         */
        @OnClick(R.id.tv_cart_store_name)
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_cart_store_name:
                    switch (storeBean.type){
                        case 1:
                            startActivity(new Intent(tvCartStoreName.getContext(), ShopStoreInfoActivity.class).putExtra(ShopStoreInfoActivity.STORE_ID, storeBean.id));
                            break;
                        case 2:
                            Intent intent = new Intent(mActivity, RestaurantActivity.class);
                            intent.putExtra("bid",storeBean.id);
                            startActivity(intent);
                            break;
                        case 3:
                            startActivity(new Intent(tvCartStoreName.getContext(), SuperMarketDetailActivity.class).putExtra("supermarket.id", storeBean.id));
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Holds one goods row's views, including the swipe layout that carries the delete button.
     */
    class GoodsViewHolder {
        @BindView(R.id.cart_goods_check)
        CheckBox cartGoodsCheck;
        @BindView(R.id.iv_cart_goods_pic)
        ImageView ivCartGoodsPic;
        @BindView(R.id.tv_cart_goods_name)
        TextView tvCartGoodsName;
        @BindView(R.id.tv_cart_goods_limited)
        TextView tvCartGoodsLimited;
        @BindView(R.id.tv_cart_goods_price)
        TextView tvCartGoodsPrice;
        @BindView(R.id.cart_goods_layout)
        SwipeMenuLayout cartGoodsLayout;
        @BindView(R.id.iv_del_goods_num)
        ImageView ivDelGoodsNum;
        @BindView(R.id.iv_add_goods_num)
        ImageView ivAddGoodsNum;
        @BindView(R.id.tv_goods_num)
        TextView tvGoodsNum;

        GoodsViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * position is the store index passed by the caller. It is stored as a view tag on the
         * layout and on the count text.
         */
        private void setModel(CartBean.ListBean goodsBean,int position) {
            cartGoodsLayout.setTag(R.id.cart_goods_layout, position);
            cartGoodsCheck.setChecked(goodsBean.isGoodsSelect);
            ImageUtil.displayDefault(ivCartGoodsPic.getContext(), goodsBean.goods_img, ivCartGoodsPic);
            tvCartGoodsName.setText(goodsBean.goods_name);
            // A non-zero limited price fills the limited text, and for type 1 goods a non-empty
            // attr_name replaces it. If neither applies, the text is left as it was.
            if (goodsBean.goods_price_limited != 0) {
                tvCartGoodsLimited.setText(Utils.getCombinationValue("单份折扣￥", Utils.moneyNumber(goodsBean.goods_price_limited)));
            }
            if(goodsBean.type==1&&goodsBean.attr_name!=null&&goodsBean.attr_name.length()!=0){
                tvCartGoodsLimited.setText(goodsBean.attr_name);
            }
            // money is a string parsed with Float.valueOf, which throws on text that is not a
            // number.
            tvCartGoodsPrice.setText(Utils.getCombinationValue("￥", Utils.moneyNumber(Float.valueOf(goodsBean.money))));
            tvGoodsNum.setText(String.valueOf(goodsBean.amount));
            tvGoodsNum.setTag(R.id.tv_goods_num, position);
        }
    }

    /**
     * 计算选中商品的总金额
     */
    public void updateCheckedPrice() {
        // Walks every store and adds each selected item's price times amount, plus its lunch-box
        // fee, to price, using the same fee_type rules as StoreViewHolder.setModel. It also
        // rewrites each store's total_money and total_fee. Example: money "10", amount 2, fee_type
        // 1 and lunch_fee 1 add 20 + 2 = 22 to price.
        float price = 0f;
        List<CartBean> dataList = mStoreAdapter.getDataList();

        for (CartBean bean : dataList) {
            float total_fee=0f;
            // Reset per store so repeated calls do not accumulate.
            bean.total_money = 0;
            for (CartBean.ListBean goods : bean.list) {
                if (goods.isGoodsSelect) {
                    if(goods.fee_type==1){
                        total_fee+=goods.lunch_fee*goods.amount;
                        price += (NumberFormatHelper.tryParseDouble(goods.money) * goods.amount) + goods.lunch_fee * goods.amount;
                    }else if(goods.fee_type==2){
                        if (goods.fee_num == 0) {
                            total_fee+=goods.lunch_fee;
                            price += (NumberFormatHelper.tryParseDouble(goods.money) * goods.amount) + goods.lunch_fee;
                        }else {
                            total_fee +=goods.lunch_fee * Math.ceil(goods.amount / Double.valueOf(goods.fee_num));
                            price += (NumberFormatHelper.tryParseDouble(goods.money) * goods.amount) + goods.lunch_fee * Math.ceil(goods.amount / Double.valueOf(goods.fee_num));
                        }
                    }else{
                        // Any other fee_type adds no lunch-box fee.
                        price += (NumberFormatHelper.tryParseDouble(goods.money) * goods.amount);
                    }
                    // total_money counts goods only, without fees, so the minimum-order hint can
                    // add total_fee separately.
                    bean.total_money += goods.amount * Float.valueOf(goods.money);
                }
            }
            // Unlike setModel, this writes total_fee for every store type.
            bean.total_fee=total_fee;
        }
        mTvCartCheckPrice.setText(Utils.moneyNumber(price));
    }

    /**
     * 获取购物车数据
     */
    public void getCartData() {

        // Resets select-all and hides the bottom bar until data arrives. On success the bar shows
        // again; on failure it stays hidden.
        mCheckBoxCart.setChecked(false);
        mCheckBoxCart.setText("全选");
        mBottomLayout.setVisibility(View.GONE);
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().getCartData(GateHelper.getUserId(mActivity)), new RxRetrofitCallback<List<CartBean>>() {
            @Override
            public void onSuccess(List<CartBean> model, Object cookie) {
                // Ends the pull spinner only if this load came from a pull, since onResume also
                // calls here.
                if (mPullRecyclerView.isRefreshing()) {
                    mPullRecyclerView.onRefreshComplete();
                }

                // A null body is treated as an empty cart.
                setStoreModel(model == null ? Collections.<CartBean>emptyList() : model);
                mBottomLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mPullRecyclerView.isRefreshing()) {
                    mPullRecyclerView.onRefreshComplete();
                }
                // A failed load empties the list rather than keeping the earlier items.
                mStoreAdapter.clearDataList();
                mBottomLayout.setVisibility(View.GONE);
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        getCartData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
    }

    /**
     * 根据各店铺选择状态更新全选框
     */
    private void isChecked(List<CartBean> dataList) {
        // Checks select-all only when every store is selected. An empty list leaves the box
        // checked, because the loop has nothing to reject.
        for (CartBean cart : dataList) {
            if (!cart.isStoreSelect) {
                mCheckBoxCart.setChecked(false);
                mCheckBoxCart.setText("全选");
                return;
            }
        }
        mCheckBoxCart.setChecked(true);
        mCheckBoxCart.setText("取消全选");
    }


    /**
     * 判断单个店铺状态
     *
     */
    private boolean isChecked(CartBean cartBean) {

        // True when all goods are selected, and also for a store with no goods.
        for (CartBean.ListBean e : cartBean.list) {
            if (!e.isGoodsSelect) {
                return false;
            }
        }
        return true;
    }


    private void calculateCartBeanData(CartBean cartBean) {
        // Resets both values before the loop so deselecting the last item yields false and 0.
        cartBean.isSomeGoodsSelected = false;
        cartBean.total_money = 0;
        for (CartBean.ListBean e : cartBean.list) {
            if (e.isGoodsSelect) {
                cartBean.isSomeGoodsSelected = true;
                cartBean.total_money += e.amount * Float.valueOf(e.money);
            }
        }
    }

    private void setChecked(CartBean cartBean, boolean isChecked) {

        // Sets only the goods flags; the caller sets isStoreSelect.
        for (CartBean.ListBean e : cartBean.list) {
            e.isGoodsSelect =isChecked;
        }
    }

    /**
     * 设置所有店铺的选择状态
     */
    public List<CartBean> changeCartSelectAll(List<CartBean> cartlist, boolean isSelectAll) {
        // Also recomputes each store's total_money. The bottom price updates when goods rows
        // rebind and call updateCheckedPrice.
        for (CartBean cartBean : cartlist) {
            // 点击了全选、单个店铺全选，购物车商品数量及价格的金额、数量一起改变
            cartBean.isStoreSelect = isSelectAll;
            for (CartBean.ListBean listBean : cartBean.list) {
                listBean.isGoodsSelect = isSelectAll;
            }
            calculateCartBeanData(cartBean);
        }
        // Returns the same list it was given, edited in place.
        return cartlist;
    }

    /**
     * One selected item, built in getAllChecked from the goods id, amount and type, and serialized
     * by Gson for the confirm screen.
     */
    public static class CheckedBean{
        public  int id;
        public  int num;
        //"id":商品id,"num":商品数量,"type":商品类型
        public  int type;

        public CheckedBean(int id, int num, int type) {
            this.id = id;
            this.num = num;
            this.type = type;
        }
    }

}
