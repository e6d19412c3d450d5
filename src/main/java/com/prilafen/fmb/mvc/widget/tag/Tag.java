package com.prilafen.fmb.mvc.widget.tag;

/**
 * A tag as named by the tag listeners.
 */
public class Tag {
}
