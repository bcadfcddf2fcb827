/*
 * The host part of the app's start, in place of a device: starts the backend stand-in, points the app
 * at it, lets Robolectric create App from the manifest and launch the launcher activity, and prints
 * what the home screen shows. Run by the README's start command.
 */
package backend;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortatix.library.network.Uri;
import com.dortatix.library.utils.GeneralPreferencesUtil;
import com.google.gson.Gson;
import com.weltano.platform.main.Gate;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // App.attachBaseContext runs MultiDex.install, which returns at once on a VM with native multidex.
        System.setProperty("java.vm.version", "2.1.0");
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Points the app at the backend stand-in. */
    public static Backend host() {
        // As on a device: a bound service has a name, and unbinding calls no onServiceDisconnected
        // (Umeng push fails on a null name and unbinds again from onServiceDisconnected).
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), "com.taobao.accs.ChannelService"), null);
        app.setUnbindServiceCallsOnServiceDisconnected(false);
        // A bind that Umeng's own threads made before this point was answered with a null name; its
        // answer, still queued on the main looper, is dropped.
        for (int i = 0; i < 10; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                break;
            } catch (NullPointerException e) {
                if (!e.getStackTrace()[0].getClassName().startsWith("com.taobao.accs")) {
                    throw e;
                }
            }
        }
        // The user allows location, and the device reports a position in the seeded city.
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locate(39.91, 116.40);
        Backend backend = Backend.get();
        Uri.URI_HEAD = backend.url();
        Uri.URI_IMAGE = backend.url();
        return backend;
    }

    /** Stores the account as the app does after log-in (GateHelper's "pfs_user_info"). */
    public static void logIn(String uid) {
        Gate g = new Gate();
        g.uid = uid;
        GeneralPreferencesUtil.setSharedPreference(RuntimeEnvironment.getApplication(), "pfs_user_info", new Gson().toJson(g));
    }

    /** Sets the position that the device's GPS reports. */
    public static void locate(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    /** Runs the main looper until the screen's texts stop changing (replies have landed). */
    public static void settle(Activity activity) {
        String last = null;
        int same = 0;
        for (int i = 0; i < 100 && same < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String now = String.join("|", texts(activity.getWindow().getDecorView()));
            same = now.equals(last) ? same + 1 : 0;
            last = now;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Creates the activity for the intent, takes it to resumed, and waits for its replies. */
    public static <T extends Activity> T open(Intent intent, Class<T> c) {
        T a = Robolectric.buildActivity(c, intent).setup().get();
        settle(a);
        return a;
    }

    /** Clicks the view and waits for what the click sets off. */
    public static void click(Activity a, View v) {
        v.performClick();
        settle(a);
    }

    /** The screen that the activity started next, checked to be of the class. */
    public static Intent next(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The first shown text view under root with the text, or null. */
    public static TextView find(View root, String text) {
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void start() throws Exception {
        host();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        settle(home);
        System.out.println("Backend stand-in: " + Uri.URI_HEAD);
        System.out.println("The home screen (" + home.getClass().getSimpleName() + ") shows:");
        for (String text : texts(home.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
