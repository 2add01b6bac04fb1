/*
 * Shows one shared post and lets a logged-in user like it, unlike it, comment on it or reply to a
 * comment. The post's author, distance, images, labels, text, the users who liked it and its
 * comments are all shown. initViews builds the three NetworkHelper requests, reads the share id
 * from the intent and fetches the detail; bindShare then fills the list footer from the result.
 * The praiseListener callback reloads the whole detail. The commentListener callback appends the
 * new comment to the local comments list and rebuilds the rows. Reply mode lives in replyMode and
 * replyToUser: tapping a comment row starts it, and a touch above the input ends it. The static
 * nested classes at the end hold the activity through a WeakReference and react to resizes, send
 * clicks and emoticon clicks.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.keyboard.XhsEmoticonsKeyBoardBar;
import com.keyboard.bean.EmoticonBean;
import com.keyboard.view.I.IView;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.ShareImageAdapter;
import com.quamevo.zhaoyixia.api.ApiUrls;
import com.quamevo.zhaoyixia.bean.CommentBean;
import com.quamevo.zhaoyixia.bean.LabelBean;
import com.quamevo.zhaoyixia.bean.LikeUserBean;
import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.bean.ShareImageBean;
import com.quamevo.zhaoyixia.bean.UserBean;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.form.BaseForm;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.prefs.AppPreferences;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.util.ActivityNavigator;
import com.quamevo.zhaoyixia.util.DensityUtils;
import com.quamevo.zhaoyixia.util.DistanceUtils;
import com.quamevo.zhaoyixia.util.EmoticonsHelper;
import com.quamevo.zhaoyixia.util.FrescoHierarchyUtils;
import com.quamevo.zhaoyixia.util.KeyBoardUtils;
import com.quamevo.zhaoyixia.util.StringUtils;
import com.quamevo.zhaoyixia.widget.AutoNextLineLinearlayout;
import com.quamevo.zhaoyixia.widget.DialogHelper;
import com.quamevo.zhaoyixia.widget.ResizeFrameLayout;
import com.quamevo.zhaoyixia.widget.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DetailContentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Found by id in initViews, not bound. Its edit text carries the hint that shows reply mode,
     * and its emoticon page view receives the computed resize heights.
     */
    XhsEmoticonsKeyBoardBar keyBoardBar;

    @Bind(R.id.iv_social_back)
    ImageView iv_social_back;

    @Bind(R.id.iv_social_head)
    SimpleDraweeView iv_social_head;

    @Bind(R.id.tv_social_share_name)
    TextView tv_social_share_name;

    @Bind(R.id.tv_social_distance)
    TextView tv_social_distance;

    @Bind(R.id.lv_social_multi_image_container)
    ListView lv_social_multi_image_container;

    @Bind(R.id.tv_social_address)
    TextView tv_social_address;

    @Bind(R.id.reframe_for_input)
    ResizeFrameLayout reframe_for_input;//用于监听键盘弹出

    /**
     * These views live in the inflated list footer, not in the activity layout. They are looked up
     * in initViews, so they are only valid after initViews has run.
     */
    private LinearLayout commentContainer;
    private LinearLayout likeUsersContainer;
    private LinearLayout likerContainer;
    private TextView contentText;
    private AutoNextLineLinearlayout flagLayout;
    private ImageView praiseImage;
    private LinearLayout flagContainer;
    private RelativeLayout commentBlock;

    /**
     * Snapshot of the logged-in user, taken once by loadCurrentUser. currentUserId stays "0" when
     * nobody is logged in. That value goes into the detail and praise URLs and is the key looked
     * up in likeHeads.
     */
    User currentUser = null;
    String currentUserId = "0";
    /**
     * Number of like heads per row in bindLikeHeads. The praise button takes the next slot, so a
     * full row pushes the button onto a row of its own.
     */
    int pageSize = 7;
    private String pendingText = "";

    /**
     * Direction of the last praise request: true for add, false for cancel. Set in requestPraise
     * before the request is sent.
     */
    boolean praising = false;
    String TAG = DetailContentActivity.class.getSimpleName();
    /**
     * Like heads keyed by user id and rebuilt by bindLikeUsers. A user listed twice keeps only the
     * last view, and the HashMap's iteration order, not the server's list order, decides the order
     * on screen.
     */
    HashMap<String, SimpleDraweeView> likeHeads = new HashMap();
    private ResizeFrameLayout.OnResizeListener resizeListener = new com.quamevo.zhaoyixia.ui.activity.DetailResizeListener(this);
    Handler handler = new com.quamevo.zhaoyixia.ui.activity.DetailResizeHandler(this);
    /**
     * True while the input is addressed to replyToUser. A comment row click sets it, and a touch
     * above the input in dispatchTouchEvent clears it.
     */
    boolean replyMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The emoticon database is initialised before initViews configures the keyboard bar with a
        // builder from EmoticonsHelper.
        super.onCreate(savedInstanceState);
        EmoticonsHelper.initEmoticonsDB(this);
        initViews();
    }

    /**
     * Reads the app-wide current user. When there is none, both fields keep their defaults, null
     * and "0".
     */
    private void loadCurrentUser() {
        if (App.getInstance().getCurrentUser() != null) {
            currentUser = App.getInstance().getCurrentUser();
            currentUserId = String.valueOf(App.getInstance().getCurrentUser().getUserId());
        }
    }

    protected void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View listview_footer = layoutInflater.inflate(R.layout.listfoot_comment_details, null);
        // The footer is added before bindImages sets any adapter; older Android versions throw if
        // addFooterView comes after setAdapter. All post text, likes and comments are shown inside
        // this footer.
        lv_social_multi_image_container.addFooterView(listview_footer);

        commentContainer = (LinearLayout) listview_footer.findViewById(R.id.Llayout_social_content_comment);
        likeUsersContainer = (LinearLayout) listview_footer.findViewById(R.id.llayout_social_content_Likeusers);
        likerContainer = (LinearLayout) listview_footer.findViewById(R.id.llayout_socail_container_likeruser);
        contentText = (TextView) listview_footer.findViewById(R.id.tv_social_content_tx);
        flagLayout = (AutoNextLineLinearlayout) listview_footer.findViewById(R.id.llayout_social_content_flag);
        praiseImage = (ImageView) listview_footer.findViewById(R.id.iv_social_content_praise_img);
        flagContainer = (LinearLayout) listview_footer.findViewById(R.id.llayout_social_container_flag);
        commentBlock = (RelativeLayout) listview_footer.findViewById(R.id.rlayout_socail_container_comment);

        // Runs before requestDetail, which puts currentUserId into the detail URL. Each of the
        // three requests gets its result listener before any request is sent.
        loadCurrentUser();
        shareRequest = new NetworkHelper<ShareBean>(null, ShareBean.class);
        shareRequest.setResultDataListener(shareListener);

        praiseRequest = new NetworkHelper<String>(null, String.class);
        praiseRequest.setResultDataListener(new ShareDetailCallback(this));

        commentRequest = new NetworkHelper<CommentBean>(null, CommentBean.class);
        commentRequest.setResultDataListener(new CommentListCallback(this));

        iv_social_back.setOnClickListener(this);
        iv_social_head.setOnClickListener(this);

        // SHARE_ID from the starting intent. It is null if the caller did not pass one, and it is
        // used as is in every URL and comment form.
        shareId = getIntent().getStringExtra("SHARE_ID");

        reframe_for_input.setOnResizeListener(resizeListener);

        keyBoardBar = (XhsEmoticonsKeyBoardBar) findViewById(R.id.kv_bar);
        keyBoardBar.getEt_chat().setCursorVisible(true);
        keyBoardBar.getEt_chat().setHintTextColor(getResColor(R.color.text_hint));
        keyBoardBar.getEt_chat().setHint("说些什么吧...");
        keyBoardBar.setBuilder(EmoticonsHelper.getBuilder(this));

        keyBoardBar.getEmoticonsPageView().addIViewListener(new DetailEmoticonListener(this));

        keyBoardBar.setOnKeyBoardBarViewListener(new com.quamevo.zhaoyixia.ui.activity.DetailSendClickListener(this));

        //已登陆则显示结构
        if (getPrefStore().getCurrentLoginUserId() > 0) {
            keyBoardBar.getLlEdit().setVisibility(View.VISIBLE);
        } else {
            keyBoardBar.getLlEdit().setVisibility(View.GONE);
        }

        // Sent last, so the listeners and the share id are in place before the detail request goes
        // out.
        requestDetail();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN in reply mode gets special handling. A press whose Y lies above the
        // input's top ends reply mode and returns true without passing the event on, so the
        // touched view never sees it. Every other event goes through the normal dispatch.
        boolean isIntercept = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (replyMode) {
                    int[] leftTop = {0, 0};
                    keyBoardBar.getEt_chat().getLocationOnScreen(leftTop);
                    int left = leftTop[0];
                    int top = leftTop[1];
                    if (ev.getY() < top) {
                        // 点在输入框上方，结束回复模式
                        keyBoardBar.getEt_chat().setHint("说些什么吧...");
                        // Clearing replyToUser matters because the send listener adds a toUserId
                        // whenever it is non-null.
                        replyToUser = null;
                        replyMode = false;
                        KeyBoardUtils.showOrHideKeyBoard(this, keyBoardBar.getEt_chat(), false);
                    } else {
                        isIntercept = super.dispatchTouchEvent(ev);
                    }
                } else {
                    isIntercept = super.dispatchTouchEvent(ev);
                }
                break;
            default:
                isIntercept = super.dispatchTouchEvent(ev);
                break;
        }
        return isIntercept;
    }

    /**
     * Builds the comment JSON and leaves toUserId out when it is empty. For example, ("12", "34",
     * "hi", null) yields only sharesId, userId and commentContent, while a reply also carries
     * toUserId.
     */
    final String buildCommentForm(String sharesId, String userId, String commentContent, String toUserId) {
        BaseForm form = new BaseForm();
        form.put("sharesId", sharesId);
        form.put("userId", userId);
        form.put("commentContent", commentContent);
        if (!StringUtils.isEmpty(toUserId)) {
            form.put("toUserId", toUserId);
        }
        return form.toJson();
    }

    /**
     * A null share changes nothing. The head and name are skipped when the share has no user, so
     * whatever was on screen before stays.
     */
    void bindShare(ShareBean share) {
        if (share != null) {
            if (share.getUser() != null && !StringUtils.isEmpty(share.getUser().getUserHeaderImg())) {
                iv_social_head.setImageURI(Uri.parse(share.getUser().getUserHeaderImg()));
            }
            if (share.getUser() != null) {
                tv_social_share_name.setText(share.getUser().getUserAlias());
            }
            tv_social_address.setText(share.getSharesAddress());

            double lng = share.getSharesLongitude();
            double lat = share.getSharesLatitude();
            // Uses the app-wide last known position. Both points are passed to the distance call
            // with longitude before latitude.
            double us_lat = App.getInstance().latitude;
            double us_lng = App.getInstance().longitude;

            // The result is truncated to whole metres. For 1234.7 m, distance becomes 1234,
            // MeterToKilo converts it and common_distance formats it. At 50 m or less, the nearby
            // text is shown instead.
            int distance = (int) DistanceUtils.DistanceOfTwoPointsFromBaidu(lng, lat, us_lng, us_lat);//最小单位从米变成公里
            if (distance > 50) {//大于50米
                double distance_kilo = DistanceUtils.MeterToKilo(distance);
                String distance_readable = String.format(getResources().getString(R.string.common_distance), distance_kilo);
                tv_social_distance.setText(distance_readable);
            } else {
                tv_social_distance.setText("附近");
            }

            //image
            bindImages(lv_social_multi_image_container, lv_social_multi_image_container, share.getUserShareImages());

            bindLabels(flagContainer, flagLayout, share.getShareLabels());

            if (StringUtils.isEmpty(share.getSharesDesc())) {
                ViewUtils.setVisibilityOrGone(contentText, false);
            } else {
                ViewUtils.setVisibilityOrGone(contentText, true);
                contentText.setText(share.getSharesDesc());
            }

            // Fresh lists are made so later changes, such as appending a posted comment, touch
            // only these local copies. getLikeUsers and getComments must be non-null, or addAll
            // throws.
            likeUsers = new ArrayList<>();
            likeUsers.addAll(share.getLikeUsers());
            bindLikeUsers(likeUsers);

            comments = new ArrayList<>();
            comments.addAll(share.getComments());
            bindComments(comments);
        }
    }

    /**
     * An empty or null list still gets an empty adapter, which clears images from an earlier bind.
     * Visibility is only ever switched on here.
     */
    private void bindImages(ListView vpr, ListView container, List<ShareImageBean> images) {
        if (images != null && images.size() > 0) {
            ViewUtils.setVisibilityOrGone(vpr, true);
            container.setAdapter(new ShareImageAdapter(images, this));
        } else {
            container.setAdapter(new ShareImageAdapter(new ArrayList<ShareImageBean>(), this));
        }
    }

    /**
     * Rebuilds the label row. Each label is a 10sp grey text view with a 3dp right margin, and a
     * 0.5dp grey divider follows every label except the last. So three labels give five child
     * views. labels must be non-null; an empty list just leaves the row cleared.
     */
    private void bindLabels(View flagContainer, AutoNextLineLinearlayout container, List<LabelBean> labels) {
        container.removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            TextView tv = new TextView(this);
            tv.setTextColor(getResources().getColor(R.color.common_font_light_gray_b7b7b7));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            tv.setText(labels.get(i).getLabelName());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, DensityUtils.dp2px(this, 3), 0);
            container.addView(tv, params);

            if (i < labels.size() - 1) {
                View v = new View(this);
                v.setBackgroundResource(R.color.common_font_light_gray_b7b7b7);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                p.setMargins(DensityUtils.dp2px(this, 3), 0, DensityUtils.dp2px(this, 3), 0);
                container.addView(v, p);
            }
        }

    }

    /**
     * 若不为空则设置图片赞用户的图片
     */
    private void bindLikeUsers(List<LikeUserBean> likeUsers) {
        // The map is cleared first so heads from an earlier detail do not linger. Entries without
        // a like user are dropped.
        likeHeads.clear();
        for (int i = 0; i < likeUsers.size(); i++) {
            if (likeUsers.get(i).getLikeUser() != null) {
                SimpleDraweeView tv = createLikeHead(likeUsers.get(i).getLikeUser());
                likeHeads.put(likeUsers.get(i).getLikeUser().getUserId(), tv);
            }
        }
        bindLikeHeads(likeHeads);
    }

    /**
     * 单个图片head生成
     */
    SimpleDraweeView createLikeHead(UserBean likeUser) {
        SimpleDraweeView head = new SimpleDraweeView(this);
        head.setHierarchy(FrescoHierarchyUtils.setRoundAsCircle(this));
        // Every head shares one id, so onClick routes all of them to the profile case. The tag
        // carries the user id that this case reads back as a String.
        head.setId(R.id.praise_like_head_by_id);
        String url = null;
        if (likeUser != null) {
            head.setTag(likeUser.getUserId());
            head.setOnClickListener(this);
            url = likeUser.getUserHeaderImg();
        }
        // With no user or an empty image URL, a fixed default picture is shown. A head with no
        // user has no tag or click listener.
        if (likeUser == null || TextUtils.isEmpty(url)) {
            head.setImageURI(Uri.parse("http://img3.imgtn.bdimg.com/it/u=3885597344,2027377751&fm=21&gp=0.jpg"));
        } else {
            head.setImageURI(Uri.parse(url));
        }
        return head;
    }

    /**
     * A new row starts whenever count is a multiple of pageSize. With pageSize 7 and three heads,
     * all three plus the praise button share one row. With seven heads, the button lands on a
     * second row; with none, it sits alone on a new row. The praise image shows only when at least
     * one head exists.
     */
    void bindLikeHeads(HashMap<String, SimpleDraweeView> likeHeads) {
        likeUsersContainer.removeAllViews();

        if(likeHeads != null && likeHeads.size() > 0){
            ViewUtils.setVisibilityOrGone(praiseImage, true);
        }else {
            ViewUtils.setVisibilityOrGone(praiseImage, false);
        }

        LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(getApplicationContext(), 30),
                DensityUtils.dp2px(getApplicationContext(), 30));
        itemParam.gravity = Gravity.CENTER_VERTICAL;
        itemParam.setMargins(DensityUtils.dp2px(getApplicationContext(), 5), 0, 0, 0);


        LinearLayout currentContainer = null;
        int count = 0;
        Iterator<String> iterator = likeHeads.keySet().iterator();

        while (iterator.hasNext()) {
            //按照特定的数使用新行
            if (count % pageSize == 0) {
                currentContainer = addLikeRow(likeUsersContainer);
            }
            SimpleDraweeView tv = likeHeads.get(iterator.next());
            // A head may still sit in a row from an earlier call, and a view can have only one
            // parent. Emptying that old row frees the head before it is added again.
            if (tv.getParent() != null) {
                LinearLayout p = (LinearLayout) tv.getParent();
                p.removeAllViews();
            }
            currentContainer.addView(tv, itemParam);
            count++;
        }
        //当前用户是否已点赞决定是否使用选中图片
        ImageView more = new ImageView(this);
        more.setOnClickListener(this);
        more.setId(R.id.praise_like_user_by_id);
        // When logged out, "0" is the key looked up, so the unselected image shows unless a like
        // is stored under that id.
        if (likeHeads.containsKey(currentUserId)) {
            more.setImageResource(R.drawable.btn_circle_praise_s);
        } else {
            more.setImageResource(R.drawable.btn_circle_praise);
        }


        // Uses the same row check as the loop, so the button obeys the pageSize limit too.
        // currentContainer cannot be null here, because count 0 also opens a row.
        if (count % pageSize == 0) {
            currentContainer = addLikeRow(likeUsersContainer);
        }
        LinearLayout.LayoutParams moreParam = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(getApplicationContext(), 28),
                DensityUtils.dp2px(getApplicationContext(), 28));
        moreParam.setMargins(DensityUtils.dp2px(this, 8), DensityUtils.dp2px(this, 6), 0, 0);
        currentContainer.addView(more, moreParam);
    }

    /**
     * Asks the user to log in when no login id is stored. Otherwise the like state read from
     * likeHeads picks the request: a missing key sends add, a present key sends cancel.
     */
    private void togglePraise() {
        if (AppPreferences.getInstance().getCurrentLoginUserId() <= 0) {
            DialogHelper.logonDialog(this);
        } else {
            if (!likeHeads.containsKey(currentUserId)) {
                requestPraise(shareId, true);
            } else {
                requestPraise(shareId, false);
            }
        }
    }

    /**
     * 加一行
     */
    private LinearLayout addLikeRow(LinearLayout container) {
        // Each row is a horizontal layout appended to the container with a 2dp bottom gap. It is
        // returned so the caller can fill it.
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);//水平布局
        LinearLayout.LayoutParams rowParm = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rowParm.gravity = Gravity.CENTER_VERTICAL;
        rowParm.setMargins(0, 0, 0, DensityUtils.dp2px(getApplicationContext(), 2));
        container.addView(row, rowParm);
        return row;
    }

    //--------------------点击事件--------------------
    @Override
    public void onClick(View v) {
        // Dispatches on view id. Like heads and comment rows are told apart by the shared ids set
        // when they are created, not by layout ids.
        switch (v.getId()) {
            case R.id.praise_like_head_by_id:
                String userId = (String) v.getTag();
                Bundle bundle1 = new Bundle();
                bundle1.putString("SHOW_USERID", userId);
                ActivityNavigator.toActivity(this, UserProfileBriefActivity.class, bundle1);
                break;
            case R.id.praise_like_user_by_id:
                //请求动态点赞数据
                togglePraise();
                break;
            case R.id.replay_comment_to_my_by_id://不回复自己的信息
                CommentBean comment = (CommentBean) v.getTag();
                break;
            case R.id.replay_comment_to_user_by_id:
                // Login is judged by the currentUser snapshot from initViews. The tag is the
                // comment's author, so the reply addresses whoever wrote the tapped comment.
                // Setting the hint, focus and keyboard makes the input ready at once.
                if (currentUser == null) {
                    DialogHelper.logonDialog(this);
                } else {
                    replyToUser = (UserBean) v.getTag();
                    replyMode = true;
                    keyBoardBar.getEt_chat().setHint("回复" + replyToUser.getUserAlias() + ":");
                    keyBoardBar.getEt_chat().setFocusable(true);
                    keyBoardBar.getEt_chat().setFocusableInTouchMode(true);
                    keyBoardBar.getEt_chat().requestFocus();
                    KeyBoardUtils.showOrHideKeyBoard(this, keyBoardBar.getEt_chat(), true);
                }
                break;

            case R.id.iv_social_back:
                this.finish();
                break;
            case R.id.iv_social_head:
                // The head can be tapped before the detail arrives, so a missing share or user
                // does nothing.
                if (share == null || share.getUser() == null) break;
                Bundle bundle = new Bundle();//Share的用户信息
                bundle.putString("SHOW_USERID", share.getUser().getUserId());
                ActivityNavigator.toActivity(this, UserProfileBriefActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds every comment row from the whole list. An empty or null list hides the comment
     * block.
     */
    final void bindComments(List<CommentBean> comments) {
        if (comments != null && comments.size() > 0) {
            ViewUtils.setVisibilityOrGone(commentBlock, true);
            commentContainer.removeAllViews();
            for (int i = 0; i < comments.size(); i++) {
                addComment(comments.get(i));
            }
        } else {
            ViewUtils.setVisibilityOrGone(commentBlock, false);
        }
    }

    /**
     * A comment without a recipient alias uses the simple layout with one name; otherwise the
     * complex layout shows two names. getFromUser must be non-null. Each row gets a shared id and
     * the author as its tag, so a tap starts a reply through onClick.
     */
    private void addComment(CommentBean comment) {
        String replayFrom = comment.getFromUser().getUserAlias();
        String replayTo = comment.getToUser() == null ? null : comment.getToUser().getUserAlias();
        String content = comment.getCommentContent();
        View v = null;
        if (StringUtils.isEmpty(replayTo)) {
            v = LayoutInflater.from(this).inflate(R.layout.item_social_replay_simple, null);
            TextView frm = (TextView) v.findViewById(R.id.tv_replay_from_user);
            frm.setText(String.format(getResources().getString(R.string.common_content_from_user), replayFrom));
        } else {
            v = LayoutInflater.from(this).inflate(R.layout.item_social_replay_complex, null);
            TextView to = (TextView) v.findViewById(R.id.tv_replay_to_user);
            to.setText(replayFrom);
            TextView frm = (TextView) v.findViewById(R.id.tv_replay_from_user);
            frm.setText(String.format(getResources().getString(R.string.common_content_from_user), replayTo));
        }
        EmojiconTextView tv = (EmojiconTextView) v.findViewById(R.id.tv_replay_content);
        tv.setText(content);
        LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commentContainer.addView(v, itemParam);
        v.setId(R.id.replay_comment_to_user_by_id);
        v.setTag(comment.getFromUser());
        v.setOnClickListener(this);
    }

    /**
     * Created in initViews with shareListener as its result listener.
     */
    NetworkHelper<ShareBean> shareRequest;

    NetworkHelper<String> praiseRequest;
    /**
     * Any non-empty result, for either adding or cancelling a like, reloads the full detail so the
     * likes shown come from the server. An empty or null list shows a generic error.
     */
    ListCallback<String> praiseListener = new ListCallback<String>() {
        @Override
        public void onSuccess(java.util.List<String> datas) {
            //保存点赞信息
            if (datas != null && datas.size() > 0) {//点赞和取消赞成功后都重新加载详情。否则显示错误界面
                requestDetail();
                return;
            }
            //剩下的情况都是失败了
            showMessage("请求发生错误");

        }

        @Override
        public void onError(int code, String message) {
        }
    };

    List<CommentBean> comments;
    NetworkHelper<CommentBean> commentRequest;
    ListCallback<CommentBean> commentListener = new ListCallback<CommentBean>() {
        @Override
        public void onSuccess(List<CommentBean> datas) {
            // Only the first returned comment is used. If it lacks a recipient but a reply was in
            // progress, replyToUser fills it in so the row uses the reply layout. The comment is
            // then appended to the local list and all rows are rebuilt.
            if (datas != null && datas.size() > 0) {
                CommentBean newComment = datas.get(0);
                if (newComment.getToUser() == null && replyToUser != null) {//service is lost this property
                    newComment.setToUser(replyToUser);
                }
                //输入框清空
                keyBoardBar.getEt_chat().setText("");
                comments.add(newComment);
                bindComments(comments);
            } else {
                showMessage("请求发生错误");
            }
        }

        @Override
        public void onError(int code, String message) {
        }
    };

    ListCallback<ShareBean> shareListener = new ListCallback<ShareBean>() {
        @Override
        public void onSuccess(java.util.List<ShareBean> datas) {
            // Stores the first share, which onClick later reads to open the author's profile, and
            // binds it. An empty result shows an error message.
            if (datas != null && datas.size() > 0) {
                share = datas.get(0);
                bindShare(share);
            } else {
                showMessage("请求发生错误");
            }

        }

        @Override
        public void onError(int code, String message) {
            showMessage("发生错误，请稍后重试");
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(null);
    }

    ShareBean share;
    String shareId;
    private List<LikeUserBean> likeUsers;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_social_content_detail_show;
    }

    /**
     * 请求动态Share数据
     */
    private void requestDetail() {
        // Uses currentUserId ("0" when logged out) and the intent's share id. The result goes to
        // the listener set on shareRequest in initViews, and the URL is also logged.
        String url = ApiUrls.GET_SOCIAL_SHARE_DETAIL(currentUserId, shareId);
        shareRequest.sendGETReuqest(url, null);
        Log.e(TAG, url);
    }

    /**
     * 请求点赞数据
     *
     * @param add 添加赞，此参数为false时为取消赞
     */
    private void requestPraise(String sharesId, boolean add) {
        // Records the direction before sending, because the praise callback reads praising when
        // the response arrives.
        shareId = sharesId;
        praising = add;
        // The add flag picks liking or cancelling in the URL that ApiUrls builds.
        String url = ApiUrls.GET_COMMONE_PRAISE(currentUserId, shareId, add);
        praiseRequest.sendGETReuqest(url, null);
    }

    //-----------输入框键盘相关的-------------
    UserBean replyToUser;

    /**
     * Holds the activity weakly, so pending messages do not keep a finished activity alive.
     */
    private static class DetailResizeHandler extends Handler{
        WeakReference<DetailContentActivity> mActivity;
        public DetailResizeHandler(DetailContentActivity mActivity) {
            this.mActivity = new WeakReference(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any message recomputes the space from the input's top to the bottom of the visible
            // window frame and passes it to setForResize with -1 as the width. With the input at y
            // 1100 and a visible bottom at 1700, that is 600. All queued messages are then
            // dropped, so a burst of delayed messages is applied only once.
            int[] leftTop = {0, 0};
            mActivity.get().keyBoardBar.getEt_chat().getLocationOnScreen(leftTop);
            int top = leftTop[1];

                Rect rect = new Rect();
                mActivity.get().reframe_for_input.getWindowVisibleDisplayFrame(rect);
                int bottom = rect.bottom;
                //在键盘弹出过程中可能会走多次
                mActivity.get().keyBoardBar.getEmoticonsPageView().setForResize(-1, bottom - top, 0);
                mActivity.get().handler.removeCallbacksAndMessages(null);
        }
    }

    private static class DetailResizeListener implements ResizeFrameLayout.OnResizeListener{

        WeakReference<DetailContentActivity> mActivity;
        public DetailResizeListener(DetailContentActivity mActivity) {
            this.mActivity = new WeakReference(mActivity);
        }
        @Override
        public void OnResize(int w, int h, int oldw, int oldh) {
            // On the first show, the size is applied at once using the new width w. Later resizes
            // post FloatLater with a 100 ms delay, and DetailResizeHandler computes the size when
            // the message arrives.
            if (mActivity.get().keyBoardBar.getEmoticonsPageView().getmFirst()) {//第一次点击的时候不等它触发，立马执行
                int[] leftTop = {0, 0};
                mActivity.get().keyBoardBar.getEt_chat().getLocationOnScreen(leftTop);
                int top = leftTop[1];

                Rect rect = new Rect();
                mActivity.get().reframe_for_input.getWindowVisibleDisplayFrame(rect);
                int bottom = rect.bottom;
                mActivity.get().keyBoardBar.getEmoticonsPageView().setForResize(w, bottom - top, 0);
            } else {
                //键盘弹出时，首次是float，之后的键盘尺寸变化都是later，是间隔0.2秒的变化，最后一次变化才是永远正确的
                mActivity.get().handler.sendEmptyMessageDelayed(mActivity.get().keyBoardBar.getEmoticonsPageView().FloatLater, 100);
            }
        }
    }

    /**
     * The login check uses the currentUser snapshot, but the form's userId comes from
     * AppPreferences. Empty text is refused with a message before any request is sent, and a reply
     * target adds its id as toUserId.
     */
    private static class DetailSendClickListener implements XhsEmoticonsKeyBoardBar.SimpleKeyBoardBarViewListener{

        WeakReference<DetailContentActivity> mActivity;
        public DetailSendClickListener(DetailContentActivity mActivity) {
            this.mActivity = new WeakReference(mActivity);
        }
        @Override
        public void OnSendBtnClick(String msg) {
            if (mActivity.get().currentUser == null) {
                DialogHelper.logonDialog(mActivity.get());
            } else {
                String json = null;
                if (!StringUtils.isEmpty(msg)) {
                    json = mActivity.get().buildCommentForm(mActivity.get().shareId, AppPreferences.getInstance().getCurrentLoginUserId() + "", msg, mActivity.get().replyToUser ==null ?null:mActivity.get().replyToUser.getUserId());
                    mActivity.get().commentRequest.sendPOSTRequest("http://203.0.113.10:8080/app/userShare/comment/", json);
                } else {
                    mActivity.get().showMessage("回复内容不能为空");
                }
            }
        }

        @Override
        public void onEmojiSend(String msg) {//关掉软键盘当发送的时候
            KeyBoardUtils.showOrHideKeyBoard(mActivity.get(), mActivity.get().keyBoardBar.getEt_chat(), false);

            mActivity.get().handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // NetworkHelper keeps no results: the new comment reaches commentListener when the reply arrives.
                }
            }, 500);
        }
    }

    /**
     * Only item clicks have an effect. A null item or an absent keyboard bar is ignored, and item
     * display and page changes do nothing.
     */
    private static class DetailEmoticonListener implements IView{

        WeakReference<DetailContentActivity> mActivity;
        public DetailEmoticonListener(DetailContentActivity mActivity) {
            this.mActivity = new WeakReference(mActivity);
        }
        @Override
        public void onItemClick(EmoticonBean item) {
            // An emoticon click closes the voice layout.
            if (item != null && mActivity.get().keyBoardBar != null) {
                mActivity.get().keyBoardBar.hiddenVoiceLayout();
            }
        }

        @Override
        public void onItemDisplay(EmoticonBean item) {

        }

        @Override
        public void onPageChangeTo(int position) {

        }
    }
}
