/*
 * Lays a flat set of items into a ListView, with header positions shown one per row and the items
 * grouped into rows of getColumnCount() each, every row being a horizontal LinearLayout.
 * Subclasses supply counts and views through GridViewSource. For each list position the adapter
 * chooses a view type (0 for header, 1 for grid row) and a data index to pass to getHeaderView or
 * getItemView. When hasHeader() is false, the rows come first and the header positions follow
 * them. Counts, widths and spacings are read once and cached, so subclass data changes are seen
 * only after notifyDataSetChanged or notifyDataSetInvalidated clears the caches.
 */
package com.bralefen.views.listview.grid2;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public abstract class GridAdapter extends BaseAdapter implements GridViewSource {
	
	private Context context = null;
	/**
	 * Each cached* field uses -1 to mean "not computed yet", and resetCache sets them back to -1.
	 */
	private int cachedCount = -1;
	private int cachedColumnCount = -1;
	private int cachedContentWidth = -1;
	private int cachedItemWidth = -1;
	private int cachedRowCount = -1;
	private int cachedHeaderCount = -1;
	private int cachedTotalCount = -1;
	private int cachedLastRowColumns = -1;
	private int cachedColumnSpacing = -1;
	private int cachedRowSpacing = -1;
	/**
	 * viewTypeCache maps a list position to its view type, and positionCache maps a list position
	 * to its data index.
	 */
	private SparseArray<Integer> viewTypeCache = null;
	private SparseArray<Integer> positionCache = null;
	
	public GridAdapter(Context context) {
		this.context = context;
		viewTypeCache = new SparseArray<Integer>();
		positionCache = new SparseArray<Integer>();
	}
	
	@Override
	public void notifyDataSetChanged() {
		// The caches are cleared before the list is notified, so the views it rebuilds read fresh
		// counts.
		resetCache();
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		resetCache();
		super.notifyDataSetInvalidated();
	}
	
	private void resetCache() {
		cachedCount = -1;
		cachedColumnCount = -1;
		cachedContentWidth = -1;
		cachedItemWidth = -1;
		cachedRowCount = -1;
		cachedHeaderCount = -1;
		cachedTotalCount = -1;
		cachedLastRowColumns = -1;
		cachedColumnSpacing = -1;
		cachedRowSpacing = -1;
		viewTypeCache.clear();
		positionCache.clear();
	}
	
	
	@Override
	public final int getItemViewType(int position) {
		int result = 0;
		Integer cached = viewTypeCache.get(position);
		
		if(cached != null) {
			result = cached;
		} else {
			// With 2 header positions, positions 0 and 1 are type 0 and every later position is a
			// grid row. Without headers the order flips: the first getRowCount() positions are
			// rows and the rest are type 0.
			if(hasHeader()) {
				if(position < getHeaderCount2()) {
					result = 0;
				} else {
					result = 1;
				}
			} else {
				if(position < getRowCount()) {
					result = 1;
				} else {
					result = 0;
				}
			}
			
			viewTypeCache.put(position, result);
		}
		
		return result;
	}

	@Override
	public final int getViewTypeCount() {
		// getItemViewType only ever returns 0 or 1, so the list recycles header views and row
		// layouts separately.
		return 2;
	}

	@Override
	public int getCount() {
		if(cachedCount == -1) {
			// For example, 2 headers plus 7 items in 3 columns gives 2 + 3 rows = 5 list
			// positions.
			cachedCount = getHeaderCount2() + getRowCount();
		}
		
		return cachedCount;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	public int getRowSpacing() {
		return 0;
	}
	
	private int getCachedRowSpacing() {
		if(cachedRowSpacing == -1) {
			cachedRowSpacing = getRowSpacing();
		}
		
		return cachedRowSpacing;
	}
	
	public int getColumnSpacing() {
		return 0;
	}
	
	private int getCachedColumnSpacing() {
		if(cachedColumnSpacing == -1) {
			cachedColumnSpacing = getColumnSpacing();
		}
		
		return cachedColumnSpacing;
	}
	
	public int getLeftPadding() {
		return 0;
	}
	
	public int getRightPadding() {
		return 0;
	}
	
	public int getScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public int getItemWidth() {
		if(cachedItemWidth == -1) {
			// Integer division drops the remainder. Screen 1080, no padding, spacing 10 and 3
			// columns gives (1080 - 20) / 3 = 353.
			cachedItemWidth = (getScreenWidth() - getLeftPadding() - getRightPadding() - getCachedColumnSpacing() * (getColumnCount2() - 1)) / getColumnCount2();
		}
		
		return cachedItemWidth;
	}
	
	public int getContentWidth() {
		if(cachedContentWidth == -1) {
			cachedContentWidth = getScreenWidth() - getLeftPadding() - getRightPadding();
		}
		
		return cachedContentWidth;
	}

	public boolean hasHeader() {
		return true;
	}
	
	private int getColumnCount2() {
		if(cachedColumnCount == -1) {
			cachedColumnCount = getColumnCount();
		}
		
		return cachedColumnCount;
	}
	
	private int getHeaderCount2() {
		if(cachedHeaderCount == -1) {
			cachedHeaderCount = getHeaderCount();
		}
		
		return cachedHeaderCount;
	}
	
	private int getTotalCount() {
		if(cachedTotalCount == -1) {
			cachedTotalCount = getItemCount();
		}
		
		return cachedTotalCount;
	}
	
	private int getRowCount() {
		if(cachedRowCount == -1) {
			// A ceiling division, so 7 items in 3 columns gives 2 + 1 = 3 rows. getColumnCount()
			// must be positive, because zero divides by zero here.
			cachedRowCount = getTotalCount() / getColumnCount2();
			cachedRowCount += (getTotalCount() % getColumnCount2() > 0 ? 1 : 0);
		}
		
		return cachedRowCount;
	}
	
	// 计算该位置所在行包含的列数，非网格行返回1
	private int getColumnsInRow(int position) {
		int columns = 1;
		boolean hasHeader = hasHeader();
		
		// Picks the grid positions: with headers, those at or after the header count; without
		// headers, the first getRowCount() positions.
		if(hasHeader ? position >= getHeaderCount2() : position < getRowCount()) {
			if(hasHeader) {
				position -= getHeaderCount2();
			}
			
			// Only the last row can be partial. With 7 items in 3 columns, row 2 has (2 + 1) * 3 =
			// 9 > 7, so it holds 7 - 6 = 1 column. The result is cached because it is the same for
			// every call.
			if(position == getRowCount() - 1) {
				if(cachedLastRowColumns == -1) {
					if((position + 1) * getColumnCount2() > getTotalCount()) {
						cachedLastRowColumns = getTotalCount() - (getColumnCount2() * position);
					} else {
						cachedLastRowColumns = getColumnCount2();
					}
				}
				
				columns = cachedLastRowColumns;
			} else {
				columns = getColumnCount2();
			}
		}
		
		return columns;
	}
	
	// 将列表位置转换为数据索引，网格行返回该行第一项的索引
	private int getDataIndex(int position) {
		int index = 0;
		Integer cached = positionCache.get(position);
		
		if(cached != null) {
			index = cached;
		} else {
			if(hasHeader()) {
				if(position < getHeaderCount2()) {
					index = position;
				} else {
					// Rows start right after the headers, so the indices passed to getItemView
					// begin at getHeaderCount(). With 2 headers and 3 columns, position 4 is row 2
					// and maps to 2 + 6 = 8.
					index = getHeaderCount2() + ((position - getHeaderCount2()) * getColumnCount2());
				}
			} else {
				if(position < getRowCount()) {
					index = position * getColumnCount2();
				} else {
					// Trailing header positions are numbered after the items. With 7 items in 3
					// rows, position 4 maps to 7 + 1 = 8.
					index = getTotalCount() + (position - getRowCount());
				}
			}
			
			positionCache.put(position, index);
		}
		
		return index;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		
		if(type == 0) {
			View view = convertView;
			
			convertView = getHeaderView(getDataIndex(position), view, parent);
		} else if(type == 1){
			// A new row is a direct child of the list, so it needs AbsListView.LayoutParams.
			if(convertView == null) {
				LinearLayout myView = new LinearLayout(context);
				
				convertView = myView;
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
				fillRow(myView, position, parent);
			} else {
				int columns = getColumnsInRow(position);
				LinearLayout myView = (LinearLayout) convertView;
				
				// A recycled row with a different child count, such as a full row reused for a
				// partial last row, is emptied and rebuilt. Otherwise each child is handed back to
				// getItemView for rebinding.
				if(myView.getChildCount() != columns) {
					myView.removeAllViews();
					fillRow(myView, position, parent);
				} else {
					for(int i = 0; i < columns; i++) {
						View child = getItemView(getDataIndex(position) + i, myView.getChildAt(i), parent);
						
						applyLayoutParams(child, i);
						// Removing and re-adding at the same index keeps the column order, whether
						// getItemView returned the old view or a new one.
						myView.removeViewAt(i);
						myView.addView(child, i);
					}
				}
			}
		}
		
		return convertView;
	}
	
	private void fillRow(LinearLayout row, int position, ViewGroup parent) {
		int columns = getColumnsInRow(position);
		
		for(int i = 0; i < columns; i++) {
			View child = getItemView(getDataIndex(position) + i, null, parent);
			
			applyLayoutParams(child, i);
			row.addView(child);
		}
	}
	
	/**
	 * Here position is the column within the row. Existing LinearLayout params are reused so their
	 * other fields survive. Every column after the first gets the column spacing as its left
	 * margin, and a bottom margin is set only when the row spacing is positive.
	 */
	private void applyLayoutParams(View view, int position) {
		ViewGroup.LayoutParams current = view.getLayoutParams();
		LinearLayout.LayoutParams params = current instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) current : null;
		
		if(params == null) {
			params = new LinearLayout.LayoutParams(getItemWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
		} else {
			params.width = getItemWidth();
		}
		
		if(position >= 1) {
			params.leftMargin = getCachedColumnSpacing();
		}
		
		if(getCachedRowSpacing() > 0) {
			params.bottomMargin = getCachedRowSpacing();
		}
		
		view.setLayoutParams(params);
	}
}
