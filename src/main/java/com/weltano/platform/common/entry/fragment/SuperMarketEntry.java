/*
 * A form fragment that pairs a category picked from a spinner and an area typed into an Item with
 * the fields of an EntryBean, and posts them through the marketEntry API call. The flow is
 * setData, which fills the category list, then commit, which validates and submits. The list is
 * shared with the spinner's adapter, so setData must change it in place for the spinner to show
 * new entries.
 */
package com.weltano.platform.common.entry.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class SuperMarketEntry extends BaseAppFragment implements IEntryFragment {
    @BindView(R.id.spinner) Spinner spinner;
    @BindView(R.id.item_area) Item area;

    private Unbinder unbinder;
    /**
     * This same list instance is handed to the ArrayAdapter in initSpinner, so it is cleared and
     * refilled rather than reassigned.
     */
    private List<EntryPage.StoreCategories> data = new ArrayList<>();
    private ArrayAdapter<EntryPage.StoreCategories> adapter;
    /**
     * Holds the id of the selected category, captured in commit just before the request is built.
     */
    private int category;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supermarket_entry, null);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initSpinner();
    }

    private void initSpinner() {
        adapter = new ArrayAdapter<EntryPage.StoreCategories>(getContext(), android.R.layout.simple_spinner_item,
            data);
        spinner.setAdapter(adapter);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * This can run before the view exists; adapter is then still null, and initSpinner later wraps
     * the already filled list.
     */
    @Override public void setData(EntryPage data){
        this.data.clear();
        this.data.addAll(data.storeCategories);
        if(null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override public void commit(final EntryBean bean, final IEntryFragment.CommitCallback commitCallback) {
        // This runs before the other checks. Without a loaded category and a selected spinner
        // position it shows a toast and stops.
        int position = spinner.getSelectedItemPosition();
        if (position < 0 || position >= data.size()) {
            ToastUtil.showLongToast(getContext(), "请完善信息后提交!");
            return;
        }
        // The spinner position indexes straight into data, e.g. position 2 sends data.get(2).id as
        // the category.
        category = data.get(position).id;
        // An empty area shows the same prompt as a missing category and sends nothing.
        if(TextUtils.isEmpty(area.getText())) {
            ToastUtil.showLongToast(getContext(), "请完善信息后提交!");
        } else if (null == bean.id_card_back_img_url || TextUtils.isEmpty(bean.id_card_back_img_url)
            || TextUtils.isEmpty(bean.id_card_face_img_url)|| null == bean.yezz_img_url
            || TextUtils.isEmpty(bean.yezz_img_url)) {
            // If any of the ID card or licence image URLs is null or empty, commit returns without
            // a toast or a request.
            return;
        } else {
            // The user id comes from GateHelper, and the boolean niminggo is sent as 1 or 0.
            String uid = GateHelper.getUserId(getContext());
            HttpUtil.startRetrofitCall(getActivity(), App.getApiService().marketEntry(uid, bean.name, bean.contacts, bean.mobile, bean.address_city,
                bean.address_district, bean.niminggo ? 1 : 0, bean.id_card_face_img_url, bean.id_card_back_img_url, bean.yezz_img_url,
                bean.address_x, bean.address_y,
                category, area.getText()), new RxRetrofitCallback<JsonElement>() {
                // Only a successful response notifies commitCallback; onFailure just shows the
                // server message, so the caller is not told about errors.
                @Override public void onSuccess(JsonElement model, Object cookie) {
                    ToastUtil.showLongToast(getContext(), "提交成功!");
                    commitCallback.onScuccess();
                }

                @Override public void onFailure(int code, String msg) {
                    ToastUtil.showLongToast(getContext(), msg);
                }
            });
        }
    }

    private synchronized void doCommit(EntryBean bean) {

    }
}
