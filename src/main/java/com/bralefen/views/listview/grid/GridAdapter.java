/*
 * Packs a flat run of cells into a list of rows, one LinearLayout per row. Subclasses provide the
 * column count, item count and cell views. getCount reports rows, not cells. Column count, item
 * count, spacing, column width and last-row size are each computed once and cached until
 * notifyDataSetChanged or notifyDataSetInvalidated clears them. getView reuses a recycled row in
 * place when its cell count matches, and rebuilds it otherwise.
 */
package com.bralefen.views.listview.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public abstract class GridAdapter extends BaseAdapter implements GridDataSource {

    private Context context = null;
    /**
     * A value of -1 means the cache is not computed yet; resetCache puts every field back to -1.
     */
    private int cachedRowCount = -1;
    private int cachedItemCount = -1;
    private int cachedColumnCount = -1;
    private int cachedColumnWidth = -1;
    private int cachedLastRowSize = -1;
    private int cachedHorizontalSpacing = -1;
    private int cachedVerticalSpacing = -1;

    public GridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void notifyDataSetChanged() {
        // The caches are cleared before observers are notified, so any re-query from the list sees
        // fresh counts.
        resetCache();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        resetCache();
        super.notifyDataSetInvalidated();
    }
    
    private void resetCache() {
        this.cachedRowCount = -1;
        this.cachedColumnCount = -1;
        this.cachedItemCount = -1;
        this.cachedColumnWidth = -1;
        this.cachedHorizontalSpacing = -1;
        this.cachedVerticalSpacing = -1;
        this.cachedLastRowSize = -1;
    }

    @Override
    public final int getCount() {
        // Row count is the item count divided by the columns, rounded up; e.g. 10 items in 3
        // columns gives 3 + 1 = 4 rows. getColumnCount must return a positive value.
        if (cachedRowCount == -1) {
            int quotient = getCachedItemCount() / getCachedColumnCount();
            this.cachedRowCount = quotient + ((getCachedItemCount() % getCachedColumnCount() > 0) ? 1 : 0);
        }
        return cachedRowCount;
    }

    @Override
    public final Object getItem(int position) {
        // Rows have no backing object; cell content comes only through getCellView.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // The id is simply the row index.
        return position;
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        // Uses the full display width, not the list view's measured width, as the basis for column
        // widths.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取每列单元格的宽度
     */
    public final int getColumnWidth() {
        if (cachedColumnWidth == -1) {
            // Width is the space left after padding and the gaps between columns, split evenly;
            // e.g. 1080 px, no padding, 10 px spacing, 3 columns gives (1080 - 20) / 3 = 353, and
            // integer division drops the remainder.
            cachedColumnWidth = (getScreenWidth() - getLeftPadding() - getRightPadding() - getCachedHorizontalSpacing()
                    * (getCachedColumnCount() - 1)) / getCachedColumnCount();
        }
        return cachedColumnWidth;
    }

    /**
     * 获取行间距
     */
    public int getVerticalSpacing() {
        return 0;
    }

    private int getCachedVerticalSpacing() {
        if (cachedVerticalSpacing == -1) {
            cachedVerticalSpacing = getVerticalSpacing();
        }
        return cachedVerticalSpacing;
    }

    /**
     * 获取列间距
     */
    public int getHorizontalSpacing() {
        return 0;
    }

    private int getCachedHorizontalSpacing() {
        if (cachedHorizontalSpacing == -1) {
            cachedHorizontalSpacing = getHorizontalSpacing();
        }
        return cachedHorizontalSpacing;
    }

    /**
     * 获取左间距
     */
    public int getLeftPadding() {
        return 0;
    }

    /**
     * 获取右间距
     */
    public int getRightPadding() {
        return 0;
    }

    /**
     * Locked to BaseAdapter's single view type, because every row is the same kind of
     * LinearLayout.
     */
    @Override
    public final int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public final int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // No recycled row, so a new horizontal container is built and filled.
        if (convertView == null) {
            LinearLayout rowView = new LinearLayout(context);
            rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            convertView = rowView;
            fillRow(rowView, position, parent);
        } else {
            int itemCount = getRowItemCount(position);
            LinearLayout rowView = (LinearLayout) convertView;
            // A recycled row with a different cell count, such as a short last row, is emptied and
            // refilled. Otherwise each existing cell is handed to getCellView as its convertView.
            if (rowView.getChildCount() != itemCount) {
                rowView.removeAllViews();
                fillRow(rowView, position, parent);
            } else {
                for (int i = 0; i < itemCount; i++) {
                    View cellView = rowView.getChildAt(i);
                    // Cell index is row times columns plus slot; e.g. row 2, 3 columns, slot 1
                    // gives cell 7.
                    cellView = getCellView(position * getCachedColumnCount() + i, cellView, parent);
                    applyCellLayout(cellView, i);
                    // The slot is replaced so that a new view returned by getCellView takes the
                    // old view's place.
                    rowView.removeViewAt(i);
                    rowView.addView(cellView, i);
                }
            }
        }
        return convertView;
    }

    private void fillRow(LinearLayout row, int rowIndex, ViewGroup parent) {
        int itemCount = getRowItemCount(rowIndex);
        for (int i = 0; i < itemCount; i++) {
            // A null convertView tells getCellView to create a fresh cell.
            View cellView = null;
            cellView = getCellView(rowIndex * getCachedColumnCount() + i, cellView, parent);
            applyCellLayout(cellView, i);
            row.addView(cellView);
        }
    }

    private void applyCellLayout(View cellView, int index) {
        // Existing params are cast directly, so a cell view must carry LinearLayout.LayoutParams
        // or none at all.
        LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) cellView.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(getColumnWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = getColumnWidth();
        }
        // Horizontal spacing goes only before the second and later cells, so it never lands at the
        // row's left edge.
        if (index > 0) {
            params.leftMargin = getCachedHorizontalSpacing();
        }
        params.bottomMargin = getCachedVerticalSpacing();
        cellView.setLayoutParams(params);
    }

    /**
     * 判断指定行内item个数
     */
    private int getRowItemCount(int rowIndex) {
        int count = 0;
        // Only the last row can be short, and its size is cached; e.g. 10 items, 3 columns, last
        // row 3: 12 > 10, so it holds 10 - 9 = 1 cell.
        if (rowIndex == getCount() - 1) {
            if (cachedLastRowSize == -1) {
                if ((rowIndex + 1) * getCachedColumnCount() > getCachedItemCount()) {
                    cachedLastRowSize = getCachedItemCount() - getCachedColumnCount() * rowIndex;
                } else {
                    cachedLastRowSize = getCachedColumnCount();
                }
            }
            count = cachedLastRowSize;
        } else {
            count = getCachedColumnCount();
        }
        return count;
    }

    /**
     * getColumnCount is called only once between data-change notifications.
     */
    private int getCachedColumnCount() {
        if (cachedColumnCount == -1) {
            cachedColumnCount = getColumnCount();
        }
        return cachedColumnCount;
    }

    /**
     * getItemCount is called only once between data-change notifications.
     */
    private int getCachedItemCount() {
        if (cachedItemCount == -1) {
            cachedItemCount = getItemCount();
        }
        return cachedItemCount;
    }

}
