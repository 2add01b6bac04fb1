/*
 * Binds follower records to list rows showing avatar, alias, follow toggle, address, distance from
 * the app's current location, shared images, a label and a signature. addFollows appends records
 * and removeAll clears them; neither calls notifyDataSetChanged, so the caller refreshes the list.
 * A tap on a row's toggle reaches onClick through the position stored in the toggle's tag.
 * Logged-in users are passed to the OnFollowStateListener with the record's current follow state;
 * anyone else gets a login dialog.
 */
package com.quamevo.zhaoyixia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.FollowerBean;
import com.quamevo.zhaoyixia.bean.ShareImageBean;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.prefs.AppPreferences;
import com.quamevo.zhaoyixia.util.DensityUtils;
import com.quamevo.zhaoyixia.util.DistanceUtils;
import com.quamevo.zhaoyixia.util.StringUtils;
import com.quamevo.zhaoyixia.widget.DialogHelper;
import com.quamevo.zhaoyixia.widget.PopRadioButton;
import com.quamevo.zhaoyixia.widget.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注者适配器
 */
public class FollowerAdapter extends BaseAdapter implements View.OnClickListener {

	private List<FollowerBean> followers;
	private Context context;
	private User user;
	/**
	 * Read both when a row is inflated, to hide the toggle, and on each bind, to decide whether to
	 * set its checked state.
	 */
	boolean followStateVisible=true;
	public FollowerAdapter(Context context) {
		super();
		this.context = context;
		followers=new ArrayList<FollowerBean>();
	}
	
	/**
	 * Appends to the existing records without clearing them, so calling it twice with the same
	 * list shows each follower twice.
	 */
	public void addFollows(List<FollowerBean> fellows){
		followers.addAll(fellows);
	}

	public void setUser(User me){
		this.user=me;
	}
    public void showFollowState(boolean visible){
    	followStateVisible=visible;
	}
	@Override
	public int getCount() {
		return followers.size();
	}

	@Override
	public Object getItem(int position) {
		return followers != null ? followers.get(position) : null;
	}
	
	public void removeAll() {
		this.followers.clear();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FollowViewHolder holder = null;
		if (convertView == null) {
			holder = new FollowViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_social_follow, null);
			holder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_social_follow_img);
			holder.nameView=(TextView)convertView.findViewById(R.id.tv_social_follow_name);
			holder.followButton=(PopRadioButton)convertView.findViewById(R.id.iv_social_follow_statue);
			if(!followStateVisible){
				// Hiding happens only at inflation; a recycled row keeps whatever visibility it
				// was created with.
				holder.followButton.setVisibility(View.INVISIBLE);
			}
			holder.addressView=(TextView)convertView.findViewById(R.id.tv_social_follow_address);
			holder.distanceView=(TextView)convertView.findViewById(R.id.tv_social_follow_distance);
			holder.imageContainer=(LinearLayout)convertView.findViewById(R.id.llayout_container_image);
			holder.flagLayout=(LinearLayout)convertView.findViewById(R.id.llayout_social_follow_llayoutFlag);
			holder.signatureView=(TextView)convertView.findViewById(R.id.tv_signature);
			convertView.setTag(holder);
			holder.followButton.setOnClickListener(this);
		} else {
			holder = (FollowViewHolder) convertView.getTag();
		}
		// The position is stored on every bind so that onClick reads the record this row shows
		// now, not the one from its earlier use.
		holder.followButton.setTag(position);
		//加载图像
		if(followers.get(position).getUserHeaderImg()!=null){
		  holder.image.setImageURI(Uri.parse(followers.get(position).getUserHeaderImg()));
		}else{
		  // Clears any avatar left in a recycled row when the record has no header image.
		  holder.image.setController(null);
		}
		//别名(用户名)
		holder.nameView.setText(followers.get(position).getUserAlias());
		//关注记录
		if(followStateVisible){
		holder.followButton.setChecked(followers.get(position).isFollowStatus());
		}
		//地址
		holder.addressView.setText(followers.get(position).getUserAddress());
		//距离计算
		int distance=0;
		// A longitude and latitude of both 0 counts as no location, so distance stays 0 and is
		// still shown through the format string.
		if(followers.get(position).getUserLongitude()!=0||followers.get(position).getUserLatitude()!=0){
		double baiduLongitude=followers.get(position).getUserLongitude();
		double baiduLatitude=followers.get(position).getUserLatitude();
		double location_latitude=App.getInstance().latitude;
		double location_longitude=App.getInstance().longitude;
		 // Both points are passed longitude first, and the result is truncated to an int.
		 distance=	(int)DistanceUtils.DistanceOfTwoPointsFromBaidu(baiduLongitude, baiduLatitude, location_longitude, location_latitude);
		}
		String distanceString=String.format(context.getResources().getString(R.string.common_distance), distance);
		holder.distanceView.setText(distanceString);
		//分享图片
		bindShareImages(holder.imageContainer, followers.get(position).getShareImages());
		//标签
		bindLabel(holder.flagLayout, followers.get(position).getLabelName());
		//签名
		holder.signatureView.setText(followers.get(position).getUserSign());
		return convertView;
	}
	
	/**
	 * 用于存放分享图片
	 * @param imageContainer
	 * @param shareImageUrls
	 */
	private void bindShareImages(LinearLayout imageContainer,
			List<ShareImageBean> shareImageUrls) {
		if(shareImageUrls!=null&&shareImageUrls.size()>0){
			ViewUtils.setVisibilityOrGone(imageContainer, true);
			// Old image views are removed first because the container may come from a recycled
			// row.
			imageContainer.removeAllViews();
			int maxLength=3;
			// With fewer than three images no views are added, though the container stays visible.
			// With three or more, exactly the first three are shown.
			if(shareImageUrls.size()<maxLength){
				maxLength=0;
			}
			for(int i=0;i<maxLength;i++){
	            SimpleDraweeView simpleDraweeView=new SimpleDraweeView(context);
				// Each image is 300 pixels tall, and the views share the row's width equally
				// through a weight of 1.
				LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,300);
				simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				layoutParams.weight=1;
				imageContainer.addView(simpleDraweeView,layoutParams);
				simpleDraweeView.setImageURI(Uri.parse(shareImageUrls.get(i).getSharesPhoto()));
			}
		}
		else{
			ViewUtils.setVisibilityOrGone(imageContainer, false);
		}
		
	}
	
	/**
	 * 用于放标签
	 * @param labelLayout
	 * @param labelName
	 */
	private void bindLabel(LinearLayout labelLayout, String labelName) {
		// Existing views are always removed, as the row may be reused; a new one is added only
		// when the label is non-empty.
		//删除原来的标签
		labelLayout.removeAllViews();
		if(!StringUtils.isEmpty(labelName)){
			//新建标签
			TextView labelView=new TextView(context);
			labelView.setTextColor(context.getResources().getColor(R.color.common_white));
			labelView.setText(labelName);
			labelView.setBackgroundResource(R.drawable.round_bg_trans_gray_bg);
			labelView.setPadding(DensityUtils.dp2px(context, 8), DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 8),  DensityUtils.dp2px(context, 5));
			LinearLayout.LayoutParams textParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			textParams.setMargins(0, 0, DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 5));
			labelLayout.addView(labelView,textParams);
		}
	}

	/**
	 * Caches each row's child views so a recycled row skips findViewById.
	 */
	private static class FollowViewHolder {
		SimpleDraweeView image;
		TextView nameView;
		PopRadioButton followButton;
		TextView addressView;
		TextView distanceView;
		LinearLayout imageContainer;
		LinearLayout flagLayout;
		TextView signatureView;
	}

	


	@Override
	public void onClick(View v) {
		Integer position=(Integer)v.getTag();
		// A stored login user id above 0 counts as logged in.
		if (AppPreferences.getInstance().getCurrentLoginUserId() > 0) {
			if (followStateListener != null) {
				// Passes the current state unchanged; the adapter never flips it, so the listener
				// must update the record and refresh the row.
				boolean isFollowed=followers.get(position).isFollowStatus();
				followStateListener.doFollow(followers.get(position).getUserId(),isFollowed,position);
			}
		} else {
			DialogHelper.logonDialog(context);
		}
	}
	
	
	/**
	 * Public and possibly null; taps by logged-in users do nothing until it is set.
	 */
	public OnFollowStateListener followStateListener;
	
	//设置关注监听器
	public void setFollowAdapterFollowStateListener(OnFollowStateListener listener) {
		followStateListener = listener;
	}
	
	/**
	 * 用于设置 点击关注的回调
	 *
	 */
	public interface OnFollowStateListener {
		
		/**
		 * 做相应的关注/取消关注操作
		 * 
		 * @param targetUserId 		要操作的目标用户Id
		 * @param followOrNot 		关注  或  不关注
		 * @param position 			所操作的列表项位置
		 */
		void doFollow(String targetUserId, Boolean followOrNot, int position);
	}

}
