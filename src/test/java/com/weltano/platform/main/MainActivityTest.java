/*
 * Checks the home screen of MainActivity: stores near the device location, paged goods loaded by
 * pull-down and pull-up, the fallback when no location provider is on, the forced-update dialog,
 * and the login gate on the other tabs. Each test opens the screen with launch, which builds and
 * settles MainActivity, and reads all shown strings through texts. drag feeds raw touch events to
 * the pull-to-refresh view to trigger loading.
 */
package com.weltano.platform.main;

import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.dortatix.library.pull.PullToRefreshScrollView;
import com.weltano.unite.service.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import backend.Backend;
import backend.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Reset in setUp because declinedForcedUpdateClosesTheApp rewrites the version entry in
     * backend.db.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Start.host();
        backend.reset();
    }

    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Start.settle(activity);
        return activity;
    }

    private static List<String> texts(MainActivity activity) {
        return Start.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void homeShowsTheStoresNearTheDeviceAndTheFirstLikePage() {
        // Nearby stores show and 远郊超市 does not; 数据线 is on the first goods page and 保鲜盒 only on a
        // later one.
        List<String> texts = texts(launch());
        assertTrue(texts.contains("老街面馆"));
        assertTrue(texts.contains("鲜果超市"));
        assertFalse(texts.contains("远郊超市"));
        assertTrue(texts.contains("数据线"));
        assertFalse(texts.contains("保鲜盒"));
        // A pull-down at the top loads page 1 again in place of the list shown.
        MainActivity activity = launch();
        drag(activity, 0, 400);
        // Seeing 数据线 exactly once after the pull shows page 1 replaced the list rather than being
        // appended to it.
        assertEquals(1, Collections.frequency(texts(activity), "数据线"));
    }

    /** Drags the home screen's pull-to-refresh from one height to another and lets it load. */
    private static void drag(MainActivity activity, int from, int to) {
        PullToRefreshScrollView pull = activity.findViewById(R.id.pull_scroll_view);
        long t = SystemClock.uptimeMillis();
        // All events share time t; MOVEs step 20 px from from toward to at x = 100. For 0 → 400
        // there are 20 MOVEs at y = 0, 20, … 380, then UP at 400. from and to must differ by a
        // multiple of 20, or y steps past to and the loop never ends.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int y = from; y != to; y += from < to ? 20 : -20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, to, 0));
        Start.settle(activity);
    }

    @Test
    public void withoutALocationHomeFallsBackToTheDefaultPosition() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With both GPS and network providers off, the screen toasts 获取定位失败 and still lists
        // stores, here 老街面馆.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        List<String> texts = texts(launch());
        assertTrue(texts.contains("老街面馆"));
        assertEquals("获取定位失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullingUpAtTheBottomLoadsTheNextLikePage() {
        MainActivity activity = launch();
        PullToRefreshScrollView pull = activity.findViewById(R.id.pull_scroll_view);
        ScrollView scroll = pull.getRefreshableView();
        // Scrolling by the content's full height puts the view at its bottom, so the upward drag
        // from 400 to 0 counts as a pull-up and the next page's goods appear.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        drag(activity, 400, 0);
        List<String> texts = texts(activity);
        assertTrue(texts.contains("保鲜盒"));
        assertTrue(texts.contains("抱枕"));
        assertTrue(texts.contains("保温杯"));
    }

    @Test
    public void declinedForcedUpdateClosesTheApp() {
        // Version code 2 with the compulsory flag 1 makes the update dialog appear on launch.
        backend.db.getAsJsonObject("version").addProperty("code", "2");
        backend.db.getAsJsonObject("version").addProperty("whether_compulsory_renewal", "1");
        MainActivity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到新版本", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idles the main looper so work queued by the click runs before the toast and the finish
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("需要更新才能使用！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noUpdateWhenTheServerHasNoNewerVersion() {
        launch();
        // With the version entry as reset, launch shows no alert dialog.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void tabsOtherThanHomeAskALoggedOutUserToLogIn() {
        MainActivity activity = launch();
        for (int tab : new int[]{R.id.cart, R.id.message, R.id.mine}) {
            // For each of cart, message and mine, a logged-out tap starts GateActivity and the
            // navigation group keeps home checked.
            activity.findViewById(tab).performClick();
            assertEquals(GateActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals(R.id.home, ((android.widget.RadioGroup) activity.findViewById(R.id.navigation)).getCheckedRadioButtonId());
        }
    }
}
