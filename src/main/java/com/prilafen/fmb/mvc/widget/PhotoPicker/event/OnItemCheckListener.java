package com.prilafen.fmb.mvc.widget.PhotoPicker.event;

import com.prilafen.fmb.mvc.widget.PhotoPicker.entity.Photo;

/**
 * item的Check监听接口
 */
public interface OnItemCheckListener {

  /**
   * item的check改变时会自动调用这个接口的方法
   * @param position         位置信息
   * @param photo            被点击的这个Item拥有的Photo对象
   * @param isCheck          Item当前的check状态
   * @param selectedItemCount 总共被选中的照片数目
   * @return 如果返回true,就直接执行选择或反选功能， 反之，就不执行选择与反选功能
   */
  boolean OnItemCheck(int position, Photo photo, boolean isCheck, int selectedItemCount);

}
