/*
 * Checks that tapping the home screen's QR view launches zxing's CaptureActivity with a scan
 * prompt, and how MainActivity handles the result that comes back. setUp resets the shared
 * backend, builds MainActivity, clicks the view and keeps the captured scan intent. Each test then
 * feeds a result back against that intent. A decoded URL must open through an implicit browsable
 * VIEW intent, and a cancelled scan must start nothing.
 */
package com.weltano.platform.main;

import android.app.Activity;
import android.content.Intent;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.weltano.unite.service.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: scan a QR code from home and open its URL. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private Backend backend;
    private MainActivity main;
    private Intent scan;

    @Before
    public void setUp() {
        backend = Start.host();
        backend.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Start.settle(main);
        main.findViewById(R.id.qr_code_view).performClick();
        Start.settle(main);
        // The popped intent is kept because receiveResult matches a result to its request by this
        // intent, so both tests must answer with this exact object.
        scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("请对准二维码", scan.getStringExtra("PROMPT_MESSAGE"));
    }

    @Test
    public void aScannedUrlOpensInTheBrowser() {
        String url = backend.url() + "/app/page/invite?uid=1";
        // What zxing's CaptureActivity hands back after decoding a QR code.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent("com.google.zxing.client.android.SCAN")
                .putExtra("SCAN_RESULT", url).putExtra("SCAN_RESULT_FORMAT", "QR_CODE")
                .putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", "L"));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(url, open.getDataString());
        assertTrue(open.hasCategory(Intent.CATEGORY_BROWSABLE));
        // A null component means the intent is implicit, so the system picks the browser instead
        // of a screen inside the app.
        assertNull(open.getComponent());
    }

    @Test
    public void aCancelledScanOpensNothing() {
        shadowOf(main).receiveResult(scan, Activity.RESULT_CANCELED, null);
        // The cancel result carries null data, so this also checks that the handler copes with no
        // Intent and only starts something on RESULT_OK.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
