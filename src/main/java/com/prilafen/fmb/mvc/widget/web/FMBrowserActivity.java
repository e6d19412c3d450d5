package com.prilafen.fmb.mvc.widget.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prilafen.fmb.mvc.ui.guaranteeplan.GuaranteeBrowserActivity;

/**
 * The app's browser: shows the page of the "url" extra under the "title" extra (or, with no
 * title, the page's own); the page's calls are answered as in GuaranteeBrowserActivity.
 */
public class FMBrowserActivity extends GuaranteeBrowserActivity {

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        super.onCreate(savedInstanceState);
        navigationView.setTitle(title == null ? "" : title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPageTitle(String pageTitle) {
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
            navigationView.setTitle(pageTitle);
        }
    }
}
