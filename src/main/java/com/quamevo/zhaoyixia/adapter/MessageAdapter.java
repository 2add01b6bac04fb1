/*
 * Turns like and comment records from DataListAdapter into message rows. Each row shows an avatar,
 * a nickname, a relative time from DateUtils.caltime and a share picture. The content area holds
 * either a praise icon or the comment text. Each field is reset on every bind because holders are
 * reused.
 */
package com.quamevo.zhaoyixia.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.list.DataListAdapter;
import com.quamevo.zhaoyixia.bean.LikeAndComments;
import com.quamevo.zhaoyixia.util.DateUtils;

/**消息适配器
 */
public class MessageAdapter extends DataListAdapter<MessageAdapter.MessageViewHolder,LikeAndComments> {


    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the layout is inflated with no parent, its root layout params are dropped, so
        // the next line sets full width and content height explicitly.
        View view = View.inflate(parent.getContext(), R.layout.item_comments_likes_message,null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return  new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        LikeAndComments item = getItem(position);
        // Writes the item's JSON to the debug log on every bind.
        Log.d("onBindViewHoler",item.toJson());
        String headimg = item.getHeadImg();
        // TextUtils.isEmpty is true for both null and "", so a missing avatar URL shows the
        // default user picture.
        if(!TextUtils.isEmpty(headimg)){
            holder.imgAvatar.setImageURI(Uri.parse(headimg));
        }else{
            holder.imgAvatar.setImageResource(R.drawable.ic_img_user_default);
        }
        holder.tvNickName.setText(item.getUserAlias());
        holder.tvTime.setText(DateUtils.caltime(item.getCreateDatetime()));

        // A missing share photo falls back to the launcher icon.
        if(!TextUtils.isEmpty(item.getSharesPhoto())) holder.imgMessage.setImageURI(Uri.parse(item.getSharesPhoto()));
        else holder.imgMessage.setImageResource(R.drawable.ic_launcher);

        // getPraise returns a Boolean, and checking for null first keeps a null value from
        // throwing on unboxing. A null value is treated like false.
        if(item.getPraise() != null && item.getPraise()) {
            // A praise row shows only the icon with empty text; the other branch removes the icon
            // and shows the comment, so recycled rows never mix the two.
            holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.praise_s,0, 0, 0);
            holder.tvContent.setText("");
        }else{
            holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            holder.tvContent.setText(item.getContent());
        }
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_nickname)
        public TextView tvNickName;
        @Bind(R.id.tv_content)
        public TextView tvContent;
        @Bind(R.id.img_avatar)
        public  SimpleDraweeView imgAvatar;
        @Bind(R.id.img_message)
        public SimpleDraweeView imgMessage;
        @Bind(R.id.tv_time)
        public TextView tvTime;
        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }
}
