/*
 * Inflates a vertical row with a network image, a title, an anonymity icon and a tag strip. Each
 * format method reduces its entity to a picture URL, title, public flag and tag list and passes
 * them to show. show rebuilds the tag strip from scratch each time, so a reused row keeps no tags
 * from an earlier item.
 */
package com.prilafen.fmb.mvc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CollectEntity;
import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
import com.prilafen.fmb.mvc.api.data.UserDetailEntity;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

/**
 * A post row: its picture, title and a line of its tag names; the anonymity mark shows for
 * public_flag 0.
 */
public class TIHorizontalTagView extends LinearLayout {

	private FMNetImageView ivPicture;
	private TextView tvTitle;
	private LinearLayout llTags;
	private ImageView iconAnonymity;

	public TIHorizontalTagView(Context context) {
		this(context, null);
	}

	public TIHorizontalTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.widget_ti_horizontal_tag_view, this);
		ivPicture = (FMNetImageView) findViewById(R.id.iv_picture);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		llTags = (LinearLayout) findViewById(R.id.ll_tags);
		iconAnonymity = (ImageView) findViewById(R.id.icon_anonymity);
	}

	public void format(UserDetailEntity info) {
		show(info.getTempUri(), info.getTitle(), info.getPublic_flag(), info.getTagList());
	}

	public void format(CollectEntity info) {
		// photo_url is used when non-empty; null or empty falls back to bill_pic_url. For example,
		// an empty photo_url with a bill picture set shows the bill picture.
		String picture = info.getPhoto_url() == null || info.getPhoto_url().length() == 0 ? info.getBill_pic_url() : info.getPhoto_url();
		// Same rule for the title: bill_title when non-empty, otherwise title.
		String title = info.getBill_title() == null || info.getBill_title().length() == 0 ? info.getTitle() : info.getBill_title();
		show(picture, title, info.getPublic_flag(), info.getTagList());
	}

	private void show(String url, String title, int publicFlag, List<Object> tags) {
		ivPicture.loadImage(url);
		tvTitle.setText(title);
		iconAnonymity.setVisibility(publicFlag == 0 ? View.VISIBLE : View.GONE);
		// Cleared before the null check, so a row without tags shows none rather than leftovers.
		llTags.removeAllViews();
		if (tags == null) {
			return;
		}
		// Six dp in pixels. At density 2 this gives 12 px of side padding and right margin, and 4
		// px (12 / 3) of top and bottom padding.
		int margin = (int) (6 * getResources().getDisplayMetrics().density);
		for (Object tag : tags) {
			// The list is untyped, so entries that are not FmbTagEntity are skipped instead of
			// cast.
			if (!(tag instanceof FmbTagEntity)) {
				continue;
			}
			TextView tv = new TextView(getContext());
			tv.setText(((FmbTagEntity) tag).getTag_name());
			// The one-argument setTextSize uses sp, so tag text follows the font-size setting.
			tv.setTextSize(12);
			tv.setTextColor(getResources().getColor(R.color.widget_refresh_text));
			tv.setBackgroundResource(R.drawable.widget_tag_bg);
			tv.setPadding(margin, margin / 3, margin, margin / 3);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.rightMargin = margin;
			llTags.addView(tv, lp);
		}
	}
}
