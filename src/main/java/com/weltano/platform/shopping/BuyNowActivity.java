/*
 * Shows a flash-sale screen. It fetches the sale index from the shopping API, then builds one
 * BuyNowFragment page and one weighted tab TextView for each session. It keeps the pager, the tab
 * highlight and the status header in step, so choosing a page by swiping or tapping highlights the
 * matching tab and refreshes the header through getSecKillStatus. A once-per-second countdown
 * fills the hour, minute and second views; it starts from the response's difference and restarts
 * whenever a value arrives on the RxBus. Both subscriptions are stored in RxHelper under string
 * keys so that setKillTime and onDestroy can cancel them.
 */
package com.weltano.platform.shopping;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.FragmentPagerAdapter;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.RxBus;
import com.dortatix.library.utils.ToastUtil;
import com.weltano.platform.App;
import com.weltano.platform.shopping.bean.SecKillInfo;
import com.weltano.platform.shopping.helper.RxHelper;
import com.weltano.platform.shopping.helper.ShoppingHelper;
import com.weltano.unite.service.platform.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BuyNowActivity extends BaseAppCompatActivity {

    @BindView(R.id.tab_view_pager)
    ViewPager             tabViewPager;
    @BindView(R.id.iv_seckill_pic)
    ImageView             ivSecKillPic;
    @BindView(R.id.tv_seckill_goods_status)
    TextView              tvSecKillGoodsStatus;
    @BindView(R.id.tv_second_kill_hour)
    TextView              tvSecondKillHour;
    @BindView(R.id.tv_second_kill_min)
    TextView              tvSecondKillMin;
    @BindView(R.id.tv_second_kill_second)
    TextView              tvSecondKillSecond;
    @BindView(R.id.tv_seckill_goods_action_status)
    TextView              tvSeckillGoodsActionStatus;
    @BindView(R.id.layout_seckill_item)
    LinearLayout          layoutSecKillItem;
    @BindView(R.id.layout_secKill_time)
    LinearLayout          layoutSecKillTime;
    /**
     * Receives the fragments and tab titles built in setInfoModel; it is created once in onCreate,
     * before the request starts.
     */
    private FragmentPagerAdapter mFragmentPagerAdapter;

    /**
     * Keys under which the countdown and bus subscriptions are kept in RxHelper; cancelling by key
     * releases or replaces a subscription.
     */
    private static final String KILL_TIME_ACTIVITY = "time.activity";
    private static final String KILL_TIME_FRAGMENT = "time.fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_now);
        ButterKnife.bind(this);
        setEnabledNavigation(true);
        setCenterTitle("秒杀");
        mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
        // Starts the asynchronous index request; its result reaches setInfoModel, which fills
        // infoList, the tabs and the pager.
        getSecKill();
        tabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The header comes from the session at the selected position in infoList, which is
                // in the same order as the pages.
                getSecKillStatus(infoList.get(position));
                // Gives only the tab at position the checked drawable and clears the rest, so
                // swipes and taps leave exactly one highlighted tab.
                for (int i = 0; i < layoutSecKillItem.getChildCount(); i++) {
                    if (i == position) {
                        layoutSecKillItem.getChildAt(i).setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.shopping_buy_now_tab_checked_icon));
                        tabViewPager.setCurrentItem(i);
                    } else {
                        layoutSecKillItem.getChildAt(i).setBackground(null);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Every value posted to the default RxBus is cast to int and restarts the countdown from
        // that many seconds; the subscription is kept under KILL_TIME_FRAGMENT so onDestroy can
        // dispose it.
        Disposable disposable = RxBus.getDefault().toObservable().map(new Function<Object,
                Integer>() {
            @Override
            public Integer apply(Object o) throws Exception {
                return (int) o;
            }
        }).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                setKillTime(integer);
            }
        });
        RxHelper.getInstance().add(KILL_TIME_FRAGMENT, disposable);
    }

    private void getSecKill() {
        // On success the whole response goes to setInfoModel; on failure only a short toast with
        // the server message is shown and setInfoModel is not called.
        HttpUtil.startRetrofitCall(mActivity, true, App.getShoppingApiService().getSecKillIndex(), new
                RxRetrofitCallback<SecKillInfo>() {

                    @Override
                    public void onSuccess(SecKillInfo model, Object cookie) {
                        setInfoModel(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showShortToast(mActivity, msg);
                    }
                });
    }

    /**
     * Session status codes compared against ListBean.status; strStatus holds the tab label for
     * each, with index 0 for KILL_END, 1 for KILL_START and 2 for KILL_NO_START.
     */
    public static final int KILL_END      = 1;
    public static final int KILL_START    = 2;
    public static final int KILL_NO_START = 3;
    private static final String[] strStatus = {"已秒杀", "秒杀中", "即将秒杀"};

    /**
     * Sessions in pager order; setInfoModel replaces the whole list and onPageSelected reads it.
     */
    private List<SecKillInfo.ListBean> infoList = new ArrayList<>();

    /**
     * Applies an index response. It shows the banner icon when activity is present, rebuilds tabs
     * and pages only when the list is non-empty, and always restarts the countdown from
     * model.difference. A null or empty list leaves the previous tabs, pages and infoList in
     * place.
     */
    public void setInfoModel(SecKillInfo model) {
        if (model.activity != null) {
            ImageUtil.displayDefault(mActivity, model.activity.icon, ivSecKillPic);
        }
        // The page opened first is the last session whose status is KILL_START, or 0 when none is
        // running; for example, statuses [1, 2, 3] open page 1.
        int currentItem = 0;
        if (model.list != null && model.list.size() > 0) {
            List<Fragment> fragments = new ArrayList<>();
            List<String> tabTitleList = new ArrayList<>();
            // Old tabs are removed so a repeated response does not duplicate them, which keeps tab
            // index i matching page i.
            layoutSecKillItem.removeAllViews();
            infoList = model.list;
            for (int i = 0; i < model.list.size(); i++) {
                SecKillInfo.ListBean listBean = model.list.get(i);
                fragments.add(BuyNowFragment.newInstance(listBean));
                // Tab text is the start time, a line break, then the status label; a status
                // outside 1 to 3 leaves only the start time and the line break.
                StringBuffer sb = new StringBuffer();
                sb.append(listBean.startTime).append("\n");
                if (listBean.status == KILL_END) {
                    sb.append(strStatus[0]);
                } else if (listBean.status == KILL_START) {
                    sb.append(strStatus[1]);
                } else if (listBean.status == KILL_NO_START) {
                    sb.append(strStatus[2]);
                }
                tabTitleList.add(sb.toString());
                TextView view = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.item_shopping_seckil_infol_tab, layoutSecKillItem, false);
                // Width 0 with weight 1 shares the row equally among the tabs; for example, four
                // sessions each take a quarter.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                params.gravity = Gravity.CENTER;
                view.setText(sb.toString());
                if (listBean.status == KILL_START) {
                    currentItem = i;
                    view.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.shopping_buy_now_tab_checked_icon));
                } else {
                    view.setBackground(null);
                }
                // The tab's index is stored as its tag; tagOnClick reads it back to choose the
                // page.
                view.setTag(i);

                view.setOnClickListener(tagOnClick);

                layoutSecKillItem.addView(view);
            }
            mFragmentPagerAdapter.setFragments(fragments);
            mFragmentPagerAdapter.setTabTitleList(tabTitleList);
            tabViewPager.setAdapter(mFragmentPagerAdapter);
            // The header is set directly for the first page rather than left to the page-change
            // listener.
            getSecKillStatus(infoList.get(currentItem));
            tabViewPager.setCurrentItem(currentItem);
        }
        setKillTime(model.difference);
    }

    /**
     * Handles a tab tap: highlights the tapped tab, clears the others and moves the pager to that
     * page.
     */
    private View.OnClickListener tagOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < layoutSecKillItem.getChildCount(); i++) {
                View tvTab = layoutSecKillItem.getChildAt(i);
                if ((int) v.getTag() == i) {
                    tvTab.setBackground(ContextCompat.getDrawable(mActivity, R
                            .mipmap.shopping_buy_now_tab_checked_icon));
                    tabViewPager.setCurrentItem(i);
                } else {
                    tvTab.setBackground(null);
                }
            }
        }
    };

    /**
     * Restarts the countdown from countTime seconds. The previous timer under KILL_TIME_ACTIVITY
     * is cancelled first so two timers never write to the same views. Zero or a negative value
     * shows 00 in all three fields.
     */
    private void setKillTime(long countTime) {
        RxHelper.getInstance().cancel(KILL_TIME_ACTIVITY);
        if (countTime > 0) {
            // interval emits 0, 1, 2 and so on, starting without delay; mapping each tick to
            // countTime minus the tick and taking countTime + 1 items counts down to 0 inclusive.
            // For example, countTime 3 shows 3, 2, 1, 0 and then completes.
            Disposable disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread()).map(new Function<Long, Integer>() {
                        @Override
                        public Integer apply(Long aLong) throws Exception {
                            return (int) countTime - aLong.intValue();
                        }
                    }).take((int) countTime + 1).subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            // The text from ShoppingHelper.secondToTime is split on colons, giving
                            // hours, then minutes, then seconds; empty text leaves the views
                            // unchanged.
                            String secondTime = ShoppingHelper.secondToTime(integer);
                            if (!TextUtils.isEmpty(secondTime)) {
                                tvSecondKillHour.setText(secondTime.split(":")[0]);
                                tvSecondKillMin.setText(secondTime.split(":")[1]);
                                tvSecondKillSecond.setText(secondTime.split(":")[2]);
                            }
                        }
                    });
            RxHelper.getInstance().add(KILL_TIME_ACTIVITY, disposable);
        }else {
            tvSecondKillHour.setText("00");
            tvSecondKillMin.setText("00");
            tvSecondKillSecond.setText("00");
        }
    }

    /**
     * Updates the header for one session: ended hides the countdown row, while running and
     * not-started show it with their own label. Any other status changes nothing.
     */
    private void getSecKillStatus(SecKillInfo.ListBean bean) {
        switch (bean.status) {
            case KILL_END:
                tvSecKillGoodsStatus.setText("已结束");
                layoutSecKillTime.setVisibility(View.GONE);
                break;
            case KILL_START:
                tvSecKillGoodsStatus.setText("秒杀中");
                tvSeckillGoodsActionStatus.setText("距离结束");
                layoutSecKillTime.setVisibility(View.VISIBLE);
                break;
            case KILL_NO_START:
                tvSecKillGoodsStatus.setText("即将开始");
                tvSeckillGoodsActionStatus.setText("距离开始");
                layoutSecKillTime.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes both subscriptions held in RxHelper so neither keeps writing to this activity's
        // views after it is destroyed.
        RxHelper.getInstance().cancel(KILL_TIME_ACTIVITY);
        RxHelper.getInstance().cancel(KILL_TIME_FRAGMENT);
    }
}
