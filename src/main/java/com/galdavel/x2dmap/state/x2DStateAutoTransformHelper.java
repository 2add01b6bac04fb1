/*
 * Animates the map scale toward a target on a background thread that the constructor starts.
 * zoomIn sets the target and duration, and the thread polls the flag. Each step changes the
 * transform's scale, rebuilds its matrix and asks the view to redraw.
 */
package com.galdavel.x2dmap.state;

public class x2DStateAutoTransformHelper {
		
	private x2DStateTransform _transform; // the transform to be auto-zoomed

	// About Scale Target:
	private boolean 		_bAutoZoom = false;
	private float 			_scaleTarget;
	private float 			_timeAnimLeft;
		
	public x2DStateAutoTransformHelper(x2DStateTransform transform){
		_transform = transform;
		
		// Auto-zoom.
		Runnable autoZoomRunnable = new x2dAutoZoomRunnable();
		Thread t = new Thread(autoZoomRunnable);
		t.start();
	}
	
	
	public void zoomIn() {
		if(_transform._scale<x2DStateTransform.X2D_SCALE_MAX)
			_scaleTarget = _transform._scale*2.2f;
		else
			_scaleTarget = x2DStateTransform.X2D_SCALE_MIN;
		// Below max the scale is multiplied by 2.2, and at max it wraps to min. A target within
		// 1.4x of max snaps to max: 2.2 gives 4.84, and 5/4.84 < 1.4, so the target is 5.
		if(_scaleTarget>x2DStateTransform.X2D_SCALE_MAX || x2DStateTransform.X2D_SCALE_MAX/_scaleTarget < 1.4)
			_scaleTarget = x2DStateTransform.X2D_SCALE_MAX;
		// Duration grows with the zoom ratio, so going from 1 to 2.2 gives 330.
		_timeAnimLeft = Math.max(_scaleTarget, _transform._scale)/Math.min(_scaleTarget, _transform._scale)*150f;
		_bAutoZoom = true;
	}
	
	
	public void stopAutoZoom() {
		_bAutoZoom = false;
	}
	
	
	private class x2dAutoZoomRunnable implements Runnable{			
		public void run() {
			while(true){
				int sleepDuration = 25;
				if(_bAutoZoom){
					float scaleDelta = _scaleTarget-_transform._scale;
					float rate = 0;
					if(33f >= _timeAnimLeft){
						rate = 1;
						_bAutoZoom = false;
						_timeAnimLeft=0;
					}
					else{
						// Each step covers 33/remaining of the remaining gap, so all steps are
						// equal: 330 gives ten steps of 0.12, 10 ms apart.
						rate = 33f/_timeAnimLeft;
						_timeAnimLeft = _timeAnimLeft-33f;
						sleepDuration = 10;
					}
					
					_transform.setMapScale(_transform._scale+rate*scaleDelta);					
					_transform.updateMatrix();
					X2DState.getInstance()._view.redraw();
				}
				try {
					Thread.sleep(sleepDuration);
				} catch (InterruptedException e) {					e.printStackTrace();				}
			}
		}
	}
	
}
