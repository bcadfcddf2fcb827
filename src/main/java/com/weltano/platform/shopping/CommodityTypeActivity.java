/*
 * Shows a two-pane category browser: a vertical list of top categories and a three-column grid of
 * the chosen category's sub categories. onCreate wires both adapters and then requests the
 * category list. On success the list goes into the left adapter, and its first entry is passed to
 * selectType. selectType is the one path for choosing a category, whether from that load or from a
 * row tap. It rewrites the shared isSelected flags and swaps the grid's data, and a grid tap
 * starts CommodityListActivity with the sub category id.
 */
package com.weltano.platform.shopping;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.weltano.platform.App;
import com.weltano.platform.shopping.bean.CommodityType;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类: the top categories on the left, the chosen one's sub categories on the right. A sub
 * category opens its goods list.
 */
public class CommodityTypeActivity extends BaseAppCompatActivity {

    @BindView(R.id.type_recycler_view)
    RecyclerView mTypeRecyclerView;
    @BindView(R.id.child_recycler_view)
    RecyclerView mChildRecyclerView;

    /**
     * Holds the list that selectType walks to reset flags, so it must have data before any
     * selectType call.
     */
    private SimpleRecyclerAdapter<CommodityType> mTypeAdapter;
    private SimpleRecyclerAdapter<CommodityType.ChildBean> mChildAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_type);
        ButterKnife.bind(this);
        setCenterTitle("商品分类");
        setEnabledNavigation(true);

        mTypeRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mTypeRecyclerView.setAdapter(mTypeAdapter = new SimpleRecyclerAdapter<CommodityType>(R.layout.item_commodity_type)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<CommodityType>() {
                    @Override
                    public void onBindViewHolder(int position, final CommodityType type, View view) {
                        TextView name = ButterKnife.findById(view, R.id.tv_type_name);
                        name.setText(type.name);
                        // Row colours follow the isSelected flag that selectType rewrites, so a
                        // row only changes colour when notifyDataSetChanged rebinds it.
                        name.setTextColor(type.isSelected ? Color.parseColor("#FF5000") : Color.parseColor("#333333"));
                        view.setBackgroundColor(type.isSelected ? Color.WHITE : Color.parseColor("#F2F2F2"));
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectType(type);
                            }
                        });
                    }
                }));

        mChildRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mChildRecyclerView.setAdapter(mChildAdapter = new SimpleRecyclerAdapter<CommodityType.ChildBean>(R.layout.item_commodity_type_child)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<CommodityType.ChildBean>() {
                    @Override
                    public void onBindViewHolder(int position, final CommodityType.ChildBean child, View view) {
                        ImageUtil.displayDefault(mActivity, child.icon, (ImageView) ButterKnife.findById(view, R.id.iv_child_icon));
                        ((TextView) ButterKnife.findById(view, R.id.tv_child_name)).setText(child.name);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The sub category id travels under the "cate_id" extra; no result
                                // is expected back.
                                startActivity(new Intent(mActivity, CommodityListActivity.class).putExtra("cate_id", child.id));
                            }
                        });
                    }
                }));

        HttpUtil.startRetrofitCall(mActivity, App.getShoppingApiService().getCommodityType(),
                new RxRetrofitCallback<List<CommodityType>>() {
                    @Override
                    public void onSuccess(List<CommodityType> typeList, Object cookie) {
                        // The first category is chosen at start.
                        if (typeList != null && typeList.size() > 0) {
                            // Set before selectType because selectType iterates this adapter's
                            // list; a null or empty response leaves both panes empty and nothing
                            // selected.
                            mTypeAdapter.setDataList(typeList);
                            selectType(typeList.get(0));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure both panes stay as they were and only the message is shown.
                        ToastUtil.showShortToast(mActivity, msg);
                    }
                });
    }

    /**
     * Sets isSelected true only on the entry identical to selected (reference ==, not equals) and
     * false on every other, so at most one row is highlighted; choosing the third of four gives
     * false, false, true, false. The grid then gets that entry's child list, or a new empty list
     * when child is null, so sub categories from the previous choice never stay on screen.
     */
    private void selectType(CommodityType selected) {
        for (CommodityType type : mTypeAdapter.getDataList()) {
            type.isSelected = type == selected;
        }
        // A full refresh is needed because both the old and the new selected rows change colour.
        mTypeAdapter.notifyDataSetChanged();
        mChildAdapter.setDataList(selected.child != null ? selected.child : new ArrayList<CommodityType.ChildBean>());
        mChildAdapter.notifyDataSetChanged();
    }
}
