/*
 * Shows a picture passed in by URI, lets the user lay one sticker over it, and saves the merged
 * result as a JPEG for the caller. onCreate reads the input URI, fixes the output file and starts
 * fetching sticker types, which getStickerType caches in Hawk; onStickerPickerClick reads that
 * cache to open the picker. A chosen sticker URL goes through Picasso into addWaterMark(Bitmap),
 * which puts a single TouchImageView over the picture. The menu's next item runs saveImage, which
 * asks getWaterMarkImage to draw the sticker layer over the decoded photo and returns the file URI
 * through setResult.
 */
package com.prilafen.fmb.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.PasterTypeResult;
import com.prilafen.fmb.ui.StickerPicker;
import com.prilafen.fmb.ui.TouchImageView;
import com.yalantis.ucrop.util.BitmapLoadUtils;

import java.io.File;
import java.io.OutputStream;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_water_mark)
public class WaterMarkActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Request code used by both start methods; callers match it in onActivityResult.
     */
    public static final int REQUEST_WATER = 1069;

    public static final String EXTRA_INPUT_URI = "InputUri";
    public static final String EXTRA_OUTPUT_URI = "OutputUri";
    public static final String EXTRA_ERROR = "Error";

    /**
     * Custom result code sent with the throwable under EXTRA_ERROR when saving fails, in place of
     * RESULT_OK with EXTRA_OUTPUT_URI on success.
     */
    public static final int RESULT_ERROR = 1096;

    private static final String SAMPLE_CROPPED_IMAGE_NAME = "fmbwaterImage.jpeg";
    @ViewInject(R.id.filter_container)
    LinearLayout filterContainer;
    @ViewInject(R.id.wm_image)
    ImageView mImageView;
    @ViewInject(R.id.wm_image_layout)
    RelativeLayout mRootLayout;
    /**
     * The sticker overlay now on screen, or null when there is none; addWaterMark keeps at most
     * one in mRootLayout and getWaterMarkImage merges it when present.
     */
    private TouchImageView mWaterMarkView = null;
    private Bitmap originalBitmap;
    private Uri mImageUri;
    private Uri mDestinationUri;
    private Bitmap sBitmap;
    // Picasso holds a Target only weakly: kept here so a GC before the picture arrives cannot drop it
    private Target mWaterMarkTarget;

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;

    private String[] filternames = {"无效果", "黑白", "版画", "怀旧", "冰冻", "连环画", "铸融", "柔化", "羽化", "浮雕", "油画", "反色", "光照", "LOMO", "哈哈镜"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Every save writes to this same file at the root of external storage, replacing the
        // previous output.
        mDestinationUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), SAMPLE_CROPPED_IMAGE_NAME));
        mImageUri = getIntent().getParcelableExtra(EXTRA_INPUT_URI);
        initView();
        getStickerType();
    }

    private void initView() {
        if (mImageUri != null) mImageView.setImageURI(mImageUri);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.watermark_menu_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // No return follows the save, so this item also reaches the superclass handler; a
        // successful save finishes the activity itself.
        if (id == R.id.menu_next) {
            saveImage();
        }
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the merged bitmap as JPEG at quality 90 to mDestinationUri, then finishes with
     * RESULT_OK and that URI. If getWaterMarkImage yields null the activity just stays open; any
     * exception instead finishes with RESULT_ERROR carrying the throwable, and the stream is
     * handed to BitmapLoadUtils.close in every case.
     */
    private void saveImage() {
        OutputStream outputStream = null;
        try {
            Bitmap croppedBitmap = getWaterMarkImage();
            if (croppedBitmap != null) {
                outputStream = getContentResolver().openOutputStream(mDestinationUri);
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                croppedBitmap.recycle();
                // 通知页面
                setResultUri(mDestinationUri);
                finish();
            }
        } catch (Exception e) {
            setResultException(e);
            finish();
        } finally {
            BitmapLoadUtils.close(outputStream);
        }
    }

    private void setResultUri(Uri uri) {
        setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_URI, uri));
    }

    private void setResultException(Throwable throwable) {
        setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_ERROR, throwable));
    }

    @Nullable
    public static Uri getOutput(@NonNull Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static void start(Activity activity, Uri mImageUri) {
        Intent intent = new Intent(activity, WaterMarkActivity.class);
        intent.putExtra(EXTRA_INPUT_URI, mImageUri);
        activity.startActivityForResult(intent, REQUEST_WATER);
    }

    /**
     * The fragment launches the request so the result comes back to its onActivityResult; the
     * activity argument only serves as the Intent's context.
     */
    public static void start(Activity activity, Fragment fragment, Uri mImageUri) {
        Intent intent = new Intent(activity, WaterMarkActivity.class);
        intent.putExtra(EXTRA_INPUT_URI, mImageUri);
        fragment.startActivityForResult(intent, REQUEST_WATER);
    }

    /**
     * An empty URL removes the current overlay. Otherwise Picasso loads the sticker and hands the
     * bitmap to addWaterMark(Bitmap); on failure nothing changes, so any earlier sticker stays.
     */
    private void addWaterMark(String url) {
        if (TextUtils.isEmpty(url)) {
            if (mWaterMarkView != null) {
                mRootLayout.removeView(mWaterMarkView);
                mWaterMarkView = null;
            }
        } else {
            Picasso.with(this).load(url).into(mWaterMarkTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    addWaterMark(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });
        }
    }

    /**
     * Replaces the overlay with a new TouchImageView placed in a square whose sides equal the
     * screen width. A sticker wider or taller than the screen is shrunk uniformly to 80% of the
     * fit: with a 1080-pixel screen and a 2000x1000 sticker the scales are 0.54 and 1.08, the
     * smaller times 0.8 gives 0.432, so the sticker becomes about 864x432. Smaller stickers keep
     * their size; a null bitmap only removes the overlay.
     */
    private void addWaterMark(Bitmap watermark) {

        if (watermark == null) {
            if (mWaterMarkView != null) {
                mRootLayout.removeView(mWaterMarkView);
                mWaterMarkView = null;
            }
        } else {
            // 移除旧的水印
            if (mWaterMarkView != null) {
                // The old view is taken out first, so only one sticker ever sits on the picture.
                mRootLayout.removeView(mWaterMarkView);
            }

            // 调整图片大小到正方形
            Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();// 得到屏幕的宽度(像素)
            @SuppressWarnings("deprecation")
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);

            int ww = watermark.getWidth();
            int wh = watermark.getHeight();

            if (ww > width || wh > width) {
                float scaleWidth = ((float) width) / ww;
                float scaleHeight = ((float) width) / wh;
                float scale = Math.min(scaleWidth, scaleHeight) * 0.8f;
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                watermark = Bitmap.createBitmap(watermark, 0, 0, ww, wh, matrix, false);
            }

            //创建mWaterMarkView的实例
            TouchImageView imageView = new TouchImageView(this, watermark);
            //添加到布局里面
            mRootLayout.addView(imageView, params);

            mWaterMarkView = imageView;
        }

    }

    /**
     * Decodes the photo straight from the URI's path, so the input must point at a readable file.
     * With no sticker the decoded photo is returned as is; otherwise the bitmap from the sticker
     * view's CreatNewPhoto is merged over it and both sources are recycled, leaving only the new
     * bitmap alive.
     */
    private Bitmap getWaterMarkImage() {

        Bitmap photo = BitmapFactory.decodeFile(mImageUri.getPath());

        Bitmap result = photo;
        if (mWaterMarkView != null) {
            Bitmap watermark = mWaterMarkView.CreatNewPhoto();
            result = createBitmap(photo, watermark);
            photo.recycle();
            watermark.recycle();
        }
        return result;
    }

    /**
     * Stretches the overlay to exactly the photo's size, scaling x and y separately, then draws
     * photo and overlay from the top-left corner onto a new ARGB_8888 bitmap. For a 1080x1440
     * photo and a 720x720 overlay the scales are 1.5 and 2.0, so the overlay becomes 1080x1440 and
     * covers the whole photo. Returns null only when the photo is null.
     */
    private Bitmap createBitmap(Bitmap src, Bitmap watermark) {

        if (src == null) {
            return null;
        }

        int w = src.getWidth();
        int h = src.getHeight();
        int ww = watermark.getWidth();
        int wh = watermark.getHeight();
        // scale watermark to w * h
        float scaleWidth = ((float) w) / ww;
        float scaleHeight = ((float) h) / wh;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBitmap = Bitmap.createBitmap(watermark, 0, 0, ww, wh, matrix, false);

        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(src, 0, 0, null);// 在 0，0坐标开始画入src
        cv.drawBitmap(resizeBitmap, 0, 0, null);// 在 0，0坐标开始画入水印
        cv.save(Canvas.ALL_SAVE_FLAG);// 保存
        cv.restore();// 存储
        // The stretched copy is no longer needed once drawn; src and the original overlay are left
        // for the caller to recycle.
        resizeBitmap.recycle();

        return newb;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Event(value = R.id.sticker_picker, type = View.OnClickListener.class)
    private void onStickerPickerClick(View view) {
        // Reads the sticker type list that getStickerType caches under the same Hawk key.
        PasterTypeResult pasterTypeResult = Hawk.get("hawk_paster_type_result");
        // sticker types may not have been loaded yet
        if (pasterTypeResult == null) {
            return;
        }
        List<PasterTypeResult.ResultListEntity> list = pasterTypeResult.getResult_list();
        // The picker opens only when at least one type exists; the URL it selects goes to
        // addWaterMark(String).
        if (list != null && list.size() > 0) {
            StickerPicker.createBuilder(WaterMarkActivity.this, getSupportFragmentManager())
                    .setListener(new StickerPicker.StickerPickerListener() {
                        @Override
                        public void onDismiss(StickerPicker stickePicker) {

                        }

                        @Override
                        public void onSelectedComplete(String imgurl) {
                            addWaterMark(imgurl);
                        }
                    })
                    .show();
        }
    }

    /**
     * Fetches the sticker types once per launch. The body is parsed first as BaseResult to check
     * ret_code, and only a "0" code parses it again as PasterTypeResult and stores it in Hawk;
     * errors and cancels leave any earlier cached value in place.
     */
    private void getStickerType() {
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/bill/paster_type");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/bill/paster_type", result);
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                if ("0".equals(baseResult.getRet_code())) {
                    PasterTypeResult pasterTypeResult = gson.fromJson(result, PasterTypeResult.class);
                    Hawk.put("hawk_paster_type_result", pasterTypeResult);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

}
