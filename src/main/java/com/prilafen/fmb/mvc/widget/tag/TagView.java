package com.prilafen.fmb.mvc.widget.tag;

/**
 * The tag view as named by OnTagDeleteListener.
 */
public class TagView {
}
