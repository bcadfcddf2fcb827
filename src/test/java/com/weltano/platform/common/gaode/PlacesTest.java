/*
 * Covers picking a place for an address by tapping the map, by the device position, by a point
 * search or from a saved address. Shadows replace AMap's click-listener registration, input tips
 * and reverse geocoding, as well as the device Geocoder, and all of them answer from PLACES
 * through at(). The AMap answers are posted to the main looper, so they arrive only on a later
 * settle. Tests tap through the captured listener, search tips in SearchLocationActivity, hand its
 * result back to the address screen by hand, and check the backend's addresses table or the
 * picker's result Location. The last test covers no fix, an empty or unknown keyword, and a map
 * with no point picked.
 */
package com.weltano.platform.common.gaode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weltano.platform.common.Address;
import com.weltano.platform.common.AddressNewUpdateActivity;
import com.weltano.platform.supermarket.widget.SearchLocationActivity;
import com.weltano.unite.service.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import backend.Backend;
import backend.Start;

import static backend.Start.click;
import static backend.Start.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 69: picking a place by tapping the map, by the device's own position, by a point search or from a saved address.
 * AMap's servers cannot be reached here: the shadows below give AMap's answers (the point of a tap, the tips for a
 * keyword, the address of a point) from PLACES, asynchronously on the main thread as AMap does; the device's geocoder
 * knows the same places.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlacesTest.AMapTap.class, PlacesTest.AMapTips.class, PlacesTest.AMapGeocode.class, PlacesTest.DeviceGeocoder.class})
public class PlacesTest {
    /** name, province, city, district, township, street, latitude, longitude */
    private static final Object[][] PLACES = {
            {"国贸大厦", "北京市", "北京市", "朝阳区", "建外街道", "建国门外大街1号", 39.909, 116.459},
            {"天安门", "北京市", "北京市", "东城区", "东华门街道", "长安街", 39.908, 116.397},
            {"王府井", "北京市", "北京市", "东城区", "东华门街道", "王府井大街", 39.91, 116.40},
            {"金融街", "北京市", "北京市", "西城区", "金融街街道", "金融大街2号", 39.915, 116.366}};

    // A point matches a row when its latitude and longitude differences sum to under 1e-6, so
    // (39.909, 116.459) gives 国贸大厦; any other point gives null.
    private static Object[] at(LatLonPoint point) {
        for (Object[] p : PLACES) {
            if (Math.abs((double) p[6] - point.getLatitude()) + Math.abs((double) p[7] - point.getLongitude()) < 1e-6) {
                return p;
            }
        }
        return null;
    }

    /** AMap's map cannot draw here (no native engine), so a test taps through the click listener it keeps. */
    @Implements(AMap.class)
    public static class AMapTap {
        /**
         * Static so a test can reach the listener of whichever map registered last; each new
         * registration replaces it.
         */
        static AMap.OnMapClickListener listener;

        @Implementation
        protected void setOnMapClickListener(AMap.OnMapClickListener l) {
            listener = l;
        }
    }

    @Implements(Inputtips.class)
    public static class AMapTips {
        @RealObject
        Inputtips real;
        private Inputtips.InputtipsListener listener;

        @Implementation
        protected void setInputtipsListener(Inputtips.InputtipsListener l) {
            listener = l;
        }

        @Implementation
        protected void requestInputtipsAsyn() {
            // Tips are the places whose name contains the keyword, so "天安" yields only 天安门, with
            // district 北京市东城区 (province then district) and address 长安街.
            List<Tip> tips = new ArrayList<>();
            for (Object[] p : PLACES) {
                // An empty keyword would match every name here.
                if (((String) p[0]).contains(real.getQuery().getKeyword())) {
                    Tip t = new Tip();
                    t.setName((String) p[0]);
                    t.setDistrict(p[1] + "" + p[3]);
                    t.setAddress((String) p[5]);
                    t.setPostion(new LatLonPoint((double) p[6], (double) p[7]));
                    tips.add(t);
                }
            }
            // Posting to the main looper delivers the tips only after this call returns, as an
            // asynchronous request does; the settle in search lets them arrive.
            new Handler(Looper.getMainLooper()).post(() -> listener.onGetInputtips(tips, 1000));
        }
    }

    @Implements(GeocodeSearch.class)
    public static class AMapGeocode {
        private GeocodeSearch.OnGeocodeSearchListener listener;

        @Implementation
        protected void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener l) {
            listener = l;
        }

        /** A point that is none of PLACES gets no answer, as here, where AMap's reply never comes. */
        @Implementation
        protected void getFromLocationAsyn(RegeocodeQuery q) {
            // A point outside PLACES gets no callback at all, so the screen keeps waiting as it
            // would with no reply.
            Object[] p = at(q.getPoint());
            if (p != null) {
                RegeocodeAddress a = new RegeocodeAddress();
                a.setProvince((String) p[1]);
                a.setCity((String) p[2]);
                a.setDistrict((String) p[3]);
                a.setTownship((String) p[4]);
                // The formatted address joins province, district, township and street, e.g.
                // 北京市朝阳区建外街道建国门外大街1号, which the first test expects in select_city_view.
                a.setFormatAddress(p[1] + "" + p[3] + p[4] + p[5]);
                new Handler(Looper.getMainLooper()).post(() -> listener.onRegeocodeSearched(new RegeocodeResult(q, a), 1000));
            }
        }
    }

    /** The device's own geocoder, which knows PLACES. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<android.location.Address> getFromLocation(double latitude, double longitude, int max) {
            List<android.location.Address> found = new ArrayList<>();
            // Returns an empty list off PLACES; otherwise one Address whose first line is
            // province, district and street without the township, e.g. 北京市朝阳区建国门外大街1号. The
            // requested max is not used.
            Object[] p = at(new LatLonPoint(latitude, longitude));
            if (p != null) {
                android.location.Address a = new android.location.Address(Locale.CHINA);
                a.setAddressLine(0, p[1] + "" + p[3] + p[5]);
                a.setThoroughfare((String) p[5]);
                found.add(a);
            }
            return found;
        }
    }

    private Backend backend;

    @Before
    public void setUp() {
        backend = Start.host();
        backend.reset();
        // Logs in as uid 1, whose saved addresses the picker lists.
        Start.logIn("1");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens the map picker and lets AMap's own location answer first (it fails here: it needs AMap's servers). */
    private static void openMap(Activity a) {
        click(a, a.findViewById(R.id.select_city_view));
        AMap map = ((MapView) a.findViewById(R.id.mapView)).getMap();
        // Up to 100 settle rounds wait for the map to report a location; if it stays null, the
        // assertion below throws NullPointerException.
        for (int i = 0; i < 100 && map.getMyLocation() == null; i++) {
            Start.settle(a);
        }
        // A latitude of exactly 0 is taken as the map's own location having failed.
        assertEquals(0, map.getMyLocation().getLatitude(), 0);
    }

    private static void search(Activity a, String keyword) {
        type(a, R.id.et_search, keyword);
        ((EditText) a.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Start.settle(a);
    }

    private static RecyclerView list(Activity a, int id) {
        // The pull-to-refresh wrapper holds the RecyclerView, and getRefreshableView returns it.
        return ((PullToRefreshRecyclerView) a.findViewById(id)).getRefreshableView();
    }

    private static Location picked(Activity a) {
        assertTrue(a.isFinishing());
        // The picked place only exists once the picker has finished, as a serializable Location in
        // its result intent.
        return (Location) shadowOf(a).getResultIntent().getSerializableExtra(SearchLocationActivity.MAREKT_SELECT_LOCATION_RESULT);
    }

    @Test
    public void job69_placeOfANewAddressByTappingTheMapOrSearchingAPoint() {
        AddressNewUpdateActivity a = open(new Intent(RuntimeEnvironment.getApplication(), AddressNewUpdateActivity.class), AddressNewUpdateActivity.class);
        type(a, R.id.name_view, "小李");
        type(a, R.id.phone_view, "13900000088");
        type(a, R.id.address_et, "3号楼");
        openMap(a);
        // Tapping at 国贸大厦's exact coordinates lets at() find it, so the geocode shadow answers.
        AMapTap.listener.onMapClick(new LatLng(39.909, 116.459));
        Start.settle(a);
        // address_one holds province plus district and address_two township plus street.
        assertEquals("北京市朝阳区", text(a, R.id.address_one));
        assertEquals("建外街道建国门外大街1号", text(a, R.id.address_two));
        click(a, a.findViewById(R.id.submit_btn));
        // submit_btn closes the map and writes the full formatted address into select_city_view.
        assertEquals("北京市朝阳区建外街道建国门外大街1号", text(a, R.id.select_city_view));

        // The map's point search lists AMap's tips; the chosen one comes back to the map, which marks it.
        openMap(a);
        click(a, a.findViewById(R.id.info_layout));
        Intent i = shadowOf(a).getNextStartedActivity();
        // The map's search opens the picker with show_address_info false, and the GONE check
        // confirms the saved addresses are hidden.
        assertFalse(i.getBooleanExtra("show_address_info", true));
        SearchLocationActivity s = open(i, SearchLocationActivity.class);
        assertEquals(View.GONE, s.findViewById(R.id.recycler_view_address).getVisibility());
        search(s, "天安");
        RecyclerView tips = list(s, R.id.recycler_view_search);
        assertEquals(1, tips.getAdapter().getItemCount());
        assertEquals("天安门|北京市东城区 长安街", String.join("|", Start.texts(tips.getChildAt(0))));
        click(s, tips.getChildAt(0));
        // The picker's result is delivered to the address screen by hand, since the two activities
        // are opened separately here.
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        Start.settle(a);
        assertEquals("北京市东城区", text(a, R.id.address_one));
        click(a, a.findViewById(R.id.submit_btn));
        // Saving stores the formatted address of the chosen tip as city and its coordinates as
        // address_x and address_y, as checked below.
        click(a, a.findViewById(R.id.submit_but));
        assertTrue(a.isFinishing());
        JsonObject added = backend.find("addresses", "nickname", "小李");
        assertEquals("北京市东城区东华门街道长安街", added.get("city").getAsString());
        assertEquals(39.908, added.get("address_x").getAsDouble(), 1e-9);
        assertEquals(116.397, added.get("address_y").getAsDouble(), 1e-9);
    }

    @Test
    public void job69_placeByTheDevicesOwnPositionOrASavedAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchLocationActivity.class);
        SearchLocationActivity s = open(intent, SearchLocationActivity.class);
        // On opening, the picker shows the device geocoder's line for 王府井's point.
        assertEquals("北京市东城区王府井大街", text(s, R.id.tv_current));
        // The device moves; locating again finds it there.
        Start.locate(39.909, 116.459);
        click(s, s.findViewById(R.id.locate));
        assertEquals("北京市朝阳区建国门外大街1号", text(s, R.id.tv_current));
        click(s, s.findViewById(R.id.tv_current));
        // The returned Location carries province plus district in city, the township in address
        // and the full formatted address in district.
        Location l = picked(s);
        assertEquals(39.909, l.latitude, 1e-9);
        assertEquals("北京市朝阳区", l.city);
        assertEquals("建外街道", l.address);
        assertEquals("北京市朝阳区建外街道建国门外大街1号", l.district);

        // A fix under ten minutes old is used again without locating (the device has no fix now).
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With both providers off no new fix can come, so the second open must reuse the recent
        // fix and show the same line.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        s = open(intent, SearchLocationActivity.class);
        assertEquals("北京市朝阳区建国门外大街1号", text(s, R.id.tv_current));
        RecyclerView saved = list(s, R.id.recycler_view_address);
        // Child 1, the second saved-address row, joins nickname, phone and address.
        assertEquals("王父|13800000011|北京市西城区金融街2号", String.join("|", Start.texts(saved.getChildAt(1))));
        click(s, saved.getChildAt(1));
        l = picked(s);
        // 116.366 is 金融街's longitude, so the saved address's coordinates travel in the result.
        assertEquals(116.366, l.longitude, 1e-9);
        assertEquals("北京市西城区", l.city);
    }

    @Test
    public void withoutAFixAPlaceOrATipNothingIsPicked() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        SearchLocationActivity s = open(new Intent(RuntimeEnvironment.getApplication(), SearchLocationActivity.class), SearchLocationActivity.class);
        // With the providers off from the start there is no recent fix, so the picker shows a
        // failure toast and 定位失败 in place of an address.
        assertEquals("获取定位失败", ShadowToast.getTextOfLatestToast());
        assertEquals("定位失败", text(s, R.id.tv_current));
        search(s, "");
        // After an empty search the tips list is absent from the screen.
        assertNull(s.findViewById(R.id.recycler_view_search));
        search(s, "火星基地");
        // 火星基地 matches no name in PLACES, so the list is empty and, with nothing picked, the
        // picker stays open.
        assertEquals(0, list(s, R.id.recycler_view_search).getAdapter().getItemCount());
        assertFalse(s.isFinishing());

        // The map's own position needs AMap's servers: with no point picked, a new address gets none...
        AddressNewUpdateActivity a = open(new Intent(RuntimeEnvironment.getApplication(), AddressNewUpdateActivity.class), AddressNewUpdateActivity.class);
        openMap(a);
        click(a, a.findViewById(R.id.submit_btn));
        // No point was picked on the new address and the map's own location failed, so submit only
        // shows this toast.
        assertEquals("定位失败，请检查定位是否打开！", ShadowToast.getTextOfLatestToast());
        // ...and an edited one keeps its own.
        Address home = new Gson().fromJson(backend.find("addresses", "id", "1"), Address.class);
        // Address id 1 is read from the backend and passed under KEY_DATA to open it for editing.
        a = open(new Intent(RuntimeEnvironment.getApplication(), AddressNewUpdateActivity.class).putExtra("KEY_DATA", home), AddressNewUpdateActivity.class);
        openMap(a);
        click(a, a.findViewById(R.id.submit_btn));
        assertEquals("定位失败，将采用原有位置信息！", ShadowToast.getTextOfLatestToast());
        // The edited address keeps its original region text.
        assertEquals("北京市东城区", text(a, R.id.select_city_view));
    }
}
