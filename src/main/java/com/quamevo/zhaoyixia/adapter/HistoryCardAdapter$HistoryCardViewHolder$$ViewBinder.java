/*
 * Binds the history card holder's six view fields to views looked up by resource id, and clears
 * them again in unbind. findRequiredView throws, naming the field, when an id is missing from the
 * layout, and castView converts each view to the field's declared type.
 */
package com.quamevo.zhaoyixia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class HistoryCardAdapter$HistoryCardViewHolder$$ViewBinder<T extends HistoryCardAdapter.HistoryCardViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.simpleDraweeView = finder.castView(view = finder.findRequiredView(source, R.id.img_card_top, "field 'simpleDraweeView'"), R.id.img_card_top, "field 'simpleDraweeView'");
        target.tvTitle = finder.castView(view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvContent = finder.castView(view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        target.tvTime = finder.castView(view = finder.findRequiredView(source, R.id.time, "field 'tvTime'"), R.id.time, "field 'tvTime'");
        target.btnExchange = finder.castView(view = finder.findRequiredView(source, R.id.btn_exchange, "field 'btnExchange'"), R.id.btn_exchange, "field 'btnExchange'");
        target.btnGo = finder.castView(view = finder.findRequiredView(source, R.id.btn_go, "field 'btnGo'"), R.id.btn_go, "field 'btnGo'");
    }

    @Override
    public void unbind(T target) {
        // Sets every field bound above back to null, so the holder keeps no views after it is
        // unbound.
        target.simpleDraweeView = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvTime = null;
        target.btnExchange = null;
        target.btnGo = null;
    }
}
