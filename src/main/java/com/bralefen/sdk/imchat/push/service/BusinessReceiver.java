/*
 * Android service that receives push Packets as a serializable "key8" intent extra, posts them to
 * EventBusFacade and, in onEventAsync, routes them by action code. Ack packets with an AuthFailed
 * error trigger PushHelper's youkeInit. Chatroom message packets, and packets of other actions
 * whose app id matches PushAppConfig, are parsed by the chatroom helper. State packets update
 * PushHelper's connected flag. Each result becomes a MessageBean and then a ChatBean, which
 * dispatchPushBean sends through PushManager.sendPushOnMainThread; a static registered flag limits
 * event bus registration.
 */
package com.bralefen.sdk.imchat.push.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.bralefen.comm.chatroom.ChatroomMessage;
import com.bralefen.comm.chatroom.JoinResultMessage;
import com.bralefen.comm.chatroom.MemberInfo;
import com.bralefen.comm.chatroom.MemberJoinMessage;
import com.bralefen.comm.chatroom.MemberQuitMessage;
import com.bralefen.comm.chatroom.RoomMessage;
import com.bralefen.comm.im.ConnectionState;
import com.bralefen.comm.im.packet.AckPacket;
import com.bralefen.comm.im.packet.MessagePacket;
import com.bralefen.comm.im.packet.Packet;
import com.bralefen.comm.im.packet.StatePacket;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.imchat.push.PushAppConfig;
import com.bralefen.sdk.imchat.push.PushHelper;
import com.bralefen.sdk.imchat.push.PushManager;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.MessageBean;

import java.util.List;

/**
 * 业务接收服务，负责接收推送包并分发给业务层，你会在这里发现你想要的数据的
 */
public class BusinessReceiver extends Service {
    private final String tag = BusinessReceiver.class.getSimpleName();
    
    /**
     * Shared by all instances of the service: while it is true the constructor skips registration,
     * and onDestroy and onUnbind set it back to false; volatile makes a write from one thread
     * visible to the others.
     */
    private static volatile boolean registered = false;

    public BusinessReceiver() {
        super();
        // Registration happens in the constructor, before onCreate runs; the isRegistered check
        // keeps the same instance from being registered twice.
        if (!registered) {
            if (!EventBusFacade.isRegistered(this)) {
                EventBusFacade.register(this);
            }
            registered = true;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(tag, "onCreate:BusinessReceiver");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("NewApi")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d(tag, "onStartCommand:intent:" + intent + "flags:" + flags + "startId:" + startId);
        // Only intents carrying the "key8" extra are handled. Every path returns START_STICKY, so
        // the system may recreate the service after killing it.
        if (intent != null && intent.hasExtra("key8")) {
            Packet packet = (Packet) intent.getSerializableExtra("key8");
            // A "key8" extra that is present but null is dropped without posting anything.
            if (packet == null) {
                return START_STICKY;
            }
            EventBusFacade.post(packet);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The flag is cleared before unregistering, so the next instance constructed registers
        // itself again.
        registered = false;
        if (EventBusFacade.isRegistered(this)) {
            EventBusFacade.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding clears the flag without unregistering this instance; only onDestroy
        // unregisters.
        registered = false;
        return super.onUnbind(intent);
    }

    /**
     * Routes a packet by its action code. Action 8 is read as an AckPacket and action 1 as a
     * possible chatroom MessagePacket. Action 4 is read as a StatePacket. Any other action is
     * parsed as chatroom data, but only when the packet's app id equals the configured one. The
     * casts for actions 8 and 4 rely on the packet's class matching its action.
     */
    public void onEventAsync(Packet mPacket) {
        LogUtils.d(tag, "onEventAsync:packet:" + mPacket);
        if (mPacket == null) {
            return;
        }
        int appId = mPacket.getAppId();
        LogUtils.d(tag, "BusinessReceiver onEventAsync appid:" + appId + ", action:" + mPacket.getAction());
        if (mPacket.getAction() == 8) {
            AckPacket ackmessage = (AckPacket) mPacket;
            // An ack whose error text equals "AuthFailed", in any letter case, triggers youkeInit
            // on PushHelper.
            if (ackmessage.getError().toString().equalsIgnoreCase("AuthFailed")) {
                PushHelper.getInstance().youkeInit();
            }

        } else if (mPacket.getAction() == 1) {

            // For action 1, only MessagePackets whose info type is "chatroom" (case ignored) are
            // handled; other info types are logged and dropped.
            if (mPacket instanceof MessagePacket) {
                MessagePacket msg = (MessagePacket) mPacket;
                LogUtils.d(tag, "onEventAsync:got_msg info_type:" + msg.getInfoType());
                if (msg.getInfoType().equalsIgnoreCase("chatroom")) {
                    
                	handleChatroomPacket(mPacket);
                }
            }
        } else if (mPacket.getAction() == 4) {

            StatePacket messagestate = (StatePacket) mPacket;
            ConnectionState state = messagestate.getState();
            if (state != null) {
                // AuthFailed also calls PushHelper.init. A bean is still dispatched afterwards,
                // with no action assigned here, because "AuthFailed" matches none of the three
                // names below.
                if (state.equals(ConnectionState.AuthFailed)) {
                	
                	PushHelper.getInstance().init();

                }
                // The state is matched by its toString name. Disconnected and Connected also
                // update PushHelper's connected flag, while LoggedInElsewhere only sets action 2.
                // Any other state dispatches the bean without setting action.
                String stateName = state.toString();
                MessageBean messageBean = new MessageBean();
                if (TextUtils.equals(stateName, "Disconnected")) {
                    PushHelper.getInstance().setConnected(false);
                    // 3: 连接断开
                    messageBean.action = 3;
                } else if (TextUtils.equals(stateName, "Connected")) {
                    // 1: 已连接
                    messageBean.action = 1;
                    PushHelper.getInstance().setConnected(true);

                } else if (TextUtils.equals(stateName, "LoggedInElsewhere")) {
                    // 2: 在其他地方登录
                    messageBean.action = 2;
                }
                dispatchPushBean(messageBean);
            }
        } else {
            // For example, a packet with appId 5 is dropped when the configured app id is 7.
            if (appId == PushAppConfig.INSTANCE.getAppId()) {
                handleChatroomPacket(mPacket);
            }
        }
    }

    /**
     * Parses a packet through the chatroom helper into ChatroomMessages and dispatches one
     * MessageBean per list entry, in list order. The bean is filled according to the message type:
     * 103 join result, 100 room message, 201 member join, 202 member quit.
     */
    private void handleChatroomPacket(Packet packet) {
        if (packet != null) {
            // When the chatroom helper is missing, init is called once to create it; if it is
            // still missing, the packet is dropped.
            if (PushHelper.getChatroomHelper() == null) {
            	PushHelper.getInstance().init();
            	if (PushHelper.getChatroomHelper() == null) {
            		return;
            	}
            }
            List<ChatroomMessage> list = PushHelper.getChatroomHelper().parsePacket(packet);
            // A null or empty parse result dispatches nothing.
            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    MessageBean mMessageBean = new MessageBean();
                    ChatroomMessage chatroomMessage = list.get(i);

                    // A null entry, a type 101 or 102, or any unlisted type still reaches
                    // dispatchPushBean, with the bean left unfilled.
                    if (chatroomMessage != null) {
                        if (chatroomMessage.getType() == 103) {
                            JoinResultMessage joinMsg = (JoinResultMessage) chatroomMessage;
                            int errno = joinMsg.getErrno();
                            int memberCount = joinMsg.getMemberCount();
                            byte[] payload = joinMsg.getPayload();

                            mMessageBean.roomId = joinMsg.getRoomId();

                            // errno 0 means success. Action 103 and the content are set only when
                            // the payload is non-null; otherwise only roomId is filled in.
                            if (errno == 0) {
                                if (payload != null) {
                                    mMessageBean.action = 103;
                                    mMessageBean.memberCount = memberCount;
                                    // The payload is decoded with the platform default charset and
                                    // later parsed by ChatBean.parse in dispatchPushBean.
                                    mMessageBean.content = (new String(payload)).toString();
                                }
                            } else {
                                // A failed join becomes action 10001, carrying errno and the error
                                // bytes decoded with the platform default charset.
                                byte[] failedInfo = chatroomMessage.getErrorInfo();

                                String errorinfo = new String(failedInfo);
                                mMessageBean.errno = errno;
                                mMessageBean.errmsg = errorinfo;
                                LogUtils.d("chat", "join error =  - " + errno + " - " + errorinfo);
                                mMessageBean.action = 10001;
                                mMessageBean.content = "join room error";
                            }
                        } else if (chatroomMessage.getType() == 100) {
                            RoomMessage msg = (RoomMessage) chatroomMessage;
                            // A room message with no content is left unfilled but is still
                            // dispatched.
                            if (msg != null && msg.getContent() != null) {
                                String content = new String(msg.getContent());
                                mMessageBean.action = 100;
                                mMessageBean.sender = msg.getSender();
                                mMessageBean.roomId = msg.getRoomId();
                                mMessageBean.content = content;
                                mMessageBean.memberCount = msg.getTotalMemberCount();
                                LogUtils.d("chat", "msg.get_registered_user_cnt(); = " + msg.getRegisteredUserCount());
                                LogUtils.d("chat", "msg.get_total_member_cnt(); = " + msg.getTotalMemberCount());
                            }

                        } else if (chatroomMessage.getType() == 101 || chatroomMessage.getType() == 102) {
                            // 这两种类型不填充内容
                        } else if (chatroomMessage.getType() == 201) {
                            MemberJoinMessage message = (MemberJoinMessage) chatroomMessage;
                            mMessageBean.roomId = message.getRoomId();
                            mMessageBean.memberCount = message.getMemberCount();
                            mMessageBean.action = 201;
                            // content holds the member list from getMembers. For 202,
                            // dispatchPushBean casts it back to List<MemberInfo>; 201 goes through
                            // the default branch unchanged.
                            mMessageBean.content = message.getMembers();
                        } else if (chatroomMessage.getType() == 202) {
                            MemberQuitMessage message = (MemberQuitMessage) chatroomMessage;
                            mMessageBean.roomId = message.getRoomId();
                            mMessageBean.memberCount = message.getMemberCount();
                            mMessageBean.action = 202;
                            mMessageBean.content = message.getMembers();
                        }
                    }
                    dispatchPushBean(mMessageBean);
                }
            }
        }
    }

    /**
     * Copies errno, errmsg, roomId and memberCount into a new ChatBean, then branches on action.
     * Actions 1 and 10001 set type. Actions 103 and 100 parse the content text and drop the push
     * if parsing fails. Action 202 fans out into one push per member. Anything else is sent as is.
     * Every push goes through sendPushOnMainThread with the first argument 1.
     */
    public void dispatchPushBean(MessageBean message) {
        ChatBean chat = new ChatBean();
        if (chat.action == 0) {
            chat.action = message.action;
        }

        chat.errno = message.errno;
        chat.errmsg = message.errmsg;
        chat.roomId = message.roomId;
        chat.memberCount = message.memberCount;
        
        switch (message.action) {
        case 1:
        	
            chat.action = 1;
            chat.type = message.action;
            
            break;

        case 10001:

            chat.type = message.action;
            chat.roomId = message.roomId;
            
            break;

        case 103:
        case 100:
            chat.type = message.action;
            // content is non-null here, because handleChatroomPacket sets it together with actions
            // 103 and 100.
            LogUtils.d("chat", "message.content.toString() = " + message.content.toString());
            // When parse returns false, no push is sent for this message.
            if (!chat.parse(message.content.toString())) {
                return;
            }
            
            break;

        case 202:
        	// The unchecked cast relies on content being the member list stored for type 202.
        	List<MemberInfo> list = (List<MemberInfo>) message.content;
        	LogUtils.d("chat", "message.PAYLOAD_MEMBER_QUIT = " + message.content.toString());
            // Each member gets its own ChatBean, so each push carries that member's uid;
            // members with empty uids are skipped.
            for (MemberInfo member : list) {
            	ChatBean memberChat = new ChatBean();
            	memberChat.errno = chat.errno;
            	memberChat.errmsg = chat.errmsg;
            	memberChat.roomId = chat.roomId;
            	memberChat.memberCount = chat.memberCount;
            	memberChat.anchorBean.uid = member.getUid();
            	LogUtils.d("chat", "message.PAYLOAD_MEMBER_QUIT = " + memberChat.anchorBean.uid);
            	if (TextUtils.isEmpty(memberChat.anchorBean.uid)) {
            		continue;
            	}
            	// 16: 成员退出
            	memberChat.action = 16;
            	PushManager.getInstance().sendPushOnMainThread(1, memberChat);
            }
        	// Returns so the aggregate chat bean is never sent for 202. For members with uids "a",
        	// "" and "b", two pushes with action 16 go out; an empty list sends nothing.
        	return;

        default:
            break;
        }

        // Reached for actions 1 and 10001, for 103 and 100 when parsing succeeds, and for all
        // other actions, including 2, 3 and 201.
        PushManager.getInstance().sendPushOnMainThread(1, chat);

    }
}
