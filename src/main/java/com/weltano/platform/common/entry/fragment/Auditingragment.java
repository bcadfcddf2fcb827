/*
 * Shows the screen for an entry application under review: the fragment only inflates
 * fragment_auditing into its container, without attaching it, and holds no state of its own.
 */
package com.weltano.platform.common.entry.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatix.library.fragment.BaseAppFragment;
import com.weltano.unite.service.platform.R;

/**
 * 入驻申请审核中
 */
public class Auditingragment extends BaseAppFragment {

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_auditing, container, false);
	}
}
