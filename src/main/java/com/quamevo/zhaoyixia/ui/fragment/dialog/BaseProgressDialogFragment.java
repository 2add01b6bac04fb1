/*
 * Shows a full-screen, themed progress dialog whose image animates while the fragment is resumed.
 * onCreateDialog inflates the layout, binds ivProgress and keeps its AnimationDrawable; onResume
 * starts that drawable and onPause stops it. Subclasses can change the theme through getThemeResId
 * and the cancel behavior through isCancelable.
 */
package com.quamevo.zhaoyixia.ui.fragment.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public abstract class BaseProgressDialogFragment extends DialogFragment {

    @Bind(R.id.iv_progress)
    ImageView ivProgress;

    AnimationDrawable animationDrawable;

    protected int getThemeResId() {
        return R.style.ProgressDialogTheme;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog progressDialog = new Dialog(getActivity(), getThemeResId());

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.progress_dialog, null, false);

        // Binding must come before the getDrawable call below, or ivProgress would still be null
        // there.
        ButterKnife.bind(this, contentView);

        progressDialog.setContentView(contentView);
        progressDialog.setCancelable(isCancelable());
        progressDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the theme's other window settings when only
        // width and height are changed.
        params.copyFrom(progressDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        progressDialog.getWindow().setAttributes(params);

        // The image in progress_dialog must hold an AnimationDrawable, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) ivProgress.getDrawable();

        return progressDialog;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    public String getMsg() {
        return "加载中";
    }

    @Override
    public void onResume() {
        super.onResume();
        animationDrawable.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        animationDrawable.stop();
    }

}
