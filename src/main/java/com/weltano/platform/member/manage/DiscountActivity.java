/*
 * Shows the user's coupons in a list, loaded once when the screen is created. Each row shows the
 * coupon amount, title, threshold with its usable platform and the validity range, all read from a
 * Discount item. Nothing refreshes the list, so after a failed load it stays empty apart from a
 * toast.
 */
package com.weltano.platform.member.manage;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.DiverItemDecoration;
import com.weltano.platform.App;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

import java.util.List;

/**
 * 我的优惠券
 */
public class DiscountActivity extends BaseAppCompatActivity {

    @BindView(com.dortatix.library.R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind so the recycler view exists.
        setContentView(R.layout.activity_discount);
        ButterKnife.bind(this);
        setCenterTitle("优惠券");
        setEnabledNavigation(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // A ten-unit divider in the layout background colour spaces the coupon rows apart.
        mRecyclerView.addItemDecoration(new DiverItemDecoration(
                ContextCompat.getColor(mActivity, com.dortatix.library.R.color.default_layout_color), 10));
        // Final so the network callback below can capture it.
        final SimpleRecyclerAdapter<Discount> adapter = new SimpleRecyclerAdapter<Discount>(R.layout.item_discount)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<Discount>() {
                    @Override
                    public void onBindViewHolder(int position, Discount discount, View view) {
                        ((TextView) ButterKnife.findById(view, R.id.tv_coupon_price)).setText(Utils.moneyNumber("￥%.2f", discount.price));
                        ((TextView) ButterKnife.findById(view, R.id.tv_coupon_title)).setText(discount.title);
                        ((TextView) ButterKnife.findById(view, R.id.tv_coupon_money)).setText(
                                Utils.getCombinationValue("满", Utils.moneyNumber(discount.money), "可用  ", discount.useed_plat));
                        ((TextView) ButterKnife.findById(view, R.id.tv_coupon_time)).setText(
                                Utils.getCombinationValue("有效期:", discount.start_date, "至", discount.end_date));
                    }
                });
        mRecyclerView.setAdapter(adapter);

        // A single request made with the stored user id; its result replaces the adapter data.
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().getAllDiscount(GateHelper.getUserId(mActivity)),
                new RxRetrofitCallback<List<Discount>>() {
                    @Override
                    public void onSuccess(List<Discount> discountList, Object cookie) {
                        // A null list leaves the adapter as it was.
                        if (discountList != null) {
                            adapter.setDataList(discountList);
                            // notifyDataSetChanged after setDataList redraws the rows with the new
                            // data.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The message from the failed call is shown as it is, and no retry
                        // follows.
                        ToastUtil.showShortToast(mActivity, msg);
                    }
                });
    }
}
