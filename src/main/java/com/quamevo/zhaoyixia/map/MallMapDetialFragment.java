/*
 * Fragment that shows the mall map view and places a MapUIFragment over it. It passes on the map
 * data source, the type, touch events, and data-change and finish calls. The child is created in
 * afterInflater and attached in onResume, which also registers it as MapManager's click listener.
 * Every forwarding method except dispatchTouchEvent expects the child to exist.
 */
package com.quamevo.zhaoyixia.map;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.base.BaseFragment;
import com.galdavel.x2dmap.X2DViewMap;

public class MallMapDetialFragment extends BaseFragment {

    @Bind(R.id.view_map) X2DViewMap _x2dViewMap;
    View _view;
    protected MapDataIF m_mapDataIF;
    MapUIFragment m_mapUIFragment;
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public void setMapDataIF(MapDataIF pMapDataIF) {
        m_mapDataIF = pMapDataIF;
    }

    /**
     * Factory that sets the data source before the fragment is shown. The source must be set
     * before afterInflater, which copies it into the child.
     */
    public static MallMapDetialFragment newInstance(MapDataIF pMapDataIF) {
        MallMapDetialFragment fg = new MallMapDetialFragment();
        fg.setMapDataIF(pMapDataIF);
        return fg;
    }

    /**
     * Touches are dropped while no child exists.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        if (null != m_mapUIFragment) {
            m_mapUIFragment.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected View innerCreaetView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.fragment_detail_map, container, false);
        return _view;
    }

    @Override
    protected void afterInflater() {
        initSubUI();
    }

    private void initSubUI() {
        toolbar.setNavigationContentDescription("地图");
        if (null == m_mapUIFragment) {
            m_mapUIFragment = new MapUIFragment();
        }
        m_mapUIFragment = new MapUIFragment();
        m_mapUIFragment.setMapDataIF(m_mapDataIF);
    }

    /**
     * Replaces whatever is in map_ui_frame with the child. commitAllowingStateLoss lets this run
     * even after state was saved, but the change can be lost if the activity is restored. It needs
     * an attached activity.
     */
    public void setFrag() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager()
                .beginTransaction();
        ft.replace(R.id.map_ui_frame, m_mapUIFragment);
        ft.commitAllowingStateLoss();
        MapManager.getInstance().setOnClickListener(m_mapUIFragment);
    }

    /**
     * Resumes the map view, then attaches the child and passes the type last, so setType reaches
     * the child on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        _x2dViewMap.onResume();
        setFrag();
        m_mapUIFragment.setType(type);
    }

    public void setFrg() {
    }

    public void onNotifyUIMapDataChanged() {
        m_mapUIFragment.onNotifyUIMapDataChanged();
    }

    public void setFinish() {
        m_mapUIFragment.setFinish();
    }

}
