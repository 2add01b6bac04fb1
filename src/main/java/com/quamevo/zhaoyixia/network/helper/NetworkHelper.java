/*
 * Network helper that adds a loading dialog around requests and turns the server's JSON envelope
 * into a list of dataClass objects. Two-argument GET and POST sends show the dialog on the weakly
 * held activity. handleResponse parses BaseResult and treats code 9001 as success. The data field
 * becomes a list from an array, a one-element list from an object, or null when blank. Every error
 * goes through deliverError, which logs it, shows a network-error message for code 999, and
 * schedules the dialog dismissal.
 */
package com.quamevo.zhaoyixia.network.helper;

import android.app.DialogFragment;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.quamevo.zhaoyixia.bean.base.BaseResult;
import com.quamevo.zhaoyixia.ui.base.ActivityTracker;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.ui.fragment.dialog.LodingProgressDialogFragment;
import com.quamevo.zhaoyixia.util.SnackbarHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 带加载对话框的网络请求帮助类
 */
public class NetworkHelper<T> extends BaseNetworkHelper<T> {
    private Class<T> dataClass;
    //窗体引用
    private WeakReference<BaseActivity> activityRef;
    //供 DismissDialogRunnable 访问
    Class<? extends DialogFragment> loadingDialogClass;
    /**
     * Created in the constructors that take an activity, bound to the creating thread's Looper,
     * which dismissLoadingDialog posts to.
     */
    Handler handler;

    public NetworkHelper(BaseActivity activity, Class<? extends DialogFragment> clazz, Class dataClass) {
        this.dataClass = dataClass;
        activityRef = new WeakReference<>(activity);
        this.loadingDialogClass = clazz;
        handler = new Handler();
    }

    /**
     * Uses LodingProgressDialogFragment as the dialog. A null activity is allowed; the
     * WeakReference then holds null and every dialog call returns early.
     */
    public NetworkHelper(BaseActivity activity, Class dataClass) {
        this.dataClass = dataClass;
        activityRef = new WeakReference<>(activity);
        this.loadingDialogClass = LodingProgressDialogFragment.class;
        handler = new Handler();
    }

    /**
     * Leaves activityRef, loadingDialogClass and handler null, so the dialog and toast methods all
     * return at their activityRef check.
     */
    public NetworkHelper(Class dataClass) {
        this.dataClass = dataClass;
    }

    @Override
    public void sendGETReuqest(String url, String param) {
        super.sendGETReuqest(url, param);
        // Only the two-argument overloads show the dialog; the tagged overloads inherited from the
        // base class send without one.
        showLoadingDialog();
    }

    @Override
    public void sendPOSTRequest(String url, String param) {
        super.sendPOSTRequest(url, param);
        showLoadingDialog();
    }

    @Override
    protected void handleError(VolleyError error) {
        Log.e("NetworkHelper", error.toString());
        // 999 marks a transport-level Volley failure; deliverError turns that code into a generic
        // network-error message.
        deliverError(999, error == null ? "NULL" : error.getMessage());
    }

    @Override
    protected void handleResponse(JSONObject response) {
        // Dismissal is scheduled before parsing; error paths below call deliverError, which
        // schedules it again.
        dismissLoadingDialog();
        BaseResult baseResult;
        try {
            baseResult = JSON.parseObject(response.toString(), BaseResult.class);
        } catch (Exception e) {
            deliverError(1111, e.getMessage());
            return;
        }
        Log.d("disposeResponse", baseResult.toJson());
        if (baseResult.getData() == null) {
            deliverError(1111, "数据为空");
            return;
        }
        Log.d("data", baseResult.getData());
        int code = baseResult.getResultCode();
        String msg = baseResult.getResultMsg();
        Log.d("code:", "code:" + code);
        // 9001 is the server's success code; any other code is treated as a business error
        // carrying resultMsg.
        if (9001 == code) {//success
            String data = baseResult.getData();
            try {
                List<T> list = null;
                // A body such as "[{...},{...}]" becomes a list of dataClass objects and "{...}"
                // becomes a one-element list. A blank string leaves list null, and null is
                // delivered as the success result.
                if (data.startsWith("[")) {
                    list = JSON.parseArray(data, dataClass);
                } else {
                    if (!"".equals(data.trim())) {
                        list = new ArrayList<>();
                        list.add(JSON.parseObject(data, dataClass));
                    }
                }
                deliverSuccess(list);
            } catch (Exception e) {
                e.printStackTrace();
                deliverError(1111, e.getMessage());
            }
        } else {
            // Business errors show the server's message on the originating activity, if it is
            // still alive, before the callback runs.
            if (activityRef != null && activityRef.get() != null) {
                SnackbarHelper.show(activityRef.get(), msg);

            }
            deliverError(code, msg);
        }
    }

    @Override
    protected void deliverError(int errcode, String errMessage) {
        super.deliverError(errcode, errMessage);
        // Only code 999 triggers the generic network-error message; codes 1111 and server codes
        // rely on the caller or the snackbar above.
        if (errcode == 999) showToast("网络错误");
        Log.e("NetworkHelper", "errorCode:" + errcode + "errorMessage:" + errMessage);
        dismissLoadingDialog();
    }

    protected void showLoadingDialog() {
        if (activityRef == null) return;
        BaseActivity activity = activityRef.get();
        if (activity == null || activity.isActivityDestroyed()) return;
        activity.innerShowFragment(-1, loadingDialogClass, null);
    }

    protected void showToast(String msg) {
        if (activityRef == null) return;
        // Shows the message on the tracker's current activity, not the stored one, so it can
        // appear even when activityRef wraps null.
        BaseActivity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null || activity.isActivityDestroyed()) return;
        SnackbarHelper.show(activity, msg);
    }

    protected void dismissLoadingDialog() {
        if (activityRef == null) return;
        BaseActivity activity = activityRef.get();
        if (activity == null || activity.isActivityDestroyed()) return;
        // The 500 ms delay keeps a strong reference to the activity until the runnable runs.
        // Dismissal is skipped entirely once the activity reports itself destroyed.
        handler.postDelayed(new DismissDialogRunnable(this, activity), 500);
    }
}
