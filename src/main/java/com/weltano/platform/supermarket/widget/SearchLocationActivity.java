/*
 * Lets the user pick a location and returns it to the calling screen as a result. There are three
 * sources, and each ends in searchByPoint. The first is the current position, taken from
 * LocationHelper's cache or fetched fresh by locate. The second is a tapped entry in the user's
 * saved-address list, which is reloaded on every resume. The third is a tapped suggestion in
 * SearchLocationByAMapFragment, which opens when a keyword is submitted. searchByPoint starts an
 * asynchronous reverse geocode. onRegeocodeSearched then packs the resolved Location into the
 * result intent with RESULT_OK and finishes the activity. When the show_address_info extra is
 * false, the saved-address section is hidden.
 */
package com.weltano.platform.supermarket.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshBase;
import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.LoadingDialogUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.DiverItemDecoration;
import com.weltano.platform.App;
import com.weltano.platform.common.Address;
import com.weltano.platform.common.AddressNewUpdateActivity;
import com.weltano.platform.common.gaode.Location;
import com.weltano.platform.common.gaode.LocationClient;
import com.weltano.platform.common.gaode.LocationHelper;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

import java.util.List;

/**
 * 搜索活动
 *
 */
public class SearchLocationActivity extends BaseAppCompatActivity implements TextView.OnEditorActionListener,
        GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Keyword input; pressing the keyboard's search action opens the suggestion fragment.
     */
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Shows the formatted current address or the failure text; tapping it returns the current
     * location.
     */
    @BindView(R.id.tv_current)
    TextView tvCurrentAddress;

    @BindView(R.id.address_select_default_layout)
    RelativeLayout defaultView;

    /**
     * Created on the first searchByPoint call and reused afterwards; this activity receives its
     * callbacks.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * Last known position, from the cache or from locate. It stays null until one is available,
     * and while null, tapping the current address does nothing.
     */
    private Location location;

    /**
     * Extras key under which onRegeocodeSearched stores the chosen Location in the result intent.
     */
    public static final String MAREKT_SELECT_LOCATION_RESULT = "MAREKT_SELECT_LOCATION_RESULT";
    public static final int MAREKT_SELECT_LOCATION_REQUEST_CODE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        ButterKnife.bind(this);
        setCenterTitle("定位地址");
        setEnabledNavigation(true);
        // Must follow ButterKnife.bind, because it may write to tvCurrentAddress straight away.
        initPosition();

        initRecyclerView();

        etSearch.setOnEditorActionListener(this);
        // The extra defaults to true, so only an explicit false hides the list, the add button and
        // the tag label; query still runs on resume.
        if (!getIntent().getBooleanExtra("show_address_info", true)) {
            mPullRecyclerView.setVisibility(View.GONE);
            TextView mAdd = findViewById(R.id.address_add);
            mAdd.setVisibility(View.GONE);
            TextView mTagView = findViewById(R.id.tv_address_tag);
            mTagView.setVisibility(View.GONE);

        }
    }

    /**
     * Pull-to-refresh list of the user's saved addresses; only pulling down from the top is
     * enabled.
     */
    @BindView(R.id.recycler_view_address)
    PullToRefreshRecyclerView mPullRecyclerView;

    /**
     * Its whole data list is replaced by each successful query.
     */
    private SimpleRecyclerAdapter<Address> mRecyclerAdapter;

    /**
     * Sets up the saved-address list. Tapping a row reverse geocodes that address's coordinates,
     * so choosing a saved address also ends in onRegeocodeSearched and closes the screen.
     */
    private void initRecyclerView() {
        mPullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRecyclerView.setOnRefreshListener(mOnRefreshListener);

        RecyclerView recyclerView = mPullRecyclerView.getRefreshableView();

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        final DiverItemDecoration diverItemDecoration = new DiverItemDecoration(ContextCompat.getColor
                (mActivity, com.dortatix.library.R.color.default_layout_color), 15);
        recyclerView.addItemDecoration(diverItemDecoration);
        recyclerView.setAdapter(mRecyclerAdapter = new SimpleRecyclerAdapter<Address>
                (R.layout.item_address_select).setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<Address>() {
            @Override
            public void onBindViewHolder(final int position, final Address address, View itemView) {
                // A fresh ViewHolder is created and bound on every bind call; none is cached on
                // the row view.
                ViewHolder viewHolder = new ViewHolder(itemView);
                viewHolder.setModel(address);
                viewHolder.bindPosition(position);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // address_x is passed as the latitude argument and address_y as the
                        // longitude.
                        searchByPoint(address.address_x, address.address_y);
                    }
                });
            }
        }));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means that returning from AddressNewUpdateActivity shows any
        // address just added there.
        query();
    }

    /**
     * Fetches the saved addresses for the current user id. Both callbacks stop the refresh spinner
     * if a pull started it. Success replaces the whole list; failure keeps the old list and shows
     * the server message.
     */
    private void query() {

        HttpUtil.startRetrofitCall(mActivity, App.getApiService().getAddress(GateHelper.getUserId
                        (mActivity)),
                new RxRetrofitCallback<List<Address>>() {

                    @Override
                    public void onSuccess(List<Address> addressList, Object cookie) {
                        if (mPullRecyclerView.isRefreshing()) {
                            mPullRecyclerView.onRefreshComplete();
                        }
                        mRecyclerAdapter.setDataList(addressList);
                        mRecyclerAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (mPullRecyclerView.isRefreshing()) {
                            mPullRecyclerView.onRefreshComplete();
                        }
                        ToastUtil.showShortToast(mActivity, msg);
                    }
                });


    }

    /**
     * Fills one item_address_select row with name, phone and city/district. The select, update and
     * delete views are hidden, and the select view's start icon shows whether the address is the
     * default.
     */
    static class ViewHolder {

        @BindView(R.id.name_view)
        TextView mNameView;
        @BindView(R.id.phone_view)
        TextView mPhoneView;
        @BindView(R.id.address_view)
        TextView mAddressView;
        @BindView(R.id.select_view)
        TextView mSelectView;
        @BindView(R.id.update_view)
        TextView mUpdateView;
        @BindView(R.id.delete_view)
        TextView mDeleteView;
        private Context mContext;

        ViewHolder(View view) {
            mContext = view.getContext();
            ButterKnife.bind(this, view);
        }

        private void setModel(Address address) {
            mNameView.setText(address.nickname);
            mPhoneView.setText(address.mobile);
            mAddressView.setText(Utils.getCombinationValue(address.city, address.district));
            mSelectView.setVisibility(View.GONE);
            mDeleteView.setVisibility(View.GONE);
            mUpdateView.setVisibility(View.GONE);
            // Only isDefault == 0 shows the unselected icon; any other value shows the selected
            // icon.
            if (address.isDefault == 0) {
                setCompoundDrawables(R.mipmap.address_unselect_icon);
            } else {
                setCompoundDrawables(R.mipmap.address_selected_icon);
            }
        }

        private void bindPosition(int position) {
            // The adapter position is stored as the tag of each action view.
            mSelectView.setTag(position);
            mUpdateView.setTag(position);
            mDeleteView.setTag(position);
        }


        private void setCompoundDrawables(int resId) {
            // Puts the icon on the start side of mSelectView.
            Utils.setCompoundDrawables(mContext, resId, mSelectView,
                    Gravity.START);
        }
    }

    // 下拉刷新
    PullToRefreshBase.OnRefreshListener2<RecyclerView> mOnRefreshListener = new PullToRefreshBase
            .OnRefreshListener2<RecyclerView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // A pull from the top reloads the list through query, which ends the refresh in either
            // callback.
            query();
        }

        // Left empty because the list's mode allows only pulling from the start.
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

        }
    };

    @OnClick({R.id.locate, R.id.address_add,R.id.tv_current})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.address_add: {
                Intent intent = new Intent(this, AddressNewUpdateActivity.class);
                // The block falls out to the break below, so adding an address does not also run
                // locate.
                startActivity(intent);
            }

            break;
            case R.id.locate:
                locate();
                break;

            case R.id.tv_current:
                //将当前所在位置作为结果返回
                if (location != null) {
                    this.searchByPoint(location.latitude,location.longitude);
                }
        }
    }

    /**
     * A cached fix younger than 10 * 60 * 1000 = 600000 ms is shown directly. For example, a fix
     * saved 4 minutes ago is reused, while one 11 minutes old triggers locate. In that case the
     * field still holds the stale fix until locate succeeds.
     */
    private void initPosition() {
        location = LocationHelper.getLocation(this);
        if (location != null && System.currentTimeMillis() - location.createTimeMillis < 10 * 60 * 1000) {
            tvCurrentAddress.setText(location.formatAddress);
        } else {
            locate();
        }
    }


    /**
     * Public so that SearchLocationByAMapFragment can pass a tapped suggestion's coordinates. The
     * answer arrives asynchronously in onRegeocodeSearched.
     */
    public void searchByPoint(double la, double lo) {
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
        }

        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(la, lo), 10, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求

    }


    /**
     * Creates a new LocationClient on each call and shows a loading dialog. Either callback
     * dismisses the dialog.
     */
    private void locate() {
        final LocationClient mLocationClient = new LocationClient(mActivity);
        final AlertDialog mLoadingDialogUtil = LoadingDialogUtil.show(mActivity, "", true);
        mLocationClient.startLocation();
        mLocationClient.setOnLocationListener(new LocationClient.OnLocationListener() {

            @Override
            public void success(Location _location) {
                mLoadingDialogUtil.dismiss();
                location = _location;
                // Stamping the fix with the current time and saving it lets initPosition reuse it
                // for the next 10 minutes.
                location.createTimeMillis = System.currentTimeMillis();
                LocationHelper.save(mActivity, location);
                tvCurrentAddress.setText(location.formatAddress);
            }

            @Override
            public void refuse() {
                // On refusal the location field keeps its previous value; only the label changes
                // to the failure text.
                mLoadingDialogUtil.dismiss();
                ToastUtil.showShortToast(mActivity, "获取定位失败");
                tvCurrentAddress.setText("定位失败");
            }
        });
    }

    /**
     * Acts only on the keyboard's search action with non-empty text.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                // Pops the top back-stack entry, which is an earlier suggestion fragment if one is
                // showing, so repeated searches do not pile fragments on the container.
                getSupportFragmentManager().popBackStack();
                SearchLocationByAMapFragment fragment = new SearchLocationByAMapFragment();
                fragment.setKeyword(etSearch.getText().toString())
                        .show(this, com.dortatix.library.R.id.container);
            }
        }
        // Returning false leaves the editor's default handling of the action in place.
        return false;
    }

    /**
     * Turns a reverse-geocode answer into the activity's result. A non-success code, a null result
     * or a null address shows a toast and keeps the screen open.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (rCode != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null
                || regeocodeResult.getRegeocodeAddress() == null) {
            ToastUtil.showShortToast(mActivity, "获取地址失败");
            return;
        }
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // This local Location shadows the field; the cached current position is left untouched.
        Location location = new Location();
        // The coordinates come from the query point that was sent, not from the resolved address.
        location.latitude = regeocodeResult.getRegeocodeQuery().getPoint().getLatitude();
        location.longitude = regeocodeResult.getRegeocodeQuery().getPoint().getLongitude();
        location.address = regeocodeAddress.getTownship();
        // When province and city are the same string, the city is not repeated. With province P,
        // city P and district D the value is PD; with city C instead it is PCD.
        if (regeocodeAddress.getProvince().equals(regeocodeAddress.getCity())) {
            location.city = regeocodeAddress.getProvince() + regeocodeAddress.getDistrict();
        } else {
            location.city = regeocodeAddress.getProvince() + regeocodeAddress.getCity() + regeocodeAddress.getDistrict();
        }
        // The district field carries the full formatted address.
        location.district = regeocodeAddress.getFormatAddress();
        bundle.putSerializable(MAREKT_SELECT_LOCATION_RESULT, location);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        // Finishing right after setResult delivers the Location to the caller.
        finish();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
