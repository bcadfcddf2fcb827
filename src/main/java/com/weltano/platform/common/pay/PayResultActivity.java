/*
 * Result screen shown after a completed payment. Both the toolbar navigation button and the back
 * key open MainActivity with the TO_MEMBER action, so neither one returns to the payment screens.
 */
package com.weltano.platform.common.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.weltano.platform.main.MainActivity;
import com.weltano.unite.service.platform.R;

public class PayResultActivity extends BaseAppCompatActivity {

    @BindView(R.id.pay_result_iv)
    ImageView mImageView;
    @BindView(R.id.pay_result_tv)
    TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        setCenterTitle("支付结果");
        ButterKnife.bind(this);
        // This listener replaces the default navigation behaviour, and the activity is not
        // finished when it fires.
        setEnabledNavigation(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, MainActivity.class);
                i.setAction(MainActivity.TO_MEMBER);
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(mActivity, MainActivity.class);
            i.setAction(MainActivity.TO_MEMBER);
            startActivity(i);
            // Returning true consumes the back key so the default finish does not run; every other
            // key goes to the superclass.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
