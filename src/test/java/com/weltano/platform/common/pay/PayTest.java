/*
 * Robolectric tests for PayTypeSelectActivity paying the unpaid order SN by balance, Alipay or
 * WeChat, and for PayResultActivity's back key. Each test resets the backend and logs user 1 in;
 * payScreen opens the pay screen with the order_sn and price extras. Payment replies and SDK
 * answers arrive on other threads, so await and toast settle repeatedly until a condition holds.
 * assertPaidAndShown waits for the screen to finish, then checks that it started PayResultActivity
 * and that the order row holds status 1 and the expected pay_type.
 */
package com.weltano.platform.common.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.weltano.platform.main.MainActivity;
import com.weltano.platform.member.MemberHomeFragment;
import com.weltano.unite.service.platform.R;
import com.weltano.unite.service.platform.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 20-21: pay an order by balance, Alipay or WeChat; the pay result and back to Mine. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /** The seeded unpaid order of user 1: 保温杯 ×1 plus freight. */
    private static final String SN = "P202405011200001";

    /**
     * Static so the static helpers can read it; setUp replaces it before each test.
     */
    private static Backend backend;

    @Before
    public void setUp() {
        backend = Start.host();
        backend.reset();
        Start.logIn("1");
    }

    /** The pay screen as the cart's confirm screen opens it. */
    private static PayTypeSelectActivity payScreen(String sn, String price) {
        // The intent carries the same order_sn and price extras that the cart's confirm screen
        // sends.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayTypeSelectActivity.class)
                .putExtra("order_sn", sn).putExtra("price", price);
        PayTypeSelectActivity a = Robolectric.buildActivity(PayTypeSelectActivity.class, i).setup().get();
        Start.settle(a);
        return a;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Start.settle(a);
    }

    /** Chooses the balance, confirms and types the pay password into the popup. */
    private static void payByBalance(PayTypeSelectActivity a, String pwd) {
        click(a, R.id.balance_pay_panel);
        click(a, R.id.next_button);
        // The password field is the second child of the popup's layout. No confirm tap follows, so
        // the test relies on the popup acting on the typed password itself.
        LinearLayout pop = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.getChildAt(1)).setText(pwd);
        Start.settle(a);
    }

    private static JsonObject order() {
        return backend.find("orders", "pay_sn", SN);
    }

    private static String money() {
        return backend.find("users", "id", "1").get("money").getAsString();
    }

    /** Settles until the condition holds (replies and SDK answers land on other threads). */
    private static void await(Activity a, BooleanSupplier done) {
        // At most 100 settles, so a condition that never holds ends the wait and the following
        // assertion fails instead of the test hanging.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Start.settle(a);
        }
    }

    /** The next toast the screen shows. */
    private static String toast(Activity a) {
        await(a, () -> ShadowToast.getTextOfLatestToast() != null);
        String t = ShadowToast.getTextOfLatestToast();
        // Resetting after the read makes the next call wait for a fresh toast rather than return
        // this one again.
        ShadowToast.reset();
        return t;
    }

    private static void assertPaidAndShown(Activity a, int payType) {
        await(a, a::isFinishing);
        // The latest toast serves as the failure message, so a failed payment shows why it
        // stopped.
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), PayResultActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, order().get("status").getAsInt());
        assertEquals(payType, order().get("pay_type").getAsInt());
    }

    @Test
    public void job20_payByBalanceWithThePayPassword() {
        PayTypeSelectActivity a = payScreen(SN, "67.00");
        assertTrue(Start.texts(a.getWindow().getDecorView()).contains("67.00"));
        payByBalance(a, "666888");
        // pay_type 3 is expected for balance, and 2 for WeChat further down.
        assertPaidAndShown(a, 3);
        // 128.50 minus 67.00 leaves 61.50, and the bill records -67.00 against the order.
        assertEquals("61.50", money());
        assertEquals("-67.00", backend.find("bills", "order_sn", SN).get("price").getAsString());
    }

    @Test
    public void balanceRefusesAWrongPasswordALowBalanceAndAPaidOrder() {
        PayTypeSelectActivity a = payScreen(SN, "67.00");
        payByBalance(a, "123456");
        assertEquals("支付密码错误", toast(a));
        // Lowering the balance to 60.00, below the 67.00 price, gives 余额不足; nothing is paid and
        // the balance stays at 60.00.
        backend.find("users", "id", "1").addProperty("money", "60.00");
        payByBalance(a, "666888");
        assertEquals("余额不足", toast(a));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, order().get("pay_status").getAsInt());
        assertEquals("60.00", money());
        // Once the order is marked paid, a fresh pay screen refuses it.
        order().addProperty("pay_status", 1);
        payByBalance(a = payScreen(SN, "67.00"), "666888");
        assertEquals("订单不存在或已支付", toast(a));
    }

    @Test
    public void job20_alipayAnswersUnpaid() {
        PayTypeSelectActivity a = payScreen(SN, "67.00");
        // Tapping next without choosing a panel pays by Alipay here. Its SDK answers with an error
        // code, so nothing starts and the order stays unpaid.
        click(a, R.id.next_button);
        assertTrue(toast(a).startsWith("支付宝返回错误码"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, order().get("pay_status").getAsInt());
    }

    @Test
    public void job20_weChatPaysOnlyOnceThePaymentIsMade() {
        PayTypeSelectActivity a = payScreen(SN, "67.00");
        click(a, R.id.wx_pay_panel);
        click(a, R.id.next_button);
        assertEquals("wx0000000000000000", WeChatPay.APP_ID);
        assertNull(shadowOf(a).getNextStartedActivity());
        // WeChat reports to the app's WXPayEntryActivity: a failure, then a success the server has not seen paid.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = -1;
        entry.onResp(resp);
        assertEquals("微信支付失败:-1", toast(a));
        resp.errCode = 0;
        entry.onResp(resp);
        assertEquals("订单未支付", toast(a));
        assertNull(shadowOf(a).getNextStartedActivity());
        // WeChat's server marks the payment made (billing stays unpaid outside tests).
        order().addProperty("pay_status", 1);
        order().addProperty("status", 1);
        order().addProperty("pay_type", 2);
        entry.onResp(resp);
        assertPaidAndShown(a, 2);
    }

    @Test
    public void job21_payResultGoesBackToMine() {
        // MainActivity is built first so the back intent can be delivered to it through newIntent.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        PayResultActivity a = Robolectric.buildActivity(PayResultActivity.class).setup().get();
        assertTrue(Start.texts(a.getWindow().getDecorView()).containsAll(java.util.List.of("支付结果", "支付成功")));
        // The back key starts MainActivity with action TO_MEMBER; delivering that intent checks
        // the mine button and shows MemberHomeFragment.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(MainActivity.TO_MEMBER, back.getAction());
        home.newIntent(back);
        Start.settle(home.get());
        assertEquals(R.id.mine, ((RadioGroup) home.get().findViewById(R.id.navigation)).getCheckedRadioButtonId());
        assertTrue(home.get().getSupportFragmentManager().findFragmentByTag(MemberHomeFragment.class.getSimpleName()).isVisible());
    }
}
