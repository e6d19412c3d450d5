/*
 * Builds a guide screen that shows one drawable. getView inflates the layout, puts the
 * constructor's drawable into its image, and passes taps on that image to the click listener
 * inherited from NewGuideView.
 */
package com.prilafen.fmb.mvc.widget.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.prilafen.fmb.R;

public class NewGuideNormalView extends NewGuideView {

	private Context context;
	private int drawaleId;
	private ImageView img_splash;
	
	public NewGuideNormalView(Context context,int drawaleId)
	{
		this.context=context;
		this.drawaleId=drawaleId;
	}
	
	@Override
	public View getView() {
		// Each call inflates a new view tree with no parent, and img_splash is reassigned to the
		// image in that newest tree.
		View view=LayoutInflater.from(context).inflate(R.layout.newguidenormalview,null);
		img_splash = (ImageView) view.findViewById(R.id.img_splash);
		img_splash.setImageDrawable(context.getResources().getDrawable(drawaleId));
		img_splash.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is called directly, so it has to be set through a NewGuideView
				// setter before the image is tapped.
				newGuideClickLister.onClick(v);
			}
		});
		return view;
	}

	

	/**
	 * Returns null until getView has run at least once.
	 */
	public ImageView getImg_splash() {
		return img_splash;
	}
}
