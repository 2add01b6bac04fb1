/*
 * Binds YaoActivity's view fields: bind looks up the deck view and the out-of-mall ViewStub by id
 * and casts them into the target's fields, failing with the quoted field name when a required view
 * is missing; unbind sets both fields back to null.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.brighttech.deckview.views.DeckView;
import com.quamevo.zhaoyixia.R;

public class YaoActivity$$ViewBinder<T extends YaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.deckview, "field 'mDeckView'");
    target.mDeckView = finder.castView(view, R.id.deckview, "field 'mDeckView'");
    view = finder.findRequiredView(source, R.id.view_stub_out_of_mall, "field 'viewStubOutOfMall'");
    target.viewStubOutOfMall = finder.castView(view, R.id.view_stub_out_of_mall, "field 'viewStubOutOfMall'");
  }

  @Override public void unbind(T target) {
    target.mDeckView = null;
    target.viewStubOutOfMall = null;
  }
}
