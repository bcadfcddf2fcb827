/*
 * Robolectric tests for paying a service business from its company page. ServiceCompanyActivity's
 * pay button opens PayBusinessActivity, which creates a business order in the backend and passes
 * its order_sn and typed price to PayTypeSelectActivity. setUp resets the backend; each test logs
 * in itself, since one also checks the logged-out balance text.
 */
package com.weltano.platform.common.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.weltano.platform.service.ServiceCompanyActivity;
import com.weltano.unite.service.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Start;

import static backend.Start.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 47: pay a service business a typed amount, from its page, by the balance. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PayBusinessTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Start.host();
        backend.reset();
    }

    /**
     * Start.open takes the intent before the class, the reverse of this helper.
     */
    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Start.open(i, c);
    }

    /**
     * Settling after the click lets the backend reply land before the caller reads views or rows.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Start.settle(a);
    }

    /**
     * Opens business 107's page, taps pay, and builds the screen from the intent that next reads
     * for PayBusinessActivity.
     */
    private static PayBusinessActivity fromCompanyPage() {
        ServiceCompanyActivity c = open(ServiceCompanyActivity.class, new Intent().putExtra("bid", 107));
        click(c, R.id.service_company_pay);
        return open(PayBusinessActivity.class, next(c, PayBusinessActivity.class));
    }

    private static void pay(PayBusinessActivity p, String amount) {
        ((EditText) p.findViewById(R.id.pay_et_num)).setText(amount);
        click(p, R.id.pay_btn_next);
    }

    /**
     * Only orders whose module is "business" are counted, so orders of other modules leave the
     * count unchanged.
     */
    private long businessOrders() {
        long n = 0;
        for (com.google.gson.JsonElement o : backend.table("orders")) {
            n += o.getAsJsonObject().get("module").getAsString().equals("business") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void job47_payABusinessATypedAmountFromTheBalance() {
        Start.logIn("1");
        PayBusinessActivity p = fromCompanyPage();
        assertTrue(Start.texts(p.getWindow().getDecorView()).containsAll(java.util.List.of("家庭保洁", "可用余额：128.50  元")));
        // The price extra keeps the text as typed, "30.5", while the order row stores it with two
        // decimals, "30.50", for business 107.
        pay(p, "30.5");
        Intent i = next(p, PayTypeSelectActivity.class);
        assertEquals("30.5", i.getStringExtra("price"));
        JsonObject o = backend.find("orders", "order_sn", i.getStringExtra("order_sn"));
        assertEquals("30.50", o.get("money").getAsString());
        assertEquals(107, o.get("bid").getAsInt());
        PayTypeSelectActivity t = open(PayTypeSelectActivity.class, i);
        click(t, R.id.balance_pay_panel);
        click(t, R.id.next_button);
        // The password field is the second child of the popup's layout; no confirm tap follows the
        // typed text.
        LinearLayout pop = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.getChildAt(1)).setText("666888");
        // At most 50 settles, stopping once the pay screen finishes, since the balance reply
        // arrives asynchronously.
        for (int n = 0; n < 50 && !t.isFinishing(); n++) {
            Start.settle(t);
        }
        next(t, PayResultActivity.class);
        assertEquals(1, o.get("pay_status").getAsInt());
        // The balance of 128.50 minus 30.50 leaves 98.00, and the bill records the payment as
        // -30.50.
        assertEquals("98.00", backend.find("users", "id", "1").get("money").getAsString());
        assertEquals("-30.50", backend.find("bills", "order_sn", o.get("order_sn").getAsString()).get("price").getAsString());
    }

    @Test
    public void anEmptyOrOverPreciseAmountIsRefusedAndTheBalanceNeedsLogIn() {
        Start.logIn("1");
        PayBusinessActivity p = fromCompanyPage();
        // An empty amount and one with three decimals both toast 失败 and start nothing, so no
        // business order is created.
        for (String amount : new String[]{"", "1.234"}) {
            pay(p, amount);
            assertEquals("失败", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(p).getNextStartedActivity());
        }
        assertEquals(0, businessOrders());
        // Logging in with "" logs out; this time bid comes as a string extra, and the balance line
        // shows 获取失败.
        Start.logIn("");
        p = open(PayBusinessActivity.class, new Intent().putExtra("bid", "107"));
        assertTrue(Start.texts(p.getWindow().getDecorView()).contains("可用余额：获取失败"));
    }
}
