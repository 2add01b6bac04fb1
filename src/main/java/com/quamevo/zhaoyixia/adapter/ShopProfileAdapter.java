/*
 * Feeds a ListView that shows one shop's profile as a single list: header views, then the shop's
 * coupons regrouped by coupon type, then its ads, then user shares, then footer views. Every
 * position is placed in that order by comparing it with running sums of the header count and the
 * coupon, ad and share list sizes, so getItemViewType, getItem and getView must agree on the same
 * order. Coupon and ad rows report taps by posting CouponEvent or AdEvent on the default EventBus.
 * Share rows open DetailContentActivity through the owning fragment and pass praise and avatar
 * taps to a ShareAdapterListener. setPraiseStatus toggles the current user's like locally and
 * redraws.
 */
package com.quamevo.zhaoyixia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.CommentBean;
import com.quamevo.zhaoyixia.bean.LabelBean;
import com.quamevo.zhaoyixia.bean.LikeUserBean;
import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.bean.UserBean;
import com.quamevo.zhaoyixia.bean.shopprofile.Ad;
import com.quamevo.zhaoyixia.bean.shopprofile.Coupon;
import com.quamevo.zhaoyixia.bean.shopprofile.ShopProfile;
import com.quamevo.zhaoyixia.prefs.AppPreferences;
import com.quamevo.zhaoyixia.util.DateUtils;
import com.quamevo.zhaoyixia.util.DensityUtils;
import com.quamevo.zhaoyixia.util.DistanceUtils;
import com.quamevo.zhaoyixia.util.FrescoHierarchyUtils;
import com.quamevo.zhaoyixia.util.StringUtils;
import com.quamevo.zhaoyixia.util.UiUtils;
import com.quamevo.zhaoyixia.ui.activity.DetailContentActivity;
import com.quamevo.zhaoyixia.ui.fragment.ShopProfileListFragment;
import com.quamevo.zhaoyixia.widget.AutoNextLineLinearlayout;
import com.quamevo.zhaoyixia.widget.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Also the click listener for the praise area and avatar of each share row; onClick tells them
 * apart by view id.
 */
public class ShopProfileAdapter extends BaseAdapter implements View.OnClickListener {
    protected Context context;
    protected LayoutInflater layoutInflater;
    /**
     * Header and footer views are returned as they are by getView and never recycled; the add
     * methods refuse a view that is already present.
     */
    private List<View> headerViews;
    private List<View> footerViews;
    private ShopProfile profile;
    private List<Coupon> coupons;
    private List<Ad> ads;
    private List<ShareBean> shares;
    /**
     * 30dp in pixels: the left margin a coupon row's divider gets when the row does not start a
     * coupon group, so it lines up past the hidden icon.
     */
    private int iconMargin;
    /**
     * Group lists filled by sortCoupons; bindCouponIcon uses their sizes to find where each group
     * starts in coupons, so they must stay in step with that list.
     */
    private List<Coupon> teCoupons, meituanCoupons, dazhongCoupons, huiCoupons;
    ShopProfileListFragment fragment;
    public ShareAdapterListener listener;
    /**
     * With this many likes or more, toggleCurrentUserLike inserts the current user's like at index
     * 5 instead of appending it.
     */
    private final int likeUserLimit = 6;


    public ShopProfileAdapter(Context context, ShopProfileListFragment fragment, ShopProfile profile) {
        this(context, fragment, profile, false);
    }

    /**
     * With isLoading true the profile's lists are not read and all three item lists start empty,
     * so only headers and footers show; otherwise the coupons are regrouped before use.
     */
    public ShopProfileAdapter(Context context, ShopProfileListFragment fragment, ShopProfile profile, boolean isLoading) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.headerViews = new ArrayList<>();
        this.footerViews = new ArrayList<>();
        this.profile = profile;
        this.fragment = fragment;
        iconMargin = UiUtils.dip2px(context, 30f);
        teCoupons = new ArrayList<>();
        meituanCoupons = new ArrayList<>();
        dazhongCoupons = new ArrayList<>();
        huiCoupons = new ArrayList<>();
        if (!isLoading) {
            coupons = profile.getCoupons();
            coupons = sortCoupons(coupons);
            ads = profile.getAds();
            shares = profile.getUserShares();
        } else {

            coupons = new ArrayList<>();
            ads = new ArrayList<>();
            shares = new ArrayList<>();
        }
    }

    //按券类型分组后依次合并
    private List<Coupon> sortCoupons(List<Coupon> coupons) {
        // Fills the group fields rather than locals and keeps the order inside each group; types
        // 7, 14, 15 and 22 come first, then every other type, then 25, then 26, so types [25, 3,
        // 7, 26, 3] come out as [7, 3, 3, 25, 26].
        List<Coupon> beans = new ArrayList<>();
        for (Coupon bean : coupons) {
            int type=bean.getCouponType();
            if (type==7||type==14||type==15||type==22) {
                teCoupons.add(bean);
            } else if (type==25) {
                meituanCoupons.add(bean);
            } else if (type==26) {
                dazhongCoupons.add(bean);
            } else{
                huiCoupons.add(bean);
            }
        }

        for (Coupon bean : teCoupons) {
            beans.add(bean);
        }
        for (Coupon bean : huiCoupons) {
            beans.add(bean);
        }
        for (Coupon bean : meituanCoupons) {
            beans.add(bean);
        }
        for (Coupon bean : dazhongCoupons) {
            beans.add(bean);
        }
        return beans;
    }

    private boolean isFooterPosition(int position) {
        // Footers follow the headers and every item: with 1 header and 6 items, position 7 is the
        // first footer.
        return position >= getItemCount() + getHeaderViewCount();
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderViewCount();
    }

    public void addFooterView(View footerView) {
        if (!footerViews.contains(footerView)) footerViews.add(footerView);
    }

    public void addHeaderView(View headerView) {
        if (!headerViews.contains(headerView)) headerViews.add(headerView);
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is kept for headers and footers, which getItemViewType leaves to BaseAdapter's
        // default of 0; 1, 2 and 3 are coupon, ad and share rows, so the count must stay above 3.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // With 1 header, 2 coupons, 1 ad and 3 shares, position 0 is a header, positions 1 and 2
        // are type 1, position 3 is type 2, positions 4 to 6 are type 3, and 7 onward are footers.
        if (position > getHeaderViewCount() - 1 && position < getHeaderViewCount() + coupons.size()) {
            return 1;
        } else if (position > getHeaderViewCount() + coupons.size() - 1 && position < getHeaderViewCount() + coupons.size() + ads.size()) {
            return 2;
        } else if (position > getHeaderViewCount() + coupons.size() + ads.size() - 1 && position < getHeaderViewCount() + coupons.size() + ads.size() + shares.size()) {
            return 3;
        } else {
            return super.getItemViewType(position);
        }

    }

    @Override
    public int getCount() {
        return getItemCount() + getHeaderViewCount() + getFooterViewCount();
    }

    @Override
    public Object getItem(int position) {
        // Header and footer positions give null; the share index is the position minus headers,
        // coupons and ads, e.g. position 5 above gives shares index 1.
        if (position > getHeaderViewCount() - 1 && position < getHeaderViewCount() + coupons.size()) {
            return coupons.get(getCouponPosition(position));
        } else if (position > getHeaderViewCount() + coupons.size() - 1 && position < getHeaderViewCount() + coupons.size() + ads.size()) {
            return ads.get(getAdPosition(position));
        } else if (position > getHeaderViewCount() + coupons.size() + ads.size() - 1 && position < getHeaderViewCount() + coupons.size() + ads.size() + shares.size()) {
            return shares.get(position-getHeaderViewCount()-coupons.size() - ads.size());
        }else {
            return null;
        }
    }

    public int getCouponPosition(int position) {
        // Only meaningful inside the coupon range; the result indexes coupons, and 0 marks the
        // first coupon row.
        return position - getHeaderViewCount();
    }

    public int getAdPosition(int position) {
        // With 1 header and 2 coupons, position 3 maps to ads index 0.
        return position - getHeaderViewCount() - coupons.size();
    }

    public int getFirstItemPosition() {
        return getHeaderViewCount();
    }

    public int getLastItemPosition() {
        // With no items this is one less than getFirstItemPosition, so isItemView is then false
        // for every position.
        return getItemCount() + getHeaderViewCount() - 1;
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    public int getFooterViewCount() {
        return footerViews.size();
    }

    public int getItemCount() {
        return coupons.size() + ads.size() + shares.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever rows before them are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {

        if (isHeaderPosition(position)) {
            // Header index equals position, since headers start the list.
            return headerViews.get(position);
        } else if (isFooterPosition(position)) {
            // Footer index is what remains after headers and items: 1 header, 6 items, position 8
            // gives footer 1.
            return footerViews.get(position - getHeaderViewCount() - getItemCount());
        } else {
            int type = getItemViewType(position);
            switch (type) {
                case 1:
                    CouponViewHolder couponViewHolder;
                    // A recycled row of the same type already holds its holder as tag, so a row is
                    // inflated and bound to a new holder only when ListView supplies none; this
                    // depends on type 0 never reaching these cases.
                    if (contentView == null) {
                        contentView = layoutInflater.inflate(R.layout.layout_shop_profile_coupon_item, null);

                        couponViewHolder = new CouponViewHolder(contentView);
                        contentView.setTag(couponViewHolder);
                    } else {
                        couponViewHolder = (CouponViewHolder) contentView.getTag();
                    }

                    final Coupon bean = (Coupon) getItem(position);
                    bindCouponIcon(couponViewHolder, position);

                    /*
                    * 触发点击事件
                    * */
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            postCouponClick(bean);
                        }
                    });

                    couponViewHolder.tvTitle.setText(bean.getCouponTitle());
                    couponViewHolder.tvDes.setText(bean.getCouponDesc());


                    // Without a discount only the original price shows; with one, the discount
                    // counts in tenths, so price 50 with discount 8 shows 50 × 0.8 = 40.0 beside
                    // the struck-through original.
                    if (bean.getCouponDiscount() == null) {
                        couponViewHolder.tvPrice.setText("￥" + bean.getCouponOrignalPrice());
                        couponViewHolder.originalPrice.setVisibility(View.GONE);
                    } else {
                        couponViewHolder.originalPrice.setVisibility(View.VISIBLE);
                        couponViewHolder.tvPrice.setText("￥" + bean.getCouponOrignalPrice() * (bean.getCouponDiscount()/10.0));
                        couponViewHolder.originalPrice.setText("￥" + bean.getCouponOrignalPrice());
                        couponViewHolder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    }

                    // Only the first coupon row hides its divider.
                    if (getCouponPosition(position)==0) {
                        couponViewHolder.line.setVisibility(View.GONE);
                    } else {
                        couponViewHolder.line.setVisibility(View.VISIBLE);
                    }

                    // Uri.parse throws on a null string; the catch keeps one bad image from
                    // breaking the list, leaving whatever image the reused view already showed.
                    try{
                        Uri uri = Uri.parse(bean.getCouponImg());
                        couponViewHolder.simpleDraweeView.setImageURI(uri);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    final AdViewHolder adViewHolder;
                    // Same reuse rule as coupon rows: inflate and tag a holder only when no row is
                    // supplied.
                    if (contentView == null) {
                        contentView = layoutInflater.inflate(R.layout.layout_shop_profile_ad_item, null);

                        adViewHolder = new AdViewHolder(contentView);
                        contentView.setTag(adViewHolder);
                    } else {
                        adViewHolder = (AdViewHolder) contentView.getTag();
                    }

                    final Ad ad = (Ad) getItem(position);
                    /*
                    * 触发点击
                    * */
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            postAdClick(ad);
                        }
                    });
                    try {
                        Uri uri = Uri.parse(ad.getAdLogo());
                        adViewHolder.simpleDraweeView.setImageURI(uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    adViewHolder.tvTitle.setText(ad.getAdTitle());
                    adViewHolder.tvDes.setText(ad.getAdDesc());

                    break;
                case 3:
                    // Share rows build and reuse their own holder in getShareContentView; the
                    // ShareClickListener keeps this row's position for opening the detail screen.
                    contentView = getShareContentView(position, contentView);
                    contentView.setOnClickListener(new ShareClickListener(position));
                    break;
                default:
                    break;
            }
            return contentView;
        }

    }

    /**
     * Shows a group icon only on the first row of each non-empty group, in the order sortCoupons
     * merged them; e.g. with 2 te, 3 hui, 0 meituan and 1 dazhong coupons, index 0 gets ic_te,
     * index 2 gets ic_hui, index 5 gets ic_dazhong (the meituan test fails on an empty group), and
     * the rest hide their icon.
     */
    private void bindCouponIcon(CouponViewHolder couponViewHolder, int position) {

        int couponPosition=getCouponPosition(position);

        couponViewHolder.icon.setVisibility(View.VISIBLE);
        // The margin is reset to zero first because a reused row may still carry the indent from
        // an earlier bind; the cast expects the divider's parent to be a FrameLayout.
        FrameLayout.LayoutParams margin = (FrameLayout.LayoutParams) couponViewHolder.line.getLayoutParams();
        margin.setMargins(0, 0, 0, 0);

        if (couponPosition == 0 && teCoupons.size() > 0) {
            couponViewHolder.icon.setImageResource(R.drawable.ic_te);
        } else if (couponPosition == teCoupons.size() && huiCoupons.size() > 0) {
            couponViewHolder.icon.setImageResource(R.drawable.ic_hui);
        } else if (couponPosition == teCoupons.size() + huiCoupons.size() && meituanCoupons.size() > 0) {
            couponViewHolder.icon.setImageResource(R.drawable.ic_meituan);
        } else if (couponPosition == teCoupons.size() + huiCoupons.size() + meituanCoupons.size() && dazhongCoupons.size() > 0) {
            couponViewHolder.icon.setImageResource(R.drawable.ic_dazhong);
        } else {
            // Rows inside a group keep the icon's space with INVISIBLE and shift the divider right
            // by iconMargin so it starts after the icon column.
            couponViewHolder.icon.setImageResource(R.drawable.ic_te);
            couponViewHolder.icon.setVisibility(View.INVISIBLE);

            margin.setMargins(iconMargin, 0, 0, 0);
        }


        couponViewHolder.line.setLayoutParams(margin);

    }

    @Override
    public boolean isEnabled(int position) {

        // Headers and footers are never clickable; item rows keep BaseAdapter's default.
        return !isHeaderPosition(position) && !isFooterPosition(position) ? super.isEnabled(position) : false;
    }

    public boolean isItemView(int position) {
        // True only for positions between the first and last item, excluding headers and footers.
        return position >= getFirstItemPosition() && position <= getLastItemPosition();
    }

    public void removeFooterView(View footerView) {
        footerViews.remove(footerView);
    }

    public void removeHeaderView(View headerView) {
        headerViews.remove(headerView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llayout_social_content_praise_count:
                // The position was stored on the praise area as an Integer tag during binding.
                Integer position=(Integer)v.getTag();
                if(listener!=null){
                    ShareBean shareBean=(ShareBean)getItem(position);
                    // doPraise gets the state the user wants next: a share with isPraise 1 sends
                    // false, one with 0 sends true; the local list is not changed here.
                    Boolean oldStatus=(shareBean.getIsPraise()>0);
                    listener.doPraise(shareBean.getSharesId(),!oldStatus);
                }
                break;
            case R.id.iv_social_follow_img:
                // The user id was stored on the avatar as its tag during binding.
                String userId=(String)v.getTag();
                if(listener!=null){
                    listener.showUserProfileBrief(context,userId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reuses or inflates a share row, stores its view lookups in a ShareContentViewHolder tag,
     * then fills the header, photo, praise, comment, label, text, like and comment areas from the
     * ShareBean at the position.
     */
    private View getShareContentView(int position, View contentView) {
        ShareContentViewHolder shareContentViewHolder;
        if (contentView == null) {
            shareContentViewHolder = new ShareContentViewHolder();
            contentView = layoutInflater.inflate(R.layout.item_social_follow_share_content, null);
            //头部
            shareContentViewHolder.avatar = (SimpleDraweeView) contentView.findViewById(R.id.iv_social_follow_img);
            shareContentViewHolder.name = (TextView) contentView.findViewById(R.id.tv_social_follow_name);
            shareContentViewHolder.lastTime = (TextView) contentView.findViewById(R.id.tv_social_last_time);
            shareContentViewHolder.address = (TextView) contentView.findViewById(R.id.tv_social_follow_address);
            shareContentViewHolder.distance = (TextView) contentView.findViewById(R.id.tv_social_follow_distance);

            //主体
            shareContentViewHolder.topImage = (SimpleDraweeView) contentView.findViewById(R.id.iv_social_content_top_img);
            shareContentViewHolder.praiseLayout = (LinearLayout) contentView.findViewById(R.id.llayout_social_content_praise_count);
            shareContentViewHolder.praiseIcon=(ImageView)contentView.findViewById(R.id.iv_social_praise_statue);
            shareContentViewHolder.praiseCountText = (TextView) contentView.findViewById(R.id.tv_social_content_praise_count);
            shareContentViewHolder.commentCountText = (TextView) contentView.findViewById(R.id.tv_social_content_comment);
            shareContentViewHolder.labelsLayout = (AutoNextLineLinearlayout) contentView.findViewById(R.id.llayout_social_content_flag);
            shareContentViewHolder.contentText = (TextView) contentView.findViewById(R.id.tv_social_content_tx);
            shareContentViewHolder.likeUsersLayout = (LinearLayout) contentView.findViewById(R.id.llayout_social_content_Likeusers);
            shareContentViewHolder.commentsLayout = (LinearLayout) contentView.findViewById(R.id.flayout_social_content_comment);
            shareContentViewHolder.likeUsersContainer=(LinearLayout) contentView.findViewById(R.id.llayout_likeruser_container);
            shareContentViewHolder.commentContainer=(RelativeLayout)contentView.findViewById(R.id.rlayout_comment_container);
            contentView.setTag(shareContentViewHolder);
            // The praise listener is attached once per inflated row; later binds change only its
            // position tag, which onClick reads.
            shareContentViewHolder.praiseLayout.setOnClickListener(this);
        } else {
            shareContentViewHolder = (ShareContentViewHolder) contentView.getTag();
        }
        shareContentViewHolder.praiseLayout.setTag(position);

        ShareBean shareBean = (ShareBean) getItem(position);
        //头部区域
        if(shareBean!=null&&shareBean.getUser()!=null&&shareBean.getUser().getUserHeaderImg()!=null) {
            shareContentViewHolder.avatar.setImageURI(Uri.parse(shareBean.getUser().getUserHeaderImg()));
        }
        else{
            shareContentViewHolder.avatar.setImageURI(Uri.parse("http://img3.imgtn.bdimg.com/it/u=3885597344,2027377751&fm=21&gp=0.jpg"));
        }

        // The avatar's listener is set on every bind, and its tag carries the user id that onClick
        // passes to showUserProfileBrief.
        shareContentViewHolder.avatar.setOnClickListener(this);
        if(shareBean!=null&&shareBean.getUser()!=null)
            shareContentViewHolder.avatar.setTag(shareBean.getUser().getUserId());
        if(shareBean!=null&&shareBean.getUser()!=null)
            shareContentViewHolder.name.setText(shareBean.getUser().getUserAlias());
        long lastTime = shareBean.getSharesDatetime();
        shareContentViewHolder.lastTime.setText(DateUtils.caltime(lastTime));
        shareContentViewHolder.address.setText(shareBean.getSharesAddress());

        // Distance from the device location held on App to the share's point, truncated to whole
        // units and formatted with common_distance; the helper takes longitude before latitude.
        double myLat = App.getInstance().latitude;
        double myLon = App.getInstance().longitude;

        int distance = (int) DistanceUtils.DistanceOfTwoPointsFromBaidu(myLon, myLat, shareBean.getSharesLongitude(), shareBean.getSharesLatitude());
        String content = String.format(context.getResources().getString(R.string.common_distance), distance);
        shareContentViewHolder.distance.setText(content);

        //主体区域
        //头部图片
        if (!StringUtils.isEmpty(shareBean.getSharesPhoto())){
            shareContentViewHolder.topImage.setImageURI(Uri.parse(shareBean.getSharesPhoto()));
        }else{
            shareContentViewHolder.topImage.setImageURI(Uri.parse("http://img3.imgtn.bdimg.com/it/u=3885597344,2027377751&fm=21&gp=0.jpg"));
        }
        //点赞统计
        shareContentViewHolder.praiseCountText.setText(String.valueOf(shareBean.getLikeCount()));
        Log.d("isPraise","" + shareBean.getIsPraise());
        // Any isPraise value above 0 counts as already praised and picks the praise_n icon.
        if(shareBean.getIsPraise()>0){
            shareContentViewHolder.praiseIcon.setImageResource(R.drawable.praise_n);
        }
        else {
            shareContentViewHolder.praiseIcon.setImageResource(R.drawable.btn_praise);
        }

        //评论统计
        shareContentViewHolder.commentCountText.setText(String.valueOf(shareBean.getCommentsCount()));
        //动态标签
        bindLabels(shareContentViewHolder.labelsLayout, shareBean.getShareLabels());
        //动态内容
        if (StringUtils.isEmpty(shareBean.getSharesDesc())) {
            // Empty text hides the content view entirely instead of leaving a blank line.
            ViewUtils.setVisibilityOrGone(shareContentViewHolder.contentText, false);
        } else {
            ViewUtils.setVisibilityOrGone(shareContentViewHolder.contentText, true);
            shareContentViewHolder.contentText.setText(shareBean.getSharesDesc());
        }
        //点赞用户列表
        bindLikeUsers(shareContentViewHolder.likeUsersContainer,shareContentViewHolder.likeUsersLayout, shareBean.getLikeUsers());
        //评论列表
        bindComments(shareContentViewHolder.commentContainer,shareContentViewHolder.commentsLayout, shareBean.getComments());
        return contentView;

    }

    /**
     * Creates the like list if missing so the toggle always has a list to edit, then redraws every
     * row; the share's like count and isPraise stay as they were.
     */
    public void setPraiseStatus(ShareBean shareBean){
        if(shareBean!=null){
            if(shareBean.getLikeUsers()==null) shareBean.setLikeUsers(new ArrayList<LikeUserBean>());
            toggleCurrentUserLike(shareBean.getLikeUsers());
            notifyDataSetChanged();
        }
    }

    //如果当前用户已点赞，则从列表中移除其赞
    //未点赞时，将自己的赞加到末尾；已有6个及以上的赞时，放到位置5
    private void toggleCurrentUserLike(List<LikeUserBean> likeUserBeanLst){
        // Compares the login user id as text with each like's user id; the first match is removed
        // and the method returns without adding anything.
        int i=0;
        for(i=0;i<likeUserBeanLst.size();i++){
            String userId=likeUserBeanLst.get(i).getLikeUser().getUserId();
            if(  String.valueOf(AppPreferences.getInstance().getCurrentLoginUserId()).equals(userId)){
                likeUserBeanLst.remove(likeUserBeanLst.get(i));
                return;
            }
        }

        // A new user carrying only the alias, the id as text and the header image of App's current
        // user.
        UserBean currentUser=new UserBean();

        currentUser.setUserAlias(App.getInstance().getCurrentUser().getUserAlias());
        currentUser.setUserId(String.valueOf(App.getInstance().getCurrentUser().getUserId()));
        currentUser.setUserHeaderImg(App.getInstance().getCurrentUser().getUserHeaderImg());


        LikeUserBean likeUser=new LikeUserBean();
        likeUser.setLikeUser(currentUser);

        // With 8 likes the new one goes to index 5, so it falls within the first six; with 3 it is
        // appended at index 3.
        if(likeUserBeanLst.size()>=likeUserLimit){
            likeUserBeanLst.add(likeUserLimit-1,likeUser);
        }else {
            likeUserBeanLst.add(likeUser);
        }
    }

    private void bindLabels(AutoNextLineLinearlayout container, List<LabelBean> labels) {
        // Cleared first because a reused row still holds the previous share's labels.
        container.removeAllViews();
        if (labels!=null&&labels.size() > 0) {
            for (int i = 0; i < labels.size(); i++) {
                TextView textView = new TextView(context);
                textView.setTextColor(context.getResources().getColor(R.color.common_font_gray_7f7f7f));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setText(labels.get(i).getLabelName());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                layoutParams.setMargins(0, 0, DensityUtils.dp2px(context, 3f), 0); //4个参数按顺序分别是左上右下
                container.addView(textView, layoutParams);
                // A 0.5dp separator goes only between labels, so 3 labels give 5 children: label,
                // bar, label, bar, label.
                if (i < labels.size() - 1) {
                    View view = new View(context);
                    view.setBackgroundResource(R.color.common_head_bg);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 0.5f), MATCH_PARENT);
                    layoutParams2.setMargins(DensityUtils.dp2px(context, 3f), 0, DensityUtils.dp2px(context, 3f), 0); //4个参数按顺序分别是左上右下
                    container.addView(view, layoutParams2);
                }
            }
        }
    }

    private void bindLikeUsers(LinearLayout flayout, LinearLayout container, List<LikeUserBean> likeUsers) {
        // The like area stays visible even when the list is empty.
        flayout.setVisibility(View.VISIBLE);
        container.removeAllViews();
        for (int i = 0; i < likeUsers.size(); i++) {
            SimpleDraweeView iv = new SimpleDraweeView(context);
            iv.setHierarchy(FrescoHierarchyUtils.setRoundAsCircle(context));
            // 80 by 80 is in pixels, while the gap between avatars is 5dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(80, 80);
            layoutParams.setMargins(DensityUtils.dp2px(context, 5f), 0, 0, 0); //4个参数按顺序分别是左上右下
            // A like without a user or image adds no avatar, so the row can show fewer avatars
            // than there are likes.
            if(likeUsers.get(i)!=null&&
                    likeUsers.get(i).getLikeUser()!=null&&
                    likeUsers.get(i).getLikeUser().getUserHeaderImg()!=null){
                iv.setImageURI(Uri.parse(likeUsers.get(i).getLikeUser().getUserHeaderImg()));
                container.addView(iv, layoutParams);
            }
        }
    }

    private void bindComments(RelativeLayout rlayout, LinearLayout container, List<CommentBean> comments) {
        // No comments, or a null list, hides the whole comment area instead of showing an empty
        // box.
        if (comments == null || comments.size() <= 0) {
            rlayout.setVisibility(View.GONE);
        } else {
            rlayout.setVisibility(View.VISIBLE);
            container.removeAllViews();
            for (int i = 0; i < comments.size(); i++) {
                View view;
                // A comment with no target user uses the simple reply layout; a reply to someone
                // uses the complex layout, which also shows the target's alias.
                if (comments.get(i).getToUser() == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_social_replay_simple, null);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.item_social_replay_complex, null);
                    TextView toUserName = (TextView) view.findViewById(R.id.tv_replay_to_user);
                    toUserName.setText(comments.get(i).getToUser().getUserAlias());

                }
                TextView fromUserName = (TextView) view.findViewById(R.id.tv_replay_from_user);
                // The sender's alias is inserted into the common_content_from_user string.
                fromUserName.setText(String.format(context.getResources().getString(R.string.common_content_from_user), comments.get(i).getFromUser().getUserAlias()));
                TextView replyContent = (TextView) view.findViewById(R.id.tv_replay_content);
                replyContent.setText(comments.get(i).getCommentContent());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                container.addView(view, layoutParams);
            }
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind, which applies the matching
     * CouponViewHolder$$ViewBinder.
     */
    static class CouponViewHolder {
        @Bind(R.id.iv_icon)
        public ImageView icon;
        @Bind(R.id.img)
        public SimpleDraweeView simpleDraweeView;
        @Bind(R.id.tv_dec)
        public TextView tvDes;
        @Bind(R.id.tv_title)
        public TextView tvTitle;
        @Bind(R.id.tv_price)
        public TextView tvPrice;
        @Bind(R.id.tv_original_price)
        public TextView originalPrice;
        @Bind(R.id.line)
        public View line;

        public CouponViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Filled the same way through AdViewHolder$$ViewBinder; the ids img, tv_dec and tv_title must
     * exist in the ad row layout.
     */
    static class AdViewHolder {
        @Bind(R.id.img)
        public SimpleDraweeView simpleDraweeView;
        @Bind(R.id.tv_dec)
        public TextView tvDes;
        @Bind(R.id.tv_title)
        public TextView tvTitle;

        public AdViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //动态内容控件
    static class ShareContentViewHolder {
        //头像
        SimpleDraweeView avatar;
        TextView name;
        TextView lastTime;
        TextView address;
        TextView distance;
        //图片
        SimpleDraweeView topImage;
        //赞
        LinearLayout praiseLayout;
        ImageView praiseIcon;
        TextView praiseCountText;
        LinearLayout likeUsersLayout;
        //评论
        TextView commentCountText;
        //标签
        AutoNextLineLinearlayout labelsLayout;
        //内容
        TextView contentText;
        LinearLayout commentsLayout;

        LinearLayout likeUsersContainer;
        RelativeLayout commentContainer;

    }

    /**
     * Carries the tapped coupon to whatever subscribes to this event type on the default EventBus.
     */
    public static class CouponEvent {
        private Coupon coupon;

        public CouponEvent(Coupon coupon) {
            this.coupon = coupon;
        }

        public Coupon getCoupon() {
            return coupon;
        }
    }

    /**
     * Called from each coupon row's click listener with the coupon bound at that moment.
     */
    void postCouponClick(Coupon bean) {
        CouponEvent event = new CouponEvent(bean);
        EventBus.getDefault().post(event);
    }

    /**
     * Carries the tapped ad to subscribers on the default EventBus.
     */
    public static class AdEvent {
        private Ad ad;

        public AdEvent(Ad ad) {
            this.ad = ad;
        }

        public Ad getAd() {
            return ad;
        }
    }

    void postAdClick(Ad ad) {
        AdEvent event = new AdEvent(ad);
        EventBus.getDefault().post(event);
    }

    /**
     * doPraise receives the share id and the desired new praise state; showUserProfileBrief
     * receives the tapped avatar's user id.
     */
    public interface ShareAdapterListener {
        public void doPraise(String shareId,boolean isPraise);

        void showUserProfileBrief(Context context, String userId);
    }

    /**
     * Without a listener, praise and avatar taps do nothing.
     */
    public void setShareAdapterListerner(ShareAdapterListener listener) {
        this.listener = listener;
    }

    public List<ShareBean> getShareBeans() {
        // Returns the list this adapter displays, so changes to it show after
        // notifyDataSetChanged.
        return shares;
    }

    /**
     * Holds a share row's position and reads the share only when tapped.
     */
    private class ShareClickListener implements View.OnClickListener {

        int mPosition;


        ShareClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {

            // Looks up the share at click time, so it reflects the list as it is then.
            ShareBean shareBean = (ShareBean) getItem(mPosition);

            if (v.getId() == R.id.tv_social_content_top_img) {
                if (listener != null)
                    openShareDetail(shareBean);
            } else {
                openShareDetail(shareBean);
            }
        }
    }

    /**
     * Passes the share id as SHARE_ID and starts the detail screen through the fragment with
     * request code 100, so the result comes back to the fragment.
     */
    void openShareDetail(ShareBean shareBean) {

        Bundle args = new Bundle();
        args.putString("SHARE_ID", shareBean.getSharesId());

        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), DetailContentActivity.class);
        intent.putExtras(args);
        fragment.startActivityForResult(intent, 100);
    }

}
