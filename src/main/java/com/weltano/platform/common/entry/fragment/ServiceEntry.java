/*
 * Service entry form with two dependent spinners: the first lists service categories, the second
 * the children of the selected one. Both adapters are built over the categories and subCategories
 * fields. setData and the selection listener therefore change those lists in place and call
 * notifyDataSetChanged instead of replacing them. commit sends the shared bean with the selected
 * subcategory id and a community string.
 */
package com.weltano.platform.common.entry.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonElement;
import com.dortatix.library.fragment.BaseAppFragment;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.weltano.platform.App;
import com.weltano.platform.common.entry.bean.EntryBean;
import com.weltano.platform.common.entry.bean.EntryPage;
import com.weltano.platform.common.entry.bean.IEntryFragment;
import com.weltano.platform.common.entry.view.Item;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceEntry extends BaseAppFragment implements IEntryFragment, AdapterView.OnItemSelectedListener {
	@BindView(R.id.spinner1)
	Spinner spinner1;

	@BindView(R.id.item_community)
	Item item_community;

	@BindView(R.id.spinner2)
	Spinner spinner2;
	private Unbinder unbinder;

	private List<EntryPage.ServiceCategories> categories = new ArrayList<>();
	private List<EntryPage.Child> subCategories = new ArrayList<>();
	private ArrayAdapter<EntryPage.ServiceCategories> categoryAdapter;
	private ArrayAdapter<EntryPage.Child> subCategoryAdapter;
	/**
	 * Makes setData take effect once; later calls are ignored even when they bring different data.
	 */
	private boolean hasDataInited = false;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_service_entry, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		unbinder = ButterKnife.bind(this, view);

		initSpinner();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	private void initSpinner() {
		// Adapters are created only when the spinners are bound. If setData runs earlier, it just
		// fills the lists, and these adapters show them once built.
		if (spinner1 != null && spinner2 != null) {
			categoryAdapter = new ArrayAdapter<EntryPage.ServiceCategories>(getContext(), android.R.layout.simple_spinner_item, categories);
			spinner1.setAdapter(categoryAdapter);
			subCategoryAdapter = new ArrayAdapter<EntryPage.Child>(getContext(), android.R.layout.simple_spinner_item, subCategories);
			spinner2.setAdapter(subCategoryAdapter);
			spinner1.setOnItemSelectedListener(this);
		}
	}

	@Override
	public void setData(EntryPage data) {
		if (!hasDataInited) {
			// keep the list instance the adapter was built with
			categories.clear();
			categories.addAll(data.serviceCategories);
			// Seeds the second spinner with the first category's children to match spinner1's
			// initial selection. This requires serviceCategories to have at least one entry.
			subCategories.addAll(categories.get(0).child);
			// Adapters exist only after initSpinner has run with bound views, hence the same check
			// before notifying.
			if (spinner1 != null && spinner2 != null) {
				categoryAdapter.notifyDataSetChanged();
				subCategoryAdapter.notifyDataSetChanged();
			}
			hasDataInited = true;
		}
	}

	@Override
	public void commit(EntryBean bean, final CommitCallback commitCallback) {
		String community = item_community.getText();
		int categoryPosition = spinner2.getSelectedItemPosition();
		// Rejects -1 when nothing is selected, and any position past the end of subCategories,
		// before indexing.
		if (categoryPosition < 0 || categoryPosition >= subCategories.size()) {
			ToastUtil.showLongToast(getContext(), "请选择服务类别");
			return;
		}
		// Only the subcategory id is sent. For example, a child with id 12 gives category "12".
		String category = subCategories.get(categoryPosition).id + "";
		String uid = GateHelper.getUserId(getContext());
		HttpUtil.startRetrofitCall(getActivity(), App.getApiService().serviceEntry(uid, bean.name, bean.contacts, bean.mobile, bean.address_city, bean.address_district,
				bean.niminggo ? 1 : 0, bean.id_card_face_img_url, bean.id_card_back_img_url, bean.yezz_img_url, bean.address_x, bean.address_y, category, community), new RxRetrofitCallback<JsonElement>() {
			@Override
			public void onSuccess(JsonElement model, Object cookie) {
				ToastUtil.showLongToast(getContext(), "提交成功!");
				commitCallback.onScuccess();
			}

			@Override
			public void onFailure(int code, String msg) {
				ToastUtil.showLongToast(getContext(), msg);
			}
		});
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The list is replaced in place so that subCategoryAdapter, which wraps it, sees the new
		// children.
		subCategories.clear();
		subCategories.addAll(categories.get(position).child);
		subCategoryAdapter.notifyDataSetChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// With nothing selected, the second spinner is emptied, and commit then rejects the
		// submission.
		subCategories.clear();
		subCategoryAdapter.notifyDataSetChanged();
	}
}
