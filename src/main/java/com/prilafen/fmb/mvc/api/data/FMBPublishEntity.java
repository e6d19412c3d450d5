package com.prilafen.fmb.mvc.api.data;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

/**
 * One block of a post or activity text being edited: a text (type 0) or a picture (type 1), with
 * its view in the editor, the id of the view that drags it, its place and the picture's size.
 */
public class FMBPublishEntity {

    /** Taken from a published text that is being edited again. */
    public boolean is_ed;

    private int type;
    private String imageUrl;
    private String editTextVal;
    private int width;
    private int height;
    private int position;
    private View childView;
    private int handleViewId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setEditTextVal(String editTextVal) {
        this.editTextVal = editTextVal;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public View getChildView() {
        return childView;
    }

    public void setChildView(View childView) {
        this.childView = childView;
    }

    public int getHandleViewId() {
        return handleViewId;
    }

    public void setHandleViewId(int handleViewId) {
        this.handleViewId = handleViewId;
    }

    /** Points this picture block at a new picture, taking the bitmap's size when there is one. */
    public void setPicture(String imageUrl, Bitmap bitmap) {
        this.imageUrl = imageUrl;
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
    }

    /**
     * The 1-based place in blocks of the block whose drag handle is the given view, or fallback
     * when there is none; a handle looks its block up when tapped, as blocks move and get deleted.
     */
    public static int positionOfHandle(List<FMBPublishEntity> blocks, View handle, int fallback) {
        for (int i = 0; i < blocks.size(); i++) {
            View child = blocks.get(i).getChildView();
            if (child != null && child.findViewById(blocks.get(i).getHandleViewId()) == handle) {
                return i + 1;
            }
        }
        return fallback;
    }
}
