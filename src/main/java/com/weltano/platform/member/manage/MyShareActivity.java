/*
 * Shows the member's share page. On create it issues two separate requests, one for the share
 * summary and one for the list of shared users. The summary fills the earnings text and, when it
 * has a URL, a QR code is encoded off the main thread and shown. The URL and bitmap are kept in
 * fields so that the share button can hand both to Share once both exist. The user list feeds a
 * recycler adapter whose row binder wraps each row view in a ViewHolder. Activity results are
 * passed on to the UMeng share API.
 */
package com.weltano.platform.member.manage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.CircleImageView;
import com.dortatix.library.widget.NoScrollRecyclerView;
import com.weltano.platform.App;
import com.weltano.platform.common.Share;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;
import com.umeng.socialize.UMShareAPI;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MyShareActivity extends BaseAppCompatActivity {
	@BindView(R.id.share_member_recycler_view)
	NoScrollRecyclerView mShareMemberRecyclerView;
	@BindView(R.id.qr_code_view) AppCompatImageView mQrCodeView;
	@BindView(R.id.desc_view) AppCompatTextView mDescView;

	/**
	 * Adapter whose data list is replaced as a whole each time the user-list request succeeds.
	 */
	private SimpleRecyclerAdapter<MyShareUser.ListModel> mRecyclerAdapter;
	/**
	 * QR image of the share URL. It stays null until encoding succeeds, and while null the share
	 * button does nothing.
	 */
	private Bitmap bitmap;
	/**
	 * Share URL from the summary response. It is stored even when empty, and then no QR code is
	 * built.
	 */
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_share);
		ButterKnife.bind(this);

		setCenterTitle("我的分享");
		setEnabledNavigation(true);

		mShareMemberRecyclerView.setNestedScrollingEnabled(false);
		mShareMemberRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
		mShareMemberRecyclerView.setAdapter(mRecyclerAdapter = new SimpleRecyclerAdapter<MyShareUser.ListModel>(R.layout.item_share_member)
				.setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<MyShareUser.ListModel>() {
					@Override
					public void onBindViewHolder(int position, MyShareUser.ListModel model, View convertView) {
						// A fresh ViewHolder is built on every bind, so the four row views are
						// looked up again from convertView each time.
						ViewHolder viewHolder = new ViewHolder(convertView);
						viewHolder.setModel(model);
					}
				}));

		// Neither request waits for the other; each callback updates only its own part of the
		// screen.
		queryShare();
		queryShareUser();
	}

	@OnClick(R.id.share)
	public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.share:
				// Sharing needs both the URL and its QR bitmap. A tap before the summary arrives
				// and encoding finishes, or after either step fails, does nothing.
				if(bitmap!=null&&!TextUtils.isEmpty(url)) {
					new Share().share(this, url, bitmap);
				}
				break;
		}
	}

	private void queryShare() {
		HttpUtil.startRetrofitCall(mActivity, App.getApiService().getShare(GateHelper.getUserId(mActivity)), new RxRetrofitCallback<MyShare>() {
			@Override
			public void onSuccess(MyShare model, Object cookie) {
				// The URL is stored before setModel runs; the bitmap is only set later, once
				// encoding completes.
				url = model.url;
				setModel(model);
			}

			@Override
			public void onFailure(int code, String msg) {
				ToastUtil.showShortToast(mActivity, msg);
			}
		});
	}

	private void queryShareUser() {
		HttpUtil.startRetrofitCall(mActivity, App.getApiService().getShareUserList(GateHelper.getUserId(mActivity)), new RxRetrofitCallback<MyShareUser>() {
			@Override
			public void onSuccess(MyShareUser model, Object cookie) {
				mRecyclerAdapter.setDataList(model.list);
				mRecyclerAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int code, String msg) {
				ToastUtil.showShortToast(mActivity, msg);
			}
		});
	}

	private void setModel(MyShare model) {
		// Profit and count are both formatted with Utils.moneyNumber and joined with their labels
		// into one line of text.
		mDescView.setText(Utils.getCombinationValue("总收益：￥", Utils.moneyNumber(Double.valueOf(model.profit)), "  分享：￥", Utils.moneyNumber(Float.valueOf(model.count))));

		// A null or empty URL skips encoding, leaving the QR view unchanged and bitmap null.
		if (!TextUtils.isEmpty(model.url)) {
			setEncodeView(model.url);
		}
	}

	private void setEncodeView(String url) {
		// Encoding runs on the io scheduler and the result is applied on the main thread, since
		// the image view may only be touched there.
		Observable.just(url)
				.map(new Func1<String, Bitmap>() {
					@Override
					public Bitmap call(String s) {
						return encodeAsBitmap(s);
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Bitmap>() {
					@Override
					public void call(Bitmap bitmap) {
						// A null bitmap means encoding failed; the shown image and the bitmap
						// field then keep their previous values.
						if (bitmap != null) {
							MyShareActivity.this.bitmap = bitmap;
							mQrCodeView.setImageBitmap(bitmap);
						}
					}
				});
	}

	private Bitmap encodeAsBitmap(String content) {
		Bitmap bitmap = null;
		try {
			MultiFormatWriter writer = new MultiFormatWriter();
			// Builds a fixed 300 by 300 QR matrix. ZXing signals bad input with WriterException or
			// IllegalArgumentException, and both are caught below.
			BitMatrix result = writer.encode(content, BarcodeFormat.QR_CODE, 300, 300);
			BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
			bitmap = barcodeEncoder.createBitmap(result);
		} catch (WriterException | IllegalArgumentException ex) {
			ToastUtil.showShortToast(mActivity, "生成二维码失败");
		}
		// Returns null when encoding failed, which the subscriber checks before using the result.
		return bitmap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Lets the UMeng share API receive the results of share screens started from this
		// activity.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Binds one MyShareUser.ListModel to a row, showing avatar, nickname, grade and profit text.
	 */
	static class ViewHolder {
		@BindView(R.id.header_view) CircleImageView mHeaderView;
		@BindView(R.id.title_view) AppCompatTextView mTitleView;
		@BindView(R.id.level_view) AppCompatTextView mLevelView;
		@BindView(R.id.desc_view) AppCompatTextView mDescView;
		private Context mContext;

		ViewHolder(View view) {
			mContext = view.getContext();
			ButterKnife.bind(this, view);
		}

		void setModel(MyShareUser.ListModel model) {
			// With no head image URL the avatar view is left as it is and no image load starts.
			if (!TextUtils.isEmpty(model.headImg)) {
				ImageUtil.displayDefault(mContext, model.headImg, mHeaderView);
			}
			mTitleView.setText(model.nickname);
			mLevelView.setText(model.grade);
			mDescView.setText(Utils.getCombinationValue("收益：", model.topProfit));
		}
	}
}
