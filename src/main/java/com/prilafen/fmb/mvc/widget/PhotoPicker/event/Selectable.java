/*
 * Contract for tracking selected Photo objects: toggle one, clear all, count, test membership,
 * list selected.
 */
package com.prilafen.fmb.mvc.widget.PhotoPicker.event;

import com.prilafen.fmb.mvc.widget.PhotoPicker.entity.Photo;

import java.util.List;

public interface Selectable {
  void toggleSelection(Photo photo);
  void clearSelection();
  int getSelectedItemCount();
  boolean isSelected(Photo photo);
  List<Photo> getSelectedPhotos();
}
