/*
 * Popup of three buttons that act on the position currently selected on the map. Set start and set
 * end pass that position to MapDataIF.onSetNavPoint, which stores the point and draws the route
 * once both ends exist. Delete hides the user, target and other markers and resets the LBS state,
 * then hides the route and the selection. setMapDataIF must be called first, or start and end do
 * nothing.
 */
package com.quamevo.zhaoyixia.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.base.BaseFragment;

public class MapUINavPopFrag extends BaseFragment implements View.OnClickListener {

    protected MapDataIF m_mapDataIF;

    public void setMapDataIF(MapDataIF inVal) {
        m_mapDataIF = inVal;
    }

    @Override
    protected View innerCreaetView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_ui_nav_pop, container, false);
        Button btStart = (Button) view.findViewById(R.id.id_button_set_start);
        Button btEnd = (Button) view.findViewById(R.id.id_button_set_end);
        Button btDel = (Button) view.findViewById(R.id.id_button_set_del);

        btStart.setOnClickListener(this);
        btEnd.setOnClickListener(this);
        btDel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_button_set_start:
                if (null != m_mapDataIF) {
                    m_mapDataIF.onSetNavPoint(true);
                }
                break;
            case R.id.id_button_set_end:
                if (null != m_mapDataIF) {
                    m_mapDataIF.onSetNavPoint(false);
                }
                break;
            // Only markers are hidden here; unlike MapDataIF.delAllNavPos, the start and end ids,
            // the park markers and the stored points are left in place.
            case R.id.id_button_set_del:
                if (null != m_mapDataIF) {
                    MapManager.getInstance().showBoardMe(false);
                    MapManager.getInstance().showDotMe(false);
                    MapManager.getInstance().showBoardTarget(false);
                    MapManager.getInstance().showDotTarget(false);
                    MapManager.getInstance().showBoardOther(false);
                    MapManager.getInstance().showDotOther(false);
                    m_mapDataIF.isLbsState = 0;
                }
                // The route and selection are hidden even when no MapDataIF was set.
                MapManager.getInstance().showNav(false);
                MapManager.getInstance().showDotSelect(false);
                MapManager.getInstance().showBoardSelect(false);


                break;
            default:
                break;

        }

    }

    void onStoreSelected(String selectStoreId) {
        if (null == m_mapDataIF) return;
    }

    public void onNotifyUIMapDataChanged() {
    }

}
