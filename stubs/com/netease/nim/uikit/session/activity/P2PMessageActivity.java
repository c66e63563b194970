/*
 * Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), which no Maven registry
 * serves: the chat screen with one user. It shows whom the chat is with, the session's messages
 * that the NIM SDK keeps on the device (oldest first) and those received while it is open, and a
 * box that sends a text message through the NIM SDK's MsgService (the message shows at once; the
 * SDK keeps it and delivers it when its cloud answers). Must be declared in the app's manifest.
 */
package com.netease.nim.uikit.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds its title, scrolling message text and input bar in code, then watches for incoming
 * messages and loads stored history once; onDestroy removes the observer. Unlike the UIKit screen,
 * which shows messages as a list of bubbles and offers inputs beyond text, this stub appends each
 * message as one plain line of text and sends text only.
 */
public class P2PMessageActivity extends Activity {

    private static final String EXTRA_SESSION_ID = "sessionId";

    protected String sessionId;
    private TextView messages;
    private EditText input;

    /** Opens the chat with the IM account contactId. */
    public static void start(Context context, String contactId) {
        start(context, contactId, P2PMessageActivity.class);
    }

    static void start(Context context, String sessionId, Class<? extends Activity> screen) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    protected SessionTypeEnum getSessionType() {
        return SessionTypeEnum.P2P;
    }

    /** The heading: the peer's IM name when known, and its account. */
    protected String getTitleText() {
        String name = DataCacheManager.getUserName(sessionId);
        return TextUtils.isEmpty(name) ? sessionId : name + " (" + sessionId + ")";
    }

    private final Observer<List<IMMessage>> incoming = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> received) {
            for (IMMessage message : received) {
                if (sessionId.equals(message.getSessionId()) && message.getSessionType() == getSessionType()) {
                    showMessage(message.getFromAccount(), message.getContent());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra(EXTRA_SESSION_ID);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getTitleText());
        root.addView(title);
        ScrollView scroll = new ScrollView(this);
        messages = new TextView(this);
        scroll.addView(messages);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        input.setHint("输入消息");
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);

        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        // Fetches at most 100 stored messages once, unlike the UIKit screen, which keeps loading
        // older messages as the user scrolls up.
        NIMClient.getService(MsgService.class).queryMessageList(sessionId, getSessionType(), 0, 100)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> history, Throwable exception) {
                        if (history == null) {
                            return;
                        }
                        Collections.sort(history, new Comparator<IMMessage>() {
                            @Override
                            public int compare(IMMessage a, IMMessage b) {
                                return Long.compare(a.getTime(), b.getTime());
                            }
                        });
                        for (IMMessage message : history) {
                            showMessage(message.getDirect() == MsgDirectionEnum.Out ? "我" : message.getFromAccount(), message.getContent());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        super.onDestroy();
    }

    private void sendText() {
        final String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, getSessionType(), text);
        input.setText("");
        showMessage("我", text);
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(P2PMessageActivity.this, "发送失败: " + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(P2PMessageActivity.this, "发送失败: " + exception, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showMessage(String from, String text) {
        messages.append(from + ": " + text + "\n");
    }
}
