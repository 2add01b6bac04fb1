/*
 * Lets the user pick one of several photos passed in, preview it and apply a filter to it, then
 * returns the edited list. The intent supplies the list of ImageFile entries and the path of the
 * photo to show first. One thumbnail is added per entry, and tapping one selects it through
 * setPosition and shows its filtered version when there is one. FilterTask decodes the selected
 * file in the background and runs the chosen FilterEffect. It then writes the result as a new JPEG
 * and records it in the matching entry's toUri and toFile. Both back and confirm return that list
 * with RESULT_OK.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.FilterAdapter;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.ui.fragment.dialog.LodingProgressDialogFragment;
import com.quamevo.zhaoyixia.util.DensityUtils;
import com.quamevo.zhaoyixia.util.FrescoHierarchyUtils;
import com.quamevo.zhaoyixia.util.StringUtils;
import com.quamevo.zhaoyixia.widget.HorizontalListView;
import com.quamevo.zhaoyixia.widget.ImageFile;
import com.quamevo.zhaoyixia.widget.ImageFileHelper;
import com.quamevo.zhaoyixia.widget.filter.FilterImage;
import com.quamevo.zhaoyixia.widget.filter.FilterEffect;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 照片滤镜处理界面
 */
public class PhotoFilterActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = PhotoFilterActivity.class.getSimpleName();
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.llinear_choose_photo)
    LinearLayout llinear_choose_photo;
    @Bind(R.id.hlv_choose_filter)
    HorizontalListView hlv_choose_filter;
    @Bind(R.id.iv_show_photo)
    ImageView iv_show_photo;
    /**
     * Shared state: read from the intent, updated by FilterTask, and sent back whole in
     * finishWithResult; entries are matched by their original uri.
     */
    List<ImageFile> imageFiles;
    private FilterAdapter filterAdapter;
    private String photoPath;
    /**
     * Index into imageFiles of the photo being shown; stays 0 until setPosition finds a match.
     */
    int currentPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        // A List of ImageFile entries is expected under this key; the same key carries the list
        // back in finishWithResult.
        imageFiles = (List<ImageFile>) intent.getSerializableExtra("NEED_FILTER_LIST");
        photoPath = intent.getStringExtra("NEED_FILTER_PHOTO");
        Log.d(TAG, photoPath + "");
        filterAdapter = new FilterAdapter(this);
        hlv_choose_filter.setAdapter(filterAdapter);
        iv_back.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // One thumbnail per entry, in list order, always built from the original uri even if the
        // entry already has a filtered toUri.
        for (int i = 0; i < imageFiles.size(); i++) {
            addFilterThumbnail(imageFiles.get(i).uri);
        }
        iv_show_photo.setImageURI(Uri.parse(photoPath));
        // PhotoFilterItemClickListener receives this activity; taps on filters in the list are
        // handled there.
        filterAdapter.setFilterOnClickListerner(new PhotoFilterItemClickListener(this));
    }

    @Override
    protected void onResume() {
        // Runs on every resume, moving currentPosition back to the entry of the first photo; if
        // nothing matches, it is left as it was.
        setPosition(photoPath);
        super.onResume();

    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // The list goes back with any toUri and toFile set by filtering, under the same key it
        // arrived with.
        intent.putExtra("NEED_FILTER_LIST", (Serializable) imageFiles);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_choose:
                // Each thumbnail's tag is the uri it was built from, so setPosition finds the
                // entry by its original uri.
                setPosition((String) v.getTag());
                // Prefers the filtered image when toUri is set, so reselecting a filtered photo
                // shows the result, not the original.
                if (!StringUtils.isEmpty(imageFiles.get(currentPosition).toUri)) {
                    iv_show_photo.setImageURI(Uri.parse(imageFiles.get(currentPosition).toUri));
                } else {
                    iv_show_photo.setImageURI(Uri.parse(imageFiles.get(currentPosition).uri));
                }
                break;
            case R.id.iv_back:
                finishWithResult();
                break;
            case R.id.tv_confirm:
                finishWithResult();
                break;
            default:
                break;
        }

    }

    /**
     * Looks for the entry whose uri equals the given one, then, failing that, one whose toUri
     * does; the first match wins. For example, with entries [a, b] where b's toUri is x, passing
     * "x" sets currentPosition to 1. No match leaves currentPosition unchanged and only logs.
     */
    public void setPosition(String uri) {
        for (int i = 0; i < imageFiles.size(); i++) {
            if (uri.equals(imageFiles.get(i).uri)) {
                currentPosition = i;
                Log.d(TAG, currentPosition + "");
                return;
            }
        }
        for (int i = 0; i < imageFiles.size(); i++) {
            if (uri.equals(imageFiles.get(i).toUri)) {
                currentPosition = i;
                Log.d(TAG, currentPosition + "");
                return;
            }
        }
        Log.d(TAG, "setPosition null");
    }


    private void addFilterThumbnail(String imagePath) {
        SimpleDraweeView photo = new SimpleDraweeView(this);
        photo.setImageURI(Uri.parse(imagePath));
        photo.setHierarchy(FrescoHierarchyUtils.setRoundRadius(this, 7));
        photo.setOnClickListener(this);
        // All thumbnails share this id so onClick handles them in one case; the tag set next tells
        // them apart.
        photo.setId(R.id.photo_choose);
        photo.setTag(imagePath);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(this, 40), DensityUtils.dp2px(this, 40));
        layoutParams.setMargins(0, 0, DensityUtils.dp2px(this, 5), 0);
        llinear_choose_photo.addView(photo, layoutParams);
    }

    /**
     * 滤镜滤波工作
     */
    public class FilterTask extends AsyncTask<Void, Void, Bitmap> {

        /**
         * FilterTask is an inner class, so it reads imageFiles and iv_show_photo of the enclosing
         * activity directly.
         */
        private Activity activity = null;
        private FilterEffect filterType;
        private ImageFile imageFile;

        public FilterTask(Activity activity, FilterEffect filterType, ImageFile imageFile) {
            this.filterType = filterType;
            this.activity = activity;
            this.imageFile = imageFile;
        }

        @Override
        protected void onPreExecute() {
            // Shows the loading dialog before work starts; both branches of applyFilteredBitmap
            // dismiss it.
            innerShowFragment(-1, LodingProgressDialogFragment.class, null);
            super.onPreExecute();
        }

        @Override
        public Bitmap doInBackground(Void... arg0) {
            FilterImage image = null;
            try {
                String srcPath = "";
                // The source path is read from the task's own imageFile once its uri is found in
                // imageFiles; if no entry matches, srcPath stays empty.
                for (int i = 0; i < imageFiles.size(); i++) {
                    if (imageFiles.get(i).uri.equals(imageFile.uri)) {
                        srcPath = imageFile.file.getPath();
                        break;
                    }
                }
                Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
                // FilterImage实体类的处理
                image = new FilterImage(bitmap);
                // With no filter, the decoded bitmap is returned unprocessed.
                if (filterType != null) {
                    image = filterType.process(image);
                    image.copyPixelsFromBuffer();
                }
                return image.getImage();
            } catch (Exception e) {
                if (image != null && image.outputBitmap.isRecycled()) {
                    image.outputBitmap.recycle();
                    image.outputBitmap = null;
                    System.gc();
                }
                return null;
            } finally {
                if (image != null && image.inputBitmap.isRecycled()) {
                    image.inputBitmap.recycle();
                    image.inputBitmap = null;
                    System.gc();
                }
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread, so the view update and the file write in applyFilteredBitmap
            // happen there.
            applyFilteredBitmap(result);
        }

        protected void applyFilteredBitmap(Bitmap processed) {
            // A null result, from a failed decode or filter, only closes the dialog; the preview
            // and the list stay unchanged.
            if (processed != null) {
                super.onPostExecute(processed);
                innerDismissFragment(LodingProgressDialogFragment.class);

                iv_show_photo.setImageBitmap(processed);
                // The output name is the source path plus the current time in ms and a suffix,
                // e.g. "/p/a.jpg" becomes "/p/a.jpg1234_filter.jpg", so repeated filtering writes
                // new files rather than overwriting. 100 is passed as the quality.
                File imageFile_processed = ImageFileHelper.compressBitmap(imageFile.file.getPath() + System.currentTimeMillis() + "_filter.jpg", processed, 100);
                String toUri = "file://" + imageFile_processed.getPath();
                Log.e(TAG, toUri);
                // Only the first entry with the same original uri is updated; any earlier filtered
                // file recorded for it is replaced, so later selections and the returned list see
                // the newest one.
                for (int i = 0; i < imageFiles.size(); i++) {
                    if (imageFile.uri.equals(imageFiles.get(i).uri)) {
                        imageFiles.get(i).toUri = toUri;
                        imageFiles.get(i).toFile = imageFile_processed;
                        break;
                    }
                }
            } else {
                innerDismissFragment(LodingProgressDialogFragment.class);
            }
        }
    }
}
