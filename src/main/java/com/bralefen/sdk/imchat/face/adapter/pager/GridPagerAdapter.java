/*
 * Pages a fixed list of emoji grids. Each grid view is its own page key, added to the container
 * when instantiated and removed when destroyed.
 */
package com.bralefen.sdk.imchat.face.adapter.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * The face panel's pages: one emoji grid each.
 */
public class GridPagerAdapter extends PagerAdapter {
    private final List<GridView> grids;

    public GridPagerAdapter(List<GridView> grids) {
        this.grids = grids;
    }

    @Override
    public int getCount() {
        return grids.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView grid = grids.get(position);
        // A view can have only one parent, so destroyItem must remove the grid before the pager
        // asks for the same position again.
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
