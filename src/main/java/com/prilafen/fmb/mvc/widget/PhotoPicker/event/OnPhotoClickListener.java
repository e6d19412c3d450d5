package com.prilafen.fmb.mvc.widget.PhotoPicker.event;

import android.view.View;

/**
 * item的Click监听接口
 */
public interface OnPhotoClickListener {

  /**
   * 自动调用Item的点击监听事件
   *
   * @param v             点击的View
   * @param position      位置信息
   * @param showCameraAction 是否允许启动镜头
   */
  void onClick(View v, int position, boolean showCameraAction);

}
