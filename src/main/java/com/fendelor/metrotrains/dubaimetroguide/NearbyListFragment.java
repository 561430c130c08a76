package com.fendelor.metrotrains.dubaimetroguide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * List tab of Nearby: the nearby stations, nearest first, through Nearby's shared adapter.
 */
public class NearbyListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        listView.setAdapter(Nearby.mNearbyStationListAdapter);
        return listView;
    }
}
