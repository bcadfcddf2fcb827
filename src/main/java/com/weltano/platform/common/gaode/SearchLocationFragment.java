/*
 * A map picker screen built on an AMap MapView. A marker is placed where the user taps, where the
 * device first locates itself, or where a result from SearchLocationActivity points. Each marker
 * starts an asynchronous reverse geocode, and its callback fills the two address text views and
 * the address fields. Submit passes the stored coordinates and both address strings to the
 * listener and then pops the back stack. The fragment's lifecycle callbacks are forwarded to the
 * MapView, which needs them to create, draw, pause and free the map.
 */
package com.weltano.platform.common.gaode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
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
import com.dortatix.library.fragment.BaseAppCompatFragment;
import com.weltano.platform.supermarket.widget.SearchLocationActivity;
import com.weltano.unite.service.platform.R;

public class SearchLocationFragment extends BaseAppCompatFragment {
    @BindView(com.dortatix.library.R.id.left_back) ImageView backBtn;
    @BindView(R.id.mapView) MapView mMapView;
    @BindView(R.id.info_layout) LinearLayout infoLayout;
    @BindView(R.id.submit_btn) Button submitBtn;
    @BindView(R.id.address_one) TextView addressOne;
    @BindView(R.id.address_two) TextView addressTwo;
    private Unbinder unbinder;
    private AMap aMap;
    private GeocodeSearch geocodeSearch;
    /**
     * The coordinates are set as soon as markMap runs and stay 0 until then. The address strings
     * below only change later, in the geocode callback.
     */
    private double latitude;
    private double longitude;
    private String simpleAddress;
    private String addressInfo;

    public interface OnLocationSelectListener {
        void onLocationSelect(double latitude, double longitude, String simpleAddress, String addrssInfo);
    }

    /**
     * Must be set before submit is tapped, because the click handler calls it directly.
     */
    private OnLocationSelectListener listener;

    public void setOnLocationSelectListener(OnLocationSelectListener listener) {
        this.listener = listener;
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_location, container, false);
    }

    /**
     * Replacing the container and adding the transaction to the back stack lets popBackStack (back
     * arrow or submit) return to the previous fragment.
     */
    public void show(FragmentManager manager, int container) {
        manager.beginTransaction()
            .addToBackStack(SearchLocationFragment.class.getSimpleName())
            .replace(container, this)
            .commit();
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initMap(savedInstanceState);
        initView();
    }

    private void initMap(Bundle savedInstanceState) {
        geocodeSearch = new GeocodeSearch(getContext());
        // 逆地址解析回调，获取从坐标上获取的地址
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            // Failed or empty results leave the previous address text and fields unchanged.
            @Override public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                if (rCode != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null
                        || regeocodeResult.getRegeocodeAddress() == null) {
                    return;
                }
                RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                // The city is left out when it equals the province: province A, city A, district B
                // gives "AB", while a different city C gives "ACB".
                if(address.getProvince().equals(address.getCity())) {
                    simpleAddress = address.getProvince() + address.getDistrict();
                } else {
                    simpleAddress = address.getProvince() + address.getCity() + address.getDistrict();
                }
                addressInfo = address.getFormatAddress();
                // The already shown prefix is removed from the full address, e.g. "ACB Street 5"
                // with simpleAddress "ACB" leaves " Street 5"; otherwise the full address is kept.
                if(addressInfo.startsWith(simpleAddress)) {
                    addressInfo = addressInfo.substring(simpleAddress.length());
                }
                // The reply may arrive after onDestroyView has nulled the bound views, so only the
                // fields are updated then.
                if (addressOne != null && addressTwo != null) {
                    addressOne.setText(simpleAddress);
                    addressTwo.setText(addressInfo);
                }
            }

            @Override public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });

        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        // The map listeners and settings are set up only while aMap is still unset.
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override public void onMapClick(LatLng latLng) {
                    markMap(latLng);
                }
            });
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(true);
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            uiSettings.setZoomControlsEnabled(false);
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // With the blue dot hidden, the located position is shown only through the marker that
            // the location listener places.
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);//定位一次，且将视角移动到地图中心点。
            myLocationStyle.showMyLocation(false);
            aMap.setMyLocationStyle(myLocationStyle);
            // 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
            aMap.setMyLocationEnabled(true);
            // Each location fix centres the camera at zoom 18 and moves the marker there, which
            // also starts a reverse geocode.
            aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
                @Override public void onMyLocationChange(android.location.Location location) {
                    CameraPosition cpNew = CameraPosition.fromLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 18f);
                    CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cpNew);
                    aMap.moveCamera(cu);
                    markMap(new LatLng(location.getLatitude(), location.getLongitude()));
                }
            });
        }
    }

    private void initView() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // If no reply has arrived yet, the strings passed are the previous ones, or null,
                // while the coordinates are already the new ones.
                listener.onLocationSelect(latitude, longitude, simpleAddress, addressInfo);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchLocationActivity.class);
                intent.putExtra("show_address_info", false);
                // The picked place comes back in onActivityResult under this request code.
                startActivityForResult(intent, SearchLocationActivity.MAREKT_SELECT_LOCATION_REQUEST_CODE);
            }
        });
    }

    /**
     * clear removes all overlays, so only the latest marker stays on the map.
     */
    private void markMap(LatLng latLng) {
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(latLng));
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // The reverse geocode looks within 10 metres of the point, in AMap's coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10, GeocodeSearch.AMAP);
        longitude = latLng.longitude;
        latitude = latLng.latitude;
        CameraPosition cpNew = CameraPosition.fromLatLngZoom(latLng, 18f);
        CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cpNew);
        aMap.moveCamera(cu);
        // The query runs asynchronously, and its result reaches onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
        unbinder.unbind();
    }

    @Override public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's saved state is what mMapView.onCreate(savedInstanceState) in initMap restores.
        mMapView.onSaveInstanceState(outState);
    }

    @Override public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. On RESULT_OK the intent is expected to carry a Location
        // under MAREKT_SELECT_LOCATION_RESULT.
        if( requestCode == SearchLocationActivity.MAREKT_SELECT_LOCATION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Location data1 = (Location) data.getSerializableExtra(SearchLocationActivity.MAREKT_SELECT_LOCATION_RESULT);
            CameraPosition cpNew = CameraPosition.fromLatLngZoom(new LatLng(data1.latitude, data1.longitude), 18f);
            CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cpNew);
            aMap.moveCamera(cu);
            markMap(new LatLng(data1.latitude, data1.longitude));
        }
    }

}
