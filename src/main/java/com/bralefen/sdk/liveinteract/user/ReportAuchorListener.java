package com.bralefen.sdk.liveinteract.user;

/**
 * "Report" on the user card.
 */
public interface ReportAuchorListener {
    void report(String uid);
}
