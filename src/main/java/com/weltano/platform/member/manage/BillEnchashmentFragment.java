/*
 * Shows the user's withdrawal records in a pull-down-to-refresh list. The list is set up and first
 * loaded in onViewCreated, and every pull repeats the same request. Each successful response
 * replaces the adapter's data, and each row is filled by a ViewHolder from one
 * BillEnchashmentBean. The view binding made in onCreateView is released in onDestroyView.
 */
package com.weltano.platform.member.manage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dortatix.library.R;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.fragment.BaseAppCompatFragment;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshBase;
import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.DiverItemDecoration;
import com.weltano.platform.App;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.member.manage.bean.BillEnchashmentBean;

import java.util.List;

/**
 * 提现记录
 */
public class BillEnchashmentFragment extends BaseAppCompatFragment {

    @BindView(R.id.pull_recycler_view)
    PullToRefreshRecyclerView mPullRecyclerView;

    /**
     * Created in onViewCreated; its data is replaced by the list from each successful query.
     */
    private SimpleRecyclerAdapter<BillEnchashmentBean> mAdapter;
    private Unbinder unbinder;

    public static BillEnchashmentFragment newInstance() {
        return new BillEnchashmentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.weltano.unite.service.platform.R.layout.fragment_bill_enchashment, container, false);
        // The returned Unbinder is kept so onDestroyView can release the bound list view.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START); //设置为仅支持下拉刷新
        mPullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A pull reruns the full query with no paging, and the result replaces every row.
                queryData();
            }
        });

        //初始化RecyclerView
        RecyclerView recyclerView = mPullRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, com.weltano.unite.service.platform.R.color.lighter_gray), 3));
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<>(com.weltano.unite.service.platform.R.layout.item_enchashment_record)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<BillEnchashmentBean>() {
                    @Override
                    public void onBindViewHolder(int position, BillEnchashmentBean model, View itemView) {
                        // A new ViewHolder is bound to the row view on each bind call and then
                        // fills its five text views from the model.
                        BillEnchashmentFragment.ViewHolder viewHolder = new BillEnchashmentFragment.ViewHolder(itemView);
                        viewHolder.setModel(model);
                    }
                }));

        // Initial load, so the list fills without the user having to pull.
        queryData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets mPullRecyclerView back to null through the binding; onCreateView binds it again if
        // the view is rebuilt.
        unbinder.unbind();
    }

    private void queryData() {
        // Integer.valueOf throws NumberFormatException if the stored user id is not a decimal
        // integer, and that happens before any request starts.
        HttpUtil.startRetrofitCall(getActivity(), App.getApiService().getBillEnchashmentlist(Integer.valueOf(GateHelper.getUserId(getContext()))), new RxRetrofitCallback<List<BillEnchashmentBean>>() {
            @Override
            public void onSuccess(List<BillEnchashmentBean> model, Object cookie) {
                // The refresh indicator is stopped on success and on failure alike, otherwise a
                // pull would leave it spinning.
                mPullRecyclerView.onRefreshComplete();
                // The adapter takes the returned list as its data and is then told to redraw every
                // row.
                mAdapter.setDataList(model);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the previous rows stay on screen and nothing is shown to the user.
                mPullRecyclerView.onRefreshComplete();
            }
        });
    }

    /**
     * Holds the five text views of one row; the constructor binds them through ButterKnife, so the
     * row layout must contain all five ids.
     */
    static class ViewHolder {

        @BindView(com.weltano.unite.service.platform.R.id.order_status)
        AppCompatTextView statusDesc;

        @BindView(com.weltano.unite.service.platform.R.id.order_sn)
        AppCompatTextView orderSn;

        @BindView(com.weltano.unite.service.platform.R.id.order_create_time)
        AppCompatTextView createTime;

        @BindView(com.weltano.unite.service.platform.R.id.order_price)    //金额
        AppCompatTextView price;

        @BindView(com.weltano.unite.service.platform.R.id.order_desc)     //提现
        AppCompatTextView orderDesc;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setModel(BillEnchashmentBean model) {
            statusDesc.setText(model.text);
            orderSn.setText(model.order_sn);
            // Only price is passed through Utils.moneyNumber; the other fields are shown as
            // received, and the description is the same fixed text 提现 on every row.
            price.setText(Utils.moneyNumber(model.price));
            createTime.setText(model.create_time);
            orderDesc.setText("提现");
        }
    }
}
