/*
 * Shows the supermarket home screen: it first settles on a location, then loads banner ads and
 * product categories, and builds one tab with a list fragment for each category. The location is
 * taken from a cached fix if that fix is under ten minutes old. Otherwise a fresh fix is
 * requested, with a loading dialog, and fixed fallback coordinates are used if the request is
 * refused. Each resolved fix is reverse-geocoded, and the result is shown as a township name in a
 * custom toolbar view. Tapping that view opens a location picker, and the chosen location is
 * pushed into every category fragment. The `position` and `fragments` fields are the state shared
 * across these steps.
 */
package com.weltano.platform.supermarket;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.FragmentPagerAdapter;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.LoadingDialogUtil;
import com.dortatix.library.utils.ToastUtil;
import com.weltano.platform.App;
import com.weltano.platform.common.gaode.Location;
import com.weltano.platform.common.gaode.LocationClient;
import com.weltano.platform.common.gaode.LocationHelper;
import com.weltano.platform.common.search.SearchActivity;
import com.weltano.platform.shopping.adapter.ShoppingBannerPagerAdapter;
import com.weltano.platform.supermarket.bean.SuperMarketAds;
import com.weltano.platform.supermarket.widget.SearchLocationActivity;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.List;

public class SuperMarketMainActivity extends BaseAppCompatActivity implements GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;  //tab条
    @BindView(R.id.viewPager)
    ViewPager viewPager; //内容页
    @BindView(R.id.bannerPagerView)
    ViewPager bannerPagerView; //广告

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitleList = new ArrayList<>();
    private FragmentPagerAdapter mFragmentPagerAdapter;

    /**
     * Stays null until `initPosition` resolves a location, and the ads request only starts after
     * this is set. Each category fragment therefore receives a non-null location when it is
     * created.
     */
    private Location position;  //定位信息

    /**
     * Created lazily on the first reverse lookup and reused afterwards, so the listener is
     * registered only once.
     */
    private GeocodeSearch geocodeSearch;//逆地址转换


    private TextView tvPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_main);
        ButterKnife.bind(this);
        setCenterTitle("");
        setEnabledNavigation(true);
        //实例化适配器
        mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
        // Must run after the adapter is created, because the location path ends in `setCateTitle`,
        // which fills and attaches `mFragmentPagerAdapter`.
        setTitleActionView();//设置actionbar 布局

    }

    /**
     * 获取门店首页广告数据以及分类
     */
    private void getSuperMarketHomeAds() {
        HttpUtil.startRetrofitCall(mActivity, true, App.getSuperApiService().getSuperMarketHomeAds(), new RxRetrofitCallback<SuperMarketAds>() {


            @Override
            public void onSuccess(SuperMarketAds model, Object cookie) {
                // Only non-empty lists are applied, so an empty or missing list leaves the banner
                // or the tabs as they were.
                if (model.advs != null && model.advs.size() > 0) {
                    setAdsModel(model.advs);
                }
                //分类
                if (model.category != null && model.category.size() > 0) {
                    setCateTitle(model.category);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    /**
     * 设置广告
     */
    private void setAdsModel(List<SuperMarketAds.AdvsBean> adsList) {
        // Each banner page loads the image from its bean's `icon` field.
        bannerPagerView.setAdapter(new ShoppingBannerPagerAdapter<>(adsList).setOnInstantiateItemListener(new ShoppingBannerPagerAdapter.OnInstantiateItemListener<SuperMarketAds.AdvsBean>() {
            @Override
            public void instantiateItem(ImageView imageView, SuperMarketAds.AdvsBean imageUrl) {
                ImageUtil.displayDefault(mActivity,imageUrl.icon,imageView);
            }
        }));
    }

    /**
     * 设置分类
     */
    private void setCateTitle(List<SuperMarketAds.CategoryBean> beanList) {

        // Appends to the existing title and fragment lists rather than replacing them. Each
        // fragment gets the category id as a string and the current position.
        for (SuperMarketAds.CategoryBean bean : beanList) {
            tabTitleList.add(bean.name);
            fragments.add(SuperMarketListFragment.newInstance(String.valueOf(bean.id), position));
        }
        mFragmentPagerAdapter.setFragments(fragments);
        mFragmentPagerAdapter.setTabTitleList(tabTitleList);
        viewPager.setAdapter(mFragmentPagerAdapter);
        // 将ViewPager与TabLayout关联
        tabLayout.setupWithViewPager(viewPager);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_supermarket_main_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Every item returns true, so the selection counts as handled even for ids not matched
            // here. The search screen is opened with the value 2.
            case R.id.supermarket_search:
                SearchActivity.showSearch(this, 2);
                break;
        }
        return true;
    }

    private void setTitleActionView() {
        Toolbar toolbar = getToolBar();
        // Inflated against the toolbar for its layout parameters, but not attached there, so it
        // can be added explicitly on the next line.
        View itemTitleActionView = LayoutInflater.from(mActivity).inflate(R.layout.item_supermarket_main_title_action, toolbar, false);
        toolbar.addView(itemTitleActionView);

        tvPosition = (TextView) itemTitleActionView.findViewById(R.id.tv_position);

        // Runs after `tvPosition` is assigned, because the location and geocode callbacks write to
        // that view.
        initPosition(tvPosition);

        itemTitleActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //定位选址
                Intent intent = new Intent(SuperMarketMainActivity.this, SearchLocationActivity.class);
                // This request code is the one `onActivityResult` checks before reading the picked
                // location.
                startActivityForResult(intent, SearchLocationActivity.MAREKT_SELECT_LOCATION_REQUEST_CODE);
            }
        });
    }

    /**
     * 逆转地址
     *
     * @param latitude
     * @param longitude
     */
    public void searchByPoint(double latitude, double longitude) {
        // The listener is this activity, so results arrive asynchronously in `onRegeocodeSearched`
        // and update `tvPosition`.
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
        }
        // 第一个参数表示经纬度点，第二参数表示范围多少米，第三个参数表示坐标系类型
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 10,
                GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }


    private void initPosition(final TextView positionView) {
        Location location = LocationHelper.getLocation(this);
        //如果有缓存并且还没过期
        if (location != null && System.currentTimeMillis() - location.createTimeMillis < 10 * 60 * 1000) {
            this.position = location;
            //获取首页广告
            getSuperMarketHomeAds();
            searchByPoint(location.latitude, location.longitude);
        } else {
            // The dialog is dismissed in both listener outcomes before any other work is done.
            LocationClient mLocationClient = new LocationClient(mActivity);

            final AlertDialog mLoadingDialogUtil = LoadingDialogUtil.show(mActivity, "", true);
            //如果成功则获取门店首页信息
            mLocationClient.startLocation();
            mLocationClient.setOnLocationListener(new LocationClient.OnLocationListener() {
                @Override
                public void success(Location location) {
                    mLoadingDialogUtil.dismiss();
                    SuperMarketMainActivity.this.position = location;
                    //设置保存时间
                    location.createTimeMillis = System.currentTimeMillis();
                    LocationHelper.save(mActivity, location);
                    //获取首页广告
                    getSuperMarketHomeAds();
                    //逆转地址
                    searchByPoint(location.latitude, location.longitude);
                }

                @Override
                public void refuse() {
                    mLoadingDialogUtil.dismiss();
                    //失败则提示
                    ToastUtil.showShortToast(mActivity, "获取定位失败");
                    //默认位置
                    SuperMarketMainActivity.this.position = new Location();
                    SuperMarketMainActivity.this.position.longitude = 116.38;
                    SuperMarketMainActivity.this.position.latitude = 39.9;
                    //获取首页广告
                    getSuperMarketHomeAds();
                    positionView.setText("定位失败");
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful return from the picker. The picked location replaces
        // `position`, and its address is shown directly, with no reverse geocoding.
        if (requestCode == SearchLocationActivity.MAREKT_SELECT_LOCATION_REQUEST_CODE && resultCode == RESULT_OK) {
            position = (Location) data.getSerializableExtra("MAREKT_SELECT_LOCATION_RESULT");
            tvPosition.setText(position.address);
            // Every fragment receives the new location, but only the visible ones reload now. The
            // cast holds because `setCateTitle` only adds `SuperMarketListFragment` instances.
            for (Fragment f : fragments) {
                ((SuperMarketListFragment) f).setPosition(position);
                if (f.isVisible()) {
                    ((SuperMarketListFragment) f).reloadFragment();
                }
            }
        }
    }


    /**
     * 逆地址解析回调
     *
     * @param regeocodeResult
     * @param i
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // A null result or a null address leaves the label unchanged. The status code `i` is not
        // checked.
        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        tvPosition.setText(regeocodeAddress.getTownship());
    }

    /**
     * Required by the listener interface. This activity only issues reverse queries, so this
     * callback stays empty.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        //正地址解析回调
    }
}
