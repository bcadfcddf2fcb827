/*
 * Shows a member's bill history as a paged, pull-to-refresh list in which date header rows
 * separate bill rows, with a date bar pinned above the list. Every load goes through queryData: a
 * pull-down or a category change fetches page 1 and replaces the list, while a pull-up counts the
 * bill rows already shown to pick the next page and appends it. A category arrives as an event on
 * the main thread and bumps a generation counter, so late replies for the old category are
 * dropped. While scrolling, the pinned bar shows the date of the section at the top and is pushed
 * up by the next date row.
 */
package com.weltano.platform.member.manage;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dortatix.library.adapter.SimpleTypeRecyclerAdapter;
import com.dortatix.library.fragment.BaseAppCompatFragment;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshBase;
import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.CircleImageView;
import com.dortatix.library.widget.DiverItemDecoration;
import com.weltano.platform.App;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.member.manage.bean.Bill;
import com.weltano.platform.member.manage.bean.BillEvent;
import com.weltano.unite.service.platform.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description：消费明细
 */

public class BillListFragment extends BaseAppCompatFragment {

    /**
     * Page size sent with every request and used to work out the next page number from the bill
     * rows already loaded.
     */
    private static final int PAGE_COUNT = 10;
    /**
     * Layouts paired by index with VIEW_TYPE: type 0 is the date header row, type 1 a bill record
     * row.
     */
    private static final int[] LAYOUT_RES_IDS = {R.layout.item_bill_date_layout, R.layout.item_member_bill_record};
    private static final int[] VIEW_TYPE = {0, 1};
    private Unbinder unbinder;
    @BindView(R.id.header_bar)
    LinearLayout mHeaderBar;
    @BindView(R.id.date_view)
    TextView mDateView;
    @BindView(com.dortatix.library.R.id.pull_recycler_view)
    PullToRefreshRecyclerView mPullRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Starts at -1, so the first category event with another value triggers the first load.
     */
    private int mTypeId = -1;
    /**
     * Pinned bar height, read lazily in onScrollStateChanged; while it is 0, the push-up in
     * onScrolled only happens once the next date row's top reaches 0.
     */
    private int mHeaderBarHeight;
    /**
     * Set when a date row is at the top, so the next backward search from a bill row updates the
     * pinned date only once.
     */
    private boolean mScrollDate;
    /**
     * Set in onDestroyView so scroll callbacks stop touching views whose bindings have been
     * cleared.
     */
    private boolean mDestroyed;
    /**
     * Advanced on every type change, so that responses of loads started for an earlier type are
     * ignored.
     */
    private int mLoadGeneration;
    private SimpleTypeRecyclerAdapter<BillScroll> mAdapter;

    public static BillListFragment newInstance() {
        return new BillListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill_list, container, false);
        // The returned unbinder is what onDestroyView calls to drop the view references.
        unbinder = ButterKnife.bind(this, view);
        mDestroyed = false;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mDestroyed = true;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered per view and unregistered in onDestroyView, so category events only reach a
        // live view.
        EventBus.getDefault().register(this);

        // BOTH enables pull-down to reload page 1 and pull-up to fetch the next page.
        mPullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRecyclerView.setOnRefreshListener(mOnRefreshListener);

        RecyclerView recyclerView = mPullRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(mLinearLayoutManager = new LinearLayoutManager(mActivity));
        recyclerView.addOnScrollListener(mOnScrollListener);
        recyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, R.color
                .lighter_gray), 1));
        recyclerView.setAdapter(mAdapter = new SimpleTypeRecyclerAdapter<BillScroll>(LAYOUT_RES_IDS, VIEW_TYPE)
                .setOnItemViewType(new SimpleTypeRecyclerAdapter.OnItemViewType() {
                    @Override
                    public int getItemViewType(int position) {
                        // Date header rows map to type 0 and bill rows to type 1, the indices into
                        // LAYOUT_RES_IDS.
                        return mAdapter.getItem(position).isHeadMark ? 0 : 1;
                    }
                })
                .setOnBindTypeViewListener(new SimpleTypeRecyclerAdapter.OnBindTypeViewListener<BillScroll>() {
                    @Override
                    public void onBindViewHolder(int position, BillScroll model, View view, int viewType) {
                        if (viewType == 0) {
                            TextView textView = ButterKnife.findById(view, R.id.date_view);
                            textView.setText(model.headDate);

                        } else {
                            // A fresh holder looks up the row's views on every bind rather than
                            // being kept on the view.
                            ViewHolder viewHolder = new ViewHolder(view);
                            viewHolder.setModel(model);
                        }
                    }
                }).setOnItemClickListener(new SimpleTypeRecyclerAdapter.OnItemClickListener<BillScroll>() {
                    @Override
                    public void onClick(int position, BillScroll data, View view, int viewType) {
                        // Date header rows ignore clicks; bill rows open their detail screen by
                        // bill id.
                        if (!data.isHeadMark) {
                            BillDetailsActivity.startIntent(mActivity, data.id);
                        }
                    }
                }));

    }

    private void queryData(int type, final int page, boolean isPullDown) {
        final boolean pullDown = isPullDown;
        // Captured now and compared in onSuccess: if the category changed meanwhile, the reply is
        // dropped before it stops the spinner or touches the list. For example, a load started at
        // generation 2 that returns after a switch to generation 3 is ignored.
        final int generation = mLoadGeneration;
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().getBill(GateHelper.getUserId(mActivity), type,
                page, PAGE_COUNT), new RxRetrofitCallback<Bill>() {
            @Override
            public void onSuccess(Bill data, Object object) {
                if (generation != mLoadGeneration) return;
                onRefreshComplete();
                // Server items are converted into display rows; a null or empty result returns
                // here and leaves the list as it is.
                List<BillScroll> billScrollList = BillHepler.changeModel(data.list);
                if (billScrollList == null || billScrollList.size() == 0) return;
                mHeaderBar.setVisibility(View.VISIBLE);
                // On pull-down the floating date takes the first row of the fetched page.
                if (pullDown) {
                    setSuspensionModel(billScrollList.get(0));
                }
                if (pullDown) {
                    // A pull-down replaces all rows with page 1; a pull-up appends its page after
                    // the rows already shown.
                    mAdapter.setDataList(billScrollList);
                } else {
                    mAdapter.addDataList(billScrollList);
                }

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String message) {
                onRefreshComplete();
                // A failure only stops the spinner and shows the server message; the rows already
                // shown are kept.
                ToastUtil.showShortToast(mActivity, message);
            }
        });

    }

    private void setSuspensionModel(BillScroll billScroll) {
        mDateView.setText(billScroll.headDate);
    }

    private void onRefreshComplete() {
        // menuItemClick starts loads without a pull gesture, so the spinner may not be running
        // when a reply arrives.
        if (mPullRecyclerView.isRefreshing()) {
            mPullRecyclerView.onRefreshComplete();
        }
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (mDestroyed) return;
            if (mAdapter.getItemCount() == 0) return;
            // The bar height is read once, the first time the scroll state changes with items
            // shown, and kept for the push-up offset.
            if (mHeaderBarHeight == 0) {
                mHeaderBarHeight = mHeaderBar.getHeight();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (mDestroyed) return;
            if (mAdapter.getItemCount() == 0) return;
            // The topmost visible row drives both the pinned date and the bar offset.
            int currentPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            if (!mAdapter.getItem(currentPosition).isHeadMark) {
                // Walks back from the top bill row; with mScrollDate set, the first date row met
                // is the nearest section header above it, and clearing the flag keeps headers
                // further up from overwriting it.
                for (int i = currentPosition; i >= 0; i--) {
                    BillScroll billScroll = mAdapter.getItem(i);
                    if (billScroll.isHeadMark && mScrollDate) {
                        mScrollDate = false;
                        setSuspensionModel(billScroll);
                    }
                }
            }
            if (mAdapter.getItem(currentPosition + 1).isHeadMark) {
                View view = mLinearLayoutManager.findViewByPosition(currentPosition + 1);
                if (view == null) return;
                // When the next date row reaches the bar, the bar moves up by the overlap: with
                // height 40 and that row's top at 25, setY(-15); at top 0 the bar sits at -40,
                // fully pushed out.
                if (view.getTop() <= mHeaderBarHeight) {
                    mHeaderBar.setY(-(mHeaderBarHeight - view.getTop()));
                }
            } else {
                // Otherwise the bar returns to its resting position; if the top row is itself a
                // date row, its date is pinned and mScrollDate re-arms the backward search.
                mHeaderBar.setY(0);
                BillScroll billScroll = mAdapter.getItem(currentPosition);
                if (billScroll.isHeadMark) {
                    mScrollDate = true;
                    setSuspensionModel(billScroll);
                }
            }
        }
    };

    private PullToRefreshBase.OnRefreshListener2<RecyclerView> mOnRefreshListener = new PullToRefreshBase
            .OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            queryData(mTypeId, 1, true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            List<BillScroll> billScrollList = mAdapter.getDataList();
            int count = 0;
            // Only bill rows are counted, so date rows do not skew the page number; for example 23
            // bill rows and 5 date rows give a count of 23 against PAGE_COUNT 10.
            for (BillScroll billScroll : billScrollList) {
                if (!billScroll.isHeadMark) {
                    count++;
                }
            }

            int page = Utils.getNextPage(count, PAGE_COUNT);
            // A result of -1 sends no request and just closes the pull-up spinner.
            if (page == -1) {
                onRefreshComplete();
                return;
            }

            queryData(mTypeId, page, false);
        }
    };

    /**
     * Holder for a bill record row; BillListFragment$ViewHolder_ViewBinding fills its fields when
     * it is constructed.
     */
    static class ViewHolder {
        @BindView(R.id.date_view)
        AppCompatTextView mDateView;
        @BindView(R.id.type_color_view)
        CircleImageView mTypeColorView;
        @BindView(R.id.type_label_view)
        TextView mTypeLabelView;
        @BindView(R.id.price_view)
        AppCompatTextView mPriceView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @SuppressLint("SetTextI18n")
        private void setModel(BillScroll billScroll) {
            // Date and time share one view on two lines; the price goes through the money
            // formatter and the colour string becomes the dot's drawable.
            mDateView.setText(billScroll.date + "\n" + billScroll.time);
            mTypeLabelView.setText(billScroll.type);
            mPriceView.setText(Utils.moneyNumber(billScroll.price));
            mTypeColorView.setImageDrawable(Utils.get16BandColorDrawable(billScroll.color));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void menuItemClick(BillEvent billEvent) {
        // Repeated events for the current category are ignored; a new one bumps the generation
        // first so older replies are dropped, then clears the list, hides the pinned bar and
        // reloads page 1 as a pull-down.
        if (mTypeId != billEvent.getType()) {
            mTypeId = billEvent.getType();
            mLoadGeneration++;
            mAdapter.getDataList().clear();
            mAdapter.notifyDataSetChanged();
            mHeaderBar.setVisibility(View.GONE);
            queryData(mTypeId, 1, true);
        }
    }


}
