/*
 * A compound header bar that inflates its own layout into itself. It exposes setters for the
 * background, icon, text and divider line, and passes taps on the inner LinearLayout to an
 * optional IconClickListener.
 */
package com.prilafen.fmb.mvc.widget.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;

public class HeaderView extends RelativeLayout implements View.OnClickListener{
	private LinearLayout llyParenr;
	private View bgLine;
	private ImageView ivClick;
	private TextView tvBody;
	private IconClickListener iconClickListener;

	public HeaderView(Context context) {
		super(context);
		initNavigation();
	}

	public HeaderView(Context context,AttributeSet attributeSet) {
		super(context, attributeSet);
		initNavigation();
	}

	public HeaderView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		initNavigation();
	}

	/**
	 * All three constructors run this. Inflating with this view as parent attaches the layout's
	 * views to the header, so the findViewById lookups below find them, and every setter relies on
	 * these fields being set here.
	 */
	private void initNavigation(){
		LayoutInflater.from(getContext()).inflate(R.layout.header_view_widget,this);
		bgLine = findViewById(R.id.bg_line);
		llyParenr = (LinearLayout) findViewById(R.id.lly_parenr);
		ivClick= (ImageView) findViewById(R.id.iv_click);
		tvBody= (TextView) findViewById(R.id.tv_body);

		llyParenr.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only llyParenr registers this class as its click listener, so the lly_parenr case is the
		// one that does any work.
		switch (v.getId()){
			case R.id.lly_parenr:
				// The listener is optional; if none is set, taps are ignored.
				if(iconClickListener != null){
					iconClickListener.ClickListener();
				}
				break;
			default:
				break;
		}
	}

	public void setBackground(int dra_id){
		llyParenr.setBackgroundResource(dra_id);
	}
	/**
	 * Sets the resource as the image view's background, not as its image source.
	 */
	public void setIcon(int dra_id){
		ivClick.setBackgroundResource(dra_id);
	}
	public void setBody(String body){
		tvBody.setText(body);
	}
	/**
	 * Hides only the bg_line view; the rest of the header stays visible.
	 */
	public void setGone(){
		bgLine.setVisibility(View.GONE);
	}

	public void setIconClickListener(IconClickListener IconClickListener) {
		iconClickListener = IconClickListener;
	}

	public interface IconClickListener {
		void ClickListener();
	}
}
