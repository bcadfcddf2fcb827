/*
 * Shopping entry form that ignores category data and sends only the shared merchant bean, with no
 * category or community fields. commit converts niminggo to 1 or 0 and posts shoppingEntry with
 * the user id. On success it shows a toast and calls the callback; on failure it shows the server
 * message and does not call the callback.
 */
package com.weltano.platform.common.entry.fragment;

import com.google.gson.JsonElement;
import com.dortatix.library.fragment.BaseAppFragment;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.weltano.platform.App;
import com.weltano.platform.common.entry.bean.EntryBean;
import com.weltano.platform.common.entry.bean.EntryPage;
import com.weltano.platform.common.entry.bean.IEntryFragment;
import com.weltano.platform.main.GateHelper;

public class ShoppingEntry extends BaseAppFragment  implements IEntryFragment {

	/**
	 * Category data is not used by this form.
	 */
	@Override
	public void setData(EntryPage data) {
	}

	@Override
	public void commit(EntryBean bean, final CommitCallback commitCallback) {
		String uid = GateHelper.getUserId(getContext());
		HttpUtil.startRetrofitCall(getActivity(), App.getApiService().shoppingEntry(uid,bean.name,bean.contacts,bean.mobile,bean.address_city,bean.address_district,
				bean.niminggo?1:0,bean.id_card_face_img_url,bean.id_card_back_img_url,bean.yezz_img_url,bean.address_x,bean.address_y), new RxRetrofitCallback<JsonElement>() {
			@Override
			public void onSuccess(JsonElement model, Object cookie) {
				ToastUtil.showLongToast(getContext(),"提交成功!");
				commitCallback.onScuccess();
			}

			@Override
			public void onFailure(int code, String msg) {
				ToastUtil.showLongToast(getContext(),msg);
			}
		});
	}
}
