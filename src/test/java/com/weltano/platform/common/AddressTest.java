/*
 * Drives the address list, edit, new-address and choose-address screens under Robolectric against
 * a local backend that is reset and logged in as user "1" before each test. Each step acts through
 * the UI and then checks both the screen and the backend's rows in the addresses table. Network
 * replies may arrive late, so the helpers settle the activity in bounded loops, waiting for a list
 * to fill, a toast to appear or a screen to finish. The tests check setting a default, editing,
 * deleting with confirmation, adding with validation and a map point, and choosing an address for
 * an order.
 */
package com.weltano.platform.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.google.gson.JsonObject;
import com.weltano.platform.common.gaode.Location;
import com.weltano.unite.service.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Start;

import static backend.Start.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 63: the user's addresses (list, default, delete, add, edit, choose one for an order). */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    private Backend backend;

    @Before
    public void setUp() {
        // These three steps run in this order so every test starts from the same seeded rows with
        // a signed-in user; the first test relies on addresses 1 and 2, with 1 as the default.
        backend = Start.host();
        backend.reset();
        Start.logIn("1");
    }

    private static <T extends Activity> T open(Class<T> c) {
        return Start.open(new Intent(RuntimeEnvironment.getApplication(), c), c);
    }

    /** Opens a list screen and waits for its addresses. */
    private static <T extends Activity> T openList(Class<T> c) {
        T a = open(c);
        // The wait gives up after 40 passes without failing; an empty list then shows up as a
        // failed count or a null row later in the test.
        until(a, () -> list(a).getAdapter().getItemCount() > 0);
        return a;
    }

    /** Clicks and waits for the toast that the click's reply shows (the stand-in may answer slowly). */
    private static String say(Activity a, View v) {
        // The toast count is reset first, so a toast from an earlier step does not end the wait
        // early.
        ShadowToast.reset();
        v.performClick();
        for (int i = 0; i < 40 && ShadowToast.shownToastCount() == 0; i++) {
            Start.settle(a);
        }
        // One more settle after the toast lets work queued behind the reply, such as a list
        // refresh or finish, complete.
        Start.settle(a);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static RecyclerView list(Activity a) {
        // The pull-to-refresh view wraps the RecyclerView, and the wrapper is looked up by the
        // library's own id.
        return ((PullToRefreshRecyclerView) a.findViewById(com.dortatix.library.R.id.pull_recycler_view)).getRefreshableView();
    }

    private static View row(Activity a, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // fails with a NullPointerException rather than an assertion.
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String texts(View v) {
        // The visible texts are joined with "|", which is the shape the expected strings in the
        // tests use.
        return String.join("|", Start.texts(v));
    }

    private JsonObject address(String id) {
        // Rows are matched by id as a string; the delete checks rely on a missing row giving null.
        return backend.find("addresses", "id", id);
    }

    private static View dialogButton(int which) {
        // Only the most recent dialog is used, so this must be called while the confirmation
        // dialog is the latest one shown.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which);
    }

    /** Settles until the condition holds (the stand-in may answer slowly). */
    private static void until(Activity a, BooleanSupplier done) {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            Start.settle(a);
        }
    }

    @Test
    public void job63_manageTheAddressesAndChooseOne() {
        AddressListActivity a = openList(AddressListActivity.class);
        assertEquals(2, list(a).getAdapter().getItemCount());
        assertEquals("小王|13800000001|北京市东城区东华门街道1号|默认地址|编辑|删除", texts(row(a, 0)));
        // Setting row 1 as the default moves the flag in the backend from address 1 to address 2,
        // which the next two asserts check.
        assertEquals("设置成功", say(a, row(a, 1).findViewById(R.id.select_view)));
        assertEquals(1, address("2").get("is_default").getAsInt());
        assertEquals(0, address("1").get("is_default").getAsInt());

        click(a, row(a, 0).findViewById(R.id.update_view));
        Intent edit = shadowOf(a).getNextStartedActivity();
        // The edit screen is opened from the intent that the row's edit button started, so any
        // extras it carries reach the screen.
        AddressNewUpdateActivity e = Start.open(edit, AddressNewUpdateActivity.class);
        assertEquals("编辑收货地址", e.getToolbarTitleView().getText().toString());
        assertEquals("北京市东城区", ((TextView) e.findViewById(R.id.select_city_view)).getText().toString());
        type(e, R.id.address_et, "东华门街道8号");
        assertEquals("修改成功", say(e, e.findViewById(R.id.submit_but)));
        assertTrue(e.isFinishing());
        assertEquals("东华门街道8号", address("1").get("district").getAsString());
        // Editing the street text leaves the stored coordinates as they were.
        assertEquals(39.915, address("1").get("address_x").getAsDouble(), 1e-9);

        click(a, row(a, 0).findViewById(R.id.delete_view));
        // The row is removed only after the dialog's positive button is pressed, which is what the
        // toast is waited on.
        assertEquals("删除成功", say(a, dialogButton(DialogInterface.BUTTON_POSITIVE)));
        assertNull(address("1"));
        assertEquals(1, list(a).getAdapter().getItemCount());

        // Choosing an address for an order hands it back and marks it on the server.
        AddressSelectActivity s = openList(AddressSelectActivity.class);
        // Row 0 is now address 2, the only one left after the delete, and it carries the default
        // mark.
        assertEquals("王父|13800000011|默认|北京市西城区金融街2号", texts(row(s, 0)));
        click(s, row(s, 0));
        until(s, s::isFinishing);
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        Address chosen = shadowOf(s).getResultIntent().getParcelableExtra(AddressSelectActivity.SELEC_ADDRESS_DATA);
        assertEquals(2, chosen.id);
        // Choosing an address also sets last_check on that row in the backend.
        assertEquals(1, address("2").get("last_check").getAsInt());
    }

    @Test
    public void aNewAddressNeedsEveryFieldAndAPointPickedOnTheMap() {
        // The controller is kept so that pause and resume can be replayed later, making the list
        // reload.
        ActivityController<AddressListActivity> c = Robolectric.buildActivity(AddressListActivity.class).setup();
        AddressListActivity list = c.get();
        Start.settle(list);
        click(list, list.findViewById(R.id.submit_but));
        AddressNewUpdateActivity a = Start.open(shadowOf(list).getNextStartedActivity(), AddressNewUpdateActivity.class);
        assertEquals("新增收货地址", a.getToolbarTitleView().getText().toString());
        type(a, R.id.name_view, "小李");
        type(a, R.id.phone_view, "13900000088");
        type(a, R.id.address_et, "3号楼");
        // At this point no city or map point has been chosen, so submitting is refused even with
        // the name, phone and street filled in.
        assertEquals("请填写完整", say(a, a.findViewById(R.id.submit_but)));

        // The map's own point search hands back a place, which the map marks; its submit returns it.
        click(a, a.findViewById(R.id.select_city_view));
        click(a, a.findViewById(R.id.info_layout));
        Intent search = shadowOf(a).getNextStartedActivity();
        Location l = new Location();
        l.latitude = 39.93;
        l.longitude = 116.45;
        // The place returned under this key carries the coordinates that the new address is
        // expected to store.
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("MAREKT_SELECT_LOCATION_RESULT", l));
        click(a, a.findViewById(R.id.submit_btn));
        ((CheckBox) a.findViewById(R.id.select_default_view)).setChecked(true);
        type(a, R.id.phone_view, "1390000");
        // A seven-digit phone number fails the format check, and the screen stays open.
        assertEquals("手机号格式不正确", say(a, a.findViewById(R.id.submit_but)));
        assertFalse(a.isFinishing());
        type(a, R.id.phone_view, "13900000088");
        click(a, a.findViewById(R.id.submit_but));
        until(a, a::isFinishing);
        assertTrue(a.isFinishing());
        // The new row takes id 3, after the two seeded ones.
        JsonObject added = address("3");
        assertEquals("小李", added.get("nickname").getAsString());
        assertEquals(39.93, added.get("address_x").getAsDouble(), 1e-9);
        assertEquals(116.45, added.get("address_y").getAsDouble(), 1e-9);
        assertEquals(1, added.get("is_default").getAsInt());
        // Checking "default" on the new address clears the flag on the old default.
        assertEquals(0, address("1").get("is_default").getAsInt());
        // Pausing and resuming the list screen makes it load the three addresses again.
        c.pause().resume();
        until(list, () -> list(list).getAdapter().getItemCount() == 3);
        assertEquals(3, list(list).getAdapter().getItemCount());
    }

    @Test
    public void deletingAsksFirstAndAnEmptyListIsHidden() {
        // Address 2 is removed first, so the list starts with a single row.
        backend.table("addresses").remove(address("2"));
        AddressListActivity a = openList(AddressListActivity.class);
        click(a, row(a, 0).findViewById(R.id.delete_view));
        // Pressing the negative button leaves the row in place, which the size check confirms.
        click(a, dialogButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(1, backend.table("addresses").size());
        click(a, row(a, 0).findViewById(R.id.delete_view));
        assertEquals("删除成功", say(a, dialogButton(DialogInterface.BUTTON_POSITIVE)));
        // Once the last row is gone, the list view is hidden rather than showing an empty list.
        assertEquals(View.GONE, a.findViewById(com.dortatix.library.R.id.pull_recycler_view).getVisibility());
        assertEquals(0, backend.table("addresses").size());
    }
}
