/*
 * Shows the detail page for one service business. On view creation it fetches the company record
 * for the host activity's "bid" extra. From that one response it fills the header text, a picture
 * gallery, a service grid, a list of other businesses and a row of linked logos. The success
 * callback stores the category, business id and whole model in fields, and onViewClicked reads
 * them, so the call, chat, pay and more actions stop early until a fetch has succeeded. Phone
 * calls on newer platforms go through a runtime permission request whose answer arrives in
 * onRequestPermissionsResult.
 */
package com.weltano.platform.service;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dortatix.library.adapter.SimpleListAdapter;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.fragment.BaseAppCompatFragment;
import com.dortatix.library.helper.AppPermissionHelper;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.Event;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.DiverItemDecoration;
import com.dortatix.library.widget.NoScrollGridView;
import com.dortatix.library.widget.NoScrollRecyclerView;
import com.weltano.platform.App;
import com.weltano.platform.common.Share;
import com.weltano.platform.common.pay.PayBusinessActivity;
import com.weltano.platform.main.GateActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.main.RongYunUtil;
import com.weltano.platform.service.bean.CompanyDetailed;
import com.weltano.platform.shopping.ShopStoreInfoActivity;
import com.weltano.unite.service.platform.R;

import org.greenrobot.eventbus.EventBus;

public class ServiceCompanyDetailedFragment extends BaseAppCompatFragment {

    /**
     * These bound views are set by ButterKnife.bind in onViewCreated and nulled by unbind in
     * onDestroyView, so they may only be touched between those two callbacks.
     */
    @BindView(R.id.company_detailed_service)
    NoScrollGridView company_detailed_service;
    @BindView(R.id.company_detailed_logo)
    RecyclerView company_detailed_logo;
    @BindView(R.id.company_detailed_list)
    NoScrollRecyclerView company_detailed_list;
    @BindView(R.id.company_detailed_pics)
    RecyclerView company_detailed_pics;
    @BindView(R.id.company_detailed_name)
    TextView company_detailed_name;
    @BindView(R.id.company_detailed_title)
    TextView company_detailed_title;
    @BindView(R.id.company_detailed_position)
    TextView company_detailed_position;
    @BindView(R.id.company_detailed_join_time)
    TextView company_detailed_join_time;
    @BindView(R.id.company_detailed_browse)
    TextView company_detailed_browse;
    @BindView(R.id.company_detailed_introduction)
    TextView company_detailed_introduction;
    @BindView(R.id.company_detailed_look)
    Button company_detailed_look;
    /**
     * Returned by ButterKnife.bind; onDestroyView must call unbind on it exactly once, because a
     * second unbind throws.
     */
    Unbinder unbinder;
    @BindView(R.id.service_company_content)
    LinearLayout service_company_content;
    @BindView(R.id.service_company_more)
    FrameLayout service_company_more;
    @BindView(R.id.service_company_pay)
    LinearLayout service_company_pay;
    @BindView(R.id.service_company_phone)
    LinearLayout service_company_phone;
    @BindView(R.id.share)
     LinearLayout share;
    private AppPermissionHelper mAppPermissionHelper;
    /**
     * Collapsed height of the introduction, in lines; it is used both when the text is first shown
     * and when the user collapses it again.
     */
    private static final int introductionMaxLine = 5;
    /**
     * Category string from the last successful response; null until then. The values "1" and "2"
     * pick which screen the service grid and the more button open.
     */
    private String cate;
    /**
     * Numeric business id from the response; it stays 0 until a response with a business arrives.
     */
    private int bid;
    /**
     * Last response; it is stored even when it carries no business, so readers check both model
     * and model.business.
     */
    private CompanyDetailed model;
    private String mob;

    /**
     * The arguments bundle stays empty; the company id is read from the host activity's intent
     * extra "bid" rather than from these arguments.
     */
    public static ServiceCompanyDetailedFragment newInstance() {
        Bundle args = new Bundle();
        ServiceCompanyDetailedFragment fragment = new ServiceCompanyDetailedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_company_detailed, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the fetch, because the success callback writes into the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        getCompanyDetailedData();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Sends the id as a string: an extra of 42 becomes "42", and a missing extra falls back to 0
     * and sends "0". Each section is filled only when its part of the response is present and
     * non-empty.
     */
    private void getCompanyDetailedData() {
        HttpUtil.startRetrofitCall(mActivity, App.getServiceApiService().getCompanyDetailed(mActivity.getIntent().getIntExtra("bid", 0) + ""), new RxRetrofitCallback<CompanyDetailed>() {
            @Override
            public void onSuccess(CompanyDetailed model, Object cookie) {
                // Header, gallery, category and id all depend on business, so a response without
                // it leaves them untouched and cate stays null.
                if (model.business != null) {
                    setCompanyDetailedData(model);
                    setPicsData(model);
                    // cate and bid are set here, before setServiceData runs below, because the
                    // grid's click handler reads both.
                    cate = model.business.category;
                    bid = model.business.bid;
                    // Broadcasts the business's b_rate as a string on the default EventBus under
                    // code 10001, for whichever subscriber listens for that code.
                    EventBus.getDefault().post(new Event<String>(10001, model.business.b_rate + ""));
                }
                ServiceCompanyDetailedFragment.this.model = model;
                if (model.service != null && model.service.size() > 0) {
                    setServiceData(model);
                }
                if (model.lists != null && model.lists.size() > 0) {
                    setListData(model);
                }
                if (model.connect != null) {
                    setConnectData(model.connect);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    /**
     * Adapter for the other-businesses list, kept after setListData assigns it.
     */
    private SimpleRecyclerAdapter<CompanyDetailed.ListsBean> other;

    /**
     * Lays out the businesses in model.lists vertically, with a 1-pixel light-gray divider between
     * rows. The quality label shows only when is_hq equals 1, and a null title or name is shown as
     * an empty string.
     */
    private void setListData(CompanyDetailed model) {
        company_detailed_list.setLayoutManager(new LinearLayoutManager(mActivity));
        company_detailed_list.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, R.color.lighter_gray), 1));
        company_detailed_list.setAdapter(other = new SimpleRecyclerAdapter<>(R.layout.item_main_service_content).setDataList(model.lists)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<CompanyDetailed.ListsBean>() {
                    @Override
                    public void onBindViewHolder(int position, CompanyDetailed.ListsBean item, View view) {
                        ImageView logo = ButterKnife.findById(view, R.id.service_content_logo);
                        TextView title = ButterKnife.findById(view, R.id.service_content_title);
                        TextView is_hq = ButterKnife.findById(view, R.id.service_content_is_hq);
                        TextView name = ButterKnife.findById(view, R.id.service_content_name);
                        ImageView phone = ButterKnife.findById(view, R.id.service_content_phone);
                        ImageUtil.displayDefault(mActivity, item.logo, logo);
                        title.setText(item.title == null ? "" : item.title);
                        name.setText(item.name == null ? "" : item.name);

                        if (1 == item.is_hq) {
                            is_hq.setVisibility(View.VISIBLE);
                            is_hq.setText("优质商家");
                        } else {
                            is_hq.setVisibility(View.GONE);
                        }
                        // Every row opens ServiceCompanyActivity with the tapped item's bid.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("bid", item.bid);
                                intent.setClass(getActivity(), ServiceCompanyActivity.class);
                                startActivity(intent);
                            }
                        });

                        // The number is copied into a final local so the anonymous listener can
                        // capture it. A tap on a row without a number does nothing.
                        final String mobile = item.mobile;
                        phone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mobile == null || TextUtils.isEmpty(mobile)) {
                                    return;
                                }
                                Utils.call(mActivity, mobile);
                            }
                        });
                    }
                }));
    }

    /**
     * Fills the grid of services. A tap opens RegisterActivity with the service's id when cate is
     * "1", and ServiceSelectNotimeActivity with the business id when cate is "2".
     */
    private void setServiceData(CompanyDetailed model) {
        company_detailed_service.setAdapter(new SimpleListAdapter(R.layout.item_service_company_detailed_grid).setDataList(model.service)
                .setOnBindViewListener(new SimpleListAdapter.OnBindViewListener<CompanyDetailed.ServiceBean>() {
                    @Override
                    public void onBindViewHolder(final int position, final CompanyDetailed.ServiceBean item, View view) {

                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                if (cate.equals("1")) {
                                    intent.putExtra("id", item.id);
                                    intent.setClass(getActivity(), RegisterActivity.class);
                                } else if (cate.equals("2")) {
                                    intent.putExtra("bid", bid);
                                    intent.setClass(mActivity, ServiceSelectNotimeActivity.class);
                                }
                                startActivity(intent);
                            }
                        });
                        ImageView image = ButterKnife.findById(view, R.id.company_detailed_service_image);
                        TextView title = ButterKnife.findById(view, R.id.company_detailed_service_title);
                        TextView price = ButterKnife.findById(view, R.id.company_detailed_service_price);

                        ImageUtil.displayDefault(mActivity, item.image, image);
                        title.setText(item.title);
                        // The price is formatted through Utils.moneyNumber with a two-decimal
                        // pattern behind a currency sign.
                        price.setText(Utils.moneyNumber("￥ %.2f", item.price));
                    }
                }));
    }


    /**
     * Shows business.pics as a horizontal strip, one image per item, spaced by a transparent
     * decoration given the value 40.
     */
    private void setPicsData(CompanyDetailed model) {
        company_detailed_pics.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        company_detailed_pics.addItemDecoration(new DiverItemDecoration(Color.TRANSPARENT, ContextCompat.getColor(mActivity, com.dortatix.library.R.color.transparent), 40));
        company_detailed_pics.setAdapter(new SimpleRecyclerAdapter<>(R.layout.item_service_company_detailed_gallery).setDataList(model.business.pics)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<String>() {
                    @Override
                    public void onBindViewHolder(int position, String pic, View view) {
                        ImageView logo = ButterKnife.findById(view, R.id.company_detailed_pics);
                        ImageUtil.displayDefault(mActivity, pic, logo);
                    }
                }));
    }

    /**
     * Writes the business fields into the header. The join time and browse count are wrapped in
     * fixed prefix and suffix text.
     */
    private void setCompanyDetailedData(CompanyDetailed model) {
        company_detailed_name.setText(model.business.name);
        company_detailed_title.setText(model.business.title);
        company_detailed_position.setText(model.business.position);
        company_detailed_join_time.setText("发布时间：" + model.business.join_time);
        company_detailed_browse.setText("已有" + model.business.browse + "人游览");
        company_detailed_introduction.setText(model.business.introduction);
        // When the text takes more than 5 lines it is cut to 5 with a trailing ellipsis and the
        // expand button is shown; otherwise the button is hidden.
        int lineCount = company_detailed_introduction.getLineCount();
        if (lineCount > introductionMaxLine) {
            company_detailed_introduction.setMaxLines(introductionMaxLine);
            company_detailed_introduction.setEllipsize(TextUtils.TruncateAt.END);
            company_detailed_look.setVisibility(View.VISIBLE);
        } else {
            company_detailed_look.setVisibility(View.GONE);
        }
        // Tag marks whether the introduction is currently collapsed
        company_detailed_introduction.setTag(true);
    }

    /**
     * Builds the row of linked logos. It returns early when there are no pictures, which also
     * keeps the width division below from dividing by zero.
     */
    private void setConnectData(final CompanyDetailed.ConnectBean connectBean) {
        if (connectBean.pics == null || connectBean.pics.size() == 0) {
            return;
        }
        final View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a connection of type "shop" reacts to a tap: it opens the store screen with
                // shop_id. Any other type ignores the tap.
                if (connectBean.type.equals("shop")) {
                    startActivity(
                            new Intent(mActivity, ShopStoreInfoActivity.class)
                                    .putExtra(ShopStoreInfoActivity.STORE_ID, connectBean.shop_id)
                    );
                    return;
                }
            }
        };

        company_detailed_logo.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        company_detailed_logo.setAdapter(new SimpleRecyclerAdapter<String>(R.layout.item_service_company_detailed_logo).setDataList(connectBean.pics)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<String>() {
                    @Override
                    public void onBindViewHolder(int position, String pic, View view) {
                        // Splits the width from Utils.getWidth evenly between the pictures using
                        // integer division. For example, 1080 pixels and 3 pictures gives 360
                        // each; 1080 and 7 gives 154, leaving the remainder unused.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getWidth(mActivity) / connectBean.pics.size(), ViewGroup.LayoutParams.MATCH_PARENT);
                        view.setLayoutParams(params);
                        ImageView logo = ButterKnife.findById(view, R.id.iv_logo);
                        ImageUtil.displayDefault(mActivity, pic, logo);
                        logo.setOnClickListener(click);
                    }
                }));
    }

    /**
     * One handler for all six bound buttons, dispatched by view id.
     */
    @OnClick({R.id.share,R.id.company_detailed_look, R.id.service_company_phone, R.id.service_company_content, R.id.service_company_pay, R.id.service_company_more})
    public void onViewClicked(View view) {
        Boolean b = true;
        switch (view.getId()) {
            case R.id.share:
                // The share uses the id from the activity intent, so it works even before the
                // company data has loaded.
                new Share().shareWithHttp(getActivity(), "1", "service", String.valueOf(mActivity.getIntent().getIntExtra("bid", 0)));
                break;
            case R.id.company_detailed_look:
                // The tag flips between the collapsed and expanded states; 1000 lines is used as
                // an effectively unlimited height when expanding.
                if ((boolean) company_detailed_introduction.getTag()) {
                    company_detailed_introduction.setMaxLines(1000);
                    company_detailed_introduction.setTag(false);
                    company_detailed_look.setText("收起");

                } else {
                    company_detailed_introduction.setMaxLines(introductionMaxLine);
                    company_detailed_introduction.setEllipsize(TextUtils.TruncateAt.END);
                    company_detailed_introduction.setTag(true);
                    company_detailed_look.setText("查看全部");
                }
                break;
            case R.id.service_company_phone:
                if (model == null || model.business == null) {
                    break;
                }
                // From API 23 on, CALL_PHONE is a runtime permission. If it is missing, a request
                // is made with code 111 and the call is placed later, in
                // onRequestPermissionsResult. On older platforms the permission is granted at
                // install, so the call goes straight through.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkSelfPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE);
                    if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                    } else {
                        Utils.call(getActivity(), model.business.tel);
                    }
                } else {
                    Utils.call(getActivity(), model.business.tel);
                }

                break;
            case R.id.service_company_content:
                // An empty user id means nobody is logged in: the user is sent to the login screen
                // instead of the chat.
                String uid = GateHelper.getUserId(getContext());

                if (TextUtils.isEmpty(uid)) {
                    ToastUtil.showLongToast(getContext(), "请先登录!");
                    Utils.startIntent(getActivity(), GateActivity.class);
                    break;
                }
                if (model == null || model.business == null) {
                    break;
                }
                // Opens a chat with the business owner's uid, titled with the business's
                // plat_nickname.
                RongYunUtil.startConversation(getContext(), model.business.uid, "正在与" + model.business.plat_nickname + "聊天");

                break;

            case R.id.service_company_pay:
                if (!GateHelper.isLogin(getContext())) {
                    startActivity(new Intent(getContext(), GateActivity.class));
                    ToastUtil.showLongToast(getContext(), "请先登录");
                    break;
                }
                if (model == null || model.business == null) {
                    break;
                }
                // Passes the business id as a string, the name and, when one exists, the first
                // gallery picture under the key "avtar".
                Intent intent = new Intent();
                intent.putExtra("bid", bid + "");
                intent.putExtra("name", model.business.name);
                if (model.business.pics != null && model.business.pics.size() != 0) {
                    intent.putExtra("avtar", model.business.pics.get(0));
                }
                intent.setClass(mActivity, PayBusinessActivity.class);
                startActivity(intent);
                break;
            case R.id.service_company_more:
                // A null cate means no business has loaded yet, so nothing opens.
                if (cate == null) {
                    break;
                }
                // This reuses the intent variable declared in the pay case: Java scopes a
                // declaration over the rest of the switch block, but it must be assigned again
                // here.
                intent = new Intent();
                intent.putExtra("bid", bid);
                if (cate.equals("1")) {
                    intent.setClass(mActivity, ServiceSelectActivity.class);
                } else if (cate.equals("2")) {
                    intent.setClass(mActivity, ServiceSelectNotimeActivity.class);
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 111 matches the one used in onViewClicked. An empty grantResults array, as
        // happens when the request is cancelled, places no call.
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Utils.call(getActivity(), model.business.tel);
            }
        }
    }
}
