/*
 * Shows a two-column, pull-to-refresh grid of goods loaded ten per page from the shopping API,
 * filtered by the id passed in the ACTION_ID extra. Pulling down reloads page 1 and replaces the
 * adapter's data. Pulling up asks Utils.getNextPage for the next page from the current item count
 * and appends the result. Each cell is filled by ViewHolder.setModel and opens CommodityActivity
 * for its goods_id when tapped.
 */
package com.weltano.platform.shopping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.SimpleListAdapter;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshBase;
import com.dortatix.library.pull.PullToRefreshGridView;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.weltano.platform.App;
import com.weltano.platform.common.search.SearchActivity;
import com.weltano.platform.shopping.bean.Actions;
import com.weltano.unite.service.platform.R;

public class ActionListActivity extends BaseAppCompatActivity {


    /**
     * Intent extra key for the id sent with every list request; when the extra is absent,
     * getActions sends 0.
     */
    public static final String ACTION_ID = "action.id";

    @BindView(R.id.pull_grid_view)
    PullToRefreshGridView mPullGridView;

    /**
     * Created in onCreate after the refresh listener is registered. The listener reads its count
     * only when a pull happens, and getActions fills it from each response.
     */
    private SimpleListAdapter<Actions.ListBean> actionsAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_list);
        ButterKnife.bind(this);
        setCenterTitle("活动列表");
        setEnabledNavigation(true);
        // BOTH enables both pull directions: down reloads and up loads more.
        mPullGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                getActions(1);
            }

            @Override public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The 10 here must match the page size sent in getActions, because the next page
                // is derived from the item count. A result of -1 is treated as no further page, so
                // only the indicator is dismissed.
                int nextPage = Utils.getNextPage(actionsAdapter.getCount(), 10);
                if (nextPage == -1) {
                    mPullGridView.onRefreshComplete();
                } else {
                    getActions(nextPage);
                }
            }
        });
        GridView refreshableView = mPullGridView.getRefreshableView();
        refreshableView.setHorizontalSpacing(10);
        refreshableView.setVerticalSpacing(10);
        refreshableView.setNumColumns(2);
        actionsAdapter = new SimpleListAdapter<Actions.ListBean>(R.layout.item_shopping_commodity_list)
                .setOnBindViewListener(new SimpleListAdapter.OnBindViewListener<Actions.ListBean>() {

                    @Override public void onBindViewHolder(int position, final Actions.ListBean listBean, View view) {
                        int itemWidth = Utils.getWidth(mActivity) / 2;
                        int itemHeight = itemWidth / 16 * 9;
                        // A new holder is bound to the view on every bind instead of being kept on
                        // the view, so all five lookups run each time.
                        ViewHolder viewHolder = new ViewHolder(view);
                        viewHolder.setModel(mActivity, listBean);
                        // listBean is final so each click listener keeps the item for its own
                        // position; its goods_id is passed to CommodityActivity under GOODS_ID.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                startActivity(new Intent(mActivity, CommodityActivity.class).putExtra(CommodityActivity.GOODS_ID, listBean.goods_id));
                            }
                        });
                    }
                });
        refreshableView.setAdapter(actionsAdapter);
        // The first load runs after the adapter is attached, so the success callback has an
        // adapter to fill.
        getActions(1);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_supermarket_main_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.supermarket_search:
                SearchActivity.showSearch(mActivity, 1);
                break;
            default:
                break;
        }
        // The superclass result is returned for every item, including the search one.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 获取活动列表
     *
     * @param page 分页的标记位
     */
    private void getActions(final int page) {
        // Requests page size 10 for the given page and the ACTION_ID extra. Both callbacks call
        // onRefreshComplete, so the pull indicator stops whether the call succeeds or fails.
        HttpUtil.startRetrofitCall(
                mActivity,
                App.getShoppingApiService().getActionList(10, page, getIntent().getIntExtra(ACTION_ID, 0)),
                new RxRetrofitCallback<Actions>() {
            @Override
            public void onSuccess(Actions model, Object cookie) {
                mPullGridView.onRefreshComplete();
                // A null or empty list leaves the adapter as it is, even for page 1, so a reload
                // that returns nothing keeps the old items on screen.
                if (model.list != null && model.list.size() > 0) {
                    // Page 1 replaces the data and later pages append to it; for example, 10 items
                    // plus a page-2 response of 10 items gives 20, from which the next pull-up
                    // derives page 3.
                    if (page == 1) {
                        actionsAdapter.setDataList(model.list);
                    } else {
                        actionsAdapter.addDataList(model.list);
                    }
                    actionsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mPullGridView.onRefreshComplete();
                // The failure message is shown as a short toast, and any items already loaded stay
                // in the grid.
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    /**
     * Holds the views of one grid cell; its fields are filled by the ButterKnife binding made in
     * the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.iv_commodity_pic)
        ImageView mIvCommodityPic;
        @BindView(R.id.tv_commodity_name)
        TextView  mTvCommodityName;
        @BindView(R.id.tv_commodity_price)
        TextView  mTvCommodityPrice;
        @BindView(R.id.tv_commodity_sales)
        TextView  mTvCommoditySales;

        @BindView(R.id.tv_price_disable)
        TextView tv_price_disable;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


        private void setModel(Activity mActivity, Actions.ListBean listBean) {
            mTvCommodityName.setText(listBean.title);
            mTvCommodityPrice.setText(Utils.moneyNumber("￥%.2f", listBean.nowMoney));
            // The sales text is built as the label 销量: followed by the raw sales value.
            mTvCommoditySales.setText(new StringBuffer().append("销量:").append(listBean.sales).toString());
            // An original money of zero hides the struck-through price, so only nowMoney shows.
            // Any other value shows both; for example, money 20 with nowMoney 15 displays 15
            // beside a struck 20.
            if (listBean.money == 0f) {
                tv_price_disable.setVisibility(View.GONE);
            } else {
                tv_price_disable.setVisibility(View.VISIBLE);
            }
            // The strike-through flag is OR-ed into the existing flags, so repeated binds on a
            // reused view keep it set without clearing the other flags.
            tv_price_disable.setPaintFlags(tv_price_disable.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_price_disable.setText(Utils.moneyNumber("￥%.2f", listBean.money));
            ImageUtil.displayDefault(mActivity, listBean.defaultIcon, mIvCommodityPic);
        }
    }
}
