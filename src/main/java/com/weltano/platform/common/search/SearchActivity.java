/*
 * Runs a search screen with four module tabs (shopping, supermarket, service, food) and a
 * store-or-item search type picked from a popup. Each keyword goes through search, which picks a
 * module- and type-specific endpoint. The first successful response builds a SearchResultFragment
 * and pushes it onto the back stack. Later pull-to-refresh responses append pages to that
 * fragment. Hot tags come from the server. History comes from JSON Tag lists in shared preferences
 * and, for signed-in users, from the server. Locally stored keywords are uploaded whenever a user
 * id exists. The fields module, type, page and resultFragment are shared by every request path, so
 * changing any of them affects whichever response arrives next.
 */
package com.weltano.platform.common.search;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshBase;
import com.dortatix.library.utils.GeneralPreferencesUtil;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.LoadingDialogUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.GridSpacingDecoration;
import com.dortatix.library.widget.StarsBar;
import com.dortatix.library.widget.flowlayout.FlowLayout;
import com.dortatix.library.widget.flowlayout.TagAdapter;
import com.dortatix.library.widget.flowlayout.TagFlowLayout;
import com.weltano.platform.App;
import com.weltano.platform.PfsKeys;
import com.weltano.platform.common.gaode.Location;
import com.weltano.platform.common.gaode.LocationClient;
import com.weltano.platform.common.gaode.LocationHelper;
import com.weltano.platform.common.search.entity.SearchTags;
import com.weltano.platform.common.search.entity.Tag;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.main.MainLikeModel;
import com.weltano.platform.orderdelivery.RestaurantActivity;
import com.weltano.platform.orderdelivery.bean.SearchFoodByItem;
import com.weltano.platform.service.RegisterActivity;
import com.weltano.platform.service.ServiceCompanyActivity;
import com.weltano.platform.service.bean.SearchServiceByItem;
import com.weltano.platform.service.bean.SellerList;
import com.weltano.platform.shopping.CommodityActivity;
import com.weltano.platform.shopping.ShopStoreInfoActivity;
import com.weltano.platform.shopping.bean.SearchShoppingByStore;
import com.weltano.platform.supermarket.CommodityDetailsActivity;
import com.weltano.platform.supermarket.SuperMarketDetailActivity;
import com.weltano.platform.supermarket.bean.SearchSupermarketByItem;
import com.weltano.platform.supermarket.bean.SuperMarketList;
import com.weltano.unite.service.platform.R;
import com.weltano.unite.service.platform.databinding.ItemSupermarketMainContentGoodsBinding;
import com.weltano.unite.service.platform.databinding.ItemSupermarketMainContentSupermarketBinding;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Handles three kinds of input through its listener interfaces. The IME search key on the edit
 * text, a tab change that switches module and reloads tags, and a tap on a hot or history tag each
 * lead into search or init.
 */
public class SearchActivity extends BaseAppCompatActivity implements TextView.OnEditorActionListener, TabLayout.OnTabSelectedListener, TagFlowLayout.OnTagClickListener {

    /**
     * Callback for loaction. onLocated receives either a cached location or a freshly obtained
     * one; onFail is called when the location client reports refuse. Only the supermarket and food
     * store searches use it, because only those endpoints take coordinates.
     */
    interface OnLocatedListener {
        void onFail();

        void onLocated(Location location);
    }

    /**
     * Intent extra read by initModule; when it is absent the module defaults to 1. onCreate
     * selects tab module - 1, so the value must index an existing tab.
     */
    public static final String OPEN_SEARCH_PAGE_MODLUE = "OPEN_SEARCH_PAGE_MODLUE";

    @BindView(R.id.search_edit_text)
    EditText mSearchEditText;
    @BindView(R.id.tab_layout)
    TabLayout mTableLayout;
    @BindView(R.id.search_page_flowlayout_hot)
    TagFlowLayout mFlowLayoutHot;
    @BindView(R.id.search_page_flowlayout_history)
    TagFlowLayout mFlowLayoutHistory;
    /**
     * Bound to R.id.bt, whose click is routed to onViewClicked and runs a search with the edit
     * text contents.
     */
    @BindView(R.id.bt)
    TextView tvSearch;
    /**
     * Tapping it opens the type popup; its text and right-hand arrow drawable change to reflect
     * the chosen type and whether the popup is open.
     */
    @BindView(R.id.search_type)
    TextView tvSearchType;


    /**
     * @param activity Activity
     * @param module   模块：1为商城，2为超市，3为服务，4为外卖
     */
    public static void showSearch(Activity activity, int module) {
        // Only the module number travels in the intent; the keyword, type and paging all start
        // fresh in the new activity.
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(OPEN_SEARCH_PAGE_MODLUE, module);
        activity.startActivity(intent);
    }

    /**
     * Non-null exactly while a result list is on screen. Every search callback checks it: null
     * means the response is a first page, so a new fragment is built and shown; non-null means the
     * response is a further page and is appended. hide sets it back to null so the next response
     * starts a new list.
     */
    private SearchResultFragment resultFragment;
    /**
     * 1 selects store search and any other value selects item search in search. Only the popup
     * listener changes it, and module changes leave it alone, so the chosen type carries across
     * tabs.
     */
    int type = 1;
    /**
     * Selects the endpoint group in search (1 to 4) and is sent with the hot-tag, history and
     * keyword-upload requests. It is also stamped on locally saved tags and used to filter them
     * back into history.
     */
    int module = 1;
    /**
     * One-based page sent with every search request. search, setModule, init and hide reset it to
     * 1; each pull-to-refresh increments it before repeating the same keyword, so the first
     * refresh asks for page 2.
     */
    private int page = 1;
    /**
     * Page size sent to every search endpoint; with 5, page 3 covers results 11 to 15 if the
     * server pages that way.
     */
    private int count = 5;
    /**
     * Backing list for the hot flow layout; init clears it and the network callbacks refill it
     * before setting the adapter again.
     */
    private List<String> hot = new ArrayList<>();
    /**
     * Keywords shown under history: local tags of the current module, then server history, then
     * keywords typed in this session. Membership checks on it decide whether a typed keyword is
     * uploaded or saved.
     */
    private List<String> history = new ArrayList<>();
    /**
     * All tags parsed from preferences, for every module. init uploads them for a signed-in user
     * and then clears this in-memory list; the stored copy is only cleared after a successful
     * upload.
     */
    private List<Tag> localKeyWords;
    /**
     * Gson type token for List<Tag>. It is assigned in loadKeyWordFromLoacl, which init always
     * runs before any keyword can be saved.
     */
    private Type keywordListType;
    /**
     * Refreshed from GateHelper in each init; null or empty means no signed-in user, so keywords
     * stay in preferences instead of being uploaded.
     */
    private String uid;
    /**
     * Both tag adapters render every entry with getTagView; which list a tapped tag belongs to is
     * resolved in onTagClick from the parent layout id.
     */
    private TagAdapter<String> hotTagAdapter = new TagAdapter<String>(hot) {
        @Override
        public View getView(FlowLayout parent, int position, String s) {
            return getTagView(s);
        }
    };
    private TagAdapter<String> historyTagAdapter = new TagAdapter<String>(history) {
        @Override
        public View getView(FlowLayout parent, int position, String s) {
            return getTagView(s);
        }
    };

    /**
     * Tears down the current result list so the tag screen shows again. It pops the back-stack
     * entry that showResult added, removes the fragment and clears the field. Clearing the field
     * is what makes the next response build a fresh list instead of appending. It does nothing
     * when no results are shown.
     */
    private void hide() {
        if (resultFragment != null) {
            page = 1;
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().beginTransaction().remove(resultFragment).commit();
            resultFragment = null;
        }
    }

    private View getTagView(String s) {
        // Inflated with a null parent, so each tag view gets its layout parameters from the flow
        // layout it is added to.
        View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_tag, null);
        TextView tv = view.findViewById(R.id.tv_tag_str);
        tv.setText(s);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search);
        // Views must be bound before initModule, because the edit text, tabs and flow layouts are
        // used right after.
        ButterKnife.bind(this);
        hideToolBar();
        // setModule calls hide here, which is harmless because no result fragment exists yet.
        initModule();
        // The tab listener is attached after selecting the initial tab, so the tags are loaded
        // once, by init below.
        mSearchEditText.setOnEditorActionListener(this);
        mFlowLayoutHistory.setOnTagClickListener(this);
        mFlowLayoutHot.setOnTagClickListener(this);

        // For example, module 3 selects the tab at index 2.
        mTableLayout.getTabAt(module - 1).select();
        mTableLayout.addOnTabSelectedListener(this);

        // Loads tags for the module chosen above; the tab listener is not involved in this first
        // load.
        init();
    }

    private void initModule() {
        // Falls back to module 1 when the extra is missing.
        int m = getIntent().getIntExtra(OPEN_SEARCH_PAGE_MODLUE, 1);
        setModule(m);
    }

    /**
     * Rebuilds the tag area for the current module. It clears both lists and rereads the user id.
     * It then parses stored keywords, which puts this module's local keywords into history at
     * once. Stored keywords are uploaded when signed in. Last, it fetches either hot tags alone
     * (no user) or hot tags plus server history (signed in).
     */
    private void init() {
        page = 1;
        history.clear();
        hot.clear();
        uid = GateHelper.getUserId(this);
        loadKeyWordFromLoacl();
        if (localKeyWords != null && localKeyWords.size() > 0) {
            // uploadKeyWords returns early without a user id, so a guest's stored keywords stay in
            // preferences for a later signed-in session.
            uploadKeyWords(localKeyWords);
        }
        // Only the in-memory copy is cleared; the preferences entry is cleared by uploadKeyWords
        // on success.
        if (localKeyWords != null) {
            localKeyWords.clear();
        }
        // Trimming here means an id made only of spaces is treated as no user.
        if (uid == null || uid.trim().length() == 0) {
            showHotSearchTags();
            // History already holds the local keywords, so its adapter can be set now without
            // waiting for the network.
            mFlowLayoutHistory.setAdapter(historyTagAdapter);
        } else {
            getHotAndHistory(uid);
        }
    }

    /**
     * Reads the stored JSON keyword list into localKeyWords and merges this module's keywords into
     * history. A missing or blank value leaves both untouched. A parse error is printed and
     * otherwise ignored, so a corrupt stored value simply yields no local history.
     */
    public void loadKeyWordFromLoacl() {
        // The anonymous subclass keeps the generic List<Tag> type at runtime so Gson builds Tag
        // objects rather than maps.
        keywordListType = new TypeToken<List<Tag>>() {
        }.getType();
        String keyStr = GeneralPreferencesUtil.getSharedPreference(this, PfsKeys.PFS_SEARCH_KEY_WORD, null);
        if (keyStr != null && keyStr.trim().length() != 0) {
            try {
                localKeyWords = new Gson().fromJson(keyStr, keywordListType);
                history(localKeyWords);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends each tag's keyword whose type equals the current module, skipping keywords already
     * present. For example, with module 1 and tags (1,"tea"), (2,"rice"), (1,"tea"), history ends
     * up as ["tea"].
     */
    private void history(List<Tag> tags) {
        for (Tag tag : tags) {
            if (!history.contains(tag.keyboard)) {
                if (tag.type == module) {
                    history.add(tag.keyboard);
                }
            }
        }
    }

    private void showHotSearchTags() {
        // Guest path: appends the server's hot tags for this module and sets the adapter; on
        // failure the hot list simply stays empty.
        HttpUtil.startRetrofitCall(this, false, App.getApiService().getHotSearchTags(module), new RxRetrofitCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> model, Object cookie) {
                hot.addAll(model);
                mFlowLayoutHot.setAdapter(hotTagAdapter);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Signed-in path: appends the server's hot tags and search history. History may now hold the
     * same keyword twice, once from preferences and once from the server. It is rebuilt through a
     * LinkedHashSet, which keeps the first occurrence and its order. For example, local ["tea"]
     * plus server ["rice","tea"] becomes ["tea","rice"].
     */
    private void getHotAndHistory(String uid) {
        HttpUtil.startRetrofitCall(this, false, App.getApiService().getHotAndHistoryTags(module, uid), new RxRetrofitCallback<SearchTags>() {
            @Override
            public void onSuccess(SearchTags model, Object cookie) {
                hot.addAll(model.hot);
                mFlowLayoutHot.setAdapter(hotTagAdapter);
                history.addAll(model.search);
                ArrayList<String> tmp = new ArrayList<>(new LinkedHashSet<>(history));
                // The list is cleared and refilled rather than replaced, so the adapter built over
                // this field keeps referring to it.
                history.clear();
                history.addAll(tmp);
                mFlowLayoutHistory.setAdapter(historyTagAdapter);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions are zero-based and modules one-based, so position 0 selects module 1. init
        // then reloads hot and history tags for the new module.
        setModule(tab.getPosition() + 1);
        init();
    }

    /**
     * Removes any result list before switching, so results from the previous module do not stay on
     * screen.
     */
    public void setModule(int module) {
        hide();
        this.module = module;
        page = 1;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @OnClick({R.id.search_type, R.id.bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt:
                // Only the first use of a non-blank keyword is added to history and uploaded. The
                // search runs either way.
                if (mSearchEditText.getText().toString().trim().length() > 0 && !history.contains(mSearchEditText.getText().toString())) {
                    history.add(mSearchEditText.getText().toString());
                    mFlowLayoutHistory.setAdapter(historyTagAdapter);
                    uploadKeyWord(mSearchEditText.getText().toString());
                }
                // The search runs even for a blank or repeated keyword; only history and upload
                // are guarded above.
                search(mSearchEditText.getText().toString());
                break;
            case R.id.search_type:
                // Lets the user switch between store and item search; the new type takes effect on
                // the next search.
                showSearchTypeMenu();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the store/item choice as a dropdown under the type label. While it is open the label's
     * arrow is swapped for the bottom-pointing drawable, and dismissal restores the right-pointing
     * one. The popup is 20 px narrower than the label and offset by 20 and 7 px.
     */
    private void showSearchTypeMenu() {
        View v = LayoutInflater.from(this).inflate(R.layout.item_search_type_menu, null);
        v.measure(View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY);
        PopupWindow popupWindow = new PopupWindow(tvSearchType.getWidth() - 20, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(v);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawableRight = getResources().getDrawable(R.mipmap.search_type_tag_right);
                drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
                tvSearchType.setCompoundDrawables(null, null, drawableRight, null);
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.search_popup_background));
        // With outside touch and focus enabled, a tap outside or the back key dismisses the popup,
        // which runs the dismiss listener that restores the arrow.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(tvSearchType, 20, 7);
        Drawable drawableBottom = getResources().getDrawable(R.mipmap.search_type_tag_bottom);
        drawableBottom.setBounds(0, 0, drawableBottom.getIntrinsicWidth(), drawableBottom.getIntrinsicHeight());
        tvSearchType.setCompoundDrawables(null, null, drawableBottom, null);
        // Sets type (1 for R.id.sj, 2 for R.id.sp) and updates the hint and label to match. Any
        // other id leaves them unchanged.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.sj:
                        type = 1;
                        mSearchEditText.setHint("搜索  商家");
                        tvSearchType.setText("商家");
                        break;
                    case R.id.sp:
                        type = 2;
                        mSearchEditText.setHint("搜索  商品");
                        tvSearchType.setText("商品");
                        break;
                    default:
                        break;
                }
                // Results of the old type are removed so they are not mixed with a search of the
                // new type; page is reset later by search.
                hide();
                popupWindow.dismiss();
            }
        };
        v.findViewById(R.id.sj).setOnClickListener(l);
        v.findViewById(R.id.sp).setOnClickListener(l);
    }

    /**
     * Reacts only to the IME search action. It searches first and then records a new non-blank
     * keyword in history and uploads or saves it. It returns true for every action id, including
     * ones it ignores.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyWord = v.getText().toString();
            search(keyWord);
            // The null check guards the history step; the keyword was already passed to search
            // above.
            if (keyWord != null && keyWord.trim().length() > 0) {
                if (!history.contains(keyWord)) {
                    history.add(keyWord);
                    mFlowLayoutHistory.setAdapter(historyTagAdapter);
                    uploadKeyWord(keyWord);
                }
            }
        }
        return true;
    }

    /**
     * Single entry for every search. It resets page to 1 and clears shown results so the response
     * is treated as a first page. It then dispatches on module and type, where type 1 means store
     * search and anything else item search. A module outside 1 to 4 sends no request, but existing
     * results have still been removed.
     */
    private void search(String keyWord) {
        page = 1;
        hide();
        switch (module) {
            case 1:
                if (type == 1) {//商家搜索
                    searchShoppingByStore(keyWord);
                } else {
                    searchShoppingByItem(keyWord);
                }
                break;
            case 2:
                if (type == 1) {
                    searchSupermarketByStore(keyWord);
                } else {
                    searchSupermarketByItem(keyWord);
                }
                break;
            case 3:
                if (type == 1) {
                    searchServiceByStore(keyWord);
                } else {
                    searchServiceByItem(keyWord);
                }
                break;
            case 4:
                if (type == 1) {
                    searchFoodByStore(keyWord);
                } else {
                    searchFoodByItem(keyWord);
                }
                break;
            default:

                break;
        }

    }

    /**
     * Shopping store search. The first page builds a vertical list of stores, each with its own
     * horizontal goods row; later pages are appended. The keyword is captured final so every
     * pull-to-refresh repeats the same query with the next page.
     */
    private void searchShoppingByStore(final String search) {
        HttpUtil.startRetrofitCall(this, true, App.getShoppingApiService().searchShoppingByStore(page, count, search), new RxRetrofitCallback<SearchShoppingByStore>() {
            @Override
            public void onSuccess(SearchShoppingByStore model, Object cookie) {
                // Ends the pull-to-refresh indicator before handling the data; it is a no-op for a
                // first page.
                if (resultFragment != null) {
                    resultFragment.onRefreshCompleted();
                }
                if (resultFragment == null) {
                    resultFragment = new SearchResultFragment<>();
                    // Configures the new fragment for this result kind: layout manager, item
                    // layout, refresh callback that loads the next page, and the row binder.
                    resultFragment.setData(model.list).setManager(new LinearLayoutManager(SearchActivity.this)).setItemResId(R.layout.item_search_shopping_by_store).setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
                        @Override
                        public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                            // page is shared, so the refresh must bump it before the request.
                            // Starting from a first page, the first refresh fetches page 2 and the
                            // second page 3.
                            page++;
                            searchShoppingByStore(search);
                        }
                    }).setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<SearchShoppingByStore.ShoppingStore>() {
                        @Override
                        public void onBindViewHolder(int position, final SearchShoppingByStore.ShoppingStore store, View view) {
                            ImageView ivStoreIcon = view.findViewById(R.id.iv_store_icon);
                            TextView tvStoreName = view.findViewById(R.id.tv_store_name);
                            TextView tvSellNum = view.findViewById(R.id.tv_sell_num);
                            TextView tvFollowNum = view.findViewById(R.id.tv_folow_num);
                            Button bt = view.findViewById(R.id.bt);
                            ImageUtil.displayDefault(SearchActivity.this, store.avatar, ivStoreIcon);
                            // A store with no goods list leaves the horizontal goods row
                            // empty.
                            if (store.goods != null) {
                                RecyclerView recyclerView = view.findViewById(com.dortatix.library.R.id.recycler_view);
                                // Each bind creates a new manager and adapter for the nested row,
                                // so a recycled row never shows another store's goods.
                                recyclerView.setLayoutManager(new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                SimpleRecyclerAdapter<SearchShoppingByStore.good> adapter = new SimpleRecyclerAdapter<>();
                                adapter.setDataList(store.goods);
                                adapter.setLayoutResId(R.layout.item_search_shop_by_store_goods);
                                adapter.setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<SearchShoppingByStore.good>() {
                                    @Override
                                    public void onBindViewHolder(int position, final SearchShoppingByStore.good good, View view) {
                                        ImageView iv = view.findViewById(R.id.iv);
                                        TextView tv = view.findViewById(R.id.tv);
                                        ImageUtil.displayDefault(SearchActivity.this, good.default_icon, iv);
                                        tv.setText(Utils.moneyNumber("¥%.2f", good.money));
                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent i = new Intent(SearchActivity.this, CommodityActivity.class);
                                                // Passes the good id so CommodityActivity can open
                                                // that item.
                                                i.putExtra(CommodityActivity.GOODS_ID, good.id);
                                                startActivity(i);
                                            }
                                        });
                                    }
                                });
                                recyclerView.setAdapter(adapter);
                            } else {
                                ((RecyclerView) view.findViewById(com.dortatix.library.R.id.recycler_view)).setAdapter(null);
                            }
                            tvStoreName.setText(store.nickname);
                            // Sales and favorite counts are shown after fixed labels as plain
                            // numbers.
                            tvSellNum.setText("销量:  " + store.sales);
                            tvFollowNum.setText("收藏:  " + store.follow_num);
                            bt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The button opens the store page for this store id, separate
                                    // from any taps on its goods.
                                    startActivity(new Intent(SearchActivity.this, ShopStoreInfoActivity.class).putExtra(ShopStoreInfoActivity.STORE_ID, store.id));
                                }
                            });

                        }
                    });
                    // Only a first page pushes the fragment; later pages reach the else branch.
                    showResult();
                } else {
                    // Appends the next page to the list already shown.
                    resultFragment.addData(model.list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Ends the refresh even on failure so the pull indicator does not stay visible,
                // then shows the server message.
                if (resultFragment != null) {
                    resultFragment.onRefreshCompleted();
                }
                ToastUtil.showShortToast(SearchActivity.this, msg);
            }
        });
    }

    /**
     * Shopping item search in a two-column grid with 10-unit spacing. Each cell opens
     * CommodityActivity for the tapped goods id. Paging works as in searchShoppingByStore.
     */
    private void searchShoppingByItem(final String search) {
        HttpUtil.startRetrofitCall(this, true, App.getShoppingApiService().searchShoppingByItem(page, count, search), new RxRetrofitCallback<MainLikeModel>() {
            @Override
            public void onSuccess(MainLikeModel model, Object cookie) {
                if (resultFragment != null) {
                    resultFragment.onRefreshCompleted();
                }
                if (resultFragment == null) {
                    resultFragment = new SearchResultFragment<>();
                    RecyclerView.LayoutManager manager = new GridLayoutManager(SearchActivity.this, 2, GridLayoutManager.VERTICAL, false);
                    resultFragment.setData(model.list).setManager(manager).setItemResId(R.layout.item_shopping_main_like_layout).setItemDecoration(new GridSpacingDecoration(10, false)).setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
                        @Override
                        public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                            page++;
                            searchShoppingByItem(search);
                        }
                    }).setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<MainLikeModel.ListModel>() {
                        @Override
                        public void onBindViewHolder(int position, final MainLikeModel.ListModel item, View view) {
                            ImageView ivLikePic = view.findViewById(R.id.iv_like_goods_pic);
                            TextView tvName = view.findViewById(R.id.tv_like_goods_name);
                            TextView tvPrice = view.findViewById(R.id.tv_like_goods_price);
                            TextView tvCount = view.findViewById(R.id.count_view);
                            ImageUtil.displayDefault(SearchActivity.this, item.defaultIcon, ivLikePic);
                            tvName.setText(item.title);
                            tvPrice.setText(Utils.moneyNumber("¥%.2f", item.money));
                            // Appends the label to the sales count, for example 12 followed by the
                            // purchase text.
                            tvCount.setText(item.sales + "人已购买");
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(SearchActivity.this, CommodityActivity.class).putExtra(CommodityActivity.GOODS_ID, item.id));
                                }
                            });
                        }
                    });
                    showResult();
                } else {
                    resultFragment.addData(model.list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure here only ends the refresh; no message is shown.
                if (resultFragment != null) {
                    resultFragment.onRefreshCompleted();
                }
            }
        });
    }

    /**
     * Supermarket store search needs coordinates. It first gets a location, which may be cached,
     * and only then sends the request with longitude, latitude and a constant 1. If no location is
     * obtained, the refresh is ended and a toast is shown without any request.
     */
    private void searchSupermarketByStore(final String search) {
        loaction(new OnLocatedListener() {
            @Override
            public void onLocated(Location location) {
                HttpUtil.startRetrofitCall(SearchActivity.this, true, App.getSuperApiService().searchSupermarketByStore(page, count, search, location.longitude, location.latitude, 1), new RxRetrofitCallback<SuperMarketList>() {
                    @Override
                    public void onSuccess(SuperMarketList model, Object cookie) {
                        // stopRefresh wraps the same null-check and completion call used inline by
                        // the shopping searches.
                        stopRefresh();
                        if (resultFragment == null) {
                            resultFragment = new SearchResultFragment<>();
                            RecyclerView.LayoutManager manager = new LinearLayoutManager(SearchActivity.this);
                            resultFragment.setData(model.list).setManager(manager).setItemResId(R.layout.item_supermarket_main_content_supermarket).setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
                                @Override
                                public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                                    page++;
                                    searchSupermarketByStore(search);
                                }
                            }).setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<SuperMarketList.ListBean>() {
                                @Override
                                public void onBindViewHolder(int position, final SuperMarketList.ListBean listBean, View view) {
                                    // Binds the generated binding to the recycled row view each
                                    // time it is shown.
                                    ItemSupermarketMainContentSupermarketBinding binding = DataBindingUtil.bind(view);
                                    binding.tvSupermarketName.setText(listBean.name);
                                    binding.barSupermarketScore.setRating(listBean.bRate);
                                    binding.tvSupermarketScore.setText(String.valueOf(listBean.bRate));
                                    binding.tvSupermarketSales.setText(Utils.getCombinationValue("月售", listBean.monthOrder, "单"));
                                    binding.tvSupermarketMinPrice.setText(Utils.moneyNumber("¥%.2f起送", listBean.minPrice));
                                    binding.tvSupermarketDeliverPrice.setText(Utils.moneyNumber("配送费¥%.2f", listBean.deliverFee));
                                    binding.tvSupermarketRange.setText(listBean.range);
                                    binding.tvSupermarketDeliverTime.setText(listBean.deliverTime);
                                    ImageUtil.displayDefault(SearchActivity.this, listBean.logo, binding.ivSupermarketPic);
                                    // Only a non-empty goods list gets the four-column grid;
                                    // otherwise the grid adapter is cleared.
                                    if (listBean.goods != null && listBean.goods.size() > 0) {
                                        binding.rvSupermarketHootGoods.setLayoutManager(new GridLayoutManager(SearchActivity.this, 4));
                                        // Rows are recycled, so without this check each rebind
                                        // would add another spacing decoration and the gaps would
                                        // grow.
                                        if (binding.rvSupermarketHootGoods.getItemDecorationCount() == 0) {
                                            binding.rvSupermarketHootGoods.addItemDecoration(new GridSpacingDecoration(10, false));
                                        }
                                        binding.rvSupermarketHootGoods.setAdapter(new SimpleRecyclerAdapter<>(R.layout.item_supermarket_main_content_goods)
                                                .setDataList(listBean.goods)
                                                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<SuperMarketList.ListBean.GoodsBean>() {
                                                    @Override
                                                    public void onBindViewHolder(int position, SuperMarketList.ListBean.GoodsBean goodsBean, View view) {
                                                        ItemSupermarketMainContentGoodsBinding goodsBinding = DataBindingUtil.bind(view);
                                                        goodsBinding.setData(goodsBean);
                                                        // One quarter of the screen width minus 20 dp, and
                                                        // the image side is a further 20 dp smaller. On a
                                                        // 1080 px screen at 3 px per dp, 20 dp is 60 px, so
                                                        // width is 270 - 60 = 210 and the image is 150 by
                                                        // 150 px.
                                                        int width = Utils.getWidth(SearchActivity.this) / 4 - Utils.convertDpToPixel(SearchActivity.this, 20);
                                                        RelativeLayout.LayoutParams params =
                                                                new RelativeLayout.LayoutParams(
                                                                        width -
                                                                                Utils.convertDpToPixel(SearchActivity.this, 20),
                                                                        width - Utils.convertDpToPixel(SearchActivity.this, 20));
                                                        goodsBinding.ivSupermarketGoodsPic.setLayoutParams(params);
                                                    }
                                                }));
                                    } else {
                                        // Clearing the adapter stops a recycled row from keeping
                                        // the previous supermarket's goods.
                                        binding.rvSupermarketHootGoods.setAdapter(null);
                                    }
                                    binding.setOnClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens the supermarket detail page with the id under
                                            // the key "supermarket.id".
                                            startActivity(new Intent(SearchActivity.this, SuperMarketDetailActivity.class).putExtra("supermarket.id", listBean.id));
                                        }
                                    });
                                }

                            });
                            showResult();
                        } else {
                            resultFragment.addData(model.list);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed page still ends the pull indicator and shows the server
                        // message.
                        stopRefresh();
                        ToastUtil.showShortToast(SearchActivity.this, msg);
                    }
                });
            }

            @Override
            public void onFail() {
                // Covers a refused location; loaction has already shown its own toast before this
                // one.
                stopRefresh();
                ToastUtil.showShortToast(SearchActivity.this, "获取定位失败!");
            }
        });
    }

    /**
     * Ends the pull-to-refresh indicator when a result list exists; before the first page there is
     * nothing to end.
     */
    private void stopRefresh() {
        if (resultFragment != null) {
            resultFragment.onRefreshCompleted();
        }
    }

    /**
     * Supermarket item search in a two-column grid. Unlike the shopping searches, it also passes
     * module and type to the fragment. A tapped cell opens CommodityDetailsActivity with the
     * item's id and its bid.
     */
    private void searchSupermarketByItem(final String search) {
        HttpUtil.startRetrofitCall(this, true, App.getSuperApiService().searchSupermarketByItem(page, count, search), new RxRetrofitCallback<SearchSupermarketByItem>() {
            @Override
            public void onSuccess(SearchSupermarketByItem model, Object cookie) {
                stopRefresh();
                if (resultFragment == null) {
                    resultFragment = new SearchResultFragment<>();
                    RecyclerView.LayoutManager manager = new GridLayoutManager(SearchActivity.this, 2, GridLayoutManager.VERTICAL, false);
                    resultFragment.setData(model.list).setModule(module).setType(type).setManager(manager).setItemResId(R.layout.item_shopping_main_like_layout).setItemDecoration(new GridSpacingDecoration(10, false)).setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
                        @Override
                        public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                            page++;
                            searchSupermarketByItem(search);
                        }
                    }).setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<SearchSupermarketByItem.Items>() {
                        @Override
                        public void onBindViewHolder(int position, final SearchSupermarketByItem.Items item, View view) {
                            ImageView ivLikePic = view.findViewById(R.id.iv_like_goods_pic);
                            TextView tvName = view.findViewById(R.id.tv_like_goods_name);
                            TextView tvPrice = view.findViewById(R.id.tv_like_goods_price);
                            TextView tvCount = view.findViewById(R.id.count_view);
                            ImageUtil.displayDefault(SearchActivity.this, item.pic, ivLikePic);
                            tvName.setText(item.name);
                            tvPrice.setText(Utils.moneyNumber("¥%.2f", item.price));
                            tvCount.setText(item.month_num + "人已购买");
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(SearchActivity.this, CommodityDetailsActivity.class);
                                    intent.putExtra("good_id", item.id);
                                    intent.putExtra("bid", item.bid);
                                    startActivity(intent);
                                }
                            });
                        }
                    });
                    showResult();
                } else {
                    resultFragment.addData(model.list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                stopRefresh();
            }
        });
    }

    /**
     * Replaces the container's content with the result fragment and records the change on the back
     * stack. The back key then returns to the tag view, and hide pops the same entry.
     */
    private void showResult() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(com.dortatix.library.R.id.container, resultFragment);
        transaction.addToBackStack(SearchResultFragment.class.getSimpleName());
        transaction.commit();
    }

    /**
     * Service store search. This endpoint takes page and count as strings, and this overload of
     * startRetrofitCall has no boolean argument. Rows show logo, title, name and a badge; tapping
     * a row opens ServiceCompanyActivity with the seller's bid.
     */
    private void searchServiceByStore(final String search) {
        HttpUtil.startRetrofitCall(this, App.getServiceApiService()
                .getSellerList(page + "", count + "", search), new RxRetrofitCallback<SellerList>() {
            @Override
            public void onSuccess(SellerList model, Object cookie) {
                stopRefresh();
                if (resultFragment == null) {
                    resultFragment = new SearchResultFragment<>();
                    RecyclerView.LayoutManager manager = new LinearLayoutManager(SearchActivity.this);
                    resultFragment.setData(model.list)
                            .setModule(module).setType(type)
                            .setManager(manager)
                            .setItemResId(R.layout.item_main_service_content)
                            .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
                                @Override
                                public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                                    page++;
                                    searchServiceByStore(search);
                                }
                            }).setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<SellerList.ListBean>() {
                        @Override
                        public void onBindViewHolder(int position, SellerList.ListBean item, View view) {
                            ImageView logo = ButterKnife.findById(view, R.id.service_content_logo);
                            TextView title = ButterKnife.findById(view, R.id.service_content_title);
                            TextView is_hq = ButterKnife.findById(view, R.id.service_content_is_hq);
                            TextView name = ButterKnife.findById(view, R.id.service_content_name);
                            ImageView phone = ButterKnife.findById(view, R.id.service_content_phone);

                            ImageUtil.displayDefault(SearchActivity.this, item.logo, logo);
                            title.setText(item.title);
                            name.setText(item.name);
                            // Only is_hq equal to 1 shows the badge; any other value hides it with
                            // GONE so it takes no space.
                            if (1 == item.is_hq) {
                                is_hq.setText("优质商家");
                                is_hq.setVisibility(View.VISIBLE);
                            } else {
                                is_hq.setVisibility(View.GONE);
                            }
                            // Copied to a final local so the click listener keeps this row's
                            // seller id after the row is rebound.
                            final int bid = item.bid;
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.putExtra("bid", bid);
                                    intent.setClass(SearchActivity.this, ServiceCompanyActivity.class);
                                    startActivity(intent);
                                }
                            });
                            final String mobile = item.mobile;
                            phone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }
                    });
                    showResult();
                } else {
                    resultFragment.addData(model.list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                stopRefresh();
                ToastUtil.showShortToast(SearchActivity.this, msg);
            }
        });
    }

    /**
     * Service item search in a two-column grid. A tapped cell starts RegisterActivity with the
     * item id, and the price shown is price_one.
     */
    private void searchServiceByItem(final String search) {
        HttpUtil.startRetrofitCall(this, App.getServiceApiService()
                .searchServiceByItem(page, count, search), new RxRetrofitCallback<SearchServiceByItem>() {
            @Override
            public void onSuccess(SearchServiceByItem model, Object cookie) {
                stopRefresh();
                if (resultFragment == null) {
                    resultFragment = new SearchResultFragment<>();
                    RecyclerView.LayoutManager manager = new GridLayoutManager(SearchActivity.this, 2, GridLayoutManager.VERTICAL, false);
                    resultFragment.setData(model.list).setModule(module).setType(type).setManager(manager).setItemResId(R.layout.item_search_service_by_item).setItemDecoration(new GridSpacingDecoration(10, false)).setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
                        @Override
                        public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                            page++;
                            searchServiceByItem(search);
                        }
                    }).setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<SearchServiceByItem.Item>() {
                        @Override
                        public void onBindViewHolder(int position, final SearchServiceByItem.Item item, View view) {
                            ImageView iv = view.findViewById(R.id.iv);
                            TextView tvName = view.findViewById(R.id.tv_name);
                            TextView tvPrice = view.findViewById(R.id.tv_price);
                            ImageUtil.displayDefault(SearchActivity.this, item.image, iv);
                            tvName.setText(item.title);
                            tvPrice.setText(Utils.moneyNumber("¥%.2f", item.price_one));
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    // The id is passed under the key "id" for RegisterActivity.
                                    intent.putExtra("id", item.id);
                                    intent.setClass(SearchActivity.this, RegisterActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    });
                    showResult();
                } else {
                    resultFragment.addData(model.list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                stopRefresh();
                ToastUtil.showShortToast(SearchActivity.this, msg);
            }
        });
    }

    /**
     * Food store search. Like the supermarket store search it waits for a location, but this
     * endpoint takes longitude and latitude before the keyword. Rows open RestaurantActivity with
     * the restaurant's bid.
     */
    private void searchFoodByStore(final String search) {
        loaction(new OnLocatedListener() {
            @Override
            public void onLocated(Location location) {
                HttpUtil.startRetrofitCall(SearchActivity.this, true, App.getFoodApiService().searchFoodByStore(page, count, location.longitude, location.latitude, search), new RxRetrofitCallback<SuperMarketList>() {
                    @Override
                    public void onSuccess(SuperMarketList model, Object cookie) {
                        stopRefresh();
                        if (resultFragment == null) {
                            resultFragment = new SearchResultFragment<>();
                            RecyclerView.LayoutManager manager = new LinearLayoutManager(SearchActivity.this);
                            resultFragment.setData(model.list).setModule(module).setType(type).setManager(manager).setItemResId(R.layout.item_order_delivery_main_more).setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
                                @Override
                                public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                                    page++;
                                    searchFoodByStore(search);
                                }
                            }).setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<SuperMarketList.ListBean>() {
                                @Override
                                public void onBindViewHolder(int position, final SuperMarketList.ListBean s, View view) {
                                    ImageView item_order_delivery_more_iv_logo = ButterKnife.findById(view, R.id.item_order_delivery_more_iv_logo);
                                    TextView item_order_delivery_more_tv_name = ButterKnife.findById(view, R.id.item_order_delivery_more_tv_name);
                                    TextView item_order_delivery_more_tv_b_rateandmonth_order = ButterKnife.findById(view, R.id.item_order_delivery_more_tv_b_rateandmonth_order);
                                    TextView item_order_delivery_more_tv_min_priceanddeliver_fee = ButterKnife.findById(view, R.id.item_order_delivery_more_tv_min_priceanddeliver_fee);
                                    TextView item_order_delivery_more_tv_type = ButterKnife.findById(view, R.id.item_order_delivery_more_tv_type);
                                    TextView item_order_delivery_more_tv_mandmini = ButterKnife.findById(view, R.id.item_order_delivery_more_tv_mandmini);
                                    StarsBar item_order_delivery_more_starsbar_zhonghe = ButterKnife.findById(view, R.id.item_order_delivery_more_starsbar_zhonghe);
                                    item_order_delivery_more_starsbar_zhonghe.setRating(s.bRate);
                                    // Dragging is disabled so the stars only display the rating.
                                    item_order_delivery_more_starsbar_zhonghe.setCanDrag(false);
                                    ImageUtil.displayDefault(SearchActivity.this, s.logo, item_order_delivery_more_iv_logo);
                                    item_order_delivery_more_tv_b_rateandmonth_order.setText(s.bRate + " 月销" + s.monthOrder + "单");
                                    // One format string fills two amounts, minimum order then
                                    // delivery fee.
                                    item_order_delivery_more_tv_min_priceanddeliver_fee.setText(Utils.moneyNumber("¥%.2f起送 | 配送费￥%.2f", s.minPrice, s.deliverFee));
                                    item_order_delivery_more_tv_name.setText(s.name);
                                    // isNews equal to 1 shows the new-store label; otherwise it is
                                    // INVISIBLE, which keeps its space so the row layout does not
                                    // shift.
                                    if (s.isNews == 1) {
                                        item_order_delivery_more_tv_type.setText("新店");
                                        item_order_delivery_more_tv_type.setVisibility(View.VISIBLE);
                                    } else {
                                        item_order_delivery_more_tv_type.setVisibility(View.INVISIBLE);
                                    }
                                    // Range and delivery time are joined with a vertical bar.
                                    item_order_delivery_more_tv_mandmini.setText(s.range + "|" + s.deliverTime);
                                    final int bid = s.bid;
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(SearchActivity.this, RestaurantActivity.class);
                                            intent.putExtra("bid", bid);
                                            startActivity(intent);
                                        }
                                    });

                                }
                            });
                            showResult();
                        } else {
                            resultFragment.addData(model.list);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        stopRefresh();
                        ToastUtil.showShortToast(SearchActivity.this, msg);
                    }
                });
            }

            @Override
            public void onFail() {
                stopRefresh();
                // A location failure sends no search request; the message is shown after ending
                // any refresh.
                ToastUtil.showShortToast(SearchActivity.this, "定位失败");
            }
        });
    }

    /**
     * Food item search in a two-column grid. Tapping an item opens its restaurant by bid rather
     * than an item page.
     */
    private void searchFoodByItem(final String search) {
        HttpUtil.startRetrofitCall(this, true, App.getFoodApiService().searchFoodByItem(page, count, search), new RxRetrofitCallback<SearchFoodByItem>() {
            @Override
            public void onSuccess(SearchFoodByItem model, Object cookie) {
                stopRefresh();
                if (resultFragment == null) {
                    resultFragment = new SearchResultFragment<>();
                    RecyclerView.LayoutManager manager = new GridLayoutManager(SearchActivity.this, 2, GridLayoutManager.VERTICAL, false);
                    resultFragment.setData(model.list).setModule(module).setType(type).setManager(manager).setItemDecoration(new GridSpacingDecoration(10, false)).setItemResId(R.layout.item_shopping_main_like_layout).setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
                        @Override
                        public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                            page++;
                            searchFoodByItem(search);
                        }
                    }).setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<SearchFoodByItem.Item>() {
                        @Override
                        public void onBindViewHolder(int position, final SearchFoodByItem.Item item, View view) {
                            ImageView ivLikePic = view.findViewById(R.id.iv_like_goods_pic);
                            TextView tvName = view.findViewById(R.id.tv_like_goods_name);
                            TextView tvPrice = view.findViewById(R.id.tv_like_goods_price);
                            TextView tvCount = view.findViewById(R.id.count_view);
                            ImageUtil.displayDefault(SearchActivity.this, item.pic, ivLikePic);
                            tvName.setText(item.name);
                            tvPrice.setText(Utils.moneyNumber("¥%.2f", item.price));
                            tvCount.setText(item.month_num + "人已购买");
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(SearchActivity.this, RestaurantActivity.class);
                                    intent.putExtra("bid", item.bid);
                                    startActivity(intent);
                                }
                            });
                        }
                    });
                    showResult();
                } else {
                    resultFragment.addData(model.list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                stopRefresh();
                ToastUtil.showShortToast(SearchActivity.this, msg);
            }
        });
    }

    /**
     * Delivers a location to listener. A saved one is used when fresh enough. Otherwise a
     * LocationClient starts and a loading dialog is shown. Success stamps the time, saves and
     * delivers the location. Refuse reports failure, closes the dialog and shows a toast.
     */
    private void loaction(final OnLocatedListener listener) {
        Location location = LocationHelper.getLocation(this);
        // A saved location is reused for ten minutes before locating again
        if (location != null && System.currentTimeMillis() - location.createTimeMillis < 10 * 60 * 1000) {
            listener.onLocated(location);
        } else {
            final LocationClient mLocationClient = new LocationClient(this);
            final AlertDialog mLoadingDialogUtil = LoadingDialogUtil.show(this, "");
            mLocationClient.startLocation();
            mLocationClient.setOnLocationListener(new LocationClient.OnLocationListener() {
                @Override
                public void success(Location location) {
                    mLoadingDialogUtil.dismiss();
                    // The stamp set here is what the age check above reads on the next call.
                    location.createTimeMillis = System.currentTimeMillis();
                    LocationHelper.save(SearchActivity.this, location);
                    listener.onLocated(location);
                }

                @Override
                public void refuse() {
                    listener.onFail();
                    mLoadingDialogUtil.dismiss();
                    ToastUtil.showShortToast(SearchActivity.this, "获取定位失败");
                }
            });
        }
    }


    /**
     * Records one keyword. Without a user id it is appended to preferences. With one it is
     * uploaded for the current module, and if the upload fails it is stored locally so the next
     * init can upload it in a batch.
     */
    private void uploadKeyWord(final String s) {
        if (uid == null || uid.length() == 0) {
            saveKeyWord(s);
            return;
        }
        HttpUtil.startRetrofitCall(this, false, App.getApiService().uploadKeyWord(module, uid, s), new RxRetrofitCallback<String>() {
            @Override
            public void onSuccess(String model, Object cookie) {

            }

            @Override
            public void onFailure(int code, String msg) {
                saveKeyWord(s);
            }
        });
    }

    /**
     * Batch upload of locally stored tags as a JSON string with the user id. Success clears the
     * stored list through saveKeyWord(null). Failure keeps it, so the same tags are sent again on
     * the next init. Nothing is sent without a user id.
     */
    private void uploadKeyWords(List<Tag> list) {
        if (uid == null || uid.length() == 0) {
            return;
        }
        HttpUtil.startRetrofitCall(this, false, App.getApiService().uploadKeyWords(new Gson().toJson(list), uid), new RxRetrofitCallback<String>() {
            @Override
            public void onSuccess(String model, Object cookie) {
                saveKeyWord(null);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });

    }

    /**
     * Appends one keyword to the stored JSON list, or clears the stored value when given null or
     * blank text. A new Tag is stamped with the current module and time. Duplicates are not
     * checked here; callers skip keywords already in history.
     */
    public void saveKeyWord(String s) {
        String keyStr = GeneralPreferencesUtil.getSharedPreference(this, PfsKeys.PFS_SEARCH_KEY_WORD, null);
        if (s == null || s.trim().length() == 0) {
            // Stored as an empty string, which loadKeyWordFromLoacl treats as no stored keywords.
            GeneralPreferencesUtil.setSharedPreference(this, PfsKeys.PFS_SEARCH_KEY_WORD, "");
        } else {
            List<Tag> list = null;
            try {
                // Parses with keywordListType, which loadKeyWordFromLoacl sets.
                list = new Gson().fromJson(keyStr, keywordListType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Gson returns null for a missing or empty stored value, and a parse failure also
            // leaves list null; either way a new list is started, dropping unreadable stored data.
            if (list == null) {
                list = new ArrayList<Tag>();
            }
            Tag tag = new Tag();
            tag.type = module;
            tag.keyboard = s;
            // Epoch milliseconds as a string.
            tag.update_time = "" + System.currentTimeMillis();
            list.add(tag);
            GeneralPreferencesUtil.setSharedPreference(this, PfsKeys.PFS_SEARCH_KEY_WORD, new Gson().toJson(list));
        }
    }

    /**
     * Maps the tapped tag to its keyword using the parent layout id. It then fills the edit text
     * and runs a search. Unlike typed searches, a tag tap does not add to history or upload. It
     * returns false.
     */
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        String keyword = null;
        switch (parent.getId()) {
            case R.id.search_page_flowlayout_history:
                keyword = history.get(position);
                break;
            case R.id.search_page_flowlayout_hot:
                keyword = hot.get(position);
                break;
            default:
                break;
        }
        // A tag from any other parent leaves keyword null, so nothing is searched.
        if (!TextUtils.isEmpty(keyword)) {
            mSearchEditText.setText(keyword);
            search(keyword);
        }
        return false;
    }
}
