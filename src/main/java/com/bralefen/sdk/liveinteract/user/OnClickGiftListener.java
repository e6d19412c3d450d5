package com.bralefen.sdk.liveinteract.user;

/**
 * "Send a gift" to the user of the user card.
 */
public interface OnClickGiftListener {
}
