/*
 * Backs a ListView of chat messages with two row layouts. Messages of type 11 go on the left, and
 * their content is read as JSON holding text and a millisecond time. All other non-null messages
 * go on the right with the current user's avatar. addData gives untyped messages (type ≤ 0) type
 * 11 or 12 before storing them. getView picks the layout through getItemViewType, reuses the
 * holder kept as the row tag, and fills the row through setContent.
 */
package com.quamevo.zhaoyixia.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.keyboard.utils.FaceTextUtils;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.util.ChatMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatAdapter extends BaseAdapter {

	/**
	 * Must be larger than every type getItemViewType returns (0 and 1), since ListView keeps one
	 * recycle pool per type below this count.
	 */
	private final int viewTypeCount = 8;

	final int TYPE_LEFT = 0;
	final int TYPE_RIGHT = 1;
	private List<ChatMessage> messages;
	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * JSON keys read from left-row content in disPlayLeftTextView.
	 */
	private String contentKey = "commentContent";
	private String datetimeKey = "commentDatetime";

	/**
	 * The list is created lazily in addData, so before any add there is nothing to clear.
	 */
	public void clear() {
		if (messages != null) messages.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends in list order without a notify per item, then notifies once. A null or empty list
	 * changes nothing and sends no notification.
	 */
	public void addData(List<ChatMessage> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		if (messages == null) {
			messages = new ArrayList<ChatMessage>();
		}

		for (ChatMessage msg : list) {
			addData(msg, false, false);
		}
		notifyDataSetChanged();
	}

	/**
	 * isHead true inserts at index 0 instead of appending. reload false leaves the notify to the
	 * caller, as the bulk addData does.
	 */
	public void addData(ChatMessage message, boolean reload, boolean isHead) {
		if (message == null) {
			return;
		}
		if (messages == null) {
			messages = new ArrayList<ChatMessage>();
		}
		// A type already above 0 is kept. Otherwise, content "[img]abc" becomes image "abc" with
		// type 12, "hello" becomes type 11, and null content keeps its type, which is later drawn
		// as a right row.
		if (message.getMsgType() <= 0) {
			String s = message.getContent();
			if (s != null) {
				if (s.indexOf("[img]") >= 0) {
					message.setImage(s.replace("[img]", ""));
					message.setMsgType(12);
				} else {
					message.setMsgType(11);
				}
			}
		}
		if (isHead) {
			messages.add(0, message);
		} else {
			messages.add(message);
		}

		if (reload) {
			notifyDataSetChanged();
		}

	}

	public ChatAdapter(Activity activity) {
		this.activity=activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// Zero until the first addData creates the list.
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		ChatMessage message = messages.get(position);
		if (message == null) {
			// Null entries get a plain empty View that is never recycled.
			return IGNORE_ITEM_VIEW_TYPE;
		} else {
			// Only type 11 uses the left layout. Type 12 and every other type use the right one.
			return messages.get(position).getMsgType() == 11 ? TYPE_LEFT
					: TYPE_RIGHT;
		}
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessage message = messages.get(position);
		LeftViewHolder leftHolder = null;
		RightViewHolder rightHolder = null;
		switch (getItemViewType(position)) {
		case TYPE_LEFT:
			// ListView only hands back a row of the same view type, so a non-null convertView here
			// always carries a LeftViewHolder tag.
			if (convertView == null) {
				leftHolder = new LeftViewHolder();
				convertView = inflater
						.inflate(R.layout.listitem_cha_left_text, null);
				convertView.setFocusable(true);
				leftHolder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
				leftHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
				leftHolder.timeView = (TextView) convertView.findViewById(R.id.tv_feedback_left_time);
				convertView.setTag(leftHolder);
			} else {
				leftHolder = (LeftViewHolder) convertView.getTag();
			}
			disPlayLeftTextView(position, convertView, leftHolder, message);
			break;
		case TYPE_RIGHT:
			if (convertView == null) {
				rightHolder = new RightViewHolder();
				convertView = inflater
						.inflate(R.layout.listitem_cha_right_text, null);
				convertView.setFocusable(true);
				rightHolder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
				rightHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
				rightHolder.timeView = (TextView) convertView.findViewById(R.id.tv_feedback_right_time);
				convertView.setTag(rightHolder);
			} else {
				rightHolder = (RightViewHolder) convertView.getTag();
			}
			disPlayRightTextView(position, convertView, rightHolder, message);
			break;
		default:
			convertView=new View(activity);
			break;
		}
		return convertView;
	}

	//系统回复
	public void disPlayLeftTextView(int position, View rowView, LeftViewHolder holder,ChatMessage message){
		// The fixed prompt is shown as is, without a time. Any other left content must be JSON
		// holding both keys. A parse failure is logged and the content is shown as is, without a time.
		if(message.getContent().equals("我们想要变得更好,灰常需要你的建议...")){
			setContent(holder.contentView, message.getContent(), holder.timeView, null);
		}else{
			JSONObject obj;
			try {
				obj = new JSONObject(message.getContent());
				String content =obj.getString(contentKey);
				String datetime =obj.getString(datetimeKey);
				setContent(holder.contentView,content,holder.timeView,datetime);
				// Only rows whose content parsed as JSON get a listener here.
				holder.avatarView.setOnClickListener(new ChatLeftClickListener(this));
			} catch (JSONException e) {
				e.printStackTrace();
				setContent(holder.contentView, message.getContent(), holder.timeView, null);
			}
		}

	}

	/**
	 * datetime is epoch milliseconds as a decimal string, shown in the device time zone.
	 * Long.parseLong throws NumberFormatException on any other text. A null or empty datetime
	 * hides the time view.
	 */
	public void setContent(TextView contentView,String content,TextView timeView,String datetime){
		contentView.setText(content);
		if(datetime == null || datetime.isEmpty()){
			timeView.setVisibility(View.GONE);
		}else{
			Log.i("QYP", datetime);
			timeView.setVisibility(View.VISIBLE);
			timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(datetime))));
		}
		// The plain text is copied into a builder with its spans cleared, passed with the raw
		// content to FaceTextUtils.setTextFace, and the builder is then shown in place of the
		// plain text.
		CharSequence cs = contentView.getText();
		SpannableStringBuilder style = new SpannableStringBuilder(cs);
		style.clearSpans();

		FaceTextUtils.setTextFace(activity, contentView, content, style,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		contentView.setText(style);

	}

	//用户发送
	public void disPlayRightTextView(int position, View rowView, RightViewHolder holder,ChatMessage message){
		// Right rows show their content as is, with the time from getSuggestionDatetime.
		setContent(holder.contentView,message.getContent(),holder.timeView,message.getSuggestionDatetime());
		holder.avatarView.setOnClickListener(new ChatRightClickListener(this));
		// Every right row shows the same avatar, the current user's, read again on each bind.
		String headImg = App.getInstance().getCurrentUser().getUserHeaderImg();
		// A user without an avatar keeps the layout's default image.
		if (headImg != null) holder.avatarView.setImageURI(Uri.parse(headImg));
	}

	/**
	 * Holds the three views looked up once when a row is inflated, so rebinding skips
	 * findViewById.
	 */
	public final class LeftViewHolder {
		public SimpleDraweeView avatarView;
		public TextView contentView,timeView;
	}

	public final class RightViewHolder {
		public SimpleDraweeView avatarView;
		public TextView contentView,timeView;
	}

}
