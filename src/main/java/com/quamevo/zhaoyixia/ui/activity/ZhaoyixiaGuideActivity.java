/*
 * Runs a paged guide screen. initViews counts the GuideLayout's children as pages, starts at page
 * 0, installs a page-change listener and builds one dot per page; GuideViewChangeListener turns
 * page changes into showPage calls, which update the OK button and the dots. Moving past the last
 * page or finishing the guide sets RESULT_OK, opens MainActivity and finishes. The back key acts
 * only when finishedState is 1.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.util.ActivityNavigator;
import com.quamevo.zhaoyixia.util.UiUtils;
import com.quamevo.zhaoyixia.widget.CircleImageView;
import com.quamevo.zhaoyixia.widget.GuideLayout;
import com.quamevo.zhaoyixia.widget.GuideListener;

import java.util.ArrayList;

public class ZhaoyixiaGuideActivity extends BaseActivity{

	private GuideLayout guideLayout;
	private Button okButton;
	private LinearLayout dotContainer;
	private int pageCount;
	/**
	 * Index of the page shown; showPage ignores a request for this same index.
	 */
	private int currentPage;

	// 为 1 时返回键才会离开引导页
	private int finishedState = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindListeners();
	}

	@Override
	protected void initWindow() {
	}

	protected void bindListeners() {
		// okButton must already be found, so initViews runs before bindListeners in onCreate.
		okButton.setOnClickListener(new GuideFinishClickListener(this));
	}

	@Override
	public void onBackPressed() {
		// With any other finishedState the back key is swallowed and the guide stays open.
		if(finishedState == 1){
			setResult(Activity.RESULT_OK);
			ActivityNavigator.toActivity(getActivity(), MainActivity.class);
			super.onBackPressed();
		}
	}


	@Override
	protected int getLayoutId() {
		return R.layout.activity_sc_guide;
	}

	private class GuideViewChangeListener implements GuideListener{

		@Override
		public void onViewChange(int position) {
			// Negative positions and repeats of the current page are ignored.
			if(position < 0 || currentPage == position){
				return;
			}
			// Moving past the last page, e.g. position 3 with 3 pages, leaves for MainActivity;
			// the showPage call after it rejects the out-of-range page.
			if(position > pageCount - 1){
				setResult(Activity.RESULT_OK);
				ActivityNavigator.toActivity(getActivity(), MainActivity.class);
				finish();
			}
			showPage(position);
		}

		@Override
		public void onGuideFinish() {
			setResult(Activity.RESULT_OK);
			ActivityNavigator.toActivity(getActivity(), MainActivity.class);
			finish();
		}
	}

	private void initViews() {
		guideLayout = (GuideLayout) findViewById(R.id.layout_sc_guide);
		okButton = (Button) findViewById(R.id.btn_sc_guide_ok);

		// pageCount is fixed here from the layout's children; pages added later update neither it
		// nor the dots.
		pageCount = guideLayout.getChildCount();
		currentPage = 0;
		guideLayout.setOnViewChangeListener(new GuideViewChangeListener());

		dotContainer = (LinearLayout) findViewById(R.id.dot_container_ll);
		buildDots();
	}

	private void showPage(int page) {
		// Only pages 0 to pageCount-1 that differ from the current one are accepted. The OK button
		// is hidden unless this is the last page with finishedState 0; in that case it is shown.
		if(page >= 0 && page <= pageCount - 1 && this.currentPage != page){
			if(page != pageCount - 1 || finishedState != 0){
				okButton.setVisibility(View.GONE);
			}else{
				okButton.setVisibility(View.VISIBLE);
			}
			this.currentPage = page;
			updateDots(page);
		}
	}

	private void updateDots(int selected) {
		// Exactly one dot, the one at selected, is white; the others take the normal colour. dots
		// is a field declared below and filled by buildDots.
		for(int i = 0;i < dots.size();i++){
			if(i == selected){
				dots.get(i).setImageResource(R.color.white);
			}else{
				dots.get(i).setImageResource(R.color.pointcolor_nor);
			}
		}
	}

	/**
	 * Filled by buildDots in page order, so a dot's list index equals its page.
	 */
	private ArrayList<CircleImageView> dots = new ArrayList<>();

	private void buildDots() {
		// Clearing both the list and the container keeps them in step if buildDots runs again.
		dots.clear();
		dotContainer.removeAllViews();
		for(int i = 0;i < pageCount;i++){
			CircleImageView dot = new CircleImageView(getActivity());
			// The view id is the page index, e.g. 0, 1, 2 for three pages.
			dot.setId(i);
			if(i == 0){
				dot.setImageResource(R.color.white);
			}else{
				dot.setImageResource(R.color.pointcolor_nor);
			}
			dots.add(dot);
			dotContainer.addView(dot);
			// Read after addView, when the container has given the dot LinearLayout.LayoutParams;
			// a dot not yet added would have none.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dot.getLayoutParams();
			// 6 dp dots with 3 dp on each side, so neighbouring dots sit 6 dp apart.
			int diameter = UiUtils.dip2px(getActivity(), 6);
			int margin = UiUtils.dip2px(getActivity(), 3);
			params.height = diameter;
			params.width = diameter;
			params.leftMargin = margin;
			params.rightMargin = margin;
			dot.setLayoutParams(params);
		}
	}
}
