/*
 * Shows the current user's delivery addresses, by the user id from GateHelper, in a
 * pull-to-refresh list, and returns the one the user taps to the calling activity. query() fetches
 * the list from the API on every onResume and on each pull-down, and replaces the adapter's data
 * with it. Tapping a row first reports the choice to the server through selectAddress. Only when
 * that call succeeds is the Address put in the result Intent and the activity finished with
 * RESULT_OK. The submit button opens AddressNewUpdateActivity, and the list reloads through
 * onResume when the user comes back.
 */
package com.weltano.platform.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.dortatix.library.R;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshBase;
import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.DiverItemDecoration;
import com.weltano.platform.App;
import com.weltano.platform.main.GateHelper;

import java.util.List;

public class AddressSelectActivity extends BaseAppCompatActivity {

    public static final int SELEC_ADDRESS_REQUEST_CODE = 0x01;
    /**
     * Extra key under which the chosen Address is returned; putExtra needs Address to be
     * Parcelable or Serializable.
     */
    public static final String SELEC_ADDRESS_DATA = "SELEC_ADDRESS_DATA";

    /**
     * This id comes from the library's R class, while every other resource here is taken from the
     * app's R.
     */
    @BindView(R.id.pull_recycler_view)
    PullToRefreshRecyclerView mPullRecyclerView;
    private SimpleRecyclerAdapter<Address> mRecyclerAdapter;

    /**
     * onCreate sets PULL_FROM_START, so only the pull-down gesture is enabled and only it reloads;
     * the pull-up callback is left empty.
     */
    PullToRefreshBase.OnRefreshListener2<RecyclerView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            query();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.weltano.unite.service.platform.R.layout.activity_address_select);
        ButterKnife.bind(this);
        setCenterTitle("选择收货地址");
        setEnabledNavigation(true);
        mPullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRecyclerView.setOnRefreshListener(mOnRefreshListener);

        RecyclerView recyclerView = mPullRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, com.weltano.unite.service.platform.R.color.lighter_gray), 1));
        recyclerView.setAdapter(mRecyclerAdapter = new SimpleRecyclerAdapter<>(com.weltano.unite.service.platform.R.layout.item_address_list)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<Address>() {
                    @Override
                    public void onBindViewHolder(int position, final Address address, View convertView) {
                        // Each bind builds a fresh ViewHolder over the row view and sets a new
                        // click listener, so the listener always holds the Address now shown in
                        // that row.
                        ViewHolder viewHolder = new ViewHolder(convertView);
                        viewHolder.setModel(address);
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The address id is sent as a string. If the call fails, the
                                // screen stays open and shows the server message in a long toast.
                                HttpUtil.startRetrofitCall(mActivity, App.getApiService().selectAddress(GateHelper.getUserId(mActivity),address.id + ""),
                                        new RxRetrofitCallback<JsonElement>() {
                                            @Override
                                            public void onSuccess(JsonElement model, Object cookie) {
                                                Intent data = new Intent();
                                                data.putExtra(SELEC_ADDRESS_DATA, address);
                                                setResult(RESULT_OK, data);
                                                finish();
                                            }

                                            @Override
                                            public void onFailure(int code, String msg) {
                                                ToastUtil.showLongToast(mActivity, msg);
                                            }
                                        });
                            }
                        });
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume gives the first fill of the list and also picks up addresses added
        // in AddressNewUpdateActivity once the user returns.
        query();
    }

    private void query() {
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().getAddress(GateHelper.getUserId(mActivity)),
                new RxRetrofitCallback<List<Address>>() {
                    @Override
                    public void onSuccess(List<Address> addresses, Object cookie) {
                        // query also runs from onResume when no pull is in progress, so the
                        // refresh indicator is closed only when it is showing; the failure path
                        // does the same.
                        if (mPullRecyclerView.isRefreshing()) {
                            mPullRecyclerView.onRefreshComplete();
                        }
                        // The server list replaces the old one in full; no rows are merged.
                        mRecyclerAdapter.setDataList(addresses);
                        mRecyclerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (mPullRecyclerView.isRefreshing()) {
                            mPullRecyclerView.onRefreshComplete();
                        }
                        ToastUtil.showShortToast(mActivity, msg);
                    }
                });
    }

    @OnClick(com.weltano.unite.service.platform.R.id.submit_but)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case com.weltano.unite.service.platform.R.id.submit_but:
                Utils.startIntent(this, AddressNewUpdateActivity.class);
                break;

            default:
                break;
        }
    }

    /**
     * Looks up a row's four TextViews through ButterKnife and fills them from one Address.
     */
    static class ViewHolder {
        @BindView(com.weltano.unite.service.platform.R.id.name_vew)
        TextView mNameVew;
        @BindView(com.weltano.unite.service.platform.R.id.phone_view)
        TextView mPhoneView;
        @BindView(com.weltano.unite.service.platform.R.id.address_view)
        TextView mAddressView;
        @BindView(com.weltano.unite.service.platform.R.id.default_view)
        TextView mDefaultView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void setModel(Address model) {
            mNameVew.setText(model.nickname);
            mPhoneView.setText(model.mobile);
            mAddressView.setText(Utils.getCombinationValue(model.city, model.district));
            // An isDefault of 0 hides the default badge; any other value shows it.
            mDefaultView.setVisibility(model.isDefault == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
