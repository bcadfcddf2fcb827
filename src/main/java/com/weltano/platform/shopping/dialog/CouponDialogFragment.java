/*
 * Dialog fragment that shows the coupon dialog layout, whose confirm button simply dismisses it.
 */
package com.weltano.platform.shopping.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.weltano.unite.service.platform.R;

/**
 * 领取优惠券成功提示
 */
public class CouponDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is placed into the dialog by
        // DialogFragment, not added to container here.
        View view = inflater.inflate(R.layout.dialog_coupon_received, container, false);
        // The button is looked up directly since this fragment binds no fields.
        ButterKnife.findById(view, R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
