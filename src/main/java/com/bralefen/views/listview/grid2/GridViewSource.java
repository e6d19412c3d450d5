/*
 * Supplies GridAdapter with the header and item counts and their views, on top of the column count
 * that ColumnCountSource provides.
 */
package com.bralefen.views.listview.grid2;

import android.view.View;
import android.view.ViewGroup;

import com.bralefen.views.listview.grid.ColumnCountSource;

public interface GridViewSource extends ColumnCountSource{
	
	public int getHeaderCount();
	public int getItemCount();
	
	public View getHeaderView(int position, View convertView, ViewGroup parent);
	public View getItemView(int position, View convertView, ViewGroup parent);
}
