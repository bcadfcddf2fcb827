/*
 * Shows the outcome held in an ApplyStatus.Status that is passed in through setStatus. A status of
 * 2 hides the link area and shows a button that opens SetBackAccountActivity with the record id. A
 * status of 3 shows the link text, which opens through an ACTION_VIEW intent when tapped. Any
 * other value leaves the layout's default visibility.
 */
package com.weltano.platform.common.entry.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dortatix.library.fragment.BaseAppFragment;
import com.weltano.platform.common.entry.SetBackAccountActivity;
import com.weltano.platform.common.entry.bean.ApplyStatus;
import com.weltano.unite.service.platform.R;

public class PassFragment extends BaseAppFragment {
	@BindView(R.id.tv_url)
	TextView tvUrl;
	@BindView(R.id.ll)
	LinearLayout ll;
	@BindView(R.id.bt_set)
	Button btSet;
	private Unbinder unbinder;
	private ApplyStatus.Status status;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pass, null);
	}

	/**
	 * Must be called before the view is created, because onViewCreated reads status.status
	 * directly.
	 */
	public void setStatus(ApplyStatus.Status status) {
		this.status = status;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		unbinder = ButterKnife.bind(this, view);

		if (status.status == 2) {
			ll.setVisibility(View.GONE);
			btSet.setVisibility(View.VISIBLE);
		} else if (status.status == 3) {
			ll.setVisibility(View.VISIBLE);
			tvUrl.setText(status.link);
			btSet.setVisibility(View.GONE);
		}
	}

	@OnClick({R.id.bt_set, R.id.tv_url})
	public void onViewClick(final View v) {
		switch (v.getId()) {
			case R.id.bt_set:
				Intent i = new Intent(getActivity(), SetBackAccountActivity.class);
				// status.id is sent as SET_BACK_PWD_ID, which the activity includes in its
				// password request.
				i.putExtra(SetBackAccountActivity.SET_BACK_PWD_ID, status.id);
				startActivity(i);
				break;
			case R.id.tv_url:
				// The displayed text, set from status.link, is what gets parsed, so the link that
				// opens is exactly the one shown.
				Uri uri = Uri.parse(tvUrl.getText().toString());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}
}
