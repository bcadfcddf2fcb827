// Stand-in for com.allenliu.versionchecklib.v2.AllenVersionChecker of versionchecklib (com.allenliu.versionchecklib), which is not served here: only the members the app calls.
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

/**
 * Hands out a DownloadBuilder for a known update.
 */
public class AllenVersionChecker {
    private static final AllenVersionChecker sInstance = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return sInstance;
    }

    public DownloadBuilder downloadOnly(UIData uiData) {
        return new DownloadBuilder(uiData);
    }
}
