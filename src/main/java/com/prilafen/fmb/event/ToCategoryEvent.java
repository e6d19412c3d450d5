package com.prilafen.fmb.event;

/**
 * Asks the main screen to show the category tab.
 */
public class ToCategoryEvent {
}
