/*
 * Shows the user's followed stores in a pull-to-refresh list and lets them unfollow several at
 * once. onCreate builds the list and adapter, then queryData fetches the current user's stores and
 * pushes them into the adapter; pulling down repeats that fetch. The options menu item toggles an
 * edit mode held in isEdit and copied onto each AttentionStore, which shows a selection icon on
 * each row and the delete button. Tapping a row's icon flips that store's isSelected flag by its
 * stored position. The delete button sends the selected ids in one request, then toggles edit mode
 * and reloads.
 */
package com.weltano.platform.member.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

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
import com.weltano.platform.common.NumberFormatHelper;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.shopping.ShopStoreInfoActivity;
import com.weltano.unite.service.platform.R;

import java.util.List;

public class AttentionStoreActivity extends BaseAppCompatActivity {

    @BindView(com.dortatix.library.R.id.pull_recycler_view)
    PullToRefreshRecyclerView mPullRecyclerView;
    @BindView(R.id.delete_button)
    AppCompatButton mDeleteButton;

    private SimpleRecyclerAdapter<AttentionStore> mRecyclerAdapter;

    /**
     * Edit mode flag. queryData copies it onto freshly loaded items, so a refresh while editing
     * keeps the selection icons shown.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_store);
        ButterKnife.bind(this);
        setEnabledNavigation(true);
        setCenterTitle("关注店铺");

        // Only pull-from-start is enabled, which is why onPullUpToRefresh below can stay empty.
        mPullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRecyclerView.setOnRefreshListener(mOnRefreshListener);

        RecyclerView recyclerView = mPullRecyclerView.getRefreshableView();

        // Draws a divider between rows in the shared line colour; 15 is passed to
        // DiverItemDecoration as given.
        recyclerView.addItemDecoration(new DiverItemDecoration(
                ContextCompat.getColor(mActivity, com.dortatix.library.R.color.default_line_color), 15));

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mRecyclerAdapter = new SimpleRecyclerAdapter<AttentionStore>(R.layout.item_attention_store)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<AttentionStore>() {
                    @Override
                    public void onBindViewHolder(int position, final AttentionStore attentionStore,
                                                 View convertView) {
                        // A new holder is bound over the row view on every bind, so its fields
                        // always point at the views of the row currently being shown.
                        ViewHolder viewHolder = new ViewHolder(convertView);
                        viewHolder.setModel(attentionStore);
                        // The position stored on the select icon is what mOnSelectedClickListener
                        // later uses to find the store in the adapter's data list.
                        viewHolder.setOnClickListener(position, mOnSelectedClickListener);

                        viewHolder.enter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The store id is held as text and parsed to an integer for the
                                // shop detail screen's STORE_ID extra; what a non-numeric id
                                // becomes is up to NumberFormatHelper.
                                Intent intent = new Intent(mActivity,ShopStoreInfoActivity.class).putExtra
                                        (ShopStoreInfoActivity.STORE_ID,NumberFormatHelper.tryParseInteger(attentionStore.id));
                                startActivity(intent);
                            }
                        });
                    }
                }));

        queryData();
    }

    /**
     * Loads the followed stores for the current user id. On success it replaces the adapter's
     * whole list, and on failure it empties the list, so rows from an earlier load are not left on
     * screen after a failed reload.
     */
    private void queryData() {
        HttpUtil.startRetrofitCall(mActivity,
                App.getApiService().getAttentionStore(GateHelper.getUserId(mActivity)),
                new RxRetrofitCallback<List<AttentionStore>>() {
                    @Override
                    public void onSuccess(List<AttentionStore> attentionStoreList, Object cookie) {
                        // Stamps the current edit mode on each new item, because setModel reads
                        // isEdit from the item and not from the activity. A null list skips this
                        // step and is handed to the adapter as is.
                        if (attentionStoreList != null) {
                            for (AttentionStore attentionStore : attentionStoreList) {
                                attentionStore.isEdit = isEdit;
                            }
                        }
                        mRecyclerAdapter.setDataList(attentionStoreList);
                        mRecyclerAdapter.notifyDataSetChanged();
                        // Ends the refresh indicator only when one is running, since the first
                        // load from onCreate starts without a pull.
                        if (mPullRecyclerView.isRefreshing()) {
                            mPullRecyclerView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showShortToast(mActivity, msg);
                        mRecyclerAdapter.clearDataList();
                        mRecyclerAdapter.notifyDataSetChanged();
                        if (mPullRecyclerView.isRefreshing()) {
                            mPullRecyclerView.onRefreshComplete();
                        }
                    }
                });
    }

    /**
     * Pulling down reruns queryData; pulling up does nothing.
     */
    private PullToRefreshBase.OnRefreshListener2<RecyclerView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            queryData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

        }
    };

    /**
     * Wraps one row view. setModel writes one AttentionStore into it, and setOnClickListener wires
     * the selection icon.
     */
    class ViewHolder {
        private Context mContext;
        @BindView(R.id.item_cover_view)
        AppCompatImageView mItemCoverView;
        @BindView(R.id.item_title_view)
        AppCompatTextView mItemTitleView;
        @BindView(R.id.all_count_view)
        AppCompatTextView mAllCountView;
        @BindView(R.id.new_count_view)
        AppCompatTextView mNewCountView;
        @BindView(R.id.people_count_view)
        AppCompatTextView mPeopleCountView;
        @BindView(R.id.grade_count_view)
        AppCompatTextView mGradeCountView;
        @BindView(R.id.select_bar_view)
        AppCompatImageView mSelectBarView;
        @BindView(R.id.enter)
        AppCompatTextView enter;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }

        /**
         * Fills the row from the model: cover image, title and the four counts. The selection icon
         * is visible only in edit mode and shows the selected or unselected drawable according to
         * isSelected.
         */
        private void setModel(AttentionStore attentionStore) {
            ImageUtil.displayDefault(mContext, attentionStore.avatar, mItemCoverView);
            mItemTitleView.setText(attentionStore.nickname);
            mAllCountView.setText(attentionStore.goodsAmount);
            mNewCountView.setText(attentionStore.newGoodsAmount);
            mPeopleCountView.setText(attentionStore.follow);
            mGradeCountView.setText(attentionStore.evaluate);
            mSelectBarView.setVisibility(attentionStore.isEdit ? View.VISIBLE : View.GONE);
            if (attentionStore.isSelected) {
                mSelectBarView.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.mipmap.member_collection_selected_icon));
            } else {
                mSelectBarView.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.mipmap.member_collection_select_icon));
            }
        }

        /**
         * Tags the icon with its adapter position, so a single shared listener can tell the rows
         * apart.
         */
        private void setOnClickListener(int position, View.OnClickListener l) {
            mSelectBarView.setTag(R.id.collection_image_position, position);
            mSelectBarView.setOnClickListener(l);
        }
    }

    /**
     * Shared by all rows. It reads the position tag set in setOnClickListener, flips that store's
     * isSelected and redraws the list so the icon's drawable swaps.
     */
    private View.OnClickListener mOnSelectedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.collection_image_position);
            List<AttentionStore> attentionStoreList = mRecyclerAdapter.getDataList();
            attentionStoreList.get(position).isSelected = !attentionStoreList.get(position).isSelected;
            mRecyclerAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Inflates a one-item text menu and retitles its only item to act as the edit-mode toggle.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_single_text, menu);
        menu.getItem(0).setTitle("管理");
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Selecting any menu item toggles edit mode. Leaving edit mode also clears every isSelected
     * flag, so edit mode always restarts with nothing chosen. For example, with stores A and B
     * selected, two taps leave both unselected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        isEdit = !isEdit;
        mDeleteButton.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        List<AttentionStore> attentionStoreList = mRecyclerAdapter.getDataList();
        for (AttentionStore attentionStore : attentionStoreList) {
            attentionStore.isEdit = isEdit;
            if (!isEdit) {
                attentionStore.isSelected = false;
            }
        }
        mRecyclerAdapter.notifyDataSetChanged();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Joins the ids of the selected stores with commas and sends them with the user id to unfollow
     * them all in one call. With ids 12 and 30 selected, the string is "12,30," including the
     * trailing comma.
     */
    @OnClick(R.id.delete_button)
    public void onViewClicked() {
        List<AttentionStore> attentionStoreList = mRecyclerAdapter.getDataList();
        // With nothing loaded there is nothing to unfollow, so it returns without a message.
        if (attentionStoreList == null || attentionStoreList.size() == 0) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (AttentionStore attentionStore : attentionStoreList) {
            if (attentionStore.isSelected) {
                sb.append(attentionStore.id).append(",");
            }
        }

        // An empty builder means no store is selected, so the user is asked to pick at least one
        // and no request is made.
        if (sb.length() == 0) {
            com.dortatix.library.utils.ToastUtil.showShortToast(mActivity, "请选择至少一间店铺!");
            return;
        }
        HttpUtil.startRetrofitCall(mActivity,
                App.getApiService().cancelAttentionStore(GateHelper.getUserId(mActivity), sb.toString()),
                new RxRetrofitCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement model, Object cookie) {
                        ToastUtil.showShortToast(mActivity, "取消关注成功!");
                        // Toggles edit mode and sets the delete button to match before reloading,
                        // so queryData stamps the new isEdit value on the fresh list.
                        isEdit = !isEdit;
                        mDeleteButton.setVisibility(!isEdit ? View.GONE : View.VISIBLE);
                        queryData();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure only the message is shown; the selection and edit mode stay
                        // as they were.
                        ToastUtil.showShortToast(mActivity, msg);
                    }
                });
    }
    }
