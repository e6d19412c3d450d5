/*
 * Pages through a fixed list of image views, one per page. instantiateItem adds the listed view to
 * the pager, and destroyItem removes it again. The same view object therefore returns when its
 * page comes back.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

/**
 * 相册详情头部的图片翻页：每页一个 FMNetImageView。
 */
public class PhotosDetailAdapter extends PagerAdapter {

    private Context context;
    private List<FMNetImageView> list;

    public PhotosDetailAdapter(Context context, List<FMNetImageView> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly as the page count.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FMNetImageView view = list.get(position);
        // The view is added as it is, so it must not already have a parent when its page is
        // created; destroyItem removes it to keep that true.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
