package com.bralefen.sdk.liveinteract.gift.grabredpackage;

/**
 * Told after a red packet was opened and the wallet read again: the user's income and the
 * packet's id.
 */
public interface OnOpenRedPackageListener {
    void onOpenRedPackage(long incomeP, long redpid);
}
