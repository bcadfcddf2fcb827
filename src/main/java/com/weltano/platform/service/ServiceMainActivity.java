/*
 * Shows a paged, pull-to-refresh list of sellers, a two-level category filter in a drop-down
 * popup, and a banner that leads to merchant registration. onCreate builds the popup first. It
 * then requests the categories and the banner, loads page one and sets up a debounced search
 * pipeline. The fields page, refresh, cate and search are shared state: pull gestures and category
 * taps change them, and getServiceListData reads them to build each request and to decide whether
 * the reply replaces or extends the rows. A failed load-more steps page back, so the next pull
 * asks for the same page again.
 */
package com.weltano.platform.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshBase;
import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.DiverItemDecoration;
import com.weltano.platform.App;
import com.weltano.platform.common.EntryIncludeHandler;
import com.weltano.platform.common.EntryIncludeModel;
import com.weltano.platform.common.entry.EntryActivity;
import com.weltano.platform.common.search.SearchActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.service.bean.Category;
import com.weltano.platform.service.bean.SellerList;
import com.weltano.unite.service.platform.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ServiceMainActivity extends BaseAppCompatActivity {

    @BindView(com.dortatix.library.R.id.pull_recycler_view)
    PullToRefreshRecyclerView mPullRecyclerView;
    @BindView(R.id.merchant_free_to_register_layout)
    RelativeLayout merchant_free_to_register_layout;
    @BindView(R.id.serivce_main_iv_left)
    ImageView serivce_main_iv_left;
    @BindView(R.id.serivce_main_et_search)
    TextView serivce_main_et_search;
    /**
     * Inner list taken from mPullRecyclerView; the seller adapter is attached to it on the first
     * successful reply.
     */
    private RecyclerView recyclerView;

    /**
     * One-based page number sent with each request; on success it is overwritten with the page the
     * server reports, so later pulls continue from there.
     */
    private int page = 1;
    /**
     * Page size sent as the count parameter of every seller request.
     */
    private int count = 10;
    /**
     * Written from each reply's total.
     */
    private int total = 1;
    /**
     * Sent unchanged as the search parameter; nothing in this class assigns it after construction.
     */
    private String search = "";
    /**
     * Category filter sent with every request: 0 until a child category is tapped, then that
     * child's id.
     */
    private int cate = 0;

    /**
     * Created once with the seller row layout and reused for every page; setDataBeanList attaches
     * it when the first data arrives.
     */
    private com.dortatix.library.adapter.SimpleRecyclerAdapter<SellerList.ListBean> simpleRecyclerAdapter = new com.dortatix.library.adapter.SimpleRecyclerAdapter<>(R.layout.item_main_service_content);

    /**
     * True when the next reply should replace the rows (first load, pull-down, category change);
     * false for pull-up paging, where rows are appended and a failure rolls page back.
     */
    private boolean refresh = true;
    private PopupWindow categoryMenu;
    private com.dortatix.library.adapter.SimpleRecyclerAdapter<Category.Child> childAdapter;
    private com.dortatix.library.adapter.SimpleRecyclerAdapter<Category> fatherAdapter;
    /**
     * Receives search text; rx() hangs a debounced pipeline on it that ends in disposableObserver,
     * which mCompositeDisposable holds so onDestroy can dispose it.
     */
    private PublishSubject<String> mPublishSubject;
    private io.reactivex.observers.DisposableObserver<String> disposableObserver;
    private io.reactivex.disposables.CompositeDisposable mCompositeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_service);
        ButterKnife.bind(this);
        hideToolBar();

        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page; the listener set below handles both.
        mPullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = mPullRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(getApplicationContext(),
                R.color.lighter_gray), 1));

        // The popup must exist before getCategory runs, because that call's success callback fills
        // fatherAdapter and childAdapter, which are created here.
        createCategoryMenu();
        getCategory();
        getServiceListData();
        rx();

        mPullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Resetting to page 1 with refresh set to true makes the reply replace every row.
                refresh = true;
                page = 1;
                getServiceListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Example: once page 1 has loaded, a pull-up asks for page 2 with refresh false,
                // so the reply is appended; if the request fails, onFailure sets page back to 1.
                page++;
                refresh = false;
                getServiceListData();
            }
        });
    }

    /**
     * Builds the category popup once, with a parent list and a child list that shows the children
     * of the checked parent. Tapping a parent swaps the child list, and tapping a child applies it
     * as the filter and closes the popup.
     */
    private void createCategoryMenu() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.view_service_category, null);
        RecyclerView father = view.findViewById(R.id.category_father);
        RecyclerView child = view.findViewById(R.id.category_child);
        father.setLayoutManager(new LinearLayoutManager(mActivity));
        father.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity,
                com.dortatix.library.R.color.gray_line), 3));
        child.setLayoutManager(new LinearLayoutManager(mActivity));
        child.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity,
                com.dortatix.library.R.color.gray_line), 3));

        father.setAdapter(fatherAdapter =
                new com.dortatix.library.adapter.SimpleRecyclerAdapter<>(R.layout.item_view_service_categroy_father).setOnBindViewListener(new com.dortatix.library.adapter.SimpleRecyclerAdapter.OnBindViewListener<Category>() {
                    @Override
                    public void onBindViewHolder(int position, final Category category, View view) {
                        RadioButton rb = (RadioButton) view;
                        // The checked state comes from the model, so radio buttons redraw
                        // correctly after notifyDataSetChanged.
                        rb.setChecked(category.isChecked);
                        rb.setText(category.name);
                        rb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Refills the existing child list in place with this parent's
                                // children instead of replacing the list object.
                                childAdapter.getDataList().clear();
                                childAdapter.getDataList().addAll(category._child);
                                childAdapter.notifyDataSetChanged();

                                // Matches by id, so only parents sharing the tapped id stay
                                // checked; the redraw below unchecks the radio button that was
                                // checked before.
                                for (Category c : fatherAdapter.getDataList()) {
                                    if (c.id != category.id) {
                                        c.isChecked = false;
                                    } else {
                                        c.isChecked = true;
                                    }
                                }
                                fatherAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }));
        child.setAdapter(childAdapter
                = new com.dortatix.library.adapter.SimpleRecyclerAdapter<>(R.layout.item_view_service_category_child).setOnBindViewListener(new com.dortatix.library.adapter.SimpleRecyclerAdapter.OnBindViewListener<Category.Child>() {
            @Override
            public void onBindViewHolder(int position, final Category.Child child, View view) {
                TextView name = view.findViewById(R.id.name);
                TextView count = view.findViewById(R.id.count);
                name.setText(child.name);
                count.setText(String.valueOf(child.count));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: tapping a child with id 12 sets cate to 12 and resets to page 1
                        // with refresh true. It then empties the visible rows at once and requests
                        // the filtered first page before closing the popup.
                        cate = child.id;
                        page = 1;
                        refresh = true;
                        simpleRecyclerAdapter.clearDataList();
                        getServiceListData();
                        categoryMenu.dismiss();
                    }
                });
            }
        }));

        // Width comes from Utils.getWidth and height wraps the content; setFocusable lets the
        // popup take focus while it is shown.
        categoryMenu =
                new PopupWindow(Utils.getWidth(mActivity), ViewGroup.LayoutParams.WRAP_CONTENT);
        categoryMenu.setContentView(view);
        categoryMenu.setOutsideTouchable(true);
        categoryMenu.setFocusable(true);
    }

    /**
     * Starts two independent requests: the category tree for the popup and the picture for the
     * registration banner.
     */
    private void getCategory() {
        HttpUtil.startRetrofitCall(mActivity,
                App.getServiceApiService().getCategory(),
                new RxRetrofitCallback<List<Category>>() {
                    @Override
                    public void onSuccess(final List<Category> model, Object cookie) {
                        // Gathers the children of every category so the synthetic first entry can
                        // list all of them.
                        List<Category.Child> child = new ArrayList<>();
                        for (Category c : model) {
                            child.addAll(c._child);
                        }
                        // Inserts a synthetic, checked parent with id -1 at index 0 and shows its
                        // merged children first. Example: category A with 2 children and B with 3
                        // give a first entry with 5 children, followed by A and B.
                        model.add(0, new Category(-1, "全部", child, true));
                        model.get(0).isChecked = true;
                        fatherAdapter.setDataList(model);
                        childAdapter.getDataList().clear();
                        childAdapter.getDataList().addAll(model.get(0)._child);
                        childAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showLongToast(mActivity, msg);
                    }
                });

        HttpUtil.startRetrofitCall(mActivity, App.getServiceApiService().getAdmissionImg(),
                new RxRetrofitCallback<EntryIncludeModel>() {
                    @Override
                    public void onSuccess(EntryIncludeModel model, Object cookie) {
                        // Hands the banner layout, its two label texts and the returned picture to
                        // EntryIncludeHandler.
                        EntryIncludeHandler.handle(mActivity, merchant_free_to_register_layout,
                                "商家入驻",
                                model.pic, "免费入住    提升品牌形象");
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
    }

    /**
     * Requests page number page of count sellers, filtered by search and cate, and passes any
     * non-empty list to setDataBeanList. Page and count travel as strings and cate as an int.
     */
    private void getServiceListData() {
        HttpUtil.startRetrofitCall(this,
                App.getServiceApiService().getSellerList("" + page,
                        "" + count, search, cate),
                new RxRetrofitCallback<SellerList>() {
                    @Override
                    public void onSuccess(SellerList model, Object cookie) {
                        // Adopting the page the server reports keeps paging in step with the
                        // server even if it differs from the page that was asked for.
                        page = model.page;
                        total = model.total;
                        // An empty or null list leaves the current rows as they are, so a pull-up
                        // past the last page adds nothing.
                        if (model.list != null && model.list.size() > 0) {
                            setDataBeanList(model.list);
                        }
                        // Ends the pull spinner on both paths; the guard skips the call for loads
                        // that no pull gesture started, such as the first load or a category
                        // change.
                        if (mPullRecyclerView.isRefreshing()) {
                            mPullRecyclerView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showShortToast(ServiceMainActivity.this, msg);
                        // Only a failed pull-up decrements page, so the next pull-up retries the
                        // same page; a failed reload stays at page 1.
                        if (!refresh) {
                            page--;
                        }
                        if (mPullRecyclerView.isRefreshing()) {
                            mPullRecyclerView.onRefreshComplete();
                        }
                    }
                });
    }

    /**
     * refresh decides whether rows are replaced or appended. The bind listener is set again on
     * every reply; the adapter is attached once and notified after that.
     */
    private void setDataBeanList(final List<SellerList.ListBean> dataBeanList) {
        if (refresh) {
            simpleRecyclerAdapter.setDataList(dataBeanList);
        } else {
            simpleRecyclerAdapter.addDataList(dataBeanList);
        }
        simpleRecyclerAdapter.setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<SellerList.ListBean>() {
            @Override
            public void onBindViewHolder(int position, final SellerList.ListBean s, View view) {
                ImageView logo = ButterKnife.findById(view, R.id.service_content_logo);
                TextView title = ButterKnife.findById(view, R.id.service_content_title);
                TextView is_hq = ButterKnife.findById(view, R.id.service_content_is_hq);
                TextView name = ButterKnife.findById(view, R.id.service_content_name);
                ImageView phone = ButterKnife.findById(view, R.id.service_content_phone);

                ImageUtil.displayDefault(getApplicationContext(), s.logo, logo);
                title.setText(s.title == null ? "" : s.title);
                name.setText(s.name == null ? "" : s.name);
                // An is_hq of 1 shows the badge; any other value hides it with GONE, so a recycled
                // row never keeps an earlier seller's badge.
                if (1 == s.is_hq) {
                    is_hq.setText("优质商家");
                    is_hq.setVisibility(View.VISIBLE);
                } else
                    is_hq.setVisibility(View.GONE);
                // bid and mobile are copied into finals captured by the listeners; tapping a row
                // opens ServiceCompanyActivity with that seller's bid under the extra "bid".
                final int bid = s.bid;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("bid", bid);
                        intent.setClass(getApplicationContext(), ServiceCompanyActivity.class);
                        startActivity(intent);
                    }
                });
                final String mobile = s.mobile;
                phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The phone icon hands this row's mobile number to Utils.call.
                        Utils.call(ServiceMainActivity.this, mobile);
                    }
                });
            }
        });
        // The first data attaches the adapter; later replies only notify it, so the list is not
        // re-attached for each page.
        if (recyclerView.getAdapter() != simpleRecyclerAdapter) {
            recyclerView.setAdapter(simpleRecyclerAdapter);
        } else {
            simpleRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One handler serves four views, whose click listeners are set in
     * ServiceMainActivity_ViewBinding.
     */
    @OnClick({R.id.category, R.id.merchant_free_to_register_layout, R.id.serivce_main_iv_left, R.id.serivce_main_et_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.merchant_free_to_register_layout:
                // When not logged in, a toast is shown and the break skips opening EntryActivity.
                if (!GateHelper.isLogin(this)) {
                    ToastUtil.showLongToast(this, "请登录!");
                    break;
                }
                Intent intent = new Intent(this, EntryActivity.class);
                intent.putExtra("module", 3);
                startActivity(intent);
                break;
            case R.id.serivce_main_iv_left:
                finish();
                break;
            case R.id.category:
                // Drops the category popup down just below the search field.
                categoryMenu.showAsDropDown(serivce_main_et_search);
                break;
            case R.id.serivce_main_et_search:
                // The search field is not edited on this screen; tapping it opens SearchActivity
                // with 3.
                SearchActivity.showSearch(this, 3);
                break;
        }
    }


    /**
     * Text pushed into mPublishSubject is debounced by 200 ms and empty strings are dropped. Each
     * remaining value is switched to getSearchObservable, so a newer value disposes the inner
     * observable of the previous one. Results are observed on the main thread by
     * disposableObserver, whose callbacks do nothing.
     */
    private void rx() {
        mPublishSubject = PublishSubject.create();
        disposableObserver = new DisposableObserver<String>() {

            @Override
            public void onNext(String value) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        mPublishSubject.debounce(200, TimeUnit.MILLISECONDS)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        return s.length() > 0;
                    }
                })
                .switchMap(new Function<String,
                        ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String query) throws Exception {
                        return getSearchObservable(query);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);
        mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(disposableObserver);
    }

    /**
     * Emits no items: on subscription it runs getServiceListData with the current field values and
     * then completes, with the subscription made on the io scheduler.
     */
    private Observable<String> getSearchObservable(final String query) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {

                getServiceListData();
                observableEmitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes the search subscription, so the subject keeps no observer once the
        // activity is destroyed.
        mCompositeDisposable.clear();
    }
}
