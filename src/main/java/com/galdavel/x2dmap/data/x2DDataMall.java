/*
 * Keeps a mall's floors keyed by name and tracks the current floor, which the loader loads before
 * the others.
 */
package com.galdavel.x2dmap.data;

import java.util.HashMap;
import java.util.Map;

public class x2DDataMall {
    public x2DDataFloor _dataCurFloor;
    public Map<String,x2DDataFloor> _mapDataFloor;
    public x2DDataMall(){
        _mapDataFloor=new HashMap<String,x2DDataFloor> ();
    }
    /**
     * Returns -99999 for an unknown name.
     */
    public int getFloorCodeFromName(String floorName){
        if (_mapDataFloor.containsKey(floorName)){
            return _mapDataFloor.get(floorName)._codeSort;
        }
        return -99999;

    }
    /**
     * This is a linear scan: if several floors share a code, the first one reached in HashMap
     * order wins, and null means no match.
     */
    public String getFloorNameFromCode(int floorCode){
        for(Map.Entry<String,x2DDataFloor> entry:_mapDataFloor.entrySet()){
            if(entry.getValue()._codeSort==floorCode){
                return entry.getKey();
            }
        }
        return null;
    }
    /**
     * Only the map is emptied, and _dataCurFloor keeps its old value.
     */
    public  void clear(){
        _mapDataFloor.clear();
    }
    /**
     * Adding a name already present replaces the earlier floor with a new one in state NONE.
     */
    public void addLevel(String strName, int codeSort, boolean bIsPark,
                         String strSvg, String strFilePathHTD,
                         String strOverlaySvg) {
        x2DDataFloor dataFloor=new x2DDataFloor();
        dataFloor._strFilePathHTD=strFilePathHTD;
        dataFloor._strSvg=strSvg;
        dataFloor._strName=strName;
        dataFloor._codeSort=codeSort;
        dataFloor._bIsPark=bIsPark;
        dataFloor._iStateLoad=x2DDataFloor.X2D_LOADSTATE_NONE;
        dataFloor._strOverlaySvg=strOverlaySvg;
        _mapDataFloor.put(strName,dataFloor);
    }

    /**
     * Returns 0 if the floor is READY, 1 if it is known but not yet loaded, and 2 if the name is
     * unknown, in which case the current floor is left unchanged.
     */
    public int setCurrentLevel(String strLevel) {
        int iret=2;
        if(_mapDataFloor.containsKey(strLevel)){
            _dataCurFloor=_mapDataFloor.get(strLevel);
            if(_dataCurFloor._iStateLoad==x2DDataFloor.X2D_LOADSTATE_READY){
                iret=0;
            }else{
                iret=1;
            }
        }
        return iret;
    }
}
