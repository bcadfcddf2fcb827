/*
 * Drives the account-safety and settings screens under Robolectric against the local Backend,
 * which is reset before each test while user 1 is logged in. from() taps a row of the safety
 * screen and opens the screen it starts. sendAndTypeCode() asks for an SMS code and types in the
 * code the backend stored in sms_codes for that phone and purpose. The slow replies are waited out
 * by say(), which settles until a toast appears, and by until(), which settles until a condition
 * holds. Checks compare toasts, field texts, toolbar titles, finishing state and the changed rows
 * in users, certifications and bank_cards. Bank-card pages are fetched or posted over HTTP with
 * page().
 */
package com.weltano.platform.member.system;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.dortatix.library.utils.GeneralPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weltano.platform.common.WebViewJS;
import com.weltano.platform.main.Gate;
import com.weltano.platform.main.GateActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.main.GateLoginFragment;
import com.weltano.platform.main.MainActivity;
import com.weltano.unite.service.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Start;

import static backend.Start.click;
import static backend.Start.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 57-62: login and pay passwords, the bound phone, real-name certification, bank cards, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Reset in setUp, so the passwords, phone numbers and codes the assertions expect, such as
     * login password 123456 and pay password 666888, hold at the start of every test.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Start.host();
        backend.reset();
        logIn("1");
    }

    /** Stores the account as the app does after log-in. */
    private void logIn(String uid) {
        // The user row must exist: the stored account copies its uid and username, which is the
        // bound phone. Screens that prefill the phone read it from here.
        JsonObject u = backend.find("users", "id", uid);
        Gate g = new Gate();
        g.uid = uid;
        g.userName = u.get("username").getAsString();
        // The JSON of a Gate is saved under pfs_user_info, the preference that GateHelper reads
        // back, as shown by job59's final check.
        GeneralPreferencesUtil.setSharedPreference(RuntimeEnvironment.getApplication(), "pfs_user_info", new Gson().toJson(g));
    }

    private static <T extends Activity> T open(Class<T> c) {
        // Opens the screen with no extras. Some screens then act differently from when they are
        // reached through the safety screen, as the title checks in the later tests show.
        return Start.open(new Intent(RuntimeEnvironment.getApplication(), c), c);
    }

    /** Clicks a row of the account safety screen and opens the screen it starts. */
    private static <T extends Activity> T from(AccountSafeActivity safe, int row, Class<T> c) {
        // Tapping the row only starts an intent. next() takes that intent from the shadow, and the
        // intent is then opened as a real activity.
        click(safe, safe.findViewById(row));
        return Start.open(next(safe, c), c);
    }

    /** Settles until the condition holds (the stand-in may answer slowly). */
    private static void until(Activity a, BooleanSupplier done) {
        // The loop stops after at most 40 settles, so a condition that never holds ends in the
        // caller's assertion failing instead of a hang.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            Start.settle(a);
        }
    }

    /** Clicks and waits for the toast that the click's reply shows (the stand-in may answer slowly). */
    private static String say(Activity a, View v) {
        // Clears old toasts first. Without this, a toast from an earlier step would end the wait
        // at once and be returned as this click's reply.
        ShadowToast.reset();
        v.performClick();
        // The loop waits for the first toast, giving up after 40 settles, in which case the latest
        // toast may be null.
        for (int i = 0; i < 40 && ShadowToast.shownToastCount() == 0; i++) {
            Start.settle(a);
        }
        // One more settle after the toast lets the rest of the reply's work run, such as finishing
        // the screen, before callers assert on it.
        Start.settle(a);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The code the stand-in issued for the phone and purpose. */
    private String code(String mobile, String type) {
        // Rows are scanned in table order, and the first row matching both phone and purpose gives
        // the code. Null means that no code was issued.
        for (com.google.gson.JsonElement e : backend.table("sms_codes")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("mobile").getAsString().equals(mobile) && o.get("type").getAsString().equals(type)) {
                return o.get("code").getAsString();
            }
        }
        return null;
    }

    private JsonObject user(String id) {
        return backend.find("users", "id", id);
    }

    /** Asks for a code on the screen and types the one the stand-in issued. */
    private void sendAndTypeCode(Activity a, String mobile, String type) {
        // The purpose values the tests pass are 1 for certification, 2 for the login password, 3
        // for the pay password, 4 for the new phone and 5 for the old phone. A code of the wrong
        // purpose is refused, as the later tests check.
        assertEquals("短信发送成功!", say(a, a.findViewById(R.id.get_code_view)));
        // Typing the code straight into the field skips waiting for an SMS, since the code is read
        // from the backend's table.
        type(a, R.id.edit_code_view, code(mobile, type));
    }

    /** Types the digits into the pay password pad that is showing, and returns the pad. */
    private static PopupWindow pad(String digits) {
        // The pad must be the latest popup to open and must still be showing. Child 1 of its
        // content view is the hidden field that takes the digits.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ((EditText) ((ViewGroup) pop.getContentView()).getChildAt(1)).setText(digits);
        return pop;
    }

    private static String page(String url, String form) throws Exception {
        // A null form makes a plain GET request.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            // Turning on output and writing the body makes HttpURLConnection send a POST. The
            // URL-encoded form goes as UTF-8 bytes.
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream sends the request and reads the reply, and the stream is closed
        // afterwards.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static WebView web(Activity a) {
        // The web view id comes from the library's R, because the screens use the library's web
        // layout.
        return (WebView) a.findViewById(com.dortatix.library.R.id.web_view);
    }

    @Test
    public void job57_changeTheLoginPassword() {
        // Reached from the safety screen, the login-password screen shows the change title. Its
        // phone field is filled with the bound phone and disabled.
        ChangeLoginPasswordActivity a = from(open(AccountSafeActivity.class), R.id.user_center_item01, ChangeLoginPasswordActivity.class);
        assertEquals("修改登录密码", a.getToolbarTitleView().getText().toString());
        assertEquals("13800000001", text(a, R.id.edit_phone_view));
        assertFalse(a.findViewById(R.id.edit_phone_view).isEnabled());
        sendAndTypeCode(a, "13800000001", "2");
        // After a code is sent, the button shows a countdown, so the text ends with the resend
        // wording.
        assertTrue(text(a, R.id.get_code_view).endsWith("秒后重新发送"));
        type(a, R.id.edit_pwd_view, "newpw1");
        assertEquals("修改成功!", say(a, a.findViewById(R.id.submit_but)));
        assertTrue(a.isFinishing());
        // The new password is stored in the users table only after the success reply.
        assertEquals("newpw1", user("1").get("password").getAsString());
    }

    @Test
    public void job58_changeThePayPassword() {
        ChangePayPasswordActivity a = from(open(AccountSafeActivity.class), R.id.user_center_item02, ChangePayPasswordActivity.class);
        assertEquals("13800000001", text(a, R.id.edit_phone_view));
        sendAndTypeCode(a, "13800000001", "3");
        // Tapping the password field opens the digit pad instead of a keyboard. Typing six digits
        // closes the pad and copies them into the field.
        click(a, a.findViewById(R.id.edit_pwd_view));
        assertFalse(pad("654321").isShowing());
        assertEquals("654321", text(a, R.id.edit_pwd_view));
        assertEquals("修改成功!", say(a, a.findViewById(R.id.submit_but)));
        assertTrue(a.isFinishing());
        assertEquals("654321", user("1").get("pay_password").getAsString());
        // The login password stays 123456, so only the pay password changed.
        assertEquals("123456", user("1").get("password").getAsString());
    }

    @Test
    public void job59_changeTheBoundPhoneAndLogInAgain() {
        AccountSafeActivity safe = open(AccountSafeActivity.class);
        // The phone row shows the bound number next to its label.
        assertEquals("[绑定手机, 13800000001]", Start.texts(safe.findViewById(R.id.user_center_item03)).toString());
        BindPhoneNumberActivity a = from(safe, R.id.user_center_item03, BindPhoneNumberActivity.class);
        assertEquals("验证原手机", a.getToolbarTitleView().getText().toString());
        // The first step checks the old phone with a purpose-5 code. A successful submit switches
        // the screen to the new-phone step in place.
        sendAndTypeCode(a, "13800000001", "5");
        click(a, a.findViewById(R.id.submit_but));
        // The switch happens when the reply arrives, so the test waits for the phone field to
        // become editable.
        until(a, () -> a.findViewById(R.id.edit_phone_view).isEnabled());
        assertEquals("绑定新手机", a.getToolbarTitleView().getText().toString());
        assertEquals("提交", text(a, R.id.submit_but));
        assertTrue(a.findViewById(R.id.edit_phone_view).isEnabled());
        type(a, R.id.edit_phone_view, "13900000077");
        sendAndTypeCode(a, "13900000077", "4");
        assertEquals("绑定成功!", say(a, a.findViewById(R.id.submit_but)));
        assertTrue(a.isFinishing());
        assertEquals("13900000077", user("1").get("username").getAsString());
        // A successful bind ends the screen and starts the login screen. The test then logs in
        // with the new phone and the unchanged password 123456.
        GateActivity g = Start.open(next(a, GateActivity.class), GateActivity.class);
        View v = g.getSupportFragmentManager().findFragmentByTag(GateLoginFragment.class.getSimpleName()).getView();
        ((EditText) v.findViewById(R.id.edit_user_name_view)).setText("13900000077");
        ((EditText) v.findViewById(R.id.edit_pwd_view)).setText("123456");
        click(g, v.findViewById(R.id.action_submit_but));
        until(g, g::isFinishing);
        assertTrue(g.isFinishing());
        // The stored account now carries the new phone as userName, as saved by the login flow.
        assertEquals("13900000077", GateHelper.getUserInfo(g).userName);
    }

    @Test
    public void job60_realNameCertification() {
        AccountSafeActivity safe = open(AccountSafeActivity.class);
        // The certification row becomes clickable only once the status reply has loaded, so the
        // test waits for that before tapping.
        until(safe, () -> safe.findViewById(R.id.user_auth).isClickable());
        assertEquals("[实名认证, 未认证]", Start.texts(safe.findViewById(R.id.user_auth)).toString());
        CertificationActivity a = from(safe, R.id.user_auth, CertificationActivity.class);
        type(a, R.id.edit_user_name_view, "王小明");
        // An 18-digit ID ending in X is accepted here, unlike the 10-digit ID refused in
        // certificationChecksTheFormAndTheCode.
        type(a, R.id.edit_user_idcard_view, "11010119900307451X");
        type(a, R.id.edit_phone_view, "13800000001");
        sendAndTypeCode(a, "13800000001", "1");
        assertEquals("实名认证成功!", say(a, a.findViewById(R.id.action_submit_but)));
        assertEquals("王小明", backend.find("certifications", "uid", "1").get("realname").getAsString());
        // A new safety screen is opened so the status is read from the server again, not from the
        // old screen's view.
        AccountSafeActivity again = open(AccountSafeActivity.class);
        until(again, () -> again.findViewById(R.id.user_auth).isClickable());
        assertEquals("[实名认证, 已认证]", Start.texts(again.findViewById(R.id.user_auth)).toString());
        a = from(again, R.id.user_auth, CertificationActivity.class);
        // With the user certified, the screen shows the stored ID, the name field is locked, and
        // submit is hidden.
        assertEquals("11010119900307451X", text(a, R.id.edit_user_idcard_view));
        assertFalse(a.findViewById(R.id.edit_user_name_view).isEnabled());
        assertFalse(a.findViewById(R.id.action_submit_but).isShown());
    }

    @Test
    public void job61_bankCards() throws Exception {
        // User 2 already has a card and a real name, so the list shows a card and the bind page is
        // filled in.
        logIn("2");
        BankCardActivity list = from(open(AccountSafeActivity.class), R.id.bank_card, BankCardActivity.class);
        String url = shadowOf(web(list)).getLastLoadedUrl();
        assertEquals(backend.url() + "/app/page/my_bank_list?uid=2", url);
        assertTrue(page(url, null).contains("招商银行 **** 5678"));
        // The toolbar's single-text menu item opens the bind screen for a result.
        shadowOf(list).clickMenuItem(R.id.menu_single_text);
        Intent toBind = next(list, BankCardBindActivity.class);
        BankCardBindActivity bind = Start.open(toBind, BankCardBindActivity.class);
        assertEquals("添加银行卡", bind.getToolbarTitleView().getText().toString());
        url = shadowOf(web(bind)).getLastLoadedUrl();
        assertTrue(page(url, null).contains("持卡人：李丽"));
        // The page's form posts the card; its reply calls the bridge's Smrz(0).
        String reply = page(url.replaceFirst("\\?.*", ""), "uid=2&bank=%E5%B7%A5%E8%A1%8C&card_no=6222020200112233445");
        assertTrue(reply.contains("android.Smrz(0)"));
        ((WebViewJS) shadowOf(web(bind)).getJavascriptInterface("android")).Smrz(0);
        assertTrue(bind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // Back on the list, its page is loaded again and shows the new card.
        shadowOf(list).receiveResult(toBind, shadowOf(bind).getResultCode(), null);
        assertEquals(1, shadowOf(web(list)).getReloadInvocations());
        assertTrue(page(shadowOf(web(list)).getLastLoadedUrl(), null).contains("工行 **** 3445"));
    }

    @Test
    public void bankCardBindingAsksAnUncertifiedUserToCertifyFirst() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BankCardBindActivity.class)
                .putExtra("url", backend.url() + "/app/page/bind_bank_card?uid=1").putExtra("title", "添加银行卡");
        BankCardBindActivity bind = Start.open(i, BankCardBindActivity.class);
        // User 1 is not certified, so the bind page asks the bridge for Smrz(1) instead of showing
        // the form.
        assertTrue(page(shadowOf(web(bind)).getLastLoadedUrl(), null).contains("android.Smrz(1)"));
        ((WebViewJS) shadowOf(web(bind)).getJavascriptInterface("android")).Smrz(1);
        // Smrz(1) opens certification with real_status "2" and leaves the bind screen open. The
        // card count stays at the single existing card.
        assertEquals("2", next(bind, CertificationActivity.class).getStringExtra("real_status"));
        assertFalse(bind.isFinishing());
        assertEquals(1, backend.table("bank_cards").size());
    }

    @Test
    public void job62_settings() throws Exception {
        // 2048 bytes are written into the cache directory, so the size line reads 2048 / 1024 =
        // 2.00KB.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.tmp");
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity a = open(SettingActivity.class);
        // The hot line comes from the settings reply, so a non-empty hot line shows that the reply
        // has been applied.
        until(a, () -> text(a, R.id.hot_line_view).length() > 0);
        assertEquals("2.00KB", text(a, R.id.cache_count_view));
        click(a, a.findViewById(R.id.clear_cache_layout));
        // Clearing deletes the cache file and resets the size line.
        assertEquals("0", text(a, R.id.cache_count_view));
        assertFalse(cached.exists());

        Switch push = (Switch) a.findViewById(R.id.push_switch);
        assertTrue(push.isChecked());
        // The switch starts on, because open_push is on for user 1. Toggling it sends the change,
        // and the toast and the stored 0 confirm it.
        assertEquals("已关闭推送服务", say(a, push));
        assertEquals(0, user("1").get("open_push").getAsInt());

        assertEquals("400-800-1234", text(a, R.id.hot_line_view));
        click(a, a.findViewById(R.id.hot_line_view));
        // Tapping the hot line starts a dial intent with a tel: URI of the shown number. It does
        // not place a call.
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());

        assertEquals("1.0", text(a, R.id.tv_version_name));
        click(a, a.findViewById(R.id.check_version_layout));
        // With the backend's version entry unchanged, the check finds nothing newer and shows no
        // dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Raising the version code in the backend's version entry to "2" makes the next check
        // report an update in a dialog.
        backend.db.getAsJsonObject("version").addProperty("code", "2");
        click(a, a.findViewById(R.id.check_version_layout));
        until(a, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("检测到新版本", shadowOf(dialog).getTitle().toString());

        click(a, a.findViewById(R.id.logout_button));
        // Logging out clears the stored account, finishes settings and starts the main screen,
        // which next() requires.
        assertFalse(GateHelper.isLogin(a));
        assertTrue(a.isFinishing());
        next(a, MainActivity.class);
    }

    @Test
    public void settingsShowThePushStateTheServerHolds() {
        // The setting is turned off on the server before the screen opens, so the switch must
        // follow the server's value and not a default.
        user("1").addProperty("open_push", 0);
        SettingActivity a = open(SettingActivity.class);
        until(a, () -> text(a, R.id.hot_line_view).length() > 0);
        Switch push = (Switch) a.findViewById(R.id.push_switch);
        assertFalse(push.isChecked());
        assertEquals("已开启推送服务", say(a, push));
        assertEquals(1, user("1").get("open_push").getAsInt());
    }

    @Test
    public void passwordChangesNeedEveryFieldAndTheRightCode() {
        ChangeLoginPasswordActivity a = open(ChangeLoginPasswordActivity.class);
        // Opened directly, with no account data passed in, the screen is in its recovery mode: it
        // has the recovery title and an empty phone field that can be edited.
        assertEquals("找回登录密码", a.getToolbarTitleView().getText().toString());
        // The checks run in order. An empty phone is refused first, then a 7-digit number, and
        // only then does submit ask for the missing code and password.
        assertEquals("请输入手机号!", say(a, a.findViewById(R.id.get_code_view)));
        type(a, R.id.edit_phone_view, "1380000");
        assertEquals("输入的电话号码不正确!", say(a, a.findViewById(R.id.get_code_view)));
        type(a, R.id.edit_phone_view, "13800000001");
        assertEquals("请填写所有信息", say(a, a.findViewById(R.id.submit_but)));
        sendAndTypeCode(a, "13800000001", "2");
        // The typed code is made to differ from the issued one: if the issued code were 000000 the
        // test types 111111, and otherwise it types 000000.
        type(a, R.id.edit_code_view, "000000".equals(code("13800000001", "2")) ? "111111" : "000000");
        type(a, R.id.edit_pwd_view, "newpw1");
        assertEquals("验证码错误", say(a, a.findViewById(R.id.submit_but)));
        assertFalse(a.isFinishing());
        // The refused change leaves the screen open and the stored password unchanged.
        assertEquals("123456", user("1").get("password").getAsString());

        // No pay password is taken until six digits are typed into the pad.
        ChangePayPasswordActivity p = open(ChangePayPasswordActivity.class);
        sendAndTypeCode(p, "13800000001", "3");
        // The code is typed but the pad has had no digits, so submit reports missing fields.
        assertEquals("请填写所有信息", say(p, p.findViewById(R.id.submit_but)));
        // A code for the login password does not change the pay password.
        type(p, R.id.edit_code_view, code("13800000001", "2"));
        click(p, p.findViewById(R.id.edit_pwd_view));
        pad("111222");
        assertEquals("验证码错误", say(p, p.findViewById(R.id.submit_but)));
        assertEquals("666888", user("1").get("pay_password").getAsString());
    }

    @Test
    public void changingThePhoneNeedsTheCodesAndAFreeNumber() {
        BindPhoneNumberActivity a = open(BindPhoneNumberActivity.class);
        // With no code typed, submit asks for one. A code typed by hand that was never issued is
        // refused, and the screen stays on the old-phone step.
        assertEquals("请输入验证码!", say(a, a.findViewById(R.id.submit_but)));
        type(a, R.id.edit_code_view, "12345");
        assertEquals("验证码错误", say(a, a.findViewById(R.id.submit_but)));
        assertEquals("验证原手机", a.getToolbarTitleView().getText().toString());
        sendAndTypeCode(a, "13800000001", "5");
        click(a, a.findViewById(R.id.submit_but));
        until(a, () -> a.findViewById(R.id.edit_phone_view).isEnabled());
        // In the new-phone step, submitting an empty phone is refused before any code is checked.
        assertEquals("请输入所有内容!", say(a, a.findViewById(R.id.submit_but)));
        type(a, R.id.edit_phone_view, "13800000002");
        sendAndTypeCode(a, "13800000002", "4");
        // 13800000002 is already some user's phone, so even a valid purpose-4 code cannot bind it,
        // and user 1 keeps 13800000001.
        assertEquals("该手机号已注册", say(a, a.findViewById(R.id.submit_but)));
        assertFalse(a.isFinishing());
        assertEquals("13800000001", user("1").get("username").getAsString());
    }

    @Test
    public void certificationChecksTheFormAndTheCode() {
        CertificationActivity a = Start.open(new Intent(RuntimeEnvironment.getApplication(), CertificationActivity.class)
                .putExtra("real_status", "0"), CertificationActivity.class);
        assertEquals("请输入姓名!", say(a, a.findViewById(R.id.action_submit_but)));
        type(a, R.id.edit_user_name_view, "王小明");
        type(a, R.id.edit_user_idcard_view, "1101011990");
        type(a, R.id.edit_code_view, "123456");
        // The name is checked first, then the ID format (a 10-digit number fails), and only then
        // the code.
        assertEquals("请输入正确的身份证号码!", say(a, a.findViewById(R.id.action_submit_but)));
        type(a, R.id.edit_user_idcard_view, "110101199003074514");
        assertEquals("验证码错误", say(a, a.findViewById(R.id.action_submit_but)));
        // A code sent to another phone does not certify the account.
        type(a, R.id.edit_phone_view, "13900000066");
        // The code is valid, but for a phone other than the bound one, and it is refused. No
        // certification row is written for user 1.
        sendAndTypeCode(a, "13900000066", "1");
        assertEquals("验证码错误", say(a, a.findViewById(R.id.action_submit_but)));
        assertNull(backend.find("certifications", "uid", "1"));
        // A screen opened without a status shows nothing to fill in.
        a = open(CertificationActivity.class);
        // Without real_status the screen toasts an error and hides submit.
        assertEquals("实名认证数据获取错误,请重试！", toast());
        assertFalse(a.findViewById(R.id.action_submit_but).isShown());
    }
}
