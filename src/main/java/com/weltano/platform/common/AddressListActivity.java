/*
 * Shows the signed-in user's delivery addresses in a pull-to-refresh list, and lets each row be
 * set as the default, opened for editing or deleted after a confirm dialog. query fetches the full
 * list from the server and refills the adapter. It runs on every resume and after a successful
 * set-default or delete call. The row buttons share one click listener: each button carries its
 * row position as a tag, and the listener maps that position back to the Address through the
 * adapter. The submit button opens AddressNewUpdateActivity with no data to add an address, while
 * editing passes the row's Address.
 */
package com.weltano.platform.common;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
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
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.DiverItemDecoration;
import com.weltano.platform.App;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

import java.util.List;

public class AddressListActivity extends BaseAppCompatActivity {
    @BindView(com.dortatix.library.R.id.pull_recycler_view)
    PullToRefreshRecyclerView mPullRecyclerView;

    /**
     * Holds the rows from the last non-empty query result. The click listener reads rows from it
     * by position, so it must match what the list shows.
     */
    private SimpleRecyclerAdapter<Address> mRecyclerAdapter;

    /**
     * Only pull-down is handled, since onCreate allows pulling from the start only; pull-up does
     * nothing.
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
        setCenterTitle("收货地址管理");
        setEnabledNavigation(true);
        setContentView(R.layout.activity_address_select);
        ButterKnife.bind(this);

        mPullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRecyclerView.setOnRefreshListener(mOnRefreshListener);
        RecyclerView recyclerView=mPullRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity,com.dortatix.library.R.color.default_layout_color),15));
        // Each bind makes a fresh ViewHolder for the row view, fills its texts, tags the three
        // buttons with the row position and attaches the shared listener. The tag must be set
        // before a click can be resolved to an Address.
        recyclerView.setAdapter(mRecyclerAdapter = new SimpleRecyclerAdapter<Address>(R.layout.item_address_select)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<Address>() {
                    @Override
                    public void onBindViewHolder(int position, Address address, View view) {
                        ViewHolder viewHolder = new ViewHolder(view);
                        viewHolder.setModel(address);
                        viewHolder.bindPosition(position);
                        viewHolder.setOnClickListener(mOnClickListener);
                    }
                }));
    }

    /**
     * Runs on first show and on every return, including back from AddressNewUpdateActivity, so the
     * list is fetched again after an add or edit made there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        query();
    }

    @OnClick(R.id.submit_but)
    void onSubmitButClick() {
        Utils.startIntent(mActivity, AddressNewUpdateActivity.class);
    }

    /**
     * Fetches all addresses for the current user id and first closes any open refresh indicator. A
     * non-empty result replaces the adapter data and redraws. An empty result hides the whole list
     * instead of clearing the adapter, so the old rows stay in the adapter but out of sight.
     */
    private void query() {
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().getAddress(GateHelper.getUserId(mActivity)), new RxRetrofitCallback<List<Address>>() {

            @Override
            public void onSuccess(List<Address> addressList, Object cookie) {
                if (mPullRecyclerView.isRefreshing())
                    mPullRecyclerView.onRefreshComplete();
                if (addressList.size()!=0){
                    mPullRecyclerView.setVisibility(View.VISIBLE);
                    mRecyclerAdapter.setDataList(addressList);
                    mRecyclerAdapter.notifyDataSetChanged();
                }else {
                    mPullRecyclerView.setVisibility(View.GONE);
                }
            }

            // A failed fetch shows the message and closes a running refresh indicator. The list is
            // left as it was.
            @Override
            public void onFailure(int code, String msg) {
                if (mPullRecyclerView.isRefreshing())
                    mPullRecyclerView.onRefreshComplete();
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    /**
     * Marks one address as the user's default on the server, then fetches again so each row's icon
     * shows the new default.
     */
    private void setAddressDefault(int addressId) {
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().setAddressDefault(GateHelper.getUserId(mActivity), addressId), new RxRetrofitCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement model, Object cookie) {
                ToastUtil.showShortToast(mActivity, "设置成功");
                query();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    /**
     * Deletion starts only from the confirm button; cancel has no listener and just closes the
     * dialog.
     */
    private void deleteAddressDialog(final int addressId) {
        AlertDialog.Builder ab=new AlertDialog.Builder(mActivity);
        ab.setTitle("提示").setMessage("是否删除该地址");
        ab.setNegativeButton("取消",null);
        ab.setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteAddress(addressId);
            }
        });
        ab.show();
    }

    private void deleteAddress(int addressId) {
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().deleteAddress(GateHelper.getUserId(mActivity), addressId), new RxRetrofitCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement model, Object cookie) {
                ToastUtil.showShortToast(mActivity, "删除成功");
                query();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    /**
     * Resolves a click by the view's tag and id. Example: the delete button of row 2 carries tag
     * 2, so getItem(2) gives that row's Address and its id goes to the confirm dialog. The cast
     * unboxes the Integer stored by bindPosition, so a button without a tag would fail here.
     */
    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position= (int) v.getTag();
            Address address=mRecyclerAdapter.getItem(position);
            int id=v.getId();
            if (id==R.id.select_view){
                setAddressDefault(address.id);
            }else if (id==R.id.update_view){
                AddressNewUpdateActivity.startIntent(mActivity,address);
            }else if (id==R.id.delete_view){
                deleteAddressDialog(address.id);
            }
        }
    };

    /**
     * Wraps one row view. It is built anew on each bind, so it keeps nothing between binds beyond
     * its bound fields and the context used to load drawables.
     */
    static class ViewHolder {
        @BindView(R.id.name_view)
        TextView mNameView;
        @BindView(R.id.phone_view)
        TextView mPhoneView;
        @BindView(R.id.address_view)
        TextView mAddressView;
        @BindView(R.id.select_view)
        TextView mSelectView;
        @BindView(R.id.update_view)
        TextView mUpdateView;
        @BindView(R.id.delete_view)
        TextView mDeleteView;

        private Context mContext;

        ViewHolder(View view) {
            mContext = view.getContext();
            ButterKnife.bind(this, view);
        }

        /**
         * The leading icon of the select button shows the default state: isDefault 0 draws the
         * unselected icon, and any other value draws the selected one.
         */
        private void setModel(Address address) {
            mNameView.setText(address.nickname);
            mPhoneView.setText(address.mobile);
            mAddressView.setText(Utils.getCombinationValue(address.city, address.district));
            if (address.isDefault==0){
                setCompoundDrawables(R.mipmap.address_unselect_icon);
            }else {
                setCompoundDrawables(R.mipmap.address_selected_icon);
            }
        }

        private void setOnClickListener(View.OnClickListener l){
            mSelectView.setOnClickListener(l);
            mUpdateView.setOnClickListener(l);
            mDeleteView.setOnClickListener(l);
        }

        private void bindPosition(int position){
            mSelectView.setTag(position);
            mUpdateView.setTag(position);
            mDeleteView.setTag(position);
        }

        private void setCompoundDrawables(int resId) {
            Utils.setCompoundDrawables(mContext, resId, mSelectView, Gravity.START);
        }
    }
}
