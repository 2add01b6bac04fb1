/*
 * Plain holder of public fields for the map's markers: me, select, end, other, two parking groups
 * and the entrance board. Most groups carry a position, a floor, names or IDs, dot and board show
 * flags, and an int millis counter starting at 0. There is no behaviour here, and other code reads
 * and writes the fields directly.
 */
package com.galdavel.x2dmap.state;

import android.graphics.Bitmap;
import android.graphics.PointF;

public class  x2DStatePos
{	
	// Me.
	public String 	_strID_Me;
	public String 	_strFloor_Me;
	public String	_strName_Me;
	public int 		_iMills_BoardMe = 0;
	/**
	 * Positions are created non-null, so callers can set x and y in place.
	 */
	public PointF   _pos_Me = new PointF();
	public Bitmap 	_bitmap_Me;
	public boolean  _bShow_BoardMe;
	public boolean 	_bShow_DotMe;

	// Select.
	public String 	_strID_Select;
	public String 	_strFloor_Select;
	public String	_strName_Select;
	public int 		_iMills_BoardSelect = 0;
	public PointF   _pos_Select = new PointF();
	public Bitmap 	_bitmap_Select;
	public boolean  _bShow_BoardSelect;
	public boolean 	_bShow_DotSelect;

	// End.
	public String 	_strID_End;
	public String 	_strFloor_End;
	public String	_strName_End;
	public int 		_iMills_BoardEnd = 0;
	public PointF   _pos_End = new PointF();
	public Bitmap 	_bitmap_End;
	public boolean  _bShow_BoardEnd;
	public boolean 	_bShow_DotEnd;

	// Other.
	public int 		_type_Other;
	public String	_strFloor_Other;
	public int 		_iMills_BoardOther = 0;
	public PointF   _pos_Other = new PointF();
	public boolean  _bShow_BoardOther;
	public boolean 	_bShow_DotOther;
		
	// Park.Me
	public int 		_iMills_BoardParkMe = 0;
	public PointF 	_pos_ParkMe = new PointF();
	public boolean 	_bShow_DotParkMe;
	public boolean 	_bShow_BoardParkMe;
	public String 	_strFloor_ParkMe;
	public String 	_strName_ParkMe;
	
	// Park.Car
	public int 		_iMills_BoardParkCar = 0;
	public PointF 	_pos_ParkCar = new PointF();
	public boolean 	_bShow_DotParkCar;
	public boolean 	_bShow_BoardParkCar;
	public String 	_strFloor_ParkCar;
	public String 	_strName_ParkCar;
	
	
	// Ele
	public int 		_iMills_BoardEle = 0;
	/**
	 * This group has only a board flag and a counter, with no position or floor.
	 */
	public boolean 	_bShow_BoardEle;

}
