/*
 * Shows a guide as a popup that fills the window over a parent view. For GUIDE_NORMAL it gets a
 * NewGuideNormalView from NoviceGuideLinesFactory, takes that object's view, and wraps it in a
 * PopupWindow held in the public popupWindow field.
 */
package com.prilafen.fmb.mvc.widget.guide;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import java.util.List;
import java.util.Map;

public class NoviceGuideLines {
	private final int mGuideType;
	private final Context mContext;
	private final View mParent;
	private final int drawableId;
	public  PopupWindow popupWindow;
	private View newGuideView = null;
	/**
	 * Assigned only inside showNoviceGuidieLines, where GUIDE_NORMAL stores a NewGuideNormalView
	 * here; it stays null until that runs.
	 */
	public NewGuideView newGuideChatView;
	private List<Map<String,String>> list;

	public NoviceGuideLines(Context c,View parent,int guideType,int drawableId)
	{
		mContext=c;
		mParent=parent;
		mGuideType=guideType;
		this.drawableId=drawableId;
	}
	
	public NoviceGuideLines(Context c,View parent,int guideType,int drawableId,List<Map<String,String>> list)
	{
		mContext=c;
		mParent=parent;
		mGuideType=guideType;
		this.drawableId=drawableId;
		this.list=list;
	}
	
	public void showNoviceGuidieLines()
	{
		switch (mGuideType) {
		case NoviceGuideLinesFactory.GUIDE_CHAT: {
			break;
		}
		case NoviceGuideLinesFactory.GUIDE_NORMAL:
		{
			newGuideChatView = NoviceGuideLinesFactory.create(NoviceGuideLinesFactory.GUIDE_NORMAL,mContext,drawableId);
			newGuideView =newGuideChatView.getView();
			break;
		}
		default: {
			break;
		}
		}
		// The final true makes the popup focusable, both sizes fill the parent, and the popup is
		// centered on the window that mParent belongs to.
		popupWindow = new PopupWindow(newGuideView,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
  		popupWindow.showAtLocation(mParent, Gravity.CENTER, 0, 0);
	}
}
