/*
 * Shows a paged, pull-to-refresh list of goods for one seckill session passed in through the
 * arguments. onViewCreated sets up the list and adapter, reads the session, marks the view ready
 * and calls isCanLoadData. setUserVisibleHint calls it too, and it requests page 1 only when the
 * view is ready and the fragment is visible. Pulling down reloads page 1 and pulling up asks for
 * the next page of 10. Each reply replaces or extends the adapter's list and posts a value on
 * RxBus, and each row's button opens CommodityActivity for its goods id.
 */
package com.weltano.platform.shopping;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dortatix.library.R;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.fragment.BaseAppCompatFragment;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshBase;
import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.RxBus;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.DiverItemDecoration;
import com.weltano.platform.App;
import com.weltano.platform.shopping.bean.SecKillInfo;
import com.weltano.platform.shopping.bean.SecKillList;

public class BuyNowFragment extends BaseAppCompatFragment {
    /**
     * When the session's status equals this value, requests send endTime and row buttons may be
     * enabled; any other status sends startTime and disables every row button.
     */
    public static final int KILL_START = 2;
    /**
     * Read from the arguments in onViewCreated; its id, status and times feed every request, and
     * its status feeds every row.
     */
    private SecKillInfo.ListBean itemBean;
    public static final String SECKILL_INFO_ITEM = "secKill_info_item";
    private Unbinder mUnbinder;
    private long killTime;
    private SimpleRecyclerAdapter<SecKillList.DataBean.ListBean> recyclerAdapter;
    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerView;
    // 标识Fragment视图已经初始化完毕
    protected boolean isInit = false;
    protected boolean isLoad = false;

    /**
     * Puts the session in the arguments Bundle as a Serializable, so the fragment can read it back
     * under SECKILL_INFO_ITEM in onViewCreated, including after the fragment is re-created.
     */
    public static BuyNowFragment newInstance(SecKillInfo.ListBean itemBean) {
        Bundle arguments = new Bundle();
        BuyNowFragment instance = new BuyNowFragment();
        arguments.putSerializable(SECKILL_INFO_ITEM, itemBean);
        instance.setArguments(arguments);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.simple_recycler_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before any use of recyclerView below; mUnbinder is released in
        // onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);

        // BOTH turns on pull down and pull up, which mOnRefreshListener maps to reloading page 1
        // and fetching the next page.
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setOnRefreshListener(mOnRefreshListener);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.getRefreshableView()
                .addItemDecoration(
                        new DiverItemDecoration(ContextCompat.getColor(mActivity,
                                com.weltano.unite.service.platform.R.color.lighter_gray), 1));
        // itemBean.status is read when a row is bound, not when this listener is built, so it sees
        // the value assigned below. A fresh ViewHolder is made for the row view on every bind.
        recyclerView.getRefreshableView().setAdapter(recyclerAdapter =
                new SimpleRecyclerAdapter<SecKillList.DataBean.ListBean>(com.weltano.unite.service.platform.R.layout.item_shopping_buy_now_content_commodity)
                        .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<SecKillList.DataBean.ListBean>() {
                            @Override
                            public void onBindViewHolder(int position, final SecKillList.DataBean.ListBean bean, View view) {
                                ViewHolder viewHolder = new ViewHolder(view, mActivity, itemBean.status);
                                viewHolder.setModel(bean);
                                viewHolder.btnGotoSeckill.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The goods id travels under
                                        // CommodityGradeFragment.GOODS_ID, the same key that
                                        // fragment reads its goods id from.
                                        Intent intent = new Intent(getContext(), CommodityActivity.class);
                                        intent.putExtra(CommodityGradeFragment.GOODS_ID, bean.id);
                                        startActivity(intent);
                                    }
                                });
                            }
                        })
        );
        // Must precede isCanLoadData, because getSecKillList reads itemBean's id, status and
        // times.
        itemBean = (SecKillInfo.ListBean) getArguments().getSerializable(SECKILL_INFO_ITEM);

        // Sets the view half of the load gate. If the fragment is already visible, page 1 loads at
        // once; otherwise a later setUserVisibleHint(true) loads it.
        isInit = true;
        isCanLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onViewCreated, while isInit is still false, and then it returns
        // without loading.
        isCanLoadData();
    }

    /**
     * 视图已初始化且对用户可见时加载数据
     */
    private void isCanLoadData() {
        // 条件是view已经初始化，同时Fragment对用户可见，才会进行加载
        if (!isInit || !getUserVisibleHint()) {
            return;
        } else {
            // This runs each time the gate passes, so every switch back to visible while the view
            // exists requests page 1 again.
            lazyLoad();
            isLoad = true;
        }

    }

    protected void lazyLoad() {
        // Starts from page 1, whose successful reply replaces the whole list.
        getSecKillList(1);
    }

    private void getSecKillList(final int page) {
        // Sends the page, the session id, a page size of 10 and a time chosen by status. For
        // example, status 2 sends itemBean.endTime, while status 1 or 3 sends itemBean.startTime.
        HttpUtil.startRetrofitCall(mActivity,
                App.getShoppingApiService().getSecKillList(page, itemBean.id, 10,
                        itemBean.status == KILL_START ? itemBean.endTime : itemBean.startTime),
                new RxRetrofitCallback<SecKillList>() {
                    @Override
                    public void onSuccess(SecKillList model, Object cookie) {
                        // recyclerView is null once the views are unbound in onDestroyView, so a
                        // reply that arrives after that is dropped.
                        if (recyclerView == null) {
                            return;
                        }
                        // While the view exists this runs first on every success, so the pull
                        // indicator closes even when data is null or the list is empty.
                        recyclerView.onRefreshComplete();
                        if (model.data != null) {
                            // A null or empty list leaves the shown rows untouched, even on page
                            // 1; otherwise page 1 replaces the rows and later pages append.
                            if (model.data.list != null && model.data.list.size() > 0) {
                                if (page == 1) {
                                    recyclerAdapter.setDataList(model.data.list);
                                } else {
                                    recyclerAdapter.addDataList(model.data.list);
                                }
                                recyclerAdapter.notifyDataSetChanged();
                            }
                            // Posted whenever data is present, even with an empty list; onFailure
                            // posts 0 in its place.
                            RxBus.getDefault().post(model.data.difference);
                        }
                    }

                    @Override
                    public void onFailure(int errorEvent, String message) {
                        if (recyclerView == null) {
                            return;
                        }
                        recyclerView.onRefreshComplete();
                        RxBus.getDefault().post(0);
                        ToastUtil.showShortToast(mActivity, message);
                    }
                });
    }

    /**
     * Wraps one row view and is rebuilt on every bind. It binds its five fields through its
     * ViewBinding class and keeps the session status that decides the button state.
     */
    static class ViewHolder {
        @BindView(com.weltano.unite.service.platform.R.id.iv_seckill_goods_pic)
        ImageView ivSeckillGoodsPic;
        @BindView(com.weltano.unite.service.platform.R.id.tv_seckill_goods_name)
        TextView tvSeckillGoodsName;
        @BindView(com.weltano.unite.service.platform.R.id.tv_seckill_goods_price)
        TextView tvSeckillGoodsPrice;
        @BindView(com.weltano.unite.service.platform.R.id.tv_seckill_goods_new_price)
        TextView tvSeckillGoodsNewPrice;
        @BindView(com.weltano.unite.service.platform.R.id.btn_goto_seckill)
        Button btnGotoSeckill;

        private BaseAppCompatActivity mActivity;
        private int status;

        ViewHolder(View view, BaseAppCompatActivity mActivity, int status) {
            ButterKnife.bind(this, view);
            this.mActivity = mActivity;
            this.status = status;
        }

        private void setModel(SecKillList.DataBean.ListBean bean) {
            ImageUtil.displayDefault(mActivity, bean.defaultIcon, ivSeckillGoodsPic);
            tvSeckillGoodsName.setText(bean.title);
            // Both prices get a "￥" prefix; for example, a money of 99 shows as "￥99".
            tvSeckillGoodsPrice.setText(new StringBuffer().append("￥").append(bean.money).toString());
            tvSeckillGoodsNewPrice.setText(new StringBuffer().append("￥").append(bean.nowMoney).toString());
            // OR-ing the flag keeps the paint's other flags, so binding a recycled view again does
            // no harm.
            tvSeckillGoodsPrice.getPaint().setFlags(tvSeckillGoodsPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The button is enabled only when status is KILL_START and stock is non-zero; status 2
            // with stock 0, or any other status, gives a disabled button with the mark background.
            // Every branch sets both state and background, because row views are recycled.
            if (status == KILL_START) {
                if (bean.stock == 0) {
                    btnGotoSeckill.setEnabled(false);
                    btnGotoSeckill.setBackground(ContextCompat.getDrawable(mActivity,
                            com.weltano.unite.service.platform.R.drawable.background_seckill_btn_mark));
                } else {
                    btnGotoSeckill.setEnabled(true);
                    btnGotoSeckill.setBackground(ContextCompat.getDrawable(mActivity,
                            com.weltano.unite.service.platform.R.drawable.background_seckill_btn_select));
                }
            } else {
                btnGotoSeckill.setEnabled(false);
                btnGotoSeckill.setBackground(ContextCompat.getDrawable(mActivity,
                        com.weltano.unite.service.platform.R.drawable.background_seckill_btn_mark));
            }
        }
    }


    /**
     * Pulling down reloads page 1. Pulling up asks Utils.getNextPage which page follows the
     * current item count at 10 per page.
     */
    private PullToRefreshBase.OnRefreshListener2<RecyclerView> mOnRefreshListener =
            new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                    getSecKillList(1);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                    int nextPage =
                            Utils.getNextPage(recyclerAdapter.getItemCount(), 10);
                    // A result of -1 means there is no next page. No request goes out to close the
                    // indicator, so it is closed here by hand.
                    if (nextPage == -1) {
                        recyclerView.onRefreshComplete();
                    } else {
                        getSecKillList(nextPage);
                    }
                }
            };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, so replies still in flight find recyclerView null and return.
        mUnbinder.unbind();
    }
}
