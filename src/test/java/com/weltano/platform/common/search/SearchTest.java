/*
 * Robolectric tests for SearchActivity: hot and history keyword tags, searching stores (商家) or
 * goods (商品) under each module tab, and which screen each result opens. A logged-out user's
 * keywords go to the pfs_search_keyword preference, which local reads. A logged-in user's keywords
 * go to the backend search_words table, which words reads. On the first open after logging in,
 * keywords stored locally move to the server and the preference is emptied. Results are read from
 * the child views of the pull-to-refresh list.
 */
package com.weltano.platform.common.search;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.utils.GeneralPreferencesUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weltano.platform.main.MainActivity;
import com.weltano.platform.orderdelivery.RestaurantActivity;
import com.weltano.platform.service.RegisterActivity;
import com.weltano.platform.service.ServiceCompanyActivity;
import com.weltano.platform.shopping.CommodityActivity;
import com.weltano.platform.shopping.ShopStoreInfoActivity;
import com.weltano.platform.supermarket.CommodityDetailsActivity;
import com.weltano.platform.supermarket.SuperMarketDetailActivity;
import com.weltano.unite.service.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.Start;

import static backend.Start.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: search by module, by store or goods, with hot and history tags. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SearchTest {
    private Backend backend;

    @Before
    public void setUp() {
        // Each test resets the tables; only some tests log in, so the others search as a
        // logged-out user.
        backend = Start.host();
        backend.reset();
    }

    private static String local() {
        // Returns "" when the preference is unset or emptied, which is what the tests expect once
        // keywords move to the server.
        return GeneralPreferencesUtil.getSharedPreference(RuntimeEnvironment.getApplication(), "pfs_search_keyword", "");
    }

    /** The search screen as the home screen's search bar opens it. */
    private static SearchActivity open() {
        // Opening through the home search bar gives the search screen whatever extras MainActivity
        // puts on that intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Start.settle(main);
        click(main, main.findViewById(R.id.search));
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Start.settle(s);
        return s;
    }

    private static List<String> tags(SearchActivity s, int id) {
        return Start.texts(s.findViewById(id));
    }

    /** Types the keyword and taps 搜索. */
    private static void search(SearchActivity s, String keyword) {
        ((EditText) s.findViewById(R.id.search_edit_text)).setText(keyword);
        // bt is the search button beside the input.
        click(s, s.findViewById(R.id.bt));
    }

    /** Picks 商家 (R.id.sj) or 商品 (R.id.sp) on the search type popup. */
    private static void type(SearchActivity s, int id) {
        click(s, s.findViewById(R.id.search_type));
        // The sj or sp view is looked up in the latest popup's content, so the type button must
        // open that popup first.
        click(s, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
    }

    /** The texts of each result row. */
    private static List<List<String>> rows(SearchActivity s) {
        List<List<String>> out = new ArrayList<>();
        // RecyclerView children are only the rows currently attached, so rows and row see just
        // those.
        ViewGroup list = ((PullToRefreshRecyclerView) s.findViewById(R.id.pull_to_refresh_result)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(Start.texts(list.getChildAt(i)));
        }
        return out;
    }

    private static View row(SearchActivity s, int i) {
        return ((PullToRefreshRecyclerView) s.findViewById(R.id.pull_to_refresh_result)).getRefreshableView().getChildAt(i);
    }

    /**
     * Filters the table by uid and type; the keyword is stored under the key "keyboard".
     */
    private List<String> words(int uid, int type) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : backend.table("search_words")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("uid").getAsInt() == uid && w.get("type").getAsInt() == type) {
                out.add(w.get("keyboard").getAsString());
            }
        }
        return out;
    }

    @Test
    public void aMallStoreFoundFromHomeOpensItsPage() {
        SearchActivity s = open();
        assertEquals(Arrays.asList("保温杯", "耳机", "毛巾"), tags(s, R.id.search_page_flowlayout_hot));
        search(s, "优品");
        assertEquals(1, rows(s).size());
        assertTrue(rows(s).get(0).containsAll(Arrays.asList("优品生活馆", "销量:  703", "收藏:  0")));
        assertEquals(Arrays.asList("优品"), tags(s, R.id.search_page_flowlayout_history));
        // A logged-out search stores JSON holding the keyword and type 1.
        assertTrue(local().contains("\"keyboard\":\"优品\",\"type\":1"));
        // The row's own bt button opens the store page, with store.id 5 in the intent.
        click(s, row(s, 0).findViewById(R.id.bt));
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(ShopStoreInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("store.id", 0));
    }

    @Test
    public void eachModuleFindsItsStoresAndGoodsAndOpensThem() {
        SearchActivity s = open();
        TabLayout tabs = s.findViewById(R.id.tab_layout);
        // module tab, store keyword, store screen, its extra and value; goods keyword, goods screen, its extra and value
        Object[][] cases = {
                {0, "数码", ShopStoreInfoActivity.class, null, 0, "保", CommodityActivity.class, "goods.id", 1},
                {1, "鲜果", SuperMarketDetailActivity.class, "supermarket.id", 3, "苹果", CommodityDetailsActivity.class, "good_id", 13},
                {2, "洁家", ServiceCompanyActivity.class, "bid", 107, "保洁", RegisterActivity.class, "id", 1},
                {3, "面馆", RestaurantActivity.class, "bid", 101, "牛肉", RestaurantActivity.class, "bid", 101},
        };
        // For each case the tab is selected first, then the store search, then the goods search on
        // the same tab.
        for (Object[] c : cases) {
            tabs.getTabAt((Integer) c[0]).select();
            Start.settle(s);
            type(s, R.id.sj);
            search(s, (String) c[1]);
            assertEquals(1, rows(s).size());
            // A null extra key skips opening the store row; that is the mall tab, whose store is
            // opened by its button in the first test.
            if (c[3] != null) {
                click(s, row(s, 0));
                Intent next = shadowOf(s).getNextStartedActivity();
                assertEquals(((Class<?>) c[2]).getName(), next.getComponent().getClassName());
                assertEquals(c[4], next.getIntExtra((String) c[3], 0));
            }
            type(s, R.id.sp);
            assertEquals("商品", ((TextView) s.findViewById(R.id.search_type)).getText().toString());
            search(s, (String) c[5]);
            click(s, row(s, 0));
            Intent next = shadowOf(s).getNextStartedActivity();
            assertEquals(((Class<?>) c[6]).getName(), next.getComponent().getClassName());
            assertEquals(c[8], next.getIntExtra((String) c[7], 0));
        }
        // Tab 3 is still selected from the last case, so 川 finds a store on that tab showing its
        // 新店 label.
        type(s, R.id.sj);
        search(s, "川");
        assertTrue(rows(s).get(0).containsAll(Arrays.asList("川味小厨", "新店")));
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void enter(SearchActivity s, String keyword) {
        EditText e = s.findViewById(R.id.search_edit_text);
        e.setText(keyword);
        // The keyboard's search action runs the same search as the bt button.
        e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Start.settle(s);
    }

    @Test
    public void aLoggedInUsersHistoryComesFromTheServerAndHisKeywordsGoThere() {
        Start.logIn("1");
        SearchActivity s = open();
        // The logged-in history comes from the server; the tag order and the table order differ,
        // and the new keyword comes last in both.
        assertEquals(Arrays.asList("毛巾", "保温杯"), tags(s, R.id.search_page_flowlayout_history));
        enter(s, "耳机");
        assertEquals(Arrays.asList("毛巾", "保温杯", "耳机"), tags(s, R.id.search_page_flowlayout_history));
        assertEquals(Arrays.asList("保温杯", "毛巾", "耳机"), words(1, 1));
        // The logged-in search writes nothing to the preference.
        assertEquals("", local());
        // Back on the tags, a tag searches its keyword without recording it again.
        s.onBackPressed();
        Start.settle(s);
        // Going back from the results returns to the tags and removes the result list view.
        assertNull(s.findViewById(R.id.pull_to_refresh_result));
        type(s, R.id.sp);
        click(s, ((ViewGroup) s.findViewById(R.id.search_page_flowlayout_history)).getChildAt(0));
        assertEquals("毛巾", ((EditText) s.findViewById(R.id.search_edit_text)).getText().toString());
        assertTrue(rows(s).get(0).contains("纯棉毛巾"));
        // Searching from a tag adds no new row, so user 1 still has three words.
        assertEquals(3, words(1, 1).size());
    }

    @Test
    public void keywordsSearchedLoggedOutGoToTheServerAfterLogIn() {
        // The first search runs logged out, so the keyword goes to the preference.
        search(open(), "台灯");
        assertTrue(local().contains("台灯"));
        Start.logIn("1");
        SearchActivity s = open();
        // After logging in, the next open moves the keyword to user 1's server rows, empties the
        // preference and shows it as a tag.
        assertTrue(words(1, 1).contains("台灯"));
        assertEquals("", local());
        assertTrue(tags(s, R.id.search_page_flowlayout_history).contains("台灯"));
    }

    @Test
    public void aBlankKeywordListsEveryStoreAndIsNotRecorded() {
        SearchActivity s = open();
        enter(s, "");
        // A blank keyword on the default tab lists both stores, with 数码小铺 second, and records
        // nothing.
        assertEquals(2, rows(s).size());
        assertTrue(rows(s).get(1).contains("数码小铺"));
        assertTrue(tags(s, R.id.search_page_flowlayout_history).isEmpty());
        assertEquals("", local());
    }

    @Test
    public void fromTheSupermarketScreenStoresNeedTheDevicePosition() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both location providers are disabled, so getting a position fails.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // The test name ties module extra 2 to the supermarket screen; its hot tags differ from
        // the home screen's.
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchActivity.OPEN_SEARCH_PAGE_MODLUE, 2)).setup().get();
        Start.settle(s);
        assertEquals(Arrays.asList("牛奶"), tags(s, R.id.search_page_flowlayout_hot));
        search(s, "鲜果");
        // A store search here needs the position, so it toasts 获取定位失败 and shows no result list.
        assertEquals("获取定位失败", ShadowToast.getTextOfLatestToast());
        assertNull(s.findViewById(R.id.pull_to_refresh_result));
    }
}
