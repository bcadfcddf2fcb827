/*
 * Shows a paged list of trade messages that the user can open, select, mark as read or delete.
 * onViewCreated loads page 1, pulling down reloads page 1 and pulling up asks for the page after
 * currentPage; each success stores the server's page number and setData either replaces or appends
 * the adapter's list. Edit mode and the bulk actions arrive as EventBus events with action
 * "trade": they flip per-item edit and checked flags, or send the checked ids to the server and
 * then reload page 1. Opening a message records its position so that a matching activity result
 * can mark that item as read.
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

public class TradeMessageFragment extends BaseAppCompatFragment {

    /**
     * Created once per fragment instance, so this adapter and its list outlive a destroyed and
     * recreated view and build up across pages.
     */
    private SimpleRecyclerAdapter<SystemMessageModel.ListModel> simpleRecyclerAdapter = new SimpleRecyclerAdapter<>(R.layout.item_trade_message);

    private Unbinder unbinder;
    /**
     * Filled by ButterKnife in onCreateView and set to null again by unbind in onDestroyView.
     */
    @BindView(com.dortatix.library.R.id.pull_recycler_view)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    /**
     * Taken from the pull-to-refresh wrapper in onViewCreated; setData attaches the adapter to it.
     */
    RecyclerView mRecyclerView;

    /**
     * Holds the page number the server last returned, not the page requested; setData uses it to
     * choose between replacing and appending.
     */
    private int currentPage;

    /**
     * Integer.valueOf throws NumberFormatException if the stored user id is null or not numeric.
     */
    private int uid;

    /**
     * Adapter position of the message last opened for details; onActivityResult reads it.
     */
    private int currentPosition;

    public static TradeMessageFragment newInstance() {
        return new TradeMessageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_message, container, false);
        // Binding has to happen here so that mPullToRefreshRecyclerView is set before
        // onViewCreated uses it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Matches the register call in onViewCreated, so each view lifetime has one EventBus
        // registration; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        uid = Integer.valueOf(GateHelper.getUserId(getContext()));

        EventBus.getDefault().register(this);

        // BOTH turns on pull down and pull up; edit mode switches to DISABLED and later restores
        // this.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Resetting to 1 first means that if this request fails, the next pull up asks for
                // page 2.
                currentPage = 1;
                qureyData(currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // currentPage is not advanced here; it only moves when a response arrives, e.g. 3
                // requests page 4 and becomes 4 from model.page on success.
                qureyData(currentPage + 1);
            }
        });

        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();

        // The layout manager must be in place before setData attaches the adapter on the first
        // response.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        qureyData(1);
    }

    private void qureyData(int page) {
        // Asks for 10 messages per page, with the page sent as a string.
        HttpUtil.startRetrofitCall(getActivity(), App.getApiService().
                        getMessageList(uid, 2, String.valueOf(page), "10"),
                new RxRetrofitCallback<SystemMessageModel>() {
                    @Override
                    public void onSuccess(SystemMessageModel model, Object cookie) {
                        // Both callbacks end the refresh so the pull indicator never stays open.
                        mPullToRefreshRecyclerView.onRefreshComplete();
                        currentPage = Integer.valueOf(model.page);
                        setData(model.list);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mPullToRefreshRecyclerView.onRefreshComplete();
                        // Only a failure whose message equals this exact text is shown; any other
                        // failure only ends the refresh.
                        if (msg.equals("暂无更多数据")) {
                            ToastUtil.showShortToast(getContext(), msg);
                        }
                    }
                });

    }

    private void setData(List<SystemMessageModel.ListModel> list) {
        // Example: a response for page 1 replaces the list with its 10 items, and a page 2
        // response appends after them.
        if (currentPage == 1) {
            simpleRecyclerAdapter.setDataList(list);
        } else {
            simpleRecyclerAdapter.addDataList(list);
        }

        // The bind listener is reattached on every load and the adapter is attached once per view,
        // while the adapter keeps one list across pages.
        simpleRecyclerAdapter.setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<SystemMessageModel.ListModel>() {
            @Override
            public void onBindViewHolder(final int position, final SystemMessageModel.ListModel model, View view) {
                TextView time = ButterKnife.findById(view, io.rong.imkit.R.id.time);
                TextView title = ButterKnife.findById(view, io.rong.imkit.R.id.title);
                TextView content = ButterKnife.findById(view, R.id.content);
                TextView unread = ButterKnife.findById(view, R.id.unreaded);
                RelativeLayout detail = ButterKnife.findById(view, R.id.details);
                CheckBox messageCheck = ButterKnife.findById(view, R.id.message_check);
                // Dropping the old listener before setChecked keeps a recycled row from writing
                // this item's state into the model it was previously bound to.
                messageCheck.setOnCheckedChangeListener(null);
                messageCheck.setChecked(model.checked);

                // edit is set to 1 or 0 by event actions 1 and 2; it decides whether the checkbox
                // shows.
                if (model.edit == 0) {
                    messageCheck.setVisibility(View.GONE);
                } else {
                    messageCheck.setVisibility(View.VISIBLE);
                }

                // Status "0" shows the unread marker; onActivityResult changes it to "1".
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
                        // Saves the row's position so onActivityResult knows which item to update.
                        currentPosition = position;
                        Intent intent = new Intent();
                        intent.setClass(getActivity().getApplicationContext(), MessageDetailActivity.class);
                        intent.putExtra("messageid", model.id);
                        intent.putExtra("create_time", model.create_time);
                        intent.putExtra("status", model.status);
                        // Request code 1 is the one onActivityResult checks.
                        startActivityForResult(intent, 1);
                    }
                });

                messageCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Stores the choice in the model so it survives rebinding and can be
                        // collected by event actions 3 and 4.
                        model.checked = isChecked;
                    }
                });

            }
        });

        // The first load on a new view attaches the adapter; later loads only notify. Because the
        // adapter outlives the view, a recreated RecyclerView gets it attached again.
        if (mRecyclerView.getAdapter() != simpleRecyclerAdapter) {
            mRecyclerView.setAdapter(simpleRecyclerAdapter);
        } else {
            simpleRecyclerAdapter.notifyDataSetChanged();
        }
    }

    private void changeMessageStatus(ArrayList<String> mid) {

        // An empty or null selection only shows a toast and sends no request.
        if (mid == null || mid.size() == 0) {
            ToastUtil.showShortToast(getContext(), "请选择消息");
            return;
        }

        HttpUtil.startRetrofitCall(getActivity(), App.getApiService().changeMessageStatus(String.valueOf(uid), mid),
                new RxRetrofitCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement model, Object cookie) {
                        // Restores pulling, which edit mode turned off, then notifies other
                        // subscribers with action "main" and reloads from page 1 so the list
                        // matches the server.
                        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                        EventBus.getDefault().post(new MessageEvent("main", 0));
                        qureyData(1);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showShortToast(getContext(), msg);
                    }
                });
    }

    private void deleteMessage(ArrayList<String> mid) {

        if (mid == null || mid.size() == 0) {
            ToastUtil.showShortToast(getContext(), "请选择消息");
            return;
        }

        HttpUtil.startRetrofitCall(getActivity(), App.getApiService().deleteMessage(String.valueOf(uid), mid),
                new RxRetrofitCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement model, Object cookie) {
                        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                        EventBus.getDefault().post(new MessageEvent("main", 0));
                        qureyData(1);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showShortToast(getContext(), msg);
                    }
                });
    }

    // 1: enter edit mode, 2: leave edit mode, 3: mark checked as read, 4: delete checked
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evetnBus(MessageEvent event) {
        // Other actions, including the "main" event this fragment posts, are ignored here.
        if (event.getAction().equals("trade")) {
            switch (event.getActiontype()) {
                case 1:
                    // Pulling is switched off so that a refresh cannot replace the list while
                    // items are being selected.
                    mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                    // Every item is shown with a cleared checkbox, so each edit session starts
                    // with nothing selected.
                    for (int i = 0; i < simpleRecyclerAdapter.getDataList().size(); i++) {
                        simpleRecyclerAdapter.getDataList().get(i).edit = 1;
                        simpleRecyclerAdapter.getDataList().get(i).checked = false;
                    }
                    simpleRecyclerAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                    for (int i = 0; i < simpleRecyclerAdapter.getDataList().size(); i++) {
                        simpleRecyclerAdapter.getDataList().get(i).edit = 0;
                        simpleRecyclerAdapter.getDataList().get(i).checked = false;
                    }
                    simpleRecyclerAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    // Collects the ids of checked items in list order, and may end up empty.
                    ArrayList<String> listReaded = new ArrayList<>();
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
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10 from the detail screen marks the item at the saved position as read,
        // which hides its unread marker on rebind.
        if (requestCode == 1 && resultCode == 10) {
            simpleRecyclerAdapter.getDataList().get(currentPosition).status = "1";
            simpleRecyclerAdapter.notifyDataSetChanged();
        }
    }
}
