/*
 * Loads the user's favourite goods from the API into a pull-to-refresh list and lets the user
 * open, select and remove them. queryData refills the adapter and re-applies the current edit
 * flag. setEdit copies that flag onto every Favorite and redraws, so the row binder reads edit and
 * selection state from the items rather than from the activity. A tap on a row's select bar flips
 * that item's isSelected. The delete button joins the selected ids into one cancel request, and on
 * success it leaves edit mode and reloads.
 */
package com.weltano.platform.member.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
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
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.widget.DiverItemDecoration;
import com.weltano.platform.App;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.shopping.CommodityActivity;
import com.weltano.unite.service.platform.R;

import java.util.List;

/**
 * 我的收藏: the goods the user collected. The menu toggles an edit mode in which rows can be
 * selected and removed together in one request.
 */
public class CollectionActivity extends BaseAppCompatActivity {

    /**
     * The list id comes from the library's R class, the delete button's from the app's.
     */
    @BindView(com.dortatix.library.R.id.pull_recycler_view)
    PullToRefreshRecyclerView mPullRecyclerView;
    @BindView(R.id.delete_button)
    AppCompatButton mDeleteButton;

    /**
     * Refilled through queryData; the edit and selection state shown in each row lives in its
     * Favorite item.
     */
    private SimpleRecyclerAdapter<Favorite> mRecyclerAdapter;
    /**
     * Screen-wide edit flag; queryData stamps it onto freshly loaded items.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the required views cannot be found.
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        setEnabledNavigation(true);
        setCenterTitle("我的收藏");

        // Only a pull down from the top refreshes; nothing loads more from the end.
        mPullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                queryData();
            }
        });
        RecyclerView recyclerView = mPullRecyclerView.getRefreshableView();
        // A one-unit divider in the library's line colour separates the rows.
        recyclerView.addItemDecoration(new DiverItemDecoration(
                ContextCompat.getColor(mActivity, com.dortatix.library.R.color.default_line_color), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter is built and stored before the first queryData at the end of onCreate, since
        // the callbacks use mRecyclerAdapter.
        recyclerView.setAdapter(mRecyclerAdapter = new SimpleRecyclerAdapter<Favorite>(R.layout.item_collection)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<Favorite>() {
                    @Override
                    public void onBindViewHolder(int position, final Favorite favorite, View view) {
                        ImageUtil.displayDefault(mActivity, favorite.defaultIcon, (ImageView) ButterKnife.findById(view, R.id.item_cover_view));
                        ((TextView) ButterKnife.findById(view, R.id.item_title_view)).setText(favorite.title);
                        ((TextView) ButterKnife.findById(view, R.id.item_price_view)).setText("￥" + favorite.money);
                        ((TextView) ButterKnife.findById(view, R.id.item_sales_view)).setText("销量:" + favorite.sales);
                        // The select bar shows only in edit mode, and its icon reflects
                        // isSelected; both are read from the item.
                        ImageView selectBar = ButterKnife.findById(view, R.id.select_bar_view);
                        selectBar.setVisibility(favorite.isEdit ? View.VISIBLE : View.GONE);
                        selectBar.setImageResource(favorite.isSelected
                                ? R.mipmap.member_collection_selected_icon : R.mipmap.member_collection_select_icon);
                        // Rows are recycled, so the position tag is rewritten on every bind, and
                        // the shared listener reads it back to find the item.
                        selectBar.setTag(R.id.collection_image_position, position);
                        selectBar.setOnClickListener(mOnSelectedClickListener);
                        // A tap elsewhere on the row opens the goods page, also in edit mode.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(mActivity, CommodityActivity.class)
                                        .putExtra(CommodityActivity.GOODS_ID, favorite.goods_id));
                            }
                        });
                    }
                }));

        // The first load; later loads come from pull-to-refresh and from a successful delete.
        queryData();
    }

    private void queryData() {
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().getMemberFavorite(GateHelper.getUserId(mActivity)),
                new RxRetrofitCallback<List<Favorite>>() {
                    @Override
                    public void onSuccess(List<Favorite> favoriteList, Object cookie) {
                        // The list is replaced rather than merged, and a null result leaves it
                        // empty.
                        mRecyclerAdapter.clearDataList();
                        if (favoriteList != null) {
                            mRecyclerAdapter.addDataList(favoriteList);
                        }
                        // New items need the screen's current isEdit stamped on; setEdit also
                        // calls notifyDataSetChanged, so no separate redraw is needed here.
                        setEdit(isEdit);
                        // The load may have started in onCreate or after a delete rather than from
                        // a pull, so the refresh indicator is stopped only if it is showing.
                        if (mPullRecyclerView.isRefreshing()) {
                            mPullRecyclerView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the list keeps its previous contents.
                        ToastUtil.showShortToast(mActivity, msg);
                        if (mPullRecyclerView.isRefreshing()) {
                            mPullRecyclerView.onRefreshComplete();
                        }
                    }
                });
    }

    private View.OnClickListener mOnSelectedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // For example, a tap on the bar tagged 2 flips the third item of the data list.
            Favorite favorite = mRecyclerAdapter.getDataList().get((int) v.getTag(R.id.collection_image_position));
            favorite.isSelected = !favorite.isSelected;
            // Redraws all rows so the tapped bar shows its new icon.
            mRecyclerAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_single_text, menu);
        // getItem(0) is the single text item, retitled here as the edit-mode toggle.
        menu.getItem(0).setTitle("管理");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id is not checked, so every selection that reaches here toggles edit mode
        // before the base class sees the item.
        setEdit(!isEdit);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaving edit mode also clears every selection.
     */
    private void setEdit(boolean edit) {
        isEdit = edit;
        // The delete button is visible exactly while edit mode is on.
        mDeleteButton.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        for (Favorite favorite : mRecyclerAdapter.getDataList()) {
            favorite.isEdit = isEdit;
            if (!isEdit) {
                favorite.isSelected = false;
            }
        }
        // One redraw after all items are updated, not one per item.
        mRecyclerAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.delete_button)
    public void onViewClicked() {
        // Selected ids are joined with a trailing comma, e.g. "3,8,".
        StringBuilder sb = new StringBuilder();
        // Walks the whole data list, so rows scrolled out of sight are included.
        for (Favorite favorite : mRecyclerAdapter.getDataList()) {
            if (favorite.isSelected) {
                sb.append(favorite.id).append(",");
            }
        }
        // With nothing selected, it warns and skips the request.
        if (sb.length() == 0) {
            ToastUtil.showShortToast(mActivity, "请选择至少一件商品!");
            return;
        }
        // All selected favourites go in one cancelFavorite call with the joined id string.
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().cancelFavorite(GateHelper.getUserId(mActivity), sb.toString()),
                new RxRetrofitCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement model, Object cookie) {
                        ToastUtil.showShortToast(mActivity, "取消收藏成功!");
                        // Leaving edit mode first hides the delete button and clears the
                        // selections, and queryData then reloads the list from the server.
                        setEdit(false);
                        queryData();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure, edit mode and the selections stay as they were, so the user
                        // can try again.
                        ToastUtil.showShortToast(mActivity, msg);
                    }
                });
    }
}
