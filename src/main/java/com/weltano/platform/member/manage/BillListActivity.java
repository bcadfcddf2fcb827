/*
 * Hosts the bill screen: a tab bar switches between the bill list and the withdrawal records, and
 * a toolbar filter picks a bill type. onCreate registers both fragments, shows the bill list
 * first, then fetches the user's bill types, whose ids become the popup menu item ids. The first
 * type, and each later filter choice, is posted as a BillEvent on the default EventBus, so
 * subscribers learn the selected type without a reference to this activity.
 */
package com.weltano.platform.member.manage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortatix.library.R;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.helper.FragmentHelper;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.weltano.platform.App;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.member.manage.bean.BillEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BillListActivity extends BaseAppCompatActivity {


    @BindView(R.id.container)
    FrameLayout mContainer;

    @BindView(com.weltano.unite.service.platform.R.id.tab_layout)
    TabLayout mTabLayout;

    private Menu mMenu;
    private FragmentHelper mFragmentHelper;
    private PopupMenu mFilterPopupMenu;
    /**
     * Selected bill type id; it stays 0 until the type query returns a non-empty list or the user
     * picks a filter.
     */
    private int mTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.weltano.unite.service.platform.R.layout.activity_bill_list);
        ButterKnife.bind(this);
        setCenterTitle("我的账单");
        setEnabledHorizontalLine(true);
        setEnabledNavigation(true);
        // Anchored to the toolbar and opened from onOptionsItemSelected; its items are only added
        // by setTypeModel, so it has no entries before the type query succeeds.
        mFilterPopupMenu = new PopupMenu(mActivity, getToolBar(), Gravity.END | Gravity.BOTTOM);
        mFilterPopupMenu.setOnMenuItemClickListener(mOnFilterMenuItemClickListener);

        mFragmentHelper = new FragmentHelper(mActivity, mActivity.getSupportFragmentManager(), R.id.container);
        // Both fragments are registered up front, and every later show call picks one by its class
        // simple name.
        mFragmentHelper.addFragmentItem(new FragmentHelper.FragmentInfo(BillListFragment.newInstance()));
        mFragmentHelper.addFragmentItem(new FragmentHelper.FragmentInfo(BillEnchashmentFragment.newInstance()));
        mFragmentHelper.show(BillListFragment.class.getSimpleName());

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Position 0 shows the bill list and position 1 the withdrawal records; any other
                // position does nothing.
                switch (tab.getPosition()) {
                    case 0:
                        mFragmentHelper.show(BillListFragment.class.getSimpleName());
                        break;
                    case 1:
                        mFragmentHelper.show(BillEnchashmentFragment.class.getSimpleName());
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        queryType();
    }

    //查询账单的类型
    private void queryType() {
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().getBillType(GateHelper.getUserId(mActivity)), new RxRetrofitCallback<List<BillType>>() {
            @Override
            public void onSuccess(List<BillType> billTypeList, Object cookie) {
                // A null or empty result returns without posting a BillEvent, so mTypeId keeps its
                // value and the filter menu stays empty.
                if (billTypeList == null || billTypeList.size() == 0) {
                    return;
                }
                setTypeModel(billTypeList);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure message is only shown as a toast; there is no retry.
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    /**
     * 设置账单的类型
     */
    private void setTypeModel(List<BillType> billTypeList) {

        for (BillType billType : billTypeList) {
            // The type id becomes the menu item id, which onMenuItemClick reads back as the
            // selected type, and the name is the visible label.
            mFilterPopupMenu.getMenu().add(0, billType.type, 0, billType.name);   //设置账单类型
        }
        // The first returned type is the default selection and is broadcast at once.
        mTypeId = billTypeList.get(0).type;

        EventBus.getDefault().post(new BillEvent(mTypeId));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.weltano.unite.service.platform.R.menu.menu_single_text, menu);
        mMenu = menu;
        // Only the first item of the inflated menu is relabelled; onOptionsItemSelected opens the
        // filter popup whichever item is chosen.
        mMenu.getItem(0).setTitle("筛选");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        mFilterPopupMenu.show();
        return super.onOptionsItemSelected(item);
    }

    /**
     * 过滤
     */
    private PopupMenu.OnMenuItemClickListener mOnFilterMenuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Each pick posts a new BillEvent, even when the same type is chosen again.
            mTypeId = item.getItemId();
            EventBus.getDefault().post(new BillEvent(mTypeId));
            return false;
        }
    };
}
