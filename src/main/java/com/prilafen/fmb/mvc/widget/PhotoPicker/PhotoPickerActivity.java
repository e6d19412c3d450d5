/*
 * Reads the limit and the camera flag from the intent, fills the shared photos list from the media
 * store, and builds a grid adapter over that list. Grid cells call OnItemCheck before toggling a
 * selection, and the camera cell calls onClick. A camera result is saved as a JPEG, put at the
 * front of photos and selected if there is room. The adapter keeps selections as Photo objects,
 * which match by path, and done turns them into paths for the answer.
 */
package com.prilafen.fmb.mvc.widget.PhotoPicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.PhotoPicker.entity.Photo;
import com.prilafen.fmb.mvc.widget.PhotoPicker.event.OnItemCheckListener;
import com.prilafen.fmb.mvc.widget.PhotoPicker.event.OnPhotoClickListener;
import com.prilafen.fmb.mvc.widget.PhotoPicker.event.Selectable;
import com.prilafen.fmb.mvc.widget.image.cache.ImageCacheLoader;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the device's pictures (newest first), optionally led by a camera cell. Up to the
 * maximum count can be checked; Done answers their paths as the "SELECTED_PHOTOS" string list.
 * Started with an "id" extra (by an activity's album), it hands them to the album upload screen
 * of the activity shown instead.
 */
public class PhotoPickerActivity extends Activity implements OnItemCheckListener, OnPhotoClickListener {

	public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
	public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
	public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
	/**
	 * The album upload screen, named here so the picker stays free of the screens' classes.
	 */
	private static final String ALBUM_UPLOAD_ACTIVITY = "com.prilafen.fmb.mvc.ui.activity.SelectPhotosActivity";
	private static final int REQUEST_CAMERA = 1;

	private int maxCount;
	private boolean showCamera;
	private final List<Photo> photos = new ArrayList<Photo>();
	private PhotoGridAdapter adapter;
	private NavigationView navigationView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_picker);
		// When the extra is absent the limit is 9; it bounds selections in OnItemCheck and after a
		// camera shot.
		maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
		showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false);
		navigationView = (NavigationView) findViewById(R.id.navigation_view);
		navigationView.setTitle(R.string.widget_photo_title, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		navigationView.showRightButtom(R.string.widget_photo_done, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				done();
			}
		});
		// Loaded before the adapter is attached, so the grid's first layout already sees the full
		// list without a notifyDataSetChanged call.
		loadPhotos();
		adapter = new PhotoGridAdapter();
		GridView gridView = (GridView) findViewById(R.id.gv_photos);
		gridView.setAdapter(adapter);
	}

	private void loadPhotos() {
		// Cleared first so that a repeat call cannot add the same pictures twice.
		photos.clear();
		Cursor cursor = null;
		try {
			// Only _ID and DATA are fetched, so column 0 is the id and column 1 the path, newest
			// first by DATE_ADDED.
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
					null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
			// query may return null, and this condition treats null as an empty result.
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(1);
				if (path != null && path.length() > 0) {
					photos.add(new Photo(cursor.getInt(0), path));
				}
			}
		} catch (RuntimeException e) {
			// No readable picture store: the grid shows only the camera cell.
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Paths come out in the order the photos were selected, not grid order. For example, picking
	 * the third cell and then the first gives [third, first]. With nothing selected, a toast is
	 * shown and the picker stays open.
	 */
	private void done() {
		ArrayList<String> paths = new ArrayList<String>();
		for (Photo photo : adapter.getSelectedPhotos()) {
			paths.add(photo.getPath());
		}
		if (paths.isEmpty()) {
			Toast.makeText(this, R.string.widget_photo_none, Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the presence of the extra chooses the album path; its value is not read here.
		if (getIntent().hasExtra("id")) {
			// Because the target is named by a class string, a renamed or missing class fails only
			// at runtime, when startActivity is called.
			Intent intent = new Intent().setClassName(this, ALBUM_UPLOAD_ACTIVITY);
			intent.putStringArrayListExtra(KEY_SELECTED_PHOTOS, paths);
			// "id" only tells the album screen's call; the album is the activity's whose page is shown
			intent.putExtra("id", Integer.valueOf(FMWession.getConfigString(this, "iid")));
			startActivity(intent);
		} else {
			Intent data = new Intent();
			data.putStringArrayListExtra(KEY_SELECTED_PHOTOS, paths);
			setResult(RESULT_OK, data);
		}
		// Both paths finish here. On the album path no result is set, so a caller that started the
		// picker for a result gets RESULT_CANCELED.
		finish();
	}

	private void showCount() {
		// For example, with 2 selected and maxCount 9 the title reads "<title> 2/9".
		navigationView.setTitle(getString(R.string.widget_photo_title) + " " + adapter.getSelectedItemCount() + "/" + maxCount);
	}

	@Override
	public boolean OnItemCheck(int position, Photo photo, boolean isCheck, int selectedItemCount) {
		// isCheck is whether the photo is already selected, so only adding is refused at the limit
		// and unchecking is always allowed. For example, with maxCount 9 and 9 selected, tapping
		// an unselected photo shows the toast and returns false, and the adapter leaves the
		// selection as it is.
		if (!isCheck && selectedItemCount >= maxCount) {
			Toast.makeText(this, getString(R.string.widget_photo_max, maxCount), Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v, int position, boolean showCameraAction) {
		if (showCameraAction) {
			Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// resolveActivity returns null when no app handles ACTION_IMAGE_CAPTURE; starting the
			// intent in that case would throw ActivityNotFoundException.
			if (capture.resolveActivity(getPackageManager()) == null) {
				Toast.makeText(this, R.string.widget_photo_no_camera, Toast.LENGTH_SHORT).show();
				return;
			}
			// No output URI is given, so the camera app returns only a small bitmap in the "data"
			// extra, which onActivityResult reads.
			startActivityForResult(capture, REQUEST_CAMERA);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores other requests, a cancelled capture and a result without extras.
		if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
			return;
		}
		Object picture = data.getExtras().get("data");
		if (!(picture instanceof Bitmap)) {
			return;
		}
		// App-specific external storage is preferred. getExternalFilesDir returns null when that
		// storage is unavailable, and internal storage is used instead.
		File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
		// Each shot is named by its millisecond timestamp, so two shots get different files unless
		// they fall in the same millisecond.
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			// A failed write drops the shot: photos, the selection and the grid stay unchanged,
			// and the stream is still closed below.
			return;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException ignored) {
			}
		}
		// The camera file has no media-store id, so 0 is used; Photo equality compares paths only,
		// so the id does not matter for selection.
		Photo photo = new Photo(0, file.getAbsolutePath());
		// Inserted at index 0, so it appears first among the photos, right after the camera cell
		// that produced it.
		photos.add(0, photo);
		// Selected automatically only while below the limit. For example, with 9 of 9 chosen the
		// new photo is added unchecked.
		if (adapter.getSelectedItemCount() < maxCount) {
			adapter.toggleSelection(photo);
		}
		adapter.notifyDataSetChanged();
		showCount();
	}

	/**
	 * The grid's cells: the camera cell first (when shown), then the photos.
	 */
	private class PhotoGridAdapter extends BaseAdapter implements Selectable {

		private final List<Photo> selected = new ArrayList<Photo>();

		/**
		 * With the camera cell shown, every photo moves down one position; for example, grid
		 * position 3 maps to photos.get(2).
		 */
		private int offset() {
			return showCamera ? 1 : 0;
		}

		@Override
		public int getCount() {
			return photos.size() + offset();
		}

		@Override
		public Photo getItem(int position) {
			// The null item stands for the camera cell, and getView uses it to tell the two kinds
			// of cell apart.
			return position < offset() ? null : photos.get(position - offset());
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled views are reused, so each branch below resets visibility and the click
			// listener. The camera branch hides a check mark that a recycled photo cell may still
			// show.
			View view = convertView != null ? convertView : View.inflate(PhotoPickerActivity.this, R.layout.item_photo_picker, null);
			ImageView ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
			ImageView ivSelected = (ImageView) view.findViewById(R.id.v_selected);
			final Photo photo = getItem(position);
			if (photo == null) {
				ivPhoto.setImageResource(R.drawable.widget_icon_camera);
				ivSelected.setVisibility(View.GONE);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PhotoPickerActivity.this.onClick(v, position, true);
					}
				});
				return view;
			}
			ImageCacheLoader.getInstance().displayImage(ivPhoto, "file://" + photo.getPath(), R.drawable.bg_picture_default);
			ivSelected.setVisibility(View.VISIBLE);
			ivSelected.setSelected(isSelected(photo));
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The current state and count are read at click time so OnItemCheck can refuse
					// an add at the limit. After a toggle the whole grid and the title count are
					// redrawn so they match the selection.
					if (OnItemCheck(position, photo, isSelected(photo), getSelectedItemCount())) {
						toggleSelection(photo);
						notifyDataSetChanged();
						showCount();
					}
				}
			});
			return view;
		}

		@Override
		public void toggleSelection(Photo photo) {
			// remove returns false when the photo was not selected, so one call either adds or
			// removes. Path equality lets a freshly made Photo match an earlier selected one.
			if (!selected.remove(photo)) {
				selected.add(photo);
			}
		}

		@Override
		public void clearSelection() {
			selected.clear();
		}

		@Override
		public int getSelectedItemCount() {
			return selected.size();
		}

		@Override
		public boolean isSelected(Photo photo) {
			return selected.contains(photo);
		}

		@Override
		public List<Photo> getSelectedPhotos() {
			// Returns the live list rather than a copy; done only reads it.
			return selected;
		}
	}
}
