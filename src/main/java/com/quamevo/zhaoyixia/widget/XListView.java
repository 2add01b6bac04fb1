/*
 * A pull refreshes the list by resizing rows rather than moving them. onTouchEvent tracks the raw
 * Y change between moves. At the top of the list a downward pull grows the header row's layout
 * height; at the bottom an upward pull grows the footer content's bottom margin. On release, a
 * header taller than its content's height calls onRefresh, and a margin above pullLoadMoreDelta
 * calls onLoadMore; both then animate back with a ValueAnimator. The pullRefreshing and
 * pullLoading flags block repeat callbacks until stopRefresh or stopLoadMore clears them.
 */
package com.quamevo.zhaoyixia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.util.UiUtils;

/**
 * ListView with pull-down refresh (a header row) and load more (a footer row, pulled up or
 * tapped). Both are off until setPullRefreshEnable / setPullLoadEnable turn them on. The owner
 * ends a refresh with stopRefresh and a load with stopLoadMore.
 */
public class XListView extends ListView {

    /**
     * Both callbacks run on the UI thread, from touch handling or a footer tap. Each one fires
     * once, and fires again only after the matching stop call has cleared its flag.
     */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Hint states shared by the header and the footer. NORMAL shows the idle hint, READY shows the
     * release hint once the pull passes its threshold, and LOADING shows the progress bar.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    /**
     * Length in milliseconds of the animations that bring the header and the footer back.
     */
    private static final int SCROLL_DURATION = 400;
    /**
     * A pull moves the rows by the finger's distance divided by this.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private XListViewListener listener;
    /**
     * Raw Y of the previous touch event, or -1 between gestures. Raw screen coordinates keep the
     * delta steady while the header resizes and shifts the list content under the finger.
     */
    private float lastY = -1;

    private LinearLayout headerView;
    private View headerContent;
    private TextView headerHint;
    private TextView headerTime;
    private ProgressBar headerProgress;
    private int headerContentHeight;
    /**
     * The running close animation. Any manual height change cancels it first, so the animation and
     * the finger never fight over the height.
     */
    private ValueAnimator headerAnimator;
    private boolean enablePullRefresh = false;
    /**
     * Set from a release past the threshold, or from initHeadVisable, until stopRefresh. While it
     * is set, the header keeps its loading hint and rests at headerContentHeight instead of
     * closing.
     */
    private boolean pullRefreshing = false;

    private LinearLayout footerView;
    private View footerContent;
    private TextView footerHint;
    private ProgressBar footerProgress;
    private boolean footerAdded = false;
    private boolean enablePullLoad = false;
    /**
     * True from startLoadMore until stopLoadMore. While true, it blocks further pulls at the
     * bottom and further footer taps.
     */
    private boolean pullLoading = false;
    private ValueAnimator footerAnimator;
    /**
     * A pull-up past this many pixels starts loading on release (50dp).
     */
    private int pullLoadMoreDelta;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs from every constructor. It reads the load threshold, then builds the header and the
     * footer.
     */
    private void init(Context context) {
        pullLoadMoreDelta = UiUtils.dip2px(context, 50);
        LayoutInflater inflater = LayoutInflater.from(context);

        // The header is inflated with no parent, so the layout params of the XML root are dropped.
        // The next line gives the header list-row params with height 0, which keeps it closed
        // until it is pulled.
        headerView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        headerContent = headerView.findViewById(R.id.xlistview_header_content);
        headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
        headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
        // The content's fixed height from the layout: pulling past it arms a refresh.
        headerContentHeight = headerContent.getLayoutParams().height;
        // The content stays hidden until setPullRefreshEnable(true).
        headerContent.setVisibility(View.INVISIBLE);
        // Added as a non-selectable header row, so the header is position 0. Below,
        // getFirstVisiblePosition() == 0 therefore means the header row is on screen.
        addHeaderView(headerView, null, false);

        footerView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, null);
        // The footer row wraps its content. Its extra pulled-up height comes from footerContent's
        // bottom margin, and the cast in getFooterBottomMargin needs footerContent's parent to be
        // a LinearLayout.
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footerContent = footerView.findViewById(R.id.xlistview_footer_content);
        footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
        // GONE until setPullLoadEnable(true), so while loading more is off the content takes no
        // space.
        footerContent.setVisibility(View.GONE);
    }

    /**
     * The footer row is added once, before the first adapter; later calls only swap the adapter.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added before super.setAdapter so that ListView wraps the adapter with the
        // footer row. The flag stops a second copy from being added on later calls.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Disabling does not end a refresh that is already running; stopRefresh must still be called
     * to close the header.
     */
    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Enabling also clears pullLoading, which drops the block for a load still in flight. Each
     * call to enable installs a new tap listener.
     */
    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (enable) {
            pullLoading = false;
            footerContent.setVisibility(View.VISIBLE);
            setFooterState(STATE_NORMAL);
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!pullLoading) startLoadMore();
                }
            });
        } else {
            // Disabling leaves pullLoading as it was; stopLoadMore still resets it.
            footerContent.setVisibility(View.GONE);
            footerView.setOnClickListener(null);
        }
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    /**
     * Opens the header in its loading state for a load the owner starts itself (first load, tab
     * switch); stopRefresh closes it. onRefresh is not called.
     */
    public void initHeadVisable() {
        // A running close animation is cancelled first; otherwise its next frame would shrink the
        // header again.
        if (headerAnimator != null) headerAnimator.cancel();
        pullRefreshing = true;
        setHeaderState(STATE_LOADING);
        // The header jumps straight to the content height, with no animation.
        setHeaderVisibleHeight(headerContentHeight);
        // Scrolls back so that the header row is on screen.
        setSelection(0);
    }

    public void stopRefresh() {
        // Does nothing if no refresh is running. The flag is cleared before resetHeaderHeight
        // runs, so the header animates all the way to 0 instead of stopping at
        // headerContentHeight.
        if (pullRefreshing) {
            pullRefreshing = false;
            resetHeaderHeight();
            setHeaderState(STATE_NORMAL);
        }
    }

    public void stopLoadMore() {
        // Only the flag and the hint change here. The footer margin was already animated back to 0
        // at release.
        if (pullLoading) {
            pullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no ACTION_DOWN set lastY for this gesture, the current event seeds it, so the first
        // delta is 0 rather than a jump.
        if (lastY == -1) lastY = ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a finger that moves 18px down gives deltaY 18, and the header grows by
                // 18 / 1.8 = 10px.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header branch wins when both could apply. getHeaderVisibleHeight() > 0 lets
                // an upward move shrink a header that is open. getCount() counts the header and
                // footer rows, so the last position in the footer condition is the footer row.
                if (enablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // At the top: pulling down opens the header.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (enablePullLoad && !pullLoading && getLastVisiblePosition() == getCount() - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // At the bottom: pulling up lifts the footer.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // up or cancel
                lastY = -1;
                // Example: with headerContentHeight 60, a release at 75 starts a refresh, and the
                // header then animates from 75 to 60. A release at 50 starts nothing, and the
                // header animates from 50 to 0.
                if (getFirstVisiblePosition() == 0) {
                    if (enablePullRefresh && !pullRefreshing && getHeaderVisibleHeight() > headerContentHeight) {
                        pullRefreshing = true;
                        setHeaderState(STATE_LOADING);
                        // The flag and the loading state are set before the callback. A listener
                        // that calls stopRefresh at once therefore ends with the header closing to
                        // 0 in the normal state.
                        if (listener != null) listener.onRefresh();
                    }
                    resetHeaderHeight();
                }
                // Release at the bottom: a margin above pullLoadMoreDelta starts a load. The
                // margin always animates back to 0, even while a load runs.
                if (getLastVisiblePosition() == getCount() - 1) {
                    if (enablePullLoad && !pullLoading && getFooterBottomMargin() > pullLoadMoreDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The list still receives every event, so it keeps scrolling and flinging normally
        // alongside the pull.
        return super.onTouchEvent(ev);
    }

    /**
     * Used by both the release and the footer tap, and both check pullLoading first. The flag is
     * set before onLoadMore so that a listener which stops at once leaves it cleared.
     */
    private void startLoadMore() {
        pullLoading = true;
        setFooterState(STATE_LOADING);
        if (listener != null) listener.onLoadMore();
    }

    /**
     * The delta is cut to an int on each move. For example, a 1.5px finger move gives 0.83, which
     * becomes 0, so very slow pulls barely open the header. While a refresh is running, the hint
     * stays at loading.
     */
    private void updateHeaderHeight(float delta) {
        if (headerAnimator != null) headerAnimator.cancel();
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (!pullRefreshing) {
            setHeaderState(getHeaderVisibleHeight() > headerContentHeight ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the header row pinned at the top while its height changes, so the list does not
        // scroll away from under the pull.
        setSelection(0);
    }

    /**
     * Closes the header, or shrinks it back to the content's height while refreshing.
     */
    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        if (height == 0) return;
        // While refreshing, a header at or below the content height stays where it is; for
        // example, one pulled to 30 of 60 stays at 30.
        if (pullRefreshing && height <= headerContentHeight) return;
        int finalHeight = pullRefreshing ? headerContentHeight : 0;
        if (headerAnimator != null) headerAnimator.cancel();
        // Starts from the current height, so a close that begins mid-pull continues smoothly.
        headerAnimator = ValueAnimator.ofInt(height, finalHeight);
        headerAnimator.setDuration(SCROLL_DURATION);
        headerAnimator.setInterpolator(new DecelerateInterpolator());
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        headerAnimator.start();
    }

    /**
     * Example: if pullLoadMoreDelta is 100px, about 200px of upward finger travel gives a margin
     * near 111, which shows the READY hint. Small moves count for less, because each one is cut to
     * an int.
     */
    private void updateFooterHeight(float delta) {
        if (footerAnimator != null) footerAnimator.cancel();
        int height = getFooterBottomMargin() + (int) delta;
        setFooterState(height > pullLoadMoreDelta ? STATE_READY : STATE_NORMAL);
        setFooterBottomMargin(height);
    }

    /**
     * Animates only when the footer is lifted. A new pull cancels the animation through
     * updateFooterHeight.
     */
    private void resetFooterHeight() {
        int bottomMargin = getFooterBottomMargin();
        if (bottomMargin > 0) {
            if (footerAnimator != null) footerAnimator.cancel();
            footerAnimator = ValueAnimator.ofInt(bottomMargin, 0);
            footerAnimator.setDuration(SCROLL_DURATION);
            footerAnimator.setInterpolator(new DecelerateInterpolator());
            footerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setFooterBottomMargin((Integer) animation.getAnimatedValue());
                }
            });
            footerAnimator.start();
        }
    }

    /**
     * The header's layout height is the only record of how far it is open. It is never
     * WRAP_CONTENT, because init sets 0 and the setter clamps at 0.
     */
    private int getHeaderVisibleHeight() {
        return headerView.getLayoutParams().height;
    }

    /**
     * Negative heights are clamped, so an upward move larger than the open height closes the
     * header exactly.
     */
    private void setHeaderVisibleHeight(int height) {
        if (height < 0) height = 0;
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    private int getFooterBottomMargin() {
        return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
    }

    /**
     * Clamped at 0 for the same reason as the header height.
     */
    private void setFooterBottomMargin(int height) {
        if (height < 0) height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
        lp.bottomMargin = height;
        footerContent.setLayoutParams(lp);
    }

    /**
     * Only the progress bar and the hint text change; headerTime is left untouched.
     */
    private void setHeaderState(int state) {
        headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
        switch (state) {
            case STATE_READY:
                headerHint.setText(R.string.xlistview_header_hint_ready);
                break;
            case STATE_LOADING:
                headerHint.setText(R.string.xlistview_header_hint_loading);
                break;
            default:
                headerHint.setText(R.string.xlistview_header_hint_normal);
                break;
        }
    }

    private void setFooterState(int state) {
        // In LOADING the hint hides and the progress bar shows. READY and NORMAL differ only in
        // their text.
        footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
        footerHint.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
        footerHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
                : R.string.xlistview_footer_hint_normal);
    }
}
