/*
 * Adapts a list of Notification items to a RecyclerView. Each row shows the title, the content, a
 * relative time from DateUtils.caltime, and a delete button that is visible only in delete mode. A
 * button click passes from the view holder to a NotificationDelButtonListener made for this
 * adapter, with the holder's adapter position. The listener given to setNotificationDeleteListener
 * is kept in a package-visible field.
 */
package com.quamevo.zhaoyixia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.list.DataListAdapter;
import com.quamevo.zhaoyixia.bean.dao.Notification;
import com.quamevo.zhaoyixia.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends DataListAdapter<NotificationAdapter.NotificationViewHolder, Notification> {

    private boolean deleteMode = false;

    public NotificationAdapter() {
        items = new ArrayList<>();
    }

    public NotificationAdapter(List<Notification> items) {
        // Keeps the caller's list itself, not a copy, so changes to it appear after a notify.
        this.items = items;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout's root params are dropped. The explicit params
        // make each row full width and as tall as its content.
        View v = View.inflate(parent.getContext(), R.layout.item_notification, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Each holder gets its own listener instance bound to this adapter.
        return new NotificationViewHolder(v,
              new NotificationDelButtonListener(this));
    }

    @Override
    public void onBindViewHolder(final NotificationViewHolder viewHolder, int position) {
        final Notification notification = items.get(position);

        viewHolder.tvTitle.setText(notification.getMsgTitle());
        viewHolder.tvContent.setText(notification.getMsgContent());
        viewHolder.tvTime.setText(
              DateUtils.caltime(notification.getCreateDatetime()));

        // The tag records the position at bind time. The click path uses getAdapterPosition
        // instead.
        viewHolder.btnDel.setTag(position);
        // Visibility is set in both branches because holders are reused across modes.
        if (deleteMode) {
            viewHolder.btnDel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.btnDel.setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds every row so all delete buttons show or hide together.
     */
    public void setDelMode(boolean isDelMode) {
        deleteMode = isDelMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // items must not be null.
        return items.size();
    }

    /******************* notification delete listener *************************/
    public interface NotificationDeleteListener {
        void onDeleted(Notification notification);
    }

    NotificationDeleteListener deleteListener;

    public void setNotificationDeleteListener(NotificationDeleteListener listener) {
        deleteListener = listener;
    }


    /*************************** inner view holder *****************************/
    public static class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener   {

        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.btn_del)
        ImageButton btnDel;
        @Bind(R.id.tv_time)
        TextView tvTime;


        public DelButtonClickListener delListener;

        public NotificationViewHolder(View itemView,
                                      DelButtonClickListener delListener) {
            super(itemView);
            // Must run before btnDel is used on the next line, since the annotated fields stay
            // null until this call.
            ButterKnife.bind(this, itemView);
            this.delListener = delListener;
            btnDel.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the holder's item was
            // removed before the click is handled.
            delListener.onDelButtonClick(view, getAdapterPosition());
        }

        public interface DelButtonClickListener {
            void onDelButtonClick(View view, int pos);
        }
    }
}
