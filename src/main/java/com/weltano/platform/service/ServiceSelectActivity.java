/*
 * Lists the services of one seller, identified by the int extra "bid" read from the starting
 * intent, or 0 if that extra is absent. onCreate sets the title and the list layout, then makes
 * one request. A non-empty reply gets a fresh adapter whose rows show an image, a title and two
 * time/price pairs, and whose button opens RegisterActivity with that service's id under "id". A
 * null or empty reply leaves the list blank, and a failure shows the server's message.
 */
package com.weltano.platform.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.widget.DiverItemDecoration;
import com.weltano.platform.App;
import com.weltano.platform.service.bean.SelectData;
import com.weltano.unite.service.platform.R;

import java.util.List;

public class ServiceSelectActivity extends BaseAppCompatActivity {


    @BindView(R.id.pull_recycler_view_serivice_select)
    PullToRefreshRecyclerView pull_recycler_view_serivice_select;
    private RecyclerView recyclerView;

    private int page = 1;
    private int count = 10;
    private int total = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_selelct);
        ButterKnife.bind(this);
        setCenterTitle("提供服务");
        setEnabledNavigation(true);

        recyclerView = pull_recycler_view_serivice_select.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, R.color.lighter_gray), 1));

        getServiceSelectData();

    }

    private void getServiceSelectData() {
        // The bid is sent as a string; without the extra, the request asks for seller 0.
        HttpUtil.startRetrofitCall(mActivity,
                App.getServiceApiService().getSelectData("" + mActivity.getIntent().getIntExtra("bid", 0)), new RxRetrofitCallback<List<SelectData>>() {
                    @Override
                    public void onSuccess(List<SelectData> model, Object cookie) {
                        if (model != null && model.size() > 0) {
                            setDataBeanList(model);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showShortToast(mActivity, msg);
                    }
                });
    }

    private void setDataBeanList(List<SelectData> model) {
        // A new adapter is built and attached for each reply rather than reused;
        // getServiceSelectData is called only from onCreate, so this happens at most once per
        // activity.
        recyclerView.setAdapter(new SimpleRecyclerAdapter<>(R.layout.item_service_select).setDataList(model).setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<SelectData>() {
            @Override
            public void onBindViewHolder(int position, final SelectData s, View view) {
                ImageView services_select_image = ButterKnife.findById(view, R.id.services_select_image);
                TextView services_select_title = ButterKnife.findById(view, R.id.services_select_title);
                TextView services_select_time_one = ButterKnife.findById(view, R.id.services_select_time_one);
                TextView services_select_price_one = ButterKnife.findById(view, R.id.services_select_price_one);
                TextView services_select_time_two = ButterKnife.findById(view, R.id.services_select_time_two);
                TextView services_select_price_two = ButterKnife.findById(view, R.id.services_select_price_two);
                Button services_select_btn = ButterKnife.findById(view, R.id.services_select_btn);

                ImageUtil.displayDefault(mActivity, s.image, services_select_image);
                services_select_title.setText(s.title);
                services_select_time_one.setText(s.time_one);
                // Each price is shown after a currency sign with surrounding spaces; the second
                // time/price pair is filled the same way.
                services_select_price_one.setText(" ￥ " + s.price_one);
                services_select_time_two.setText(s.time_two);
                services_select_price_two.setText(" ￥ " + s.price_two);
                // The id is copied into a final captured by the button's listener, so each row's
                // button opens RegisterActivity for its own service.
                final int id = s.id;
                services_select_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("id", id);
                        intent.setClass(mActivity, RegisterActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }));

    }

}
