/*
 * Runs PhotoPickerActivity against a fake MediaStore provider that answers each query with two
 * image rows, then checks what the picker returns on done. With the camera shown and a count of 1,
 * the test expects grid position 1 to be a.jpg and position 2 to be b.jpg. It checks b first and
 * then a, and expects only b in SELECTED_PHOTOS.
 */
package com.prilafen.fmb.mvc.widget.PhotoPicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.widget.PhotoPicker.utils.PhotoPickerIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The picker answers the checked paths as SELECTED_PHOTOS, never more than the allowed count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoPickerActivityTest {

    /** The device's picture store, holding two pictures. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection as its columns, and each row carries
            // exactly two values. It therefore fits only a two-column projection of id then path;
            // MatrixCursor.addRow throws for any other width. Selection and sort order are
            // ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, "/sdcard/DCIM/a.jpg"});
            cursor.addRow(new Object[]{2, "/sdcard/DCIM/b.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void doneAnswersTheCheckedPhotosUpToTheCount() {
        ProviderInfo info = new ProviderInfo();
        // Registering under MediaStore.AUTHORITY sends the picker's media queries to Pictures
        // instead of a device store.
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(Pictures.class).create(info);
        PhotoPickerIntent intent = new PhotoPickerIntent(RuntimeEnvironment.getApplication());
        intent.setPhotoCount(1);
        intent.setShowCamera(true);
        // setup() takes the activity through create, start and resume before the grid is read.
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();

        GridView grid = picker.findViewById(R.id.gv_photos);
        // getView builds a new row for the position instead of using a laid-out child. The check
        // must therefore be recorded by clicking the view getView returns.
        grid.getAdapter().getView(2, null, grid).performClick();
        grid.getAdapter().getView(1, null, grid).performClick();
        // nav_right_text is the done action. It must finish with RESULT_OK and the checked paths.
        picker.findViewById(R.id.nav_right_text).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Collections.singletonList("/sdcard/DCIM/b.jpg"),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS"));
    }
}
