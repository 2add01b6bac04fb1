/*
 * An error panel inflated from network_error_view, with a message TextView and a reload
 * ImageButton bound through ButterKnife. The init override makes it fill its parent below a top
 * margin of 48 passed through dip2px. It also stacks its children vertically and centred.
 * setErrorMessage and setOnReloadClickListener then act on the bound views.
 */
package com.quamevo.zhaoyixia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.views.container.XPLinearLayout;
import com.quamevo.zhaoyixia.util.UiUtils;

public class TipsView extends XPLinearLayout {
    @Bind(R.id.tv_error_message)
    TextView tvErrorMessage;
    @Bind(R.id.btn_reload)
    ImageButton btnReload;

    public TipsView(Context context) {
        super(context);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        // Inflating has to come before ButterKnife.bind at the end, because binding looks up these
        // inflated children as required views.
        inflater.inflate(R.layout.network_error_view, this, true);

        // 设置布局相关参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, UiUtils.dip2px(getContext(), 48), 0, 0);

        setLayoutParams(params);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);

        ButterKnife.bind(this);
    }

    public void setErrorMessage(String error) {
        tvErrorMessage.setText(error);
    }

    public ImageButton getBtnReload() {
        return btnReload;
    }

    // 重载点击监听监听器
    public interface OnReloadClickListener {
        void onReloadClick(View v);
    }

    public void setOnReloadClickListener(OnReloadClickListener listener) {
        // The click handler wraps the given listener together with this view. It relies on
        // btnReload being bound, so it works only after init has run.
        btnReload.setOnClickListener(new TipsReloadClickListener(this, listener));
    }
}
