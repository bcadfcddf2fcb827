/*
 * Lets a user apply to join the platform as one of five kinds of merchant, picked from a row of
 * tags, and shows for each kind an application form, an under-review page or an approved page. On
 * every resume it fetches the user's application status and the form page data in parallel. The
 * status reply builds the form fragments and chooses what to show, and the page data is pushed
 * into those fragments once both are present. On submit the fields in this activity (names, phone,
 * ID card and licence photos, map-picked address) are gathered and the photos are uploaded first.
 * The returned URLs then go to the current form fragment to commit. An AMap view with reverse
 * geocoding fills the address fields from a tapped, searched or located point.
 */
package com.weltano.platform.common.entry;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.JsonElement;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.helper.ImageSelectHelper;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.weltano.platform.App;
import com.weltano.platform.common.UploadImageBean;
import com.weltano.platform.common.WebViewActivity;
import com.weltano.platform.common.entry.bean.ApplyStatus;
import com.weltano.platform.common.entry.bean.EntryBean;
import com.weltano.platform.common.entry.bean.EntryPage;
import com.weltano.platform.common.entry.bean.IEntryFragment;
import com.weltano.platform.common.entry.fragment.Auditingragment;
import com.weltano.platform.common.entry.fragment.FoodEntry;
import com.weltano.platform.common.entry.fragment.PassFragment;
import com.weltano.platform.common.entry.fragment.ServiceEntry;
import com.weltano.platform.common.entry.fragment.ShoppingEntry;
import com.weltano.platform.common.entry.fragment.SuperMarketEntry;
import com.weltano.platform.common.entry.view.Item;
import com.weltano.platform.common.entry.view.MapContainer;
import com.weltano.platform.common.gaode.SearchLocationFragment;
import com.weltano.platform.common.widget.TagLayout;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as its own tag listener, map tap listener, reverse-geocode listener and location-search
 * listener, so the tag row, the map and the search dialog all report back into the same fields.
 */
public class EntryActivity extends BaseAppCompatActivity implements TagLayout.OnSelectListener, AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener, SearchLocationFragment.OnLocationSelectListener {
    @BindView(R.id.tag_flow_layout)
    TagLayout tagLayout;
    @BindView(R.id.wrapper)
    FrameLayout wrapper;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.scrollview)
    ScrollView scrollView;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    /**
     * Latest application status from the server. It stays null until the first status request
     * succeeds, and while it is null showFragment skips every status check and shows the plain
     * form.
     */
    public ApplyStatus applyStatus;
    TagLayout.TagAdapter tagAdapter;
    @BindView(R.id.item_store_name)
    Item itemStoreName;
    @BindView(R.id.item_person_name)
    Item itemPersonName;
    @BindView(R.id.item_tel)
    Item itemTel;
    @BindView(R.id.iv_id_card_face)
    ImageView ivFace;
    @BindView(R.id.iv_id_card_back)
    ImageView ivBack;
    @BindView(R.id.item_company_address)
    Item itemCompanyAddress;
    @BindView(R.id.item_company_detail_address)
    Item itemCompanyDetailAddress;
    @BindView(R.id.iv)
    ImageView yyzz;
    @BindView(R.id.map_container)
    MapContainer mapContainer;
    /**
     * Created on the first photo request and reused after that; it relies on onActivityResult
     * forwarding to deliver gallery results.
     */
    private ImageSelectHelper mHeaderSelectHelper;
    @BindView(R.id.cb)
    CheckBox niminggo;
    /**
     * Local file paths of the chosen licence, ID-back and ID-front photos. They stay null until
     * picked and are uploaded only on submit.
     */
    private String image;
    private String idback;
    private String idFace;
    private GeocodeSearch geocodeSearch;
    /**
     * Longitude (x) and latitude (y) of the last marked map point; both stay 0.0 until markMap
     * runs.
     */
    private double address_x, address_y;
    private AMap aMap;
    /**
     * Form fragment currently in the container. Submit is refused while this is null, because the
     * commit goes through it.
     */
    private IEntryFragment current;
    /**
     * Single rejection dialog reused for every module, so only one is on screen at a time.
     */
    private AlertDialog dialog;


    /**
     * Callback through which getPic tells each click handler which local path the gallery
     * returned.
     */
    private interface onPhotoSelect {
        void onSelect(String path);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        ButterKnife.bind(this);
        // The MapView is created here with the saved state, before any page load on resume; the
        // lifecycle methods below forward to the same view.
        initMap(savedInstanceState);
        setCenterTitle("申请入驻");
        showToolBar();
        setEnabledNavigation(true);
    }

    /**
     * Fires two independent requests whose replies may arrive in either order. The status reply
     * builds the fragments and chooses the page. The page reply stores the model and feeds any
     * fragments that already exist, and initModule feeds the rest, so the fragments get the data
     * whichever reply comes first.
     */
    private void initPage() {
        String uid = GateHelper.getUserId(this);
        HttpUtil.startRetrofitCall(this, App.getApiService().getApplyStatus(uid),
                new RxRetrofitCallback<ApplyStatus>() {
                    @Override
                    public void onSuccess(ApplyStatus model, Object cookie) {
                        applyStatus = model;
                        initModule();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showLongToast(EntryActivity.this, msg);
                    }
                });

        HttpUtil.startRetrofitCall(this, App.getApiService().getEntryPage(uid),
                new RxRetrofitCallback<EntryPage>() {
                    @Override
                    public void onSuccess(EntryPage model, Object cookie) {
                        EntryActivity.this.model = model;
                        // On the first load this list is still empty if the status reply has not
                        // arrived yet, so nothing is fed here.
                        for (Fragment fragment : fragments) {
                            ((IEntryFragment) fragment).setData(model);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showLongToast(EntryActivity.this, msg);
                    }
                });
    }

    /**
     * Intent extra key holding the tag position to open first; it is read only while module is
     * still -1.
     */
    public static final String MODULE = "module";


    /**
     * The callback is replaced on each call, so only the most recent click's target receives the
     * chosen path. With a maximum of one image, the first path is the only one.
     */
    private void getPic(final onPhotoSelect onPhotoSelect) {
        if (mHeaderSelectHelper == null) {
            mHeaderSelectHelper = new ImageSelectHelper(this)
                    .setMax(1)
                    .setEnableCrop(false)
                    .setEnablePreview(true);
        }

        mHeaderSelectHelper.setCallBack(new ImageSelectHelper.CallBack() {
            @Override
            public void onResult(List<String> paths, int which) {
                onPhotoSelect.onSelect(paths.get(0));
            }
        });
        mHeaderSelectHelper.startGallery();
    }

    @OnClick({R.id.bt_commit, R.id.iv_id_card_face, R.id.iv_id_card_back, R.id.iv_download,
            R.id.item_company_address, R.id.item_company_detail_address, R.id.iv, R.id.protocol})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                // The phone number is checked before the empty-field check, so a bad number is
                // reported even when other fields are blank.
                final EntryBean bean = new EntryBean();
                bean.name = itemStoreName.getText();
                bean.contacts = itemPersonName.getText();
                if (!Utils.isMobile(itemTel.getText())) {
                    ToastUtil.showLongToast(this, "输入的电话号码不正确!");
                    return;
                }
                bean.mobile = itemTel.getText();
                bean.id_card_face_img = idFace;
                bean.id_card_back_img = idback;
                bean.address_city = itemCompanyAddress.getText();
                bean.address_district = itemCompanyDetailAddress.getText();
                // String concatenation turns an unmarked position into "0.0", so these two fields
                // are never empty strings.
                bean.address_x = address_x + "";
                bean.address_y = address_y + "";
                bean.yezz_img = image;
                bean.niminggo = niminggo.isChecked();
                if (bean.hasEmpty()) {
                    ToastUtil.showLongToast(this, "请完善信息后提交!");
                    return;
                }
                // current is set only by showFragment, which runs after the first status reply.
                if (current == null) {
                    ToastUtil.showLongToast(this, "页面加载中，请稍后再试!");
                    return;
                }
                // Only non-null photo paths become parts, in face, back, licence order, and the
                // reply paths are read back by the same positions. With three photos, path 0 is
                // the face, 1 the back and 2 the licence. With no licence photo only two parts go
                // up, and the size check below skips index 2.
                HttpUtil.startRetrofitCall(this, App.getApiService()
                                .uploadImages("3", "13603",
                                        filesToMultipartBody(bean.id_card_face_img, bean.id_card_back_img, bean.yezz_img)),
                        new RxRetrofitCallback<UploadImageBean>() {
                            @Override
                            public void onSuccess(UploadImageBean model, Object cookie) {
                                bean.id_card_face_img_url = model.path.get(0);
                                bean.id_card_back_img_url = model.path.get(1);
                                if (model.path.size() > 2) {
                                    //营业执照上传后才有图片
                                    bean.yezz_img_url = model.path.get(2);
                                }
                                // After a successful commit both requests are sent again.
                                // initModule runs at once with the old status, and the fresh
                                // status reply runs it a second time, which switches to the review
                                // or pass page if the status changed.
                                current.commit(bean, new IEntryFragment.CommitCallback() {
                                    @Override
                                    public void onScuccess() {
                                        initPage();
                                        initModule();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                ToastUtil.showLongToast(EntryActivity.this, msg);
                            }
                        });


                break;
            // Each photo slot shows the chosen image at once and keeps its path for upload on
            // submit.
            case R.id.iv_id_card_face:
                getPic(new onPhotoSelect() {
                    @Override
                    public void onSelect(String path) {
                        ImageUtil.displayDefault(EntryActivity.this, path, ivFace);
                        idFace = path;
                    }
                });
                break;
            case R.id.iv_id_card_back:
                getPic(new onPhotoSelect() {
                    @Override
                    public void onSelect(String path) {
                        ImageUtil.displayDefault(EntryActivity.this, path, ivBack);
                        idback = path;
                    }
                });
                break;
            case R.id.iv:
                getPic(new onPhotoSelect() {
                    @Override
                    public void onSelect(String path) {
                        ImageUtil.displayDefault(EntryActivity.this, path, yyzz);
                        image = path;
                    }
                });
                break;

            // Both address rows open the same search dialog over the whole content area; its
            // choice comes back through onLocationSelect.
            case R.id.item_company_address:
            case R.id.item_company_detail_address:
                SearchLocationFragment fragment = new SearchLocationFragment();
                fragment.setOnLocationSelectListener(this);
                fragment.show(getSupportFragmentManager(), android.R.id.content);
                break;
            case R.id.iv_download:
                // Asks the server for the download address of the separate app and opens it with
                // ACTION_VIEW; an empty url does nothing.
                HttpUtil.startRetrofitCall(mActivity, App.getApiService().getDistributionDownloadUrl(), new RxRetrofitCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement model, Object cookie) {
                        String url = model.getAsJsonObject().get("url").getAsString();
                        if (!TextUtils.isEmpty(url)) {
                            Uri uri = Uri.parse(url);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showLongToast(mActivity, msg);
                    }
                });
                break;
            case R.id.protocol:
                // Shows the agreement page in the in-app web view, passing its title and address
                // as extras.
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("title", "入驻协议");
                intent.putExtra("url", "https://www.shop.example/index/index/registration_agreement.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Sets up the reverse geocoder, then the map; the aMap null check keeps listeners and camera
     * setup from being applied twice.
     */
    private void initMap(Bundle savedInstanceState) {
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        mapContainer.setScrollView(scrollView);
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            // 初始化地图控制器对象
            aMap = mapView.getMap();
            aMap.setOnMapClickListener(this);
            aMap.getUiSettings().setMyLocationButtonEnabled(true);
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            // Zoom 18 is the level used everywhere a point is shown, here and in markMap.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));

            // The location dot is hidden; the device position is only used to move the camera and
            // drop the same marker a tap would.
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
            myLocationStyle.showMyLocation(false);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);
            // Each location update recentres the map and runs markMap, which moves the camera
            // again and overwrites both address fields through reverse geocoding.
            aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    CameraPosition cpNew = CameraPosition.fromLatLngZoom(new LatLng(location
                            .getLatitude(), location.getLongitude()), 18);
                    CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cpNew);
                    aMap.moveCamera(cu);
                    markMap(new LatLng(location
                            .getLatitude(), location.getLongitude()));
                }
            });

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Both run on every resume, so status, page data and tags are refreshed each time the
        // activity comes back to the front.
        initPage();
        initTag();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    /**
     * Tag positions of the first four kinds. The fifth tag, position 4, has no constant and is
     * handled as a bare 4 in showFragment.
     */
    private final int SUPERMARKET = 0, SHOP = 1, FOOD = 2, SERVICE = 3;
    String[] tagStr = new String[]{"超市入驻", "商城入驻", "外卖入驻", "便民服务入驻", "配送员入驻"};
    /**
     * -1 means no tag has been chosen yet; initModule then takes the intent extra, defaulting to
     * SUPERMARKET.
     */
    int module = -1;
    public EntryPage model;
    /**
     * Indexed by tag position, so its order must match tagStr.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private void initModule() {
        // Built once per activity; later calls reuse the same fragment instances across reloads.
        if (fragments.isEmpty()) {
            fragments.add(new SuperMarketEntry());
            fragments.add(new ShoppingEntry());
            fragments.add(new FoodEntry());
            fragments.add(new ServiceEntry());
            // Position 4 also gets a supermarket form, so the list holds one entry per tag.
            fragments.add(new SuperMarketEntry());
        }
        // The page data may have come before the status: the new forms get it here.
        if (model != null) {
            for (Fragment fragment : fragments) {
                ((IEntryFragment) fragment).setData(model);
            }
        }

        if (module == -1) {
            module = getIntent().getIntExtra(MODULE, SUPERMARKET);
        }
        showFragment();
    }

    /**
     * Rebuilds the adapter on each resume. getView checks only the tag equal to module, and on the
     * first resume module is still -1, so no tag is checked here until showFragment selects one.
     */
    public void initTag() {
        tagLayout.setDefaultSelect(module);
        tagAdapter = new TagLayout.TagAdapter() {

            @Override
            public CheckBox getView(LayoutInflater layoutInflater, int position, ViewGroup viewGroup) {
                CheckBox item = (CheckBox) LayoutInflater.from(EntryActivity.this).inflate(R.layout.item_entry_page_tag, viewGroup, false);
                item.setText(tagStr[position]);
                if (position == module) {
                    item.setChecked(true);
                }
                return item;
            }

            @Override
            public int getCount() {
                return tagStr.length;
            }
        };
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnSelectListener(this);
    }

    private static final String distributionPackageName = "com.weltano.distribution";

    private void showDownload() {
        setVisiable(ivDownload);
        setGone(scrollView, wrapper);
    }

    private void setVisiable(View... views) {
        for (View v : views) {
            v.setVisibility(View.VISIBLE);
        }
    }

    private void setGone(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Finds out whether the separate app for position 4 is installed by listing every installed
     * package and searching their names.
     */
    private boolean checkDistributionApp() {
        List<PackageInfo> pinfo = getPackageManager().getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(distributionPackageName);
    }

    /**
     * Any exception from showFragment is caught and printed here; for example, fragments.get
     * throws when a tag is tapped before the fragment list has been built.
     */
    @Override
    public void onSelect(int position, View view) {
        try {
            module = position;
            showFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Decides what the current module shows. For positions 0 to 3 with a known status, status 2 or
     * 3 puts the pass page in wrapper and status 1 the review page, in both cases hiding the form
     * and returning. Status 0 shows the rejection reason once and falls through to the form.
     * Position 4 launches the installed app or shows the download button. In every fall-through
     * case, the module's form fragment goes into the container and becomes current.
     */
    private void showFragment() {
        tagLayout.select(module);

        // The four cases repeat one pattern, each reading its own kind's status entry.
        if (applyStatus != null) {
            switch (module) {
                case SUPERMARKET:
                    if (applyStatus.supermarket.status == 2 || applyStatus.supermarket.status == 3) {
                        setVisiable(wrapper);
                        PassFragment pass = new PassFragment();
                        pass.setStatus(applyStatus.supermarket);
                        getSupportFragmentManager().beginTransaction().replace(R.id.wrapper, pass).commit();
                        setGone(scrollView);
                        return;
                    } else if (applyStatus.supermarket.status == 1) {
                        setVisiable(wrapper);

                        Auditingragment auditing = new Auditingragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.wrapper, auditing).commit();
                        setGone(scrollView);
                        return;
                    } else if (applyStatus.supermarket.status == 0) {
                        showCause(applyStatus.supermarket.reject);
                    }
                    break;
                case SHOP:
                    if (applyStatus.shop.status == 2 || applyStatus.shop.status == 3) {
                        setVisiable(wrapper);
                        PassFragment pass = new PassFragment();
                        pass.setStatus(applyStatus.shop);
                        getSupportFragmentManager().beginTransaction().replace(R.id.wrapper, pass).commit();
                        setGone(scrollView);
                        return;
                    } else if (applyStatus.shop.status == 1) {
                        setVisiable(wrapper);
                        Auditingragment auditing = new Auditingragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.wrapper, auditing).commit();
                        setGone(scrollView);
                        return;
                    } else if (applyStatus.shop.status == 0) {
                        showCause(applyStatus.shop.reject);
                    }
                    break;
                case FOOD:
                    if (applyStatus.food.status == 2 || applyStatus.food.status == 3) {
                        setVisiable(wrapper);
                        PassFragment pass = new PassFragment();
                        pass.setStatus(applyStatus.food);
                        getSupportFragmentManager().beginTransaction().replace(R.id.wrapper, pass).commit();
                        setGone(scrollView);
                        return;
                    } else if (applyStatus.food.status == 1) {
                        setVisiable(wrapper);
                        Auditingragment auditing = new Auditingragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.wrapper, auditing).commit();
                        setGone(scrollView);
                        return;

                    } else if (applyStatus.food.status == 0) {
                        showCause(applyStatus.food.reject);
                    }
                    break;
                case SERVICE:
                    if (applyStatus.service.status == 2 || applyStatus.service.status == 3) {
                        setVisiable(wrapper);
                        PassFragment pass = new PassFragment();
                        pass.setStatus(applyStatus.service);
                        getSupportFragmentManager().beginTransaction().replace(R.id.wrapper, pass).commit();
                        setGone(scrollView);
                        return;

                    } else if (applyStatus.service.status == 1) {
                        setVisiable(wrapper);
                        setGone(scrollView);
                        Auditingragment auditing = new Auditingragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.wrapper, auditing).commit();
                        return;

                    } else if (applyStatus.service.status == 0) {
                        showCause(applyStatus.service.reject);
                    }
                    break;
            }
        }

        // Position 4 has no status case. When the app is installed it is started at its splash
        // screen and the tag row is moved back to position 0, though module stays 4 and its form
        // is still placed below.
        if (module == 4) {
            if (checkDistributionApp()) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName componentName = new ComponentName(distributionPackageName, "com.weltano.distribution.SplashActivity");
                intent.setComponent(componentName);
                startActivity(intent);
                tagLayout.select(SUPERMARKET);
            } else {
                showDownload();
            }
        } else {
            setVisiable(scrollView);
            setGone(ivDownload, wrapper);
        }
        // Also runs for position 4 and for a rejected status after the dialog, so current points
        // at whichever fragment is in the container.
        getSupportFragmentManager().beginTransaction().replace(com.dortatix.library.R.id.container, fragments.get(module)).commit();
        current = (IEntryFragment) fragments.get(module);
    }

    /**
     * Positions whose rejection reason has already been shown in this activity instance, so
     * reloads and tag switches do not repeat it.
     */
    private Set<Integer> map = new HashSet<>();

    private void showCause(String cause) {
        if (!map.contains(module)) {
            if (dialog == null) {
                dialog = new AlertDialog.Builder(this).setTitle("申请被驳回:").create();
            }
            // An open dialog is closed before its message is replaced and it is shown again.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.setMessage(cause);
            dialog.show();
            map.add(module);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        markMap(latLng);
    }

    /**
     * Shared by taps, location updates and search picks. It clears every marker so only the latest
     * point is marked, stores the point's coordinates for submit and recentres at zoom 18. It then
     * starts an asynchronous reverse geocode within a 10 metre radius, whose reply arrives in
     * onRegeocodeSearched.
     */
    private void markMap(LatLng latLng) {
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(latLng));
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10, GeocodeSearch.AMAP);
        address_x = latLng.longitude;
        address_y = latLng.latitude;

        CameraPosition cpNew = CameraPosition.fromLatLngZoom(latLng, 18);
        CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cpNew);
        aMap.moveCamera(cu);

        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Forward geocoding is never requested here, so this stays empty.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // A failed or empty lookup leaves the address fields as they were, while address_x and
        // address_y already hold the new point.
        if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null
                || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        // The first row gets province, city and district joined with no separator, and the second
        // row the township and building.
        itemCompanyAddress.setText(regeocodeAddress.getProvince() + regeocodeAddress.getCity() + regeocodeAddress.getDistrict());
        itemCompanyDetailAddress.setText(regeocodeAddress.getTownship() + regeocodeAddress.getBuilding());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results arrive at the activity, so they are passed to the helper, which then
        // calls the callback set in getPic.
        if (mHeaderSelectHelper != null) {
            mHeaderSelectHelper.onResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds one part per non-null path, each typed image/png and kept in argument order because
     * LinkedHashMap keeps insertion order. The key embeds a quote and a filename attribute: for
     * photo.jpg the key is photo.jpg"; filename="photo.jpg, so a part header written as name="key"
     * becomes name="photo.jpg"; filename="photo.jpg". Two files with the same name share one key,
     * and the later one replaces the earlier.
     */
    public Map<String, RequestBody> filesToMultipartBody(String... paths) {
        Map<String, RequestBody> map = new LinkedHashMap<>();
        for (int i = 0; i < paths.length; i++) {
            if (paths[i] != null) {
                File file = new File(paths[i]);
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
                map.put(file.getName() + "\"; filename=\"" + file.getName(), requestBody);
            }
        }
        return map;
    }

    @Override
    public void onLocationSelect(double latitude, double longitude, String address, String adressInfo) {
      markMap(new LatLng(latitude,longitude));
    }
}
