/*
 * Shows a grid of food categories and opens the restaurant list for the one that is tapped. create
 * packs the category list as a JSON string and the position as a Serializable into the arguments.
 * onViewCreated binds the grid, reads both values back and gives the grid an adapter whose rows
 * show each category's image and title. Tapping a row starts RestaurantListActivity with the
 * category's name and id and the position's coordinates, and onDestroyView releases the bound
 * grid.
 */
package com.weltano.platform.orderdelivery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortatix.library.adapter.SimpleListAdapter;
import com.dortatix.library.fragment.BaseAppCompatFragment;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.widget.NoScrollGridView;
import com.weltano.platform.common.gaode.Location;
import com.weltano.platform.orderdelivery.bean.OrderDeliveryMain;
import com.weltano.unite.service.platform.R;

import java.util.List;

/**
 * One page (up to eight) of the food categories. A category opens its restaurant list near the
 * given position.
 */
public class CategoryFragment extends BaseAppCompatFragment {

    private static final String KEY_CATEGORY = "category";
    private static final String KEY_LOCATION = "location";

    @BindView(R.id.category_grid)
    NoScrollGridView category_grid;
    /**
     * Set in onViewCreated and used in onDestroyView to clear category_grid once the view is gone.
     */
    private Unbinder unbinder;

    /**
     * The categories travel as JSON, since the beans are not Serializable.
     */
    public static CategoryFragment create(List<OrderDeliveryMain.CategoryBean> categoryList, Location position) {
        Bundle args = new Bundle();
        args.putString(KEY_CATEGORY, new Gson().toJson(categoryList));
        args.putSerializable(KEY_LOCATION, position);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_food_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The arguments must come from create, or there is nothing here to read. The TypeToken
        // keeps the list's element type, which erasure would drop; without it Gson would fill the
        // list with generic maps instead of CategoryBean objects.
        List<OrderDeliveryMain.CategoryBean> categoryList = new Gson().fromJson(getArguments().getString(KEY_CATEGORY),
                new TypeToken<List<OrderDeliveryMain.CategoryBean>>() {
                }.getType());
        // Final because the click listeners below read it later, when a category is tapped.
        final Location position = (Location) getArguments().getSerializable(KEY_LOCATION);
        category_grid.setAdapter(new SimpleListAdapter<OrderDeliveryMain.CategoryBean>(R.layout.item_food_category)
                .setDataList(categoryList)
                .setOnBindViewListener(new SimpleListAdapter.OnBindViewListener<OrderDeliveryMain.CategoryBean>() {
                    @Override
                    public void onBindViewHolder(int index, final OrderDeliveryMain.CategoryBean bean, View view) {
                        ImageUtil.displayDefault(mActivity, bean.image, (ImageView) ButterKnife.findById(view, R.id.iv_category_image));
                        ((TextView) ButterKnife.findById(view, R.id.tv_category_title)).setText(bean.title);
                        // Setting the listener on every bind replaces any earlier one on the row,
                        // so a tap opens the bean the row was last bound to.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // cateId goes out as a String, so an id of 7 becomes "7".
                                startActivity(new Intent(mActivity, RestaurantListActivity.class)
                                        .putExtra("cateName", bean.title).putExtra("cateId", String.valueOf(bean.id))
                                        .putExtra("latitude", position.latitude).putExtra("longitude", position.longitude));
                            }
                        });
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls category_grid, so nothing may touch the grid after this point until the
        // view is created again.
        unbinder.unbind();
    }
}
