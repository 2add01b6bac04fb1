/*
 * Binds a list of ShareBean posts to recycled list rows. Each row shows the poster's avatar and
 * name, post time, address, distance from the app's current location, a cover photo, like and
 * comment counts, labels, a description, up to six liker avatars and the comment thread. getView
 * inflates a row once, caches its child views in a ShareViewHolder kept as the row's tag, then
 * rebinds every field on each call so a reused row keeps nothing from its last post. A single
 * onClick serves the avatar and the like area of every row and dispatches by view id to the
 * ShareActionListener. After a like request, setPraiseStatus edits the post's liker list in place
 * with the user given to setUser and refreshes the list, so setUser must be called before it.
 */
package com.quamevo.zhaoyixia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.CommentBean;
import com.quamevo.zhaoyixia.bean.LabelBean;
import com.quamevo.zhaoyixia.bean.LikeUserBean;
import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.bean.UserBean;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.prefs.AppPreferences;
import com.quamevo.zhaoyixia.util.DateUtils;
import com.quamevo.zhaoyixia.util.DensityUtils;
import com.quamevo.zhaoyixia.util.DistanceUtils;
import com.quamevo.zhaoyixia.util.FrescoHierarchyUtils;
import com.quamevo.zhaoyixia.util.ScreenInfo;
import com.quamevo.zhaoyixia.util.StringUtils;
import com.quamevo.zhaoyixia.widget.AutoNextLineLinearlayout;
import com.quamevo.zhaoyixia.widget.DialogHelper;
import com.quamevo.zhaoyixia.widget.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享列表Adapter
 */
@SuppressLint("InflateParams")
public class ShareAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Used to inflate rows, read resources and create views, and passed on to the listener and the
	 * login dialog.
	 */
	private Context context;
	/**
	 * setShareDataList stores the caller's list itself, so edits the caller makes later, and
	 * removeAll, act on that same list.
	 */
	private List<ShareBean> shareList;

	/** 当前启动分享是login用户，写上自己点赞 */
	User loginUser;
	/**
	 * Rebuilt by toggleSelfLike each time the logged-in user is added as a liker.
	 */
	UserBean currentUser;
	/** 头像使用 */
	private final int maxLikeUsers = 6;

	public ShareAdapter(Context context) {
		this.context = context;
		shareList = new ArrayList<ShareBean>();
	}

	/**
	 * Returns the live backing list, so changes made through it show on the next refresh.
	 */
	public List<ShareBean> getmDataList() {
		return shareList;
	}

	public void setUser(User loginUser) {
		this.loginUser = loginUser;
	}

	/**
	 * Appends a further page but does not call notifyDataSetChanged, so the caller must trigger
	 * the refresh.
	 */
	public void addShareDataListBottom(List<ShareBean> shareInfo) {
		shareList.addAll(shareInfo);
	}

	/**
	 * 设置分享数据
	 */
	public void setShareDataList(List<ShareBean> shareInfo) {
		// Replaces the list reference without notifying; getCount needs it to be non-null.
		this.shareList = shareInfo;
	}

	public void removeAll() {
		shareList.clear();
	}

	@Override
	public int getCount() {
		return shareList.size();
	}

	@Override
	public Object getItem(int position) {
		// Gives null only when the list reference is null.
		return shareList != null ? shareList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareViewHolder holder;
		// Only a fresh row is inflated and searched for its children; a recycled row gets its
		// cached holder back from the tag.
		if (convertView == null) {
			holder = new ShareViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_social_follow_share_content, null);

			holder.headerImg = (SimpleDraweeView) convertView.findViewById(R.id.iv_social_follow_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_social_follow_name);
			holder.lastTimeText = (TextView) convertView.findViewById(R.id.tv_social_last_time);
			holder.addressText = (TextView) convertView.findViewById(R.id.tv_social_follow_address);
			holder.distanceText = (TextView) convertView.findViewById(R.id.tv_social_follow_distance);
			holder.topImg = (SimpleDraweeView) convertView.findViewById(R.id.iv_social_content_top_img);

			holder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.llayout_social_content_praise_count);
			holder.praiseIcon = (ImageView) convertView.findViewById(R.id.iv_social_praise_statue);
			holder.praiseCountText = (TextView) convertView.findViewById(R.id.tv_social_content_praise_count);
			holder.commentText = (TextView) convertView.findViewById(R.id.tv_social_content_comment);

			holder.labelLayout = (AutoNextLineLinearlayout) convertView.findViewById(R.id.llayout_social_content_flag);
			holder.descText = (TextView) convertView.findViewById(R.id.tv_social_content_tx);
			holder.likeUsersLayout = (LinearLayout) convertView.findViewById(R.id.llayout_social_content_Likeusers);
			holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.flayout_social_content_comment);
			holder.likeUsersContainer = (LinearLayout) convertView.findViewById(R.id.llayout_likeruser_container);
			holder.commentContainer = (RelativeLayout) convertView.findViewById(R.id.rlayout_comment_container);

			// The holder goes in the row tag so reuse skips every findViewById. The like-area
			// listener is set only here because it never changes, while that area's position tag
			// is refreshed on every bind.
			convertView.setTag(holder);

			// 事件
			holder.praiseLayout.setOnClickListener(this);

		}

		else {
			holder = (ShareViewHolder) convertView.getTag();
		}

		// 绑定数据

		holder.praiseLayout.setTag(position);

		// 头像
		if (shareList.get(position) != null && shareList.get(position).getUser() != null
				&& shareList.get(position).getUser().getUserHeaderImg() != null) {
			// The avatar is loaded only when the post, its user and the avatar string are all
			// non-null.
			holder.headerImg.setImageURI(Uri.parse(shareList.get(position).getUser().getUserHeaderImg()));
		} else {
			// Fixed remote placeholder used when the post, its user or the avatar string is
			// missing.
			holder.headerImg.setImageURI(Uri.parse("http://img3.imgtn.bdimg.com/it/u=3885597344,2027377751&fm=21&gp=0.jpg"));
		}
		// An avatar click reaches onClick, which reads the user id set as this view's tag.
		holder.headerImg.setOnClickListener(this);
		// 头像进入个人中心保留参数
		if (shareList.get(position) != null && shareList.get(position).getUser() != null) {
			holder.headerImg.setTag(shareList.get(position).getUser().getUserId());
		}

		// 发布用户信息
		if (shareList.get(position) != null && shareList.get(position).getUser() != null) {
			holder.nameText.setText(shareList.get(position).getUser().getUserAlias());
		}

		// 发表时间
		long time = shareList.get(position).getSharesDatetime();
		// The post timestamp is turned into display text by DateUtils.caltime.
		holder.lastTimeText.setText(DateUtils.caltime(time));
		// 发布地址地址
		holder.addressText.setText(shareList.get(position).getSharesAddress());

		// 距离计算
		double baidu_latitude = App.getInstance().latitude;
		double baidu_longitude = App.getInstance().longitude;
	
		// The app's current coordinates are passed longitude first, then the post's. The cast to
		// int truncates the result, so 50.9 becomes 50 and still shows as nearby below.
		int distance = (int) DistanceUtils.DistanceOfTwoPointsFromBaidu(baidu_longitude, baidu_latitude, shareList.get(position).getSharesLongitude(),
				shareList.get(position).getSharesLatitude());

		// Values up to 50 show the fixed "附近" text. Larger ones are converted with MeterToKilo and
		// formatted through common_distance.
		if (distance > 50) {
			double dist = DistanceUtils.MeterToKilo(distance);
			// common_distance is a format string that takes the converted double.
			String text = String.format(context.getResources().getString(R.string.common_distance), dist);
			holder.distanceText.setText(text);
		} else {
			holder.distanceText.setText("附近");
		}

		// 头图
		try {

			// Any failure, for example from a null photo string, is only logged and clears the
			// picture a reused row held, so the rest of the row still binds.
			loadImage(holder.topImg, Uri.parse(shareList.get(position).getSharesPhoto()));
		} catch (Exception e) {
			e.printStackTrace();
			holder.topImg.setController(null);
		}

		// 点赞数
		holder.praiseCountText.setText(String.valueOf(shareList.get(position).getLikeCount()));
		// 是否点赞、
		if (shareList.get(position).getIsPraise() > 0) {
			// An isPraise above zero is treated as already liked, as onClick also does, and shows
			// praise_n. Zero or below shows btn_praise.
			holder.praiseIcon.setImageResource(R.drawable.praise_n);
		} else {
			holder.praiseIcon.setImageResource(R.drawable.btn_praise);
		}
		// 评论数
		holder.commentText.setText(String.valueOf(shareList.get(position).getCommentsCount()));

		// 动态标识
		addLabels(holder.labelLayout, shareList.get(position).getShareLabels());

		// 描述
		if (StringUtils.isEmpty(shareList.get(position).getSharesDesc())) {

			// An empty description is set to GONE so it takes no space; otherwise the view is made
			// visible again, since a reused row may have hidden it.
			ViewUtils.setVisibilityOrGone(holder.descText, false);
		} else {
			ViewUtils.setVisibilityOrGone(holder.descText, true);
			holder.descText.setText(shareList.get(position).getSharesDesc());
		}

		// 点赞用户
		addLikeUsers(holder.likeUsersContainer, holder.likeUsersLayout, shareList.get(position).getLikeUsers());

		// 评论详细内容
		addComments(holder.commentContainer, holder.commentLayout, shareList.get(position).getComments());

		return convertView;
	}

	/**
	 * Rebuilds the labels on every bind. Each label becomes a 10sp gray TextView with a 3dp right
	 * margin, and a 0.5dp full-height divider with 3dp side margins goes only between neighbors,
	 * so 3 labels give 3 texts and 2 dividers. A null or empty list leaves the layout empty.
	 */
	private void addLabels(AutoNextLineLinearlayout labelLayout, List<LabelBean> labels) {
		labelLayout.removeAllViews();
		if (labels != null && labels.size() > 0) {
			for (int i = 0; i < labels.size(); i++) {
				TextView tv = new TextView(context);
				tv.setTextColor(context.getResources().getColor(R.color.common_font_light_gray_b7b7b7));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				tv.setText(labels.get(i).getLabelName());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, DensityUtils.dp2px(context, 3), 0);
				labelLayout.addView(tv, lp);
				if (i < labels.size() - 1) {
					View view = new View(context);
					view.setBackgroundResource(R.color.common_head_bg);
					LinearLayout.LayoutParams viewLp = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 0.5f),
							LayoutParams.MATCH_PARENT);
					viewLp.setMargins(DensityUtils.dp2px(context, 3), 0, DensityUtils.dp2px(context, 3), 0);
					labelLayout.addView(view, viewLp);
				}
			}

		}
	}

	/**
	 * 点赞用户列表
	 */
	private void addLikeUsers(LinearLayout llayout_likeruser_container, LinearLayout llayout_likeruser,
			List<LikeUserBean> favorUserList) {
		// The container shows only when there are likers. Old avatars are removed before new ones
		// are added because rows are reused.
		if (favorUserList != null && favorUserList.size() > 0) {
			llayout_likeruser_container.setVisibility(View.VISIBLE);
			llayout_likeruser.removeAllViews();

			// Caps the avatars at maxLikeUsers: 9 likers give 6, 4 give 4.
			int userCount = favorUserList.size() <= maxLikeUsers ? favorUserList.size() : maxLikeUsers;
			for (int i = 0; i < userCount; i++) {
				SimpleDraweeView siv = new SimpleDraweeView(context);
				siv.setHierarchy(FrescoHierarchyUtils.setRoundAsCircle(context));
				// Each avatar is a 30dp circle with a 5dp gap on its left.
				int padding = DensityUtils.dp2px(context, 30);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(padding, padding);
				int paddingLeft = DensityUtils.dp2px(context, 5);
				lp.setMargins(paddingLeft, 0, 0, 0);
				// An entry with no user or no avatar string is skipped and nothing replaces it, so
				// fewer than six avatars may show even when there are more likers.
				if (favorUserList.get(i) != null && favorUserList.get(i).getLikeUser() != null
						&& favorUserList.get(i).getLikeUser().getUserHeaderImg() != null) {
					siv.setImageURI(Uri.parse(favorUserList.get(i).getLikeUser().getUserHeaderImg()));
					llayout_likeruser.addView(siv, lp);
				}

			}
		} else {
			llayout_likeruser_container.setVisibility(View.GONE);

		}
	}

	/**
	 * Rebuilds the comment thread on every bind, with a null or empty list hiding the whole
	 * container. Each comment must have a from-user; the to-user may be null.
	 */
	private void addComments(RelativeLayout comment_container, LinearLayout comments, List<CommentBean> commentList) {

		if (commentList != null && commentList.size() > 0) {
			comment_container.setVisibility(View.VISIBLE);
			comments.removeAllViews();
			for (int i = 0; i < commentList.size(); i++) {
				View view = null;
				String fromName = commentList.get(i).getFromUser().getUserAlias();
				String toName = commentList.get(i).getToUser() == null ? null : commentList.get(i).getToUser().getUserAlias();
				String content = commentList.get(i).getCommentContent();
				// With no recipient name, the simple layout shows only the sender through
				// common_content_from_user. With one, the complex layout shows the sender plainly
				// and the recipient through that format.
				if (StringUtils.isEmpty(toName)) {
					view = LayoutInflater.from(context).inflate(R.layout.item_social_replay_simple, null);
					TextView tv = (TextView) view.findViewById(R.id.tv_replay_from_user);
					tv.setText(String.format(context.getResources().getString(R.string.common_content_from_user), fromName));
				} else {
					view = LayoutInflater.from(context).inflate(R.layout.item_social_replay_complex, null);
					TextView tvFrom = (TextView) view.findViewById(R.id.tv_replay_to_user); // 显示的是原作者
					tvFrom.setText(fromName);
					TextView tvTo = (TextView) view.findViewById(R.id.tv_replay_from_user); // 显示的自己
					tvTo.setText(String.format(context.getResources().getString(R.string.common_content_from_user), toName));

				}

				TextView replayContent = (TextView) view.findViewById(R.id.tv_replay_content);
				replayContent.setText(commentList.get(i).getCommentContent());

				comments.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				// A 0.5dp light gray divider follows every comment except the last, so 3 comments
				// get 2 dividers.
				if (i != commentList.size() - 1) {
					View siv = new View(context);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							DensityUtils.dp2px(context, 0.5f));
					siv.setBackgroundColor(context.getResources().getColor(R.color.common_edittext_gray_f3f3f5));
					comments.addView(siv, lp);
				}

			}

		} else {
			comment_container.setVisibility(View.GONE);
		}

	}

	/**
	 * One handler serves every row; the row is identified through the clicked view's tag, a user
	 * id for the avatar and a position for the like area.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_social_follow_img:
			String friendId = (String) v.getTag();
			if (listener != null) {
				listener.showUserProfileBrief(context, friendId);
			}
			break;
		case R.id.llayout_social_content_praise_count:// 点赞;
			// A current login user id of zero or below counts as logged out and gets the login
			// dialog instead of a like request.
			if (AppPreferences.getInstance().getCurrentLoginUserId() <= 0) {
				DialogHelper.logonDialog(context);
			} else {
				Integer position = (Integer) v.getTag();
				if (listener != null) {
					// Asks for the opposite of the current state: an isPraise of 1 sends
					// like=false, and 0 sends like=true.
					Boolean statuePraise = shareList.get(position).getIsPraise() > 0 ? true : false;
					listener.doPraise(shareList.get(position).getSharesId(), statuePraise ? false : true);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Updates only the liker avatars after a like toggle. It creates the list if missing, adds or
	 * removes the logged-in user and refreshes; likeCount and isPraise on the bean are left as
	 * they are. A null share is ignored.
	 */
	public void setPraiseStatus(ShareBean share) {

		if (share != null) {
			if (share.getLikeUsers() == null) share.setLikeUsers(new ArrayList<LikeUserBean>());
			toggleSelfLike(share.getLikeUsers());
			notifyDataSetChanged();
		}
	}

	/**
	 * 取消点赞或者添加自己为点赞用户
	 * 
	 * @param list
	 *            点赞用户列表
	 */
	private void toggleSelfLike(List<LikeUserBean> list) {
		// Compares the logged-in user's numeric id, as text, with each liker's string id. The
		// first match is removed and the method returns, so each call removes at most one entry.
		for (int i = 0; i < list.size(); i++) {
			String id = list.get(i).getLikeUser().getUserId();
			if (String.valueOf(loginUser.getUserId()).equals(id)) {
				list.remove(list.get(i));
				return;
			}
		}
		// 不存在
		currentUser = new UserBean();
		currentUser.setUserAlias(loginUser.getUserAlias());
		currentUser.setUserId(String.valueOf(loginUser.getUserId()));
		currentUser.setUserHeaderImg(loginUser.getUserHeaderImg());
		LikeUserBean bean = new LikeUserBean();
		bean.setLikeUser(currentUser);

		// With six or more likers the new entry goes in at index 5, so it fills the last of the
		// six visible slots. For example, 8 likers means an insert at index 5 and a list of 9;
		// fewer than six means it is appended.
		if (list.size() >= maxLikeUsers) {
			list.add(maxLikeUsers - 1, bean);
		} else {
			list.add(bean);
		}

	}

	// Adapter listener

	public ShareActionListener listener;

	/*
	 * share item 事件接口
	 */
	public interface ShareActionListener {
		/**
		 * 查看用户点击
		 */
		void showUserProfileBrief(Context context, String id);

		/**
		 * 点赞
		 */
		void doPraise(String sharesId, boolean like);

	}

	/**
	 * The listener receives avatar and like clicks; while it is null those clicks do nothing past
	 * the login check.
	 */
	public void setShareAdapterListerner(ShareActionListener listerner) {
		this.listener = listerner;
	}

	/**
	 * viewholder类
	 */
	private static class ShareViewHolder {

		/**
		 * Views cached once per inflated row; getView rebinds every one of them on each call.
		 */
		SimpleDraweeView headerImg;
		// 发表用户 发表时间 发表位置 距离
		TextView nameText, lastTimeText, addressText, distanceText;
		// 顶部图片
		SimpleDraweeView topImg;
		// 点赞人数 评论人数
		TextView praiseCountText, commentText;
		ImageView praiseIcon;
		LinearLayout praiseLayout;
		AutoNextLineLinearlayout labelLayout;
		// 描述
		TextView descText;
		// 点赞用户列表
		LinearLayout likeUsersLayout;
		// 显示的父容器
		LinearLayout likeUsersContainer;
		// 评论
		LinearLayout commentLayout;
		RelativeLayout commentContainer;

	}

	/**
	 * Bounds the decoded image by the screen width in both dimensions and turns on auto-rotation.
	 * Passing the old controller lets the builder reuse it when a recycled row gets a new image.
	 */
	private void loadImage(SimpleDraweeView image, Uri uri) {
		int width = ScreenInfo.getInstance().getScreenWidth();
		int height = ScreenInfo.getInstance().getScreenWidth();
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(width, height))
				.setAutoRotateEnabled(true).build();
		PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
				.setOldController(image.getController()).setImageRequest(request).build();
		image.setController(controller);
	}

}
