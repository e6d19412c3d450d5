/*
 * Runnable that, when run, makes the given ChatManager refresh its author data by calling
 * refreshAuthor.
 */
package com.bralefen.sdk.liveinteract.chat;

class ChatManagerTask implements Runnable {

    final ChatManager manager;

    ChatManagerTask(ChatManager chatManager) {
        this.manager = chatManager;
    }

    @Override
    public void run() {
        this.manager.refreshAuthor();
    }
}
