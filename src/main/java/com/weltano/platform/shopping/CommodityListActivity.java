/*
 * Lists the goods of one category in a pull-to-refresh two-column grid, PAGE_COUNT per page.
 * getGoods asks the shopping API for one page using the intent's "cate_id"; page 1 replaces the
 * adapter's list and higher pages append to it. Pulling down reloads page 1, pulling up asks
 * Utils.getNextPage for the page after what is already loaded, and tapping a goods item opens
 * CommodityActivity for its id.
 */
package com.weltano.platform.shopping;

import android.content.Intent;
import android.os.Bundle;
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
import com.weltano.platform.shopping.bean.CommodityList;
import com.weltano.unite.service.platform.R;

/**
 * 分类商品列表: paged two-column grid of the goods of the category in "cate_id".
 */
public class CommodityListActivity extends BaseAppCompatActivity {

    /**
     * Page size sent to the server, also used to work out the next page from the number of goods
     * shown.
     */
    private static final int PAGE_COUNT = 10;

    @BindView(R.id.pull_grid_view)
    PullToRefreshGridView mPullGridView;

    private SimpleListAdapter<CommodityList.Goods> mGoodsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_list);
        ButterKnife.bind(this);
        setCenterTitle("商品列表");
        setEnabledNavigation(true);
        // BOTH lets the grid refresh from the top and load more from the bottom.
        mPullGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                getGoods(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                int nextPage = Utils.getNextPage(mGoodsAdapter.getCount(), PAGE_COUNT);
                // -1 means no further page is asked for; the pull indicator is stopped here
                // because no request will stop it.
                if (nextPage == -1) {
                    mPullGridView.onRefreshComplete();
                } else {
                    getGoods(nextPage);
                }
            }
        });
        GridView gridView = mPullGridView.getRefreshableView();
        // Spacing values are in pixels, so the gap differs between screen densities.
        gridView.setHorizontalSpacing(10);
        gridView.setVerticalSpacing(10);
        gridView.setNumColumns(2);
        gridView.setAdapter(mGoodsAdapter = new SimpleListAdapter<CommodityList.Goods>(R.layout.item_shopping_commodity_list)
                .setOnBindViewListener(new SimpleListAdapter.OnBindViewListener<CommodityList.Goods>() {
                    @Override
                    public void onBindViewHolder(int position, final CommodityList.Goods goods, View view) {
                        ImageUtil.displayDefault(mActivity, goods.defaultIcon, (ImageView) ButterKnife.findById(view, R.id.iv_commodity_pic));
                        ((TextView) ButterKnife.findById(view, R.id.tv_commodity_name)).setText(goods.title);
                        ((TextView) ButterKnife.findById(view, R.id.tv_commodity_price)).setText(Utils.moneyNumber("￥%.2f", goods.money));
                        ((TextView) ButterKnife.findById(view, R.id.tv_commodity_sales)).setText("销量:" + goods.sales);
                        // These goods carry a single price, so no struck-through price.
                        ButterKnife.findById(view, R.id.tv_price_disable).setVisibility(View.GONE);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the goods id goes to the detail screen.
                                startActivity(new Intent(mActivity, CommodityActivity.class).putExtra(CommodityActivity.GOODS_ID, goods.id));
                            }
                        });
                    }
                }));
        // The first page is loaded without a pull gesture when the screen opens.
        getGoods(1);
    }

    private void getGoods(final int page) {
        // cate_id is read from the intent on every call and is 0 when absent; the last argument is
        // always 0 here.
        HttpUtil.startRetrofitCall(mActivity,
                App.getShoppingApiService().getCommodityList(PAGE_COUNT, page, getIntent().getIntExtra("cate_id", 0), 0),
                new RxRetrofitCallback<CommodityList>() {
                    @Override
                    public void onSuccess(CommodityList model, Object cookie) {
                        // Stopped first in both callbacks, so the pull indicator ends even when
                        // the response has no list.
                        mPullGridView.onRefreshComplete();
                        // A null list leaves the grid as it is, on page 1 as well.
                        if (model.list != null) {
                            // Page 1 replaces the list, later pages append.
                            if (page == 1) {
                                mGoodsAdapter.setDataList(model.list);
                            } else {
                                mGoodsAdapter.addDataList(model.list);
                            }
                            mGoodsAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed call keeps the goods already loaded and only shows the message.
                        mPullGridView.onRefreshComplete();
                        ToastUtil.showShortToast(mActivity, msg);
                    }
                });
    }
}
