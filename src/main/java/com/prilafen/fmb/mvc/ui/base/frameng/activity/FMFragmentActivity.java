package com.prilafen.fmb.mvc.ui.base.frameng.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.prilafen.fmb.mvc.manager.AppManager;

/**
 * Base of screens made of fragments (the screen answers its own requests): kept in AppManager's
 * stack.
 */
public class FMFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActStack(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.getInstance().removeAct(this);
		super.onDestroy();
	}

	public String getResourcesStr(int id) {
		return getResources().getString(id);
	}

	public int getResourcesColor(int id) {
		return getResources().getColor(id);
	}
}
