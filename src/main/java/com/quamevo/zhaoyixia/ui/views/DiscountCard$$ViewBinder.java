/*
 * Fills DiscountCard's five view fields from the inflated card layout and nulls them again on
 * unbind. Each lookup is required, so a missing id fails binding at once instead of leaving a null
 * field for setData to hit.
 */
package com.quamevo.zhaoyixia.ui.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.R;

public class DiscountCard$$ViewBinder<T extends DiscountCard> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_card_top, "field 'simpleDraweeView'");
    target.simpleDraweeView = finder.castView(view, R.id.img_card_top, "field 'simpleDraweeView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // The field is spelled btnExhange while the id is btn_exchange; renaming either side means
    // changing this line too.
    view = finder.findRequiredView(source, R.id.btn_exchange, "field 'btnExhange'");
    target.btnExhange = finder.castView(view, R.id.btn_exchange, "field 'btnExhange'");
    view = finder.findRequiredView(source, R.id.btn_go, "field 'btnGo'");
    target.btnGo = finder.castView(view, R.id.btn_go, "field 'btnGo'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the views be collected once the card is unbound.
    target.simpleDraweeView = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.btnExhange = null;
    target.btnGo = null;
  }
}
