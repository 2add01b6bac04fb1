/*
 * Loads a mall's floors in the background. Two worker threads poll the mall and claim one floor in
 * state NONE. Each worker parses that floor's SVG and overlay into drawables and reads its
 * hit-test file unless it is a park floor. It then marks the floor READY and passes the floor name
 * to the listener. Nothing is loaded until startLoad supplies a mall, and the current floor is
 * taken before any other.
 */
package com.galdavel.x2dmap.data;

import android.graphics.drawable.PictureDrawable;
import android.util.Log;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.galdavel.x2dmap.hittest.x2DHitTestHelper;

import java.util.Iterator;

public class x2DDataLoader {
    private x2DDataMall _dataMall;
    private x2DOnLoadFloorFinishListener myOnLoadFloorFinishListener=null;
    public interface x2DOnLoadFloorFinishListener{
        void onLoadFloorFinish(String floor);
    }
    /**
     * Each constructor call starts two threads that loop forever, so the workers run from
     * construction on and sit idle until a mall is set.
     */
    public x2DDataLoader(){
        new Thread(new x2DDataLoadRunnable()).start();
        new Thread(new x2DDataLoadRunnable()).start();
    }
    /**
     * The listener is called on a worker thread, not on the caller's thread.
     */
    public void setOnLoadFloorFinishListener(x2DOnLoadFloorFinishListener listener){
        myOnLoadFloorFinishListener=listener;
    }
    public void startLoad(x2DDataMall mall){
        _dataMall=mall;
    }

    class x2DDataLoadRunnable implements Runnable{
        @Override
        public void run() {

            while(true){
                x2DDataFloor floor=getNeedLoadFloor(_dataMall);
                // There is nothing to load yet, so wait 10 ms and poll again.
                if(floor==null){
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                loadSVG(floor);
                loadHTD(floor);
                // This is set to READY even when SVG parsing failed, in which case _drawableSVG
                // stays null.
                floor._iStateLoad=x2DDataFloor.X2D_LOADSTATE_READY;
                if(null!=myOnLoadFloorFinishListener){
                    myOnLoadFloorFinishListener.onLoadFloorFinish(floor._strName);
                }
            }
        }
        private x2DDataFloor getNeedLoadFloor(x2DDataMall mall){
            x2DDataFloor dataFloor=null;
            if(null==mall){
                return null;
            }
            // Choosing a floor and marking it LOADING both happen under the mall's monitor, so the
            // two workers never claim the same floor.
            synchronized (mall){
                if(mall._dataCurFloor!=null&&
                        mall._dataCurFloor._iStateLoad==x2DDataFloor.X2D_LOADSTATE_NONE){
                    dataFloor=mall._dataCurFloor;
                }else{
                    // Otherwise take the first NONE floor in HashMap iteration order, which
                    // follows no fixed sequence.
                    Iterator iter = mall._mapDataFloor.keySet().iterator();
                    while(iter.hasNext()){
                        String key= (String) iter.next();
                        x2DDataFloor data=mall._mapDataFloor.get(key);
                        if(data._iStateLoad==x2DDataFloor.X2D_LOADSTATE_NONE) {
                            dataFloor=data;
                            break;
                        }
                    }
                }
                if(dataFloor!=null){
                    dataFloor._iStateLoad=x2DDataFloor.X2D_LOADSTATE_LOADING;
                }
            }
            return dataFloor;
        }
        private void loadSVG(x2DDataFloor dataFloor){
            try {
                if(null==dataFloor){
                    Log.e("X2D","找不到svg");
                    return;
                }
                SVG svg=SVG.getFromString(dataFloor._strSvg);
                dataFloor._fWidthSVG=svg.getDocumentWidth();
                dataFloor._fHeightSVG=svg.getDocumentHeight();
                dataFloor._drawableSVG = new PictureDrawable(svg.renderToPicture());

                // An overlay of 30 characters or fewer is treated as absent, and its drawable
                // stays null.
                if(dataFloor._strOverlaySvg!=null&&dataFloor._strOverlaySvg.length()>30){
                    SVG svgOverlay=SVG.getFromString(dataFloor._strOverlaySvg);
                    dataFloor._drawableOverlaySVG= new PictureDrawable(svgOverlay.renderToPicture());
                }else {
                    Log.e("X2D","找不到OverlaySvg");
                }
            } catch (SVGParseException e) {
                e.printStackTrace();
                Log.e("X2D","SVG解析错误");
            }
        }
        private void loadHTD(x2DDataFloor dataFloor){
            // Park floors get no hit-test list, so _listHitTestRegion stays null for them.
            if(!dataFloor._bIsPark){
                dataFloor._listHitTestRegion= x2DHitTestHelper.loadHitTestDataFromFile(dataFloor._strFilePathHTD);
            }
        }

    }

}
