/*
 * Lists system messages in a pull-to-refresh list, ten per page. Pulling down reloads page 1 and
 * pulling up requests the next page. The page number in the response becomes currentPage, which
 * decides whether setData replaces or appends. MessageFragment's "system" events switch every
 * loaded row into or out of checkbox mode, or collect the checked ids for a mark-read or delete
 * call; after success the list reloads page 1 and a "main" event resets the parent toolbar.
 * Tapping a row opens MessageDetailActivity for a result, and a result of 10 marks that row read
 * locally.
 */
package com.weltano.platform.common.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonElement;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.fragment.BaseAppCompatFragment;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshBase;
import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.weltano.platform.App;
import com.weltano.platform.common.message.entity.MessageEvent;
import com.weltano.platform.common.message.entity.SystemMessageModel;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统消息
 */
public class SystemMessageFragment extends BaseAppCompatFragment {

    @BindView(com.dortatix.library.R.id.pull_recycler_view)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    /**
     * Not bound by ButterKnife; it is taken from the pull view in onViewCreated, and setData
     * relies on it being set.
     */
    RecyclerView mRecyclerView;

    /**
     * Page number last reported by the server; 1 means the list is replaced rather than extended.
     */
    private int currentPage;

    private Unbinder unbinder;

    /**
     * Stored user id parsed to an int, so a signed-in user with a numeric id is required; it is
     * turned back into a string for the status and delete calls.
     */
    private int uid;
    /**
     * One adapter per fragment instance, reused across refreshes; setData compares against it to
     * decide between attaching and notifying.
     */
    private SimpleRecyclerAdapter<SystemMessageModel.ListModel> simpleRecyclerAdapter =
            new SimpleRecyclerAdapter<>(R.layout.item_system_message);
    /**
     * Adapter index of the row last opened, read back in onActivityResult.
     */
    private int currentPosition;

    public static SystemMessageFragment newInstance() {
        return new SystemMessageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_message, container, false);
        unbinder=ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uid=Integer.valueOf(GateHelper.getUserId(getContext()));
        EventBus.getDefault().register(this);
        // BOTH enables pull down and pull up; edit mode switches this to DISABLED so the list
        // cannot reload while rows are being selected.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                currentPage = 1;
                qureyData(currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // currentPage is not advanced here; it changes only when a response arrives. For
                // example, after page 2 has loaded, this requests page 3.
                qureyData(currentPage + 1);
            }
        });
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        qureyData(1);
    }


    private void qureyData(int page) {
        // Requests the given page as a string with a page size of "10".
        HttpUtil.startRetrofitCall(getActivity(), App.getApiService().getMessageList(uid, 1, String
                .valueOf(page), "10"), new RxRetrofitCallback<SystemMessageModel>() {
            @Override
            public void onSuccess(SystemMessageModel model, Object cookie) {
                // The refresh indicator is stopped on both success and failure.
                mPullToRefreshRecyclerView.onRefreshComplete();
                // The server's page value, not the requested one, decides whether setData replaces
                // or appends.
                currentPage = Integer.valueOf(model.page);

                setData(model.list);
            }

            @Override
            public void onFailure(int code, String msg) {
                mPullToRefreshRecyclerView.onRefreshComplete();
                // Only the failure message compared here is shown to the user; any other failure
                // just ends the refresh.
                if (msg.equals("暂无更多数据")) {
                    ToastUtil.showShortToast(getContext(), msg);
                }

            }
        });
    }

    /**
     * Page 1 replaces the list; any other page appends. The bind listener is installed again on
     * every call.
     */
    private void setData(List<SystemMessageModel.ListModel> list) {
        if (currentPage == 1) {
            simpleRecyclerAdapter.setDataList(list);
        } else {
            simpleRecyclerAdapter.addDataList(list);
        }

        simpleRecyclerAdapter.setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<SystemMessageModel
                .ListModel>() {
            @Override
            public void onBindViewHolder(final int position, final SystemMessageModel.ListModel model, View view) {
                TextView time = ButterKnife.findById(view, io.rong.imkit.R.id.time);
                TextView title = ButterKnife.findById(view, io.rong.imkit.R.id.title);
                TextView content = ButterKnife.findById(view, R.id.content);
                TextView unread = ButterKnife.findById(view, R.id.unreaded);
                RelativeLayout detail = ButterKnife.findById(view, R.id.details);
                final CheckBox messageCheck = ButterKnife.findById(view, R.id.message_check);
                // Clearing the listener before setChecked stops a recycled row's old listener from
                // writing this row's state into a previous model.
                messageCheck.setOnCheckedChangeListener(null);
                messageCheck.setChecked(model.checked);
                // edit is set to 1 or 0 on every loaded row by event types 1 and 2; it shows or
                // hides the checkbox.
                if (model.edit == 0) {
                    messageCheck.setVisibility(View.GONE);

                } else {
                    messageCheck.setVisibility(View.VISIBLE);
                }

                // Status "0" means unread and shows the unread marker.
                if (model.status.equals("0")) {
                    unread.setVisibility(View.VISIBLE);
                } else {
                    unread.setVisibility(View.GONE);
                }
                time.setText(model.create_time);
                title.setText(model.title);
                content.setText(model.content);
                detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saved so onActivityResult can update this row; request code 1 is what
                        // that method checks.
                        currentPosition = position;
                        Intent intent = new Intent();
                        intent.setClass(getActivity().getApplicationContext(), MessageDetailActivity
                                .class);
                        intent.putExtra("messageid", model.id);
                        intent.putExtra("create_time", model.create_time);
                        intent.putExtra("status", model.status);
                        // Started from the fragment so the result comes back to this fragment's
                        // onActivityResult.
                        startActivityForResult(intent, 1);

                    }
                });
                messageCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The checked state is kept on the model, where event types 3 and 4 read
                        // it, so it survives view recycling.
                        model.checked = isChecked;
                    }
                });
            }
        });
        // The first call attaches the adapter; later calls only refresh it.
        if (mRecyclerView.getAdapter() != simpleRecyclerAdapter) {
            mRecyclerView.setAdapter(simpleRecyclerAdapter);
        } else {
            simpleRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evetnBus(MessageEvent event) {
        // Events whose action is "trade" or "main" are ignored here.
        if (event.getAction().equals("system")) {
            switch (event.getActiontype()) {
                case 1:
                    // Entering edit mode shows an unchecked checkbox on every loaded row and
                    // blocks pulling.
                    mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                    for (int i = 0; i < simpleRecyclerAdapter.getDataList().size(); i++) {
                        simpleRecyclerAdapter.getDataList().get(i).edit = 1;
                        simpleRecyclerAdapter.getDataList().get(i).checked = false;
                    }
                    simpleRecyclerAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Leaving edit mode hides the checkboxes, clears all selections and re-enables
                    // pulling both ways.
                    mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);

                    for (int i = 0; i < simpleRecyclerAdapter.getDataList().size(); i++) {
                        simpleRecyclerAdapter.getDataList().get(i).edit = 0;
                        simpleRecyclerAdapter.getDataList().get(i).checked = false;
                    }
                    simpleRecyclerAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    ArrayList<String> listReaded = new ArrayList<>();
                    // Collects the ids of checked rows across all loaded pages, not just those on
                    // screen.
                    for (int i = 0; i < simpleRecyclerAdapter.getDataList().size(); i++) {
                        if (simpleRecyclerAdapter.getDataList().get(i).checked) {
                            listReaded.add(simpleRecyclerAdapter.getDataList().get(i).id);
                        }
                    }
                    changeMessageStatus(listReaded);
                    break;
                case 4:
                    ArrayList<String> listDelete = new ArrayList<>();
                    for (int i = 0; i < simpleRecyclerAdapter.getDataList().size(); i++) {
                        if (simpleRecyclerAdapter.getDataList().get(i).checked) {
                            listDelete.add(simpleRecyclerAdapter.getDataList().get(i).id);
                        }
                    }
                    deleteMessage(listDelete);
                    break;
                default:
                    break;
            }
        }
    }

    private void changeMessageStatus(ArrayList<String> list) {
        // With no row checked, no request is sent and the user is asked to choose a message.
        if (list != null && list.size() != 0) {
            HttpUtil.startRetrofitCall(getActivity(), App.getApiService().changeMessageStatus(String.valueOf(uid),
                    list), new RxRetrofitCallback<JsonElement>() {

                @Override
                public void onSuccess(JsonElement model, Object cookie) {
                    // On success, pulling is re-enabled, the parent is told to reset its toolbar,
                    // and page 1 is reloaded to show the server's state.
                    mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                    EventBus.getDefault().post(new MessageEvent("main",0));
                    qureyData(1);
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtil.showShortToast(getContext(), msg);
                }
            });
        } else {
            ToastUtil.showShortToast(getContext(), "请选择消息");

        }
    }

    /**
     * Same flow as changeMessageStatus, but against the delete endpoint.
     */
    private void deleteMessage(ArrayList<String> list) {
        if (list != null && list.size() != 0) {
            HttpUtil.startRetrofitCall(getActivity(), App.getApiService().deleteMessage(String.valueOf(uid), list),
                    new RxRetrofitCallback<JsonElement>() {

                @Override
                public void onSuccess(JsonElement model, Object cookie) {
                    mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                    EventBus.getDefault().post(new MessageEvent("main",0));
                    qureyData(1);
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtil.showShortToast(getContext(), msg);
                }
            });
        } else {
            ToastUtil.showShortToast(getContext(), "请选择消息");

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MessageDetailActivity returns 10 after marking the message read. For example, opening
        // unread row 3 ends with row 3's status set to "1", hiding its unread marker without
        // fetching again.
        if (requestCode == 1 && resultCode == 10) {
            simpleRecyclerAdapter.getDataList().get(currentPosition).status = "1";
            simpleRecyclerAdapter.notifyDataSetChanged();
        }
    }
}
