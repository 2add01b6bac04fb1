/*
 * Screen with one button that downloads a mall's map. A click asks the server for the map's
 * version and path, records the version per mall through MallVersionStore, then hands the download
 * to RequestHelper. RequestHelper reports the result as a message to downloadHandler, which shows
 * it as a toast.
 */
package com.quamevo.zhaoyixia.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.api.ApiUrls;
import com.quamevo.zhaoyixia.bean.MapDownloadInfoBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.util.MallVersionStore;
import com.quamevo.zhaoyixia.util.RequestHelper;
import com.quamevo.zhaoyixia.util.ToastUtils;

import java.util.List;

public class DownLoadActivity extends BaseActivity {

    @Bind(R.id.btn_download)
    Button btn_download;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must inflate the getLayoutId layout and bind btn_download, because the
        // listener is set on it right after; an unbound field would throw here.
        super.onCreate(savedInstanceState);

        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same download as the map screen's: ask the server for the mall's map (MARKETID,
                // the debug mall 314 by default), then MapDownloadTask fetches and unpacks it.
                final String marketId = getIntent().hasExtra(MapActivity.MARKETID) ? getIntent().getStringExtra(MapActivity.MARKETID) : "314";
                NetworkHelper<MapDownloadInfoBean> request = new NetworkHelper<>(null, MapDownloadInfoBean.class);
                request.setResultDataListener(new ListCallback<MapDownloadInfoBean>() {
                    @Override
                    public void onSuccess(List<MapDownloadInfoBean> result) {
                        // A null or empty result ends the click with no toast. Only the first
                        // entry is used, so any extra entries are ignored.
                        if (result == null || result.isEmpty()) return;
                        // The version is recorded before the download starts, so it is kept even
                        // if the download later fails. A mapVersion that is not a plain integer
                        // makes Long.parseLong throw NumberFormatException.
                        MallVersionStore.insertVersion(DownLoadActivity.this, marketId, Long.parseLong(result.get(0).getMapVersion()));
                        RequestHelper.downloading(downloadHandler, "http://203.0.113.10:8080/service/" + result.get(0).getMapPath(), GlobalConstants.MAP_PATH);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        // Request errors only show a fixed toast; errorCode and message are not
                        // shown.
                        ToastUtils.TextToast(DownLoadActivity.this, "地图下载失败", ToastUtils.DURATION_SHORT);
                    }
                });
                request.sendGETReuqest(ApiUrls.GET_MAP_DOWNLOAD_INFO_VERSION(marketId, 0), null);
            }
        });
    }

    /**
     * Created as a field, so it is bound to the thread that builds the activity. Any msg.what
     * other than R.id.map_download_success is shown as a failure.
     */
    Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ToastUtils.TextToast(DownLoadActivity.this, msg.what == R.id.map_download_success ? "地图下载完成" : "地图下载失败", ToastUtils.DURATION_SHORT);
        }
    };
}
