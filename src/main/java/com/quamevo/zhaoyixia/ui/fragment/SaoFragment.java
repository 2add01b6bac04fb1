/*
 * Shows a captured image while it is recognized, uploads a reduced copy with the user's location,
 * and reacts to the result. The image bytes arrive in the arguments; onStart decodes them for
 * display and starts the scan-line and progress animations, onResume starts location, and onEvent,
 * given a GeoPoint, encodes the bytes off the main thread and starts a MultipartUploadThread with
 * this fragment as listener. onSuccess and onFinish post codes to ScanHandler, and code 5 switches
 * to the success animation before a ShopProfileLaunchRunnable runs; onError shows a failure
 * dialog. onPause stops upload work and onStop recycles the displayed bitmap.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.shopprofile.ShopProfile;
import com.quamevo.zhaoyixia.model.GeoPoint;
import com.quamevo.zhaoyixia.prefs.AppPreferences;
import com.quamevo.zhaoyixia.ui.base.BaseFragment;
import com.quamevo.zhaoyixia.util.BitmapUtils;
import com.quamevo.zhaoyixia.util.FileUtils;
import com.quamevo.zhaoyixia.util.MultipartUploadThread;
import com.quamevo.zhaoyixia.util.ScreenInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class SaoFragment extends BaseFragment implements MultipartUploadThread.UploadListener {
    ImageView progressView;
    ImageView cameraView;
    TextView progressText;
    TextView countDownText;
    ImageView scanLineView;

    /**
     * Decoded preview shown in cameraView; null or recycled means onStart must decode again.
     */
    private Bitmap bitmap;
    private UploadScanTask uploadTask;
    private DecodeBitmapTask decodeTask;
    private BlockingQueue<File> fileQueue;
    private ScanHandler handler;
    private MultipartUploadThread imageUploader;

    /**
     * Set by onError; while true, onResume skips location and the decode task skips the scan-line
     * and progress animations.
     */
    private boolean scanFailed = false;

    /**
     * The image bytes travel under the key "data"; onStart and begainToUploadScan each read and
     * decode the same array separately, one for display and one for upload.
     */
    public static SaoFragment newInstance(final byte[] imgData) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("data", imgData);
        SaoFragment fragment = new SaoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clearImageCache();
        // Created here on the main thread, so its messages are handled on the main looper
        // whichever thread calls sendMessage.
        handler = new ScanHandler(this);
        fileQueue = new ArrayBlockingQueue<>(1);
    }

    private void clearImageCache() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    @Override
    protected View innerCreaetView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sao, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        progressView = (ImageView) view.findViewById(R.id.img_progress);
        scanLineView = (ImageView) view.findViewById(R.id.capture_scan_line);
        // Stays hidden until startScanLine; stopScanLine hides it again.
        scanLineView.setVisibility(View.GONE);
        cameraView = (ImageView) view.findViewById(R.id.cameraview);
        progressText = (TextView) view.findViewById(R.id.tv_sao_progress);
        countDownText = (TextView) view.findViewById(R.id.tv_count_down);
    }

    private void showRecognizing() {
        progressView.setImageResource(R.drawable.scan_progress_anim);
        startProgressAnimation();
        String str = String.format("正在努力识别场景...");
        progressText.setText(str);
    }

    /**
     * Throws ClassCastException unless progressView currently holds an AnimationDrawable, so
     * callers set an animation resource just before calling this.
     */
    private void startProgressAnimation() {
        ((AnimationDrawable) progressView.getDrawable()).start();
    }

    private void stopProgressAnimation() {
        // Any exception is swallowed, so stopping does nothing when progressView holds no drawable
        // or one that is not an AnimationDrawable.
        try {
            ((AnimationDrawable) progressView.getDrawable()).stop();
        } catch (Exception e) {
        }
    }

    private void showScanSuccess() {
        stopProgressAnimation();
        progressView.setImageResource(R.drawable.scan_success_anim);
        startProgressAnimation();
        progressText.setText("识别成功");
    }

    private void startScanLine() {
        scanLineView.setVisibility(View.VISIBLE);
        // Y scales from 0 to full height with X fixed and the pivot at the top, so the line grows
        // downward over 2 seconds and restarts from the top until clearAnimation.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0, 1.0f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(2000);
        scanLineView.startAnimation(animation);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Decodes only when no usable bitmap is held; onStop recycles and clears it, so returning
        // after a stop decodes the argument bytes again.
        if (bitmap == null || bitmap.isRecycled()) {
            decodeTask = new DecodeBitmapTask();
            decodeTask.execute(getArguments().getByteArray
                    ("data"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("SaoFragment", "onPause");
        // After a failed scan, location is not restarted on resume.
        if (!scanFailed) {
            startLocation();
        }
    }

    private void startLocation() {
        App.getInstance().locationHelper.start();
        App.getInstance().locationHelper.requestLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("SaoFragment", "onPause");
        if (uploadTask != null && !uploadTask.isCancelled()) {
            uploadTask.cancel(true);
        }
        // An upload task that already finished has started this thread and can no longer be
        // cancelled, so the thread is stopped here directly, with its listener detached before
        // terminate.
        if (imageUploader != null && imageUploader.isAlive()) {
            imageUploader.removeUploadListener();
            imageUploader.terminate();
            imageUploader = null;
        }
        stopScanLine();
    }

    private void stopScanLine() {
        scanLineView.clearAnimation();
        scanLineView.setVisibility(View.GONE);
        stopProgressAnimation();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Reached through ScanHandler on the main thread after onSuccess sends code 5.
     */
    public void onScanSuccess() {
        scanState = 5;
        showScanSuccess();
    }

    private HashMap<String, String> uploadParams;
    private GeoPoint locationEvent;
    private int scanState;

    /**
     * Uploads from the argument bytes rather than the displayed bitmap, which onStop may already
     * have recycled.
     */
    public void begainToUploadScan() {
        uploadTask = new UploadScanTask();
        uploadTask.execute(getArguments().getByteArray
                ("data"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Stores the location that uploadImage reads for longitude and latitude; every call starts
     * another upload task.
     */
    public void onEvent(GeoPoint locationEvent) {
        this.locationEvent = locationEvent;
        begainToUploadScan();
    }

    class UploadScanTask extends AsyncTask<byte[], Void, File> {
        @Override
        protected File doInBackground(byte[]... params) {
            return encodeScanImage(params);
        }

        @Override
        protected void onPostExecute(File file) {
            uploadImage(file);
        }

        protected File encodeScanImage(byte[]... params) {
            Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromByteArray
                    (params[0], ScreenInfo.getInstance().getScreenWidth(),
                            ScreenInfo.getInstance().getScreenHeight());
            // crop a square starting 48px from the top, scale it down and convert to grayscale
            int length = bitmap.getWidth();
            // For a decode 720 pixels wide this copies a 720×720 block covering rows 48 to 767.
            int[] pixels = new int[length * length];
            bitmap.getPixels(pixels, 0, length, 0, 48, length,
                    length);
            // Each bitmap is recycled as soon as the next one is built from it, so no more than
            // two are alive at once.
            bitmap.recycle();
            Bitmap croppedBitmap = Bitmap.createBitmap(pixels, 0, length, length, length, Bitmap.Config.ARGB_8888);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(croppedBitmap, 500, 500, false);
            croppedBitmap.recycle();

            Bitmap grayBitmap = FileUtils.toGrayscale(scaledBitmap);
            scaledBitmap.recycle();

            byte[] data = null;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            grayBitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
            data = stream.toByteArray();
            grayBitmap.recycle();

            // A fixed name in the external cache directory, so every scan writes to the same path.
            String filePath = App.getInstance().getExternalCacheDir().getAbsolutePath() + "/upload" + ".jpg";
            Log.d("tag", "filePath:" + filePath);
            Log.d("tag", "生成了一张图片:" + filePath);

            return FileUtils.getFileFromBytes(data, filePath);
        }

        /**
         * Runs on the main thread from onPostExecute; the form fields are the logged-in user id
         * plus the coordinates stored by onEvent, and this fragment is set as listener before the
         * thread starts.
         */
        protected void uploadImage(File imageFile) {
            super.onPostExecute(imageFile);
            uploadParams = new HashMap<>();
            uploadParams.put("userId", AppPreferences.getInstance().getCurrentLoginUserId() + "");
            uploadParams.put("longitude", locationEvent.getLongitude() + "");
            uploadParams.put("latitude", locationEvent.getLatitude() + "");

            imageUploader = new MultipartUploadThread(
                    "http://203.0.113.10:8080/app/scan/shop/", uploadParams, imageFile);
            imageUploader.setUploadListener(SaoFragment.this);
            imageUploader.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (imageUploader != null) {
                imageUploader.removeUploadListener();
                imageUploader.terminate();
                imageUploader = null;
            }
        }
    }

    class DecodeBitmapTask extends AsyncTask<byte[], Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(byte[]... params) {
            return decodeScreenBitmap(params);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showBitmap(bitmap);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!scanFailed) {
                startScanLine();
                showRecognizing();
            }
        }

        protected Bitmap decodeScreenBitmap(byte[]... params) {
            return BitmapUtils.decodeSampledBitmapFromByteArray
                    (params[0], ScreenInfo.getInstance().getScreenWidth(),
                            ScreenInfo.getInstance().getScreenHeight());
        }

        /**
         * Keeping the bitmap in the field lets onStop recycle it and lets onStart skip decoding.
         */
        protected void showBitmap(Bitmap b) {
            super.onPostExecute(b);
            cameraView.setImageBitmap(b);
            bitmap = b;
        }
    }


    @Override
    public void onFinish() {
        // Only records 3 in scanState, since ScanHandler acts on 5 alone.
        sendMessage(3);
    }

    @Override
    public void onError() {
        scanFailed = true;
        sendMessage(4);
        stopScanLine();
        progressView.setImageResource(R.drawable.ic_sao_failed);
        String str = String.format("识别失败，换个姿势再来一次吧~");
        progressText.setText(str);

        // The dialog offers retry and exit; SaoAlertItemClickListener receives the choice together
        // with this fragment.
        AlertView alertView = new AlertView("识别失败了 :(",
                "\n1. 请确认拍摄时网络可用" +
                        "\n2. 请确认识别的场景有效并且对准", null, null,
                new String[]{"再试一次", "退出"},
                getActivity(), AlertView.Style.Alert, new SaoAlertItemClickListener(this));
        alertView.show();
    }

    /**
     * Holds the fragment weakly, so queued messages do not keep it reachable; once it is
     * collected, messages are dropped.
     */
    public static class ScanHandler extends Handler {
        private WeakReference<SaoFragment> fragmentRef;

        public ScanHandler(SaoFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SaoFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    case 5: {
                        fragment.onScanSuccess();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(ShopProfile shopProfile) {
        sendMessage(5);
        // Posted to the same handler, so the launch runs on the main thread 2000 ms later, after
        // the already queued success message.
        handler.postDelayed(new ShopProfileLaunchRunnable(this, shopProfile), 2000);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bitmap != null && !bitmap.isRecycled()) {
            // The view is cleared before recycling so it never draws a recycled bitmap.
            cameraView.setImageBitmap(null);
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("SaoFragment", "onDestroy");
    }

    public void sendMessage(int what) {
        // scanState keeps the last code sent; the message is queued, so handling happens later on
        // the main thread, not inside this call.
        scanState = what;
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }
}
