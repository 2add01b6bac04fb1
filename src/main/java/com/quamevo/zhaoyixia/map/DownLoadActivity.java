package com.quamevo.zhaoyixia.map;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;

public class DownLoadActivity extends BaseActivity {

    @Bind(R.id.btn_download)
    Button btn_download;

    @Override
    protected int getLayoutId() {
        // This layout must contain btn_download, because the generated binder requires that view.
        return R.layout.activity_download;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // btn_download is filled in by DownLoadActivity$$ViewBinder and is only used after
        // super.onCreate.
        super.onCreate(savedInstanceState);

        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}
