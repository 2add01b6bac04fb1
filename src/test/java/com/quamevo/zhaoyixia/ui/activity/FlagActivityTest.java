/*
 * Checks the label chooser reached from the write screen. The chooser's tag cloud lists the labels
 * from the server's label list, in the same order. Tapping a tag adds it to a chosen row, and
 * leaving the chooser copies the choice to the write screen's label, joined by spaces. A second
 * visit restores the earlier choice, and removing one chosen label and then pressing menu item 2
 * leaves only the other. setUp starts the test server before each test so that the label request
 * and the screens use it.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.LabelBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import me.next.tagview.TagCloudView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlagActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Reads each child of the cloud as a TextView, in child order, so the shown labels can be
     * compared with the server's list as one ordered list.
     */
    private static List<String> texts(TagCloudView tags) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) texts.add(((TextView) tags.getChildAt(i)).getText().toString());
        return texts;
    }

    @Test
    public void chosenLabelsComeBackAndOneCanBeDroppedLater() throws Exception {
        List<String> names = new ArrayList<>();
        // Names taken straight from the server's reply give the order the cloud is expected to
        // show.
        for (LabelBean label : JSON.parseArray(TestSupport.data(TestSupport.call("GET", "/app/label/list/", null)), LabelBean.class)) {
            names.add(label.getLabelName());
        }
        WriteContentActivity write = PublishSteps.openWriteContent("海湾城购物中心");
        TextView label = (TextView) write.findViewById(R.id.tv_write_label);

        write.findViewById(R.id.ll_write_label).performClick();
        PublishSteps.drive(write, FlagActivity.class, flag -> {
            TagCloudView tags = (TagCloudView) flag.findViewById(R.id.tag_social_flag_choose);
            TestSupport.waitUntil(() -> tags.getChildCount() > 0);
            assertEquals(names, texts(tags));
            // Tags 0, 2 and then 0 again: the repeated tap on tag 0 must not add it twice, so the
            // chosen row ends with exactly two entries.
            tags.getChildAt(0).performClick();
            tags.getChildAt(2).performClick();
            tags.getChildAt(0).performClick();
            assertEquals(2, ((LinearLayout) flag.findViewById(R.id.llayout_social_choosed_flag)).getChildCount());
            // Going back hands the choice to the write screen, which shows it as "name0 name2"
            // with one space between.
            flag.onBackPressed();
        });
        assertEquals(names.get(0) + " " + names.get(2), label.getText().toString());

        write.findViewById(R.id.ll_write_label).performClick();
        // The second visit must rebuild both the full cloud and the two chosen entries from the
        // earlier choice.
        PublishSteps.drive(write, FlagActivity.class, flag -> {
            assertEquals(names, texts((TagCloudView) flag.findViewById(R.id.tag_social_flag_choose)));
            LinearLayout chosen = (LinearLayout) flag.findViewById(R.id.llayout_social_choosed_flag);
            assertEquals(2, chosen.getChildCount());
            // Tapping chosen entry 0 removes names[0], and menu item 2 then returns, so the label
            // shows names[2] alone.
            chosen.getChildAt(0).performClick();
            shadowOf(flag).clickMenuItem(2);
        });
        assertEquals(names.get(2), label.getText().toString());
    }
}
