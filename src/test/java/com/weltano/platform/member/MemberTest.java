/*
 * Drives the member-centre screens end to end under Robolectric against the backend. Each test
 * starts from reset data logged in as user 1, opens an activity, clicks through it, and asserts
 * both on what is shown (texts, toasts, started intents) and on backend table rows. The helpers
 * reach into shared views: the pull-to-refresh recycler, its rows and the latest toast. mine and
 * me read expected values straight from the backend so assertions follow the seeded data. page
 * talks HTTP directly to the backend's HTML pages that the web-view screens load.
 */
package com.weltano.platform.member;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;

import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.google.gson.JsonObject;
import com.weltano.platform.common.WebViewActivity;
import com.weltano.platform.common.pay.PayResultActivity;
import com.weltano.platform.common.pay.WeChatPay;
import com.weltano.platform.main.GateActivity;
import com.weltano.platform.main.MainActivity;
import com.weltano.platform.member.manage.AccountActivity;
import com.weltano.platform.member.manage.AttentionStoreActivity;
import com.weltano.platform.member.manage.BillDetailsActivity;
import com.weltano.platform.member.manage.BillListActivity;
import com.weltano.platform.member.manage.CollectionActivity;
import com.weltano.platform.member.manage.DiscountActivity;
import com.weltano.platform.member.manage.EnchashmentActivity;
import com.weltano.platform.member.manage.MyShareActivity;
import com.weltano.platform.member.manage.RechargeActivity;
import com.weltano.platform.member.manage.UserInfoActivity;
import com.weltano.platform.shopping.CommodityActivity;
import com.weltano.platform.shopping.ShopStoreInfoActivity;
import com.weltano.unite.service.platform.R;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;
import backend.Start;

import static backend.Start.click;
import static backend.Start.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 48-56: member centre, profile, balance and recharge, withdrawal, bills, coupons, favourites, follows, share. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    /**
     * Taken from Start.host() and reset before every test, so counts from mine() and balances
     * always start from the same seeded rows.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Start.host();
        backend.reset();
        // Every test begins as user 1; memberCentreNeedsAnAccountAndShowsServerErrors logs in
        // again to change that.
        Start.logIn("1");
    }

    private static <T extends Activity> T open(Class<T> c) {
        return Start.open(new Intent(RuntimeEnvironment.getApplication(), c), c);
    }

    private static String texts(Activity a) {
        // Joining with "|" keeps neighbouring view texts apart, so a contains check on "A|B"
        // proves B comes right after A in view-tree order.
        return String.join("|", Start.texts(a.getWindow().getDecorView()));
    }

    private static RecyclerView list(Activity a) {
        // The id comes from the pull library's R, not the app's, and getRefreshableView unwraps
        // the inner RecyclerView that holds the rows.
        return ((PullToRefreshRecyclerView) a.findViewById(com.dortatix.library.R.id.pull_recycler_view)).getRefreshableView();
    }

    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this only reaches rows currently bound on screen.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String toast() {
        // Only the most recent toast is read, so a check after several actions sees just the last
        // message.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The number of user 1's rows in the table (coupons: those not used). */
    private int mine(String table) {
        int n = 0;
        for (com.google.gson.JsonElement e : backend.table(table)) {
            JsonObject o = e.getAsJsonObject();
            // A row counts when its uid is 1 and it is not marked status 1. For example, {uid:1}
            // adds 1, {uid:1,status:1} adds 0 and {uid:2} adds 0. Tables without a status field
            // count every row of user 1.
            n += o.get("uid").getAsInt() == 1 && !(o.has("status") && o.get("status").getAsInt() == 1) ? 1 : 0;
        }
        return n;
    }

    private JsonObject me() {
        return backend.find("users", "id", "1");
    }

    /** GETs (or POSTs the form) a page of the stand-in. */
    private static String page(String url, String form) throws Exception {
        // Passing a form turns this into a POST, because setDoOutput(true) makes HttpURLConnection
        // send the body; with null it stays a GET.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getContentType opens the connection, and the check fails early if the backend answers
        // with anything but an HTML page.
        assertTrue(c.getContentType().startsWith("text/html"));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void job48_memberCentreShowsTheAccountAndOpensItsScreens() {
        MainActivity main = open(MainActivity.class);
        click(main, main.findViewById(R.id.mine));
        String t = texts(main);
        // The counts come from the backend, and "\n" shows that each count and its label sit in
        // one view's text. The expected balance is the seeded 128.50.
        assertTrue(t, t.contains("小王|账户 128.50|" + mine("coupons") + "\n优惠券|" + mine("favourites") + "\n收藏夹|"
                + mine("follows") + "\n关注店铺 "));
        click(main, main.findViewById(R.id.gold_account_view));
        next(main, AccountActivity.class);
        click(main, main.findViewById(R.id.user_center_item03));
        next(main, BillListActivity.class);
    }

    @Test
    public void memberCentreNeedsAnAccountAndShowsServerErrors() {
        // Without a user id the tab sends to GateActivity. With an id the backend does not accept,
        // the tab stays and shows the login toast instead.
        Start.logIn("");
        MainActivity main = open(MainActivity.class);
        click(main, main.findViewById(R.id.mine));
        next(main, GateActivity.class);
        Start.logIn("99");
        click(main, main.findViewById(R.id.mine));
        assertEquals("请先登录", toast());
    }

    @Test
    public void job49_editTheProfile() throws Exception {
        UserInfoActivity a = open(UserInfoActivity.class);
        String t = texts(a);
        assertTrue(t, t.contains("男") && t.contains("1990-1-5") && t.contains("13800000001"));
        // The nickname field is taken as the third child of nick_name_view, so this depends on
        // that layout's child order.
        EditText nick = (EditText) ((ViewGroup) a.findViewById(R.id.nick_name_view)).getChildAt(2);
        assertEquals("小王", nick.getText().toString());
        nick.setText("王小二");
        click(a, a.findViewById(R.id.gender_view));
        Dialog d = ShadowDialog.getLatestDialog();
        click(a, d.findViewById(R.id.female_layout));
        click(a, a.findViewById(R.id.header_panel));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // An empty temp file is enough to stand as the picked image. Its file Uri is handed back
        // as the ACTION_GET_CONTENT result, and the upload path checked below is what the backend
        // stores for it.
        File img = File.createTempFile("head", ".png");
        new FileOutputStream(img).close();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        click(a, a.findViewById(R.id.submit_but));
        assertEquals("修改成功", toast());
        assertEquals("王小二", me().get("nickname").getAsString());
        assertEquals(2, me().get("sex").getAsInt());
        assertEquals("$HOST/img/upload1.png", me().get("head_img").getAsString());
        // An empty nickname is refused and changes nothing.
        nick.setText(" ");
        click(a, a.findViewById(R.id.submit_but));
        assertEquals("昵称不能为空", toast());
        assertEquals("王小二", me().get("nickname").getAsString());
    }

    @Test
    public void job50_rechargeByWeChatIsCreditedOnlyOncePaid() {
        AccountActivity account = open(AccountActivity.class);
        assertTrue(texts(account).contains("128.50"));
        click(account, account.findViewById(R.id.recharge_button));
        RechargeActivity a = Start.open(next(account, RechargeActivity.class), RechargeActivity.class);
        click(a, a.findViewById(R.id.payBtn));
        assertEquals("请输入需要充值的金额", toast());
        // An empty amount creates no recharge row, so the check happens before any order is
        // placed.
        assertEquals(0, backend.table("recharges").size());
        ((EditText) a.findViewById(R.id.amount_edit_view)).setText("50");
        // WeChat is chosen before paying. Without it the screen uses Alipay, as
        // rechargeByAlipayStaysUnpaid shows with an order of type 1.
        click(a, a.findViewById(R.id.wx_pay_panel));
        click(a, a.findViewById(R.id.payBtn));
        JsonObject order = backend.table("recharges").get(0).getAsJsonObject();
        // The entered "50" is stored as the two-decimal price "50.00".
        assertEquals("50.00", order.get("price").getAsString());
        // WeChat reports success but the order is unpaid: nothing is credited.
        WeChatPay.getInstance().reportSuccess();
        Start.settle(a);
        assertEquals("支付验证失败！", toast());
        assertEquals("128.50", me().get("money").getAsString());
        // The payment provider marks the order paid (billing stays unpaid outside tests).
        order.addProperty("paid", true);
        WeChatPay.getInstance().reportSuccess();
        Start.settle(a);
        next(a, PayResultActivity.class);
        // 128.50 plus the 50.00 recharge gives 178.50, and the bill for the same order_sn is
        // recorded as "+50.00".
        assertEquals("178.50", me().get("money").getAsString());
        assertEquals("+50.00", backend.find("bills", "order_sn", order.get("order_sn").getAsString()).get("price").getAsString());
        assertTrue(texts(open(AccountActivity.class)).contains("178.50"));
    }

    @Test
    public void rechargeByAlipayStaysUnpaid() {
        RechargeActivity a = open(RechargeActivity.class);
        ((EditText) a.findViewById(R.id.amount_edit_view)).setText("20");
        click(a, a.findViewById(R.id.payBtn));
        assertEquals(1, backend.table("recharges").size());
        assertEquals(1, backend.table("recharges").get(0).getAsJsonObject().get("type").getAsInt());
        assertTrue(toast(), toast().startsWith("支付宝返回错误码"));
        // No result screen is started, and the balance stays at the seeded 128.50.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        assertEquals("128.50", me().get("money").getAsString());
    }

    @Test
    public void job51_withdrawAndRebatePages() throws Exception {
        AccountActivity account = open(AccountActivity.class);
        click(account, account.findViewById(R.id.enchashment_button));
        Intent i = next(account, EnchashmentActivity.class);
        // The withdraw screen gets a URL built from the backend address and user 1's id, and the
        // web view loads exactly that URL.
        assertEquals(backend.url() + "/app/page/with?uid=1", i.getStringExtra("url"));
        EnchashmentActivity w = Start.open(i, EnchashmentActivity.class);
        assertTrue(texts(w).contains("提现"));
        WebView web = w.findViewById(com.dortatix.library.R.id.web_view);
        assertEquals(i.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        assertTrue(page(i.getStringExtra("url"), null).contains("可提现余额：￥128.50"));
        // Withdrawing 28.5 from 128.50 leaves ￥100.00 and adds a second withdrawal row to the
        // seeded one. A request for 500 is then refused and the balance stays 100.00.
        String done = page(backend.url() + "/app/page/with", "uid=1&amount=28.5");
        assertTrue(done, done.contains("提现申请已提交") && done.contains("￥100.00"));
        assertEquals(2, mine("withdrawals"));
        assertTrue(page(backend.url() + "/app/page/with", "uid=1&amount=500").contains("提现金额不正确"));
        assertEquals("100.00", me().get("money").getAsString());
        click(account, account.findViewById(R.id.record_button));
        i = next(account, WebViewActivity.class);
        // The record button reuses the generic WebViewActivity, passing its title and URL as
        // extras.
        assertEquals("返币记录", i.getStringExtra("title"));
        assertTrue(page(i.getStringExtra("url"), null).contains("+2.50"));
    }

    @Test
    public void job52_billsByTypeDetailAndWithdrawals() {
        BillListActivity a = open(BillListActivity.class);
        String t = texts(a);
        assertTrue(t, t.contains("2024年05月") && t.contains("提现") && t.contains("-15.00") && t.contains("2024年04月"));
        click(a, row(list(a), 1));
        Intent i = next(a, BillDetailsActivity.class);
        // The extra named KEY_TYPE carries the bill's key. Here it is 4, and
        // billOfAnotherUserIsRefused shows 5 being refused.
        assertEquals(4, i.getIntExtra("KEY_TYPE", 0));
        BillDetailsActivity d = Start.open(i, BillDetailsActivity.class);
        t = texts(d);
        assertTrue(t, t.contains("提现") && t.contains("-15.00") && t.contains("128.50") && t.contains("TX17100000000001"));
        // Filter by type 返币 in the toolbar's menu.
        shadowOf(a).clickMenuItem(R.id.menu_single_text);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is either the ListView itself or a container whose first child is
        // the list, and both shapes are handled.
        ListView types = menu instanceof ListView ? (ListView) menu : (ListView) ((ViewGroup) menu).getChildAt(0);
        assertEquals("返币", ((MenuItem) types.getAdapter().getItem(4)).getTitle());
        // The item is clicked at position 4 with id 4, which is the type checked by title just
        // above.
        types.performItemClick(null, 4, 4);
        Start.settle(a);
        t = texts(a);
        assertTrue(t, t.contains("+2.50") && !t.contains("-15.00"));
        ((android.support.design.widget.TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        Start.settle(a);
        t = texts(a);
        assertTrue(t, t.contains("已到账") && t.contains("TX17100000000001"));
    }

    @Test
    public void billOfAnotherUserIsRefused() {
        Start.open(new Intent(RuntimeEnvironment.getApplication(), BillDetailsActivity.class).putExtra("KEY_TYPE", 5),
                BillDetailsActivity.class);
        assertEquals("账单不存在", toast());
    }

    @Test
    public void job53_coupons() {
        // Marking coupon 2 as status 1 hides it from the list. mine() skips it too, so the
        // member-centre count agrees.
        backend.find("coupons", "id", "2").addProperty("status", 1);
        String t = texts(open(DiscountActivity.class));
        // Only the user's coupons that no order has used.
        assertTrue(t, t.contains("￥10.00|新人券|满99.00可用  商城|有效期:2024-05-01至2026-12-31") && !t.contains("超市满减券")
                && !t.contains("外卖券"));
    }

    @Test
    public void job54_favouritesOpenAndRemove() {
        CollectionActivity a = open(CollectionActivity.class);
        assertTrue(texts(a).contains("蓝牙耳机"));
        click(a, row(list(a), 0));
        assertEquals(2, next(a, CommodityActivity.class).getIntExtra(CommodityActivity.GOODS_ID, 0));
        // The toolbar item switches the list into edit mode, where the select bars and delete
        // button work. Deleting with nothing ticked is refused.
        shadowOf(a).clickMenuItem(R.id.menu_single_text);
        Start.settle(a);
        click(a, a.findViewById(R.id.delete_button));
        assertEquals("请选择至少一件商品!", toast());
        click(a, row(list(a), 0).findViewById(R.id.select_bar_view));
        click(a, a.findViewById(R.id.delete_button));
        assertEquals("取消收藏成功!", toast());
        String t = texts(a);
        assertTrue(t, !t.contains("蓝牙耳机") && t.contains("运动鞋"));
        // One of the two seeded favourites is left after removing the first row.
        assertEquals(1, mine("favourites"));
    }

    @Test
    public void job55_followedStoresOpenAndUnfollow() {
        AttentionStoreActivity a = open(AttentionStoreActivity.class);
        assertTrue(texts(a).contains("老街面馆"));
        click(a, row(list(a), 0).findViewById(R.id.enter));
        assertEquals(1, next(a, ShopStoreInfoActivity.class).getIntExtra("store.id", 0));
        shadowOf(a).clickMenuItem(R.id.menu_single_text);
        Start.settle(a);
        // Row 1 is ticked, so the store in row 0 stays followed and one follow row remains.
        click(a, row(list(a), 1).findViewById(R.id.select_bar_view));
        click(a, a.findViewById(R.id.delete_button));
        assertEquals("取消关注成功!", toast());
        String t = texts(a);
        assertTrue(t, t.contains("老街面馆") && !t.contains("鲜果超市"));
        assertEquals(1, mine("follows"));
    }

    @Test
    public void job56_myShare() {
        MyShareActivity a = open(MyShareActivity.class);
        String t = texts(a);
        assertTrue(t, t.contains("总收益：￥12.50  分享：￥1.00") && t.contains("李丽|一级|收益：12.50"));
        assertNotNull(((android.widget.ImageView) a.findViewById(R.id.qr_code_view)).getDrawable());
        click(a, a.findViewById(R.id.share));
        // Choosing the first share target records a share in ShareAction.SHARED. Its last entry
        // must carry user 1's invite URL.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(backend.url() + "/app/page/invite?uid=1", ShareAction.SHARED.get(ShareAction.SHARED.size() - 1).getWeb().getUrl());
    }
}
