/*
 * Lays out each section of a sectioned list as a grid, with one LinearLayout per row. It builds on
 * SectionedBaseAdapter, and subclasses supply per-section item counts and cell views.
 * getSectionRowCount reports rows per section. Column count, width and spacing are cached in
 * fields; item and row counts are cached per section in SparseArrays, and each row's cell count is
 * cached under a "section-row" string key. All caches are cleared by clearCaches when the data set
 * changes. Unlike GridAdapter, a cell with a foreign LayoutParams type gets new params, and the
 * bottom margin is only set when vertical spacing is positive.
 */
package com.bralefen.views.listview.sectioned;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.bralefen.views.listview.pinned.SectionedBaseAdapter;

import java.util.HashMap;
import java.util.Map;

public abstract class SectionGridAdapter extends SectionedBaseAdapter implements SectionGridSource {
    
    private Context context = null;
    /**
     * A value of -1 marks the scalar caches as not computed.
     */
    private int cachedColumnCount = -1;
    private int cachedColumnWidth = -1;
    private int cachedHorizontalSpacing = -1;
    private int cachedVerticalSpacing = -1;
    
    private SparseArray<Integer> sectionItemCounts = null;
    private SparseArray<Integer> sectionRowCounts = null;
    /**
     * Keyed by section and row joined with a dash; e.g. row 0 of section 2 is "2-0".
     */
    private Map<String, Integer> cellColumnCounts = null;
    
    public SectionGridAdapter(Context context) {
        this.context = context;
        this.cellColumnCounts = new HashMap<String, Integer>();
        this.sectionItemCounts = new SparseArray<Integer>();
        this.sectionRowCounts = new SparseArray<Integer>();
    }
    
    @Override
    public void notifyDataSetChanged() {
        // The caches are cleared before observers re-query the adapter, so stale section counts
        // are never served.
        clearCaches();
        super.notifyDataSetChanged();
    }
    
    @Override
    public void notifyDataSetInvalidated() {
        clearCaches();
        super.notifyDataSetInvalidated();
    }
    
    private void clearCaches() {
        this.cachedColumnCount = -1;
        this.cachedColumnWidth = -1;
        this.cellColumnCounts.clear();
        this.sectionItemCounts.clear();
        this.sectionRowCounts.clear();
        this.cachedHorizontalSpacing = -1;
        this.cachedVerticalSpacing = -1;
    }
    
    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        // Column widths come from the full display width, not the list's own width.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    
    /**
     * 获取列宽度
     */
    public final int getColumnWidth() {
        if (cachedColumnWidth == -1) {
            // For example, 720 px, 16 px padding on each side, 8 px spacing and 2 columns gives
            // (720 - 32 - 8) / 2 = 340.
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

    @Override
    public final Object getSectionItem(int section, int position) {
        // Rows are built from cells, so there is no per-position data object.
        return null;
    }

    @Override
    public final int getSectionRowCount(int section) {
        // Rows per section are the items divided by the columns, rounded up, and the result is
        // stored; e.g. 7 items in 3 columns gives 2 + 1 = 3 rows.
        int rowCount = 0;
        Integer count = sectionRowCounts.get(section);
        if (count != null) {
            rowCount =  count;
        } else {
            int itemCount = getCachedSectionItemCount(section);
            int quotient = itemCount / getCachedColumnCount();
            rowCount = quotient + ((itemCount % getCachedColumnCount() > 0) ? 1 : 0);
            sectionRowCounts.put(section, rowCount);
        }
        return rowCount;
    }
    
    /**
     * 判断指定section中指定行内item个数
     */
    private int getRowItemCount(int section, int row) {
        int count = 0;
        // Each row is checked, not just the last, and the result is memoized; e.g. 7 items, 3
        // columns, row 2: 9 > 7, so it holds 7 - 6 = 1 cell.
        Integer columnCount = cellColumnCounts.get(section + "-" + row);
        if (columnCount != null) {
            count = columnCount;
        } else {
            if ((row + 1) * getCachedColumnCount() > getCachedSectionItemCount(section)) {
                count = getCachedSectionItemCount(section) - getCachedColumnCount() * row;
            } else {
                count = getCachedColumnCount();
            }
            cellColumnCounts.put(section + "-" + row, count);
        }
        return count;
    }
    
    private int getCachedColumnCount() {
        // getColumnCount is queried once until the next data-change notification.
        if (cachedColumnCount == -1) {
            cachedColumnCount = getColumnCount();
        }
        return cachedColumnCount;
    }
    
    /**
     * getSectionItemCount is called once per section until the caches are cleared.
     */
    private int getCachedSectionItemCount(int section) {
        int count = 0;
        Integer itemCount = sectionItemCounts.get(section);
        if (itemCount != null) {
            count = itemCount;
        } else {
            count = getSectionItemCount(section);
            sectionItemCounts.put(section, count);
        }
        return count;
    }

    @Override
    public View getSectionRowView(int section, int row, View convertView, ViewGroup parent) {
        // No recycled row, so a new container is created and filled with cells.
        if (convertView == null) {
            LinearLayout rowView = new LinearLayout(context);
            rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            convertView = rowView;
            fillRow(rowView, section, row, parent);
        } else {
            int itemCount = getRowItemCount(section, row);
            LinearLayout rowView = (LinearLayout) convertView;
            // A recycled row whose cell count differs is emptied and refilled. Otherwise its cells
            // are passed back to getSectionCellView for reuse.
            if (rowView.getChildCount() != itemCount) {
                rowView.removeAllViews();
                fillRow(rowView, section, row, parent);
            } else {
                for (int i = 0; i < itemCount; i++) {
                    View cellView = rowView.getChildAt(i);
                    // The position is counted within the section; e.g. row 1 with 3 columns, slot
                    // 2, gives position 5.
                    cellView = getSectionCellView(section, row * getCachedColumnCount() + i, cellView, parent);
                    applyCellLayout(cellView, i);
                    // The slot is replaced in case getSectionCellView returned a different view
                    // than the one it was given.
                    rowView.removeViewAt(i);
                    rowView.addView(cellView, i);
                }
            }
        }
        return convertView;
    }
    
    private void fillRow(LinearLayout row, int section, int rowIndex, ViewGroup parent) {
        int itemCount = getRowItemCount(section, rowIndex);
        for (int i = 0; i < itemCount; i++) {
            // A null convertView asks the subclass for a brand-new cell.
            View cellView = null;
            cellView = getSectionCellView(section, rowIndex * getCachedColumnCount() + i, cellView, parent);
            applyCellLayout(cellView, i);
            row.addView(cellView);
        }
    }
    
    private void applyCellLayout(View cellView, int index) {
        ViewGroup.LayoutParams cellParams = cellView.getLayoutParams();
        // Params of any other type are discarded and replaced with new LinearLayout params.
        LinearLayout.LayoutParams params = (cellParams instanceof LinearLayout.LayoutParams)
                ? (LinearLayout.LayoutParams) cellParams : null;
        if (params == null) {
            params = new LinearLayout.LayoutParams(getColumnWidth(),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = getColumnWidth();
        }
        // Spacing goes only between cells, never before the first one.
        if (index >= 1) {
            params.leftMargin = getCachedHorizontalSpacing();
        }
        // With zero spacing, the cell's existing bottom margin is left untouched.
        if (getCachedVerticalSpacing() > 0) {
            params.bottomMargin = getCachedVerticalSpacing();
        }
        cellView.setLayoutParams(params);
    }
    
}
