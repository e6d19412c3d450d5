/*
 * Builds the outgoing room chat message from a room id and the typed text, with the signed-in user
 * as both author and sender.
 */
package com.bralefen.sdk.liveinteract.comment;

import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.ChatBean;

/**
 * The chat message the signed-in user sends in a room.
 */
public class CommentBeanFactory {

    public static ChatBean createComment(String relateId, String text) {
        ChatBean chat = new ChatBean();
        chat.type = 9;
        // The same id fills both the room id and the live id fields.
        chat.roomId = relateId;
        chat.liveid = relateId;
        chat.text = text;
        chat.anchorBean = AuthorBean.createFromUser();
        chat.sender = chat.anchorBean;
        return chat;
    }
}
