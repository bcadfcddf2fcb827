/*
 * Drives the food-delivery screens under Robolectric against the local Backend, which is reset
 * before each test while user 1 is logged in. The screens covered are the food home, restaurant
 * lists, the food cart, bestsellers, deals, a restaurant's menu and ratings, dish detail and order
 * confirm. Rows are found by their shown text with row(). The user's food cart is read and seeded
 * through the backend's carts table with inCart() and putInCart(), where rows of type 2 are the
 * food cart. Checks compare the joined texts of the window, toasts, the extras of the next started
 * intent, and the changed cart and order rows.
 */
package com.weltano.platform.orderdelivery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dortatix.library.utils.GeneralPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltano.platform.common.AddressNewUpdateActivity;
import com.weltano.platform.common.pay.PayTypeSelectActivity;
import com.weltano.platform.main.Gate;
import com.weltano.platform.main.GateActivity;
import com.weltano.platform.main.MainActivity;
import com.weltano.platform.main.ShoppingCartConfimAcitiviy;
import com.weltano.unite.service.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Start;

import static backend.Start.click;
import static backend.Start.find;
import static backend.Start.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 36-42: food home, restaurant lists and the food cart, bestsellers and deals, ordering, ratings, dish detail, order confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FoodTest {
    /**
     * Reset in setUp, so the carts seeded by one test, and the orders created by another, are gone
     * before the next test.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Start.host();
        backend.reset();
        logIn("1");
    }

    /** Stores the account as GateHelper does after log-in. */
    private static void logIn(String uid) {
        // Only the uid is set. The food screens need no username.
        Gate g = new Gate();
        g.uid = uid;
        // A null uid stores no account, which the logged-out test relies on to be sent to the
        // login screen.
        GeneralPreferencesUtil.setSharedPreference(RuntimeEnvironment.getApplication(), "pfs_user_info", uid == null ? "" : new Gson().toJson(g));
    }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Start.open(intent, type);
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static String texts(View v) {
        return String.join("|", Start.texts(v));
    }

    private static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The list row (an item of a RecyclerView or grid) that shows the text. */
    private static View row(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        // Climbs from the matching text view until its parent is a RecyclerView or an AdapterView,
        // and returns that list item. The text must sit inside a list, since the climb depends on
        // reaching one.
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The user's food cart amount of the dish, as the stand-in holds it. */
    private int inCart(String uid, int goodsId) {
        // Only type-2 rows count, so supermarket or shop cart rows for the same goods id are
        // ignored. Zero covers both a removed row and one never added.
        for (JsonElement e : backend.table("carts")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("uid").getAsString().equals(uid) && c.get("type").getAsInt() == 2 && c.get("goods_id").getAsInt() == goodsId) {
                return c.get("amount").getAsInt();
            }
        }
        return 0;
    }

    private void putInCart(int id, int uid, int store, int goodsId, int amount) {
        // The row is built as JSON, with the caller's id, user, store, dish and amount. It is
        // added straight to the carts table, so the screens opened afterwards load it.
        backend.table("carts").add(new JsonParser().parse("{\"id\": " + id + ", \"uid\": " + uid + ", \"type\": 2, \"store_id\": " + store
                + ", \"goods_id\": " + goodsId + ", \"amount\": " + amount + ", \"attr_name\": \"\"}"));
    }

    private static RestaurantActivity restaurant(int bid) {
        // bid is the restaurant id. 101 and 102 are the two restaurants the assertions name, and 0
        // matches none.
        return launch(RestaurantActivity.class, intent(RestaurantActivity.class).putExtra("bid", bid));
    }

    @Test
    public void job36_foodHomeByLocation() {
        MainActivity main = launch(MainActivity.class, null);
        click(main, main.findViewById(R.id.main_action_food_view));
        OrderDeliveryMainActivity home = launch(OrderDeliveryMainActivity.class, next(main, OrderDeliveryMainActivity.class));
        // AMap's servers cannot be reached here: its answer for the device's point is handed in.
        RegeocodeAddress place = new RegeocodeAddress();
        place.setTownship("东华门街道");
        // The callback is given a result for a fixed point, and its township becomes the first
        // text of the home screen's header.
        home.onRegeocodeSearched(new RegeocodeResult(new RegeocodeQuery(new LatLonPoint(39.91, 116.40), 10, GeocodeSearch.AMAP), place), 1000);
        String t = texts(home);
        assertTrue(t, t.startsWith("东华门街道|"));
        assertTrue(t, t.contains("面食|川菜|快餐|"));
        assertTrue(t, t.contains("优选商家|老街面馆|总店|附近商家"));
        // Restaurant lines join rating, monthly sales, minimum order and delivery fee.
        assertTrue(t, t.contains("老街面馆|2.0 月销 710单|￥15.00起送 | 配送费￥3.00|"));
        assertTrue(t, t.contains("川味小厨|新店|4.5 月销 230单|￥20.00起送 | 配送费￥5.00|"));
        click(home, row(home, "川菜"));
        Intent list = next(home, RestaurantListActivity.class);
        // Tapping a category passes its id as a string extra to the restaurant list.
        assertEquals("2", list.getStringExtra("cateId"));
        click(home, row(home, "川味小厨"));
        assertEquals(102, next(home, RestaurantActivity.class).getIntExtra("bid", 0));
        click(home, home.findViewById(R.id.order_delivery_tv_more));
        // The "more" link opens the list with cateId "0", where the category taps pass each
        // category's own id.
        assertEquals("0", next(home, RestaurantListActivity.class).getStringExtra("cateId"));
    }

    @Test
    public void job37_restaurantsByCategoryAndSortAndTheFoodCart() {
        MainActivity main = launch(MainActivity.class, null);
        click(main, main.findViewById(R.id.excellent_more));
        RestaurantListActivity a = launch(RestaurantListActivity.class, next(main, RestaurantListActivity.class));
        String t = texts(a);
        // The list opened from the main screen also shows each restaurant's dishes with their
        // sales and prices, before the restaurant lines.
        assertTrue(t, t.contains("老街面馆|月销售420份|￥22.00|老街面馆|月销售200份|￥18.00|￥25.00|川味小厨|月销售150份|￥48.00|"));
        assertTrue(t, t.indexOf("老街面馆|2.0 月销710单") < t.indexOf("川味小厨|新店|4.5 月销230单"));
        // The fourth sort option reverses the default order, putting the 4.5-rated restaurant
        // before the 2.0-rated one.
        click(a, ((ViewGroup) a.findViewById(R.id.restaurant_sort_layout)).getChildAt(3));
        t = texts(a);
        assertTrue(t, t.contains("川味小厨|新店|4.5") && t.indexOf("川味小厨|新店|4.5") < t.indexOf("老街面馆|2.0"));
        // Category 2 with a location leaves out the noodle restaurant.
        a = launch(RestaurantListActivity.class, intent(RestaurantListActivity.class).putExtra("cateId", "2")
                .putExtra("latitude", 39.91).putExtra("longitude", 116.40));
        assertFalse(texts(a).contains("老街面馆"));

        // Seeds two dishes from store 1 and one from store 2, so the cart shows one group per
        // restaurant.
        putInCart(90, 1, 1, 16, 2);
        putInCart(91, 1, 1, 18, 1);
        putInCart(92, 1, 2, 17, 1);
        click(a, a.findViewById(R.id.restaurant_list_iv_cart));
        FoodCartActivity cart = launch(FoodCartActivity.class, next(a, FoodCartActivity.class));
        t = texts(cart);
        // Group totals add dishes, packaging and delivery: 22.00 × 2 + 8.00 + 2.00 + 3.00 = 57.00.
        // For the other group, 48.00 + 2.00 + 5.00 = 55.00.
        assertTrue(t, t.contains("老街面馆|清空|红烧牛肉面|￥22.00 x2|删除|凉拌黄瓜|￥8.00 x1|删除|包装费￥2.00  配送费￥3.00|合计￥57.00"));
        assertTrue(t, t.contains("川味小厨|清空|水煮牛肉|￥48.00 x1|删除|包装费￥2.00  配送费￥5.00|合计￥55.00"));
        click(cart, row(cart, "凉拌黄瓜").findViewById(R.id.tv_goods_delete));
        assertEquals(0, inCart("1", 18));
        // Deleting the 8.00 dish removes its cart row and recomputes the total: 44.00 + 2.00 +
        // 3.00 = 49.00.
        assertTrue(texts(cart).contains("合计￥49.00"));
        // Clear empties every row of that restaurant, and the group disappears from the cart.
        click(cart, row(cart, "川味小厨").findViewById(R.id.tv_store_clear));
        assertEquals(0, inCart("1", 17));
        assertFalse(texts(cart).contains("川味小厨"));
        // Tapping a restaurant's name in the cart opens its menu.
        click(cart, find(cart.getWindow().getDecorView(), "老街面馆"));
        assertEquals(101, next(cart, RestaurantActivity.class).getIntExtra("bid", 0));
    }

    @Test
    public void job38_bestsellersAndLimitedTimeDeals() {
        OrderDeliveryMainActivity home = launch(OrderDeliveryMainActivity.class, intent(OrderDeliveryMainActivity.class));
        click(home, home.findViewById(R.id.order_deliver_rl_bestsellers));
        BestsellersActivity best = launch(BestsellersActivity.class, next(home, BestsellersActivity.class));
        String t = texts(best);
        // Bestsellers are ordered by monthly sales, highest first.
        assertTrue(t, t.indexOf("红烧牛肉面") < t.indexOf("炸酱面") && t.indexOf("炸酱面") < t.indexOf("水煮牛肉"));
        assertTrue(t, t.contains("水煮牛肉|川味小厨|评价4.5 | 配送费￥5.00|月售150份|好评率100%|48.00|去购买"));
        // The buy button both adds one of the dish to the cart and opens its restaurant.
        click(best, row(best, "水煮牛肉").findViewById(R.id.imem_bestsellers_btn_subit));
        assertEquals(102, next(best, RestaurantActivity.class).getIntExtra("bid", 0));
        assertEquals(1, inCart("1", 17));

        click(home, home.findViewById(R.id.order_deliver_rl_limitedpurchase));
        LimitedPurchaseActivity deals = launch(LimitedPurchaseActivity.class, next(home, LimitedPurchaseActivity.class));
        t = texts(deals);
        assertTrue(t, t.contains("炸酱面|老街面馆|评价2.0 | 配送费￥3.00|18.00|￥25.00|剩余2份|去抢购|宫保鸡丁|"));
        // On the deals screen, tapping a row does the same: it adds one deal dish (goods 19) and
        // opens restaurant 101.
        click(deals, row(deals, "炸酱面"));
        assertEquals(101, next(deals, RestaurantActivity.class).getIntExtra("bid", 0));
        assertEquals(1, inCart("1", 19));
    }

    @Test
    public void job39_orderFromARestaurantAndSettle() {
        RestaurantActivity a = restaurant(101);
        String t = texts(a);
        assertTrue(t, t.startsWith("老街面馆|推荐|优质商家|地址:北京市东城区东四北大街10号|点餐|评价|"));
        assertTrue(t, t.contains("招牌面食|凉菜|"));
        // With an empty cart the bar shows 0 and the full 15.00 minimum still to reach.
        assertTrue(t, t.contains("¥ 0|还差¥15.00元起送"));
        click(a, row(a, "红烧牛肉面").findViewById(R.id.right_dish_add));
        assertEquals(1, inCart("1", 16));
        t = texts(a);
        // After one 22.00 dish the bar shows a count of 1, the 22.00 total, the extra 3.00
        // delivery fee and the settle button, since 22.00 is over the 15.00 minimum.
        assertTrue(t, t.contains("|1|¥ 22.00|另需配送费3.00元|结算"));
        click(a, a.findViewById(R.id.shopping_cart_layout));
        // Tapping the cart bar opens a dialog. Its plus and minus buttons change the stored amount
        // directly: one more makes 2 × 22.00 = 44.00.
        Dialog d = ShadowDialog.getLatestDialog();
        click(a, d.findViewById(R.id.cart_dialog_add));
        assertEquals(2, inCart("1", 16));
        assertTrue(texts(d.getWindow().getDecorView()).contains("合计: ¥ 44.00"));
        click(a, d.findViewById(R.id.cart_dialog_remove));
        assertEquals(1, inCart("1", 16));
        d.dismiss();
        click(a, row(a, "炸酱面").findViewById(R.id.right_dish_add));
        click(a, row(a, "炸酱面").findViewById(R.id.right_dish_remove));
        // Adding and then removing the same dish deletes its cart row, leaving an amount of 0.
        assertEquals(0, inCart("1", 19));
        click(a, a.findViewById(R.id.shopping_cart_tv_js));
        Intent confirm = next(a, ShoppingCartConfimAcitiviy.class);
        int id = backend.find("carts", "goods_id", "16").get("id").getAsInt();
        // Settling passes the cart row ids, amounts and type as JSON in CHECK_IDS. The id is read
        // from the backend because the app created the row.
        assertEquals("[{\"id\":" + id + ",\"num\":1,\"type\":2}]", confirm.getStringExtra("CHECK_IDS"));
    }

    @Test
    public void job40_ratingsAndComments() {
        RestaurantActivity a = restaurant(101);
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        Start.settle(a);
        String t = texts(a);
        assertTrue(t, t.contains("30分钟"));
        // The rating tab counts comments per level. Its buttons then filter the list to one level.
        assertTrue(t, t.contains("全部(2)|非常满意(0)|满意(0)|一般(1)|不满意(1)"));
        assertTrue(t, t.contains("李丽|2024-05-01 13:00:00|面坨了|不满意|不满意|李丽|2024-04-30 13:00:00|送餐慢了|满意|一般"));
        click(a, a.findViewById(R.id.fragement_reataurantgrade_tv_bmy));
        t = texts(a);
        assertTrue(t, t.contains("面坨了") && !t.contains("送餐慢了"));
        click(a, a.findViewById(R.id.fragement_reataurantgrade_tv_fcmy));
        // A level with no comments shows an empty-data toast and clears the list.
        assertEquals("暂无更多数据", toast());
        assertFalse(texts(a).contains("面坨了"));
    }

    @Test
    public void job41_dishDetailAndComments() {
        RestaurantActivity r = restaurant(101);
        click(r, row(r, "红烧牛肉面"));
        Intent i = next(r, CommodityDetailsActivity.class);
        // The restaurant id travels with the dish so the detail screen can return to its
        // restaurant.
        assertEquals(101, i.getIntExtra("bid", 0));
        CommodityDetailsActivity a = launch(CommodityDetailsActivity.class, i);
        String t = texts(a);
        assertTrue(t, t.contains("红烧牛肉面|月销售420 份   好评率100%|22.00|"));
        assertTrue(t, t.contains("李丽|2024-04-30 13:01:00|汤头浓郁|满意"));
        click(a, a.findViewById(R.id.activtiy_commodity_details_tv_addcart));
        assertEquals(1, inCart("1", 16));
        assertEquals(101, next(a, RestaurantActivity.class).getIntExtra("bid", 0));
        // Adding to the cart from detail finishes the detail screen and opens the restaurant.
        assertTrue(a.isFinishing());
    }

    @Test
    public void job42_foodOrderConfirmAndPay() {
        putInCart(90, 1, 1, 16, 2);
        putInCart(91, 1, 1, 18, 1);
        OrderConfirmActivity a = launch(OrderConfirmActivity.class, intent(OrderConfirmActivity.class).putExtra("bid", 101));
        String t = texts(a);
        assertTrue(t, t.contains("收货人:小王|13800000001|收货地址:北京市东城区东华门街道1号|老街面馆|"));
        assertTrue(t, t.contains("|红烧牛肉面|x2|￥22.00|凉拌黄瓜|x1|￥8.00|"));
        // Packaging 2.00 and delivery 3.00 are added to goods 22.00 × 2 + 8.00 = 52.00, giving
        // 57.00.
        assertTrue(t, t.contains("¥ 2.00|￥3.00|￥52.00|￥57.00|去支付"));
        click(a, a.findViewById(R.id.order_confirm_btn_pay));
        Intent pay = next(a, PayTypeSelectActivity.class);
        assertEquals("57.00", pay.getStringExtra("price"));
        // Paying creates an order whose pay_sn is the order number given to the payment screen. It
        // is stored as a food order of 57.00, and the dish's cart row is removed.
        JsonObject order = backend.find("orders", "pay_sn", pay.getStringExtra("order_sn"));
        assertEquals("food", order.get("module").getAsString());
        assertEquals("57.00", order.get("money").getAsString());
        assertEquals(0, inCart("1", 16));
    }

    @Test
    public void foodScreensSendALoggedOutUserToLogIn() {
        logIn(null);
        RestaurantActivity r = restaurant(101);
        // Without an account, opening a restaurant starts the login screen and finishes itself.
        assertEquals(GateActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
        assertTrue(r.isFinishing());
        BestsellersActivity best = launch(BestsellersActivity.class, intent(BestsellersActivity.class));
        // Tapping a bestseller while logged out goes to login and adds nothing to the cart.
        click(best, row(best, "炸酱面"));
        next(best, GateActivity.class);
        assertEquals(0, inCart("1", 19));
        OrderConfirmActivity c = launch(OrderConfirmActivity.class, intent(OrderConfirmActivity.class).putExtra("bid", 101));
        next(c, GateActivity.class);
    }

    @Test
    public void dealsAndTheMinimumOrderAreKept() {
        LimitedPurchaseActivity deals = launch(LimitedPurchaseActivity.class, intent(LimitedPurchaseActivity.class));
        // This deal has none left, so the tap is refused and nothing is added.
        click(deals, row(deals, "宫保鸡丁"));
        assertEquals("已抢光", toast());
        assertEquals(0, inCart("1", 20));
        putInCart(90, 1, 1, 19, 2);
        // The deal showed 2 remaining and the cart already holds 2, so another is refused and the
        // amount stays 2.
        click(deals, row(deals, "炸酱面"));
        assertEquals("已抢光", toast());
        assertEquals(2, inCart("1", 19));
        // Below the restaurant's minimum the settle button stays off.
        backend.table("carts").remove(backend.find("carts", "id", "90"));
        RestaurantActivity a = restaurant(101);
        click(a, row(a, "凉拌黄瓜").findViewById(R.id.right_dish_add));
        TextView settle = a.findViewById(R.id.shopping_cart_tv_js);
        assertEquals("还差¥7.00元起送", settle.getText().toString());
        assertFalse(settle.isEnabled());
    }

    @Test
    public void orderConfirmNeedsACartAndAnAddress() {
        OrderConfirmActivity a = launch(OrderConfirmActivity.class, intent(OrderConfirmActivity.class).putExtra("bid", 102));
        // User 1 has no food cart rows for restaurant 102, so confirm reports an empty cart.
        assertEquals("购物车为空", toast());
        logIn("2");
        putInCart(90, 2, 2, 17, 1);
        a = launch(OrderConfirmActivity.class, intent(OrderConfirmActivity.class).putExtra("bid", 102));
        // User 2 has a cart but no address, so confirm starts the address editor for a result, and
        // paying is refused.
        assertEquals(AddressNewUpdateActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        click(a, a.findViewById(R.id.order_confirm_btn_pay));
        assertEquals("请先添加收货地址", toast());
        // A restaurant that does not exist is refused.
        restaurant(0);
        // Restaurant id 0 matches no restaurant, and the server's message is shown.
        assertEquals("商家不存在", toast());
    }
}
