/*
 * Compound view that shows a network image with a title and description beneath a single inflated
 * layout. Each constructor inflates the layout and looks up the child views, and then callers fill
 * them through format. The image doubles as a link to a details screen for the given id and
 * circle_id.
 */
package com.prilafen.fmb.mvc.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

public class TIView extends RelativeLayout {

  private FMNetImageView mView;
  private TextView tvTitle,tv_desc;
  private ImageView iconAnonymity;

  public TIView(Context context) {
    super(context);
    initView();
  }

  public TIView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public TIView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * Inflating with this as parent attaches the layout's children here, so the lookups below find
   * them; format relies on these fields being set.
   */
  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.widget_image_text_view, this);
    mView = (FMNetImageView) findViewById(R.id.iv_picture);
    tvTitle = (TextView) findViewById(R.id.tv_title);
    tv_desc = (TextView) findViewById(R.id.tv_desc);
    iconAnonymity = (ImageView) findViewById(R.id.icon_anonymity);
  }

  /**
   * A public_flag of 0 shows the anonymity icon and any other value hides it. Only the image gets
   * the click handler, and it casts the view's context to Activity, so the view must live in an
   * Activity for the click to work.
   */
  public void format(final String url, String title,String desc, final int id, final String circle_id, int public_flag) {
  mView.loadImage(url);
  tvTitle.setText(title);
  tv_desc.setText(desc);
  iconAnonymity.setVisibility(public_flag == 0 ? View.VISIBLE : View.GONE);
  mView.setOnClickListener(new OnClickListener() {
    @Override public void onClick(View v) {
      UISkipUtils.startFMBDetailsActivity((Activity)getContext(), id, circle_id);
    }
  });


  }
}
