/*
 * Queries and actions for getting a live ready: reset, mute, secret and ticket state, a start
 * check, and start.
 */
package com.bralefen.sdk.live.ui;

interface LivePrepareCallback {

    void onReset();

    boolean isMuted();

    boolean isSecretLive();

    void startLive();

    boolean isTicketLive();

    boolean canStart();
}
