/*
 * Lists the orders for one category and one status tab inside a pull-to-refresh RecyclerView. The
 * category picks which order view builds the adapter and runs queries; the fragment only wires up
 * the list and passes page numbers on. Loading waits until the view exists and the page is
 * visible, then happens once per view. After that, resume, pull-down and pull-up each query again
 * through the same order view.
 */
package com.weltano.platform.member.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dortatix.library.R;
import com.dortatix.library.fragment.BaseAppCompatFragment;
import com.dortatix.library.pull.PullToRefreshBase;
import com.dortatix.library.pull.PullToRefreshRecyclerView;

public class OrderListFragment extends BaseAppCompatFragment {
    Unbinder unbinder;

    @BindView(R.id.pull_recycler_view)
    PullToRefreshRecyclerView mPullRecyclerView;

    private OrderBase mOrderBase;

    private boolean isCreateView;
    private boolean isVisibleToUser;

    /**
     * @param type      商城、超市、外卖...
     * @param typeOrder 全部、待支付、待收货...
     */
    public static OrderListFragment newInstance(int type, int typeOrder) {
        Bundle args = new Bundle();
        args.putInt(KEY_OTHER, type);
        args.putInt(KEY_TYPE, typeOrder);

        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The flag is kept because the pager can report visibility before or after the view is
        // created; load runs from both places.
        this.isVisibleToUser = isVisibleToUser;

        if (isVisibleToUser) {
            load();
        }
    }

    private void load() {
        // All three must hold: the view exists, the page is shown, and nothing has been built yet.
        // Whichever of setUserVisibleHint or onViewCreated runs second triggers the first load,
        // and later calls do nothing until onDestroyView clears mOrderBase.
        if (isCreateView & isVisibleToUser & mOrderBase == null) {
            Bundle bundle = getArguments();
            int orderType = bundle.getInt(KEY_OTHER);

            if (orderType == OrderUtils.TYPE_SHOP) {
                mOrderBase = new ShopOrderView(mActivity, mPullRecyclerView, bundle.getInt(KEY_TYPE));

            } else if (orderType == OrderUtils.TYPE_SUPERMARKET) {
                mOrderBase = new SuperMarketOrderView(mActivity, mPullRecyclerView, bundle.getInt(KEY_TYPE));

            } else if (orderType == OrderUtils.TYPE_TAKE_OUT) {
                mOrderBase = new TakeOutOrderView(mActivity, mPullRecyclerView, bundle.getInt(KEY_TYPE));

            } else if (orderType == OrderUtils.TYPE_SERVICE) {
                mOrderBase = new ServiceOrderView(mActivity, mPullRecyclerView, bundle.getInt(KEY_TYPE));
            }

            // BOTH enables pull-down (reload from page 1) and pull-up (next page).
            mPullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            mPullRecyclerView.setOnRefreshListener(mOnRefreshListener2);

            RecyclerView recyclerView = mPullRecyclerView.getRefreshableView();
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

            recyclerView.setAdapter(mOrderBase.getAdapter());

            query(1, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from the app's R while the bound view id comes from the library's R,
        // imported above.
        View view = inflater.inflate(com.weltano.unite.service.platform.R.layout.fragment_order_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        isCreateView = true;

        load();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes page 1 on every resume once the list exists, and resets the counter so a later
        // pull-up asks for page 2.
        if (mOrderBase != null) {
            page = 1;
            mOrderBase.query(1, true);
        }
    }

    private void query(int page, boolean isDrapDown) {
        mOrderBase.query(page, isDrapDown);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        isCreateView = false;
        // Clearing this lets the next onViewCreated build a fresh order view and adapter for the
        // new RecyclerView.
        mOrderBase = null;
    }

    /**
     * Shared page counter: pull-down resets it to 1, pull-up adds one before each query, so three
     * pull-ups after a reload ask for pages 2, 3 and 4.
     */
    int page = 1;
    private PullToRefreshBase.OnRefreshListener2<RecyclerView> mOnRefreshListener2
            = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            page = 1;
            query(page, true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            page++;
            query(page, false);
        }
    };
}
