/*
 * Reads a floor's hit-test polygons from a file and finds which polygon contains a given point,
 * testing each with the even-odd ray-casting check in pnpoly.
 */
package com.galdavel.x2dmap.hittest;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

public class x2DHitTestHelper {
    /**
     * Expects one JSON object per line, and skips regions with fewer than three points. Any
     * exception ends reading but keeps the regions parsed so far, so the result is never null.
     */
    public static List<x2DHitTestRegion> loadHitTestDataFromFile(String filePath) {
        List<x2DHitTestRegion> listReturn = new LinkedList<>();
        BufferedReader reader = null;
        InputStream fileStream = null;
        try {
            fileStream = new FileInputStream(filePath);
            reader = new BufferedReader(new InputStreamReader(fileStream));
            ObjectMapper mapper = new ObjectMapper();
            String line;
            while ((line = reader.readLine()) != null) {
                x2DHitTestRegionJson dataJson =
                        mapper.readValue(line, x2DHitTestRegionJson.class);
                if (dataJson != null) {
                    x2DHitTestRegion dataRegion = new x2DHitTestRegion();
                    if (dataRegion.initWithData(
                            dataJson.l,
                            dataJson.i,
                            dataJson.c))
                        listReturn.add(dataRegion);
                }
            }
        } catch (Exception eRet) {

            Log.e("X2D", "读取文件错误:" + eRet.getMessage());
        } finally {
            // Closing the BufferedReader also closes the wrapped file stream.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception eClose) {
                    eClose.printStackTrace();
                }
            }
        }
        return listReturn;
    }
    /**
     * Returns the first containing region in list order, or null if no region contains the point
     * or the list is null.
     */
    public static x2DHitTestRegion hitTest(float x,float y,List<x2DHitTestRegion> listHitTestRegions){
        if(listHitTestRegions!=null){
            for(x2DHitTestRegion region:listHitTestRegions){
                if(pnpoly(region._countPointOfPoly,region._boundaryX,region._boundaryY,x,y)){
                    return region;
                }
            }
            return null;
        }

        return null;
    }
    private static boolean pnpoly(int countPoint,float []polyX,float []polyY,float x,float y){
        boolean result = false;
        for(int i=0, j=countPoint-1; i < countPoint; j = i++) {
            // An edge counts only if it straddles the horizontal line through y, which also keeps
            // the divisor nonzero. The result toggles when the point lies left of where that edge
            // crosses the line. For the square (0,0),(10,0),(10,10),(0,10) and point (5,5), only
            // the right edge toggles (5<10), so the point is inside.
            if ( ((polyY[i]>y) != (polyY[j]>y)) && (x < (polyX[j]-polyX[i]) * (y-polyY[i]) / (polyY[j]-polyY[i]) + polyX[i]) ) {
                result = !result;
            }
        }
        return result;
    }
}
