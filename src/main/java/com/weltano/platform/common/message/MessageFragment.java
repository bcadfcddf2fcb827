/*
 * Hosts the three message tabs (system, trade, chat) in one container and owns the edit toolbar:
 * edit, cancel, and a bar with mark-read and delete buttons. Toolbar actions are not carried out
 * here. They are posted on EventBus as a MessageEvent whose action is "system" or "trade",
 * depending on which child fragment is showing, and whose type is 1 to enter edit mode, 2 to leave
 * it, 3 to mark checked items read and 4 to delete them. A child posts "main" after a successful
 * batch action, and this fragment then resets the toolbar. EventBus registration starts in
 * onViewCreated and ends in onDestroyView.
 */
package com.weltano.platform.common.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dortatix.library.fragment.BaseAppCompatFragment;
import com.dortatix.library.helper.FragmentHelper;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.weltano.platform.common.message.entity.MessageEvent;
import com.weltano.platform.main.GateActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页-->消息
 */
public class MessageFragment extends BaseAppCompatFragment {


    @BindView(com.dortatix.library.R.id.container)
    FrameLayout mContainer;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.cancel)
    TextView cancel;
    /**
     * Bar holding the mark-read and delete buttons; visible only while in edit mode.
     */
    @BindView(R.id.news)
    LinearLayout mView;
    @BindView(R.id.readed_btn)
    Button readedBtn;
    @BindView(R.id.delete_btn)
    Button deleteBtn;

    private Unbinder unbinder;
    private FragmentHelper mFragmentHelper;
    private LocalBroadcastManager bm;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering here pairs with the register in onViewCreated, so a recreated view does
        // not register the same instance twice.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // FragmentHelper swaps children in the library container; later show and isShowing calls
        // look children up by their class simple name.
        mFragmentHelper = new FragmentHelper(mActivity, mActivity.getSupportFragmentManager(),
                com.dortatix.library.R.id.container);
        //系统消息
        mFragmentHelper.addFragmentItem(new FragmentHelper.FragmentInfo(SystemMessageFragment.newInstance()));
        //交易消息
        mFragmentHelper.addFragmentItem(new FragmentHelper.FragmentInfo(TradeMessageFragment.newInstance()));
        //交流消息
        mFragmentHelper.addFragmentItem(new FragmentHelper.FragmentInfo(ChatMessageFragment.newInstance()));
        // The system tab is shown first directly, without a tab selection event.
        mFragmentHelper.show(SystemMessageFragment.class.getSimpleName());
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int positon = tab.getPosition();
                switch (positon) {
                    case 0:
                        // sendBroadcast picks its target from the fragment still showing, so this
                        // leaves edit mode on the tab being left, before the new one is shown.
                        sendBroadcast(2);
                        mFragmentHelper.show(SystemMessageFragment.class.getSimpleName());
                        setEditBtnVisible();
                        break;
                    case 1:
                        sendBroadcast(2);
                        mFragmentHelper.show(TradeMessageFragment.class.getSimpleName());
                        setEditBtnVisible();
                        break;
                    case 2:
                        //判断是否登录，未登录，跳转至登录页面
                        if (null == GateHelper.getUserId(mActivity)) {
                            ToastUtil.showShortToast(mActivity, getResources().getString(R.string.login_error));
                            Utils.startIntent(mActivity, GateActivity.class);
                            getActivity().finish();
                            break;
                        }
                        sendBroadcast(2);
                        mFragmentHelper.show(ChatMessageFragment.class.getSimpleName());
                        // The chat tab has no edit actions, so the whole toolbar is hidden.
                        cancel.setVisibility(View.GONE);
                        edit.setVisibility(View.GONE);
                        mView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCancelBtnVisible();
                //发广播，显示选择框
                sendBroadcast(1);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditBtnVisible();
                sendBroadcast(2);
            }
        });
        readedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //标为已读，发广播
                sendBroadcast(3);
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除，发广播
                sendBroadcast(4);
            }
        });
    }

    private void setEditBtnVisible() {

        cancel.setVisibility(View.GONE);
        edit.setVisibility(View.VISIBLE);
        mView.setVisibility(View.GONE);
    }

    private void setCancelBtnVisible() {

        edit.setVisibility(View.GONE);
        cancel.setVisibility(View.VISIBLE);
        mView.setVisibility(View.VISIBLE);

    }

    /**
     * Any fragment other than the system one maps to "trade", including the chat fragment. For
     * example, with chat showing, selecting tab 0 posts ("trade", 2).
     */
    private void sendBroadcast(int type) {
        String action;
        if (mFragmentHelper.isShowing(SystemMessageFragment.class.getSimpleName())) {
            action = "system";
        } else {
            action = "trade";
        }
        EventBus.getDefault().post(new MessageEvent(action, type));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evetnBus(MessageEvent event) {
        if (event.getAction().equals("main")) {
            setEditBtnVisible();
        }

    }

}
