/*
 * Shows an elevator marker on the map: a dot that pulses forever and a board whose logo shows up,
 * down or return. Taps on the dot or the board go to the shared X2DState singleton. A board tap
 * also sends the target floor name and code from setTargetFloor. Callers place the marker with
 * anchorPosSrc, which scrolls this view's contents. They show or hide the board with
 * setPopVisibility, and delayHidePop posts a timed hide on this view's message queue. The whole
 * view starts hidden, and setPopVisibility changes only the board.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavel.x2dmap.R;
import com.galdavel.x2dmap.state.X2DState;

public class xViewMaskPopElevator extends xViewPop {

	FrameLayout layoutBoard = null;
	ImageButton btnDot = null;
	TextView	tvLogo = null;

	String nameTarget = null;
	/**
	 * Holds -99999 until setTargetFloor runs; it is sent to onElevatorClick together with
	 * nameTarget.
	 */
	int code = -99999;

	// 定时隐藏面板
	Runnable myHidePopTask = new Runnable() {
		@Override
		public void run() {
			layoutBoard.setVisibility(GONE);
		}
	};

	/**
	 * Returning false leaves the touch unconsumed, so the board still handles the press and its
	 * click listener fires.
	 */
	OnTouchListener onViewTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			return false;
		}
	};

	OnClickListener onBoardClickListener = new OnClickListener() {
		public void onClick(View view) {
			X2DState.getInstance().onElevatorClick(nameTarget, code);
		}
	};

	OnClickListener onDotClickListener = new OnClickListener() {
		public void onClick(View view) {
			X2DState.getInstance().onDotElevatorClick();
		}
	};

	public xViewMaskPopElevator(Context context) {
		super(context);
		initView(context);
	}

	public xViewMaskPopElevator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public xViewMaskPopElevator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * 显示时以缩放加淡入的动画弹出面板，隐藏时直接隐藏
	 */
	public void setPopVisibility(boolean b) {

		// The pop-in runs only when the board is not already visible, so repeated show calls do
		// not restart it. The scale grows from zero, pivoted at the board's horizontal center and
		// bottom edge, so the board unfolds upward while it fades in from 0.1 alpha over the same
		// 350 ms.
		if (b == true) {
			if (layoutBoard.getVisibility() != VISIBLE) {
				layoutBoard.setVisibility(VISIBLE);
				ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
				scale.setDuration(350);
				AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f);
				alpha.setDuration(350);
				AnimationSet animationSet = new AnimationSet(true);
				animationSet.addAnimation(alpha);
				animationSet.addAnimation(scale);
				layoutBoard.clearAnimation();
				layoutBoard.setAnimation(animationSet);
			}
		} else {
			layoutBoard.setVisibility(GONE);
		}

	}

	public void delayHidePop(int iMillis) {
		// Removing the pending task first keeps at most one hide scheduled, so each call restarts
		// the countdown. For example, calls with 3000 at t=0 and at t=2000 hide the board at
		// t=5000.
		removeCallbacks(myHidePopTask);
		postDelayed(myHidePopTask, iMillis);
	}

	public void setIsUp(boolean bIsUp) {
		if (bIsUp == true) {
			tvLogo.setBackgroundResource(R.drawable.ele_up);
			tvLogo.setText("电梯上行");
		} else {
			tvLogo.setBackgroundResource(R.drawable.ele_down);
			tvLogo.setText("电梯下行");
		}
	}

	/**
	 * Only the background changes; the text stays as the last setIsUp call left it.
	 */
	public void setIsReturn() {
		tvLogo.setBackgroundResource(R.drawable.ele_return);
	}

	/**
	 * @param name
	 * @param code
	 */
	public void setTargetFloor(String name, int code) {
		nameTarget = name;
		this.code = code;
	}

	/**
	 * Example: viewW 1080, viewH 1920 and an event at (300, 500) give scrollTo(240, 460), so the
	 * point at the view's center (540, 960) is drawn at (300, 500).
	 */
	@Override
	public void anchorPosSrc(float xEvent, float yEvent, float viewW, float viewH) {
		// 这里是要知道需要向画布的什么位置滚动，这个滚动物理上表示view自己需要滚动，
		// 运算就是 (view宽度)/2 - 事件点的坐标
		scrollTo((int) (viewW / 2.0f - xEvent), (int) (viewH / 2.0f - yEvent));
	}

	// 由于调用了findViewById，需要在加载布局之后才能找到子节点
	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.layout_popup_ele, this); // layout 是用this root进行加载的

		btnDot = (ImageButton) findViewById(R.id.btn_dot);
		btnDot.setOnClickListener(onDotClickListener);
		layoutBoard = (FrameLayout) findViewById(R.id.layout_board);
		layoutBoard.setOnTouchListener(onViewTouchListener);
		layoutBoard.setOnClickListener(onBoardClickListener);

		tvLogo = (TextView) findViewById(R.id.tv_logo);
		// 初始时隐藏
		setVisibility(GONE);
		// The dot shrinks to 80% about its center over 1100 ms and then reverses, so each full
		// pulse takes 2200 ms.
		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(1100); // Change this to set animation speed
		scale.setRepeatCount(Animation.INFINITE); // Repeat infinite times
		scale.setRepeatMode(Animation.REVERSE); // The animation just returns to its original size or alpha each time.
		// Finally start the scale effect on the dot image
		ImageView image = (ImageView) findViewById(R.id.iv_dot);

		image.startAnimation(scale);
	}
}
