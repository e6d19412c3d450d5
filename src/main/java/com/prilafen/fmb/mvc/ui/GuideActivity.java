/*
 * Builds one guide page per entry of the parallel color and text arrays and puts the pages in a
 * ViewPager with a row of indicator dots. onPageSelected keeps the dots in step with the pages,
 * and both the last page's start button and the skip text end the guide.
 */
package com.prilafen.fmb.mvc.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.ui.ItemAdapter.viewpage.ViewPagerAdapter;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页: shown on the first launch only. The pages slide by; "立即体验" on the last page (or
 * "跳过" on any) records that the guide was seen and opens the main frame.
 */
public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Both arrays are read by the same index, so they must keep the same length; the loop runs
     * over PAGE_TEXTS, and a shorter color array would throw.
     */
    private static final int[] PAGE_COLORS = {R.color.core_guide_1, R.color.core_guide_2, R.color.core_guide_3};
    private static final int[] PAGE_TEXTS = {R.string.core_guide_page_1, R.string.core_guide_page_2, R.string.core_guide_page_3};

    private LinearLayout mDots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        List<View> pages = new ArrayList<View>();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < PAGE_TEXTS.length; i++) {
            View page = inflater.inflate(R.layout.item_guide_page, null);
            page.setBackgroundColor(getResources().getColor(PAGE_COLORS[i]));
            ((TextView) page.findViewById(R.id.tv_guide_text)).setText(PAGE_TEXTS[i]);
            View start = page.findViewById(R.id.bt_guide_start);
            // Only the last page shows the start button: with three pages, that is where i equals
            // 2.
            start.setVisibility(i == PAGE_TEXTS.length - 1 ? View.VISIBLE : View.GONE);
            // The start button and the skip text share this listener, and onClick does not tell
            // them apart.
            start.setOnClickListener(this);
            pages.add(page);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        pager.setAdapter(new ViewPagerAdapter(pages));
        pager.addOnPageChangeListener(this);
        findViewById(R.id.tv_guide_skip).setOnClickListener(this);
        mDots = (LinearLayout) findViewById(R.id.guide_dots);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.core_dot_size),
                    getResources().getDimensionPixelSize(R.dimen.core_dot_size));
            // Half the dot width on each side leaves a gap of one dot width between neighbouring
            // dots.
            lp.leftMargin = lp.rightMargin = lp.width / 2;
            mDots.addView(dot, lp);
        }
        // The pager does not report the initial page, so the first dot is lit here by hand; this
        // call must run after the dots exist.
        onPageSelected(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            mDots.getChildAt(i).setBackgroundResource(i == position ? R.drawable.core_dot_on : R.drawable.core_dot_off);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // Clears the guide flag before leaving; finish takes this screen off the back stack, so
        // Back does not return to it.
        FMWession.getInstance().setGuide(false);
        UISkipUtils.startMainFrameActivity(this);
        finish();
    }
}
