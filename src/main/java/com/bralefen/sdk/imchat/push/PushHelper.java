package com.bralefen.sdk.imchat.push;

import com.bralefen.comm.chatroom.ChatroomHelper;
import com.bralefen.comm.im.PushClient;
import com.bralefen.comm.im.packet.Packet;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.imchat.push.service.BusinessReceiver;

import java.util.Random;

/**
 * The live rooms' IM connection of the signed-in user (or of a guest). init is called once the
 * user is signed in; the connection then logs in to the IM server, and every packet it receives
 * goes to the receiver service (BusinessReceiver) over the event bus.
 */
public class PushHelper {
    private static final PushHelper INSTANCE = new PushHelper();
    private static volatile ChatroomHelper chatroomHelper;
    private PushClient client;

    public static PushHelper getInstance() {
        return INSTANCE;
    }

    public static ChatroomHelper getChatroomHelper() {
        return chatroomHelper;
    }

    /** Connects as the signed-in user; without one, as a guest. */
    public void init() {
        if (!UserUtils.isLogin()) {
            youkeInit();
            return;
        }
        connect(UserUtils.getUserId(), UserUtils.getUserToken());
    }

    /** Connects as a guest (the server refused the user, or nobody is signed in). */
    public void youkeInit() {
        connect("youke" + System.currentTimeMillis() + (100 + new Random().nextInt(900)), "");
    }

    public void setConnected(boolean connected) {
    }

    private synchronized void connect(String uid, String token) {
        if (client == null) {
            // The receiver service registers itself with the event bus when it is created.
            new BusinessReceiver();
            PushAppConfig config = PushAppConfig.INSTANCE;
            client = new PushClient(config.getHost(), config.getPort(), config.getAppId(), new PushClient.Listener() {
                @Override
                public void onPacket(Packet packet) {
                    EventBusFacade.post(packet);
                }
            });
            chatroomHelper = new ChatroomHelper(client);
        }
        if (!uid.equals(client.getUid())) {
            client.login(uid, token);
        }
    }
}
