/*
 * Drives the cart tab of MainActivity and the cart confirm screen under Robolectric. It checks
 * both what the screens show and what lands in the backend's carts, orders, coupons and addresses
 * tables. Each test logs a user in through Start, opens the cart tab with cartTab, finds rows by
 * goods name through row and withText, and taps through Start.click. Screens the app starts are
 * read back with Start.next and, where the test goes on into them, built from that Intent. Results
 * are confirmed against the backend through cartRow and backend.find.
 */
package com.weltano.platform.main;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weltano.platform.common.AddressNewUpdateActivity;
import com.weltano.platform.common.AddressSelectActivity;
import com.weltano.platform.common.pay.PayTypeSelectActivity;
import com.weltano.platform.orderdelivery.RestaurantActivity;
import com.weltano.platform.shopping.CommodityActivity;
import com.weltano.platform.shopping.ShopStoreInfoActivity;
import com.weltano.unite.service.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.Start;

import static backend.Start.click;
import static backend.Start.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18-19: manage the cart, confirm a cart order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CartTest {

    /**
     * Handle from Start.host(); tests also edit its tables directly to set up cases, such as a
     * cart row removed elsewhere while the screen is open.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Start.host();
        // Called before each test, because tests delete cart, address and coupon rows that later
        // tests expect to find (for example the addresses job19 picks from).
        backend.reset();
    }

    /** The home screen with its cart tab tapped. */
    private static MainActivity cartTab() {
        // The h1200dp qualifier on the class gives a tall screen, so the RecyclerView lays out
        // more cart rows as real views for withText and row to reach.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Start.settle(main);
        click(main, main.findViewById(R.id.cart));
        return main;
    }

    private static View cartView(MainActivity main) {
        // Finds the fragment by its simple class name used as tag; for a logged-out user no such
        // fragment is added (see emptyCartAndLoggedOut), so the getView call would throw there.
        return main.getSupportFragmentManager().findFragmentByTag(ShoppingCartFragment.class.getSimpleName()).getView();
    }

    private static List<String> texts(View v) {
        return Start.texts(v);
    }

    /** The first view with the id whose text is the given one, searched under root. */
    private static View withText(View root, int id, String text) {
        // Pre-order depth-first search: the root is tested before its children, so the first match
        // in layout order wins. Any view carrying the id must be a TextView, or the cast throws
        // ClassCastException. Returns null when nothing matches.
        if (root.getId() == id && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), id, text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The cart row (swipe layout) of the goods with the name. */
    private static View row(View root, String name) {
        View v = withText(root, R.id.tv_cart_goods_name, name);
        // Climbs parents from the name text to the enclosing cart_goods_layout, so later
        // findViewById calls stay inside that one row. If no row shows the name, withText returned
        // null and v.getId() throws NullPointerException.
        while (v.getId() != R.id.cart_goods_layout) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void swipeLeft(View v) {
        // Eleven events share one down time t and are stamped 20 ms apart (0 to 200 ms); the first
        // is DOWN, the last UP and the nine between are MOVE.
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // x starts 10 px inside the right edge and falls by width/12 per step. For a 1200-px
            // row it runs 1190, 1090, … 190, all at mid height.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, v.getWidth() - 10 - i * v.getWidth() / 12f, y, 0));
        }
    }

    private JsonObject cartRow(int id) {
        // Matches the carts row by id as a string and returns null once the row is gone, which the
        // delete assertions rely on.
        return backend.find("carts", "id", String.valueOf(id));
    }

    @Test
    public void job18_changeQuantitySwipeDeleteAndOpenGoodsAndStore() {
        Start.logIn("1");
        // Adds cart row 9 for user 1 (type 2, store 1, goods 16, amount 1) before the tab opens,
        // so the list the tab loads includes it.
        backend.table("carts").add(new Gson().fromJson("{id:9,uid:1,type:2,store_id:1,goods_id:16,amount:1,attr_name:''}", JsonObject.class));
        MainActivity main = cartTab();
        View v = cartView(main);
        // Passing the text list as the message prints every shown string when the check fails.
        assertTrue(texts(v).toString(), texts(v).containsAll(List.of("优品生活馆", "保温杯", "500ml 黑色", "￥59.00", "2", "数码小铺", "数据线")));
        // 保温杯 starts at amount 2: plus writes 3 to cart row 1 and to the count label, and minus
        // brings it back to 2.
        click(main, row(v, "保温杯").findViewById(R.id.iv_add_goods_num));
        assertEquals(3, cartRow(1).get("amount").getAsInt());
        assertEquals("3", ((TextView) row(v, "保温杯").findViewById(R.id.tv_goods_num)).getText().toString());
        click(main, row(v, "保温杯").findViewById(R.id.iv_del_goods_num));
        assertEquals(2, cartRow(1).get("amount").getAsInt());
        // Ticking the row makes the total count only checked goods: 2 × ￥59.00 = 118.00.
        click(main, row(v, "保温杯").findViewById(R.id.cart_goods_check));
        assertEquals("118.00", ((TextView) v.findViewById(R.id.tv_cart_check_price)).getText().toString());
        // Swipe the towel's row open and tap its delete button.
        View towel = row(v, "纯棉毛巾");
        swipeLeft(towel);
        // The row's first child is the sliding content; a negative left edge shows the swipe moved
        // it and uncovered the delete button.
        assertTrue(((ViewGroup) towel).getChildAt(0).getLeft() < 0);
        click(main, towel.findViewById(R.id.tv_del));
        // Delete removes cart row 2 on the server and drops the row from the list.
        assertNull(cartRow(2));
        assertFalse(texts(v).contains("纯棉毛巾"));
        // The goods picture opens CommodityActivity with goods.id. A store name opens
        // ShopStoreInfoActivity with store.id or RestaurantActivity with bid, depending on the
        // store: 6 for 数码小铺, 101 for 老街面馆.
        click(main, row(v, "保温杯").findViewById(R.id.iv_cart_goods_pic));
        assertEquals(1, next(main, CommodityActivity.class).getIntExtra("goods.id", 0));
        click(main, withText(v, R.id.tv_cart_store_name, "数码小铺"));
        assertEquals(6, next(main, ShopStoreInfoActivity.class).getIntExtra("store.id", 0));
        click(main, withText(v, R.id.tv_cart_store_name, "老街面馆"));
        assertEquals(101, next(main, RestaurantActivity.class).getIntExtra("bid", 0));
    }

    @Test
    public void quantityStaysAtLeastOneAndServerRefusalsShow() {
        Start.logIn("1");
        MainActivity main = cartTab();
        View v = cartView(main);
        // The towel's amount is already 1, so minus is refused with a toast and cart row 2 keeps
        // amount 1.
        click(main, row(v, "纯棉毛巾").findViewById(R.id.iv_del_goods_num));
        assertEquals("商品数量最低为1", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cartRow(2).get("amount").getAsInt());
        // Removed meanwhile (another device): the server refuses and the count stays.
        backend.table("carts").remove(cartRow(3));
        // Cart row 3 is the 数据线 row; with it gone the server's refusal is toasted and the label
        // keeps its count of 1 rather than advancing.
        click(main, row(v, "数据线").findViewById(R.id.iv_add_goods_num));
        assertEquals("购物车中没有该商品", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) row(v, "数据线").findViewById(R.id.tv_goods_num)).getText().toString());
    }

    @Test
    public void checkoutNeedsAPickAndTheStoresMinimum() {
        Start.logIn("1");
        MainActivity main = cartTab();
        View v = cartView(main);
        // Checkout with nothing ticked only toasts.
        click(main, v.findViewById(R.id.btn_cart_check_num));
        assertEquals("至少选中一件商品!", ShadowToast.getTextOfLatestToast());
        click(main, row(v, "数据线").findViewById(R.id.cart_goods_check));
        // Ticking 数据线 alone leaves its store short of the delivery minimum, shown as the amount
        // still missing. Checkout then toasts with the store name and starts no screen.
        assertTrue(texts(v).contains("还差¥30.10元起送"));
        click(main, v.findViewById(R.id.btn_cart_check_num));
        assertEquals("数码小铺商铺尚未达到起送标准!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void emptyCartAndLoggedOut() {
        // Logged out, the cart tab starts GateActivity instead of showing the cart, so no cart
        // fragment is added.
        MainActivity out = cartTab();
        next(out, GateActivity.class);
        assertNull(out.getSupportFragmentManager().findFragmentByTag(ShoppingCartFragment.class.getSimpleName()));
        // User 2 has no cart rows: the adapter holds zero items, the rl view is shown and the
        // total reads 0.00.
        Start.logIn("2");
        MainActivity main = cartTab();
        View v = cartView(main);
        assertEquals(0, ((RecyclerView) ((com.dortatix.library.pull.PullToRefreshRecyclerView)
                v.findViewById(com.dortatix.library.R.id.pull_recycler_view)).getRefreshableView()).getAdapter().getItemCount());
        assertTrue(v.findViewById(R.id.rl).isShown());
        assertEquals("0.00", ((TextView) v.findViewById(R.id.tv_cart_check_price)).getText().toString());
    }

    /** Picks the goods in the cart tab, checks out and opens the confirm screen it starts. */
    private static ShoppingCartConfimAcitiviy confirm(String... goods) {
        // The ticked goods must pass their store's minimum, or checkout starts no confirm screen,
        // as checkoutNeedsAPickAndTheStoresMinimum shows.
        MainActivity main = cartTab();
        View v = cartView(main);
        for (String g : goods) {
            click(main, row(v, g).findViewById(R.id.cart_goods_check));
        }
        click(main, v.findViewById(R.id.btn_cart_check_num));
        // Robolectric records a started activity's Intent without launching it, so the confirm
        // screen is built from that Intent and settled before use.
        ShoppingCartConfimAcitiviy a = Robolectric.buildActivity(ShoppingCartConfimAcitiviy.class,
                next(main, ShoppingCartConfimAcitiviy.class)).setup().get();
        Start.settle(a);
        return a;
    }

    /** Types a remark into the remark popup of the confirm screen's first store. */
    private static void remark(ShoppingCartConfimAcitiviy a, String text) {
        // The remarks row opens a PopupWindow; its content is taken from the application shadow's
        // latest popup, filled, and confirmed with remarks_btn.
        click(a, a.findViewById(R.id.remarks_layout));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) pop.findViewById(R.id.remarks_et)).setText(text);
        click(a, pop.findViewById(R.id.remarks_btn));
    }

    @Test
    public void job19_confirmACartOrderWithAddressCouponAndRemark() {
        Start.logIn("1");
        // 保温杯 x2 at ￥59.00 is 118.00; with the ¥8.00 shown, the payable total is ¥126.00.
        ShoppingCartConfimAcitiviy a = confirm("保温杯");
        List<String> shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("收货人:小王", "13800000001", "收货地址:北京市东城区东华门街道1号",
                "优品生活馆", "保温杯", "￥59.00", "x2", "¥8.00", "¥126.00", "选择优惠券", "126.00")));
        // The coupon sheet is a dialog listing the ￥10.00 coupon with its 满100 rule and a ￥5.00
        // one.
        click(a, a.findViewById(R.id.rl_coupon));
        View sheet = ShadowDialog.getLatestDialog().findViewById(com.dortatix.library.R.id.recycler_view);
        assertTrue(texts(sheet).containsAll(List.of("￥10.00", "优品生活馆满100减10\n满100.0可用", "￥5.00")));
        // Taking the ￥10.00 coupon gives 126.00 − 10.00 = 116.00, both in the summary and in the
        // bottom total.
        click(a, withText(sheet, R.id.tv_coupon_price, "￥10.00").getRootView().findViewById(R.id.tv_receive_coupon));
        shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("使用优惠券", "-￥10.00", "¥116.00", "116.00")));
        remark(a, "请尽快发货");
        assertTrue(texts(a.getWindow().getDecorView()).contains("请尽快发货"));
        // Choose the other address in the address list the screen opens.
        click(a, a.findViewById(R.id.tv_order_consignee_address));
        // The address row starts AddressSelectActivity; the test builds it from that Intent and
        // picks 王父.
        Intent choose = next(a, AddressSelectActivity.class);
        AddressSelectActivity list = Robolectric.buildActivity(AddressSelectActivity.class, choose).setup().get();
        Start.settle(list);
        View item = withText(list.getWindow().getDecorView(), R.id.name_vew, "王父");
        // Climbs from the name text to the view directly under the RecyclerView, so the click
        // lands on the whole list item.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        click(list, item);
        // Robolectric does not route results between activities it builds, so the list's result is
        // handed back by hand, keyed by the Intent that started the list.
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        Start.settle(a);
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(List.of("收货人:王父", "收货地址:金融街2号")));
        // Buying opens PayTypeSelectActivity with price and order_sn. The order found by pay_sn
        // holds money 116.00, coupon 10.00, the remark, status 0 and 王父's address. Coupon 4 gets
        // status 1 and the ordered cart row 1 is gone.
        click(a, a.findViewById(R.id.btn_order_buy));
        Intent pay = next(a, PayTypeSelectActivity.class);
        assertEquals("116.00", pay.getStringExtra("price"));
        JsonObject order = backend.find("orders", "pay_sn", pay.getStringExtra("order_sn"));
        assertEquals("116.00", order.get("money").getAsString());
        assertEquals("10.00", order.get("coupon").getAsString());
        assertEquals("请尽快发货", order.get("remarks").getAsString());
        assertEquals(0, order.get("status").getAsInt());
        assertEquals("王父", order.getAsJsonObject("address").get("nickname").getAsString());
        assertEquals(1, backend.find("coupons", "id", "4").get("status").getAsInt());
        assertNull(cartRow(1));
    }

    @Test
    public void confirmRulesCouponThresholdRemarkLengthAndAddress() {
        Start.logIn("1");
        ShoppingCartConfimAcitiviy a = confirm("纯棉毛巾");
        // ￥37.90 with freight reaches neither coupon's threshold.
        assertTrue(texts(a.getWindow().getDecorView()).contains("37.90"));
        // rl_coupon stays hidden when no coupon can be used.
        assertFalse(a.findViewById(R.id.rl_coupon).isShown());
        // 61 characters, one over the limit the toast states.
        remark(a, "长".repeat(61));
        assertEquals("备注不能大于60字!", ShadowToast.getTextOfLatestToast());
        // Without an address the confirm screen sends the user to add one, and the server takes no order.
        backend.table("addresses").remove(backend.find("addresses", "id", "1"));
        backend.table("addresses").remove(backend.find("addresses", "id", "2"));
        ShoppingCartConfimAcitiviy b = confirm("纯棉毛巾");
        // Opening the confirm screen with no address starts AddressNewUpdateActivity.
        next(b, AddressNewUpdateActivity.class);
        // Order count taken before buying; the same count afterwards shows that no order was made.
        int orders = backend.table("orders").size();
        click(b, b.findViewById(R.id.btn_order_buy));
        assertEquals("请先添加收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, backend.table("orders").size());
        // Nor does a cart that the server could no longer confirm, its goods gone from the cart meanwhile.
        MainActivity main = cartTab();
        click(main, row(cartView(main), "纯棉毛巾").findViewById(R.id.cart_goods_check));
        click(main, cartView(main).findViewById(R.id.btn_cart_check_num));
        // The Intent is captured while cart row 2 still exists; removing the row before building
        // the screen makes its load fail with the refusal toast, and buying still adds no order.
        Intent sent = next(main, ShoppingCartConfimAcitiviy.class);
        backend.table("carts").remove(backend.find("carts", "id", "2"));
        ShoppingCartConfimAcitiviy c = Robolectric.buildActivity(ShoppingCartConfimAcitiviy.class, sent).setup().get();
        Start.settle(c);
        assertEquals("购物车中没有该商品", ShadowToast.getTextOfLatestToast());
        click(c, c.findViewById(R.id.btn_order_buy));
        assertEquals(orders, backend.table("orders").size());
    }
}
