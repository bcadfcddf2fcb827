/*
 * Lists the services available on a chosen day and lets the user go on to pay for one of them.
 * onCreate sets the day to today, shows it as 今天 plus month and day, and keeps a yyyy-MM-dd string
 * in dateaTime. It then calls getServiceNoTimeData, which sends the bid intent extra and dateaTime
 * to the service API. A non-empty result is shown through a fresh adapter built in
 * setDataBeanList. Picking another day in the date picker rewrites dateaTime and the label and
 * fetches again, and each row's button opens PayActivity with that row's id and the current
 * dateaTime.
 */
package com.weltano.platform.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.fragment.DatePickerFragment;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.DiverItemDecoration;
import com.weltano.platform.App;
import com.weltano.platform.service.bean.SelectNoTimeData;
import com.weltano.unite.service.platform.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 没有时间选择界面
 */
public class ServiceSelectNotimeActivity extends BaseAppCompatActivity {

    @BindView(R.id.pull_recycler_view_serivice_select_notime)
    PullToRefreshRecyclerView pull_recycler_view_serivice_select_notime;
    /**
     * Inner list taken from the pull-to-refresh wrapper in onCreate; the layout manager, divider
     * and every adapter are set on this view, not on the wrapper.
     */
    private RecyclerView recyclerView;
    @BindView(R.id.serivcie_select_chooicedata_notime_tv)
    TextView serivcie_select_chooicedata_notime_tv;
    @BindView(R.id.serivcie_select_chooicedata_notime_btn)
    TextView serivcie_select_chooicedata_notime_btn;

    /**
     * Day sent to the server and handed on to PayActivity; written in onCreate and in the date
     * picker callback, and read again at each request and each row click.
     */
    private String dateaTime = "";

    private int page = 1;
    private int count = 10;
    private int total = 1;

    private List<SelectNoTimeData.ServiceBean> dataBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_selelct_notime);
        ButterKnife.bind(this);
        setCenterTitle("提供服务");
        setEnabledNavigation(true);
        // Must come after ButterKnife.bind, because pull_recycler_view_serivice_select_notime is
        // null until the binding has run.
        recyclerView = pull_recycler_view_serivice_select_notime.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity,R.color.lighter_gray),1));

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        // Date.getMonth is zero-based, so January reads 0 and the +1 turns it into 1.
        serivcie_select_chooicedata_notime_tv.setText("今天" + (curDate.getMonth() + 1) + "月" + curDate.getDate() + "日");
        dateaTime = formatter.format(curDate);

        // The first request runs only after dateaTime holds today's formatted date.
        getServiceNoTimeData();
    }

    private void getServiceNoTimeData() {

        // The bid extra is sent as text; when the intent carries no bid, the default 0 goes out as
        // "0".
        HttpUtil.startRetrofitCall(mActivity, App.getServiceApiService().getSelectNoTimeData("" + getIntent().getIntExtra("bid", 0),
                dateaTime), new RxRetrofitCallback<SelectNoTimeData>() {
            @Override
            public void onSuccess(SelectNoTimeData model, Object cookie) {
                // An empty or missing service list clears whatever adapter is already shown.
                if (model.service != null && model.service.size() > 0) {
                    setDataBeanList(model);
                } else {
                    recyclerView.setAdapter(null);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    /**
     * Builds a new adapter on every non-empty response rather than updating the old one, so the
     * list shows exactly model.service from the latest request.
     */
    private void setDataBeanList(SelectNoTimeData model) {

        recyclerView.setAdapter(
                new SimpleRecyclerAdapter<>(R.layout.item_service_select_notime)
                        .setDataList(model.service)
                        .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<SelectNoTimeData.ServiceBean>() {
                            @Override
                            public void onBindViewHolder(int position, SelectNoTimeData.ServiceBean s, View view) {

                                ImageView services_select_notime_image = ButterKnife.findById(view, R.id.services_select_notime_image);
                                TextView services_select_notime_title = ButterKnife.findById(view, R.id.services_select_notime_title);
                                TextView services_select_notime_price = ButterKnife.findById(view, R.id.services_select_notime_price);
                                Button name = ButterKnife.findById(view, R.id.services_select_notime_btn);
                                ImageUtil.displayDefault(mActivity, s.image, services_select_notime_image);
                                services_select_notime_title.setText(s.title);
                                services_select_notime_price.setText(Utils.moneyNumber("￥ %.2f", s.price));

                                // Copied into a final local for the anonymous listener; dateaTime
                                // is not copied, so a click sends whatever day is current when the
                                // click happens.
                                final int id = s.id;
                                name.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.putExtra("id", id);
                                        intent.putExtra("time", dateaTime);
                                        intent.setClass(mActivity, PayActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }
                        })
        );
    }

    /**
     * Reached through the click listener that ServiceSelectNotimeActivity_ViewBinding puts on the
     * date button, the only id routed here.
     */
    @OnClick({R.id.serivcie_select_chooicedata_notime_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.serivcie_select_chooicedata_notime_btn:
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.setOnDateSetListener(new DatePickerFragment.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth, String dateValue) {
                        // DatePicker months are zero-based, so choosing the third month gives
                        // month 2 and a label starting with 3月.
                        serivcie_select_chooicedata_notime_tv.setText((month + 1) + "月" + dayOfMonth + "日");
                        // Built by concatenation, so month and day carry no leading zero here,
                        // whereas onCreate formats with yyyy-MM-dd; the refetch on the next line
                        // and later row clicks use this value.
                        dateaTime = year + "-" + (month + 1) + "-" + dayOfMonth;
                        getServiceNoTimeData();
                    }
                });
                datePickerFragment.show(getSupportFragmentManager(), "");
                break;
        }
    }
}
