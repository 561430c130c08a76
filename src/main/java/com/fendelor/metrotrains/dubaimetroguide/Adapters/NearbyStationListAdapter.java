/*
 * Backs a list of nearby stops. Each row shows a fixed station icon, the stop's title and
 * subtitle, and its distance text, all taken from the NearbyStopsListModel at that position. Rows
 * are inflated once and then reused through convertView, so every field is set again on each call.
 */
package com.fendelor.metrotrains.dubaimetroguide.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendelor.metrotrains.dubaimetroguide.Models.NearbyStopsListModel;
import com.fendelor.metrotrains.dubaimetroguide.R;

import java.util.List;

public class NearbyStationListAdapter extends BaseAdapter {

    public Context context;

    public List<NearbyStopsListModel> stops;

    public NearbyStationListAdapter(Context context, List<NearbyStopsListModel> stops) {
        this.context = context;
        this.stops = stops;
    }

    @Override
    public int getCount() {
        return stops.size();
    }

    @Override
    public Object getItem(int position) {
        return stops.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id follows the slot, not the stop, if the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            // Inflated only when there is no recycled row to refill; otherwise the old row is
            // filled again below.
            convertView = inflater.inflate(R.layout.template_nearby_stop_list_item, null);
        }

        ImageView profileIcon = convertView.findViewById(R.id.profile_icon);

        TextView txtTitleStopName = convertView.findViewById(R.id.title);

        TextView txtSubTitleStopName = convertView.findViewById(R.id.sub_title);

        TextView txtKmTitle = convertView.findViewById(R.id.km_title);

        NearbyStopsListModel child = stops.get(position);

        // The icon is the same drawable for every stop.
        profileIcon.setImageResource(R.drawable.af_li_near_station);

        txtTitleStopName.setText(child.getTitle_stop_name());

        txtSubTitleStopName.setText(child.getSub_title_stop_name());

        txtKmTitle.setText(child.getDistance());

        return convertView;
    }

    private class ViewHolder
    {
        public ViewHolder() {}
    }
}
