/*
 * Food entry form that shows food categories as check boxes in a tag flow layout. It submits the
 * shared merchant bean together with the checked category ids and a community address. Data can
 * arrive before or after the view exists, so both setData and onViewCreated call initTagLayout,
 * which builds the adapter only once both are present. The adapter's getView collects each check
 * box into cbs, and getChecked later reads them to build a comma-separated id list.
 */
package com.weltano.platform.common.entry.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonElement;
import com.dortatix.library.fragment.BaseAppFragment;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.widget.flowlayout.FlowLayout;
import com.dortatix.library.widget.flowlayout.TagAdapter;
import com.dortatix.library.widget.flowlayout.TagFlowLayout;
import com.weltano.platform.App;
import com.weltano.platform.common.entry.bean.EntryBean;
import com.weltano.platform.common.entry.bean.EntryPage;
import com.weltano.platform.common.entry.bean.IEntryFragment;
import com.weltano.platform.common.entry.view.Item;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.List;

public class FoodEntry extends BaseAppFragment implements IEntryFragment {
	@BindView(R.id.item_company_detail_address)
	Item item_company_detail_address;

	private Unbinder unbinder;
	@BindView(R.id.tag_flow_layout)
	TagFlowLayout tagFlowLayout;
	private TagAdapter adapter;

	private EntryPage data;
	/**
	 * Filled by the adapter as tags are inflated. It is cleared when position 0 is built, so a
	 * fresh layout pass does not keep stale boxes.
	 */
	private List<CheckBox> cbs = new ArrayList<>();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_food_entry, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		unbinder = ButterKnife.bind(this, view);

		initTagLayout();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	private void initTagLayout() {
		// This guard covers both call orders. If setData runs before binding, tagFlowLayout is
		// still null. If onViewCreated runs before setData, data is still null.
		if (data != null && tagFlowLayout != null) {
			adapter = new TagAdapter<EntryPage.FoodCategories>(data.foodCategories) {
				@Override
				public View getView(FlowLayout parent, int position, EntryPage.FoodCategories foodCategories) {
					CheckBox tv = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.item_food_entry_fragment, null);
					tv.setText(foodCategories.title);
					// The category id is stored as a boxed Integer tag so getChecked can read it
					// back with a cast.
					tv.setTag(foodCategories.id);
					if (position == 0) {
						cbs.clear();
					}
					cbs.add(tv);
					return tv;
				}
			};
			tagFlowLayout.setAdapter(adapter);
		}
	}

	@Override
	public void setData(EntryPage data) {
		this.data = data;
		initTagLayout();
	}

	@Override
	public void commit(EntryBean bean, final CommitCallback commitCallback) {
		String community = item_company_detail_address.getText();
		// The selection is not validated; an empty category string is sent when nothing is ticked.
		String category = getChecked();
		String uid = GateHelper.getUserId(getContext());
		HttpUtil.startRetrofitCall(getActivity(), App.getApiService().foodEntry(uid,bean.name,bean.contacts,bean.mobile,bean.address_city,bean.address_district,
				bean.niminggo?1:0,bean.id_card_face_img_url,bean.id_card_back_img_url,bean.yezz_img_url,bean.address_x,bean.address_y,category,community), new RxRetrofitCallback<JsonElement>() {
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

	private String getChecked() {
		StringBuilder ids = new StringBuilder();
		for (CheckBox cb : cbs) {
			if (cb.isChecked()){
				// Example: with boxes tagged 3, 5 and 8, and 3 and 8 checked, the builder holds
				// "3,8," and the return below trims it to "3,8".
				int id = (int) cb.getTag();
				ids.append(id);
				ids.append(",");
			}
		}
		// With nothing checked, the length is 0, and substring(0, -1) would throw, so an empty
		// string is returned first.
		if (ids.length() == 0) {
			return "";
		}
		// drop the trailing separator
		return ids.toString().substring(0,ids.length()-1);
	}
}
