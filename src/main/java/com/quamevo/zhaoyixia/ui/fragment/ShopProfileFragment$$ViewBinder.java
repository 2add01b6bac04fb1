/*
 * Fills the four view stub fields of the shop profile screen from its root view and clears them
 * again. bind finds each stub by id, reporting the quoted field name if one is missing, and casts
 * it to the field's type; unbind resets all four fields to null.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class ShopProfileFragment$$ViewBinder<T extends ShopProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_stub_no_coupon, "field 'viewStubNoCoupon'");
    target.viewStubNoCoupon = finder.castView(view, R.id.view_stub_no_coupon, "field 'viewStubNoCoupon'");
    view = finder.findRequiredView(source, R.id.view_stub_no_share, "field 'viewStubNoShare'");
    target.viewStubNoShare = finder.castView(view, R.id.view_stub_no_share, "field 'viewStubNoShare'");
    view = finder.findRequiredView(source, R.id.view_stub_coupon, "field 'viewStubCoupon'");
    target.viewStubCoupon = finder.castView(view, R.id.view_stub_coupon, "field 'viewStubCoupon'");
    view = finder.findRequiredView(source, R.id.view_stub_lock, "field 'viewStubLock'");
    target.viewStubLock = finder.castView(view, R.id.view_stub_lock, "field 'viewStubLock'");
  }

  /**
   * Once this runs, the stub fields are null and can no longer be inflated through these
   * references.
   */
  @Override public void unbind(T target) {
    target.viewStubNoCoupon = null;
    target.viewStubNoShare = null;
    target.viewStubCoupon = null;
    target.viewStubLock = null;
  }
}
