/*
 * Shows place suggestions for a keyword from AMap's input-tips service, in a list laid over the
 * activity's container. Tapping a suggestion passes its coordinates to the hosting
 * SearchLocationActivity's searchByPoint, which reverse geocodes them and finishes the activity.
 * setKeyword must be called before the view is created, because onViewCreated starts the search at
 * once. show puts the fragment on the back stack, so Back removes it.
 */
package com.weltano.platform.supermarket.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.fragment.BaseAppFragment;
import com.dortatix.library.pull.PullToRefreshBase;
import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.widget.DiverItemDecoration;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过高德地图接口搜索位置
 */
public class SearchLocationByAMapFragment extends BaseAppFragment {

    @BindView(R.id.recycler_view_search)
    PullToRefreshRecyclerView recyclerView;

    private Unbinder unbinder;
    private SimpleRecyclerAdapter<Tip> adapter;
    /**
     * Null until setKeyword is called.
     */
    private String keyword;

    /**
     * Returns this so the call can be chained with show.
     */
    public SearchLocationByAMapFragment setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /**
     * Uses add rather than replace, so the list lies over the container's existing content; the
     * back-stack entry is named search_location.
     */
    public void show(FragmentActivity activity, int containerResId) {
        activity.getSupportFragmentManager().beginTransaction().
                addToBackStack("search_location").
                add(containerResId, this).
                commit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_search_location_by_amap, null);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds before initRecyclerView and search, since both use recyclerView; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        initRecyclerView();

        search();

    }

    private void initRecyclerView() {
        // Pulling is disabled, so the list works as a plain RecyclerView.
        recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        RecyclerView mRecyclerView = recyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DiverItemDecoration diverItemDecoration = new DiverItemDecoration(0, ContextCompat.getColor(mActivity, com.dortatix.library.R.color.white), 30);

        mRecyclerView.addItemDecoration(diverItemDecoration);

        adapter = new SimpleRecyclerAdapter<Tip>(R.layout.item_search_location_by_amap_result).setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<Tip>() {
            @Override
            public void onBindViewHolder(int position, final Tip model, View itemView) {
                TextView tvDetail = itemView.findViewById(R.id.tv_detail);
                TextView tvArea = itemView.findViewById(R.id.tv_area);
                tvDetail.setText(model.getName());
                // District and address are joined with a single space.
                tvArea.setText(model.getDistrict() + " " + model.getAddress());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SearchLocationActivity) getActivity()).searchByPoint(model.getPoint().getLatitude(), model.getPoint().getLongitude());
                    }
                });


            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * Sends an asynchronous input-tips request for the keyword; the listener refills the adapter
     * when results arrive.
     */
    public void search() {
        InputtipsQuery inputquery = new InputtipsQuery(keyword, "");
        Inputtips mInputtips = new Inputtips(mActivity, inputquery);
        mInputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tipList, int i) {
                adapter.clearDataList();
                List<Tip> results = new ArrayList<>();
                for (Tip result : tipList) {
                    // Skips null tips, tips without a point, and tips whose latitude or longitude
                    // is exactly 0.
                    if (result != null && result.getPoint() != null && result.getPoint().getLatitude() != 0
                            && result.getPoint().getLongitude() != 0) {
                        results.add(result);
                    }
                    // The size is checked after adding, so the loop stops once 21 tips are kept.
                    // After the 21st valid tip the size is 21 > 20.
                    if (results.size() > 20) {
                        break;
                    }
                }
                adapter.setDataList(results);
                adapter.notifyDataSetChanged();
            }
        });
        mInputtips.requestInputtipsAsyn();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        unbinder.unbind();
    }
}
