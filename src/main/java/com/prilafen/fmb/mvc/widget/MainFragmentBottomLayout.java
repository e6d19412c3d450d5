package com.prilafen.fmb.mvc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CallbackInfo;

/**
 * The main screen's bottom bar: five tabs (0 home, 1 activities, 2 live, 3 circles, 4 me), the
 * chosen one drawn checked, and a dot on "me" when there are new messages. A click on a tab
 * checks it and tells the listener its position.
 */
public class MainFragmentBottomLayout extends LinearLayout implements View.OnClickListener {

	public interface BottomItemOnClick {
		void onItemClick(CallbackInfo mCallbackInfo);
	}

	public MixedTextDrawView mInsurance;
	public MixedTextDrawView btActivity;
	public MixedTextDrawView mvideo;
	public MixedTextDrawView mFmb;
	public MixedTextDrawView mAccount;
	private View mMsgDot;
	private MixedTextDrawView[] tabs;
	private BottomItemOnClick onItemClick;

	public MainFragmentBottomLayout(Context context) {
		this(context, null);
	}

	public MainFragmentBottomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_main_bottom, this, true);
		mInsurance = (MixedTextDrawView) findViewById(R.id.tab_home);
		btActivity = (MixedTextDrawView) findViewById(R.id.tab_activity);
		mvideo = (MixedTextDrawView) findViewById(R.id.tab_live);
		mFmb = (MixedTextDrawView) findViewById(R.id.tab_circle);
		mAccount = (MixedTextDrawView) findViewById(R.id.tab_me);
		mMsgDot = findViewById(R.id.tab_me_dot);
		tabs = new MixedTextDrawView[]{mInsurance, btActivity, mvideo, mFmb, mAccount};
		for (MixedTextDrawView tab : tabs) {
			tab.setOnClickListener(this);
		}
		currentIndex();
	}

	public void setOnItemClick(BottomItemOnClick onItemClick) {
		this.onItemClick = onItemClick;
	}

	/**
	 * Checks the first tab (home).
	 */
	public void currentIndex() {
		check(0);
	}

	/**
	 * Shows or hides the new-message dot.
	 */
	public void setMesBg(boolean show) {
		mMsgDot.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void check(int position) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].notifyMixedTextDraw(i == position);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				check(i);
				if (onItemClick != null) {
					onItemClick.onItemClick(new CallbackInfo(i));
				}
				return;
			}
		}
	}
}
