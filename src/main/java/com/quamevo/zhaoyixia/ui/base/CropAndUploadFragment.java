/*
 * Image pipeline for fragments. showPhotoChoiceDialog opens a sheet whose listener starts the
 * camera (request code 1) or the Crop picker, with results routed to this fragment's
 * onActivityResult. Either image is cropped at a 4:2 aspect into temp.jpg, decoded into a
 * soft-referenced bitmap, and uploaded on an ImageUploadThread when getUploadUrl is non-null, or
 * handed directly to onUploadSuccess. FragmentUploadCallback passes the URL and cached bitmap to
 * the subclass; no loading dialog is involved.
 */
package com.quamevo.zhaoyixia.ui.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.bigkoo.alertview.AlertView;
import com.soundcloud.android.crop.Crop;
import com.quamevo.zhaoyixia.util.ImageUploadThread;
import com.quamevo.zhaoyixia.util.ScreenInfo;
import com.quamevo.zhaoyixia.util.UiUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public abstract class CropAndUploadFragment extends BaseFragment {
    private Uri photoUri;
    /**
     * Soft reference, so get() may return null once memory pressure clears the bitmap.
     */
    private SoftReference<Bitmap> croppedBitmap;
    public void doTakePhotoAction() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // photoUri is set here, and case 1 of onActivityResult uses it (or the same file).
        photoUri = Uri.fromFile(new File(ScreenInfo.getInstance().getStoreDir(), "croped"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                photoUri);
        try {
            // The fragment's own startActivityForResult delivers the result to this fragment with
            // request code 1; a missing camera app is silently ignored.
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {

        }
    }


    public void doPickPhotoFromGallery() {
        // Passing the fragment as well as the activity makes the pick result arrive here with
        // Crop.REQUEST_PICK.
        Crop.pickImage(getActivity(), this);
    }

    protected void showPhotoChoiceDialog() {
        AlertView alertView = new AlertView("上传背景图", null, "取消", null,
                new String[]{"拍照", "从相册中选择"}, getActivity(), AlertView.Style.ActionSheet, new FragmentPhotoChoiceListener(this));
        alertView.setCancelable(true).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 1:
                    // photoUri is lost when the fragment is recreated while the camera is open.
                    if (photoUri == null)
                        photoUri = Uri.fromFile(new File(ScreenInfo.getInstance().getStoreDir(), "croped"));
                    cropImage(photoUri);
                    break;
                case Crop.REQUEST_PICK:
                    // The pick result's data carries the chosen image's URI and is expected to be
                    // non-null.
                    Uri source = data.getData();
                    cropImage(source);
                    break;
                case Crop.REQUEST_CROP:
                    handleCropResult(resultCode, data);
                    break;
            }
        }

    }


    /**
     * The crop keeps getAspectX to getAspectY within getCropSize on each side; with the defaults
     * 4:2 and 400, the output fits within 400 by 200. Passing the fragment routes the crop result
     * here with Crop.REQUEST_CROP.
     */
    protected void cropImage(Uri source) {
        Crop.of(source,
                Uri.fromFile(new File(ScreenInfo.getInstance().getStoreDir(), "temp.jpg")))
                .withAspect(getAspectX(), getAspectY()).withMaxSize(getCropSize(), getCropSize()).start(getActivity(),this);
    }

    /**
     * Subclasses override this to change the bounding size.
     */
    protected int getCropSize() {
        return 400;
    }


    /**
     * Together with getAspectY this sets the crop ratio; subclasses override both to change it.
     */
    protected int getAspectX(){
        return  4;
    }

    protected int getAspectY(){
        return 2;
    }

    protected void handleCropResult(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            try {
                // The cropped file is decoded fully into memory before upload.
                croppedBitmap = new SoftReference<Bitmap>(MediaStore.Images.Media
                        .getBitmap(getActivity().getContentResolver(), Crop
                                .getOutput(result)));
                Log.i("crop_tag", "crop_tag result: " + String.valueOf(result.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
                // A null upload URL skips the network, and onUploadSuccess receives an empty URL
                // and the bitmap.
                if (getUploadUrl() != null) {
                    String path = Crop.getOutput(result).getPath();
                    HashMap<String, File> files = new HashMap<>();
                    // The cropped file is sent under the form field name "img".
                    files.put("img", new File(path));
                    uploadFiles(files);
                }else
                    onUploadSuccess("",croppedBitmap.get());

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
     * Uploads on a new thread without showing any progress dialog.
     */
    protected void uploadFiles(HashMap<String, File> files) {
        ImageUploadThread thread = new ImageUploadThread(getUploadUrl(),new FragmentUploadCallback(), getUploadParams(),files);
        thread.start();
    }

    protected abstract HashMap<String, String> getUploadParams();

    protected abstract String getUploadUrl();

    protected abstract void onUploadSuccess(String url, Bitmap bitmap);

    /**
     * Only onSuccess acts; start, finish and error are ignored.
     */
    class FragmentUploadCallback implements ImageUploadThread.UploadListener {

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError() {

        }

        @Override
        public void onSuccess(String url) {
            // The bitmap passed on is null if no crop finished here or the soft reference was
            // cleared.
            if(croppedBitmap != null)
                onUploadSuccess(url, croppedBitmap.get());
            else
                onUploadSuccess(url, null);
        }

    }
}
