package com.prilafen.fmb.mvc.ui.base.activity;

import android.app.Activity;
import android.os.Bundle;

import com.prilafen.fmb.mvc.manager.AppManager;

/**
 * A light screen base (the screen answers its own requests): kept in AppManager's stack.
 */
public class FMActivity extends Activity {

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
}
