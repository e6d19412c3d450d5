/*
 * Maps a guide type constant to a guide view. create returns a new NewGuideNormalView for
 * GUIDE_NORMAL and null for every other id, including GUIDE_CHAT and GUIDE_ADVER.
 */
package com.prilafen.fmb.mvc.widget.guide;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class NoviceGuideLinesFactory {
	public static final int GUIDE_ADVER=3;
	public static final int GUIDE_CHAT=1;
	public static final int GUIDE_NORMAL=2;
	public static NewGuideView create(int id,Context context,int drawaleId)
	{
		switch (id) {
		case GUIDE_CHAT:
		{
			break;
		}
		case GUIDE_NORMAL:
		{
			return new NewGuideNormalView(context,drawaleId);
		}
		default:
			break;
		}
		return null;
	}
	
	
	/**
	 * Returns the same result as the three-argument overload for every id.
	 */
	public static NewGuideView create(int id,Context context,int drawaleId,List<Map<String,String>> list)
	{
		switch (id) {
		case GUIDE_CHAT:
		{
			break;
		}
		case GUIDE_NORMAL:
		{
			return new NewGuideNormalView(context,drawaleId);
		}
		default:
			break;
		}
		return null;
	}
}
