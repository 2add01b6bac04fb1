/*
 * Draws the current floor of the shared X2DState and the pop-ups over it, and feeds touches back
 * into that state. The layout gives two LayerView children, one for the floor SVG and one for the
 * route. It also gives a touch layer and one pop-up per marker. Every change, whether from a
 * gesture here or a setter in X2DState, ends in redraw, which invalidates both layers and runs
 * checkPopup on the main thread. onResume must run before X2DState can redraw this view, because
 * it stores the view as state._view.
 */
package com.galdavel.x2dmap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galdavel.x2dmap.data.x2DDataFloor;
import com.galdavel.x2dmap.state.X2DState;
import com.galdavel.x2dmap.state.x2DStateNav;
import com.galdavel.x2dmap.state.x2DStatePos;
import com.galdavel.x2dmap.state.x2DStateTransform;
import com.galdavel.x2dmap.view.pop.xViewMaskPopElevator;
import com.galdavel.x2dmap.view.pop.xViewMaskPopLocationEnd;
import com.galdavel.x2dmap.view.pop.xViewMaskPopLocationMe;
import com.galdavel.x2dmap.view.pop.xViewPop;

/**
 * The 2-D map view. It draws the current floor of X2DState (its SVG and overlay, then the route and
 * its moving dot) in the state's pan and zoom, turns touches into pan, pinch, double-tap zoom and
 * shop taps, and places the pop-ups (me, end, selected shop, facility, parking, lifts of the route)
 * on their map points.
 */
public class X2DViewMap extends FrameLayout {

	public View _subviewNav;
	View _subviewSvg;
	View _subviewTouch;

	xViewMaskPopLocationMe _popMe;
	xViewMaskPopLocationEnd _popEnd;
	PopView _popSelect;
	PopView _popOther;
	PopView _popParkMe;
	PopView _popParkCar;
	xViewMaskPopElevator _popEle0;
	xViewMaskPopElevator _popEle1;

	GestureDetector _gesture;
	ScaleGestureDetector _scaleGesture;

	/**
	 * Kept as one instance so removeCallbacks in checkPopup can drop an earlier pending run before
	 * posting again.
	 */
	final Runnable _checkPopupTask = new Runnable() {
		@Override
		public void run() {
			checkPopup();
		}
	};

	public X2DViewMap(Context context) {
		super(context);
		initView(context);
	}

	public X2DViewMap(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_x2dmap, this);
		_subviewSvg = findViewById(R.id.view_svg);
		_subviewNav = findViewById(R.id.view_nav);
		_subviewTouch = findViewById(R.id.view_touch);
		_popMe = (xViewMaskPopLocationMe) findViewById(R.id.view_masklocationMe);
		_popSelect = (PopView) findViewById(R.id.view_masklocationSelect);
		_popEnd = (xViewMaskPopLocationEnd) findViewById(R.id.view_masklocationEnd);
		_popParkMe = (PopView) findViewById(R.id.view_maskParkMe);
		_popParkCar = (PopView) findViewById(R.id.view_maskParkCar);
		_popOther = (PopView) findViewById(R.id.view_maskOther);
		_popEle0 = (xViewMaskPopElevator) findViewById(R.id.view_maskElevator0);
		_popEle1 = (xViewMaskPopElevator) findViewById(R.id.view_maskElevator1);
		// In the layout editor it stops before X2DState.getInstance is reached, which would create
		// the state and start its floor loader.
		if (isInEditMode()) {
			return;
		}

		// Single-finger gestures: every touch down calls stopAutoZoom before the same gesture's
		// scroll, tap or double tap is handled.
		_gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				X2DState.getInstance()._stateTransform.autoZoomHelper.stopAutoZoom();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// The point is in this view's pixels; onMapClick converts it to map coordinates
				// and hit-tests the floor.
				X2DState.getInstance().onMapClick(new PointF(e.getX(), e.getY()));
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				X2DState.getInstance()._stateTransform.autoZoomHelper.zoomIn();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				x2DStateTransform t = X2DState.getInstance()._stateTransform;
				// distanceX is the last position minus the new one, so its negation follows the
				// finger; dividing by _scale means that at _scale 2 a 10 px drag passes 5.
				t.translate(-distanceX / t._scale, -distanceY / t._scale);
				// updateMatrix runs after translate and before redraw, so LayerView.onDraw, which
				// draws with t._matrix, sees the move.
				t.updateMatrix();
				redraw();
				return true;
			}
		});
		_scaleGesture = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				x2DStateTransform t = X2DState.getInstance()._stateTransform;
				// getScaleFactor is relative to the previous onScale event, not to the start of
				// the pinch.
				t.scale(detector.getScaleFactor());
				t.updateMatrix();
				redraw();
				return true;
			}
		});
		_subviewTouch.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The scale detector sees every event; the tap and scroll detector is skipped
				// while a pinch runs, so two fingers do not also pan or tap.
				_scaleGesture.onTouchEvent(event);
				if (!_scaleGesture.isInProgress()) {
					_gesture.onTouchEvent(event);
				}
				// Returning true claims the whole touch sequence; without it the move and up
				// events after the down would not arrive.
				return true;
			}
		});
	}

	/**
	 * Makes this the view the state draws on (the screen in front).
	 */
	public void onResume() {
		X2DState state = X2DState.getInstance();
		state._view = this;
		// Before the first layout both sizes are 0; onSizeChanged then sets the canvas size once
		// the view has one.
		if (getWidth() > 0 && getHeight() > 0) {
			state._stateTransform.setCanvasSize(getWidth(), getHeight());
		}
		redraw();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Zero sizes are skipped, so the transform never gets an empty canvas from here.
		if (!isInEditMode() && w > 0 && h > 0) {
			X2DState.getInstance()._stateTransform.setCanvasSize(w, h);
			redraw();
		}
	}

	/**
	 * Redraws the layers and moves the pop-ups; may be called from any thread.
	 */
	public void redraw() {
		// Each layer's onDraw runs later on the main thread; checkPopup below does its own thread
		// switch.
		_subviewSvg.postInvalidate();
		_subviewNav.postInvalidate();
		checkPopup();
	}

	/**
	 * Shows each pop-up whose marker is on the current floor at its screen point, with its board
	 * and text, and hides the others.
	 */
	public void checkPopup() {
		// Off the main thread the work is posted instead; removing the pending run first means a
		// burst of redraws from another thread ends in one checkPopup, not one per call.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			removeCallbacks(_checkPopupTask);
			post(_checkPopupTask);
			return;
		}
		X2DState state = X2DState.getInstance();
		x2DStatePos p = state._statePos;
		String cur = state._strCurFloorName;
		// While the floor is not ready every pop-up is hidden, whatever its show flag.
		boolean ready = isReady(state);

		// equal returns false when cur is null, so with no current floor every marker hides; text
		// and id are still set on a hidden pop-up, ready for when it shows.
		place(_popMe, ready && p._bShow_DotMe && equal(cur, p._strFloor_Me), p._pos_Me);
		_popMe.setText(p._strName_Me);
		_popMe.setMeId(p._strID_Me);
		_popMe.setPopVisibility(p._bShow_BoardMe);

		place(_popSelect, ready && p._bShow_DotSelect && equal(cur, p._strFloor_Select), p._pos_Select);
		_popSelect.setText(p._strName_Select);
		_popSelect.setPopVisibility(p._bShow_BoardSelect);

		place(_popEnd, ready && p._bShow_DotEnd && equal(cur, p._strFloor_End), p._pos_End);
		_popEnd.setText(p._strName_End);
		_popEnd.setMeId(p._strID_End);
		_popEnd.setPopVisibility(p._bShow_BoardEnd);

		place(_popParkMe, ready && p._bShow_DotParkMe && equal(cur, p._strFloor_ParkMe), p._pos_ParkMe);
		_popParkMe.setText(p._strName_ParkMe);
		_popParkMe.setPopVisibility(p._bShow_BoardParkMe);

		place(_popParkCar, ready && p._bShow_DotParkCar && equal(cur, p._strFloor_ParkCar), p._pos_ParkCar);
		_popParkCar.setText(p._strName_ParkCar);
		_popParkCar.setPopVisibility(p._bShow_BoardParkCar);

		place(_popOther, ready && p._bShow_DotOther && equal(cur, p._strFloor_Other), p._pos_Other);
		_popOther.setType(p._type_Other);
		_popOther.setPopVisibility(p._bShow_BoardOther);

		if (state._stateNav._bShow_Nav && state._dataMall._dataCurFloor != null) {
			// Hands the current floor's route to the route's timer, which builds the line to draw.
			state._stateNav.checkNavLine();
		}
		// checkNavEle is only called while the route is shown; a null result hides both lift
		// pop-ups.
		x2DStateNav.x2DStateNavEle ele = state._stateNav._bShow_Nav ? state._stateNav.checkNavEle() : null;
		// A null position is passed only when show is false, so place never converts a null point.
		place(_popEle0, ready && ele != null && ele.pos0 != null, ele == null ? null : ele.pos0);
		place(_popEle1, ready && ele != null && ele.pos1 != null, ele == null ? null : ele.pos1);
		if (ele != null && ele.pos0 != null) {
			// Where the route came up or down: the board leads back to that floor.
			_popEle0.setIsUp(ele.isUp0);
			_popEle0.setIsReturn();
			_popEle0.setTargetFloor(ele.targetFloorName0, ele.targetFloorCode0);
			_popEle0.setPopVisibility(p._bShow_BoardEle);
		}
		if (ele != null && ele.pos1 != null) {
			_popEle1.setIsUp(ele.isUp1);
			_popEle1.setTargetFloor(ele.targetFloorName1, ele.targetFloorCode1);
			_popEle1.setPopVisibility(p._bShow_BoardEle);
		}
	}

	/**
	 * Position and size both come from this view, so the pop-up's dot lands on the screen point
	 * the transform gives for mapPos.
	 */
	private void place(xViewPop pop, boolean show, PointF mapPos) {
		if (show) {
			PointF src = X2DState.getInstance()._stateTransform.getSrcPosFromMapPos(mapPos);
			pop.anchorPosSrc(src.x, src.y, getWidth(), getHeight());
			pop.setVisibility(VISIBLE);
		} else {
			pop.setVisibility(GONE);
		}
	}

	private static boolean equal(String a, String b) {
		return a != null && a.equals(b);
	}

	/**
	 * True when the current floor is loaded and both the view and the map have a size.
	 */
	static boolean isReady(X2DState state) {
		x2DDataFloor floor = state._dataMall._dataCurFloor;
		x2DStateTransform t = state._stateTransform;
		// onDraw and checkPopup both test this, so a loading floor shows only the grey background
		// and no pop-ups.
		return floor != null && floor._iStateLoad == x2DDataFloor.X2D_LOADSTATE_READY && floor._drawableSVG != null
				&& t._canvasWidth > 0 && t._canvasHeight > 0 && t._mapSrcWidth > 0 && t._mapSrcHeight > 0;
	}

	/**
	 * A drawing layer: view_svg draws the floor, view_nav the route.
	 */
	public static class LayerView extends View {

		public LayerView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// In the layout editor nothing is drawn, not even the background, because X2DState is
			// never created there.
			if (isInEditMode()) {
				return;
			}
			X2DState state = X2DState.getInstance();
			// Only the SVG layer paints a background; the route layer above stays transparent so
			// the floor shows through.
			if (getId() == R.id.view_svg) {
				canvas.drawColor(Color.rgb(0xf2, 0xf2, 0xf2));
			}
			// The background is painted before this test, so a floor still loading appears as a
			// plain grey area.
			if (!isReady(state)) {
				return;
			}
			x2DStateTransform t = state._stateTransform;
			if (getId() == R.id.view_svg) {
				x2DDataFloor floor = state._dataMall._dataCurFloor;
				canvas.save();
				// The base offset and scale apply first and the state matrix last: with base scale
				// 0.5 and offset (10, 20), the SVG point (100, 40) becomes (60, 40) before the
				// matrix.
				canvas.concat(t._matrix);
				canvas.translate(t._baseOffsetX, t._baseOffsetY);
				canvas.scale(t._baseScale, t._baseScale);
				// Bounds are reset to the SVG's own size on every draw, cut to whole numbers.
				floor._drawableSVG.setBounds(0, 0, (int) floor._fWidthSVG, (int) floor._fHeightSVG);
				floor._drawableSVG.draw(canvas);
				// The overlay shares the floor's bounds and is drawn second, so it lies on top.
				if (floor._drawableOverlaySVG != null) {
					floor._drawableOverlaySVG.setBounds(0, 0, (int) floor._fWidthSVG, (int) floor._fHeightSVG);
					floor._drawableOverlaySVG.draw(canvas);
				}
				canvas.restore();
			} else {
				x2DStateNav nav = state._stateNav;
				// checkNavLine must report a route line; otherwise this layer stays empty.
				if (!nav._bShow_Nav || !nav.checkNavLine()) {
					return;
				}
				float density = getResources().getDisplayMetrics().density;
				// The path, its paint and the animated point are read while holding the
				// x2DStateNav class lock, so code changing them under the same lock cannot do so
				// mid-draw.
				synchronized (x2DStateNav.class) {
					canvas.save();
					canvas.concat(t._matrix);
					// The stroke is drawn through the matrix, so dividing by _scale cancels the
					// zoom: at density 2 and _scale 4 the width is set to 2, which a matrix scale
					// of 4 draws as 8 px.
					nav._paintNavLine.setStrokeWidth(4 * density / t._scale);
					// Unlike the SVG, the path gets only the matrix, without the base offset and
					// scale.
					canvas.drawPath(nav._pathNavLine, nav._paintNavLine);
					canvas.restore();
					if (nav._bAnimNav && !nav._pathNavLine.isEmpty()) {
						// The moving dot is drawn after restore, in screen coordinates, so its 4
						// dp radius does not change with zoom.
						PointF pt = t.getSrcPosFromMapPos(nav._ptAnim);
						canvas.drawCircle(pt.x, pt.y, 4 * density, nav._paintPtAnim);
					}
				}
			}
		}
	}

	/**
	 * The pop-up of the selected shop, a facility, me in the car park or my car: a dot that shows
	 * a board with a text when tapped. Its layout follows its id.
	 */
	public static class PopView extends xViewPop {
		/**
		 * The board part of the pop-up; setPopVisibility toggles only this, so the dot stays while
		 * the board is hidden.
		 */
		View viewPop;
		TextView tvLocation;
		/**
		 * Time of the last dot click; starting at 0 means the first click never counts as a
		 * double.
		 */
		long timeDotClickLast = 0;

		public PopView(Context context, AttributeSet attrs) {
			super(context, attrs);
			int id = getId();
			// getId already holds the layout id here because the View constructor reads it from
			// attrs; the select pop-up and any other id get the location layout.
			int layout = id == R.id.view_maskOther ? R.layout.layout_popup_other
					: id == R.id.view_maskParkMe ? R.layout.layout_popup_park_me
					: id == R.id.view_maskParkCar ? R.layout.layout_popup_park_car
					: R.layout.layout_popup_location_share_select;
			LayoutInflater.from(context).inflate(layout, this);
			viewPop = findViewById(R.id.view_pop);
			tvLocation = (TextView) findViewById(R.id.tvLocation);
			viewPop.setVisibility(GONE);
			setVisibility(GONE);
			findViewById(R.id.btn_dot).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					long now = System.currentTimeMillis();
					// Clicks 300 ms or less apart count as a double; the first of the pair already
					// ran as a single click and opened the board.
					boolean doubleClick = now - timeDotClickLast <= 300;
					timeDotClickLast = now;
					X2DState state = X2DState.getInstance();
					int id = getId();
					if (id == R.id.view_masklocationSelect) {
						if (doubleClick) {
							state.onDotSelectDoubleClick();
						} else {
							// Millis 0 keeps the select board until something hides it; the other
							// boards close after 2000 ms.
							state.setIsShowBoardSelect(true, 0);
						}
					} else if (id == R.id.view_maskOther) {
						state.setIsShowBoardOther(true, 2000);
					} else if (id == R.id.view_maskParkMe) {
						state.setIsShowBoardParkMe(true, 2000);
					} else {
						state.setIsShowBoardParkCar(true, 2000);
					}
				}
			});
		}

		public void setPopVisibility(boolean b) {
			viewPop.setVisibility(b ? VISIBLE : GONE);
		}

		public void setText(String s) {
			if (tvLocation != null) {
				tvLocation.setText(s);
			}
		}

		/**
		 * The facility pop-up names its kind: 0 lift, 1 exit, 2 toilet, 3 toll, 4 car wash.
		 */
		public void setType(int type) {
			// A type outside 0 to 4 hides all five labels.
			int[] ids = {R.id.tv_pop_location_elevator, R.id.tv_pop_location_exit, R.id.tv_pop_location_toilets,
					R.id.tv_pop_location_chokepoint, R.id.tv_pop_location_wash};
			for (int i = 0; i < ids.length; i++) {
				findViewById(ids[i]).setVisibility(i == type ? VISIBLE : GONE);
			}
		}

		@Override
		public void anchorPosSrc(float xEvent, float yEvent, float viewW, float viewH) {
			// The layout draws the dot at its centre, and scrolling by the centre minus the point
			// moves it there: in a 1080 by 1920 view the point (300, 500) gives scrollTo(240,
			// 460).
			scrollTo((int) (viewW / 2.0f - xEvent), (int) (viewH / 2.0f - yEvent));
		}
	}
}
