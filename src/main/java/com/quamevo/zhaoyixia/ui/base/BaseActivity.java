/*
 * Base activity that prepares every screen in a fixed order during onCreate: EventBus
 * registration, the translucent status bar tint, the subclass layout, toolbar lookup and setup,
 * ButterKnife binding, and finally recording itself with ActivityTracker. onDestroy undoes the bus
 * registration and sets the destroyed flag that innerDismissFragment checks. Framework fragments
 * are shown and removed by a tag equal to their class's simple name. The Up button or
 * finishDelayed finishes the activity, and onResume and onPause are forwarded to MobclickAgent.
 */
package com.quamevo.zhaoyixia.ui.base;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.network.RequestManager;
import com.quamevo.zhaoyixia.prefs.AppPreferences;
import com.quamevo.zhaoyixia.util.ActivityNavigator;
import com.quamevo.zhaoyixia.util.UiUtils;

import de.greenrobot.event.EventBus;

/**
 * 子类只需要覆写{@link #getLayoutId()} 方法, 实现该方法返回当前activity的layout布局id
 * <p>
 * 使用, 需要在主题中定义 colorPrimary 属性.
 * 并将主题设置到activity中.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Shared RequestManager singleton, fetched once when the activity object is constructed.
     */
    protected RequestManager requestManager = RequestManager.getInstance();
    protected Toolbar toolbar;
    protected TextView toolbarTitle;
    /**
     * Volatile, so a read on another thread sees the value written in onDestroy; it is set true
     * there and nothing in this class resets it.
     */
    private volatile boolean isDestroyed = false;
    /**
     * Filled lazily by getContainer; if the layout has no layout_content view it stays null and
     * each call repeats the lookup.
     */
    protected ViewGroup container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
        initWindow();
        // The layout must be set before findToolbar and ButterKnife.bind, because both look up
        // views inside it.
        setContentView(getLayoutId());
        initToolbar(findToolbar());
        ButterKnife.bind(this);
        ActivityTracker.getInstance().setCurrentActivity(this);
    }

    /**
     * Subclasses return the layout resource id that onCreate inflates.
     */
    protected abstract int getLayoutId();


    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the onPause call below for session analytics; subclass overrides must call
        // super to keep the pair intact.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    public ViewGroup getContainer() {
        if (container == null)
            container = (ViewGroup) findViewById(R.id.layout_content);
        return container;
    }

    /**
     * EventBus 2 looks for public methods named onEvent, and the empty onEvent(Integer) below
     * ensures every subclass has at least one, so registration does not fail.
     */
    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }


    protected void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public App getApp() {
        return App.getInstance();
    }

    public AppPreferences getPrefStore() {
        return AppPreferences.getInstance();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The custom title view mirrors the title because initToolbar turns off the action bar's
        // own title text.
        if (toolbarTitle != null) toolbarTitle.setText(title);
    }

    /**
     * Default no-op handler for Integer events posted on the default bus; subclasses override it
     * to react.
     */
    public void onEvent(Integer code) {

    }


    public void toLoginActivity() {
        ActivityNavigator.toLoginActivity(getActivity());
    }

    protected RequestManager getRequestManager() {
        return requestManager;
    }

    public BaseActivity getActivity() {
        return this;
    }

    /**
     * Only applies on API 19 and above. With the translucent status bar, the tint paints that area
     * with getStatusBarColor(), and the content view is padded by the tint's inset to start below it.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void initWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintColor(getStatusBarColor());
            tintManager.setStatusBarTintEnabled(true);
            // Pads the content view by the status bar height so the layout starts below the
            // translucent bar; the false argument leaves the action bar height out of the inset.
            findViewById(android.R.id.content).setPadding(0, tintManager.getConfig().getPixelInsetTop(false), 0, 0);

        }
    }


    /**
     * Sets both toolbar fields as a side effect; either one is null when the layout lacks that id.
     */
    public Toolbar findToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        return toolbar;
    }

    /**
     * Does nothing for a null toolbar. Otherwise it expects the toolbar to have a background
     * drawable and forces it fully opaque (alpha 255). It then installs the toolbar as the support
     * action bar with a back arrow, which onOptionsItemSelected handles, and hides the built-in
     * title in favour of toolbarTitle.
     */
    protected void initToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitleTextColor(getResColor(R.color.action_bar_title_color));
            Drawable backgroundDrawable = toolbar.getBackground();
            backgroundDrawable.setAlpha(255);
            toolbar.setBackgroundDrawable(backgroundDrawable);
            toolbar.collapseActionView();
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }

        }
    }

    /**
     * Ids of zero or below are rejected with IllegalArgumentException before Resources.getColor
     * runs.
     */
    protected int getResColor(int id) {
        if (id <= 0)
            throw new IllegalArgumentException("resource id can not be less 0");
        return getResources().getColor(id);
    }


    /**
     * Defaults to the theme's colorPrimary; subclasses can override it to tint the status bar
     * differently.
     */
    public int getStatusBarColor() {
        return getColorPrimary();
    }


    /**
     * The resolveRefs argument of true follows a reference to its final value; if the theme lacks
     * colorPrimary, typedValue.data stays at its default of 0.
     */
    public int getColorPrimary() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up/Home item is handled here, and it finishes the activity; every other item
        // goes to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The flag is set first, so the unregister and the superclass teardown run with
        // isActivityDestroyed already true.
        isDestroyed = true;
        unRegisterEventBus();
        super.onDestroy();
    }



    public boolean isActivityDestroyed() {
        return isDestroyed;
    }

    /**
     * The new Handler binds to the calling thread's Looper, so this must be called on a thread
     * that has one, such as the main thread. For example, finishDelayed(1500) finishes the
     * activity about 1.5 seconds later, and the runnable holds the activity until then.
     */
    public void finishDelayed(long delayInMillis) {
        new Handler().postDelayed(new FinishActivityRunnable(this), delayInMillis);
    }

    /**
     * Looks up a fragment tagged with the class's simple name. If one exists, it is returned as is
     * and args are not applied. Otherwise a new instance is created and receives args plus
     * "component_hash", the activity's hashCode. A DialogFragment is added without a container,
     * and any other fragment replaces android.R.id.content. Any exception, such as a class with no
     * public no-arg constructor, is printed and null is returned.
     */
    public <T extends Fragment> T innerShowFragment(int id, Class<T> clazz, Bundle args) {
        T fragment = null;
        try {
            fragment = (T) getFragmentManager().findFragmentByTag(clazz.getSimpleName());
            if (fragment == null) {
                fragment = clazz.newInstance();
                if (args == null) args = new Bundle();
                args.putInt("component_hash", getActivity().hashCode());
                fragment.setArguments(args);
                FragmentTransaction t = getFragmentManager().beginTransaction();
                if (fragment instanceof DialogFragment) {
                    t.add(fragment, clazz.getSimpleName());
                } else
                    t.replace(android.R.id.content, fragment, clazz.getSimpleName());
                // commitAllowingStateLoss still commits after onSaveInstanceState, where a plain
                // commit would throw; executing pending transactions right after means the
                // fragment is attached before it is returned.
                t.commitAllowingStateLoss();
                getActivity().getFragmentManager().executePendingTransactions();
            }
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
            fragment = null;
        }
        return fragment;
    }

    public <T extends Fragment> void innerDismissFragment(Class<T> clazz) {
        // Skipped once the activity is destroyed. A DialogFragment is dismissed and then also
        // removed in its own transaction; any exception, including a commit after state has been
        // saved, is printed and absorbed.
        if (!isActivityDestroyed())
            try {
                final Fragment fragment = getFragmentManager().findFragmentByTag(clazz.getSimpleName());
                if (fragment != null) {
                    if (fragment instanceof DialogFragment) {
                        DialogFragment df = (DialogFragment) fragment;
                        df.dismiss();
                    }
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.remove(fragment);
                    ft.commit();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
    }


    /**
     * message must be non-null because toString is called on it; the int overload resolves a
     * string resource and passes the text here.
     */
    public void showMessage(CharSequence message) {
        UiUtils.showMessage(message.toString());
    }

    public void showMessage(int ref) {
        showMessage(getText(ref));
    }


}
