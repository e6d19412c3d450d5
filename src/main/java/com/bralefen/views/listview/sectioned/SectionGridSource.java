/*
 * Contract for a sectioned grid: an item count per section, and a cell view for each item by its
 * section and zero-based position within that section.
 */
package com.bralefen.views.listview.sectioned;

import android.view.View;
import android.view.ViewGroup;
import com.bralefen.views.listview.grid.ColumnCountSource;

public interface SectionGridSource extends ColumnCountSource {

    /**
     * 获取指定section中指定位置的cell
     * 
     * @param position section内item的索引,起点为0
     */
    public View getSectionCellView(int section, int position, View convertView, ViewGroup parent);

    /**
     * 获取指定section内的item数
     */
    public int getSectionItemCount(int section);
}
