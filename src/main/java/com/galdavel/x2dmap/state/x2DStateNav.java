/*
 * Keeps a route split by floor code in insertion order, and draws and animates it on the current
 * floor. setNavData stores the route and rebuilds the per-floor entrance data. When the floor
 * changes, checkNavLine queues that floor's points as the pending list. The 33 ms timer task
 * started by the constructor swaps the pending list in, resets the dot and has updateNavPath build
 * the transformed path and segment lengths. On later ticks it moves the dot along them. The drawn
 * list, the lengths and the path are shared with that timer thread under a lock on the class
 * object.
 */
package com.galdavel.x2dmap.state;

import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class x2DStateNav {
	
	/**
	 * Set only by xShowNavPath, and the timer moves the dot only while it is true.
	 */
	public boolean _bShow_Nav;
	public boolean _bShow_Nel;
	
	// 最原始的导航点数据，如果要检查所有楼层，就从这里取
	public LinkedHashMap<Integer, LinkedList<PointF>> _data;
	
	
	// 楼层、扶梯等入口的数据
	public class x2DStateNavEle{
		public String targetFloorName0;
		public String targetFloorName1;
		public int targetFloorCode0;
		public int targetFloorCode1;
		public PointF pos0;
		public PointF pos1;
		public boolean isUp0;
		public boolean isUp1;
	}
	/**
	 * Keyed by the floor name from getFloorNameFromCode, with one entry per floor of _data.
	 */
	public HashMap<String, x2DStateNavEle> _dataEle;
	
	
	// 当前楼层显示的导航路线点数据。
	// 可能为空(不在导航楼层上)，也可能是处理好的导航当前楼层数据
	public int codeFloorShow = -99999;
	/**
	 * The list being drawn and animated, and only the timer task replaces it with the pending
	 * list.
	 */
	private List<PointF> _listPointNavPath;
	private List<PointF> _listPointNavPathNext;
	
	// 绘制导航路径的操作
	public Path _pathNavLine;
	public Paint _paintNavLine;
	
	// 小点动画
	Timer _timerAnimNav;
	TimerTask _timertaskAnimNav;
	public boolean _bAnimNav;
	/**
	 * For n points this holds n-1 segment lengths, _curLengthALL is their sum, and _curLength is
	 * the dot's distance into segment _curline.
	 */
	float[] _arrNavLineLength;
	float _curLengthALL;
	float _curLength;
	int _curline;
	public PointF _ptAnim;
	public Paint _paintPtAnim;
	
	
	X2DState _state;
	/**
	 * Starts the timer at once, and until a list is swapped in, each tick finds nothing to draw.
	 */
	public x2DStateNav(X2DState state){
		// 导航相关功能初始化
		_listPointNavPath = null;
		_listPointNavPathNext = null;
		_pathNavLine = new Path();
		_paintNavLine = new Paint();
		_ptAnim = new PointF();		
		_paintPtAnim = new Paint();
		_dataEle = new HashMap<String, x2DStateNavEle>();
		_state = state;
		_bAnimNav = false;
		_arrNavLineLength = null;
		_curLengthALL = 0;
		_curLength = 0;
		_curline = 0;
		
		_paintNavLine.setStyle(Paint.Style.STROKE);
		_paintNavLine.setAntiAlias(true);
		_paintNavLine.setStrokeJoin(Paint.Join.ROUND);
		_paintNavLine.setPathEffect(new CornerPathEffect(6));
		_paintNavLine.setDither(true);
		_paintNavLine.setColor(0xff45adfe);
		
		_paintPtAnim.setStyle(Paint.Style.FILL);
		_paintPtAnim.setDither(true);
		_paintPtAnim.setColor(Color.RED);
		
		startNavAnim();
	}

	
	// 外界取数据调用
	public boolean setNavData(LinkedHashMap<Integer, LinkedList<PointF>> data){
		_data = data;
		updateNavDataEle();
		// Forces the next checkNavLine to reload the floor's points even if the floor is
		// unchanged.
		codeFloorShow = -99999;
		xShowNavPath(true);
		return true;
	}
	
	
	// 根据_data直接更新入口数据
	private void updateNavDataEle(){
		_dataEle.clear();		
		// The array order matches the key iteration below, so index iterFloors-1 is the current
		// floor and its neighbours sit one index on either side.
		Integer[] floorCodes = _data.keySet().toArray(new Integer[_data.keySet().size()]);
		
		// 只给一层的情况
		if(_data.size()==1){
			x2DStateNavEle ele = new x2DStateNavEle();
			ele.pos0 = null;
			ele.pos1 = null;					
			_dataEle.put(_state._dataMall.getFloorNameFromCode(floorCodes[0]), ele);
		}		
		// 本次需要跨层的情况
		else{
	        // 遍历所有楼层
			int iterFloors = 0;
	        for(Iterator<Integer> it = _data.keySet().iterator(); it.hasNext();){
	        	iterFloors++;
	        	x2DStateNavEle ele = new x2DStateNavEle();
				Integer floorCode = it.next();
				LinkedList<PointF> listPos = _data.get(floorCode);
				
				// 第一个楼层
				if(iterFloors == 1){
					int curCode = floorCodes[iterFloors-1];
					int nextCode = floorCodes[iterFloors];
					ele.pos0 = null;
					ele.pos1 = listPos.getLast();
					ele.isUp1 = nextCode>curCode ? true : false;
					ele.targetFloorName1 = _state._dataMall.getFloorNameFromCode(nextCode);
					ele.targetFloorCode1 = nextCode;
					_dataEle.put(_state._dataMall.getFloorNameFromCode(curCode), ele);
				}
				// 最后一个楼层
				else if(iterFloors == _data.keySet().size()){
					int prevCode = floorCodes[iterFloors-2];
					int curCode = floorCodes[iterFloors-1];
					                       
					ele.pos0 = listPos.getFirst();
					ele.isUp0 = prevCode>curCode ? true : false;
					ele.targetFloorName0 = _state._dataMall.getFloorNameFromCode(prevCode);
					ele.targetFloorCode0 = prevCode;
					ele.pos1 = null;
					
					_dataEle.put(_state._dataMall.getFloorNameFromCode(curCode), ele);
				}
				// 中间楼层
				else{
					int prevCode = floorCodes[iterFloors-2];
					int curCode = floorCodes[iterFloors-1];
					int nextCode = floorCodes[iterFloors];
					
					ele.pos0 = listPos.getFirst();
					ele.isUp0 = prevCode>curCode ? true : false;
					ele.targetFloorName0 = _state._dataMall.getFloorNameFromCode(prevCode);
					ele.targetFloorCode0 = prevCode;
					ele.pos1 = listPos.getLast();
					ele.isUp1 = nextCode>curCode ? true : false;
					ele.targetFloorName1 = _state._dataMall.getFloorNameFromCode(nextCode);
					ele.targetFloorCode1 = nextCode;
					_dataEle.put(_state._dataMall.getFloorNameFromCode(curCode), ele);
				}
	        }
		}
	}
	
	
	// 检查_dataEle中是否有入口数据，如果有就返回这个对象
	public x2DStateNavEle checkNavEle(){
		// Null when no floor is current or the route does not touch that floor.
		x2DStateNavEle ret = null;
		if(_state._dataMall._dataCurFloor != null){
			String floorName = _state._dataMall._dataCurFloor._strName;
			if(_dataEle.containsKey(floorName)){
				ret = _dataEle.get(floorName);
			}
		}
		return ret;
	}
	
	
	// 返回值为真，表示需要重绘
	public boolean checkNavLine(){
		// True whenever the current floor is in the route, not only when it changes, but the
		// points are reloaded only on a change.
		boolean bShow = false;
		if(_state._dataMall._dataCurFloor!=null){
			int curFloorCode = _state._dataMall._dataCurFloor._codeSort;
			if(_data!=null && _data.containsKey(curFloorCode)){
				if(codeFloorShow!=curFloorCode){
					codeFloorShow = curFloorCode;
					// If the floor has fewer than two points nothing is queued, yet codeFloorShow
					// already records the floor, so it is not retried until setNavData resets it.
					setNavListPoint(_data.get(curFloorCode));
				}
				bShow = true;
			}
		}
		return bShow;
	}
	
	
	private boolean setNavListPoint(List<PointF> listPoint) {
		boolean bRet = true;		
		if(listPoint.size()<2){
			bRet = false;
		}
		else{
			_listPointNavPathNext = listPoint;
			xShowNavPath(true);
		}
		return bRet;
	}
	
	
	public void xClearPath() {
		// The pending list and codeFloorShow are left as they are.
		xShowNavPath(false);
		// The timer task reads these inside the same lock.
		synchronized(x2DStateNav.class){
			_listPointNavPath = null;
			_arrNavLineLength = null;
			_pathNavLine.reset();
		}
	}
	
	
	private void xShowNavPath(boolean bShow) {
		if (bShow) {
			_bShow_Nav = true;
		} else {
			_bShow_Nav = false;
		}		
		
		// postInvalidate lets this run from the timer thread, and the redraw happens on the UI
		// thread.
		if(_state._view!=null)
			_state._view._subviewNav.postInvalidate();
	}
	
	
	public void updateNavPath(){
		synchronized(x2DStateNav.class){
			if(_listPointNavPath!=null){
				_pathNavLine.reset();
				PointF pt = null, ptLast = null;						
				pt = _listPointNavPath.get(0);
				_pathNavLine.moveTo(pt.x, pt.y);						
				// Lengths are measured on the untransformed points, the units the dot moves in.
				// For example, (0,0),(3,4),(3,10) gives [5, 6] and a total of 11.
				_arrNavLineLength = new float[_listPointNavPath.size()-1];
				_curLengthALL = 0;
				
				for(int li=1; li<_listPointNavPath.size(); li++){
					pt = _listPointNavPath.get(li);
					ptLast = _listPointNavPath.get(li-1);
					_arrNavLineLength[li-1] = (float) Math.sqrt((pt.x-ptLast.x)*(pt.x-ptLast.x)+(pt.y-ptLast.y)*(pt.y-ptLast.y));
					_curLengthALL = _curLengthALL+_arrNavLineLength[li-1];
					_pathNavLine.lineTo(pt.x, pt.y);
				}
				
				// Refreshes _matrixNavPath from the current base scale and offset before the path
				// is mapped with it.
				_state._stateTransform.updateMatrix();
				_pathNavLine.transform(_state._stateTransform._matrixNavPath);
			}
		}
	}

	
	private void resetNavAnim(){
		if (_listPointNavPath != null) {
			_ptAnim.x = _listPointNavPath.get(0).x;
			_ptAnim.y = _listPointNavPath.get(0).y;
			_curline = 0;
			_curLength = 0;
		}
	}
	
	
	private void stopNavAnim(){
		_bAnimNav = false;
		
		if(_timertaskAnimNav!=null){
			_timertaskAnimNav.cancel();
			// Nulling both lets startNavAnim build a fresh timer.
			_timertaskAnimNav = null;
		}
		
		if (_timerAnimNav != null) {
			_timerAnimNav.cancel();            
			_timerAnimNav.purge();
			_timerAnimNav = null;
		}
	}
	
	
	private void startNavAnim(){
		// Guards against a second timer. The task fires at once and then every 33 ms.
		if(_timertaskAnimNav==null){			
			stopNavAnim();
			_bAnimNav = true;
			
			_timertaskAnimNav = new TimerTaskAnimNav();
			_timerAnimNav = new Timer();  
			_timerAnimNav.schedule(_timertaskAnimNav, 0, 33);
		}
	}
	
	
	private class TimerTaskAnimNav extends TimerTask{		
		public void run(){
			if(_bShow_Nav && _bAnimNav){
				synchronized(x2DStateNav.class){
					if(_arrNavLineLength!=null && _listPointNavPath!=null){
						// A total above 1 means at least one segment is positive, so the loop
						// below ends.
						if(_curLengthALL>1){				
							// The step is 0.3% of canvas width, so a width of 1000 gives 3 per
							// tick. With lengths [5, 6] the dot is at 3 on segment 0, then 6
							// spills over to 1 on segment 1.
							_curLength = _curLength+_state._stateTransform._canvasWidth*0.003f;					
							while(_curLength>_arrNavLineLength[_curline]){
								_curLength = _curLength-_arrNavLineLength[_curline];
								_curline++;
								// Past the last segment the dot wraps to the start, so it loops
								// along the route.
								if(_curline>(_arrNavLineLength.length-1)){
									_curline = 0;
								}
							}
							// rate lies in [0, 1], and _curline+1 stays valid because _curline is
							// at most size-2.
							float rate = _curLength/_arrNavLineLength[_curline];
							PointF p2 = _listPointNavPath.get(_curline+1);  
							PointF p1 = _listPointNavPath.get(_curline); 
							float dx = (p2.x-p1.x)*rate;
							float dy = (p2.y-p1.y)*rate;
							
							_ptAnim.x = _listPointNavPath.get(_curline).x+dx;
							_ptAnim.y = _listPointNavPath.get(_curline).y+dy;				
							if(_state._view!=null){
								_state._view._subviewNav.postInvalidate();
							}
						}
					}
				}
			}
			
			// The pending list is swapped in even while the route is hidden. The dot is reset on
			// the new list, then updateNavPath rebuilds the path and lengths for it.
			if(_listPointNavPathNext!=null){
				if(_listPointNavPathNext!=null){
					_listPointNavPath = _listPointNavPathNext;
					resetNavAnim();
					_listPointNavPathNext = null;
					
					// Runs on the timer thread and takes the lock itself.
					updateNavPath();
				}
			}
		}		
	}
}
