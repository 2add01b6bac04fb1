/*
 * Hosts the bottom-bar tabs. BottomBar calls the four on…Checked methods. Home and user centre go
 * through showTab, which keeps both fragments in one container and toggles their visibility. Scan
 * and shake start SaoActivity and YaoActivity instead. Exiting takes two back presses within
 * BACK_EXIT_DELAY, tracked by backPressedOnce and a Handler whose pending callbacks are dropped in
 * onDestroy.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.event.RefreshEvent;
import com.quamevo.zhaoyixia.events.HomeDoubleClickEvent;
import com.quamevo.zhaoyixia.ui.base.CheckUpdateActivity;
import com.quamevo.zhaoyixia.ui.fragment.HomeFragment;
import com.quamevo.zhaoyixia.ui.fragment.UserCenterFragment;
import com.quamevo.zhaoyixia.util.ActivityNavigator;
import com.quamevo.zhaoyixia.widget.BottomBar;

import de.greenrobot.event.EventBus;

/**
 * 主页: home and user centre tabs over the bottom bar; scan and shake open their own screens.
 * Each tab fragment is created once and then hidden and shown, so it keeps its lists. The update
 * dialog of CheckUpdateActivity shows here when an NewVersionEvent event is posted.
 */
public class MainActivity extends CheckUpdateActivity implements BottomBar.OnTabCheckedListener {
    /**
     * showTab looks fragments up by these tags, so each tab keeps a single instance.
     */
    private static final String TAG_HOME = "home";
    private static final String TAG_USER_CENTER = "user_center";

    /**
     * Set by the first back press, cleared by MainFlagResetRunnable after BACK_EXIT_DELAY; a back
     * press while it is set finishes.
     */
    boolean backPressedOnce = false;
    /**
     * In milliseconds: a second back press within 2 seconds of the first exits.
     */
    private static final long BACK_EXIT_DELAY = 2000;

    /**
     * Created with the activity on the main thread, so the reset runnable runs there too.
     */
    Handler handler = new Handler();
    BottomBar bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottomBar = (BottomBar) findViewById(R.id.bottom_bar);
        // Must come before any check change, or BottomBar throws.
        bottomBar.setOnBottomCheckedChangeListener(this);
        // After recreation the fragments come back from the fragment manager and the checked
        // button from its saved state, which calls back here again.
        if (savedInstanceState == null) {
            bottomBar.check(R.id.rb_home);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onHomeChecked(RadioButton home) {
        showTab(TAG_HOME, TAG_USER_CENTER);
    }

    @Override
    public void onSaoChecked(RadioButton sao) {
        // Opens a separate activity; no fragment is added or hidden for this tab.
        ActivityNavigator.toActivity(this, SaoActivity.class);
    }

    @Override
    public void onYaoChecked(RadioButton yao) {
        ActivityNavigator.toActivity(this, YaoActivity.class);
    }

    @Override
    public void onUserCenterChecked(RadioButton usercenter) {
        showTab(TAG_USER_CENTER, TAG_HOME);
    }

    /**
     * Shows the tab's fragment, adding it the first time, and hides the other one.
     */
    private void showTab(String tag, String otherTag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            // Only two tags are used, so any tag other than home builds the user centre.
            fragment = TAG_HOME.equals(tag) ? new HomeFragment() : new UserCenterFragment();
            t.add(R.id.main_container, fragment, tag);
        } else {
            t.show(fragment);
        }
        Fragment other = fm.findFragmentByTag(otherTag);
        if (other != null) {
            // The other tab may not exist yet; on the first home check only home is added.
            t.hide(other);
        }
        // commitAllowingStateLoss lets a tab change that arrives after state is saved still go
        // through, though it is lost if the activity is then recreated.
        t.commitAllowingStateLoss();
        // Run now, so a quick second tap finds the fragment by its tag.
        fm.executePendingTransactions();
    }

    /**
     * A quick second tap on home (BottomBar.postDoubleClick) reloads the home list that is
     * showing: HomeFragment listens for RefreshEvent.
     */
    public void onEvent(HomeDoubleClickEvent event) {
        EventBus.getDefault().post(new RefreshEvent());
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 s sets the flag and shows the message, and a press at 1.5 s
        // finishes. With no second press the runnable clears the flag at 2 s, and the next press
        // starts over.
        if (backPressedOnce) {
            finish();
            return;
        }
        backPressedOnce = true;
        showMessage(R.string.main_press_back_again);
        handler.postDelayed(new MainFlagResetRunnable(this), BACK_EXIT_DELAY);
    }

    /**
     * HomeFragment (requests 30-32) and UserCenterFragment (camera 1, pick 9162, crop 6709) start
     * their requests through Fragment.startActivityForResult, so the request code carries the
     * fragment's index and the support FragmentActivity hands the result back to that fragment
     * here in super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending flag reset so the runnable does not outlive the activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
