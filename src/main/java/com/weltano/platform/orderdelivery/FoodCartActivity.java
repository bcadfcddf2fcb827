/*
 * Shows the food cart for the user id from GateHelper, with one row per restaurant and each row
 * holding its own list of goods. Every request goes through the food API with that user id. Each
 * cart reply ends in mCartCallback, which swaps the store adapter's list and redraws it. The cart
 * is fetched in onResume. Deleting a goods line returns the new cart directly, while clearing a
 * restaurant needs a second fetch after the delete succeeds.
 */
package com.weltano.platform.orderdelivery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.weltano.platform.App;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.orderdelivery.bean.FoodCartBean;
import com.weltano.unite.service.platform.R;

import java.util.List;

/**
 * 外卖购物车: the user's food cart grouped by restaurant. A goods line or a whole restaurant can be
 * removed; a restaurant's name opens it to order.
 */
public class FoodCartActivity extends BaseAppCompatActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Starts with the adapter's own empty list, so the screen shows no rows until the first cart
     * reply arrives.
     */
    private SimpleRecyclerAdapter<FoodCartBean.Store> mStoreAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_cart);
        ButterKnife.bind(this);
        setCenterTitle("购物车");
        setEnabledNavigation(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // setOnBindViewListener returns the same adapter, typed by Store, which is why the whole
        // chain can be assigned to mStoreAdapter.
        mRecyclerView.setAdapter(mStoreAdapter = new SimpleRecyclerAdapter<FoodCartBean.Store>(R.layout.item_food_cart_store)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<FoodCartBean.Store>() {
                    @Override
                    public void onBindViewHolder(int position, final FoodCartBean.Store store, View view) {
                        TextView name = ButterKnife.findById(view, R.id.tv_store_name);
                        name.setText(store.store_name);
                        name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(mActivity, RestaurantActivity.class).putExtra("bid", store.bid));
                            }
                        });
                        ButterKnife.findById(view, R.id.tv_store_clear).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearStore(store.bid);
                            }
                        });
                        ((TextView) ButterKnife.findById(view, R.id.tv_store_fee)).setText(Utils.getCombinationValue(
                                "包装费￥", Utils.moneyNumber(store.lunch_fee), "  配送费￥", Utils.moneyNumber(store.deliver_fee)));
                        ((TextView) ButterKnife.findById(view, R.id.tv_store_amount)).setText(Utils.moneyNumber("合计￥%.2f", store.amount));
                        // Each bind gives the nested list a new layout manager and a new goods
                        // adapter over store.list, so a reused row never keeps the previous
                        // restaurant's goods. store.list is held as given and must not be null,
                        // since the goods adapter counts its items from it.
                        RecyclerView goodsList = ButterKnife.findById(view, R.id.goods_list);
                        goodsList.setLayoutManager(new LinearLayoutManager(mActivity));
                        goodsList.setAdapter(new SimpleRecyclerAdapter<FoodCartBean.Goods>(R.layout.item_food_cart_goods)
                                .setDataList(store.list)
                                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<FoodCartBean.Goods>() {
                                    @Override
                                    public void onBindViewHolder(int position, final FoodCartBean.Goods goods, View view) {
                                        ImageUtil.displayDefault(mActivity, goods.pic, (ImageView) ButterKnife.findById(view, R.id.iv_goods_pic));
                                        ((TextView) ButterKnife.findById(view, R.id.tv_goods_name)).setText(goods.name);
                                        ((TextView) ButterKnife.findById(view, R.id.tv_goods_price)).setText(
                                                Utils.moneyNumber("￥%.2f", goods.price) + " x" + goods.goods_num);
                                        // Deleting one line redraws every store through
                                        // mCartCallback, not only this row.
                                        ButterKnife.findById(view, R.id.tv_goods_delete).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                deleteGoods(goods.id);
                                            }
                                        });
                                    }
                                }));
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, since ordering in a restaurant changes the cart.
        HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().getFoodCartInfo(GateHelper.getUserId(mActivity)), mCartCallback);
    }

    private void deleteGoods(int id) {
        // The reply is the cart after the deletion.
        HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().delIitemFromCart(GateHelper.getUserId(mActivity), id), mCartCallback);
    }

    /**
     * Unlike deleteGoods, the reply body of the delete call is ignored here, and the cart is
     * fetched again only after the delete succeeds. On failure the old cart stays on screen and a
     * toast shows the message.
     */
    private void clearStore(int bid) {
        HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().delData(GateHelper.getUserId(mActivity), String.valueOf(bid)),
                new RxRetrofitCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement model, Object cookie) {
                        HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().getFoodCartInfo(GateHelper.getUserId(mActivity)), mCartCallback);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showShortToast(mActivity, msg);
                    }
                });
    }

    /**
     * Created along with the activity, before onCreate runs, so it is ready for every request
     * above. It reads mStoreAdapter, which onCreate sets before any request starts.
     */
    private RxRetrofitCallback<List<FoodCartBean.Store>> mCartCallback = new RxRetrofitCallback<List<FoodCartBean.Store>>() {
        @Override
        public void onSuccess(List<FoodCartBean.Store> storeList, Object cookie) {
            // A null reply empties the rows instead of being stored, because the adapter counts
            // its items from its list.
            if (storeList != null) {
                // The reply list itself becomes the adapter's list, so later clears act on it.
                mStoreAdapter.setDataList(storeList);
            } else {
                mStoreAdapter.clearDataList();
            }
            // setDataList does not notify, so this call is what redraws the rows after a new list
            // is set.
            mStoreAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(int code, String msg) {
            // The cart on screen stays as it was, and only the message is shown.
            ToastUtil.showShortToast(mActivity, msg);
        }
    };
}
