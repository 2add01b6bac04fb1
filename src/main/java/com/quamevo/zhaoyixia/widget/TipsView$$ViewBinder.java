/*
 * Binds and clears the two view fields of a TipsView for ButterKnife. bind looks up each id in the
 * source as a required view, casts it to the field's type and assigns it. unbind sets both fields
 * back to null, so TipsView methods that use them no longer work afterwards.
 */
package com.quamevo.zhaoyixia.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class TipsView$$ViewBinder<T extends TipsView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvErrorMessage = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_error_message, "field 'tvErrorMessage'"), R.id.tv_error_message, "field 'tvErrorMessage'");
        target.btnReload = (ImageButton) finder.castView((View) finder.findRequiredView(source,
                R.id.btn_reload, "field 'btnReload'"), R.id.btn_reload, "field 'btnReload'");
    }

    @Override
    public void unbind(T target) {
        target.tvErrorMessage = null;
        target.btnReload = null;
    }
}
