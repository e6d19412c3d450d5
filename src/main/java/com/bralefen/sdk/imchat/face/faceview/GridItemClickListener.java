/*
 * Handles a tap on a static emoji grid item and reports it to FaceView's sendListener as a delete,
 * a selection, or both.
 */
package com.bralefen.sdk.imchat.face.faceview;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.imchat.face.model.EmojiItem;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final FaceView faceView;
    final GridView gridView;

    GridItemClickListener(FaceView faceView, GridView gridView) {
        this.faceView = faceView;
        this.gridView = gridView;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        EmojiItem item = (EmojiItem)gridView.getAdapter().getItem(position);
        // A delete is recognised only by its icon resource; a delete item that also has non-empty
        // text fires both callbacks.
        if (item.iconRes == R.drawable.hj_ui_delete_button && faceView.sendListener != null) {
            faceView.sendListener.onEmojiDelete(item);
        }

        // Items whose text is null or empty send no selection.
        if (!TextUtils.isEmpty(item.text) && faceView.sendListener != null)
            faceView.sendListener.onEmojiSelected(item);

    }
}
