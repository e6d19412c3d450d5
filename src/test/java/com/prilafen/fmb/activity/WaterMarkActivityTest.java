/*
 * Follows publishing a photo from the home tab's publish button. The picker is expected to start,
 * and the chosen path is fed back to the home fragment, which starts the crop screen; the crop's
 * output then opens the sticker screen. There a sticker is put on the photo, and the next menu
 * item finishes the screen with a result. That result, handed back to the fragment, starts the tag
 * step with a SaveBillParam whose photo path is the written output file. Native graphics mode lets
 * the bitmap be encoded and drawn for real.
 */
package com.prilafen.fmb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;

import com.prilafen.fmb.MainActivity;
import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.bean.SaveBillParam;
import com.prilafen.fmb.fragment.ShowIncomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;

/** Publishing a photo: picked, cropped, a sticker put on it, then on to the tags step with the finished photo. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class WaterMarkActivityTest {

    @Test
    public void theStickeredPhotoGoesOnToTheTagsStep() throws Exception {
        MainActivity main = Old.start(MainActivity.class);
        // The same 40 by 40 JPEG, written to a temp file, is passed back both as the picked photo
        // and as the crop output.
        File photo = File.createTempFile("crop", ".jpg");
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
        // The home fragment is the first fragment of the main screen, so its onActivityResult can
        // be called directly with each screen's result.
        ShowIncomeFragment home = (ShowIncomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        Old.login(1);
        Old.tap(main, R.id.to_income_edit);
        assertEquals(com.prilafen.fmb.mvc.widget.PhotoPicker.PhotoPickerActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        picked.add(photo.getPath());
        home.onActivityResult(ShowIncomeFragment.REQUEST_CODE, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        assertEquals(com.yalantis.ucrop.UCropActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.onActivityResult(com.yalantis.ucrop.UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo)));
        WaterMarkActivity a = Old.follow(main, WaterMarkActivity.class);
        // The sticker types are awaited in Hawk before the picker is opened.
        TestSupport.waitUntil(() -> com.orhanobut.hawk.Hawk.get("hawk_paster_type_result") != null);
        Old.tap(a, R.id.sticker_picker);
        Old.see(a, "表情");
        Old.see(a, "文字");
        GridView stickers = (GridView) a.findViewById(R.id.grid_view);
        TestSupport.waitUntil(() -> {
            Old.later(20);
            return stickers.getChildCount() == 2;
        });
        // a sticker cell picked: its picture goes onto the photo
        Old.tapRow(a, R.id.grid_view, 0);
        android.view.ViewGroup photoLayout = (android.view.ViewGroup) a.findViewById(R.id.wm_image_layout);
        TestSupport.waitUntil(() -> {
            Old.later(20);
            // A picked sticker is added on top of the photo as a TouchImageView, the last child of
            // the photo layout.
            return photoLayout.getChildAt(photoLayout.getChildCount() - 1) instanceof com.prilafen.fmb.ui.TouchImageView;
        });
        Old.later(500);

        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_next));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        Intent result = Shadows.shadowOf(a).getResultIntent();
        // The sticker screen's result goes back to the fragment under request code 1069.
        home.onActivityResult(1069, Activity.RESULT_OK, result);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SelectBillTagActivity.class.getName(), next.getComponent().getClassName());
        SaveBillParam param = (SaveBillParam) next.getSerializableExtra("param");
        // The param's photo must be the output recorded in the result, and the file at that path
        // must not be empty.
        assertEquals(WaterMarkActivity.getOutput(result).getPath(), param.getPhotoUrl());
        assertTrue(new File(param.getPhotoUrl()).length() > 0);
    }
}
