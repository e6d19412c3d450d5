/*
 * Builds a paged emoji panel: a ViewPager of grids, one per emoji page, with a row of tab icons
 * and a dot indicator for the pages of the current tab. Content comes from the static lists in
 * EmojiManager. When the first tab is missing, a reload runs on a private HandlerThread through
 * ReloadHandler and reloadEmojis. The result comes back as message 1203 on weakHandler, which
 * rebuilds the views with force off so the reload cannot repeat. The package-private fields are
 * read and written by the listener classes in this package, which pass taps, deletes and GIF drags
 * to sendListener and emojiTouchListener, and touches are also relayed to an optional
 * scrollController.
 */
package com.bralefen.sdk.imchat.face.faceview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bralefen.scroll.VisibilityListener;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjbase.utils.WeakHandler;
import com.bralefen.sdk.imchat.utils.DimensionUtils;
import com.bralefen.sdk.imchat.face.adapter.pager.GridPagerAdapter;
import com.bralefen.sdk.imchat.face.manager.EmojiManager;
import com.bralefen.sdk.imchat.face.manager.EmojiSendListener;
import com.bralefen.sdk.imchat.face.manager.EmojiTouchListener;
import com.bralefen.sdk.imchat.face.model.EmojiGroup;
import com.bralefen.sdk.imchat.face.model.EmojiItem;
import com.bralefen.sdk.imchat.face.model.EmojiPage;
import com.bralefen.sdk.imchat.face.model.EmojiTab;
import com.bralefen.sdk.imchat.face.view.GifGridView;
import com.bralefen.sdk.liveinteract.gift.GiftDimens;
import com.bralefen.sdk.liveinteract.gift.view.ViewPagerDotIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FaceView extends RelativeLayout implements View.OnClickListener, IHandler {
	public int userLevel = 0;// 用户等级
	/**
	 * A value of 1 hides the tab strip and raises the dot indicator, and only 0 lets GIF groups be
	 * added; only the AttributeSet constructor sets it before init runs, so the other constructors
	 * always build with 0.
	 */
	public int viewType = 0;// view的类型
	ViewPager viewPager;
	/**
	 * Holds one grid per pager page, in page order; PageChangeListener indexes it by pager
	 * position, so its order must match the adapter given to the ViewPager.
	 */
	ArrayList<GridView> gridViews;
	private ArrayList<FaceAdapter> faceAdapters;
	EmojiSendListener sendListener;
	EmojiTouchListener emojiTouchListener;
	/**
	 * Tab icons in the order they were added; highlightTab indexes this list by position.
	 */
	private ArrayList<ImageView> tabViews = new ArrayList<ImageView>();

	ViewPagerDotIndicator dotIndicator = null;

	private LinearLayout tabContainer;
	private WeakHandler weakHandler = new WeakHandler(this);
	private HandlerThread emojiThread;
	private ReloadHandler reloadHandler;
	/**
	 * Vertical spacing between grid rows in pixels, set to 23dp during init.
	 */
	private int spacing = 0;
	/**
	 * Index of the tab whose pages are showing; reset to 0 on every load and updated by
	 * PageChangeListener on page changes.
	 */
	int currentTab = 0;
	private VisibilityListener scrollController = null;

	public FaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public FaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// viewType is read here before init because init uses it to decide on the tab strip and
		// indicator margin.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.hj_ui_FaceView);
		viewType = a.getInt(R.styleable.hj_ui_FaceView_hj_ui_viewtype, 0);
		a.recycle();
		init(context);
	}

	public FaceView(Context context) {
		super(context);
		init(context);
	}

	public void setGitTouchListener(EmojiTouchListener listener) {
		emojiTouchListener = listener;
	}

	public void setEmojiOnSendListener(EmojiSendListener listener) {
		sendListener = listener;
	}

	/**
	 * Edits the existing layout params object, so the view must already have layout params, for
	 * example after being added to a parent.
	 */
	public void setParams(int height) {
		ViewGroup.LayoutParams params = this.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = height;
		this.setLayoutParams(params);
	}

	private void init(Context context) {
		inflate(context, R.layout.hj_ui_view_faceadapterview, this);
		// The thread must be running before loadEmojis, because loadEmojis may post to
		// reloadHandler.
		startEmojiThread();
		userLevel = UserUtils.getUserLevel();
		spacing = DimensionUtils.dip2px(AppConfig.getAppContext(), 23);
		viewPager = (ViewPager) findViewById(R.id.chat_enjimotion_viewpager);
		viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		tabContainer = (LinearLayout) findViewById(R.id.chat_enjimotion_viewpager_tab);
		dotIndicator = (ViewPagerDotIndicator) findViewById(R.id.chat_enjimotion_viewpager_coucor);
		dotIndicator.setType(1);
		// The dot is a tall thin bar: for a dot size of 10 it becomes 5 wide and 20 high.
		int dotWidth = (int) (GiftDimens.getDotSize() * 0.5);
		int dotHeight = (int) (GiftDimens.getDotSize() * 2);
		dotIndicator.setIndicatorShape(dotWidth, dotHeight);
		dotIndicator.setCurrentIndexAndCount(0, 0);
		if (viewType == 1) {
			tabContainer.setVisibility(View.GONE);
			LayoutParams lp = (LayoutParams) dotIndicator.getLayoutParams();
			lp.bottomMargin = DimensionUtils.dip2px(AppConfig.getAppContext(), 30);
			dotIndicator.setLayoutParams(lp);
		}
		if (EmojiManager.loaded) {
			loadEmojis(true);
		}
	}

	private void loadEmojis(boolean force) {
		currentTab = 0;
		// A reload happens only when forced and tab 0 is null; the 1203 path passes false, so
		// after a reload it always builds views.
		boolean reloaded = (EmojiManager.tabs.get(currentTab) == null)
				&& force;
		if (reloaded) {
			reloadHandler.sendEmptyMessage(301);
			LogUtils.e("emoji", "表情重新初始化");
		} else {
			// clearTabs also resets the dot indicator to the first tab's pages.
			clearTabs();// 显示数据
			gridViews = new ArrayList<GridView>();
			faceAdapters = new ArrayList<FaceAdapter>();
			// Pages are appended group by group, so pager positions follow group order and then
			// page order.
			for (int i = 0; i < EmojiManager.groups.size(); i++) {
				LogUtils.e("emoji", "表情重新初始化2222222");
				addGroupViews(EmojiManager.groups.get(i));
			}
			LogUtils.e("emoji", "表情重新初始化111111");
			viewPager.setAdapter(new GridPagerAdapter(gridViews));
			// A new listener is set on every rebuild, so the one it replaces no longer receives
			// page changes.
			viewPager.setOnPageChangeListener(new PageChangeListener(this));
		}
	}

	private void addGroupViews(EmojiGroup group) {

		// A null group, or one with no pages, adds no pager page.
		if (group == null || group.pages == null || group.pages.size() <= 0) {
			return;
		}
		for (int i = 0; i < group.pages.size(); i++) {
			EmojiPage page = group.pages.get(i);
			// Type 0 groups are static emoji grids; type 1 groups become GIF grids, but only when
			// viewType is 0.
			if (group.type == 0) {
				GridView gridView = new GridView(getContext());
				FaceAdapter faceAdapter = new FaceAdapter(getContext(),
						page.items, group.itemSize);
				gridView.setAdapter(faceAdapter);
				faceAdapters.add(faceAdapter);
				gridView.setOnItemClickListener(new GridItemClickListener(this,
						gridView));
				// Static grids use about a third of the group's columns, rounded; for example, 20
				// columns give (20 + 1) / 3 = 7.
				gridView.setNumColumns((group.columns + 1) / 3);
				gridView.setBackgroundColor(0);
				gridView.setHorizontalSpacing(1);
				gridView.setVerticalSpacing(spacing);
				gridView.setStretchMode(2);
				gridView.setCacheColorHint(0);
				gridView.setSelector(R.color.hj_ui_transparent);
				LayoutParams layoutParams = new LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				gridView.setLayoutParams(layoutParams);
				gridView.setGravity(Gravity.CENTER);
				gridViews.add(gridView);
			}
			if (viewType == 0 && group.type == 1) {
				// This returns from the whole method, so once a page needs a higher level than the
				// manager's, that page and all later pages of the group are skipped.
				if (EmojiManager.getInstance().getLevel() < page.level)
					return;
				addGifGroupView(group, page);
			}
		}
	}

	private void addGifGroupView(EmojiGroup group, EmojiPage page) {
		GifGridView gifGridView = new GifGridView(getContext());
		int level = EmojiManager.getInstance().getLevel();
		List<EmojiItem> gifItems = new ArrayList<>();
		// If the manager level is no higher than the user level, every item is kept; otherwise
		// only items at or below the manager level are kept. For example, manager 5 and user 3
		// keeps levels up to 5, and GifItemClickListener then refuses taps on levels 4 and 5.
		if (level <= UserUtils.getUserLevel()) {
			gifItems.addAll(page.items);
		} else {
			for (int index = 0; index < page.items.size(); index++) {
				if (page.items.get(index).level <= level) {
					gifItems.add(page.items.get(index));
				}
			}
		}
		// No pager page is added when nothing passes the filter, so pager positions count only
		// pages that have items.
		if (gifItems == null || gifItems.size() <= 0)
			return;

		FaceAdapter faceAdapter = new FaceAdapter(getContext(), gifItems,group.itemSize);
		gifGridView.setAdapter(faceAdapter);
		faceAdapters.add(faceAdapter);
		gifGridView.setOnItemClickListener(new GifItemClickListener(this,
				gifGridView));
		gifGridView.setOnItemLongClickListener(new GifItemLongClickListener(this,gifGridView));
		gifGridView.setGifGridViewTouchMoveListener(new GifGridTouchHandler(this,gifGridView));
		// GIF grids use half the group's columns; for example, 8 columns give 4.
		gifGridView.setNumColumns(group.columns / 2);
		gifGridView.setBackgroundColor(0);
		gifGridView.setHorizontalSpacing(1);
		gifGridView.setVerticalSpacing(spacing);
		gifGridView.setStretchMode(2);
		gifGridView.setCacheColorHint(0);
		gifGridView.setSelector(R.color.hj_ui_transparent);
		LayoutParams layoutParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		gifGridView.setLayoutParams(layoutParams);
		gifGridView.setGravity(Gravity.CENTER);
		gridViews.add(gifGridView);
	}

	private void clearTabs() {
		// The tab strip is rebuilt from scratch on every load, so old icons and their listeners
		// are dropped.
		if (tabContainer.getChildCount() > 0) {
			tabContainer.removeAllViews();
		}
		if (tabViews.size() > 0) {
			tabViews.clear();
		}
		if (EmojiManager.tabs.size() > 0) {
			int padding = DimensionUtils.dip2px(AppConfig.getAppContext(), 6);
			int tabdimen = DimensionUtils.dip2px(AppConfig.getAppContext(), 50);
			for (int i = 0; i < EmojiManager.tabs.size(); i++) {
				EmojiTab tab = EmojiManager.tabs.get(i);
				// A null tab gets no icon.
				if (tab != null) {
					ImageView imageView = new ImageView(getContext());
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							tabdimen, ViewGroup.LayoutParams.MATCH_PARENT);
					imageView.setPadding(padding, padding, padding, padding);
					imageView.setLayoutParams(params);
					imageView.setTag(tab);
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					imageView.setImageResource(tab.iconRes);
					imageView.setOnClickListener(new TabClickListener(this));
					// The first tab starts highlighted, matching currentTab being reset to 0 in
					// loadEmojis.
					if (i == 0) {
						imageView.setBackgroundResource(R.color.hj_ui_chat_bar_back_color);
					} else {
						imageView
								.setBackgroundResource(R.color.hj_ui_transparent);
					}
					tabViews.add(imageView);
					tabContainer.addView(imageView);
					if (i == 0) {
						int pagecount = tab.pageCount;
						int firstpage = tab.firstPage;
						LogUtils.e("layoutTable", "layoutTable222222222");
						// The indicator's index is set to tab 0's firstPage and its count to tab
						// 0's pageCount; this only runs when tab 0 is non-null.
						dotIndicator.setCurrentIndexAndCount(firstpage,
								pagecount);
					}
					LogUtils.e("layoutTable", "layoutTable222222222");
				} else {
					LogUtils.e("layoutTable", "layoutTable333333333");
				}
			}
		}
	}

	/**
	 * Every icon's background is reset on each call; a position past the end of tabViews leaves
	 * all backgrounds unchanged.
	 */
	void highlightTab(int position) {
		if (tabViews.size() > position) {
			for (int i = 0; i < tabViews.size(); i++) {
				if (position == i) {
					tabViews.get(i).setBackgroundResource(R.color.hj_ui_chat_bar_back_color);
				} else {
					tabViews.get(i).setBackgroundResource(R.color.hj_ui_transparent);
				}
			}
		}
	}

	/**
	 * Message 1203 is posted by reloadEmojis after the manager reloads; passing false makes
	 * loadEmojis build views instead of asking for another reload.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1203:
			loadEmojis(false);
		}
	}

	public void onClick(View v) {
	}

	// 在表情线程中重新加载表情，完成后通知界面刷新
	private void reloadEmojis() {
		EmojiManager.getInstance().reload();
		weakHandler.sendEmptyMessage(1203);
	}

	/**
	 * Each call starts a new HandlerThread and replaces reloadHandler; the thread is quit when the
	 * view is detached and started again when it is attached.
	 */
	public void startEmojiThread() {
		emojiThread = new HandlerThread("emojiThread");
		emojiThread.start();
		// The handler is bound to the new thread's looper, so message 301 and the reload run off
		// the thread that called this.
		reloadHandler = new ReloadHandler(this, emojiThread.getLooper());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// This restarts the thread after onDetachedFromWindow has quit it and cleared the field.
		if (emojiThread == null || !emojiThread.isAlive()) {
			startEmojiThread();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (emojiThread != null) {
			emojiThread.quit();
			// A quit thread may still be alive when the view is attached again.
			emojiThread = null;
		}
	}

	/**
	 * The handler is static and holds the view weakly, so queued messages do not keep the view
	 * alive; a message that arrives after the view is collected is dropped.
	 */
	private static class ReloadHandler extends Handler {
		private WeakReference<FaceView> faceRef;

		public ReloadHandler(FaceView view, Looper looper) {
			super(looper);
			faceRef = new WeakReference<FaceView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			FaceView view = this.faceRef.get();
			if (view == null)
				return;
			switch (msg.what) {
			case 301:
				view.reloadEmojis();
			}
		}
	}

	public void setScrollController(VisibilityListener scrollController) {
		this.scrollController = scrollController;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Without a controller, touches are dispatched normally with no side effects.
		if (scrollController == null) {
			return super.dispatchTouchEvent(ev);
		}
		// A press hides and pauses the controller, a move keeps it paused, and a release shows it
		// and resumes it. A cancel only resumes it and leaves it hidden. getAction is compared
		// unmasked, so multi-touch pointer actions match no case.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				scrollController.setVisible(false);
				scrollController.setPaused(true);
				break;
			case MotionEvent.ACTION_UP:
				scrollController.setVisible(true);
				scrollController.setPaused(false);
				break;
			case MotionEvent.ACTION_MOVE:
				scrollController.setPaused(true);
				break;
			case MotionEvent.ACTION_CANCEL:
				scrollController.setPaused(false);
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scrollController == null) {
			return super.onInterceptTouchEvent(ev);
		}
		// Interception only toggles pause, never visibility, and returns the parent's decision
		// unchanged.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				scrollController.setPaused(true);
				break;
			case MotionEvent.ACTION_UP:
				scrollController.setPaused(false);
				break;
			case MotionEvent.ACTION_MOVE:
				scrollController.setPaused(true);
				break;
			case MotionEvent.ACTION_CANCEL:
				scrollController.setPaused(false);
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

}
