/*
 * An activity that adds nothing beyond its base class's creation step.
 */
package com.bralefen.sdk.user;

import android.os.Bundle;

import com.bralefen.base.BaseActivity;

public class LoginAndRegisterActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
