/*
 * Drives the service screens under Robolectric against an in-process backend, checking the texts
 * shown, the toasts raised, the intents started and the rows written to the backend's tables. Each
 * test opens activities through Start and taps views by their visible text or id. setUp resets the
 * backend and empties the recorded shares first, so no test sees another's orders or shares. The
 * tap and inRow helpers climb from a text's view to the nearest ancestor that clicks or holds an
 * id. pickTime and pickDay fill in the date dialogs the booking screens open and then confirm
 * them.
 */
package com.weltano.platform.service;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.weltano.platform.common.AddressSelectActivity;
import com.weltano.platform.common.entry.EntryActivity;
import com.weltano.platform.common.pay.PayTypeSelectActivity;
import com.weltano.platform.main.GateActivity;
import com.weltano.platform.main.MainActivity;
import com.weltano.platform.shopping.ShopStoreInfoActivity;
import com.weltano.unite.service.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import backend.Backend;
import backend.Start;

import static backend.Start.find;
import static backend.Start.next;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 43-46: service categories and sellers, a company's page, booking a timed or a half-day/day service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ServiceTest {
    /**
     * Tests read this backend's tables to check what the app wrote, such as new orders or a
     * store's browse count.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // Each test starts from the reset seed data, so ids such as bid 107 and the count from
        // orders() mean the same rows every time.
        backend = Start.host();
        backend.reset();
        // The share list is static and keeps entries across tests; clearing it lets job44 read its
        // own share at index 0.
        ShareAction.SHARED.clear();
    }

    /**
     * Puts the class first to match the call sites; the started activity is returned so the test
     * can tap it further.
     */
    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Start.open(i, c);
    }

    private static ServiceCompanyActivity company(int bid) {
        // The bid extra selects the company; 999 is used for a company the backend lacks.
        return open(ServiceCompanyActivity.class, new Intent().putExtra("bid", bid));
    }

    private static List<String> texts(Activity a) {
        // Only texts under the activity's own window are collected; popups and dialogs have their
        // own roots and are read from those, as the category menu is in job43.
        return Start.texts(a.getWindow().getDecorView());
    }

    /** Taps the text as a finger would: the nearest view around it that takes clicks. */
    private static void tap(Activity a, View root, String text) {
        // Finds the first view showing the text under root; the climb below then moves out to a
        // parent that has a click listener.
        View v = find(root, text);
        // The missing text becomes the assertion message, so a changed label fails here rather
        // than inside the climb.
        assertNotNull(text, v);
        // If no ancestor has a listener, the climb runs past the decor view and ends in an
        // exception rather than an assertion failure.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        Start.click(a, v);
    }

    private static void tap(Activity a, String text) {
        tap(a, a.getWindow().getDecorView(), text);
    }

    /** The view with the id in the same list row as the text. */
    private static View inRow(Activity a, String text, int id) {
        // Climbs until an ancestor contains the id, which in a list is the row holding both the
        // text and the button; findViewById then returns the first match under that row.
        View v = find(a.getWindow().getDecorView(), text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    private static void click(Activity a, int id) {
        Start.click(a, a.findViewById(id));
    }

    private static String toast() {
        // Reading and then resetting means a later toast() call can't return a message left over
        // from an earlier step.
        String t = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return t;
    }

    /** Picks the day and time in the booking screen's date-time dialog and confirms. */
    private static void pickTime(RegisterActivity reg, LocalDate day, int hour, int minute) {
        // The dialog is taken as the latest one shown, so this click on the time field must open
        // it first.
        click(reg, R.id.service_register_tv_time);
        Dialog d = ShadowDialog.getLatestDialog();
        ((DatePicker) d.findViewById(R.id.date)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        TimePicker t = d.findViewById(R.id.time);
        t.setHour(hour);
        t.setMinute(minute);
        // The dialog is cast to AlertDialog to reach its positive button; clicking it applies the
        // picked date and time to the booking screen.
        Start.click(reg, ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void pickDay(ServiceSelectNotimeActivity n, LocalDate day) {
        // Same flow as pickTime but with a plain date dialog and no time.
        click(n, R.id.serivcie_select_chooicedata_notime_btn);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        Start.click(n, d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Tests compare this count before and after a refused booking to show no order row was
     * written.
     */
    private int orders() {
        return backend.table("orders").size();
    }

    @Test
    public void job43_categoriesFilterTheSellersAndASellerOpensItsPage() {
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.main_action_service_view);
        ServiceMainActivity s = open(ServiceMainActivity.class, next(main, ServiceMainActivity.class));
        // The service home lists every seller before any category is chosen.
        assertTrue(texts(s).containsAll(asList("洁家家政", "优质商家", "快修师傅", "悦来民宿")));
        click(s, R.id.category);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup shows the top groups and, under each, its children each followed by a count of
        // 1; choosing a group cuts the list down to that group's own child.
        assertEquals(asList("全部", "家政维修", "住宿", "保洁", "1", "维修", "1", "民宿", "1"), Start.texts(menu));
        tap(s, menu, "住宿");
        assertEquals(asList("全部", "家政维修", "住宿", "民宿", "1"), Start.texts(menu));
        tap(s, menu, "民宿");
        assertTrue(texts(s).contains("悦来民宿"));
        // After a child category is chosen, sellers outside it leave the list.
        assertFalse(texts(s).contains("洁家家政"));
        // The phone button in the seller's row starts a tel: intent with that seller's number.
        Start.click(s, inRow(s, "悦来民宿", R.id.service_content_phone));
        assertEquals("tel:13900000009", shadowOf(s).getNextStartedActivity().getDataString());
        tap(s, "悦来民宿");
        // Tapping the seller's row opens its company page with bid 109, the same company job46
        // books.
        assertEquals(109, next(s, ServiceCompanyActivity.class).getIntExtra("bid", 0));
    }

    @Test
    public void signingUpAsAMerchantNeedsLogIn() {
        ServiceMainActivity s = open(ServiceMainActivity.class, new Intent());
        click(s, R.id.merchant_free_to_register_layout);
        // Before login the register entry only toasts and starts nothing; after logging in as user
        // 1 it opens the entry screen with module 3.
        assertEquals("请登录!", toast());
        assertNull(shadowOf(s).getNextStartedActivity());
        Start.logIn("1");
        click(s, R.id.merchant_free_to_register_layout);
        assertEquals(3, next(s, EntryActivity.class).getIntExtra("module", 0));
    }

    @Test
    public void job44_aCompanyPageShowsItsDetailsServicesShopAndComments() {
        Start.logIn("1");
        // Built through a controller rather than open so the test can pause and resume this page
        // later.
        ActivityController<ServiceCompanyActivity> page = Robolectric.buildActivity(ServiceCompanyActivity.class, new Intent().putExtra("bid", 107)).setup();
        ServiceCompanyActivity c = page.get();
        Start.settle(c);
        assertTrue(texts(c).containsAll(asList("家庭保洁", "洁家家政", "北京市东城区", "发布时间：2024-01-10", "已有121人游览",
                "日常保洁", "￥ 60.00", "家电清洗", "￥ 120.00", "快修师傅", "评价 4.5分")));
        // The browse count shown on the page and the stores row's browse value agree at 121.
        assertEquals(121, backend.find("stores", "bid", "107").get("browse").getAsInt());
        tap(c, "日常保洁");
        // A service on the company page opens the timed booking screen with that service's id,
        // here 1.
        assertEquals(1, next(c, RegisterActivity.class).getIntExtra("id", 0));
        tap(c, "更多服务 >");
        assertEquals(107, next(c, ServiceSelectActivity.class).getIntExtra("bid", 0));
        tap(c, "快修师傅");
        Intent related = next(c, ServiceCompanyActivity.class);
        assertEquals(108, related.getIntExtra("bid", 0));
        // The related company opens on top; back on this page, the score is still this company's.
        page.pause();
        open(ServiceCompanyActivity.class, related);
        page.resume();
        assertTrue(texts(c).contains("评价 4.5分"));
        RecyclerView shop = c.findViewById(R.id.company_detailed_logo);
        // The first logo in the shop strip opens the shop with store.id 5.
        Start.click(c, shop.getChildAt(0).findViewById(R.id.iv_logo));
        assertEquals(5, next(c, ShopStoreInfoActivity.class).getIntExtra("store.id", 0));
        // The permission is granted before the phone tap, which then starts a tel: intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(c, R.id.service_company_phone);
        assertEquals("tel:010-65550007", shadowOf(c).getNextStartedActivity().getDataString());
        click(c, R.id.service_company_content);
        // The chat intent's URI carries a targetId built from the company's bid 107.
        assertEquals("ps_b107", shadowOf(c).getNextStartedActivity().getData().getQueryParameter("targetId"));
        click(c, R.id.share);
        // Item index 2 of the share dialog picks a share target; the recorded share has the
        // company name as title and its goods count as description.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("洁家家政", ShareAction.SHARED.get(0).getWeb().getTitle());
        assertEquals("共2件商品", ShareAction.SHARED.get(0).getWeb().getDescription());
        ((TabLayout) c.findViewById(R.id.tab_layout)).getTabAt(1).select();
        Start.settle(c);
        assertTrue(texts(c).containsAll(asList("4.5分", "李丽", "师傅来晚了", "打扫得很干净")));
    }

    @Test
    public void chatAndPayOnACompanyPageNeedLogInAndAnUnknownCompanyIsRefused() {
        ServiceCompanyActivity c = company(107);
        click(c, R.id.service_company_content);
        assertEquals("请先登录!", toast());
        // next consumes the gate intent so the following tap's start is checked on its own.
        next(c, GateActivity.class);
        click(c, R.id.service_company_pay);
        assertEquals("请先登录", toast());
        next(c, GateActivity.class);
        Start.logIn("1");
        c = company(999);
        // For an unknown bid the page toasts once and each action button below then starts
        // nothing.
        assertEquals("商家不存在", toast());
        for (int id : new int[]{R.id.service_company_phone, R.id.service_company_more, R.id.service_company_content, R.id.service_company_pay}) {
            click(c, id);
        }
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    @Test
    public void job45_bookATimedServicePricedByItsHour() {
        Start.logIn("1");
        ServiceSelectActivity sel = open(ServiceSelectActivity.class, new Intent().putExtra("bid", 107));
        // Each timed service lists its hour ranges with a price: 60.00 for 08:00-18:00 and 80.00
        // for 18:00-21:00.
        assertTrue(texts(sel).containsAll(asList("日常保洁", "08:00-18:00", " ￥ 60.00", "18:00-21:00", " ￥ 80.00", "家电清洗")));
        Start.click(sel, inRow(sel, "日常保洁", R.id.services_select_btn));
        RegisterActivity reg = open(RegisterActivity.class, next(sel, RegisterActivity.class));
        // Before a time is picked, the booking screen shows the default address and both hour
        // prices.
        assertTrue(texts(reg).containsAll(asList("收货人:小王", "收货地址:北京市东城区东华门街道1号", "日常保洁", " ￥60.00", " ￥80.00", "￥128.50")));
        click(reg, R.id.service_register_tv_address);
        Intent pick = next(reg, AddressSelectActivity.class);
        AddressSelectActivity addresses = open(AddressSelectActivity.class, pick);
        tap(addresses, "王父");
        // Robolectric doesn't route results between activities, so the address screen's result is
        // handed to the booking screen by hand.
        shadowOf(reg).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertTrue(texts(reg).containsAll(asList("收货人:王父", "收货地址:金融街2号")));
        LocalDate day = LocalDate.now().plusDays(1);
        // 19:30 falls inside 18:00-21:00, so the amount becomes 80.00.
        pickTime(reg, day, 19, 30);
        assertTrue(texts(reg).containsAll(asList("预约时间:" + day + " 19:30", "￥80.00")));
        click(reg, R.id.service_register_btn_next);
        Intent pay = next(reg, PayTypeSelectActivity.class);
        // The price extra is a double's string form, 80.0, while the stored money keeps two
        // decimals, 80.00.
        assertEquals("80.0", pay.getStringExtra("price"));
        JsonObject o = backend.find("orders", "order_sn", pay.getStringExtra("order_sn"));
        assertEquals(asList("service", "日常保洁", day + " 19:30", "80.00", "0"), asList(o.get("module").getAsString(),
                o.get("title").getAsString(), o.get("appointment").getAsString(), o.get("money").getAsString(), o.get("status").getAsString()));
        // Address id 2 is the one picked on the address screen, not the default.
        assertEquals(2, o.getAsJsonObject("address").get("id").getAsInt());
    }

    @Test
    public void aTimedBookingNeedsLogInAPricedHourAndNoPastDay() {
        RegisterActivity reg = open(RegisterActivity.class, new Intent().putExtra("id", 1));
        assertEquals("请先登录", toast());
        next(reg, GateActivity.class);
        Start.logIn("1");
        reg = open(RegisterActivity.class, new Intent().putExtra("id", 1));
        int before = orders();
        click(reg, R.id.service_register_btn_next);
        // With no time chosen, the next button only toasts and books nothing.
        assertEquals("请选择预约时间,确定支付金额", toast());
        pickTime(reg, LocalDate.now().plusDays(1), 7, 0);
        // 07:00 is before the first range at 08:00, so no price applies and the total shows 0.00.
        assertEquals("该时段暂不提供服务", toast());
        assertTrue(texts(reg).contains("￥0.00"));
        click(reg, R.id.service_register_btn_next);
        assertEquals("请选择预约时间,确定支付金额", toast());
        // A past day is priced by its hour but refused when booked.
        pickTime(reg, LocalDate.now().minusDays(1), 10, 0);
        assertTrue(texts(reg).contains("￥60.00"));
        click(reg, R.id.service_register_btn_next);
        assertNull(shadowOf(reg).getNextStartedActivity());
        assertEquals(before, orders());
    }

    @Test
    public void job46_bookADayServiceForAChosenDay() {
        Start.logIn("1");
        ServiceCompanyActivity c = company(109);
        // A day-priced service on the company page opens the no-time selection screen rather than
        // the timed booking screen.
        tap(c, "大床房(全天)");
        ServiceSelectNotimeActivity n = open(ServiceSelectNotimeActivity.class, next(c, ServiceSelectNotimeActivity.class));
        LocalDate today = LocalDate.now(), day = today.plusDays(2);
        // The date header starts at today, written as month and day without zero padding.
        assertTrue(texts(n).containsAll(asList("今天" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日",
                "标准间(半天)", "￥ 88.00", "大床房(全天)", "￥ 168.00")));
        pickDay(n, day);
        assertTrue(texts(n).contains("" + day.getMonthValue() + "月" + day.getDayOfMonth() + "日"));
        Start.click(n, inRow(n, "大床房(全天)", R.id.services_select_notime_btn));
        Intent i = next(n, PayActivity.class);
        // The time extra uses unpadded month and day, so month 3 day 5 becomes -3-5, while the
        // stored appointment uses LocalDate's zero-padded form.
        assertEquals(day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth(), i.getStringExtra("time"));
        PayActivity p = open(PayActivity.class, i);
        assertTrue(texts(p).containsAll(asList("大床房(全天)", "168.00", "128.50元")));
        // The quantity field is disabled for a day booking.
        assertFalse(p.findViewById(R.id.service_pay_et_num).isEnabled());
        click(p, R.id.service_pay_btn_next);
        Intent pay = next(p, PayTypeSelectActivity.class);
        // Unlike the timed booking's 80.0, this price extra keeps two decimals.
        assertEquals("168.00", pay.getStringExtra("price"));
        JsonObject o = backend.find("orders", "order_sn", pay.getStringExtra("order_sn"));
        assertEquals(asList("service", "大床房(全天)", day.toString(), "168.00"), asList(o.get("module").getAsString(),
                o.get("title").getAsString(), o.get("appointment").getAsString(), o.get("money").getAsString()));
    }

    @Test
    public void aPastDayIsRefusedForADayService() {
        Start.logIn("1");
        ServiceSelectNotimeActivity n = open(ServiceSelectNotimeActivity.class, new Intent().putExtra("bid", 109));
        pickDay(n, LocalDate.now().minusDays(1));
        assertEquals("请选择今天或以后的日期", toast());
        LocalDate past = LocalDate.now().minusDays(1);
        // PayActivity checks the time extra itself, so a past day passed straight in is refused as
        // well and its next button writes no order.
        PayActivity p = open(PayActivity.class, new Intent().putExtra("id", 5).putExtra("time", past.toString()));
        assertEquals("请选择今天或以后的日期", toast());
        int before = orders();
        click(p, R.id.service_pay_btn_next);
        assertEquals("请选择预约时间,确定支付金额", toast());
        assertEquals(before, orders());
    }
}
