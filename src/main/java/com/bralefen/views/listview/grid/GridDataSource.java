/*
 * Contract for a flat grid: the total number of cells, and a view for each cell by a zero-based
 * overall index.
 */
package com.bralefen.views.listview.grid;

import android.view.View;
import android.view.ViewGroup;

public interface GridDataSource extends ColumnCountSource {

    /**
     * 获取对应索引的cell
     * 
     * @param position 总Cell的索引，起点为0
     */
    public View getCellView(int position, View convertView, ViewGroup parent);
    
    /**
     * 获取总item数
     */
    public int getItemCount();

}
