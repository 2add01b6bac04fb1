/*
 * Requests the newest version code when the activity is created and receives it through this
 * activity's ListCallback methods. If the code is higher than the installed versionCode, a
 * NewVersionEvent is posted on EventBus and comes back to onEvent, which builds and shows the
 * update alert. Taps on that alert return to onItemClick.
 */
package com.quamevo.zhaoyixia.ui.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.quamevo.zhaoyixia.model.NewVersionEvent;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;

import java.util.List;

import de.greenrobot.event.EventBus;

public abstract class CheckUpdateActivity extends BaseActivity implements OnItemClickListener, ListCallback<Integer> {


    /**
     * Holds the most recent dialog; each showUpdateDialog call replaces it.
     */
    AlertView updateDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks the server for the newest versionCode, without a loading dialog.
        NetworkHelper<Integer> versionRequest = new NetworkHelper<>(Integer.class);
        versionRequest.setResultDataListener(this);
        versionRequest.sendGETReuqest("http://203.0.113.10:8080/app/version/newest", null);
    }

    /**
     * A newest versionCode above this app's own posts NewVersionEvent, which shows the update dialog.
     */
    @Override
    public void onSuccess(List<Integer> result) {
        try {
            // Only the first element is compared: a server value of 12 against an installed 10
            // posts the event, while 10 against 10 does not. A non-null empty list throws
            // IndexOutOfBoundsException, which this catch does not handle.
            if (result != null && result.get(0) > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode)
                EventBus.getDefault().post(new NewVersionEvent());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request failures are ignored, so no dialog is shown.
     */
    @Override
    public void onError(int code, String msg) {
    }

    public void showUpdateDialog(){
        // This activity is both the context and the click listener, so taps reach onItemClick.
        updateDialog = new AlertView("检查到新版本","内容", "取消", new String[]{"下载"}, null, this, AlertView.Style.Alert, this);
        updateDialog.show();
    }

    public void downloadApk(){
        Uri uri =Uri.parse("https://downloads.example/app.apk");
        // ACTION_VIEW on the URI hands it to whatever app handles it; if none does, startActivity
        // throws ActivityNotFoundException.
        Intent intent =new  Intent(Intent.ACTION_VIEW,  uri);
        startActivity(intent);
    }

    /**
     * Each NewVersionEvent event posted on EventBus shows the update dialog.
     */
    public void onEvent(NewVersionEvent event){
        showUpdateDialog();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only position 0 acts; any other position does nothing.
        if (position == 0) {
            downloadApk();
            showMessage("下载");
        }

    }
}
