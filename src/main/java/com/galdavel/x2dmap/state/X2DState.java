/*
 * Holds one process-wide map state and the rules for changing it. Floors are registered with
 * addFloor and read by an x2DDataLoader started on the first getInstance. Each finished floor is
 * passed to onFloorLoaded on the main thread, which fits the view and tells the listeners. Marker
 * setters write into _statePos and go through showBoard, which bumps a per-board counter so an old
 * timed hide cannot close a newer board. Every change ends in redraw, which reaches only the
 * X2DViewMap last stored in _view.
 */
package com.galdavel.x2dmap.state;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.galdavel.x2dmap.X2DViewMap;
import com.galdavel.x2dmap.data.x2DDataFloor;
import com.galdavel.x2dmap.data.x2DDataLoader;
import com.galdavel.x2dmap.data.x2DDataMall;
import com.galdavel.x2dmap.hittest.x2DHitTestHelper;
import com.galdavel.x2dmap.hittest.x2DHitTestRegion;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * The state the map classes share: the mall's floors and the current floor, the markers (me, end,
 * selected shop, facility, parking), the route, and the listeners that hear about clicks, floor
 * switches and loading. Setters change the state and redraw the map view; listeners are called on
 * the main thread.
 */
public class X2DState {

	/** Dot click states passed to DotClickListener: the selected shop, my position, the end. */
	public static final int DOT_SELECT = 0;
	public static final int DOT_ME = 1;
	public static final int DOT_END = 2;

	private static X2DState _instance = null;

	public x2DDataMall _dataMall = new x2DDataMall();
	public x2DStatePos _statePos = new x2DStatePos();
	public x2DStateTransform _stateTransform;
	public x2DStateNav _stateNav;
	/**
	 * Set by X2DViewMap.onResume; until then redraw does nothing and changes wait for the next
	 * draw.
	 */
	public X2DViewMap _view = null;
	public String _strCurFloorName = null;

	private x2DDataLoader _loader;
	/**
	 * True once every registered floor has loaded and the map-finish listener has fired; addFloor
	 * and clear reset it.
	 */
	private boolean _bLoadFinished = false;

	public interface DotClickListener {
		/**
		 * The returned name is used only for DOT_SELECT taps, as the board text; for me and end it
		 * is ignored.
		 */
		String onDotClick(int state, String poiId);

		void onDotClickNet(int state, x2DHitTestRegion poi);
	}

	public interface X2DOnClickListener {
	}

	public interface X2DOnDoubleClickListener {
		void onDoubleClick(int mode);
	}

	public interface X2DOnFloorFinishListener {
		/**
		 * onFloorLoaded does not use the returned string.
		 */
		String onFloorFinish(String info);
	}

	public interface X2DOnSwitchFloorListener {
		void onSwitchFloor(String floorName, int index);
	}

	public interface X2DOnLoadMapFinishListener {
		void onLoadMapFinish();
	}

	public interface X2DOnShareLocationListener {
		void onShareLocation(String id);
	}

	public interface X2DGetNameFromPosIDHelper {
		String getNameFromPosID(String id);
	}

	private X2DOnClickListener _onClickListener;
	private X2DOnDoubleClickListener _onDoubleClickListener;
	private X2DOnFloorFinishListener _onFloorFinishListener;
	private X2DOnSwitchFloorListener _onSwitchFloorListener;
	private X2DOnLoadMapFinishListener _onLoadMapFinishListener;
	private X2DOnShareLocationListener _onShareLocationListener;
	private X2DGetNameFromPosIDHelper _getNameFromPosIDHelper;
	private DotClickListener _dotClickListener;

	private X2DState() {
	}

	/**
	 * Synchronized so two threads calling first cannot create two states and start two loaders;
	 * the transform, route and loader are wired before any caller gets the instance.
	 */
	public static synchronized X2DState getInstance() {
		if (_instance == null) {
			_instance = new X2DState();
			_instance._stateTransform = new x2DStateTransform();
			_instance._stateNav = new x2DStateNav(_instance);
			_instance._loader = new x2DDataLoader();
			_instance._loader.setOnLoadFloorFinishListener(new x2DDataLoader.x2DOnLoadFloorFinishListener() {
				@Override
				public void onLoadFloorFinish(final String floor) {
					// Called on a loader thread.
					runOnMain(new Runnable() {
						@Override
						public void run() {
							_instance.onFloorLoaded(floor);
						}
					});
				}
			});
			// Loading starts on the first getInstance call, even if no floor has been added yet.
			_instance._loader.startLoad(_instance._dataMall);
		}
		return _instance;
	}

	/**
	 * A new Handler per call is enough, since it only posts to the main looper's queue.
	 */
	static void runOnMain(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	// ---------------------------------------------------------------- floors

	/**
	 * Drops the floors, the markers and the route. The listeners stay.
	 */
	public void clear() {
		// The mall is locked while cleared, as addFloor, setCurFloor and onFloorLoaded also lock
		// it.
		synchronized (_dataMall) {
			_dataMall.clear();
			_dataMall._dataCurFloor = null;
		}
		_strCurFloorName = null;
		_bLoadFinished = false;
		// A new x2DStatePos replaces the old one; the view reads state._statePos on each
		// checkPopup, so it sees the fresh markers.
		_statePos = new x2DStatePos();
		_stateNav.xClearPath();
		_stateNav._data = null;
		_stateNav._dataEle.clear();
		_stateNav.codeFloorShow = -99999;
		redraw();
	}

	/**
	 * Adds a floor; the loader threads read its SVG and hit-test file. A hidden floor is a car-park
	 * floor.
	 */
	public void addFloor(String code, int codeSort, boolean hidden, String svg, String htdPath, String info) {
		// _bLoadFinished goes back to false so the map-finish listener fires again once this floor
		// is ready too.
		synchronized (_dataMall) {
			_dataMall.addLevel(code, codeSort, hidden, svg, htdPath, info);
			_bLoadFinished = false;
		}
	}

	public void addFloorTemp(String floor, String svg, String info) {
		// Sort code 0, shown, and no hit-test path.
		addFloor(floor, 0, false, svg, null, info);
	}

	/**
	 * Shows the floor. Returns 0 when it is loaded, 1 when it will show once loaded, 2 when the
	 * mall has no such floor (nothing changes).
	 */
	public int setCurFloor(String floor) {
		int ret;
		synchronized (_dataMall) {
			ret = _dataMall.setCurrentLevel(floor);
		}
		// Code 1 still records the name, so markers on this floor show as soon as it is ready.
		if (ret != 2) {
			_strCurFloorName = floor;
		}
		// Fitting happens here only when the floor is loaded; otherwise onFloorLoaded fits it when
		// it becomes ready.
		if (ret == 0) {
			fitCurFloor();
		}
		// Redraws even for code 2, which changed nothing.
		redraw();
		return ret;
	}

	private void fitCurFloor() {
		x2DDataFloor floor = _dataMall._dataCurFloor;
		// A floor without a positive SVG size keeps the old transform.
		if (floor != null && floor._fWidthSVG > 0 && floor._fHeightSVG > 0) {
			_stateTransform.resetTransform();
			_stateTransform.setMapSize(floor._fWidthSVG, floor._fHeightSVG);
		}
	}

	/**
	 * A floor finished loading (main thread): the current floor is fitted to the view, the floor
	 * listener hears of it, and once every floor is ready the map-finish listener.
	 */
	void onFloorLoaded(String floorName) {
		x2DDataFloor floor = _dataMall._mapDataFloor.get(floorName);
		// Events for unknown floors, or floors not ready, are dropped before any listener is told.
		if (floor == null || floor._iStateLoad != x2DDataFloor.X2D_LOADSTATE_READY) {
			return;
		}
		// Only the shown floor is refitted; the others are fitted when setCurFloor picks them.
		if (floor == _dataMall._dataCurFloor) {
			fitCurFloor();
			redraw();
		}
		if (_onFloorFinishListener != null) {
			_onFloorFinishListener.onFloorFinish(floorName);
		}
		boolean all;
		synchronized (_dataMall) {
			// Starting false when the round already finished, or when no floor exists, makes the
			// listener fire once per round: with three floors, the third READY makes all true and
			// sets the flag.
			all = !_bLoadFinished && !_dataMall._mapDataFloor.isEmpty();
			for (x2DDataFloor f : _dataMall._mapDataFloor.values()) {
				all &= f._iStateLoad == x2DDataFloor.X2D_LOADSTATE_READY;
			}
			if (all) {
				_bLoadFinished = true;
			}
		}
		// The listener is called after the lock is released.
		if (all && _onLoadMapFinishListener != null) {
			_onLoadMapFinishListener.onLoadMapFinish();
		}
	}

	// ---------------------------------------------------------------- route

	/**
	 * The route: points per floor code, in walking order. Every floor needs a point list.
	 */
	public void setNavPath(LinkedHashMap<Integer, LinkedList<PointF>> path) {
		if (path == null) {
			return;
		}
		// The check runs before setNavData, so a bad map leaves the old route in place.
		if (path.containsValue(null)) {
			throw new IllegalArgumentException("no route on a floor");
		}
		_stateNav.setNavData(path);
		// The lift board opens with millis 0, so no timer hides it.
		showBoard(BOARD_ELE, true, 0);
	}

	public void setIsShowNav(boolean b) {
		_stateNav._bShow_Nav = b;
		redraw();
	}

	// ---------------------------------------------------------------- markers

	public void setMeId(String id) {
		// The id setters don't redraw; the change shows at the next redraw.
		_statePos._strID_Me = id;
	}

	public void setEndId(String id) {
		_statePos._strID_End = id;
	}

	public void setSelectId(String id) {
		_statePos._strID_Select = id;
	}

	public void setPosMe(PointF pos, String floor, String label, String url) {
		x2DStatePos p = _statePos;
		// set copies the coordinates into the stored PointF, so later changes to pos by the caller
		// do not move the marker.
		p._pos_Me.set(pos);
		p._strFloor_Me = floor;
		// label becomes the id, and the board text comes from name(label, url): url when
		// non-empty, else the helper's name for label, else label.
		p._strID_Me = label;
		p._strName_Me = name(label, url);
		p._bShow_DotMe = true;
		showBoard(BOARD_ME, true, 0);
	}

	public void setPosEnd(PointF pos, String floor, String label, String url) {
		x2DStatePos p = _statePos;
		p._pos_End.set(pos);
		p._strFloor_End = floor;
		p._strID_End = label;
		p._strName_End = name(label, url);
		p._bShow_DotEnd = true;
		showBoard(BOARD_END, true, 0);
	}

	public void setPosSelect(PointF pos, String floor, String label, String url) {
		x2DStatePos p = _statePos;
		p._pos_Select.set(pos);
		p._strFloor_Select = floor;
		p._strID_Select = label;
		p._strName_Select = name(label, url);
		p._bShow_DotSelect = true;
		showBoard(BOARD_SELECT, true, 0);
	}

	/**
	 * The name shown on a board: the given one, else what the helper knows of the id, else the id.
	 */
	private String name(String id, String name) {
		// An empty name counts as missing; a helper that returns null gives null, not the id.
		if (name != null && name.length() > 0) {
			return name;
		}
		if (_getNameFromPosIDHelper != null) {
			return _getNameFromPosIDHelper.getNameFromPosID(id);
		}
		return id;
	}

	/**
	 * Selects a shop region of the current floor and labels it with name. A null region only
	 * changes the label.
	 */
	public void setSelectDot(String name, x2DHitTestRegion region) {
		if (region != null) {
			_statePos._strID_Select = region._id;
			// The floor recorded is the one shown now, since the region was hit-tested on the
			// current floor.
			_statePos._strFloor_Select = _strCurFloorName;
			_statePos._pos_Select.set(region._posCenter);
			_statePos._bShow_DotSelect = true;
		}
		_statePos._strName_Select = name;
		// The board follows the dot: with a null region and no dot shown, it is hidden.
		showBoard(BOARD_SELECT, _statePos._bShow_DotSelect, 0);
	}

	/**
	 * The facility marker; direction is its kind (0 lift, 1 exit, 2 toilet, 3 toll, 4 car wash).
	 */
	public void setPosOther(PointF pos, String floor, int direction) {
		_statePos._pos_Other.set(pos);
		_statePos._strFloor_Other = floor;
		_statePos._type_Other = direction;
		_statePos._bShow_DotOther = true;
		showBoard(BOARD_OTHER, true, 0);
	}

	public void setPosParkMe(PointF pos, String floor, String label) {
		_statePos._pos_ParkMe.set(pos);
		_statePos._strFloor_ParkMe = floor;
		_statePos._strName_ParkMe = label;
		_statePos._bShow_DotParkMe = true;
		showBoard(BOARD_PARKME, true, 0);
	}

	public void setPosParkCar(PointF pos, String floor, String label) {
		setPosParkCarTemp(pos, floor, label);
		// The show flag is set after the move, so the single redraw in showBoard shows both.
		_statePos._bShow_DotParkCar = true;
		showBoard(BOARD_PARKCAR, true, 0);
	}

	/**
	 * Moves the car marker without showing it.
	 */
	public void setPosParkCarTemp(PointF pos, String floor, String label) {
		_statePos._pos_ParkCar.set(pos);
		_statePos._strFloor_ParkCar = floor;
		_statePos._strName_ParkCar = label;
	}

	public void setIsShowDotMe(boolean b) {
		_statePos._bShow_DotMe = b;
		redraw();
	}

	public void setIsShowDotEnd(boolean b) {
		_statePos._bShow_DotEnd = b;
		redraw();
	}

	public void setIsShowDotSelect(boolean b) {
		_statePos._bShow_DotSelect = b;
		redraw();
	}

	public void setIsShowDotOther(boolean b) {
		_statePos._bShow_DotOther = b;
		redraw();
	}

	public void setIsShowDotParkMe(boolean b) {
		_statePos._bShow_DotParkMe = b;
		redraw();
	}

	public void setIsShowDotParkCar(boolean b) {
		_statePos._bShow_DotParkCar = b;
		redraw();
	}

	public void setIsShowBoardMe(boolean b, int millis) {
		_statePos._iMills_BoardMe = millis;
		showBoard(BOARD_ME, b, millis);
	}

	public void setIsShowBoardEnd(boolean b, int millis) {
		_statePos._iMills_BoardEnd = millis;
		showBoard(BOARD_END, b, millis);
	}

	public void setIsShowBoardSelect(boolean b, int millis) {
		_statePos._iMills_BoardSelect = millis;
		showBoard(BOARD_SELECT, b, millis);
	}

	public void setIsShowBoardOther(boolean b, int millis) {
		_statePos._iMills_BoardOther = millis;
		showBoard(BOARD_OTHER, b, millis);
	}

	public void setIsShowBoardParkMe(boolean b, int millis) {
		_statePos._iMills_BoardParkMe = millis;
		showBoard(BOARD_PARKME, b, millis);
	}

	public void setIsShowBoardParkCar(boolean b, int millis) {
		_statePos._iMills_BoardParkCar = millis;
		showBoard(BOARD_PARKCAR, b, millis);
	}

	public void setIsShowBoardEle(boolean b, int millis) {
		_statePos._iMills_BoardEle = millis;
		showBoard(BOARD_ELE, b, millis);
	}

	private static final int BOARD_ME = 0, BOARD_END = 1, BOARD_SELECT = 2, BOARD_OTHER = 3,
			BOARD_PARKME = 4, BOARD_PARKCAR = 5, BOARD_ELE = 6;
	/** Bumped on every change of a board, so a pending hide of an older showing does nothing. */
	private final int[] _boardChanges = new int[7];

	/**
	 * Shows or hides a board; one shown for millis > 0 hides again after that time.
	 */
	private void showBoard(final int board, boolean b, int millis) {
		setBoard(board, b);
		// Example: a board shown for 2000 ms at 0 ms sets the count to 1, and showing it again at
		// 1500 ms sets it to 2. The first hide, at 2000 ms, sees 2, not 1, and does nothing; the
		// second hides it at 3500 ms. A hide also bumps the count, cancelling any timed hide.
		final int change = ++_boardChanges[board];
		redraw();
		if (b && millis > 0) {
			// The delayed hide runs on the main thread, where the view's redraw acts directly.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					if (_boardChanges[board] == change) {
						setBoard(board, false);
						redraw();
					}
				}
			}, millis);
		}
	}

	private void setBoard(int board, boolean b) {
		x2DStatePos p = _statePos;
		switch (board) {
			case BOARD_ME: p._bShow_BoardMe = b; break;
			case BOARD_END: p._bShow_BoardEnd = b; break;
			case BOARD_SELECT: p._bShow_BoardSelect = b; break;
			case BOARD_OTHER: p._bShow_BoardOther = b; break;
			case BOARD_PARKME: p._bShow_BoardParkMe = b; break;
			case BOARD_PARKCAR: p._bShow_BoardParkCar = b; break;
			// Any board value not listed, here only BOARD_ELE, goes to the lift board.
			default: p._bShow_BoardEle = b; break;
		}
	}

	private void redraw() {
		if (_view != null) {
			_view.redraw();
		}
	}

	// ---------------------------------------------------------------- clicks

	/**
	 * A tap at a screen point of the map view: the shop region under it on the current floor is
	 * selected and reported to the dot listener; a tap beside every region clears the selection.
	 * Returns the region, or null.
	 */
	public x2DHitTestRegion onMapClick(PointF srcPos) {
		x2DDataFloor floor = _dataMall._dataCurFloor;
		// Taps are ignored until the current floor has loaded.
		if (floor == null || floor._iStateLoad != x2DDataFloor.X2D_LOADSTATE_READY) {
			return null;
		}
		// Converts the screen point to a map point, the inverse of what place uses for pop-ups.
		PointF mapPos = _stateTransform.getMapPosFromSrcPos(srcPos);
		x2DHitTestRegion region = x2DHitTestHelper.hitTest(mapPos.x, mapPos.y, floor._listHitTestRegion);
		if (region == null) {
			// A tap beside every region hides the dot and its board, each with its own redraw.
			setIsShowDotSelect(false);
			setIsShowBoardSelect(false, 0);
			return null;
		}
		// The dot listener can name the region; with no listener or a null answer, the region id
		// is used.
		String name = _dotClickListener != null ? _dotClickListener.onDotClick(DOT_SELECT, region._id) : null;
		setSelectDot(name != null ? name : region._id, region);
		if (_dotClickListener != null) {
			// onDotClickNet runs after the selection is stored, so the listener can read it.
			_dotClickListener.onDotClickNet(DOT_SELECT, region);
		}
		return region;
	}

	public void onDotMeClick(String id) {
		// The me board closes after 2000 ms unless shown again.
		setIsShowBoardMe(true, 2000);
		if (_dotClickListener != null) {
			_dotClickListener.onDotClick(DOT_ME, id);
		}
	}

	public void onDotMeDoubleClick() {
		if (_onDoubleClickListener != null) {
			_onDoubleClickListener.onDoubleClick(DOT_ME);
		}
	}

	public void onShareLocationMeClick() {
		if (_onShareLocationListener != null) {
			_onShareLocationListener.onShareLocation(_statePos._strID_Me);
		}
	}

	public void onDotEndClick(String id) {
		setIsShowBoardEnd(true, 2000);
		if (_dotClickListener != null) {
			_dotClickListener.onDotClick(DOT_END, id);
		}
	}

	public void onDotEndDoubleClick() {
		if (_onDoubleClickListener != null) {
			_onDoubleClickListener.onDoubleClick(DOT_END);
		}
	}

	public void onDotSelectDoubleClick() {
		if (_onDoubleClickListener != null) {
			_onDoubleClickListener.onDoubleClick(DOT_SELECT);
		}
	}

	/**
	 * The lift board of the route was tapped: go to the floor the route continues on.
	 */
	public void onElevatorClick(String floorName, int code) {
		if (floorName == null) {
			return;
		}
		// A switch-floor listener takes over; without one, the state switches floor itself.
		if (_onSwitchFloorListener != null) {
			_onSwitchFloorListener.onSwitchFloor(floorName, code);
		} else {
			setCurFloor(floorName);
		}
	}

	public void onDotElevatorClick() {
		// Toggles the lift board with no timer.
		setIsShowBoardEle(!_statePos._bShow_BoardEle, 0);
	}

	// ---------------------------------------------------------------- listeners

	public void setOnClickListener(X2DOnClickListener listener) {
		_onClickListener = listener;
	}

	public void setOnDoubleClickListener(X2DOnDoubleClickListener listener) {
		_onDoubleClickListener = listener;
	}

	public void setX2DOnFloorFinishListener(X2DOnFloorFinishListener listener) {
		_onFloorFinishListener = listener;
	}

	public void setOnSwitchFloorListener(X2DOnSwitchFloorListener listener) {
		_onSwitchFloorListener = listener;
	}

	public void setOnLoadMapFinishListener(X2DOnLoadMapFinishListener listener) {
		_onLoadMapFinishListener = listener;
	}

	public void setOnShareLocationListener(X2DOnShareLocationListener listener) {
		_onShareLocationListener = listener;
	}

	public void setGetNameFromPosIDHelper(X2DGetNameFromPosIDHelper helper) {
		_getNameFromPosIDHelper = helper;
	}

	public void setDotClickListener(DotClickListener listener) {
		_dotClickListener = listener;
	}
}
