/*
 * Static helpers over the NIM SDK that send text, list and watch recent sessions, pull history,
 * send friend requests and start audio recording. Send, session and history results reach the
 * caller as Message objects posted to a caller-supplied Handler and keyed by the WHAT_ constants,
 * so receivers switch on msg.what and cast msg.obj. getHistoryMsg reads the shared static
 * recentContact, which callers must set first. The recent-session observer re-queries the whole
 * list on each change instead of using the delivered update.
 */
package com.ralridor.susuan.student.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.List;

public class IMUtils {

    /**
     * what codes for Handler messages. WHAT_RECENTS is used by both the recent-session list and
     * the history pull, so a Handler receiving both cannot tell them apart by what alone.
     */
    public static int WHAT_RECENTS = 0;
    public static int WHAT_SENDMESSAGE_SUCCED = 2;
    public static int WHAT_SENDMESSAGE_FAILD = 3;
    public static int WHAT_SENDMESSAGE_EXCEPTION = 4;
    private static SessionTypeEnum sessionType;
    /**
     * Shared state assigned by callers. getHistoryMsg dereferences recentContact, so it must be
     * non-null before that call.
     */
    public static RecentContact recentContact;
    public static NimUserInfo userInfo;

    /**
     * 发送消息
     */
    public static void sendMessage(String account, SessionTypeEnum sessionType, String text, final Handler handler) {
        IMMessage message = MessageBuilder.createTextMessage(account, sessionType, text);
        // Each outcome becomes one Handler message. Success posts WHAT_SENDMESSAGE_SUCCED with no
        // payload, failure puts the SDK error code in arg1, and an exception puts the Throwable in
        // obj.
        NIMClient.getService(MsgService.class).sendMessage(message, true).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                handler.sendEmptyMessage(WHAT_SENDMESSAGE_SUCCED);
            }

            @Override
            public void onFailed(int i) {
                Message message_faild = handler.obtainMessage();
                message_faild.what = WHAT_SENDMESSAGE_FAILD;
                message_faild.arg1 = i;
                handler.sendMessage(message_faild);
            }

            @Override
            public void onException(Throwable throwable) {
                Message message_excep = handler.obtainMessage();
                message_excep.what = WHAT_SENDMESSAGE_EXCEPTION;
                message_excep.obj = throwable;
                handler.sendMessage(message_excep);
            }
        });
    }

    /**
     * 清除未读消息
     */
    public static void readMessageAlready(RecentContact recent) {
        // Clears using the session type of the recent contact.
        NIMClient.getService(MsgService.class).clearUnreadCount(recent.getContactId(), recent.getSessionType());
    }

    /**
     * 获取最近会话
     */
    public static void getSessionsList(final Handler handler) {
        // onResult posts the list as WHAT_RECENTS whatever the code or exception, so the receiver
        // gets no separate failure signal and must check msg.obj itself.
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        Message message = handler.obtainMessage();
                        message.what = WHAT_RECENTS;
                        message.obj = recents;
                        handler.sendMessage(message);
                    }
                });
    }

    /**
     * 监听最近会话
     */
    public static void setSessionsListListion(final Handler handler) {
        // Each change event ignores the contacts it delivers and calls getSessionsList, so updates
        // reach the Handler the same way as the first load.
        Observer<List<RecentContact>> messageObserver =
                new Observer<List<RecentContact>>() {
                    @Override
                    public void onEvent(List<RecentContact> messages) {
                        IMUtils.getSessionsList(handler);
                    }
                };
        // The boolean argument registers the observer. The observer object is not stored anywhere.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, true);
    }

    /**
     * 获取历史聊天记录 40条
     */
    public static void getHistoryMsg(final Handler handler) {
        // recentContact must be set before this call. The anchor time is recentContact.getTime()
        // minus one day (3600 * 24 * 1000), in milliseconds like getTime().
        IMMessage anchor = MessageBuilder.createEmptyMessage(recentContact.getContactId(), recentContact.getSessionType(), recentContact.getTime() - 3600 * 24 * 1000L);
        // Pulls at most 40 messages from the anchor toward newer ones, bounded above by the
        // current time. If the contact's last time is noon on one day, the window starts at noon
        // the day before.
        InvocationFuture<List<IMMessage>> future = NIMClient.getService(MsgService.class).pullMessageHistoryEx(anchor, System.currentTimeMillis(), 40, QueryDirectionEnum.QUERY_NEW,false);
        future.setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                // The untyped RequestCallback needs this cast. Only success posts to the Handler;
                // failure and exception post nothing.
                List<IMMessage> messages = (List<IMMessage>) o;
                Message message = handler.obtainMessage();
                message.what = WHAT_RECENTS;
                message.obj = messages;
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(int i) {
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }

    /**
     * 添加好友
     */
    public static void addFriend(RecentContact account, String msg) {
        // Sends a friend request that the other side must approve, with msg as the note. Success
        // and failure are only logged, and nothing is reported to the caller.
        VerifyType verifyType = VerifyType.VERIFY_REQUEST;
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account.getContactId(), verifyType, msg))
                .setCallback(new RequestCallback<Void>() {
                                 @Override
                                 public void onSuccess(Void aVoid) {
                                     Log.i("IMUtils", "-->addFriend onSuccess");
                                 }

                                 @Override
                                 public void onFailed(int i) {
                                     Log.i("IMUtils", "-->addFriend onFailed");
                                 }

                                 @Override
                                 public void onException(Throwable throwable) {

                                 }
                             }
                );
    }

    /**
     * 录音
     *
     * @Param recordTime : 最大录制时间
     */
    public static void record(Context context, int recordTime) {
        // Every callback is empty, so the recorded file and its length are not handed to any
        // caller.
        IAudioRecordCallback recordCallback = new IAudioRecordCallback() {
            @Override
            public void onRecordReady() {

            }

            @Override
            public void onRecordStart(File audioFile, RecordType recordType) {
                // 开始录音
            }

            @Override
            public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
                // 录制成功
            }

            @Override
            public void onRecordFail() {
                // 录音失败
            }

            @Override
            public void onRecordCancel() {
                // 录音取消时回调
            }

            @Override
            public void onRecordReachedMaxTime(int i) {
                // 录音达到最大时长
            }
        };
        // Records AAC with recordTime as the recorder's maximum length. The recorder is a local
        // variable, so no caller keeps a reference that could later stop or cancel it.
        AudioRecorder audioRecorder = new AudioRecorder(context, RecordType.AAC, recordTime, recordCallback);

        // Records until recordTime is reached; the recorder then ends the recording itself.
        if (!audioRecorder.startRecord()) {
            // 启动录音失败
        }
    }


}
