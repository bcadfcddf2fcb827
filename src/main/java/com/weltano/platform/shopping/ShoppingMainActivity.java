/*
 * Builds the shop home screen inside a pull-to-refresh scroll view. onCreate binds the views and
 * wires adapters for the category grid, activity grid and goods list. It then requests the home
 * sections, the merchant entry picture and goods page 1. The home response is split among setters
 * that fill the adapters, merchant block, banner pager and a horizontal goods strip with a
 * per-second countdown. Pull-down reloads goods page 1, pull-up asks for the next page of 10, and
 * setLikeGridModel replaces or appends accordingly. The countdown is registered with RxHelper
 * under this activity and cancelled in onDestroy.
 */
package com.weltano.platform.shopping;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.SimpleListAdapter;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.helper.FragmentHelper;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshBase;
import com.dortatix.library.pull.PullToRefreshScrollView;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ThemeUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.DiverItemDecoration;
import com.dortatix.library.widget.NoScrollGridView;
import com.dortatix.library.widget.NoScrollRecyclerView;
import com.weltano.platform.App;
import com.weltano.platform.common.EntryIncludeHandler;
import com.weltano.platform.common.EntryIncludeModel;
import com.weltano.platform.common.Share;
import com.weltano.platform.common.entry.EntryActivity;
import com.weltano.platform.common.search.SearchActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.shopping.adapter.ShoppingBannerPagerAdapter;
import com.weltano.platform.shopping.bean.CommodityList;
import com.weltano.platform.shopping.bean.ShoppingMain;
import com.weltano.platform.shopping.helper.RxHelper;
import com.weltano.platform.shopping.helper.ShoppingHelper;
import com.weltano.unite.service.platform.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 商城主页
 */
public class ShoppingMainActivity extends BaseAppCompatActivity {

    /**
     * Bound to the same id that onViewClicked handles as the merchant entry tap; it is also passed
     * to EntryIncludeHandler.handle together with the admission picture once that request
     * succeeds.
     */
    @BindView(R.id.merchant_free_to_register_layout)
    RelativeLayout entry;
    /**
     * 商品分类
     */
    private SimpleRecyclerAdapter<ShoppingMain.CateBean> mActionCateAdapter;
    @BindView(R.id.action_cate_recycler_view)
    NoScrollRecyclerView mActionCaterRecyclerView;
    /**
     * 商城半广告轮播
     */
    @BindView(R.id.avd_banner_pager_view)
    ViewPager mAvdBannerPagerView;

    @BindView(R.id.iv_merchant_register_icon)
    ImageView mIvMerchantRegisterIcon;
    /**
     * 一秒到底配置
     */
    @BindView(R.id.tv_second_kill_hour)
    TextView tvSecondKillHour;
    @BindView(R.id.tv_second_kill_min)
    TextView tvSecondKillMin;
    @BindView(R.id.tv_second_kill_second)
    TextView tvSecondKillSecond;
    @BindView(R.id.tv_second_kill_desc)
    TextView tvSecondKillDesc;

    /**
     * 商城活动配置
     */
    @BindView(R.id.action_grid_view)
    NoScrollGridView mActionGridView;
    /**
     * Kept as a field because the grid's item click reads the tapped ActivityBean back from it by
     * position.
     */
    private SimpleListAdapter<ShoppingMain.ActivityBean> mActivityAdapter;
    @BindView(R.id.tv_merchant_register_content)
    TextView mTvMerchantRegisterContent;
    /**
     * 注册商家配置
     */
    @BindView(R.id.tv_merchant_register_title)
    TextView mTvMerchantRegisterTitle;
    /**
     * 精品品牌限度购配置
     */
    @BindView(R.id.famous_brand_buy_now_recyclerview)
    NoScrollRecyclerView mFamousBrandBuyNowRecyclerView;
    /**
     * 猜你喜欢配置
     */
    @BindView(R.id.like_recycler_view)
    NoScrollRecyclerView mLikeRecyclerView;
    /**
     * Shared by the bind callback, the pull-up page calculation and setLikeGridModel; its item
     * count decides which goods page is requested next.
     */
    private SimpleRecyclerAdapter<CommodityList.Goods> mLikeGoodsAdapter;
    /**
     * Its refreshing state is checked by the goods request callbacks, which end the pull animation
     * only while it is showing.
     */
    @BindView(R.id.pull_scroll_view)
    PullToRefreshScrollView mPullScrollView;
    @BindView(R.id.shopping_main_search)
    ImageView ivShoppSearch;
    private FragmentHelper mFragmentHeaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_main);
        // Must run after setContentView so that the @BindView fields are set before initAllView
        // and the refresh setup use them.
        ButterKnife.bind(this);
        ThemeUtil.translucentStatusBar(mActivity);
        hideToolBar();
        initAllView();
        // BOTH enables pull-down and pull-up; mOnRefreshListener maps them to reloading page 1 and
        // loading the next goods page.
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollView.setOnRefreshListener(mOnRefreshListener);
        // The home request, the admission picture request and the goods request are started
        // independently, so their results may arrive in any order.
        queryData();
        queryGoodsData(1);
    }

    /**
     * 初始化控件
     */
    private void initAllView() {
        //商品分类
        mActionCaterRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mActionCaterRecyclerView.addItemDecoration(new DiverItemDecoration(
                ContextCompat.getColor(mActivity, com.dortatix.library.R.color.white), 10));
        // The adapter starts empty and is filled by setActionCateModel. Each bind creates a new
        // holder over the cell view, so ButterKnife re-finds the fields every time and no holder
        // state survives between binds.
        mActionCaterRecyclerView.setAdapter(mActionCateAdapter = new SimpleRecyclerAdapter<ShoppingMain.CateBean>(R.layout.item_shopping_main_action_cates)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<ShoppingMain.CateBean>() {
                    @Override
                    public void onBindViewHolder(int position, final ShoppingMain.CateBean cateBean, View view) {
                        ActionCateViewHolder viewHolder = new ActionCateViewHolder(view);
                        viewHolder.setModel(cateBean);
                        // The holder attaches this listener to the cell's menu layout, so a tap
                        // anywhere on that layout opens the target screen.
                        viewHolder.setOnClickListener(position, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // id 0 leads to the full category screen; any other id, for
                                // example 12, opens CommodityListActivity with extra cate_id set
                                // to 12.
                                if (cateBean.id == 0) {
                                    Utils.startIntent(mActivity, CommodityTypeActivity.class);
                                } else {
                                    startActivity(new Intent(mActivity, CommodityListActivity.class).putExtra("cate_id", cateBean.id));
                                }
                            }
                        });
                    }
                }));
        //商品活动配置
        mActionGridView.setAdapter(mActivityAdapter = new SimpleListAdapter<ShoppingMain.ActivityBean>(R.layout.item_shopping_main_action_layout)
                .setOnBindViewListener(new SimpleListAdapter.OnBindViewListener<ShoppingMain.ActivityBean>() {
                    @Override
                    public void onBindViewHolder(int position, final ShoppingMain.ActivityBean bean, View view) {
                        ActionActivityViewHolder viewHolder = new ActionActivityViewHolder(view);
                        viewHolder.setModel(bean);
                        viewHolder.setOnClickListener(position, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ToastUtil.showShortToast(mActivity, bean.title);
                            }
                        });
                    }
                }));
        // Grid item taps open ActionListActivity with the id of the ActivityBean at the tapped
        // position, read from mActivityAdapter at click time.
        mActionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(mActivity, ActionListActivity.class)
                        .putExtra(ActionListActivity.ACTION_ID, mActivityAdapter.getItem(position).id));
            }
        });
        //猜你喜欢配置
        mLikeRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Goods are shown in two staggered vertical columns. The adapter starts empty and
        // setLikeGridModel replaces or extends its list.
        mLikeRecyclerView.setAdapter(mLikeGoodsAdapter = new SimpleRecyclerAdapter<CommodityList.Goods>(R.layout.item_shopping_main_like_layout)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<CommodityList.Goods>() {
                    @Override
                    public void onBindViewHolder(final int position, final CommodityList.Goods goodsBean, View view) {
                        LikeGoodsViewHolder viewHolder = new LikeGoodsViewHolder(view);
                        viewHolder.setModel(goodsBean);
                        // The share icon is set visible on every bind, regardless of the goods
                        // data.
                        viewHolder.share.setVisibility(View.VISIBLE);
                        viewHolder.share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The goods id is sent as text, so id 57 becomes "57"; the other
                                // three arguments are fixed for every goods cell.
                                new Share().shareWithHttp(mActivity, "2", "shop", String.valueOf(goodsBean.id));
                            }
                        });
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The goods id is looked up in the adapter by the position
                                // captured at bind time, not taken from goodsBean.
                                startActivity(new Intent(mActivity, CommodityActivity.class)
                                        .putExtra(CommodityActivity.GOODS_ID, mLikeGoodsAdapter.getItem(position).id));
                            }
                        });
                    }
                }));
    }

    /**
     * 猜你喜欢商品
     */
    static class LikeGoodsViewHolder {
        @BindView(R.id.iv_like_goods_pic)
        ImageView ivLikeGoodsPic;
        @BindView(R.id.tv_like_goods_name)
        TextView tvLikeGoodsName;
        @BindView(R.id.tv_like_goods_name_two)
        TextView tvLikeGoodsNameTwo;
        @BindView(R.id.tv_like_goods_price)
        TextView tvLikeGoodsPrice;
        @BindView(R.id.count_view)
        TextView tvSaleCounts;
        @BindView(R.id.share)
        ImageView share;

        /**
         * Binding goes through LikeGoodsViewHolder_ViewBinding, which fills all six fields or
         * throws if the cell lacks one of the ids.
         */
        LikeGoodsViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        private void setModel(CommodityList.Goods goodsBean) {
            // Every view is rewritten on each call, including clearing the second title, so
            // nothing from a previously bound item stays on the reused cell.
            tvLikeGoodsName.setText(goodsBean.title);
            // The second title is shown only when it is non-empty. Otherwise the view is hidden.
            if (goodsBean.two_title != null && goodsBean.two_title.length() > 0) {
                tvLikeGoodsNameTwo.setText(goodsBean.two_title);
                tvLikeGoodsNameTwo.setVisibility(View.VISIBLE);
            } else {
                tvLikeGoodsNameTwo.setText("");
                tvLikeGoodsNameTwo.setVisibility(View.GONE);
            }
            // The price goes through Utils.moneyNumber with a pattern of a yuan sign followed by
            // two decimals.
            tvLikeGoodsPrice.setText(Utils.moneyNumber("￥%.2f", goodsBean.money));
            // The sales number is joined with a fixed suffix, so 35 sales display as 35 followed
            // by that text.
            tvSaleCounts.setText(goodsBean.sales + "人已购买");
            ImageUtil.displayDefault(ivLikeGoodsPic.getContext(), goodsBean.defaultIcon, ivLikeGoodsPic);
        }
    }

    /**
     * 一秒到底商品
     */
    static class SecondKillGoodsViewHolder {
        @BindView(R.id.tv_second_kill_goods_name)
        TextView mTvSecondKillGoodsName;
        @BindView(R.id.tv_second_kill_goods_price)
        TextView mTvSecondKillGoodsPrice;
        @BindView(R.id.tv_second_kill_goods_now_price)
        TextView mTvSecondKillGoodsNowPrice;
        @BindView(R.id.iv_second_kill_goods_pic)
        ImageView mIvSecondKillGoodsPic;


        SecondKillGoodsViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void setModel(ShoppingMain.ActivityGoodsBean.GoodsBeanX goodsBean) {
            ImageUtil.displayDefault(mIvSecondKillGoodsPic.getContext(), goodsBean.defaultIcon, mIvSecondKillGoodsPic);
            // OR-ing keeps the view's existing paint flags and adds strike-through to the money
            // price, while nowMoney below is shown without it.
            mTvSecondKillGoodsPrice.setPaintFlags(mTvSecondKillGoodsPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mTvSecondKillGoodsName.setText(goodsBean.title);
            mTvSecondKillGoodsPrice.setText(Utils.moneyNumber("￥%.2f", goodsBean.money));
            mTvSecondKillGoodsNowPrice.setText(Utils.moneyNumber("￥%.2f", goodsBean.nowMoney));
        }
    }

    /**
     * 商城活动
     */
    static class ActionActivityViewHolder {
        @BindView(R.id.iv_action_activity_icon)
        ImageView mIvActionActivityIcon;
        @BindView(R.id.tv_action_activity_title)
        TextView mTvActionActivityTitle;
        @BindView(R.id.tv_action_activity_msg)
        TextView mTvActionActivityMsg;

        /**
         * ButterKnife.bind fills the icon, title and message fields through
         * ActionActivityViewHolder_ViewBinding.
         */
        ActionActivityViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        private void setModel(ShoppingMain.ActivityBean bean) {
            mTvActionActivityTitle.setText(bean.title);
            mTvActionActivityMsg.setText(bean.desc);
            // The image loader takes the title view's context; it is the same cell's context as
            // the icon's.
            ImageUtil.displayDefault(mTvActionActivityTitle.getContext(), bean.icon,
                    mIvActionActivityIcon);
        }

        private void setOnClickListener(int position, View.OnClickListener onClickListener) {
            mIvActionActivityIcon.setTag(R.id.iv_action_activity_icon, position);
        }
    }

    /**
     * Pull-down restarts the goods list at page 1; the home sections from queryData are not
     * requested again by either pull.
     */
    private PullToRefreshBase.OnRefreshListener2<ScrollView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            queryGoodsData(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // The current item count and a page size of 10, the same size queryGoodsData requests,
            // decide the next page number.
            int nextPage = Utils.getNextPage(mLikeGoodsAdapter.getItemCount(), 10);
            // -1 means there is no further page, so the pull is ended without sending a request.
            if (nextPage == -1) {
                mPullScrollView.onRefreshComplete();
            } else {
                queryGoodsData(nextPage);
            }
        }
    };

    /**
     * Holder for one category cell. It is recreated on every bind and filled through
     * ActionCateViewHolder_ViewBinding.
     */
    static class ActionCateViewHolder {
        @BindView(R.id.tv_action_cate_menu)
        TextView mTvActionCateMenu;
        @BindView(R.id.iv_action_cate_icon)
        ImageView mIvActionCateIcon;
        @BindView(R.id.layout_action_cate_menu)
        LinearLayout mLayoutActionCateMenu;

        ActionCateViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        private void setModel(ShoppingMain.CateBean cateBean) {
            mTvActionCateMenu.setText(cateBean.name);
            ImageUtil.displayDefault(mIvActionCateIcon.getContext(), cateBean.icon,
                    mIvActionCateIcon);
        }

        private void setOnClickListener(int position, View.OnClickListener onClickListener) {
            // The position is stored as a tag on the icon, keyed by the icon's own id, while the
            // listener goes on the whole menu layout.
            mIvActionCateIcon.setTag(R.id.iv_action_cate_icon, position);
            mLayoutActionCateMenu.setOnClickListener(onClickListener);
        }
    }

    /**
     * 网络数据
     */
    private void queryData() {
        //获取首页信息
        HttpUtil.startRetrofitCall(mActivity, App.getShoppingApiService().getShoppingMainData(),
                new RxRetrofitCallback<ShoppingMain>() {
                    @Override
                    public void onSuccess(ShoppingMain model, Object cookie) {
                        // Any running refresh animation is ended before the sections are rebuilt.
                        mPullScrollView.onRefreshComplete();
                        // Each setter gets its own part of the response. Most of them ignore null
                        // or empty input and keep what is shown, the banner setter hides the pager
                        // instead, and setActionActivityModel applies no check.
                        setActionCateModel(model.cates);
                        setMerchantRegisterModel(model.enter);
                        setAvdBannerModel(model.advs);
                        setActionActivityModel(model.activity);
                        setFamousBrandBuyNowModel(model.activityGoods);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed home request only shows the server message; no section is
                        // changed.
                        ToastUtil.showShortToast(mActivity, msg);
                    }
                });
        //获取注册商家信息
        HttpUtil.startRetrofitCall(mActivity, App.getShoppingApiService().getAdmissionImg(), new RxRetrofitCallback<EntryIncludeModel>() {
            @Override
            public void onSuccess(EntryIncludeModel model, Object cookie) {
                // The title and subtitle are fixed text; only the picture comes from the response.
                EntryIncludeHandler.handle(ShoppingMainActivity.this, entry, "商家入驻", model.pic, "免费入住    提升品牌形象");
            }

            // A failed admission request leaves the entry layout as inflated.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 获取商品列表
     *
     * @param page 分页参数
     */
    private void queryGoodsData(final int page) {
        // Requests 10 goods for the given page; the two trailing zeros are passed as they are for
        // every page.
        HttpUtil.startRetrofitCall(mActivity, App.getShoppingApiService().getCommodityList(10, page, 0, 0), new RxRetrofitCallback<CommodityList>() {
            @Override
            public void onSuccess(CommodityList model, Object cookie) {
                // The first load from onCreate is not a pull, so onRefreshComplete is called only
                // while a refresh is showing.
                if (mPullScrollView.isRefreshing()) {
                    mPullScrollView.onRefreshComplete();
                }
                // An empty or null list leaves the adapter untouched. An empty page 1 keeps the
                // current items, and an empty later page appends nothing.
                if (model.list != null && model.list.size() > 0) {
                    setLikeGridModel(model.list, page);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mPullScrollView.isRefreshing()) {
                    mPullScrollView.onRefreshComplete();
                }
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    /**
     * 设置商品目录
     *
     * @param cateList 目录信息
     */
    private void setActionCateModel(List<ShoppingMain.CateBean> cateList) {
        // Null or empty data keeps the existing categories instead of clearing the grid.
        if (null != cateList && cateList.size() > 0) {
            mActionCateAdapter.setDataList(cateList);
            mActionCateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置注册商家布局
     *
     * @param enterBean 信息
     */
    private void setMerchantRegisterModel(ShoppingMain.EnterBean enterBean) {
        // With no enter data, the merchant block keeps the texts and image it was inflated with.
        if (null != enterBean) {
            mTvMerchantRegisterContent.setText(enterBean.content);
            mTvMerchantRegisterTitle.setText(enterBean.title);
            ImageUtil.displayDefault(mActivity, enterBean.image, mIvMerchantRegisterIcon);
        }
    }

    /**
     * 设置ViewPager
     *
     * @param advBeanList 轮播数据
     */
    private void setAvdBannerModel(List<ShoppingMain.AdvBean> advBeanList) {
        if (null != advBeanList && advBeanList.size() > 0) {
            // A new pager adapter is built from the list. Each page's image loads the ad icon, and
            // a tap opens CommodityActivity with that ad's goodsId.
            mAvdBannerPagerView.setAdapter(new ShoppingBannerPagerAdapter<>(advBeanList)
                    .setOnInstantiateItemListener(new ShoppingBannerPagerAdapter.OnInstantiateItemListener<ShoppingMain.AdvBean>() {
                        @Override
                        public void instantiateItem(final ImageView imageView, final ShoppingMain.AdvBean advBean) {
                            ImageUtil.displayDefault(mActivity, advBean.icon, imageView);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent i = new Intent(imageView.getContext(), CommodityActivity.class);
                                    i.putExtra(CommodityActivity.GOODS_ID, advBean.goodsId);
                                    startActivity(i);
                                }
                            });
                        }
                    }));
        } else {
            // With no ads the pager is hidden, and no code here makes it visible again.
            mAvdBannerPagerView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置精品佐限度购
     *
     * @param buyNowModel 精品佐限度购信息
     */
    private void setFamousBrandBuyNowModel(ShoppingMain.ActivityGoodsBean buyNowModel) {
        // A null model skips both the goods strip and the countdown.
        if (null != buyNowModel) {
            List<ShoppingMain.ActivityGoodsBean.GoodsBeanX> goodsList = buyNowModel.goods;
            if (null != goodsList && goodsList.size() > 0) {
                // This block runs only when the goods list has entries; otherwise the strip gets
                // no layout manager or adapter here, but the countdown below still runs.
                mFamousBrandBuyNowRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                mFamousBrandBuyNowRecyclerView.addItemDecoration(new DiverItemDecoration(0,
                        ContextCompat.getColor(mActivity, com.dortatix.library.R.color.white), 30));
                mFamousBrandBuyNowRecyclerView.setAdapter(new SimpleRecyclerAdapter<ShoppingMain.ActivityGoodsBean.GoodsBeanX>(R.layout.item_shopping_main_famous_brand_buy_now_layout)
                        .setDataList(goodsList)
                        .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<ShoppingMain.ActivityGoodsBean.GoodsBeanX>() {
                            @Override
                            public void onBindViewHolder(int position, final ShoppingMain.ActivityGoodsBean.GoodsBeanX goodsBeanX, View view) {
                                // Each cell is 30% of the value from Utils.getWidth, for example
                                // 1080 gives (int) 324.0 = 324, and each cell fills the row
                                // height.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (Utils.getWidth(mActivity) * 0.3), ViewGroup.LayoutParams.MATCH_PARENT);
                                view.setLayoutParams(params);
                                SecondKillGoodsViewHolder viewHolder = new SecondKillGoodsViewHolder(view);
                                // The name is limited to one line before setModel writes its text.
                                viewHolder.mTvSecondKillGoodsName.setMaxLines(1);
                                viewHolder.setModel(goodsBeanX);
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent i = new Intent(ShoppingMainActivity.this, CommodityActivity.class);
                                        i.putExtra(CommodityActivity.GOODS_ID, goodsBeanX.id);
                                        startActivity(i);
                                    }
                                });
                            }
                        }));
            }
            // time is treated as a count of seconds that drops by one per tick, and it is cast to
            // int both in map and in take.
            final long countTime = buyNowModel.time;
            // time_type "1" labels the timer as time until start and "2" as time until end; any
            // other value leaves the label text unchanged.
            if (buyNowModel.time_type.equals("1")) {
                tvSecondKillDesc.setText("距离开始");
            } else if (buyNowModel.time_type.equals("2")) {
                tvSecondKillDesc.setText("距离结束");
            }
            // A zero or negative time starts no timer, leaving the hour, minute and second fields
            // as they were.
            if (countTime > 0) {
                // interval with an initial delay of 0 emits 0 at once, then 1, 2 and so on each
                // second. observeOn(mainThread) delivers the ticks on the UI thread, where the
                // setText calls below must run.
                Disposable disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<Long, Integer>() {
                            @Override
                            public Integer apply(Long aLong) throws Exception {
                                // Tick n maps to the remaining seconds: with countTime 5, ticks 0
                                // through 5 give 5, 4, 3, 2, 1 and 0.
                                return ((int) countTime) - aLong.intValue();
                            }
                        }).take(((int) countTime) + 1).subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                // The formatted text is split on ':', and its first three parts
                                // fill hour, minute and second; an empty string skips the update.
                                String secondTime = ShoppingHelper.secondToTime(integer);
                                if (!TextUtils.isEmpty(secondTime)) {
                                    tvSecondKillHour.setText(secondTime.split(":")[0]);
                                    tvSecondKillMin.setText(secondTime.split(":")[1]);
                                    tvSecondKillSecond.setText(secondTime.split(":")[2]);
                                }
                            }
                        });
                // Registered under this activity so that the cancel call in onDestroy can dispose
                // a timer that is still running.
                RxHelper.getInstance().add(mActivity, disposable);
            }
        }
    }

    /**
     * 设置商城活动
     *
     * @param dataList 商城活动信息
     */
    private void setActionActivityModel(List<ShoppingMain.ActivityBean> dataList) {
        // Unlike the other setters there is no null or empty check; the list is handed to the
        // adapter as received.
        mActivityAdapter.setDataList(dataList);
        mActivityAdapter.notifyDataSetChanged();
    }

    /**
     * 设置猜你喜欢格子
     *
     * @param dataList 商品信息
     * @param page     分页数
     */
    private void setLikeGridModel(List<CommodityList.Goods> dataList, int page) {
        // Page 1 replaces the list, which covers the first load and pull-down; later pages from
        // pull-up are appended.
        if (page == 1) {
            mLikeGoodsAdapter.setDataList(dataList);
        } else {
            mLikeGoodsAdapter.addDataList(dataList);
        }
        mLikeGoodsAdapter.notifyDataSetChanged();
    }

    /**
     * ButterKnife routes taps on all four ids to this one method, which switches on the clicked
     * view's id.
     */
    @OnClick({R.id.back_but, R.id.merchant_free_to_register_layout, R.id.tv_second_kill_more, R.id.shopping_main_search})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back_but:
                finish();
                break;
            case R.id.tv_second_kill_more://开启一秒到底
                Utils.startIntent(mActivity, BuyNowActivity.class);
                break;
            case R.id.merchant_free_to_register_layout://开启商家入驻
                // The merchant entry screen opens only for a logged-in user; otherwise a login
                // prompt toast is shown.
                if (GateHelper.isLogin(this)) {
                    Intent intent = new Intent(this, EntryActivity.class);
                    intent.putExtra("module", 1);
                    startActivity(intent);
                } else {
                    ToastUtil.showLongToast(this, "请登录!");
                }
                break;
            case R.id.shopping_main_search://去搜索页面
                SearchActivity.showSearch(this, 1);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels what is registered with RxHelper under mActivity, including the countdown
        // subscription started in setFamousBrandBuyNowModel.
        RxHelper.getInstance().cancel(mActivity);
    }
}
