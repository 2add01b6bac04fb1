/*
 * Tests DetailContentActivity against the test server. Helpers create users, shares, likes and
 * comments over HTTP, and open() launches the screen with a SHARE_ID extra, waiting until the
 * author's name shows. Assertions compare the view tree with the server's detail JSON for the same
 * share. setUp logs out before every test, so each test starts as a visitor unless it calls logIn,
 * and tearDown ends the lifecycle of the one stored controller. The cases cover a visitor's view,
 * liking and unliking, commenting and replying, a share that fails to load, picture shapes while
 * scrolling, and label wrapping on a narrow screen.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.keyboard.XhsEmoticonsKeyBoardBar;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.bean.dao.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailContentActivityTest {
    /**
     * Holds the activity opened by the current test so tearDown can pause, stop and destroy it.
     * open() and the failing-load test overwrite it, so only the last activity opened in a test is
     * torn down.
     */
    private ActivityController<DetailContentActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Clearing the user here makes visitor the default; tests that need a signed-in user call
        // logIn after this.
        App.getInstance().updateUser(null);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Posts a text-only share as JSON and returns the sharesId from the data part of the reply.
     * labelIds is a comma-separated id list: "1,2" is expected to show as two labels.
     */
    private static String publish(User user, String text, String labelIds) throws Exception {
        JSONObject form = new JSONObject();
        form.put("userId", user.getUserId());
        form.put("sharesContent", text);
        form.put("labelIds", labelIds);
        form.put("address", "测试地址");
        form.put("longitude", 113.93);
        form.put("latitude", 22.54);
        return JSON.parseObject(TestSupport.data(TestSupport.call("POST", "/zhaoyixia/userShare/publish",
                form.toJSONString()))).getString("sharesId");
    }

    /** Publishes a share of black pictures of the sizes (width, height, ...) as one upload, as the app does. */
    private static String publishPhotos(User user, int... sizes) throws Exception {
        // Builds the multipart body by hand with the fixed boundary "part": one userId field, then
        // one uploadfileN field per (width, height) pair holding a PNG of that size, then the
        // closing boundary.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--part\r\nContent-Disposition: form-data; name=\"userId\"\r\n\r\n" + user.getUserId() + "\r\n").getBytes("UTF-8"));
        // The loop runs sizes.length / 2 times, so twelve sizes give six pictures and an odd
        // trailing size is ignored.
        for (int i = 0; i < sizes.length / 2; i++) {
            // Pictures are written under target/detail-photos and named by index, so later calls
            // overwrite earlier files.
            File png = TestSupport.png(new File("target/detail-photos/" + i + ".png"), sizes[2 * i], sizes[2 * i + 1]);
            body.write(("--part\r\nContent-Disposition: form-data; name=\"uploadfile" + i + "\"; filename=\"" + i + ".png\"\r\n\r\n").getBytes("UTF-8"));
            body.write(Files.readAllBytes(png.toPath()));
            body.write("\r\n".getBytes("UTF-8"));
        }
        body.write("--part--\r\n".getBytes("UTF-8"));
        // startServer is called again only to get the base URL it returns.
        HttpURLConnection conn = (HttpURLConnection) new URL(TestSupport.startServer() + "/zhaoyixia/userShare/publish").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=part");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toByteArray());
        }
        try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter makes next() return the whole response body as one token.
            return JSON.parseObject(TestSupport.data(in.useDelimiter("\\A").next())).getString("sharesId");
        }
    }

    /**
     * Posts a comment from the given user. A non-null to adds toUserId, making it a reply to that
     * user; with null the field is left out entirely.
     */
    private static void comment(User from, String shareId, String text, User to) throws Exception {
        JSONObject form = new JSONObject();
        form.put("sharesId", shareId);
        form.put("userId", from.getUserId());
        form.put("commentContent", text);
        if (to != null) form.put("toUserId", to.getUserId());
        TestSupport.call("POST", "/zhaoyixia/userShare/comment", form.toJSONString());
    }

    /**
     * Reads the share detail as the viewer sees it, using 0 in the path for a visitor. Tests use
     * it to check server state after acting on the screen.
     */
    private static JSONObject detail(User viewer, String shareId) throws Exception {
        return JSON.parseObject(TestSupport.data(TestSupport.call("GET",
                "/zhaoyixia/userShare/detail/" + (viewer == null ? 0 : viewer.getUserId()) + "/" + shareId, null)));
    }

    /**
     * The author's alias appears in the name field only once the detail has loaded, so waiting on
     * it ensures the share is shown. settle() then runs the UI work still queued before views are
     * inspected.
     */
    private DetailContentActivity open(String shareId, User author) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailContentActivity.class);
        intent.putExtra("SHARE_ID", shareId);
        controller = Robolectric.buildActivity(DetailContentActivity.class, intent).setup();
        DetailContentActivity detail = controller.get();
        TestSupport.waitUntil(() -> author.getUserAlias().equals(
                ((TextView) detail.findViewById(R.id.tv_social_share_name)).getText().toString()));
        TestSupport.settle();
        return detail;
    }

    /**
     * Collects the text of every TextView in the subtree depth-first, each view before its
     * children. The order matters where the result is compared with a list.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Types into the keyboard bar's input, then clicks the third child of its edit row as the send
     * control; the index is tied to the bar's layout.
     */
    private static void send(DetailContentActivity detail, String text) {
        XhsEmoticonsKeyBoardBar bar = (XhsEmoticonsKeyBoardBar) detail.findViewById(R.id.kv_bar);
        bar.getEt_chat().setText(text);
        bar.getLlEdit().getChildAt(2).performClick();
    }

    @Test
    public void aVisitorSeesTheShareAndIsAskedToLogInToLike() throws Exception {
        User author = TestSupport.register("13981001");
        User liker = TestSupport.register("13981002");
        User commenter = TestSupport.register("13981003");
        User replier = TestSupport.register("13981004");
        String shareId = publish(author, "只有文字的分享", "1,2");
        // Adds the like through the server before the screen opens. The likeCount of 1 checked at
        // the end shows the visitor's later click added nothing.
        TestSupport.call("GET", "/zhaoyixia/userShare/praise/" + liker.getUserId() + "/" + shareId + "/1", null);
        comment(commenter, shareId, "第一条评论", null);
        comment(replier, shareId, "第一条回复", commenter);

        DetailContentActivity detail = open(shareId, author);
        TextView description = (TextView) detail.findViewById(R.id.tv_social_content_tx);
        assertEquals("只有文字的分享", description.getText().toString());
        assertTrue(description.isShown());
        // Label ids 1 and 2 must render as exactly these two texts, in this order.
        assertEquals(Arrays.asList("美食", "服饰"), texts(detail.findViewById(R.id.llayout_social_content_flag)));
        // Each like avatar is tagged with the liker's id as a string, which identifies who liked.
        assertEquals(String.valueOf(liker.getUserId()), detail.findViewById(R.id.praise_like_head_by_id).getTag());
        List<String> comments = texts(detail.findViewById(R.id.Llayout_social_content_comment));
        // containsAll ignores order and repeats, so the commenter's alias with a colon, which
        // appears both as comment author and as reply target, is required only once.
        assertTrue(comments.containsAll(Arrays.asList(commenter.getUserAlias() + "：", "第一条评论",
                replier.getUserAlias(), commenter.getUserAlias() + "：", "第一条回复")));
        // With no user logged in, the comment input row is hidden.
        assertFalse(((XhsEmoticonsKeyBoardBar) detail.findViewById(R.id.kv_bar)).getLlEdit().isShown());

        // A visitor's like click opens an AlertDialog instead of sending anything.
        detail.findViewById(R.id.praise_like_user_by_id).performClick();
        TestSupport.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof android.support.v7.app.AlertDialog && dialog.isShowing());
        assertEquals(1, detail(null, shareId).getIntValue("likeCount"));
    }

    @Test
    public void aLikeFromTheDetailIsSentAndASecondOneUndoesIt() throws Exception {
        User author = TestSupport.register("13981005");
        User me = TestSupport.logIn(TestSupport.register("13981006"));
        String shareId = publish(author, "去点赞的分享", "3");

        DetailContentActivity detail = open(shareId, author);
        // Before the like there is no avatar view for it.
        assertNull(detail.findViewById(R.id.praise_like_head_by_id));
        detail.findViewById(R.id.praise_like_user_by_id).performClick();
        TestSupport.waitUntil(() -> detail.findViewById(R.id.praise_like_head_by_id) != null);
        assertEquals(String.valueOf(me.getUserId()), detail.findViewById(R.id.praise_like_head_by_id).getTag());
        assertEquals(1, detail(me, shareId).getIntValue("isPraise"));
        // Liking sets result code 1, with the updated share serialized under shareBean, so the
        // calling screen receives the new like state.
        assertEquals(1, shadowOf(detail).getResultCode());
        ShareBean returned = JSON.parseObject(shadowOf(detail).getResultIntent().getStringExtra("shareBean"), ShareBean.class);
        assertEquals(shareId, returned.getSharesId());
        assertEquals(1, returned.getIsPraise());

        // A second click removes the like: the avatar view goes away and the server count drops
        // back to 0.
        detail.findViewById(R.id.praise_like_user_by_id).performClick();
        TestSupport.waitUntil(() -> detail.findViewById(R.id.praise_like_head_by_id) == null);
        assertEquals(0, detail(me, shareId).getIntValue("likeCount"));
    }

    @Test
    public void aCommentIsSentAndATappedCommentIsRepliedTo() throws Exception {
        User author = TestSupport.register("13981007");
        User other = TestSupport.register("13981008");
        User me = TestSupport.logIn(TestSupport.register("13981009"));
        String shareId = publish(author, "去评论的分享", "1");
        comment(other, shareId, "别人的评论", null);

        DetailContentActivity detail = open(shareId, author);
        LinearLayout rows = (LinearLayout) detail.findViewById(R.id.Llayout_social_content_comment);
        // An empty send only shows a toast; the server still holds just the other user's comment.
        send(detail, "");
        TestSupport.settle();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, detail(me, shareId).getJSONArray("comments").size());

        send(detail, "我的评论");
        // The row is added on screen at once, before the server has the comment, so the row count
        // is checked before the wait on the server.
        assertEquals(2, rows.getChildCount());
        TestSupport.waitUntil(() -> detail(me, shareId).getJSONArray("comments").size() == 2);
        JSONObject mine = detail(me, shareId).getJSONArray("comments").getJSONObject(1);
        assertEquals("我的评论", mine.getString("commentContent"));
        assertEquals(String.valueOf(me.getUserId()), mine.getJSONObject("fromUser").getString("userId"));
        // A plain comment carries no toUser in the detail JSON.
        assertNull(mine.get("toUser"));

        // Tapping the other user's row puts the input into reply mode, shown by a hint naming that
        // user.
        rows.getChildAt(0).performClick();
        XhsEmoticonsKeyBoardBar bar = (XhsEmoticonsKeyBoardBar) detail.findViewById(R.id.kv_bar);
        assertEquals("回复" + other.getUserAlias() + ":", bar.getEt_chat().getHint().toString());
        send(detail, "回复你");
        TestSupport.waitUntil(() -> detail(me, shareId).getJSONArray("comments").size() == 3);
        JSONArray comments = detail(me, shareId).getJSONArray("comments");
        assertEquals("回复你", comments.getJSONObject(2).getString("commentContent"));
        assertEquals(String.valueOf(other.getUserId()), comments.getJSONObject(2).getJSONObject("toUser").getString("userId"));
        assertEquals(3, rows.getChildCount());
        // A reply row shows the sender's alias followed by the target's alias with a colon.
        assertTrue(texts(rows.getChildAt(2)).containsAll(Arrays.asList(me.getUserAlias(), other.getUserAlias() + "：")));
        // The input is cleared after a send.
        assertEquals("", bar.getEt_chat().getText().toString());
    }

    @Test
    public void aReplyLeftByTappingAboveTheInputIsNotSentWithTheNextComment() throws Exception {
        User author = TestSupport.register("13981010");
        User other = TestSupport.register("13981011");
        User me = TestSupport.logIn(TestSupport.register("13981012"));
        String shareId = publish(author, "回复后再评论的分享", "1");
        comment(other, shareId, "别人的评论", null);

        DetailContentActivity detail = open(shareId, author);
        ((LinearLayout) detail.findViewById(R.id.Llayout_social_content_comment)).getChildAt(0).performClick();
        int[] input = new int[2];
        ((XhsEmoticonsKeyBoardBar) detail.findViewById(R.id.kv_bar)).getEt_chat().getLocationOnScreen(input);
        // Taps 5 pixels right of the input's left edge at half its top y, a point above the input.
        // The test expects this to leave reply mode, so the next send goes out with no toUser.
        TestSupport.tap(detail.getWindow().getDecorView(), input[0] + 5, input[1] / 2);
        send(detail, "普通评论");
        TestSupport.waitUntil(() -> detail(me, shareId).getJSONArray("comments").size() == 2);
        assertNull(detail(me, shareId).getJSONArray("comments").getJSONObject(1).get("toUser"));
        // The comment's reply is let in: until it is, Volley holds later sends to the same address.
        long end = System.currentTimeMillis() + 2000;
        // The condition becomes true only after two seconds of wall time, so this call serves as a
        // fixed pause.
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void theAvatarOfAShareThatDidNotLoadOpensNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailContentActivity.class);
        // No share exists for this id, so the load fails with an error toast, which the test waits
        // for before tapping.
        intent.putExtra("SHARE_ID", "999999");
        controller = Robolectric.buildActivity(DetailContentActivity.class, intent).setup();
        TestSupport.waitUntil(() -> "发生错误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        controller.get().findViewById(R.id.iv_social_head).performClick();
        // With no share loaded, the avatar click starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void picturesScrolledIntoViewKeepTheirOwnShape() throws Exception {
        User author = TestSupport.register("13981021", "晒图者");
        // Five 300x100 pictures and one 100x300 picture: positions 0 to 4 must be three times
        // wider than tall, and position 5 three times taller than wide.
        DetailContentActivity detail = open(publishPhotos(author, 300, 100, 300, 100, 300, 100, 300, 100, 300, 100, 100, 300), author);
        ListView images = (ListView) detail.findViewById(R.id.lv_social_multi_image_container);
        // Scrolls 40 pixels per step until the list can scroll down no further, checking every
        // visible row after each step. ListView reuses row views, so a reused row must take the
        // shape of its new position.
        do {
            images.scrollListBy(40);
            TestSupport.settle();
            for (int i = 0; i < images.getChildCount(); i++) {
                int position = images.getFirstVisiblePosition() + i;
                // Only positions 0 to 5, the six pictures, are checked.
                if (position > 5) continue;
                ViewGroup.LayoutParams params = images.getChildAt(i).getLayoutParams();
                // Expects width / 3 for landscape rows and width * 3 for the portrait row. Integer
                // division truncates, so with width 301 the expected height is 100.
                assertEquals(position == 5 ? params.width * 3 : params.width / 3, params.height);
            }
        } while (images.canScrollList(1));
    }

    @Test
    @Config(qualifiers = "w240dp-h400dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void allLabelsShowWithinTheScreenOnASmallPhone() throws Exception {
        User author = TestSupport.register("13981022", "标签者");
        // Seven label ids give more labels than fit on one row at 240dp.
        DetailContentActivity detail = open(publish(author, "标签多", "1,2,3,4,5,6,7"), author);
        ViewGroup flags = (ViewGroup) detail.findViewById(R.id.llayout_social_content_flag);
        View last = null;
        // Checks every other child as a label. Each must lie inside the container and either share
        // the previous label's top or start at or below its bottom, so labels never overlap.
        for (int i = 0; i < flags.getChildCount(); i += 2) {
            View label = flags.getChildAt(i);
            assertTrue(label.getRight() <= flags.getWidth() && label.getBottom() <= flags.getHeight());
            if (last != null) assertTrue(label.getTop() == last.getTop() || label.getTop() >= last.getBottom());
            last = label;
        }
    }
}
