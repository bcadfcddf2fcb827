/*
 * Shows one message in full. It reads the message id, creation time and read status from the
 * launching intent, and shows the time straight away. It then fetches the title and HTML body from
 * the API, rendering any inline images through HtmlImageGetter. When the status extra is "0", it
 * also asks the server to mark just this message as read and, on success, sets result code 10 so
 * the opening screen can update its row.
 */
package com.weltano.platform.common.message;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.weltano.platform.App;
import com.weltano.platform.common.message.entity.MessageDetailModel;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;

public class MessageDetailActivity extends BaseAppCompatActivity {

    private String uid;
    private String messageId;
    private String create_time;
    private String status;
    @BindView(io.rong.imkit.R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(io.rong.imkit.R.id.time)
    TextView time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        setEnabledNavigation(true);
        setCenterTitle("消息");
        ButterKnife.bind(this);
        uid=GateHelper.getUserId(getBaseContext());
        messageId=getIntent().getStringExtra("messageid");
        create_time=getIntent().getStringExtra("create_time");
        status=getIntent().getStringExtra("status");
        // The time comes from the intent rather than the response, so it appears before and
        // regardless of the detail fetch.
        time.setText(create_time);
        HttpUtil.startRetrofitCall(this, App.getApiService().getMessageDetail(uid, messageId), new RxRetrofitCallback<MessageDetailModel>() {
            @Override
            public void onSuccess(MessageDetailModel model, Object cookie) {
                // The image getter is tied to the content view so images that load later can be
                // drawn into it; no custom tag handler is passed.
                Spanned htmlStr = Html.fromHtml(model.content, new HtmlImageGetter(getApplicationContext(),content),
                        null);
                content.setText(htmlStr);
                title.setText(model.title);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(getBaseContext(), msg);

            }
        });
        if (status.equals("0")){
            // The status endpoint takes a list of ids, so the single id is wrapped in one.
            ArrayList<String> list = new ArrayList<>();
            list.add(messageId);
            HttpUtil.startRetrofitCall(this, App.getApiService().changeMessageStatus(uid, list), new RxRetrofitCallback<JsonElement>() {
                @Override
                public void onSuccess(JsonElement model, Object cookie) {
                    // SystemMessageFragment checks for this result code 10 with request code 1 and
                    // then marks its row read. If the call fails, no result is set and the
                    // caller's row stays unread.
                    setResult(10);
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        }
    }
}
