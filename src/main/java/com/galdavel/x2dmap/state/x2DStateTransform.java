package com.galdavel.x2dmap.state;

import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * Pan and zoom state of the view, plus the base placement that fits the map inside the canvas.
 */
public class x2DStateTransform {
	
	/**
	 * Static and not final, so changing these affects every instance and the zoomIn targets.
	 */
	public static float X2D_SCALE_MIN = 1.0f;
	public static float X2D_SCALE_MAX = 5.0f;

	// The current translation position and scaling amount.
	public float _translateX;
	public float _translateY;
	public float _scale;
	
	// The matrix used to translate the map
	public Matrix _matrix = new Matrix();
	public Matrix _matrixInv = new Matrix();
	public Matrix _matrixNavPath = new Matrix();
	
	// Store the original map's size and canvas's size here
	public float 	_mapSrcWidth;
	public float 	_mapSrcHeight;
	public float 	_canvasWidth;
	public float 	_canvasHeight;
	public float 	_baseScale;
	public float	_baseOffsetX;
	public float	_baseOffsetY;
	
	/* The helper to handle auto zoom.
	 * The auto-zoom factor is handled in a separate thread
	 * Here, we just set the target.
	 */
	public x2DStateAutoTransformHelper autoZoomHelper;
	
	
	// Constructor
	public x2DStateTransform(){
		// The helper's animation thread starts here, once the transform is reset.
		resetTransform();
		
		// Auto-zoom.
		autoZoomHelper = new x2DStateAutoTransformHelper(this);
	}

	
	// Init all of the scale and transition
	public void resetTransform(){
		// Reset the transformation.
		_translateX = 0;
		_translateY = 0;
		_scale = 1;
		updateMatrix();
	}

	
	// Set the map size so that we can calculate the transform
	public void setMapSize(float w, float h){
		// Reset the map size to the given ones
		_mapSrcWidth = w;
		_mapSrcHeight = h;
		calculateData();
	}

	
	// Set the canvas size so that we can calculate the transform
	public void setCanvasSize(float w, float h){
		_canvasWidth = w;
		_canvasHeight = h;
		calculateData();
	}
	
	
	// Scales map based on the given factor
	public void scale(float factor){
		// Scale the map according to the given factor.
		setMapScale(_scale * factor);
	}

	
	// Set the current scaling factor in range of [MIN_SCALE, MAX_SCALE]
	public void setMapScale(float scale){
			
		// Store the given scale.
		_scale = scale;

		// Make sure that the scale does not exceed the bounds.
		if (_scale > X2D_SCALE_MAX)
			_scale = X2D_SCALE_MAX;
		if (_scale < X2D_SCALE_MIN)
			_scale = X2D_SCALE_MIN;	
		
		// Check translation limit
		checkTranslationLimit();
	}
	
	
	// Translates map based on the given dx, dy.	
	public void translate(float dx, float dy) {
		// Translate the map by the given motion.
		setTranslate(_translateX + dx, _translateY + dy);
	}
	
	
	// Sets the position of the map directly to the given coordinates.
	public void setTranslate(float x, float y) {
		// Store the given coordinates as the new transition.
		_translateX = x;
		_translateY = y;
		
		// Check translation limit
		checkTranslationLimit();
	}

	
	// Clamp the translation, by the following formula:
	// translation limit = (mapWidth*baseScale/2)*(scale-1)/scale,
	// or (canvasWidth/2)*(scale-1)/scale when the scaled map fits in the canvas.
	// The same applies to the height.
	private void checkTranslationLimit(){

		// Check if the current translation exceeds the limit.
		// Limit the translation x.
		if(_mapSrcWidth*_baseScale*_scale > _canvasWidth){// If the x exceeds the screen
			// Example: map width 1000, baseScale 1, scale 2 gives a limit of 500*1/2 = 250. At
			// scale 1 the limit is 0, so panning is impossible.
			float limitX = (_mapSrcWidth*_baseScale/2)*(_scale-1)/_scale;	// Calculate the limit.
			// Check the limit of this map.
			if(_translateX > limitX)
				_translateX = limitX;
			if(_translateX < -limitX)
				_translateX = -limitX;
		}
		else{// If the x is smaller than screen width, limit it by the canvas width.
			float limitX = (_canvasWidth/2)*(_scale-1)/_scale; // Limit the range so that x cannot exceed the bounds.
			// Check whether the x coordinate exceed the bounds.			
			if(_translateX > limitX)
				_translateX = limitX;	
			if(_translateX < -limitX)
				_translateX = -limitX;
		}
		
		// Limit the translation y.
		if(_mapSrcHeight*_baseScale*_scale > _canvasHeight){// If the y exceeds the screen
			float limitY = (_mapSrcHeight*_baseScale/2)*(_scale-1)/_scale;	// Calculate the limit.
			// Check the limit of this map.
			if(_translateY > limitY)
				_translateY = limitY;
			if(_translateY < -limitY)
				_translateY = -limitY;
		}
		else{ // If the y is smaller than screen height, limit it by the canvas height.
			float limitY = (_canvasHeight/2)*(_scale-1)/_scale;
			if(_translateY > limitY)
				_translateY = limitY; 
			if(_translateY < -limitY)
				_translateY = -limitY;
		}	
	}


	// Sets matrix based on current state.
	public void updateMatrix(){
		_matrix.reset();
		// Translating before scaling about the canvas centre keeps the translation in unscaled
		// screen units.
		_matrix.postTranslate(_translateX, _translateY);
		_matrix.postScale(_scale, _scale, _canvasWidth/2, _canvasHeight/2);
		
		_matrixNavPath.reset();
		// Route points use a width of 1024. Example: map width 2048 with baseScale 0.5 gives scale
		// 1.0.
		float scale = (_baseScale*_mapSrcWidth)/1024f;
		_matrixNavPath.postScale(scale, scale);
		_matrixNavPath.postTranslate(_baseOffsetX, _baseOffsetY);
		
		// The inverse is recomputed each time for the screen-to-map lookups.
		_matrix.invert(_matrixInv);
	}
	
	public PointF mapToBase(PointF pt){
		// Must stay equal to the scale used for _matrixNavPath in updateMatrix, or markers and the
		// route drift apart.
		float scale = (_baseScale*_mapSrcWidth)/1024f;
		return new PointF(_baseOffsetX+pt.x*scale, _baseOffsetY+pt.y*scale);
	}
	
	public PointF baseToMap(PointF pt){
		float scale = (_baseScale*_mapSrcWidth)/1024f;
		return new PointF((pt.x-_baseOffsetX)/scale, (pt.y-_baseOffsetY)/scale);
	}
	
	// Get the position on the map from the given position on the screen
	public PointF getMapPosFromSrcPos(PointF srcPos){		
		float[] values = new float[] { srcPos.x, srcPos.y};
		_matrixInv.mapPoints(values);		
		PointF temp = new PointF();
		temp.set(values[0], values[1]);
		return baseToMap(temp);
	}
	
	// Get the position on the screen from the give position on the map
	public PointF getSrcPosFromMapPos(PointF mapPos) {
		PointF temp = mapToBase(mapPos);
		float[] values = new float[] { temp.x, temp.y};
		_matrix.mapPoints(values);
		temp.set(values[0], values[1]);
		return temp;			
	}	
	
	// Called when the canvas size or the map size changes.
	private void calculateData(){
		
		// Both sizes must be set and non-zero. A zero height or width yields infinity or NaN here.
		float screenProportion = _canvasWidth/_canvasHeight;
		float mapProportion = _mapSrcWidth/_mapSrcHeight;
		
		// The width proportion of the map is larger than the screen
		if(mapProportion > screenProportion){
			float startX = 0;
			float endX = _canvasWidth;
			float startY = (_canvasHeight - _mapSrcHeight/_mapSrcWidth*_canvasWidth)/2;
			float endY = startY+_mapSrcHeight/_mapSrcWidth*_canvasWidth;
			
			_baseScale = _canvasWidth/_mapSrcWidth;
			_baseOffsetX = 0;
			_baseOffsetY = (_canvasHeight - _mapSrcHeight/_mapSrcWidth*_canvasWidth)/2;
	
		}
		else{// The height proportion is larger
			float startY = 0;
			float endY = _canvasHeight;
			float startX = (_canvasWidth - _mapSrcWidth/_mapSrcHeight*_canvasHeight)/2;
			float endX = startX+_mapSrcWidth/_mapSrcHeight*_canvasHeight;
			
			// Reduces to _canvasHeight/_mapSrcHeight, so the map fills the height.
			_baseScale = _mapSrcWidth/_mapSrcHeight*_canvasHeight/_mapSrcWidth;
			_baseOffsetX = (_canvasWidth - _mapSrcWidth/_mapSrcHeight*_canvasHeight)/2;
			_baseOffsetY = 0;
		}	
		
		updateMatrix();
		// Uses the singleton's nav state, because the base placement change moves the route path.
		X2DState.getInstance()._stateNav.updateNavPath();
		if(X2DState.getInstance()._view != null){
			X2DState.getInstance()._view.checkPopup();
		}
	}
}
