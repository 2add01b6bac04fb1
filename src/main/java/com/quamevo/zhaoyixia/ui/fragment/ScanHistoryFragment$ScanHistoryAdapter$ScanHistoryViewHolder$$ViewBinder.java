/*
 * Connects the five views of one scan-history row to a ScanHistoryViewHolder: bind finds each
 * required view by id in the row and casts it into the matching logo, background, name, address or
 * description field, and unbind sets all five fields back to null. ButterKnife.bind in the
 * holder's constructor leads here.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class ScanHistoryFragment$ScanHistoryAdapter$ScanHistoryViewHolder$$ViewBinder<T extends com.quamevo.zhaoyixia
        .ui.fragment.ScanHistoryFragment.ScanHistoryAdapter.ScanHistoryViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sd_logo, "field 'sdLogo'");
        target.sdLogo = finder.castView(view, R.id.sd_logo, "field 'sdLogo'");
        view = finder.findRequiredView(source, R.id.sd_bg, "field 'sdBg'");
        target.sdBg = finder.castView(view, R.id.sd_bg, "field 'sdBg'");
        view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
        target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
        view = finder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress'");
        target.tvShopAddress = finder.castView(view, R.id.tv_shop_address, "field 'tvShopAddress'");
        // The id is tv_content while the field is tvShopContent; the description string names the
        // field, so a missing view is reported as field 'tvShopContent'.
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvShopContent'");
        target.tvShopContent = finder.castView(view, R.id.tv_content, "field 'tvShopContent'");
    }

    @Override
    public void unbind(T target) {
        target.sdLogo = null;
        target.sdBg = null;
        target.tvShopName = null;
        target.tvShopAddress = null;
        target.tvShopContent = null;
    }
}
