package com.quamevo.zhaoyixia.ui.activity;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.dao.User;
import com.quamevo.zhaoyixia.db.UserDbReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.next.tagview.TagCloudView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WriteContentActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        MediaProviderStandIn.install();
    }

    private static JSONArray feed(User user) throws Exception {
        return JSON.parseArray(TestSupport.data(TestSupport.call("GET",
                "/zhaoyixia/userShare/follow/" + user.getUserId() + "/0", null)));
    }

    @Test
    public void publishesTextPhotosLabelAndPlace() throws Exception {
        User user = PublishSteps.logIn("13922620001");
        int shares = user.getSharesCount();
        WriteContentActivity write = PublishSteps.openWriteContent("海湾城购物中心");
        PublishSteps.takePhoto(write, 0x0a78c8);
        PublishSteps.takePhoto(write, 0xc83232);
        write.findViewById(R.id.ll_write_label).performClick();
        PublishSteps.drive(write, FlagActivity.class, flag -> {
            TagCloudView tags = (TagCloudView) flag.findViewById(R.id.tag_social_flag_choose);
            TestSupport.waitUntil(() -> tags.getChildCount() > 0);
            tags.getChildAt(0).performClick();
            flag.onBackPressed();
        });
        ((TextView) write.findViewById(R.id.et_write_content)).setText("周末好去处");

        shadowOf(write).clickMenuItem(1);
        TestSupport.waitUntil(write::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        App.getSession().clear();
        assertEquals(shares + 1, (int) new UserDbReader().getUser(user.getUserId()).getSharesCount());
        JSONObject share = feed(user).getJSONObject(0);
        assertEquals("周末好去处", share.getString("sharesDesc"));
        assertEquals("美食", share.getString("sharesLabelName"));
        assertEquals("海湾城购物中心", share.getString("sharesAddress"));
        JSONArray images = share.getJSONArray("userShareImages");
        assertEquals(2, images.size());
        assertEquals(40, images.getJSONObject(1).getIntValue("sharesImgWidth"));
        assertEquals(30, images.getJSONObject(1).getIntValue("sharesImgHeight"));
    }

    @Test
    public void emptyPostIsRefusedAndTheScreenStays() throws Exception {
        User user = PublishSteps.logIn("13922620002");
        WriteContentActivity write = PublishSteps.openWriteContent("海湾城购物中心");
        ((TextView) write.findViewById(R.id.et_write_content)).setText("   ");

        shadowOf(write).clickMenuItem(1);

        assertEquals("分享内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
        assertEquals(0, feed(user).size());
    }
}
