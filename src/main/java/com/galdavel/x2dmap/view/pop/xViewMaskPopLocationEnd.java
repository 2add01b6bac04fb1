/*
 * Shows the end-location marker on the map: a pulsing dot and a panel with a location text. Dot
 * taps are sorted by timing into single and double clicks and sent to the shared X2DState
 * singleton. A single click carries the end id from the state's current _statePos. Callers place
 * the marker with anchorPosSrc, set the text with setText and show the panel with
 * setPopVisibility. delayHidePop hides the panel later. Child lookups, listeners and the state
 * reference are set up only at runtime, not in the layout editor.
 */
package com.galdavel.x2dmap.view.pop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavel.x2dmap.R;
import com.galdavel.x2dmap.state.X2DState;

public class xViewMaskPopLocationEnd extends xViewPop {

	X2DState _state = null;

	View viewPop = null;
	ImageButton btnDot = null;
	TextView tvLocation = null;

	String _id = null;

	// 定时隐藏面板
	Runnable myHidePopTask = new Runnable() {
		@Override
		public void run() {
			viewPop.setVisibility(GONE);
		}
	};

	OnTouchListener onViewTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			return false;
		}
	};

	/**
	 * Consuming the long press stops a click from also being delivered when the finger lifts, so
	 * holding the dot never reaches the click-timing logic.
	 */
	OnLongClickListener onLongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			// 长按只消费事件，不做其他处理
			return true;
		}
	};

	/**
	 * Click times in milliseconds. timeDotClickLast starts at 0, so the first delta equals the
	 * current epoch time and is read as a single click.
	 */
	long timeDotClickLast = 0;
	long timeDotClickCur = 0;
	long timeDotClickDelta = 0;

	OnClickListener onDotClickListener = new OnClickListener() {
		public void onClick(View view) {
			timeDotClickCur = System.currentTimeMillis();
			timeDotClickDelta = timeDotClickCur - timeDotClickLast;
			timeDotClickLast = timeDotClickCur;

			// Example: taps at t=1000 and t=1200 give a delta of 200. The first tap fires
			// onDotEndClick and the second fires onDotEndDoubleClick, so a double tap is preceded
			// by a single-click call. A delta of exactly 300 still counts as a double.
			if (timeDotClickDelta > 300) {
				// 间隔不超过 300 毫秒的连续点击视为双击，这里是单击
				// _statePos 为空时传 null
				if (_state._statePos != null) {
					X2DState.getInstance().onDotEndClick(_state._statePos._strID_End);
				} else {
					X2DState.getInstance().onDotEndClick(null);
				}
			} else {
				// 快速的第二次点击触发双击事件
				X2DState.getInstance().onDotEndDoubleClick();
			}
		}
	};

	public xViewMaskPopLocationEnd(Context context) {
		super(context);
		initView(context);
	}

	public xViewMaskPopLocationEnd(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public xViewMaskPopLocationEnd(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * 显示时以缩放加淡入的动画弹出面板，隐藏时直接隐藏
	 */
	public void setPopVisibility(boolean b) {

		// The pop-in runs only when the panel is hidden. It scales up from zero, pivoted at the
		// bottom center, and fades in from 0.1 alpha over 350 ms.
		if (b == true) {
			if (viewPop.getVisibility() != VISIBLE) {
				viewPop.setVisibility(VISIBLE);
				ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
				scale.setDuration(350);
				AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f);
				alpha.setDuration(350);
				AnimationSet animationSet = new AnimationSet(true);
				animationSet.addAnimation(alpha);
				animationSet.addAnimation(scale);
				viewPop.clearAnimation();
				viewPop.setAnimation(animationSet);
			}
		} else {
			viewPop.setVisibility(GONE);
		}

	}

	public void delayHidePop(int iMillis) {
		// Removing the pending hide first keeps only the latest delay, so each call restarts the
		// countdown.
		removeCallbacks(myHidePopTask);
		postDelayed(myHidePopTask, iMillis);
	}

	public void setText(String s) {
		tvLocation.setText(s);
	}

	@Override
	public void anchorPosSrc(float xEvent, float yEvent, float viewW, float viewH) {
		// viewPop is null until initView finds it, which happens only outside edit mode, so the
		// call does nothing before then. Otherwise the scroll puts the view's center point on the
		// event point; for example, width 1000 and x 300 scroll by 200.
		if (viewPop == null) {
			return;
		}

		// 这里是要知道需要向画布的什么位置滚动，这个滚动物理上表示view自己需要滚动，
		// 运算就是 (view宽度)/2 - 事件点的坐标
		scrollTo((int) (viewW / 2.0f - xEvent), (int) (viewH / 2.0f - yEvent));
	}

	// 由于调用了findViewById，需要在加载布局之后才能找到子节点
	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.layout_popup_location_share_end, this); // layout 是用this root进行加载的

		// 在可视化设计器中不执行以下初始化
		if (isInEditMode() == false) {
			viewPop = findViewById(R.id.view_pop);

			tvLocation = (TextView) findViewById(R.id.tvLocation);

			btnDot = (ImageButton) findViewById(R.id.btn_dot);
			btnDot.setOnClickListener(onDotClickListener);
			btnDot.setOnLongClickListener(onLongClickListener);

			// Both the panel and the whole view start hidden. Showing the panel needs this view
			// made visible as well as setPopVisibility(true).
			viewPop.setOnTouchListener(onViewTouchListener);
			viewPop.setVisibility(GONE);
			setVisibility(GONE);
			ScaleAnimation scale = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			scale.setDuration(1100); // Change this to set animation speed
			scale.setRepeatCount(Animation.INFINITE); // Repeat infinite times
			scale.setRepeatMode(Animation.REVERSE); // The animation just returns to its original size or alpha each time.
			// Finally start the scale effect on the dot image
			ImageView image = (ImageView) findViewById(R.id.iv_dot);

			image.startAnimation(scale);

			// Cached for the dot click handler, which reads its _statePos on each single click; in
			// edit mode it stays null.
			_state = X2DState.getInstance();
		} // if edit mode 结束
	}

	public void setMeId(String s) {
		_id = s;
	}

}
