package com.bralefen.sdk.hjbase.location;

/**
 * Told when the place in Location has changed.
 */
public interface ILocationChange {
    void onChange();
}
