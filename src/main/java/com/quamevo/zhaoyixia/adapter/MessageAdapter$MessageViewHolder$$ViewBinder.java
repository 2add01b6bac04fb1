/*
 * Binds the message holder's five view fields to views looked up by resource id, and sets them to
 * null in unbind. A missing id makes findRequiredView throw with the field's name. castView
 * converts each found view to the type of the field it is assigned to.
 */
package com.quamevo.zhaoyixia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class MessageAdapter$MessageViewHolder$$ViewBinder<T extends MessageAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.tvNickName = finder.castView(view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickName'"), R.id.tv_nickname, "field 'tvNickName'");
        target.tvContent = finder.castView(view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        target.imgAvatar = finder.castView(view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'"), R.id.img_avatar, "field 'imgAvatar'");
        target.imgMessage = finder.castView(view = finder.findRequiredView(source, R.id.img_message, "field 'imgMessage'"), R.id.img_message, "field 'imgMessage'");
        target.tvTime = finder.castView(view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    }

    @Override
    public void unbind(T target) {
        target.tvNickName = null;
        target.tvContent = null;
        target.imgAvatar = null;
        target.imgMessage = null;
        target.tvTime = null;
    }
}
