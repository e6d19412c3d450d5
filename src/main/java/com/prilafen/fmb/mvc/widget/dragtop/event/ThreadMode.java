/*
 * Enumerates four thread modes under which an event handler may run.
 */
package com.prilafen.fmb.mvc.widget.dragtop.event;

public enum ThreadMode {
    PostThread,
    MainThread,
    BackgroundThread,
    Async
}
