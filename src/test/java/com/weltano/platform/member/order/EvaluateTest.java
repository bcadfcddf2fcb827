/*
 * Tests asking for a return on a finished mall order and viewing it in the after-sales list, then
 * rating mall, supermarket, food and service orders and their goods. Most tests open an order list
 * through OrdersTest.orders for an order type and tab, press a row's action button with act, and
 * continue in the screen that starts. Checks cover both the toast text and the rows written to the
 * backend's refunds, evaluations and orders tables; the evaluation helper finds a rating by order
 * and goods id. The 2400dp screen height gives the lists room to lay out more rows, which
 * getChildAt and row can only reach once laid out.
 */
package com.weltano.platform.member.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weltano.platform.main.MainActivity;
import com.weltano.platform.member.manage.SaleAfterDetailsActivity;
import com.weltano.platform.member.manage.SaleAfterInitiateActivity;
import com.weltano.platform.member.manage.SaleAfterListActivity;
import com.weltano.platform.orderdelivery.evaluate.FoodEvaluateAcitivy;
import com.weltano.platform.orderdelivery.evaluate.FoodGoodsEvaluateAcitivy;
import com.weltano.platform.service.ServiceValuationActivity;
import com.weltano.platform.shopping.evaluate.GoodsEvaluateActivity;
import com.weltano.platform.shopping.evaluate.StoreEvaluateActivity;
import com.weltano.platform.supermarket.evaluate.MarketEvaluateActivity;
import com.weltano.platform.supermarket.evaluate.MarketGoodsEvaluateActivity;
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

import static backend.Start.click;
import static backend.Start.next;
import static backend.Start.open;
import static com.weltano.platform.member.order.OrdersTest.act;
import static com.weltano.platform.member.order.OrdersTest.list;
import static com.weltano.platform.member.order.OrdersTest.orders;
import static com.weltano.platform.member.order.OrdersTest.page;
import static com.weltano.platform.member.order.OrdersTest.row;
import static com.weltano.platform.member.order.OrdersTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 25-29: a return and the after-sales records; rating a mall, supermarket, food or service order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class EvaluateTest {

    /**
     * Reset before every test, so ids such as order 4 and the refund count refer to the same
     * seeded rows each time.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Start.host();
        backend.reset();
        Start.logIn("1");
    }

    private static String texts(Activity a) {
        return OrdersTest.texts(a.getWindow().getDecorView());
    }

    private static void rate(Activity a, int bar, float stars) {
        ((RatingBar) a.findViewById(bar)).setRating(stars);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The user's evaluation of the order's store (goods 0) or goods, or null. */
    private JsonObject evaluation(int order, int goods) {
        // Scans the whole table and returns the first row matching both ids; goods id 0 marks the
        // store-level rating.
        for (JsonElement e : backend.table("evaluations")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("order_id").getAsInt() == order && o.get("goods_id").getAsInt() == goods) {
                return o;
            }
        }
        return null;
    }

    private JsonObject order(int id) {
        return backend.find("orders", "id", String.valueOf(id));
    }

    /** Ticks the goods of the finished mall order (its tab 待评价) and asks a return for them. */
    private SaleAfterInitiateActivity askReturn(int... goods) {
        // The first press of the left button shows the goods' checkboxes. The second press, after
        // ticking, starts the return screen.
        OrderListActivity a = orders(OrderUtils.TYPE_SHOP, 4);
        act(a, 0, R.id.action_left_but);
        RecyclerView lines = row(page(a), 0).findViewById(R.id.commodity_recycler_view);
        assertTrue(lines.getChildAt(0).findViewById(R.id.cb).isShown());
        for (int g : goods) {
            // Goods are chosen by child position in the order's line list, not by goods id.
            lines.getChildAt(g).findViewById(R.id.cb).performClick();
        }
        act(a, 0, R.id.action_left_but);
        return open(next(a, SaleAfterInitiateActivity.class), SaleAfterInitiateActivity.class);
    }

    @Test
    public void job25_requestAReturnThenFollowItInTheAfterSalesList() {
        SaleAfterInitiateActivity s = askReturn(1);
        // Ticking child 1 sends its line id in a bracketed list, and the refund row is then found
        // by line_id 4.
        assertEquals("[4]", s.getIntent().getStringExtra(SaleAfterInitiateActivity.SALEAFTER_INITIATE_GOODS_ID));
        click(s, s.findViewById(R.id.type_refund));
        type(s, R.id.content, "伞骨断了");
        click(s, s.findViewById(R.id.bt_commit));
        assertEquals("申请已提交", toast());
        assertTrue(s.isFinishing());
        JsonObject f = backend.find("refunds", "line_id", "4");
        // The refund takes the full line price of 39.00, and the refund-only choice is stored as
        // type 2.
        assertEquals("39.00", f.get("price").getAsString());
        assertEquals(2, f.get("type").getAsInt());

        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        click(main, main.findViewById(R.id.mine));
        click(main, main.findViewById(R.id.after_sale_layout));
        SaleAfterListActivity l = open(next(main, SaleAfterListActivity.class), SaleAfterListActivity.class);
        String t = OrdersTest.texts(list(l.getWindow().getDecorView()));
        // The first row is the new request and the last is a seeded refund that already succeeded,
        // with its date.
        assertTrue(t, t.startsWith("优品生活馆|待商家处理|雨伞|退款金额：¥39.00|") && t.endsWith("数码小铺|退款成功|蓝牙耳机|退款金额：¥199.00|2024-04-27 09:00:00"));
        click(l, row(list(l.getWindow().getDecorView()), 0));
        SaleAfterDetailsActivity d = open(next(l, SaleAfterDetailsActivity.class), SaleAfterDetailsActivity.class);
        t = texts(d);
        assertTrue(t, t.contains("待商家处理|退款金额：¥39.00|") && t.contains("仅退款|退款原因|伞骨断了|退款金额|39.00"));
        // An unhandled request shows no merchant section; the handled one below does.
        assertFalse(t.contains("|商家处理|"));
        // The merchant's reply shows on a handled refund.
        click(l, row(list(l.getWindow().getDecorView()), 1));
        t = texts(open(next(l, SaleAfterDetailsActivity.class), SaleAfterDetailsActivity.class));
        assertTrue(t, t.contains("退款成功|退款金额：¥199.00|") && t.contains("商家处理|商家已同意退款|款项已退回余额|"));
    }

    @Test
    public void aReturnNeedsGoodsAndAReasonAndIsAskedOncePerGoods() {
        OrderListActivity a = orders(OrderUtils.TYPE_SHOP, 4);
        act(a, 0, R.id.action_left_but);
        // Pressing twice without ticking shows the toast, including its trailing space, and starts
        // nothing.
        act(a, 0, R.id.action_left_but);
        assertEquals("请至少选择一个商品 ", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
        SaleAfterInitiateActivity s = askReturn(0, 1);
        click(s, s.findViewById(R.id.bt_commit));
        assertEquals("请填写退款原因", toast());
        type(s, R.id.content, "不想要了");
        click(s, s.findViewById(R.id.bt_commit));
        // Ticking two goods writes two refund rows next to the single seeded one. Submitting the
        // same intent again is refused and the count stays 3.
        assertEquals(3, backend.table("refunds").size());
        s = open(s.getIntent(), SaleAfterInitiateActivity.class);
        type(s, R.id.content, "再次申请");
        click(s, s.findViewById(R.id.bt_commit));
        assertEquals("该商品已申请售后", toast());
        assertEquals(3, backend.table("refunds").size());
    }

    @Test
    public void job26_rateAMallOrderAndItsGoods() {
        OrderListActivity a = orders(OrderUtils.TYPE_SHOP, 4);
        act(a, 0, R.id.action_right_but);
        StoreEvaluateActivity s = open(next(a, StoreEvaluateActivity.class), StoreEvaluateActivity.class);
        assertTrue(texts(s), texts(s).contains("台灯|￥89.00 x1|评价商品|雨伞|￥39.00 x1|评价商品"));
        click(s, ((ViewGroup) s.findViewById(R.id.goods_list)).getChildAt(0));
        GoodsEvaluateActivity g = open(next(s, GoodsEvaluateActivity.class), GoodsEvaluateActivity.class);
        assertTrue(texts(g), texts(g).startsWith("台灯|质量很好|物流很快|物美价廉|"));
        rate(g, R.id.goods_level, 4);
        // Tag child 2 is stored as label 3, one more than its position.
        click(g, ((ViewGroup) g.findViewById(R.id.tag)).getChildAt(2));
        type(g, R.id.content, "光线柔和");
        click(g, g.findViewById(R.id.bt_commit));
        assertEquals("评价成功", toast());
        assertTrue(g.isFinishing());
        // Order 4's goods rating is keyed by goods id 6.
        JsonObject e = evaluation(4, 6);
        assertEquals(4, e.get("level").getAsInt());
        assertEquals(3, e.get("label").getAsInt());
        assertEquals("光线柔和", e.get("content").getAsString());

        for (int bar : new int[]{R.id.goods_level, R.id.store_level, R.id.logistics_level, R.id.distribution_level}) {
            rate(s, bar, 5);
        }
        // All four bars are first set to 5, then the store bar to 4. The store evaluation's level
        // holds the store score, 4.
        rate(s, R.id.store_level, 4);
        type(s, R.id.content, "包装很好");
        click(s, s.findViewById(R.id.bt_commit));
        assertEquals("评价成功", toast());
        assertTrue(s.isFinishing());
        assertEquals(4, evaluation(4, 0).get("level").getAsInt());
        assertEquals(1, order(4).get("comment").getAsInt());
        // Once rated, the order has comment 1 and drops out of the to-rate tab, which then shows
        // no text.
        assertEquals("", OrdersTest.texts(page(orders(OrderUtils.TYPE_SHOP, 4))));
    }

    @Test
    public void aRatingNeedsEveryScoreAndATextAndShowsAgainWhenReopened() {
        StoreEvaluateActivity s = open(new Intent(RuntimeEnvironment.getApplication(), StoreEvaluateActivity.class)
                .putExtra("ORDER_ID", 4), StoreEvaluateActivity.class);
        // Only one of the four scores is set, so submit is refused. After the rest are filled, a
        // blank text is refused too, and no store rating is written.
        rate(s, R.id.goods_level, 5);
        type(s, R.id.content, "不错");
        click(s, s.findViewById(R.id.bt_commit));
        assertEquals("请为每一项打分", toast());
        for (int bar : new int[]{R.id.store_level, R.id.logistics_level, R.id.distribution_level}) {
            rate(s, bar, 3);
        }
        type(s, R.id.content, " ");
        click(s, s.findViewById(R.id.bt_commit));
        assertEquals("请填写评价内容", toast());
        assertNull(evaluation(4, 0));
        // The rated order's page shows the earlier rating.
        s = open(new Intent(RuntimeEnvironment.getApplication(), StoreEvaluateActivity.class).putExtra("ORDER_ID", 5), StoreEvaluateActivity.class);
        assertEquals("发货很快", ((EditText) s.findViewById(R.id.content)).getText().toString());
        assertEquals(4f, ((RatingBar) s.findViewById(R.id.logistics_level)).getRating(), 0);
        // An order still on its way cannot be rated.
        open(new Intent(RuntimeEnvironment.getApplication(), StoreEvaluateActivity.class).putExtra("ORDER_ID", 3), StoreEvaluateActivity.class);
        assertEquals("订单未完成，不能评价", toast());
    }

    @Test
    public void job27_rateASupermarketOrderAndItsGoods() {
        OrderListActivity a = orders(OrderUtils.TYPE_SUPERMARKET, 3);
        act(a, 0, R.id.action_right_but);
        MarketEvaluateActivity m = open(next(a, MarketEvaluateActivity.class), MarketEvaluateActivity.class);
        assertTrue(texts(m), texts(m).contains("鲜果超市|红富士苹果|评价商品|香蕉|评价商品|"));
        click(m, ((ViewGroup) m.findViewById(R.id.goods_list)).getChildAt(1));
        // The goods screen is started for a result. Child 1 maps to goods id 101.
        Intent i = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(101, i.getIntExtra(MarketGoodsEvaluateActivity.MARKET_GOODS_EVALUATE_GOODS_ID, 0));
        MarketGoodsEvaluateActivity g = open(i, MarketGoodsEvaluateActivity.class);
        assertTrue(texts(g).startsWith("香蕉|"));
        rate(g, R.id.goods_level, 5);
        type(g, R.id.content, "很新鲜");
        click(g, g.findViewById(R.id.bt_commit));
        assertEquals("评论已提交!", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(g).getResultCode());
        assertEquals("很新鲜", evaluation(8, 101).get("content").getAsString());
        // Robolectric does not hand the finished screen's result to its caller, so the test
        // delivers it by hand; the list then marks that goods as rated.
        shadowOf(m).receiveResult(i, Activity.RESULT_OK, null);
        Start.settle(m);
        assertTrue(texts(m), texts(m).contains("红富士苹果|评价商品|香蕉|已评价|"));

        // On this screen the goods bar is stored as business_level and the distribution bar as
        // deliver_level, so 4 and 3 land in those fields.
        rate(m, R.id.goods_level, 4);
        rate(m, R.id.distribution_level, 3);
        type(m, R.id.content, "送货准时");
        click(m, m.findViewById(R.id.bt_commit));
        assertEquals("评论已提交", toast());
        assertTrue(m.isFinishing());
        JsonObject e = evaluation(8, 0);
        assertEquals(4, e.get("business_level").getAsInt());
        assertEquals(3, e.get("deliver_level").getAsInt());
        assertEquals("", OrdersTest.texts(page(orders(OrderUtils.TYPE_SUPERMARKET, 3))));
    }

    @Test
    public void job28_rateAFoodOrderAndItsDishes() {
        OrderListActivity a = orders(OrderUtils.TYPE_TAKE_OUT, 3);
        act(a, 0, R.id.action_right_but);
        FoodEvaluateAcitivy f = open(next(a, FoodEvaluateAcitivy.class), FoodEvaluateAcitivy.class);
        assertTrue(texts(f), texts(f).contains("川味小厨|水煮牛肉|评价商品|"));
        click(f, ((ViewGroup) f.findViewById(R.id.goods_list)).getChildAt(0));
        Intent i = shadowOf(f).getNextStartedActivityForResult().intent;
        FoodGoodsEvaluateAcitivy g = open(i, FoodGoodsEvaluateAcitivy.class);
        type(g, R.id.content, "够辣");
        click(g, g.findViewById(R.id.bt_commit));
        // Text alone is refused; the score is required before anything is written.
        assertEquals("请为每一项打分", toast());
        rate(g, R.id.goods_level, 5);
        click(g, g.findViewById(R.id.bt_commit));
        assertEquals("评论已提交", toast());
        assertEquals(5, evaluation(11, 17).get("level").getAsInt());

        rate(f, R.id.goods_level, 5);
        rate(f, R.id.distribution_level, 4);
        type(f, R.id.content, "味道正宗");
        click(f, f.findViewById(R.id.bt_commit));
        assertEquals("评论已提交", toast());
        // The food order's distribution bar is stored as d_rate, and the order's comment flag
        // becomes 1.
        assertEquals(4, evaluation(11, 0).get("d_rate").getAsInt());
        assertEquals(1, order(11).get("comment").getAsInt());
    }

    @Test
    public void job29_rateAServiceOrder() {
        OrderListActivity a = orders(OrderUtils.TYPE_SERVICE, 3);
        act(a, 0, R.id.action_right_but);
        ServiceValuationActivity v = open(next(a, ServiceValuationActivity.class), ServiceValuationActivity.class);
        assertTrue(texts(v), texts(v).startsWith("洁家家政|"));
        type(v, R.id.serivce_valuation_et_content, "打扫得很干净");
        click(v, v.findViewById(R.id.serivce_valuation_btn_submit));
        assertEquals("请为每一项打分", toast());
        // The sb_td bar is stored as attitude_level (5) and sb_fw as business_level (4).
        rate(v, R.id.serivce_valuation_sb_td, 5);
        rate(v, R.id.serivce_valuation_sb_fw, 4);
        click(v, v.findViewById(R.id.serivce_valuation_btn_submit));
        assertTrue(v.isFinishing());
        JsonObject e = evaluation(15, 0);
        assertEquals(4, e.get("business_level").getAsInt());
        assertEquals(5, e.get("attitude_level").getAsInt());
        assertEquals("打扫得很干净", e.get("content").getAsString());
        // An order that the server does not give out sends no rating.
        v = open(new Intent(RuntimeEnvironment.getApplication(), ServiceValuationActivity.class)
                .putExtra(ServiceValuationActivity.SERVICE_EVALUATE_ORDER_SN, "0"), ServiceValuationActivity.class);
        type(v, R.id.serivce_valuation_et_content, "很好");
        rate(v, R.id.serivce_valuation_sb_td, 5);
        rate(v, R.id.serivce_valuation_sb_fw, 5);
        click(v, v.findViewById(R.id.serivce_valuation_btn_submit));
        assertEquals("数据加载中,请稍后再试", toast());
        // Without an order number the screen refuses to open.
        v = open(new Intent(RuntimeEnvironment.getApplication(), ServiceValuationActivity.class), ServiceValuationActivity.class);
        // showedToast checks every toast shown, not just the latest, since the screen finishes as
        // it opens.
        assertTrue(ShadowToast.showedToast("参数错误!"));
        assertTrue(v.isFinishing());
    }
}
