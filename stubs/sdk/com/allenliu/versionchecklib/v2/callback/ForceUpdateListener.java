// Stand-in for com.allenliu.versionchecklib.v2.callback.ForceUpdateListener of versionchecklib (com.allenliu.versionchecklib), which is not served here: only the members the app calls.
package com.allenliu.versionchecklib.v2.callback;

/**
 * Told when the user declines a forced update.
 */
public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
