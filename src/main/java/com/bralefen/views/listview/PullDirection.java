/*
 * Names which end of a list is being pulled, or a reset.
 */
package com.bralefen.views.listview;

public enum PullDirection {
    PULL_HEADER, PULL_FOOTER, RESET;
}
