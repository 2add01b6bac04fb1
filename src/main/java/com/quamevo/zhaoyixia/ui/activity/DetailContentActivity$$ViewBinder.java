/*
 * Connects DetailContentActivity's annotated view fields to the views in its layout, and clears
 * them again. bind looks up each id on the given source and casts the view to the field's type.
 * unbind sets the same seven fields back to null.
 */
package com.quamevo.zhaoyixia.ui.activity;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class DetailContentActivity$$ViewBinder<T extends DetailContentActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView. An id missing from the source fails here with a message
     * naming the field, so no field is left null for later code to hit.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.iv_social_back = finder.castView(finder.findRequiredView(source, R.id.iv_social_back, "field 'iv_social_back'"), R.id.iv_social_back, "field 'iv_social_back'");
        target.iv_social_head = finder.castView(finder.findRequiredView(source, R.id.iv_social_head, "field 'iv_social_head'"), R.id.iv_social_head, "field 'iv_social_head'");
        target.tv_social_share_name = finder.castView(finder.findRequiredView(source, R.id.tv_social_share_name, "field 'tv_social_share_name'"), R.id.tv_social_share_name, "field 'tv_social_share_name'");
        target.tv_social_distance = finder.castView(finder.findRequiredView(source, R.id.tv_social_distance, "field 'tv_social_distance'"), R.id.tv_social_distance, "field 'tv_social_distance'");
        target.lv_social_multi_image_container = finder.castView(finder.findRequiredView(source, R.id.lv_social_multi_image_container, "field 'lv_social_multi_image_container'"), R.id.lv_social_multi_image_container, "field 'lv_social_multi_image_container'");
        target.tv_social_address = finder.castView(finder.findRequiredView(source, R.id.tv_social_address, "field 'tv_social_address'"), R.id.tv_social_address, "field 'tv_social_address'");
        target.reframe_for_input = finder.castView(finder.findRequiredView(source, R.id.reframe_for_input, "field 'reframe_for_input'"), R.id.reframe_for_input, "field 'reframe_for_input'");
    }

    /**
     * Nulls exactly the fields that bind set, so the target keeps no view references after
     * unbinding. The two lists must stay in step whenever a bound field is added or removed.
     */
    @Override
    public void unbind(T target) {
        target.iv_social_back = null;
        target.iv_social_head = null;
        target.tv_social_share_name = null;
        target.tv_social_distance = null;
        target.lv_social_multi_image_container = null;
        target.tv_social_address = null;
        target.reframe_for_input = null;
    }
}
