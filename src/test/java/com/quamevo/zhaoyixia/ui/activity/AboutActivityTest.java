/*
 * Checks AboutActivity's version badge and its two UITableViews: a basic table with a rating row
 * and a terms row, and a contact table of phone, mail and website rows. Each test clicks rows and
 * reads the intent that the application shadow recorded.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.common.WebviewActivity;
import com.quamevo.zhaoyixia.ui.views.UserProfileItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.dina.ui.widget.UITableView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private AboutActivity about;
    private UITableView basic;
    private UITableView contact;

    @Before
    public void setUp() {
        // setup() runs the activity through resume, so both tables are filled before they are
        // looked up.
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        basic = (UITableView) about.findViewById(R.id.ui_table_view1);
        contact = (UITableView) about.findViewById(R.id.ui_table_view2);
    }

    /**
     * Takes one recorded intent off the queue; null means nothing was started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Contact rows are UserProfileItemView items whose title holds the value, whereas basic rows
     * are read directly as TextViews.
     */
    private String contactRow(int index) {
        return ((UserProfileItemView) contact.getItemContainer(index)).getTvTitle().getText().toString();
    }

    @Test
    public void showsTheVersionAndTheTwoTables() {
        assertEquals("V2.0.1", ((TextView) about.findViewById(R.id.badge_version)).getText().toString());
        assertEquals("去评分", ((TextView) basic.getItemContainer(0)).getText().toString());
        assertEquals("用户协议与隐私声明", ((TextView) basic.getItemContainer(1)).getText().toString());
        assertEquals("000-00000000", contactRow(0));
        assertEquals("contact@company.example", contactRow(1));
        assertEquals("www.company.example", contactRow(2));
    }

    @Test
    public void theBasicRowsOpenTheStoreAndTheTerms() {
        // The rating row opens the app's store page with ACTION_VIEW; the terms row opens
        // WebviewActivity with a bundled asset page as its url extra.
        basic.getItemContainer(0).performClick();
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.quamevo.zhaoyixia", market.getDataString());

        basic.getItemContainer(1).performClick();
        Intent terms = nextStarted();
        assertEquals(WebviewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("file:///android_asset/service_agreement.html", terms.getStringExtra("url"));
    }

    @Test
    public void theMailAndWebsiteRowsOpenTheirAppsAndThePhoneRowNothing() {
        // The phone row starts no activity; the mail row uses SENDTO with a fixed subject, and the
        // website row uses ACTION_VIEW.
        contact.getItemContainer(0).performClick();
        assertNull(nextStarted());

        contact.getItemContainer(1).performClick();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@company.example", mail.getDataString());
        assertEquals("support", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        contact.getItemContainer(2).performClick();
        Intent site = nextStarted();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.company.example", site.getDataString());
    }
}
