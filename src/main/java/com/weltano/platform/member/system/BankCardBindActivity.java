/*
 * A bank card binding web page that takes commands from its own page script. On top of the base
 * setup it adds an "android" JavaScript interface, and the page's JS_METHOD_Smrz call either
 * closes the screen with RESULT_OK or opens real-name certification.
 */
package com.weltano.platform.member.system;

import android.content.Intent;

import com.weltano.platform.common.WebViewActivity;
import com.weltano.platform.common.WebViewJS;
import com.weltano.platform.common.WebViewJSCallback;

import java.util.HashMap;

public class BankCardBindActivity extends WebViewActivity {

    @Override
    protected void setAndroidJSObject() {
        super.setAndroidJSObject();

        // Page scripts reach this object as "android". Only calls whose methodName equals
        // JS_METHOD_Smrz are handled.
        webview.addJavascriptInterface(new WebViewJS(new WebViewJSCallback() {
            @Override
            public void callback(String methodName, HashMap<Object, Object> parameter) {
                if (methodName.equals(WebViewJS.JS_METHOD_Smrz)) {

                    // The "type" entry must hold an Integer or the cast throws. Type 0 cancels,
                    // type 1 opens certification, and any other value is ignored.
                    int type = (int) parameter.get("type");
                    switch (type){
                        case 0:
                            cancelClick();
                            break;
                        case 1:
                            certificationClick();
                            break;
                    }
                }
            }
        }), "android");
    }

    private void cancelClick(){
        // RESULT_OK goes back to BankCardActivity, which started this screen with request code 1.
        setResult(RESULT_OK);
        finish();
    }
    private void certificationClick(){
        Intent intent = new Intent(getApplicationContext(),CertificationActivity.class);
        // "2" is neither null nor "1", so CertificationActivity shows its editable form.
        intent.putExtra("real_status","2");
        startActivityForResult(intent,1);
    }
}
