/*
 * Robolectric tests that drive the message screens against an in-process backend. They cover the
 * system, trade and chat tabs of MainActivity's message page, the message detail screen, and
 * private chats through RongIM. setUp gets the backend from Start.host, resets its tables and logs
 * user 1 in, so every test starts from the same messages and accounts. Screens are built through
 * open, which records each controller so tearDown can destroy it. follow also asserts that the
 * package manager resolves an intent to the expected activity before building it. Assertions read
 * both the joined view texts and the backend rows that the screens changed.
 */
package com.weltano.platform.common.message;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.utils.GeneralPreferencesUtil;
import com.google.gson.JsonObject;
import com.weltano.platform.main.GateActivity;
import com.weltano.platform.main.MainActivity;
import com.weltano.platform.shopping.CommodityActivity;
import com.weltano.unite.service.platform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Start;
import io.rong.imkit.RongIM;

import static backend.Start.click;
import static backend.Start.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 64-65: system and trade messages; the chat list and a private chat with a seller. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * The backend rows read through this are the live rows the screens change, so a lookup made
     * after an action already sees its effect.
     */
    private Backend backend;
    /** Destroyed after each test, so their message lists leave the process-wide EventBus. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * The reset has to precede the tests' own row changes, such as the copies added in the paging
     * test, so each test counts from the same six messages.
     */
    @Before
    public void setUp() {
        backend = Start.host();
        backend.reset();
        Start.logIn("1");
    }

    @After
    public void tearDown() {
        // Each recorded controller runs through pause, stop and destroy in lifecycle order.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    /**
     * setup takes the activity through create, start, resume and visible. The controller is kept
     * for tearDown, and settling lets pending backend replies land before the caller reads any
     * view.
     */
    private <T extends Activity> T open(Class<T> c, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        opened.add(controller);
        Start.settle(controller.get());
        return controller.get();
    }

    /** MainActivity on its message tab. */
    private MainActivity messages() {
        // The same activity is returned after tapping its message entry, now showing the message
        // page.
        MainActivity main = open(MainActivity.class, null);
        click(main, main.findViewById(R.id.message));
        return main;
    }

    /**
     * Tab positions used by the tests are 0 for system, 1 for trade and 2 for chat; settling lets
     * the newly shown list load.
     */
    private static void tab(MainActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(position).select();
        Start.settle(main);
    }

    /** Types the text into the conversation screen's input and taps 发送. */
    private static void send(Activity chat, String text) {
        // The input is taken to be the first child of the send button's parent, so this depends on
        // that layout order.
        TextView button = find(chat.getWindow().getDecorView(), "发送");
        ((TextView) ((ViewGroup) button.getParent()).getChildAt(0)).setText(text);
        click(chat, button);
    }

    /** Ticks the message with the title in edit mode. */
    private static void tick(Activity a, String title) {
        // The title view sits two levels below its row, so the row's check box is reached through
        // two getParent calls.
        View row = (View) find(a.getWindow().getDecorView(), title).getParent().getParent();
        row.findViewById(R.id.message_check).performClick();
    }

    private static String texts(Activity a) {
        // Joining every text in the window with "|" lets an assertion check an ordered run of
        // neighbouring texts, such as title|time|content|未读.
        return String.join("|", Start.texts(a.getWindow().getDecorView()));
    }

    private JsonObject message(String id) {
        // Returns null once the row has been deleted, which the tests use as their delete check.
        return backend.find("messages", "id", id);
    }

    /** Opens the screen that the intent names (by its class or through the manifest's intent filters). */
    private <T extends Activity> T follow(Intent intent, Class<T> c) {
        // A null resolution makes the activityInfo access throw, which also fails the test.
        assertEquals(c.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return open(c, intent);
    }

    @Test
    public void job64_systemMessagesListMarkReadDeleteAndDetail() {
        MainActivity main = messages();
        String t = texts(main);
        // Rows list newest first: 五一活动 from 2024-05-02 comes before 欢迎加入 from 2024-05-01, and each
        // shows its content, then 未读 while unread.
        assertTrue(t, t.contains("五一活动|2024-05-02 09:00:00|五一全场满100减20。|未读|欢迎加入|2024-05-01 10:00:00|欢迎使用本平台，祝您购物愉快。|未读|系统维护通知"));
        // Trade messages and chat rows must stay off the system tab.
        assertFalse(t, t.contains("李丽的消息") || t.contains("订单已发货"));
        // Edit mode: tick one, mark it read.
        click(main, main.findViewById(R.id.edit));
        // news is visible only in edit mode: it shows after edit is tapped and hides again once
        // mark-read completes.
        assertTrue(main.findViewById(R.id.news).isShown());
        tick(main, "欢迎加入");
        click(main, main.findViewById(R.id.readed_btn));
        // A status of "1" means read; unread rows hold "0", as checked in the nothing-ticked test.
        assertEquals("1", message("1").get("status").getAsString());
        assertFalse(main.findViewById(R.id.news).isShown());
        assertTrue(texts(main).contains("欢迎加入|2024-05-01 10:00:00|欢迎使用本平台，祝您购物愉快。|系统维护通知"));
        // Tick one and delete it.
        click(main, main.findViewById(R.id.edit));
        tick(main, "系统维护通知");
        click(main, main.findViewById(R.id.delete_btn));
        // Message 3 is 系统维护通知; deleting it removes its backend row.
        assertEquals(null, message("3"));
        assertFalse(texts(main).contains("系统维护通知"));
        // The detail of an unread one (HTML with an image) marks it read, and the list follows.
        click(main, (View) find(main.getWindow().getDecorView(), "五一活动").getParent());
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        MessageDetailActivity detail = follow(forResult.intent, MessageDetailActivity.class);
        assertTrue(texts(detail), texts(detail).contains("五一活动|2024-05-02 09:00:00|五一全场满100减20。"));
        // The content is rendered as Spanned HTML. The first ImageSpan within its first 99
        // characters is the embedded image, and the assertion expects it drawn 48 high.
        ImageSpan image = ((Spanned) ((TextView) detail.findViewById(R.id.content)).getText()).getSpans(0, 99, ImageSpan.class)[0];
        assertEquals(48, image.getDrawable().getBounds().height());
        assertEquals("1", message("2").get("status").getAsString());
        // The detail sets result code 10 after marking message 2 read. Feeding that code back to
        // main makes the list reload, and with 1 marked read, 2 read and 3 deleted, no 未读 remains.
        assertEquals(10, shadowOf(detail).getResultCode());
        shadowOf(main).receiveResult(forResult.intent, 10, null);
        Start.settle(main);
        assertFalse(texts(main).contains("未读"));
    }

    @Test
    public void tradeTabListsTradeMessagesAndLeavingATabLeavesEditMode() {
        MainActivity main = messages();
        click(main, main.findViewById(R.id.edit));
        tab(main, 1);
        // Switching tabs leaves edit mode: the edit button shows again and news is hidden.
        assertTrue(main.findViewById(R.id.edit).isShown());
        assertFalse(main.findViewById(R.id.news).isShown());
        String t = texts(main);
        assertTrue(t, t.contains("订单已发货|2024-05-03 15:00:00|您的订单已发货，请注意查收。|未读|退款成功"));
        assertFalse(t, t.contains("五一活动"));
        click(main, main.findViewById(R.id.edit));
        tick(main, "订单已发货");
        click(main, main.findViewById(R.id.delete_btn));
        assertEquals(null, message("4"));
        assertFalse(texts(main).contains("订单已发货"));
        // Back on the system tab, its rows show no check boxes.
        tab(main, 0);
        // Back on tab 0, the check boxes are hidden, so the switch also reset the system list.
        assertFalse(((View) find(main.getWindow().getDecorView(), "五一活动").getParent().getParent())
                .findViewById(R.id.message_check).isShown());
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilThereIsNoMore() {
        // Ten copies of message 3 get ids 10 to 19 and dates 2024-03-10 to 2024-03-19, giving the
        // system list more rows than its first load shows.
        for (int i = 10; i < 20; i++) {
            JsonObject m = message("3").deepCopy();
            m.addProperty("id", i);
            m.addProperty("create_time", "2024-03-" + i + " 08:00:00");
            backend.table("messages").add(m);
        }
        MainActivity main = messages();
        PullToRefreshRecyclerView pull = main.findViewById(com.dortatix.library.R.id.pull_recycler_view);
        pullUp(main, pull);
        // 13 is the three system messages on the tab plus the ten copies.
        assertEquals(13, pull.getRefreshableView().getAdapter().getItemCount());
        pullUp(main, pull);
        // The second pull finds nothing more, so it toasts and leaves the count unchanged.
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(13, pull.getRefreshableView().getAdapter().getItemCount());
    }

    /** Scrolls the list to its end and drags it further up, as a finger would. */
    private static void pullUp(Activity a, PullToRefreshRecyclerView pull) {
        // Scrolling to the last item first lets the drag count as pulling past the end of the
        // list.
        pull.getRefreshableView().scrollToPosition(pull.getRefreshableView().getAdapter().getItemCount() - 1);
        Start.settle(a);
        // All events share one timestamp. The drag goes down at y 400, moves up in 20-pixel steps
        // from 380 to 0 (twenty moves), and lifts at 0.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 0; y -= 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
        Start.settle(a);
    }

    @Test
    public void nothingTickedIsRefusedAndChangesNothing() {
        MainActivity main = messages();
        click(main, main.findViewById(R.id.edit));
        // With edit mode on and nothing ticked, both buttons refuse.
        click(main, main.findViewById(R.id.readed_btn));
        assertEquals("请选择消息", ShadowToast.getTextOfLatestToast());
        // Clearing the toast proves the delete button showed its own 请选择消息 rather than leaving the
        // earlier one.
        ShadowToast.reset();
        click(main, main.findViewById(R.id.delete_btn));
        assertEquals("请选择消息", ShadowToast.getTextOfLatestToast());
        // All six rows remain, message 1 stays unread, and edit mode stays on.
        assertEquals(6, backend.table("messages").size());
        assertEquals("0", message("1").get("status").getAsString());
        assertTrue(main.findViewById(R.id.news).isShown());
    }

    @Test
    public void anotherUsersMessageIsNotShownNorMarkedRead() {
        // Message 6 is opened directly by its extras. The detail toasts 消息不存在, shows none of its
        // text, leaves its status at "0" and the result cancelled, so a list would not reload.
        MessageDetailActivity detail = open(MessageDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra("messageid", "6").putExtra("create_time", "2024-05-01 12:00:00").putExtra("status", "0"));
        assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(detail).contains("仅李丽可见"));
        assertEquals("0", message("6").get("status").getAsString());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
    }

    @Test
    public void job65_chatWithASellerJoinsTheChatList() {
        CommodityActivity goods = open(CommodityActivity.class, new Intent().putExtra(CommodityActivity.GOODS_ID, 1));
        click(goods, goods.findViewById(R.id.tv_customer_service));
        Intent start = shadowOf(goods).getNextStartedActivity();
        // Goods 1's customer service button starts a conversation whose URI carries targetId 105.
        assertEquals("105", start.getData().getQueryParameter("targetId"));
        RongConversationActivity chat = follow(start, RongConversationActivity.class);
        assertTrue(texts(chat).contains("正在与优品生活馆聊天"));
        // The messages already stored for 105 are counted first; the blank "  " send adds nothing,
        // so exactly two are added.
        int sent = RongIM.getInstance().getMessages("105").size();
        send(chat, "你好");
        send(chat, "  ");
        send(chat, "保温杯还有货吗");
        assertTrue(texts(chat).contains("你好|保温杯还有货吗"));
        assertEquals(sent + 2, RongIM.getInstance().getMessages("105").size());
        MainActivity main = messages();
        tab(main, 2);
        // The chat tab shows neither edit nor cancel.
        assertFalse(main.findViewById(R.id.edit).isShown() || main.findViewById(R.id.cancel).isShown());
        TextView row = find(main.getWindow().getDecorView(), "正在与优品生活馆聊天");
        assertNotNull(texts(main), row);
        // Tapping the chat row reopens the same conversation with the two messages sent before.
        click(main, row);
        chat = follow(shadowOf(main).getNextStartedActivity(), RongConversationActivity.class);
        assertTrue(texts(chat).contains("正在与优品生活馆聊天"));
        assertTrue(texts(chat).contains("你好|保温杯还有货吗"));
        // Logged in, the app connected to RongCloud and gives it the users' names from the member centre.
        RongIM.getInstance().getUserInfo("2");
        Start.settle(main);
        assertEquals("李丽", RongIM.getInstance().getUserInfo("2").getName());
        assertEquals(1, backend.table("rong_tokens").size());
    }

    @Test
    public void chatTabSendsAUserNoLongerLoggedInToLogIn() {
        MainActivity main = messages();
        // Clearing the preferences logs the user out under the running screen, so opening the chat
        // tab toasts, starts GateActivity and finishes main.
        GeneralPreferencesUtil.clear(main);
        tab(main, 2);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(GateActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
