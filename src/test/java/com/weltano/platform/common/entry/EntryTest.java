/*
 * Drives the merchant-entry screens against a reset backend. logIn writes an account into the
 * preference the app reads, and entry opens EntryActivity on a module index. Helpers type into
 * rows, pick photos, mark a map point with a hand-built reverse-geocode answer and fill the shared
 * part of the form. After each submit the tests read the latest toast and the backend's
 * applications table, which application searches by uid and module. The cases cover applying from
 * each starter screen, field checks, a later visit per application status, setting the back-office
 * password with an SMS code, and the courier tag, whose behaviour depends on whether the courier
 * package is installed.
 */
package com.weltano.platform.common.entry;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dortatix.library.utils.GeneralPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weltano.platform.main.Gate;
import com.weltano.platform.main.MainActivity;
import com.weltano.platform.orderdelivery.OrderDeliveryMainActivity;
import com.weltano.platform.service.ServiceMainActivity;
import com.weltano.platform.shopping.ShoppingMainActivity;
import com.weltano.unite.service.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;
import backend.Start;

import static backend.Start.click;
import static backend.Start.next;
import static backend.Start.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 66-68: merchant entry, the back-office account after approval, courier sign-up. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Start.host();
        backend.reset();
        // Every test begins logged in as uid 1; tests needing another account, or none, call logIn
        // again before opening screens.
        logIn("1", "13800000001");
    }

    /** Stores the account as the app does after log-in. */
    private static void logIn(String uid, String mobile) {
        // Only uid and userName are set before Gson writes the object into pfs_user_info;
        // theFormChecksItsFieldsBeforeSending passes empty strings here to be treated as logged
        // out.
        Gate g = new Gate();
        g.uid = uid;
        g.userName = mobile;
        GeneralPreferencesUtil.setSharedPreference(RuntimeEnvironment.getApplication(), "pfs_user_info", new Gson().toJson(g));
    }

    private static String texts(Activity a) {
        // Every text in the window is joined with "|", so an assertion can check neighbouring
        // labels in order, such as the five module tags.
        return String.join("|", Start.texts(a.getWindow().getDecorView()));
    }

    /** Types into an Item row (its EditText follows its title). */
    private static void type(View item, String text) {
        ((EditText) ((ViewGroup) item).getChildAt(1)).setText(text);
    }

    private static String toast() {
        // The latest toast stays readable until ShadowToast.reset, so a repeated message can only
        // be checked after a reset.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks a small image file in Android's picker opened by a tap on the view. */
    private static void pick(Activity a, int id) throws Exception {
        // The tap must start an activity for result; its intent is kept so the result can be
        // delivered to that same request.
        click(a, a.findViewById(id));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The file holds just the four opening bytes of a PNG signature, which is all the pick
        // needs to hand over.
        File img = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // The file's URI comes back as data with RESULT_OK, as a picker returns it, and settle
        // then lets the screen act on it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        Start.settle(a);
    }

    /** Taps the map at the point; AMap's servers cannot be reached here, so its address for it is handed in. */
    private static void mark(EntryActivity a, double lat, double lng) {
        // The tap goes first so the screen holds the point, then the address arrives through
        // onRegeocodeSearched with code 1000, the same code PlacesTest's shadows use for an
        // answer.
        a.onMapClick(new LatLng(lat, lng));
        RegeocodeAddress place = new RegeocodeAddress();
        place.setProvince("北京市");
        // With city empty, job66 expects address_city to read 北京市东城区 (province then district) and
        // address_district to read 东华门街道银街大厦 (township then building).
        place.setCity("");
        place.setDistrict("东城区");
        place.setTownship("东华门街道");
        place.setBuilding("银街大厦");
        a.onRegeocodeSearched(new RegeocodeResult(new RegeocodeQuery(new LatLonPoint(lat, lng), 10, GeocodeSearch.AMAP), place), 1000);
    }

    /** Fills the common part of the form: names, phone, map point and the three photos. */
    private static void fill(EntryActivity a, boolean licence) throws Exception {
        type(a.findViewById(R.id.item_store_name), "小王水果店");
        type(a.findViewById(R.id.item_person_name), "王一");
        type(a.findViewById(R.id.item_tel), "13900000001");
        // The same point is used every time; job66 finds its longitude, 116.404, back as
        // address_x.
        mark(a, 39.915, 116.404);
        pick(a, R.id.iv_id_card_face);
        pick(a, R.id.iv_id_card_back);
        // The licence photo is optional here so a mall form can be shown refused without it.
        if (licence) {
            pick(a, R.id.iv);
        }
    }

    private JsonObject application(String uid, String module) {
        // The first row matching both uid and module wins; null means nothing was stored, which
        // tests assert after a refused submit.
        for (com.google.gson.JsonElement e : backend.table("applications")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("uid").getAsString().equals(uid) && o.get("module").getAsString().equals(module)) {
                return o;
            }
        }
        return null;
    }

    private static EntryActivity entry(int module) {
        // The MODULE extra picks the form: 0 supermarket, 1 mall, 2 food and 3 service in the
        // applications the tests read back, with tag 4 for couriers.
        return open(new Intent(RuntimeEnvironment.getApplication(), EntryActivity.class).putExtra(EntryActivity.MODULE, module), EntryActivity.class);
    }

    /** The module tag at the position (超市, 商城, 外卖, 便民服务, 配送员). */
    private static View tag(Activity a, int position) {
        // Positions follow the tag row's order, so position 4 is the courier tag and 0 the
        // supermarket.
        return ((ViewGroup) a.findViewById(R.id.tag_flow_layout)).getChildAt(position);
    }

    @Test
    public void job66_applyAsASupermarketFromTheHome() throws Exception {
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        click(main, main.findViewById(R.id.merchant_free_to_register_layout));
        EntryActivity a = open(next(main, EntryActivity.class), EntryActivity.class);
        String t = texts(a);
        // Passing t as the message shows the whole screen text when the check fails.
        assertTrue(t, t.contains("超市入驻|商城入驻|外卖入驻|便民服务入驻|配送员入驻") && t.contains("水果生鲜"));
        fill(a, true);
        ((Spinner) a.findViewById(R.id.spinner)).setSelection(1);
        type(a.findViewById(R.id.item_area), "东华门社区");
        click(a, a.findViewById(R.id.bt_commit));
        assertEquals("提交成功!", toast());
        t = texts(a);
        // After a successful submit the form gives way to the under-review notice, so 提交申请 must be
        // gone.
        assertTrue(t, t.contains("您的入驻申请正在审核中") && !t.contains("提交申请"));
        JsonObject app = application("1", "supermarket");
        assertEquals(1, app.get("status").getAsInt());
        assertEquals("小王水果店", app.get("name").getAsString());
        // The spinner's second entry, position 1, is sent as category "2".
        assertEquals("2", app.get("category").getAsString());
        assertEquals("东华门社区", app.get("community").getAsString());
        assertEquals("北京市东城区", app.get("address_city").getAsString());
        assertEquals("东华门街道银街大厦", app.get("address_district").getAsString());
        assertEquals("116.404", app.get("address_x").getAsString());
        // upload3 is expected because the licence is the third picture that fill picks, after the
        // two ID photos.
        assertEquals("/img/upload3.png", app.get("business_license").getAsString());
    }

    @Test
    public void theStartersOpenTheirModuleAndEachFormSendsItsOwnFields() throws Exception {
        Class<?>[] starters = {ShoppingMainActivity.class, OrderDeliveryMainActivity.class, ServiceMainActivity.class};
        // m runs from 1 to 3 and starters[m - 1] is the matching screen, so each starter's
        // register button must open EntryActivity with its own module index.
        for (int m = 1; m <= 3; m++) {
            Activity s = open(new Intent(RuntimeEnvironment.getApplication(), starters[m - 1]), starters[m - 1].asSubclass(Activity.class));
            click(s, s.findViewById(R.id.merchant_free_to_register_layout));
            assertEquals(m, next(s, EntryActivity.class).getIntExtra(EntryActivity.MODULE, -1));
        }
        // A mall needs the licence photo: the stand-in refuses the form without it.
        EntryActivity a = entry(1);
        // Passing false leaves out the licence, so the first commit is refused.
        fill(a, false);
        click(a, a.findViewById(R.id.bt_commit));
        assertEquals("请上传营业执照", toast());
        // The refusal must store nothing under the shop module.
        assertNull(application("1", "shop"));
        pick(a, R.id.iv);
        click(a, a.findViewById(R.id.bt_commit));
        assertEquals("提交成功!", toast());
        assertEquals(1, application("1", "shop").get("status").getAsInt());
        // Food: the checked categories and the community.
        a = entry(2);
        // The food categories sit in a tag_flow_layout inside container, a different view from the
        // module tags that tag() finds at the top level.
        ViewGroup cates = a.findViewById(R.id.container).findViewById(R.id.tag_flow_layout);
        String t = texts(a);
        assertTrue(t, t.contains("面食|川菜|快餐"));
        // The first and third tags, 面食 and 快餐, are expected back as "1,3": positions plus one,
        // joined by a comma.
        click(a, cates.getChildAt(0));
        click(a, cates.getChildAt(2));
        fill(a, true);
        type(a.findViewById(R.id.container).findViewById(R.id.item_company_detail_address), "东四社区");
        click(a, a.findViewById(R.id.bt_commit));
        assertEquals("提交成功!", toast());
        assertEquals("1,3", application("1", "food").get("category").getAsString());
        assertEquals("东四社区", application("1", "food").get("community").getAsString());
        // Service: the sub-category of the chosen category.
        a = entry(3);
        t = texts(a);
        assertTrue(t, t.contains("家政维修") && t.contains("保洁"));
        ((Spinner) a.findViewById(R.id.spinner2)).setSelection(1);
        fill(a, true);
        click(a, a.findViewById(R.id.bt_commit));
        assertEquals("提交成功!", toast());
        // The second entry of spinner2 is sent as category "2".
        assertEquals("2", application("1", "service").get("category").getAsString());
    }

    @Test
    public void theFormChecksItsFieldsBeforeSending() throws Exception {
        // Empty uid and mobile count as logged out for the first check.
        logIn("", "");
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        click(main, main.findViewById(R.id.merchant_free_to_register_layout));
        assertEquals("请登录!", toast());
        // Logged out, the register button only shows the toast and starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        logIn("1", "13800000001");
        EntryActivity a = entry(0);
        type(a.findViewById(R.id.item_store_name), "小王水果店");
        type(a.findViewById(R.id.item_person_name), "王一");
        // A seven-digit phone is refused first; the photos are still missing at this point, so the
        // phone check runs before the photo check.
        type(a.findViewById(R.id.item_tel), "1390000");
        mark(a, 39.915, 116.404);
        click(a, a.findViewById(R.id.bt_commit));
        assertEquals("输入的电话号码不正确!", toast());
        // Without the ID photos nothing is sent.
        type(a.findViewById(R.id.item_tel), "13900000001");
        click(a, a.findViewById(R.id.bt_commit));
        assertEquals("请完善信息后提交!", toast());
        // The uploads table stays empty, so the missing photos are caught before any picture is
        // sent.
        assertEquals(0, backend.table("uploads").size());
        // The supermarket form also needs its community.
        pick(a, R.id.iv_id_card_face);
        pick(a, R.id.iv_id_card_back);
        pick(a, R.id.iv);
        // Without the reset, the next assertion could pass on the identical earlier message.
        ShadowToast.reset();
        click(a, a.findViewById(R.id.bt_commit));
        // Everything except the community row is filled now, so this refusal comes from that row.
        assertEquals("请完善信息后提交!", toast());
        assertNull(application("1", "supermarket"));
    }

    @Test
    public void aSecondVisitShowsWhatTheStandInHoldsForEachModule() throws Exception {
        // For uid 2 the backend holds an approved supermarket application, a mall application
        // under review and a refused food application.
        logIn("2", "13800000002");
        EntryActivity a = entry(0);
        String t = texts(a);
        assertTrue(t, t.contains("您的入驻申请已通过审核|设置商家后台账号") && !t.contains("提交申请"));
        // Tag 1 is the mall, whose application is still under review.
        click(a, tag(a, 1));
        assertTrue(texts(a).contains("您的入驻申请正在审核中"));
        // A refused application shows its reason, and its form takes it again.
        click(a, tag(a, 2));
        // Choosing the refused food module first opens a dialog with the refusal reason.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("营业执照照片不清晰，请重新上传", shadowOf(d).getMessage().toString());
        d.dismiss();
        assertTrue(texts(a).contains("提交申请"));
        // Category tag 1 in this form is 川菜, stored as "2".
        click(a, ((ViewGroup) a.findViewById(R.id.container).findViewById(R.id.tag_flow_layout)).getChildAt(1));
        fill(a, true);
        click(a, a.findViewById(R.id.bt_commit));
        assertEquals("提交成功!", toast());
        assertTrue(texts(a).contains("您的入驻申请正在审核中"));
        assertEquals(1, application("2", "food").get("status").getAsInt());
        assertEquals("2", application("2", "food").get("category").getAsString());
        // Resubmitting sets status back to 1 and drops the reject field from the stored
        // application.
        assertFalse(application("2", "food").has("reject"));
    }

    @Test
    public void job67_setTheBackOfficeAccountAfterApproval() {
        logIn("2", "13800000002");
        EntryActivity a = entry(0);
        // The set button of the approved application must open SetBackAccountActivity with that
        // application's id, 1.
        click(a, a.findViewById(R.id.bt_set));
        Intent i = next(a, SetBackAccountActivity.class);
        assertEquals(1, i.getIntExtra(SetBackAccountActivity.SET_BACK_PWD_ID, 0));
        SetBackAccountActivity s = open(i, SetBackAccountActivity.class);
        // The screen shows the account's mobile, the number the code is sent to.
        assertTrue(texts(s).contains("13800000002"));
        click(s, s.findViewById(R.id.get_code_view));
        assertEquals("发送验证码成功!", toast());
        // The code is read from the backend's sms_codes table for that mobile, since no SMS is
        // delivered here.
        String code = backend.find("sms_codes", "mobile", "13800000002").get("code").getAsString();
        ((EditText) s.findViewById(R.id.edit_code_view)).setText(code);
        ((EditText) s.findViewById(R.id.edit_pwd_view)).setText("seller88");
        click(s, s.findViewById(R.id.action_submit_but));
        assertEquals("设置成功!", toast());
        // A successful submit finishes the screen.
        assertTrue(s.isFinishing());
        assertEquals("seller88", backend.find("applications", "id", "1").get("back_password").getAsString());
        // Now the back office's address shows, and opens in the browser.
        a = entry(0);
        String t = texts(a);
        assertTrue(t, t.contains(backend.url() + "/seller/login.html") && !t.contains("设置商家后台账号"));
        click(a, a.findViewById(R.id.tv_url));
        i = shadowOf(a).getNextStartedActivity();
        // Tapping the address fires ACTION_VIEW with that same URL.
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(backend.url() + "/seller/login.html", i.getDataString());
    }

    @Test
    public void theBackOfficeAccountNeedsTheCodeAndAnApprovedApplication() {
        logIn("2", "13800000002");
        SetBackAccountActivity s = open(new Intent(RuntimeEnvironment.getApplication(), SetBackAccountActivity.class)
                .putExtra(SetBackAccountActivity.SET_BACK_PWD_ID, 1), SetBackAccountActivity.class);
        EditText code = s.findViewById(R.id.edit_code_view);
        ((EditText) s.findViewById(R.id.edit_pwd_view)).setText("seller88");
        // With the code field empty, submit is refused with 请完善信息!.
        click(s, s.findViewById(R.id.action_submit_but));
        assertEquals("请完善信息!", toast());
        click(s, s.findViewById(R.id.get_code_view));
        // "1" is not the code that was sent; the backend answers 验证码错误 and stores no password.
        code.setText("1");
        click(s, s.findViewById(R.id.action_submit_but));
        assertEquals("验证码错误", toast());
        assertFalse(backend.find("applications", "id", "1").has("back_password"));
        // The application under review (id 3) has no back office yet.
        s = open(new Intent(RuntimeEnvironment.getApplication(), SetBackAccountActivity.class)
                .putExtra(SetBackAccountActivity.SET_BACK_PWD_ID, 3), SetBackAccountActivity.class);
        // Application 3 is still under review, so even a valid code is refused.
        click(s, s.findViewById(R.id.get_code_view));
        ((EditText) s.findViewById(R.id.edit_code_view)).setText(backend.find("sms_codes", "mobile", "13800000002").get("code").getAsString());
        ((EditText) s.findViewById(R.id.edit_pwd_view)).setText("seller88");
        click(s, s.findViewById(R.id.action_submit_but));
        assertEquals("入驻申请未通过审核", toast());
        // A refusal leaves the screen open.
        assertFalse(s.isFinishing());
    }

    @Test
    public void job68_courierSignUpOpensTheCourierAppOrOffersItsDownload() {
        // Built without extras, and through the controller so it can be paused and resumed later.
        ActivityController<EntryActivity> c = Robolectric.buildActivity(EntryActivity.class).setup();
        EntryActivity a = c.get();
        Start.settle(a);
        click(a, tag(a, 4));
        // Without the courier app, the courier tag shows a download button and no form.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_download).getVisibility());
        assertFalse(texts(a).contains("提交申请"));
        click(a, a.findViewById(R.id.iv_download));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // The download link points at the APK on the backend's host.
        assertEquals(backend.url() + "/download/courier.apk", i.getDataString());
        // Back from the download, with the courier app now installed.
        PackageInfo courier = new PackageInfo();
        courier.packageName = "com.weltano.distribution";
        // Registering a package under the courier app's name through the shadow package manager
        // makes it look installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(courier);
        // Pausing and resuming mimics coming back from the download.
        c.pause().resume();
        Start.settle(a);
        // Switching to another tag and back makes the courier tag get chosen anew.
        click(a, tag(a, 1));
        click(a, tag(a, 4));
        i = shadowOf(a).getNextStartedActivity();
        // With the app present, the courier tag launches its SplashActivity directly.
        assertEquals("com.weltano.distribution/.SplashActivity", i.getComponent().flattenToShortString());
        // The selection then falls back to the supermarket tag with its form showing.
        assertTrue(((CheckBox) tag(a, 0)).isChecked());
        assertTrue(texts(a).contains("提交申请"));
    }
}
