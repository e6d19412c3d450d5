/*
 * Supplies the target number of cells per row for the grid adapters.
 */
package com.bralefen.views.listview.grid;

public interface ColumnCountSource {
    
    /**
     * 获取每行目标列数
     */
    public int getColumnCount();

}
