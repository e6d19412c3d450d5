/*
 * Callback that receives a SwipeMenu to set up through create.
 */
package com.prilafen.fmb.mvc.widget.swipemenulistview;

public interface SwipeMenuCreator {

	public void create(SwipeMenu menu);

}
