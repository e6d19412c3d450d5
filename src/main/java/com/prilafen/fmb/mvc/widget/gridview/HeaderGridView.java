/*
 * Compound view with a title row over a nested grid. The title text and left drawable, an optional
 * right-hand button and a "more" link sit above a grid whose adapter, column count and spacing
 * callers set. When the single-argument bingAdapter is used, grid clicks go through onItemClick.
 * It wraps the clicked position in a PopupObject's what value and passes that object to the
 * listener set by setmOnItemClickListener. Every constructor runs initView, which looks up the
 * child views, so setters may be called right after construction.
 */
package com.prilafen.fmb.mvc.widget.gridview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.utils.helper.UIHelper;
import com.prilafen.fmb.mvc.widget.NestedGridView;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;

public class HeaderGridView extends RelativeLayout implements AdapterView.OnItemClickListener {


  private BaseAdapter adapter;
  private TextView tvTitle;
  private TextView bt_live;
  private NestedGridView mGridView;
  private OnItemClickListener mOnItemClickListener;
  private TextView tvMore;

  public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  public HeaderGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public HeaderGridView(Context context) {
    super(context);
    initView();
  }


  /**
   * Inflating with this as parent attaches the layout's children to this view; the four lookups
   * need the included layout to contain these ids.
   */
  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.include_widget_headergrid_view, this);
    tvTitle = (TextView) findViewById(R.id.tv_title);
    tvMore = (TextView) findViewById(R.id.tv_more);
    bt_live = (TextView) this.findViewById(R.id.bt_live);
    mGridView = (NestedGridView) findViewById(R.id.gridview);
  }

  public void setNumColumns(int num){
    mGridView.setNumColumns(num);
  }

  public void setTitle(String titleContent) {
    tvTitle.setText(titleContent);
  }

  public void setTitle(int resourcesText) {
    tvTitle.setText(getResources().getString(resourcesText));
  }

  /**
   * setCompoundDrawables draws a drawable only once its bounds are set, so each icon-taking title
   * setter first sizes it to its minimum width and height and places it in the left slot.
   */
  public void setTitle(int resourcesText, int resourcesDrawable) {
    Drawable drawable = getResources().getDrawable(resourcesDrawable);
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    tvTitle.setCompoundDrawables(drawable, null, null, null);
    tvTitle.setText(getResources().getString(resourcesText));
  }

  public void setTitle(String titleContent, int resourcesDrawable) {
    Drawable drawable = getResources().getDrawable(resourcesDrawable);
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    tvTitle.setCompoundDrawables(drawable, null, null, null);
    tvTitle.setText(titleContent);
  }
  public void setTitle(SpannableString titleContent, int resourcesDrawable) {
    Drawable drawable = getResources().getDrawable(resourcesDrawable);
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    tvTitle.setCompoundDrawables(drawable, null, null, null);
    tvTitle.setText(titleContent);
  }



  /**
   * Keeps the adapter for getAdapter and registers this view as the grid's item click listener, so
   * clicks reach mOnItemClickListener through onItemClick.
   */
  public void bingAdapter(BaseAdapter adapter) {
    this.adapter = adapter;
    mGridView.setAdapter(adapter);
    mGridView.setOnItemClickListener(this);
  }

  /**
   * A drawable id of 0 leaves the button's current drawable in place, and a null listener leaves
   * its current click listener; the text is replaced in every case.
   */
  public void setRigthButton(String rigthText,int rightButtonDrawable,OnClickListener listener){
    if(rightButtonDrawable!=0){
      Drawable drawable = getResources().getDrawable(rightButtonDrawable);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      bt_live.setCompoundDrawables(drawable, null, null, null);
    }
    if(null!=listener){
      bt_live.setOnClickListener(listener);
    }
    bt_live.setText(rigthText);


  }
  public void hiddelLive() {
    bt_live.setVisibility(View.GONE);
  }

  /**
   * Clicks go straight to the given listener, bypassing onItemClick and mOnItemClickListener. The
   * adapter field is not updated, so getAdapter keeps returning whatever the other overload
   * stored, or null if it never ran.
   */
  public void bingAdapter(BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
    mGridView.setAdapter(adapter);
    mGridView.setOnItemClickListener(listener);
  }

  public TextView getTvTitle() {
    return tvTitle;
  }

  public GridView getmGridView() {
    return mGridView;
  }

  public BaseAdapter getAdapter() {
    return adapter;
  }

  /**
   * This overload makes the link visible before attaching the listener; the text-taking overload
   * below sets the text but leaves visibility as it was.
   */
  public void setMoreClickListener(OnClickListener onClickListener){
    tvMore.setVisibility(VISIBLE);
    if(tvMore!=null) tvMore.setOnClickListener(onClickListener);
  }

  public void setMoreClickListener(String text,OnClickListener onClickListener){
    tvMore.setText(text);
    if(tvMore!=null) tvMore.setOnClickListener(onClickListener);
  }


  public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.mOnItemClickListener = onItemClickListener;
  }

  /**
   * backgroundcolor is a color resource id, not a color value; both spacings are given in dp and
   * converted to pixels by UIHelper.dipToPx before being applied.
   */
  public void setSpacing(int verticalSpacing,int horizontalSpacing,int backgroundcolor){
    mGridView.setBackgroundColor(getResources().getColor(backgroundcolor));
    mGridView.setVerticalSpacing(UIHelper.dipToPx(getContext(),verticalSpacing));
    mGridView.setHorizontalSpacing(UIHelper.dipToPx(getContext(),horizontalSpacing));
  }

  /**
   * Only the clicked position i reaches the listener, as the PopupObject's what value; the clicked
   * view and row id are dropped. With no listener set, the click is ignored.
   */
  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    if (mOnItemClickListener != null) {
      PopupObject obj = new PopupObject();
      obj.setWhat(i);
      mOnItemClickListener.onItemClick(obj);
    }
  }


  public interface MoreClick {
    void callBack();
  }

  /**
   * Receives grid clicks routed by onItemClick; the object carries only the clicked position.
   */
  public interface OnItemClickListener {
    void onItemClick(PopupObject object);
  }


}
