/*
 * Checks that goods and stores are shared with the right platform, title, description and link.
 * Each test starts from a reset backend and an empty ShareAction.SHARED record. It opens the share
 * panel from a home-list row or from a store screen, then picks a platform through shareTo and
 * inspects the newest recorded share. setUp must run first, because row and shareTo rely on the
 * main activity and the cleared record it prepares.
 */
package com.weltano.platform.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.weltano.platform.main.MainActivity;
import com.weltano.platform.supermarket.SuperMarketDetailActivity;
import com.weltano.unite.service.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import backend.Backend;
import backend.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: share goods and stores. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private Backend backend;
    private MainActivity main;

    @Before
    public void setUp() {
        backend = Start.host();
        backend.reset();
        // Clearing the record matters because shareTo reads its last entry and the unknown-store
        // test expects it empty; shares from an earlier test would otherwise leak into both.
        ShareAction.SHARED.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Start.settle(main);
    }

    /** The row of the list that shows the text. */
    private static View row(Activity a, int list, String text) {
        ViewGroup g = a.findViewById(list);
        // Only the list's direct children are scanned and the first whose texts contain the string
        // wins; a missing row throws AssertionError carrying the sought text, so the failure names
        // it.
        for (int i = 0; i < g.getChildCount(); i++) {
            if (Start.texts(g.getChildAt(i)).contains(text)) {
                return g.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    /** Picks a platform on the share panel that opened and returns what went out. */
    private static ShareAction shareTo(Activity a, int which) {
        Start.settle(a);
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // The panel must offer exactly these five platforms in this order, and the index passed as
        // which follows it: 0 is QQ and 2 is 微信, as the tests assert.
        assertEquals(Arrays.asList("QQ", "QQ空间", "微信", "微信朋友圈", "微信收藏"), Arrays.asList(shadowOf(panel).getItems()));
        shadowOf(panel).clickOnItem(which);
        // A tap on an item is expected to append one ShareAction, so the newest one is read; had
        // nothing been recorded, the index would be -1 and get would throw.
        return ShareAction.SHARED.get(ShareAction.SHARED.size() - 1);
    }

    private SuperMarketDetailActivity supermarket(Intent intent) {
        SuperMarketDetailActivity a = Robolectric.buildActivity(SuperMarketDetailActivity.class, intent).setup().get();
        Start.settle(a);
        // The share button is tapped only after the first settle, and the second settle comes
        // before shareTo looks for the panel.
        a.findViewById(R.id.share_btn).performClick();
        Start.settle(a);
        return a;
    }

    @Test
    public void goodsSharedFromTheHomeLikeList() {
        row(main, R.id.like_recycler_view, "数据线").findViewById(R.id.share).performClick();
        ShareAction shared = shareTo(main, 2);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals("数据线", shared.getWeb().getTitle());
        assertEquals("快充1米", shared.getWeb().getDescription());
        // Goods id 10 from the like list must produce type=2 and plat=shop on the backend's own
        // host.
        assertEquals(backend.url() + "/app/page/share?type=2&plat=shop&id=10", shared.getWeb().getUrl());
    }

    @Test
    public void aStoreSharedFromItsScreen() {
        row(main, R.id.main_supermarket_grid_view, "鲜果超市").performClick();
        // The intent started by tapping the grid row is reused to launch the store screen, so the
        // store id comes from the home screen itself.
        ShareAction shared = shareTo(supermarket(shadowOf(main).getNextStartedActivity()), 0);
        assertEquals(SHARE_MEDIA.QQ, shared.getPlatform());
        assertEquals("鲜果超市", shared.getWeb().getTitle());
        int goods = 0;
        // The expected count is taken from the backend's goods table rather than fixed: every row
        // with store_id 3 adds one, so four such rows would give 共4件商品.
        for (JsonElement g : backend.table("goods")) {
            goods += g.getAsJsonObject().get("store_id").getAsInt() == 3 ? 1 : 0;
        }
        assertEquals("共" + goods + "件商品", shared.getWeb().getDescription());
        // Only the end of the link is checked; a store gets type=1 where goods got type=2.
        assertTrue(shared.getWeb().getUrl().endsWith("type=1&plat=supermaket&id=3"));
    }

    @Test
    public void aStoreTheServerDoesNotKnowOpensNoPanel() {
        // Id 99 goes straight into the intent under supermarket.id; with no such store known, the
        // test expects that no panel opens and nothing is shared.
        supermarket(new Intent(main, SuperMarketDetailActivity.class).putExtra("supermarket.id", 99));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShareAction.SHARED.isEmpty());
    }
}
