/*
 * Base type for guide screens. It holds one shared click listener, which either setter assigns,
 * and its getView returns null unless a subclass overrides it.
 */
package com.prilafen.fmb.mvc.widget.guide;

import android.view.View;

public class  NewGuideView {		
	public NewGuideClickLister newGuideClickLister;
			
	public void setNewGuideClickLister(NewGuideClickLister newGuideClickLister) {
		this.newGuideClickLister = newGuideClickLister;
	}
	
	public void setOnGuideClickListener(NewGuideClickLister oNewGuideClickLister)
	{
		this.newGuideClickLister=oNewGuideClickLister;
	}
	
	public interface NewGuideClickLister
	{
		void onClick(View v);
	}
	
	public View getView()
	{
		return null;
	}
}
