/*
 * Image pipeline for activities. showPhotoChoiceDialog opens a sheet whose listener starts either
 * the camera, with request code 1 writing to a fixed file, or the Crop gallery picker.
 * onActivityResult passes either image to a square crop stored as temp.jpg. The crop result is
 * decoded into a soft-referenced bitmap, then uploaded on an ImageUploadThread when getUploadUrl
 * is non-null, or handed straight to onUploadSuccess. ActivityUploadCallback gives the URL and
 * cached bitmap to the subclass and dismisses the loading dialog.
 */
package com.quamevo.zhaoyixia.ui.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.bigkoo.alertview.AlertView;
import com.soundcloud.android.crop.Crop;
import com.quamevo.zhaoyixia.ui.fragment.dialog.LodingProgressDialogFragment;
import com.quamevo.zhaoyixia.util.ImageUploadThread;
import com.quamevo.zhaoyixia.util.ScreenInfo;
import com.quamevo.zhaoyixia.util.UiUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public abstract class CropAndUploadActivity extends BaseActivity {
    /**
     * Camera output file; its path is fixed, so it can be rebuilt after the activity is recreated.
     */
    private Uri photoUri;
    /**
     * Soft reference, so the bitmap can be cleared under memory pressure and get() may return null
     * to onUploadSuccess.
     */
    private SoftReference<Bitmap> croppedBitmap;

    public void doTakePhotoAction() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to this file instead of returning a
        // thumbnail.
        photoUri = Uri.fromFile(new File(ScreenInfo.getInstance().getStoreDir(), "croped"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                photoUri);
        try {
            // Request code 1 is matched in onActivityResult; if no camera app exists, the
            // exception is swallowed and nothing happens.
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {

        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Rebuilt because the field is not saved in the bundle.
        photoUri = Uri.fromFile(new File(ScreenInfo.getInstance().getStoreDir(), "croped"));
    }

    public void doPickPhotoFromGallery() {
        // Starts a picker whose result returns with Crop.REQUEST_PICK.
        Crop.pickImage(this);
    }

    protected void showPhotoChoiceDialog() {
        AlertView alertView = new AlertView("上传头像", null, "取消", null,
                new String[]{"拍照", "从相册中选择"}, getActivity(), AlertView.Style.ActionSheet, new ActivityPhotoChoiceListener(this));
        alertView.setCancelable(true).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored entirely.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 1:
                    if (photoUri == null)
                        photoUri = Uri.fromFile(new File(ScreenInfo.getInstance().getStoreDir(), "croped"));
                    cropImage(photoUri);
                    break;
                case Crop.REQUEST_PICK:
                    // For a pick result, data is expected to be non-null and to carry the chosen
                    // image's URI.
                    Uri uri = data.getData();
                    cropImage(uri);
                    break;
                case Crop.REQUEST_CROP:
                    handleCropResult(resultCode, data);
                    break;
            }
        }

    }


    /**
     * Each crop overwrites temp.jpg in the store directory and is square and bounded on both sides
     * by getCropSize; with the default 256 the output is at most 256 by 256.
     */
    protected void cropImage(Uri source) {
        Crop.of(source,
                Uri.fromFile(new File(ScreenInfo.getInstance().getStoreDir(), "temp.jpg")))
                .asSquare().withMaxSize(getCropSize(), getCropSize()).start(getActivity());
    }



    /**
     * Subclasses override this to change the crop bound.
     */
    protected int getCropSize() {
        return 256;
    }

    protected void handleCropResult(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            try {
                // The cropped file is decoded fully into memory before any upload.
                croppedBitmap = new SoftReference<Bitmap>(MediaStore.Images.Media
                        .getBitmap(getContentResolver(), Crop
                                .getOutput(result)));
                Log.i("crop_tag", "crop_tag result: " + String.valueOf(result.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
                // A null upload URL skips the network, and onUploadSuccess receives an empty URL.
                if (getUploadUrl() != null) {
                    String path = Crop.getOutput(result).getPath();
                    HashMap<String, File> files = new HashMap<>();
                    // The cropped file is sent under the form field name "img".
                    files.put("img", new File(path));
                    uploadFiles(files);
                } else
                    onUploadSuccess("", croppedBitmap.get());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            UiUtils.showMessage(Crop.getError(result).getMessage());
        }
    }

    /**
     * Shows the loading dialog and uploads the subclass's getUploadFiles. The crop path uses
     * uploadFiles, which shows no dialog, and innerDismissFragment is a no-op when none is shown.
     */
    protected void uploadCroppedImage() {
        innerShowFragment(0, LodingProgressDialogFragment.class, null);
        ImageUploadThread thread = new ImageUploadThread(getUploadUrl(), new ActivityUploadCallback(), getUploadParams(), getUploadFiles());
        thread.start();
    }

    protected void uploadFiles(HashMap<String, File> files) {
        ImageUploadThread thread = new ImageUploadThread(getUploadUrl(), new ActivityUploadCallback(), getUploadParams(), files);
        thread.start();
    }

    protected abstract HashMap<String, File> getUploadFiles();

    protected abstract HashMap<String, String> getUploadParams();

    protected abstract String getUploadUrl();

    protected abstract void onUploadSuccess(String url, Bitmap bitmap);

    /**
     * onStart and onFinish do nothing; onError only dismisses the loading dialog.
     */
    class ActivityUploadCallback implements ImageUploadThread.UploadListener {

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError() {
            innerDismissFragment(LodingProgressDialogFragment.class);
        }

        @Override
        public void onSuccess(String url) {
            // croppedBitmap is null when no crop has finished in this instance, for example after
            // uploadCroppedImage, so the subclass gets a null bitmap.
            if(croppedBitmap != null)
                onUploadSuccess(url, croppedBitmap.get());
            else
                onUploadSuccess(url, null);
            innerDismissFragment(LodingProgressDialogFragment.class);
        }
    }
}
