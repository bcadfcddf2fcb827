/*
 * Exercises the mall screens under Robolectric: home, categories, promotions, seckill slots, goods
 * detail, cart, favourites, coupons, stores and order confirmation. Before every test the backend
 * is reset and its mall clock is fixed at 11:00:00. Helpers open activities with extras and tap
 * views by their text, using an item click when the text sits in an AdapterView item with no
 * listener above it. The row helper looks up a backend row by field and value pairs, so each test
 * can check both the screen and the tables. Start.logIn switches the current user within a test.
 */
package com.weltano.platform.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dortatix.library.pull.PullToRefreshGridView;
import com.dortatix.library.pull.PullToRefreshScrollView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltano.platform.common.AddressNewUpdateActivity;
import com.weltano.platform.common.message.RongConversationActivity;
import com.weltano.platform.common.pay.PayTypeSelectActivity;
import com.weltano.platform.main.GateActivity;
import com.weltano.platform.main.MainActivity;
import com.weltano.platform.main.ShoppingCartConfimAcitiviy;
import com.weltano.platform.shopping.dialog.CouponDialogFragment;
import com.weltano.platform.shopping.widget.NumImageView;
import com.weltano.unite.service.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.Start;

import static backend.Start.click;
import static backend.Start.find;
import static backend.Start.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11-17: the shopping mall. The stand-in's clock is set to 11:00, in the second seckill slot (10:00-14:00). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MallTest {
    /**
     * Tests read and change this backend's tables directly, both to check writes and to set up
     * cases such as removed reviews or stores.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Start.host();
        backend.reset();
        // With the clock at 11:00, the running slot ends at 14:00 and the next one starts then, so
        // both countdowns read 03:00:00.
        backend.db.addProperty("mall_clock", "11:00:00");
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Start.open(i, c);
    }

    private static CommodityActivity goods(int id) {
        // The goods id goes in under CommodityActivity.GOODS_ID; 999 is used for goods the backend
        // lacks.
        return open(CommodityActivity.class, new Intent().putExtra(CommodityActivity.GOODS_ID, id));
    }

    private static List<String> texts(Activity a) {
        return Start.texts(a.getWindow().getDecorView());
    }

    private static View dialog() {
        // Spec sheets, coupon lists and loading dialogs are read through this root, so the dialog
        // must already be shown.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the text (under root) as a finger would: the nearest clickable view around it, or its list item. */
    private static void tap(Activity a, View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        // Stops at a view with a listener or at a direct child of an AdapterView, since list and
        // grid items take item clicks rather than click listeners.
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.hasOnClickListeners()) {
            // Clicked directly rather than through Start.click; the settle below still lets posted
            // work finish.
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            // Position and item id are looked up from the list so the item listener gets the same
            // arguments a real touch would give it.
            int p = list.getPositionForView(v);
            list.performItemClick(v, p, list.getItemIdAtPosition(p));
        }
        // Settling after either kind of click lets the screen's loading finish before the test
        // reads it.
        Start.settle(a);
    }

    private static void tap(Activity a, String text) {
        tap(a, a.getWindow().getDecorView(), text);
    }

    /** The view with the id in the same list row as the text. */
    private static View inRow(View root, String text, int id) {
        // Climbs from the text's view until an ancestor contains the id, so the button returned is
        // the one in that text's row.
        View v = find(root, text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Takes alternating field and value strings and returns the first row whose fields all match
     * by string form; a row lacking a field never matches, and null means no row matched.
     */
    private JsonObject row(String table, String... fieldValue) {
        for (JsonElement e : backend.table(table)) {
            boolean all = true;
            for (int i = 0; i < fieldValue.length; i += 2) {
                // getAsString turns a stored number such as 1 into "1", so numeric ids are matched
                // with string values.
                all &= e.getAsJsonObject().has(fieldValue[i]) && fieldValue[i + 1].equals(e.getAsJsonObject().get(fieldValue[i]).getAsString());
            }
            if (all) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Opens the goods' spec sheet and picks the options. */
    private static void pick(CommodityActivity a, String... options) {
        // Options are tapped in order inside the spec dialog; leaving one out leaves the spec
        // incomplete, which specsMustBeCompleteAndInStock relies on.
        click(a, a.findViewById(R.id.select_size_view));
        for (String o : options) {
            tap(a, dialog(), o);
        }
    }

    private static ShoppingMainActivity mallHome() {
        return open(ShoppingMainActivity.class, new Intent());
    }

    @Test
    public void job11_mallHomeFromTheHomeStripAndACategorysGoods() {
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, main.findViewById(R.id.main_action_shopping_view));
        ShoppingMainActivity a = open(ShoppingMainActivity.class, next(main, ShoppingMainActivity.class));
        List<String> t = texts(a);
        assertTrue(t.toString(), t.containsAll(List.of("家居", "数码", "全部分类", "家居节", "数码狂欢", "保温杯", "数据线")));
        // The running seckill slot (10:00-14:00) counts down to its end.
        assertTrue(t.containsAll(List.of("距离结束", "03", "台灯", "￥59.00", "￥89.00")));
        // Goods from a slot other than the running one stay off the home strip.
        assertFalse(t.contains("保鲜盒"));
        tap(a, "数码");
        CommodityListActivity list = open(CommodityListActivity.class, next(a, CommodityListActivity.class));
        assertTrue(texts(list).containsAll(List.of("蓝牙耳机", "数据线", "销量:500")));
        assertFalse(texts(list).contains("保温杯"));
        tap(list, "数据线");
        // The tapped goods opens its detail with GOODS_ID 10.
        assertEquals(10, next(list, CommodityActivity.class).getIntExtra(CommodityActivity.GOODS_ID, 0));
    }

    @Test
    public void allCategoriesShowTheChosenOnesChildren() {
        ShoppingMainActivity home = mallHome();
        tap(home, "全部分类");
        CommodityTypeActivity a = open(CommodityTypeActivity.class, next(home, CommodityTypeActivity.class));
        assertTrue(texts(a).containsAll(List.of("家居", "食品", "厨具", "日用")));
        tap(a, "数码");
        assertTrue(texts(a).containsAll(List.of("耳机", "配件")));
        // Choosing a parent replaces the children shown, so the first parent's children disappear.
        assertFalse(texts(a).contains("厨具"));
        tap(a, "配件");
        CommodityListActivity list = open(CommodityListActivity.class, next(a, CommodityListActivity.class));
        assertTrue(texts(list).contains("数据线"));
        assertFalse(texts(list).contains("蓝牙耳机"));
    }

    @Test
    public void pullingUpLoadsTheSecondLikePageAndBannersOpenTheirGoods() {
        ShoppingMainActivity a = mallHome();
        PullToRefreshScrollView pull = a.findViewById(R.id.pull_scroll_view);
        ScrollView scroll = pull.getRefreshableView();
        // Scrolling to the content's full height puts the view at its bottom, where a drag upward
        // counts as a pull-up.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        // One DOWN, moves from y 380 to 0 in 20-pixel steps, then UP: the pull view has to see the
        // whole drag to load the next page on release.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 0; y -= 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
        Start.settle(a);
        // These goods come from the second page of the list, added under the first.
        assertTrue(texts(a).containsAll(List.of("保温杯", "保鲜盒", "抱枕")));
        // Supermarket and food goods stay out of the mall.
        assertFalse(texts(a).contains("红富士苹果"));
        // Scrolling back to the top before the banner is clicked; its first page opens goods 2.
        scroll.scrollTo(0, 0);
        Start.settle(a);
        ViewGroup banner = a.findViewById(R.id.avd_banner_pager_view);
        click(a, banner.getChildAt(0));
        assertEquals(2, next(a, CommodityActivity.class).getIntExtra(CommodityActivity.GOODS_ID, 0));
    }

    @Test
    public void job12_aPromotionsGoods() {
        ShoppingMainActivity home = mallHome();
        tap(home, "家居节");
        ActionListActivity a = open(ActionListActivity.class, next(home, ActionListActivity.class));
        // Each promotion goods shows its sale price and its original price.
        assertTrue(texts(a).containsAll(List.of("电饭煲", "￥239.00", "￥299.00", "抱枕", "￥28.00", "纯棉毛巾")));
        assertFalse(texts(a).contains("数据线"));
        tap(a, "电饭煲");
        assertEquals(4, next(a, CommodityActivity.class).getIntExtra(CommodityActivity.GOODS_ID, 0));
    }

    @Test
    public void job13_seckillBySlot() {
        ShoppingMainActivity home = mallHome();
        tap(home, "更多 >");
        BuyNowActivity a = open(BuyNowActivity.class, next(home, BuyNowActivity.class));
        assertEquals("秒杀中", text(a, R.id.tv_seckill_goods_status));
        assertEquals("距离结束", text(a, R.id.tv_seckill_goods_action_status));
        // At 11:00 in the 10:00-14:00 slot, 3 hours remain, shown as 03:00:00.
        assertEquals("03:00:00", text(a, R.id.tv_second_kill_hour) + ":" + text(a, R.id.tv_second_kill_min) + ":" + text(a, R.id.tv_second_kill_second));
        // A sold-out goods cannot be bought; another one opens its detail.
        assertFalse(inRow(a.getWindow().getDecorView(), "双肩包", R.id.btn_goto_seckill).isEnabled());
        click(a, inRow(a.getWindow().getDecorView(), "台灯", R.id.btn_goto_seckill));
        // The extra is read with CommodityGradeFragment's key; the test relies on it matching the
        // key goods() writes with.
        assertEquals(6, next(a, CommodityActivity.class).getIntExtra(CommodityGradeFragment.GOODS_ID, 0));
        // Slot tabs show start time and state on two lines; the 08:00 slot is over, so its
        // countdown is hidden and its goods can't be bought.
        tap(a, "08:00\n已秒杀");
        assertEquals("已结束", text(a, R.id.tv_seckill_goods_status));
        assertFalse(a.findViewById(R.id.layout_secKill_time).isShown());
        assertFalse(inRow(a.getWindow().getDecorView(), "保鲜盒", R.id.btn_goto_seckill).isEnabled());
        tap(a, "14:00\n即将秒杀");
        assertEquals("距离开始", text(a, R.id.tv_seckill_goods_action_status));
        // From 11:00 the 14:00 slot is also 3 hours off, so this countdown reads the same as the
        // first.
        assertEquals("03:00:00", text(a, R.id.tv_second_kill_hour) + ":" + text(a, R.id.tv_second_kill_min) + ":" + text(a, R.id.tv_second_kill_second));
    }

    @Test
    public void job14_goodsDetailSpecAndReviewsByLabel() {
        // A second review on goods 2 under label 2 gives the label filter one row to keep and one
        // to drop.
        backend.table("evaluations").add(new JsonParser().parse("{\"id\": 90, \"uid\": 2, \"module\": \"shop\", \"order_id\": 0, \"line_id\": 0,"
                + " \"goods_id\": 2, \"level\": 4, \"content\": \"第二天就到了\", \"label\": 2, \"create_time\": \"2024-05-02 09:00:00\"}"));
        ActivityController<CommodityActivity> page = Robolectric.buildActivity(CommodityActivity.class, new Intent().putExtra(CommodityActivity.GOODS_ID, 2)).setup();
        CommodityActivity a = page.get();
        Start.settle(a);
        assertTrue(texts(a).containsAll(List.of("蓝牙耳机", "￥199.00", "配送费8.00元", "月销88笔", "优品生活馆", "满50.00减5.00")));
        // The latest dialog still shows the loading message after setup and settle.
        assertEquals("加载中…", ((TextView) dialog().findViewById(R.id.dialog_message)).getText().toString());
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        Start.settle(a);
        assertTrue(texts(a).toString(), texts(a).containsAll(List.of("全部", "质量很好", "物流很快", "音质很好，降噪明显", "第二天就到了", "李丽")));
        // Tapping a label keeps only reviews under that label.
        tap(a, "物流很快");
        assertTrue(texts(a).contains("第二天就到了"));
        assertFalse(texts(a).contains("音质很好，降噪明显"));
        // Back on the page (from the cart, say), it reloads and stays on the reviews.
        page.pause().resume();
        Start.settle(a);
        assertTrue(texts(a).contains("第二天就到了"));
        // A label whose reviews are gone by now shows none, not the last label's.
        backend.table("evaluations").remove(row("evaluations", "id", "1"));
        tap(a, "质量很好");
        assertFalse(texts(a).contains("第二天就到了"));
        CommodityActivity cup = goods(1);
        // Once both options are picked, the sheet shows that combination's price and stock next to
        // every option.
        pick(cup, "500ml", "白色");
        assertTrue(Start.texts(dialog()).containsAll(List.of("59.00", "库存10件", "容量", "颜色", "350ml", "黑色")));
    }

    @Test
    public void job15_addToCartAndBuyNow() {
        Start.logIn("1");
        CommodityActivity a = goods(1);
        NumImageView cart = a.findViewById(R.id.iv_cart);
        // User 1's cart starts at 4 items; adding this goods at quantity 2, one plus the
        // increment, makes 6.
        assertEquals(4, cart.getNum());
        pick(a, "500ml", "白色");
        click(a, dialog().findViewById(R.id.iv_add_goods_num));
        click(a, dialog().findViewById(R.id.dialog_btn_add_cart));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        assertEquals(6, cart.getNum());
        // The cart row stores both picked options joined by a space as attr_name, with amount 2.
        assertEquals(2, row("carts", "uid", "1", "goods_id", "1", "attr_name", "500ml 白色").get("amount").getAsInt());
        // Buying what is already in the cart adds to its row and confirms just the bought amount.
        CommodityActivity towel = goods(3);
        click(towel, towel.findViewById(R.id.btn_buy_goods));
        click(towel, dialog().findViewById(R.id.dialog_btn_buy_goods));
        Intent i = next(towel, ShoppingCartConfimAcitiviy.class);
        // CHECK_IDS names cart row 2 with num 1, the bought amount, although the row's stored
        // amount is now 2.
        assertEquals("[{\"id\":2,\"num\":1,\"type\":1}]", i.getStringExtra("CHECK_IDS"));
        assertEquals(2, row("carts", "id", "2").get("amount").getAsInt());
    }

    @Test
    public void job15_collectClaimACouponAndChatWithTheSeller() {
        Start.logIn("1");
        CommodityActivity a = goods(1);
        click(a, a.findViewById(R.id.tv_commodity_collection));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(row("favourites", "uid", "1", "goods_id", "1"));
        // A second tap toggles the favourite off and deletes the row.
        click(a, a.findViewById(R.id.tv_commodity_collection));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertNull(row("favourites", "uid", "1", "goods_id", "1"));
        click(a, a.findViewById(R.id.layout_show_coupon));
        assertTrue(Start.texts(dialog()).containsAll(List.of("￥5.00", "优惠券\n满50.00可用")));
        click(a, inRow(dialog(), "优惠券\n满50.00可用", R.id.tv_receive_coupon));
        // The coupon dialog is a fragment tagged with its class's simple name.
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag(CouponDialogFragment.class.getSimpleName()));
        JsonObject c = row("coupons", "uid", "1", "coupon_id", "1");
        // The claimed coupon row stores the store's bid 5 and a title made from the store name and
        // the coupon's amounts.
        assertEquals("5", c.get("bid").getAsString());
        assertEquals("优品生活馆满50减5", c.get("title").getAsString());
        // The claimed coupon is no longer offered.
        assertFalse(texts(goods(1)).contains("满50.00减5.00"));
        click(a, a.findViewById(R.id.tv_customer_service));
        Intent chat = shadowOf(a).getNextStartedActivity();
        // Resolving the intent through the package manager shows which activity would handle it.
        assertEquals(RongConversationActivity.class.getName(), a.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        RongConversationActivity c2 = open(RongConversationActivity.class, chat);
        assertTrue(texts(c2).contains("正在与优品生活馆聊天"));
        // The chat targetId is 105.
        assertEquals("105", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void aLoggedOutUserIsSentToLogIn() {
        CommodityActivity a = goods(1);
        // Each of these three taps sends a logged-out user to the gate; next consumes each start
        // before the following tap.
        for (int id : new int[]{R.id.tv_commodity_collection, R.id.iv_cart, R.id.tv_customer_service}) {
            click(a, a.findViewById(id));
            next(a, GateActivity.class);
        }
        // Only the toast from the last of the three taps is checked.
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        click(a, a.findViewById(R.id.layout_show_coupon));
        assertTrue(Start.texts(dialog()).containsAll(List.of("￥5.00", "优惠券\n满50.00可用")));
        click(a, inRow(dialog(), "优惠券\n满50.00可用", R.id.tv_receive_coupon));
        next(a, GateActivity.class);
        CommodityActivity towel = goods(3);
        click(towel, towel.findViewById(R.id.btn_cart_goods));
        click(towel, dialog().findViewById(R.id.dialog_btn_add_cart));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The carts table still holds its 3 seed rows, so nothing was added.
        assertEquals(3, backend.table("carts").size());
        // A goods that the server does not know has no coupons to show.
        CommodityActivity gone = goods(999);
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        // An unknown goods has no coupons; the tap has to return without showing any.
        click(gone, gone.findViewById(R.id.layout_show_coupon));
    }

    @Test
    public void specsMustBeCompleteAndInStock() {
        Start.logIn("2");
        CommodityActivity a = goods(1);
        // Only the capacity is picked, so the spec lacks a colour.
        pick(a, "350ml");
        click(a, dialog().findViewById(R.id.dialog_btn_add_cart));
        assertEquals("请先选择属性!", ShadowToast.getTextOfLatestToast());
        click(a, dialog().findViewById(R.id.iv_del_goods_num));
        // Lowering the quantity below 1 is refused.
        assertEquals("最低数量为1", ShadowToast.getTextOfLatestToast());
        tap(a, dialog(), "白色");
        click(a, dialog().findViewById(R.id.dialog_btn_add_cart));
        // The full 350ml white spec has no stock.
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        CommodityActivity tea = goods(8);
        // Goods 8 fails the stock check too, so user 2 ends with no cart row at all.
        click(tea, tea.findViewById(R.id.btn_cart_goods));
        click(tea, dialog().findViewById(R.id.dialog_btn_add_cart));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertNull(row("carts", "uid", "2"));
    }

    @Test
    public void job16_aStoresGoodsAndFollowingIt() {
        Start.logIn("2");
        CommodityActivity g = goods(1);
        click(g, g.findViewById(R.id.tv_goto_store));
        ShopStoreInfoActivity a = open(ShopStoreInfoActivity.class, next(g, ShopStoreInfoActivity.class));
        assertTrue(texts(a).containsAll(List.of("关注", "保温杯", "纯棉毛巾")));
        // The store opens on its recommended goods, so goods it doesn't recommend are missing
        // until the all-goods tab is tapped.
        assertFalse(texts(a).contains("电饭煲"));
        tap(a, "全部商品");
        assertTrue(texts(a).containsAll(List.of("保温杯", "电饭煲", "台灯", "89.00")));
        tap(a, "台灯");
        assertEquals(6, next(a, CommodityActivity.class).getIntExtra(CommodityActivity.GOODS_ID, 0));
        // The single-text menu item toggles following store 5, and its label switches between
        // follow and unfollow.
        shadowOf(a).clickMenuItem(R.id.menu_single_text);
        Start.settle(a);
        assertNotNull(row("follows", "uid", "2", "store_id", "5"));
        assertTrue(texts(a).contains("取消关注"));
        shadowOf(a).clickMenuItem(R.id.menu_single_text);
        Start.settle(a);
        assertNull(row("follows", "uid", "2", "store_id", "5"));
        assertTrue(texts(a).contains("关注"));
        // Once the store recommends nothing, its recommended tab shows no goods.
        row("goods", "id", "1").addProperty("recommend", 0);
        row("goods", "id", "3").addProperty("recommend", 0);
        tap(a, "推荐商品");
        assertFalse(texts(a).contains("电饭煲"));
        // A pull-down that fails ends, so the list can be pulled again.
        backend.table("stores").remove(row("stores", "id", "5"));
        PullToRefreshGridView pull = a.findViewById(R.id.pull_grid_view);
        long t = SystemClock.uptimeMillis();
        // One DOWN, moves from y 30 to 600 in 20-pixel steps, then UP: a pull-down that refreshes
        // the grid, which fails because store 5 was removed.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 600; y += 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        Start.settle(a);
        assertEquals("店铺不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(pull.isRefreshing());
    }

    private static ReadyOrderActivity ready(int goods, int num, String ids) {
        // Passes the goods id, the quantity and the comma-separated ids string unchanged as
        // extras.
        return open(ReadyOrderActivity.class, new Intent().putExtra(ReadyOrderActivity.GOODS_ID, goods)
                .putExtra(ReadyOrderActivity.GOODS_NUM, num).putExtra(ReadyOrderActivity.GOODS_IDS, ids));
    }

    @Test
    public void job17_confirmASingleItemOrder() {
        Start.logIn("1");
        ReadyOrderActivity a = ready(1, 2, ",12,21,");
        // The total of 126.0 includes the 8.0 delivery fee shown for the two items.
        assertTrue(texts(a).containsAll(List.of("收货人:小王", "优品生活馆", "保温杯", "500ml 黑色", "x2", "￥8.0", "￥126.0")));
        click(a, a.findViewById(R.id.btn_order_buy));
        Intent pay = next(a, PayTypeSelectActivity.class);
        // The price extra is a double's string form, while the order's money keeps two decimals.
        assertEquals("126.0", pay.getStringExtra("price"));
        // The order is found by a pay_sn equal to the order_sn extra.
        JsonObject o = row("orders", "pay_sn", pay.getStringExtra("order_sn"));
        assertEquals("126.00", o.get("money").getAsString());
        // The cart row the order was made from is used up.
        assertNull(row("carts", "id", "1"));
    }

    @Test
    public void aChosenCouponLowersTheOrder() {
        Start.logIn("1");
        ReadyOrderActivity a = ready(1, 2, ",12,21,");
        click(a, a.findViewById(R.id.tv_order_select_coupon));
        // Choosing the 10.0 coupon lowers the 126.0 total to 116.0.
        click(a, inRow(dialog(), "￥10.0", R.id.tv_receive_coupon));
        assertEquals("￥116.0", text(a, R.id.tv_order_select_price));
        click(a, a.findViewById(R.id.btn_order_buy));
        Intent pay = next(a, PayTypeSelectActivity.class);
        assertEquals("116.0", pay.getStringExtra("price"));
        // Paying with it marks coupon row 4 with status 1.
        assertEquals("1", row("coupons", "id", "4").get("status").getAsString());
    }

    @Test
    public void anOrderThatCannotBeMadeClosesAndOneWithoutAnAddressAsksForIt() {
        Start.logIn("1");
        ReadyOrderActivity sold = ready(1, 1, ",11,22,");
        // A stock failure while the order is prepared toasts and finishes the screen.
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertTrue(sold.isFinishing());
        Start.logIn("2");
        ReadyOrderActivity a = ready(3, 1, ",");
        // User 2 has no address, so the screen starts the new-address screen while still showing
        // the goods with no coupon offered.
        next(a, AddressNewUpdateActivity.class);
        assertTrue(texts(a).containsAll(List.of("纯棉毛巾", "无可用优惠券")));
    }
}
