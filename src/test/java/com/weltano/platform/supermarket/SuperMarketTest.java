/*
 * Robolectric tests that walk the supermarket screens against a backend held as JSON tables, which
 * tests seed before opening a screen and read back afterwards. setUp resets the backend, and
 * Start.logIn picks the user before any screen that needs one; one test stays logged out.
 * Navigation always goes the same way: click a view, take the Intent the activity started with
 * next(), then open it with launch(). That gives the chain main screen, supermarket list, shop.
 * Cart effects are checked in the "carts" table through inCart, not on screen.
 */
package com.weltano.platform.supermarket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltano.platform.common.AddressNewUpdateActivity;
import com.weltano.platform.common.pay.PayTypeSelectActivity;
import com.weltano.platform.main.GateActivity;
import com.weltano.platform.main.MainActivity;
import com.weltano.platform.main.ShoppingCartConfimAcitiviy;
import com.weltano.platform.supermarket.widget.SearchLocationActivity;
import com.weltano.unite.service.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.Start;

import static backend.Start.click;
import static backend.Start.find;
import static backend.Start.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 31-35: supermarkets near a location, shopping in one, its ratings, goods detail, order confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SuperMarketTest {
    /**
     * Reassigned in every setUp, so the helpers and tests of one run share this backend instance.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Start.host();
        // Tests add rows to "carts", "addresses" and "market_advs", so the backend is reset before
        // each test.
        backend.reset();
    }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // Only swaps the argument order of Start.open; supermarkets() passes a null intent when it
        // opens MainActivity.
        return Start.open(intent, type);
    }

    private static List<String> texts(Activity a) {
        // Texts are gathered from the whole decor view, so tests compare them with contains or
        // containsAll, never by position.
        return Start.texts(a.getWindow().getDecorView());
    }

    /** The list row (a RecyclerView's item) that shows the text. */
    private static View row(Activity a, String text) {
        // The text must sit inside a RecyclerView item: the loop climbs from the view showing it
        // until its parent is the RecyclerView, so the result is the whole row and findViewById on
        // it reaches that row's own add and remove buttons.
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The user's supermarket cart rows of the goods, as the stand-in holds them. */
    private int inCart(String uid, int goodsId) {
        // Only the first row with this uid, type 3 and goods id counts. Gives 0 when no row
        // matches, so a deleted row reads the same as one never added.
        for (JsonElement e : backend.table("carts")) {
            JsonObject c = e.getAsJsonObject();
            // uid is compared as a string: putInCart stores it as a number, and getAsString on 1
            // gives "1".
            if (c.get("uid").getAsString().equals(uid) && c.get("type").getAsInt() == 3 && c.get("goods_id").getAsInt() == goodsId) {
                return c.get("amount").getAsInt();
            }
        }
        return 0;
    }

    private SuperMarketMainActivity supermarkets() {
        MainActivity main = launch(MainActivity.class, null);
        click(main, main.findViewById(R.id.main_action_supermarket_view));
        // Opens the SuperMarketMainActivity intent that the main screen's supermarket entry
        // started.
        return launch(SuperMarketMainActivity.class, next(main, SuperMarketMainActivity.class));
    }

    private SuperMarketDetailActivity shop(String name) {
        SuperMarketMainActivity market = supermarkets();
        // Clicks the list row that holds the store name and opens the shop screen that this click
        // starts.
        click(market, row(market, name));
        return launch(SuperMarketDetailActivity.class, next(market, SuperMarketDetailActivity.class));
    }

    private static Intent confirm(int bid) {
        // bid 3 matches the store_id 3 that putInCart writes, so the confirm screen reads those
        // rows.
        return new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class).putExtra("bid", bid);
    }

    private void putInCart(int uid, int goodsId, int amount) {
        // Every row gets id 90, which job35 uses to check that ordering removed it. type 3 and
        // store_id 3 are the values inCart and confirm(3) select on.
        backend.table("carts").add(new JsonParser().parse("{\"id\": 90, \"uid\": " + uid + ", \"type\": 3, \"store_id\": 3, \"goods_id\": "
                + goodsId + ", \"amount\": " + amount + ", \"attr_name\": \"\"}"));
    }

    /**
     * A store far from the device appears only after the location moves to the saved address, and
     * the nearby store then drops out of the list.
     */
    @Test
    public void job31SupermarketsByCategoryNearTheDeviceAndAfterChangingTheLocation() {
        Start.logIn("1");
        // An ad that opens no goods comes with an empty goods id.
        backend.table("market_advs").add(new JsonParser().parse("{\"icon\": \"\", \"title\": \"新店开业\", \"pid\": 3, \"goods_id\": \"\"}"));
        SuperMarketMainActivity market = supermarkets();
        List<String> t = texts(market);
        assertTrue(t.containsAll(Arrays.asList("水果生鲜", "粮油百货", "鲜果超市", "3.3", "￥20.00起送", "配送费￥3.00", "0.9km", "25分钟", "红富士苹果", "￥12.80")));
        assertFalse(t.contains("远郊超市"));
        // Without a network AMap answers with an error code and no result: the screens stay as they are.
        market.onRegeocodeSearched(null, 1802);

        // Coordinates 40.401/116.901 are the same point handed to AMap at step 141, so the chosen
        // address and the geocode answer agree.
        backend.table("addresses").add(new JsonParser().parse("{\"id\": 9, \"uid\": 1, \"nickname\": \"王姐\", \"mobile\": \"13800000019\", "
                + "\"city\": \"北京市平谷区\", \"district\": \"兴谷街道5号\", \"is_default\": 0, \"address_x\": 40.401, \"address_y\": 116.901}"));
        // The click goes to the parent of tv_position, the container that opens the location
        // picker.
        click(market, (View) market.findViewById(R.id.tv_position).getParent());
        // Kept so the picker's result can be fed back to the market screen at step 143.
        Intent pick = next(market, SearchLocationActivity.class);
        SearchLocationActivity search = launch(SearchLocationActivity.class, pick);
        click(search, row(search, "王姐"));
        // A null result with a non-success code gives a toast and leaves the picker open.
        search.onRegeocodeSearched(null, 1802);
        assertEquals("获取地址失败", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        // AMap's servers cannot be reached here: its answer for the saved address's point is handed in.
        RegeocodeAddress place = new RegeocodeAddress();
        place.setProvince("北京市");
        place.setCity("北京市");
        place.setDistrict("平谷区");
        place.setTownship("兴谷街道");
        place.setFormatAddress("北京市平谷区兴谷街道5号");
        // 1000 is AMap's success code; with a result the picker finishes and sets its result
        // intent.
        search.onRegeocodeSearched(new RegeocodeResult(new RegeocodeQuery(new LatLonPoint(40.401, 116.901), 10, GeocodeSearch.AMAP), place), 1000);
        assertTrue(search.isFinishing());
        // Robolectric does not carry results between activities, so the picker's result intent is
        // delivered to the market screen by hand, against the original request intent.
        shadowOf(market).receiveResult(pick, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        Start.settle(market);
        t = texts(market);
        assertTrue(t.containsAll(Arrays.asList("兴谷街道", "远郊超市", "配送费￥5.00", "苹果醋")));
        assertFalse(t.contains("鲜果超市"));
    }

    /**
     * Apple 12.80 leaves 20.00 − 12.80 = 7.20 short of the minimum order, so settle stays
     * disabled. Milk then brings the total to 57.80, so milk is 45.00. Removing the apple leaves
     * 45.00, which is above 20 and enables settle.
     */
    @Test
    public void job32ShopAddRemoveCartPopupAndSettle() {
        Start.logIn("1");
        SuperMarketDetailActivity shop = shop("鲜果超市");
        assertTrue(texts(shop).toString(), texts(shop).containsAll(Arrays.asList("鲜果超市", "时令水果", "乳品饮料", "休闲零食", "红富士苹果", "好评率100%", "牛奶", "面包", "还差¥20.00元起送")));
        click(shop, row(shop, "红富士苹果").findViewById(R.id.right_dish_add));
        assertEquals(1, inCart("1", 13));
        TextView settle = shop.findViewById(R.id.shopping_cart_tv_js);
        assertEquals("还差¥7.20元起送", settle.getText().toString());
        assertFalse(settle.isEnabled());
        click(shop, row(shop, "牛奶").findViewById(R.id.right_dish_add));
        assertEquals("¥ 57.80", ((TextView) shop.findViewById(R.id.shopping_cart_total_tv)).getText().toString());
        click(shop, row(shop, "红富士苹果").findViewById(R.id.right_dish_remove));
        assertEquals(0, inCart("1", 13));
        assertEquals("¥ 45.00", ((TextView) shop.findViewById(R.id.shopping_cart_total_tv)).getText().toString());
        assertTrue(settle.isEnabled());

        click(shop, shop.findViewById(R.id.shopping_cart_layout));
        Dialog cart = ShadowDialog.getLatestDialog();
        assertTrue(Start.texts(cart.getWindow().getDecorView()).containsAll(Arrays.asList("牛奶", "￥45.00", "1", "合计: ¥ 45.00")));
        // Adding from the popup takes goods 102 (milk) to 2, and the total goes to 2 × 45.00 =
        // 90.00.
        click(shop, cart.findViewById(R.id.cart_dialog_add));
        assertEquals(2, inCart("1", 102));
        assertEquals("合计: ¥ 90.00", ((TextView) cart.findViewById(R.id.cart_dialog_total)).getText().toString());
        cart.dismiss();
        // The shop total is read only after the popup is dismissed and the screen is settled.
        Start.settle(shop);
        assertEquals("¥ 90.00", ((TextView) shop.findViewById(R.id.shopping_cart_total_tv)).getText().toString());

        click(shop, settle);
        Intent i = next(shop, ShoppingCartConfimAcitiviy.class);
        // CHECK_IDS is a JSON array of picked cart rows. Its first entry carries the count (num),
        // the cart type, and the cart row id, which is looked up to confirm goods 102.
        JsonObject picked = new JsonParser().parse(i.getStringExtra("CHECK_IDS")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(2, picked.get("num").getAsInt());
        assertEquals(3, picked.get("type").getAsInt());
        assertEquals(102, backend.find("carts", "id", picked.get("id").getAsString()).get("goods_id").getAsInt());
        assertTrue(texts(launch(ShoppingCartConfimAcitiviy.class, i)).containsAll(Arrays.asList("鲜果超市", "牛奶")));
    }

    /**
     * Bread is goods 103. Clearing the popup closes it, deletes the row and shows the total as "¥
     * 0", without decimals.
     */
    @Test
    public void clearingTheCartPopupEmptiesTheStoresCart() {
        Start.logIn("1");
        SuperMarketDetailActivity shop = shop("鲜果超市");
        click(shop, row(shop, "面包").findViewById(R.id.right_dish_add));
        click(shop, shop.findViewById(R.id.shopping_cart_layout));
        click(shop, ShadowDialog.getLatestDialog().findViewById(R.id.cart_dialog_clear));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, inCart("1", 103));
        assertEquals("¥ 0", ((TextView) shop.findViewById(R.id.shopping_cart_total_tv)).getText().toString());
    }

    /**
     * Tab 1 is the ratings page, with three comments split 1/1/0/1 over the four filters. The
     * filter clicked next keeps only one of them.
     */
    @Test
    public void job33RatingsAndComments() {
        Start.logIn("1");
        SuperMarketDetailActivity shop = shop("鲜果超市");
        ((TabLayout) shop.findViewById(R.id.tab_layout)).getTabAt(1).select();
        Start.settle(shop);
        assertTrue(texts(shop).containsAll(Arrays.asList("3.15", "3.30", "3.00", "25分钟", "高于周围商家100%", "全部(3)", "非常满意(1)",
                "满意(1)", "一般(0)", "不满意(1)", "水果很新鲜", "送货稍慢", "匿名用户", "李丽", "牛奶快过期了")));
        click(shop, shop.findViewById(R.id.fragement_reataurantgrade_tv_bmy));
        List<String> t = texts(shop);
        assertTrue(t.contains("牛奶快过期了"));
        assertFalse(t.contains("水果很新鲜"));
    }

    /**
     * A goods row on the list screen opens the goods detail screen directly, skipping the shop.
     * Add-to-cart there puts one of goods 13 in the cart and closes the screen.
     */
    @Test
    public void job34GoodsDetailWithCommentsAndAddToCart() {
        Start.logIn("1");
        SuperMarketMainActivity market = supermarkets();
        click(market, row(market, "红富士苹果"));
        CommodityDetailsActivity goods = launch(CommodityDetailsActivity.class, next(market, CommodityDetailsActivity.class));
        assertTrue(texts(goods).containsAll(Arrays.asList("红富士苹果", "月销售260 份   好评率100%", "12.80", "李丽", "很甜", "非常满意")));
        click(goods, goods.findViewById(R.id.activtiy_commodity_details_tv_addcart));
        assertEquals(1, inCart("1", 13));
        assertTrue(goods.isFinishing());
    }

    /**
     * Two apples at 12.80 make 25.60, plus a 3.00 delivery fee gives 28.60. The confirm screen and
     * the "price" extra show 28.6, while the stored order and the pay screen use 28.60.
     */
    @Test
    public void job35ConfirmTheOrderAndPay() {
        Start.logIn("1");
        putInCart(1, 13, 2);
        OrderConfirmActivity order = launch(OrderConfirmActivity.class, confirm(3));
        assertTrue(texts(order).containsAll(Arrays.asList("收货人:小王", "收货地址:北京市东城区东华门街道1号", "13800000001",
                "红富士苹果", "x2", "¥12.80", "鲜果超市", "￥3.00", "￥28.6")));
        click(order, order.findViewById(R.id.order_confirm_btn_pay));
        Intent pay = next(order, PayTypeSelectActivity.class);
        assertEquals("28.6", pay.getStringExtra("price"));
        // The order is found by its pay_sn, which equals the order_sn extra passed to the pay
        // screen.
        JsonObject made = backend.find("orders", "pay_sn", pay.getStringExtra("order_sn"));
        assertEquals("supermarket", made.get("module").getAsString());
        assertEquals("28.60", made.get("money").getAsString());
        assertEquals(3, made.get("sid").getAsInt());
        assertNull(backend.find("carts", "id", "90"));
        assertTrue(texts(launch(PayTypeSelectActivity.class, pay)).contains("28.60"));
    }

    /**
     * Runs without logIn. The shop, the confirm screen and add-to-cart on goods detail each send
     * the user to GateActivity, and user 1's cart stays empty.
     */
    @Test
    public void aLoggedOutUserIsSentToLogInAndNothingIsAdded() {
        Intent shop = new Intent(RuntimeEnvironment.getApplication(), SuperMarketDetailActivity.class).putExtra("supermarket.id", 3);
        next(launch(SuperMarketDetailActivity.class, shop), GateActivity.class);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        next(launch(OrderConfirmActivity.class, confirm(3)), GateActivity.class);
        CommodityDetailsActivity goods = launch(CommodityDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CommodityDetailsActivity.class).putExtra("good_id", 13).putExtra("bid", 3));
        click(goods, goods.findViewById(R.id.activtiy_commodity_details_tv_addcart));
        next(goods, GateActivity.class);
        assertEquals(0, inCart("1", 13));
    }

    /**
     * "苹果" is goods 101, not 红富士苹果 (goods 13). Stock allows two, so the third click is refused
     * with a toast and the amount stays 2.
     */
    @Test
    public void addingBeyondTheStockIsRefused() {
        Start.logIn("1");
        SuperMarketDetailActivity shop = shop("鲜果超市");
        for (int k = 0; k < 3; k++) {
            click(shop, row(shop, "苹果").findViewById(R.id.right_dish_add));
        }
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(2, inCart("1", 101));
    }

    /**
     * The filter clicked has no comments, so a toast appears and the comments shown before
     * disappear.
     */
    @Test
    public void aRatingFilterWithoutCommentsShowsNone() {
        Start.logIn("1");
        SuperMarketDetailActivity shop = shop("鲜果超市");
        ((TabLayout) shop.findViewById(R.id.tab_layout)).getTabAt(1).select();
        Start.settle(shop);
        click(shop, shop.findViewById(R.id.fragement_reataurantgrade_tv_yb));
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(shop).contains("水果很新鲜"));
    }

    /**
     * User 1 has no type-3 rows for store 3, so the confirm screen shows a toast and finishes.
     * User 2 has a cart row but, as the test name says, no address, so the confirm screen opens
     * the address editor instead.
     */
    @Test
    public void confirmingAnEmptyCartClosesAndWithoutAnAddressAsksForOne() {
        Start.logIn("1");
        OrderConfirmActivity empty = launch(OrderConfirmActivity.class, confirm(3));
        assertEquals("购物车为空", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
        Start.logIn("2");
        putInCart(2, 102, 1);
        next(launch(OrderConfirmActivity.class, confirm(3)), AddressNewUpdateActivity.class);
    }
}
