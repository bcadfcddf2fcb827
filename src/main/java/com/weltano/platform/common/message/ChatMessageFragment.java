/*
 * Lists the private chats kept by RongIM and opens one when its row is tapped. onViewCreated
 * builds the list and its adapter once; onResume replaces the adapter's data with the current
 * conversation list each time the fragment is shown. The adapter field links the two, so onResume
 * relies on onViewCreated having run first.
 */
package com.weltano.platform.common.message;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.fragment.BaseAppCompatFragment;
import com.dortatix.library.widget.DiverItemDecoration;
import com.weltano.platform.main.RongYunUtil;
import com.weltano.unite.service.platform.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 交流消息: the RongCloud private chats, the latest first; a row reopens its chat.
 */
public class ChatMessageFragment extends BaseAppCompatFragment {

    /**
     * Created in onViewCreated and refilled in onResume; null before the view exists.
     */
    private SimpleRecyclerAdapter<Conversation> mAdapter;

    public static ChatMessageFragment newInstance() {
        return new ChatMessageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list uses the library's recycler_view id, not an id from this app's R.
        RecyclerView recyclerView = ButterKnife.findById(view, com.dortatix.library.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, R.color.lighter_gray), 1));
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<Conversation>(R.layout.item_chat_message)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<Conversation>() {
                    @Override
                    public void onBindViewHolder(int position, final Conversation conversation, View view) {
                        ((TextView) ButterKnife.findById(view, R.id.tv_chat_title)).setText(conversation.getConversationTitle());
                        // A new listener is set on each bind because rows are reused; it captures
                        // the conversation for this position.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reopens the chat by its target id, passing the title along to
                                // the chat screen.
                                RongYunUtil.startConversation(mActivity, conversation.getTargetId(), conversation.getConversationTitle());
                            }
                        });
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each return, since a chat started elsewhere joins the list.
        mAdapter.setDataList(RongIM.getInstance().getConversationList());
        // The whole list is redrawn, since any row may differ in the new list.
        mAdapter.notifyDataSetChanged();
    }
}
