/*
 * Checks the screen listing whom a user follows. Through the test server, me follows two users.
 * Opening the screen for me then shows the title "我的关注", the most recently followed user first,
 * and each row marked as followed; tapping a row starts the profile screen for that user. Opening
 * the screen for a user who follows no one puts that user's alias in the title and shows the
 * empty-list message in the error view. open builds the activity from the two extras the screen
 * reads: the user id as text, and the alias.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.TestSupport;
import com.quamevo.zhaoyixia.bean.FollowerBean;
import com.quamevo.zhaoyixia.bean.dao.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * The id goes in as a String made from the long id, and the alias is what the title is built
     * from, e.g. "被关注乙" becomes "被关注乙的关注".
     */
    private static FollowActivity open(User owner) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowActivity.class)
                .putExtra("USERID", String.valueOf(owner.getUserId())).putExtra("USERALIAS", owner.getUserAlias());
        return Robolectric.buildActivity(FollowActivity.class, intent).setup().get();
    }

    /**
     * The error view sits inside the activity's container; its tv_error_message holds the text
     * shown when there are no rows.
     */
    private static String tips(FollowActivity activity) {
        return ((TextView) activity.getContainer().findViewById(R.id.id_network_error_view)
                .findViewById(R.id.tv_error_message)).getText().toString();
    }

    @Test
    public void listsWhomAUserFollowsAndOpensTheirProfile() throws Exception {
        User me = TestSupport.register("13970000301", "关注者甲"), first = TestSupport.register("13970000302", "被关注乙"), second = TestSupport.register("13970000303", "被关注丙");
        for (User followed : new User[]{first, second}) {
            TestSupport.follow(me, followed);
        }
        TestSupport.logIn(me);

        FollowActivity follows = open(me);
        TestSupport.waitUntil(() -> follows.getListView().getChildCount() > 2);
        assertEquals("我的关注", follows.getTitle().toString());
        ListView list = follows.getListView();
        // second was followed after first, so position 0 holding "被关注丙" shows the list is newest
        // first.
        FollowerBean newest = (FollowerBean) list.getItemAtPosition(0);
        assertEquals("被关注丙", newest.getUserAlias());
        assertTrue(newest.isFollowStatus());
        assertEquals("被关注乙", ((FollowerBean) list.getItemAtPosition(1)).getUserAlias());

        // Row 0 is second, so the profile built from the started intent must load second's id;
        // profileBean fills in asynchronously, hence the wait.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UserProfileBriefActivity profile = Robolectric.buildActivity(UserProfileBriefActivity.class, next).setup().get();
        TestSupport.waitUntil(() -> profile.profileBean != null);
        assertEquals(String.valueOf(second.getUserId()), profile.profileBean.getUserId());

        FollowActivity theirs = open(first);
        // first follows nobody, so the load ends with the error view added to the container
        // instead of rows.
        TestSupport.waitUntil(() -> theirs.getContainer().findViewById(R.id.id_network_error_view) != null);
        assertEquals("被关注乙的关注", theirs.getTitle().toString());
        assertEquals("没有关注的人~", tips(theirs));
    }
}
