/*
 * Exercises the member order screens under Robolectric against the local Backend, whose tables are
 * reset before each test while user 1 is logged in. orders() opens the order list for one module
 * and status tab. page() and list() find the RecyclerView of the tab being shown, and row() and
 * act() tap a row or its action buttons. Each check reads the joined texts of a view, the latest
 * toast, the next started intent, or the changed row in the backend's "orders" table. get()
 * fetches the detail and logistics pages over HTTP so their HTML can be checked.
 */
package com.weltano.platform.member.order;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.dortatix.library.adapter.FragmentPagerAdapter;
import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.google.gson.JsonObject;
import com.weltano.platform.common.WebViewActivity;
import com.weltano.platform.common.pay.PayTypeSelectActivity;
import com.weltano.platform.main.MainActivity;
import com.weltano.unite.service.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;
import backend.Start;

import static backend.Start.click;
import static backend.Start.next;
import static backend.Start.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22-24 and 30: orders by module and status tab, acting on an order, its pages, my reviews. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class OrdersTest {

    /**
     * Reset in setUp, so every test starts from the same orders, users and reviews, and changes
     * made by one test do not reach the next.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // The order matters: the backend is fetched, its tables are reset, and only then is user 1
        // logged in, so the lists that load afterwards are that user's orders.
        backend = Start.host();
        backend.reset();
        Start.logIn("1");
    }

    /** The order list of the module (OrderUtils type) as the member centre opens it, on the status tab. */
    static OrderListActivity orders(int type, int tab) {
        // KEY_TYPE picks the module, such as shop, supermarket, take-out or service. The tab index
        // follows the labels that job22 asserts, from 0 (all) to 4.
        OrderListActivity a = open(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)
                .putExtra("KEY_TYPE", type), OrderListActivity.class);
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Selecting a tab only asks its page to load. Settling lets the page's request finish
        // before the caller reads the rows.
        Start.settle(a);
        return a;
    }

    /** The shown tab's list. */
    static View page(OrderListActivity a) {
        // The adapter is asked for the fragment at the current item, and the list is taken from
        // that fragment's view. The tab must have been selected and settled first, or the view may
        // not exist yet.
        ViewPager p = a.findViewById(R.id.tab_view_pager);
        return list(((FragmentPagerAdapter) p.getAdapter()).getItem(p.getCurrentItem()).getView());
    }

    /**
     * Texts inside a view are joined with "|", so a whole list reads as one string and one
     * assertion can fix both its contents and their order.
     */
    static String texts(View v) {
        return String.join("|", Start.texts(v));
    }

    /**
     * The pull-to-refresh widget wraps the RecyclerView, and the rows live in its refreshable
     * view.
     */
    static RecyclerView list(View v) {
        return ((PullToRefreshRecyclerView) v.findViewById(com.dortatix.library.R.id.pull_recycler_view)).getRefreshableView();
    }

    static View row(View list, int position) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out. The tall
        // h2400dp screen keeps every row of these short lists on screen, so each position asked
        // for has a view.
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row's left or right action button. */
    static void act(OrderListActivity a, int position, int button) {
        // The row is looked up again on every call, so a tap after a reload still reaches the row
        // now showing at that position.
        click(a, row(page(a), position).findViewById(button));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String get(String url) throws Exception {
        // The stream is closed by try-with-resources, and the body is decoded as UTF-8 so the
        // Chinese page text compares as written.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Looks up the live order row by its id. Tests read its status, pay_status, hurry and user_del
     * fields after acting, and some tests change these fields before acting.
     */
    private JsonObject order(int id) {
        return backend.find("orders", "id", String.valueOf(id));
    }

    @Test
    public void job22_ordersByModuleAndStatusTab() {
        // Reaches the list the way a member does: open the main screen, switch to the member tab,
        // then tap the mall order entry. No extra is sent, so the screen shows its default module
        // on tab 0.
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        click(main, main.findViewById(R.id.mine));
        click(main, main.findViewById(R.id.shopping_mall_order_layout));
        OrderListActivity a = open(next(main, OrderListActivity.class), OrderListActivity.class);
        String t = texts(page(a));
        assertEquals("全部|待支付|待发货|待收货|待评价", texts(a.findViewById(R.id.tab_layout)));
        // Each row is shop, status, goods, price and count, then the total, then the buttons. For
        // example, the second order is 59.00 × 1 plus 8.00 freight, giving 67.00.
        assertTrue(t, t.startsWith("数码小铺|未发货|数据线|￥19.90|x2|共2件商品 合计：¥39.80（含运费¥0.00,优惠券￥0.00）|取消订单|"
                + "优品生活馆|未付款|保温杯|500ml 黑色|￥59.00|x1|共1件商品 合计：¥67.00（含运费¥8.00,优惠券￥0.00）|取消订单|去支付|"
                + "优品生活馆|配送中|纯棉毛巾|"));
        // A row with two goods lists both of them: 89.00 + 39.00 + 8.00 freight gives 136.00.
        assertTrue(t, t.endsWith("优品生活馆|已完成 |台灯|白色|￥89.00|x1|雨伞|￥39.00|x1|共2件商品 合计：¥136.00（含运费¥8.00,优惠券￥0.00）|退货|评价|"
                + "数码小铺|已评价|蓝牙耳机|￥199.00|x1|共1件商品 合计：¥199.00（含运费¥0.00,优惠券￥0.00）"));
        // Tab 3 on the shop module keeps only the order that is being delivered, and that row
        // offers the confirm-receipt and logistics buttons.
        a = orders(OrderUtils.TYPE_SHOP, 3);
        assertEquals("优品生活馆|配送中|纯棉毛巾|￥29.90|x1|共1件商品 合计：¥37.90（含运费¥8.00,优惠券￥0.00）|确认收货|查看物流", texts(page(a)));
        a = orders(OrderUtils.TYPE_SUPERMARKET, 0);
        // The decor view is read so the toolbar title is checked as well. It shows that the
        // supermarket type gives its own screen title.
        assertTrue(texts(a.getWindow().getDecorView()).startsWith("超市订单|"));
        // Supermarket rows use a shorter layout, with a goods summary and price, and no freight
        // line.
        assertEquals("鲜果超市|待支付|红富士苹果等2件商品|￥25.60|取消订单|去支付 |鲜果超市|配送中|纯牛奶等1件商品|￥39.90|催单|"
                + "鲜果超市|已完成|红富士苹果等3件商品|￥25.80|删除订单|评价", texts(page(a)));
        a = orders(OrderUtils.TYPE_TAKE_OUT, 2);
        assertEquals("老街面馆|准备中|红烧牛肉面等2件商品|￥44.00|联系商家|催单", texts(page(a)));
        a = orders(OrderUtils.TYPE_SERVICE, 3);
        assertEquals("洁家家政|订单已完成|日常保洁|预约时间：2024-04-27 10:00   支付费用：￥60.00|删除订单|评价", texts(page(a)));
    }

    @Test
    public void job23_cancelPayAgainConfirmHurryDeleteAndComplete() {
        OrderListActivity a = orders(OrderUtils.TYPE_SHOP, 1);
        // On the pending-payment tab the right button is pay. It passes the order number and the
        // amount with freight, 59.00 + 8.00 = 67.00, to the payment type screen.
        act(a, 0, R.id.action_right_but);
        Intent pay = next(a, PayTypeSelectActivity.class);
        assertEquals("202405011200000001", pay.getStringExtra("order_sn"));
        assertEquals("67.00", pay.getStringExtra("price"));
        // The left button on the same row is cancel. Taking it sets the order's status to -1, and
        // the tab reloads empty because this was its only order.
        act(a, 0, R.id.action_left_but);
        assertEquals("已取消订单!", toast());
        assertEquals(-1, order(1).get("status").getAsInt());
        assertEquals("", texts(page(a)));
        a = orders(OrderUtils.TYPE_SHOP, 3);
        // On the pending-receipt tab the left button confirms receipt, and status 4 is stored.
        act(a, 0, R.id.action_left_but);
        assertEquals("已确认收货!", toast());
        assertEquals(4, order(3).get("status").getAsInt());
        a = orders(OrderUtils.TYPE_SUPERMARKET, 2);
        // The right button of the delivering supermarket order hurries it. The order's hurry flag
        // becomes 1, and the row's button changes to the hurried label.
        act(a, 0, R.id.action_right_but);
        assertEquals("已催单!", toast());
        assertEquals(1, order(7).get("hurry").getAsInt());
        assertTrue(texts(page(a)).endsWith("￥39.90|已催单"));
        a = orders(OrderUtils.TYPE_TAKE_OUT, 0);
        assertTrue(texts(page(a)).endsWith("川味小厨|已取消|水煮牛肉等1件商品|￥48.00|删除订单"));
        // Row 3 on the take-out all-tab is the cancelled order, whose only button is delete. After
        // it is tapped, user_del is 1 and the row is gone from the list.
        act(a, 3, R.id.action_left_but);
        assertEquals("已删除订单!", toast());
        assertEquals(1, order(12).get("user_del").getAsInt());
        assertFalse(texts(page(a)).contains("已取消"));
        a = orders(OrderUtils.TYPE_SERVICE, 2);
        // For a service order on tab 2 the left button completes it. Status 4 is stored, and the
        // order leaves that tab.
        act(a, 0, R.id.action_left_but);
        assertEquals("订单已完成!", toast());
        assertEquals(4, order(14).get("status").getAsInt());
        assertEquals("", texts(page(a)));
    }

    @Test
    public void cancellingAPaidOrderRefundsItAndStaleActionsAreRefused() {
        // Tab 2 holds a paid order. Cancelling it refunds the amount to the user's money and sets
        // pay_status 3.
        OrderListActivity a = orders(OrderUtils.TYPE_SHOP, 2);
        act(a, 0, R.id.action_left_but);
        assertEquals("168.30", backend.find("users", "id", "1").get("money").getAsString());
        assertEquals(3, order(2).get("pay_status").getAsInt());
        // The store took the unpaid supermarket order meanwhile: cancelling it is refused, and the
        // tab is reloaded as the order now is.
        a = orders(OrderUtils.TYPE_SUPERMARKET, 1);
        // The status is changed after the list has loaded, so the row the app shows still offers
        // cancel.
        order(6).addProperty("status", 1);
        act(a, 0, R.id.action_left_but);
        assertEquals("订单当前状态不能取消", toast());
        assertEquals("", texts(page(a)));
        // The food order was paid elsewhere: paying it again is refused.
        a = orders(OrderUtils.TYPE_TAKE_OUT, 1);
        order(9).addProperty("pay_status", 1);
        // Pay is refused from the reply, and the assertion below confirms that no payment screen
        // was started.
        act(a, 0, R.id.action_right_but);
        assertEquals("订单已支付或已关闭", toast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        // A hurried order shows as hurried from then on.
        a = orders(OrderUtils.TYPE_TAKE_OUT, 2);
        act(a, 0, R.id.action_right_but);
        // The list is opened again, so the hurried label is shown to come from the stored order
        // and not only from the row's own update.
        assertTrue(texts(page(orders(OrderUtils.TYPE_TAKE_OUT, 2))).endsWith("联系商家|已催单"));
    }

    @Test
    public void anUnknownAccountGetsTheServerMessageAndNoOrders() {
        // User 99 has no row in users, so the server refuses the list request. Its message is
        // shown as the toast, and the list stays empty.
        Start.logIn("99");
        OrderListActivity a = orders(OrderUtils.TYPE_SERVICE, 0);
        assertEquals("请先登录", toast());
        assertEquals("", texts(page(a)));
    }

    @Test
    public void job24_orderDetailAndLogisticsPages() throws Exception {
        OrderListActivity a = orders(OrderUtils.TYPE_SHOP, 3);
        // Taps the first goods item inside the order's nested goods list. This opens the detail
        // page, not the row's action buttons.
        click(a, ((RecyclerView) row(page(a), 0).findViewById(R.id.commodity_recycler_view)).getChildAt(0));
        Intent i = next(a, OrderDetailWebActivity.class);
        // Shop orders build the detail URL with the order number as a query parameter.
        assertEquals(backend.url() + "/app/page/orderdetail.html?order_sn=202405031200000003", i.getStringExtra("url"));
        OrderDetailWebActivity w = open(i, OrderDetailWebActivity.class);
        assertTrue(texts(w.getWindow().getDecorView()).contains("订单详情"));
        assertEquals(i.getStringExtra("url"), shadowOf((WebView) w.findViewById(com.dortatix.library.R.id.web_view)).getLastLoadedUrl());
        // The same URL is fetched over HTTP, so the page's own contents are checked, not only the
        // URL handed to the WebView.
        String p = get(i.getStringExtra("url"));
        assertTrue(p, p.contains("优品生活馆 配送中") && p.contains("纯棉毛巾 ￥29.90 x1") && p.contains("合计：￥37.90"));
        act(a, 0, R.id.action_right_but);
        i = next(a, WebViewActivity.class);
        assertEquals("物流详情", i.getStringExtra("title"));
        assertTrue(get(i.getStringExtra("url")).contains("物流状态：运输中"));
        a = orders(OrderUtils.TYPE_TAKE_OUT, 0);
        // Take-out rows open the detail when the whole row is tapped. They use the plain web view
        // screen and a path-style URL.
        click(a, row(page(a), 3));
        i = next(a, WebViewActivity.class);
        assertEquals(backend.url() + "/app/page/orderdetail/order_sn/202405021300000012.html", i.getStringExtra("url"));
        p = get(i.getStringExtra("url"));
        assertTrue(p, p.contains("川味小厨 已取消") && p.contains("水煮牛肉 ￥48.00 x1"));
    }

    @Test
    public void job30_myReviews() {
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        click(main, main.findViewById(R.id.mine));
        // The fourth member-centre item opens the user's review list.
        click(main, main.findViewById(R.id.user_center_item04));
        CommentListActivity c = open(next(main, CommentListActivity.class), CommentListActivity.class);
        // The list is found by searching the whole window, so it does not matter which tab hosts
        // it.
        View reviews = list(c.getWindow().getDecorView());
        assertEquals("数码小铺|发货很快|2024-04-26 10:05:00|蓝牙耳机|音质很好，降噪明显|2024-04-26 10:00:00", texts(reviews));
        // Other users' reviews of the supermarkets are not the user's.
        ((TabLayout) c.findViewById(R.id.tab_layout)).getTabAt(1).select();
        Start.settle(c);
        // The list view found before is read again after the tab switch, so an empty string means
        // that the same list was reloaded with no rows.
        assertEquals("", texts(reviews));
    }
}
