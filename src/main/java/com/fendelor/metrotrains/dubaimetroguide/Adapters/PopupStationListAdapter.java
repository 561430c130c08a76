/*
 * Shows a list of stations in a RecyclerView, each row with the station name and coloured dots for
 * the lines that serve it. onCreateViewHolder inflates a row, and the holder looks up the name
 * view and the five dot views once. onBindViewHolder then decides which dots to show from the
 * station's own line name and its comma-separated connected line names. Rows report taps by
 * adapter position to the listener given to setClickListener, and updateList swaps the backing
 * list and redraws every row.
 */
package com.fendelor.metrotrains.dubaimetroguide.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendelor.metrotrains.dubaimetroguide.Interfaces.ListItemClickListener;
import com.fendelor.metrotrains.dubaimetroguide.Models.Stations;
import com.fendelor.metrotrains.dubaimetroguide.R;

import java.util.List;

public class PopupStationListAdapter extends RecyclerView.Adapter<PopupStationListAdapter.PopupStationListViewHolder>  {

    public Context mContext;
    /**
     * The list being shown; getItemCount and onBindViewHolder read it, and updateList replaces it.
     */
    public List<Stations> Stations;
    /**
     * Holds the station most recently bound and is overwritten on each bind, so its value only
     * means something inside onBindViewHolder.
     */
    public Stations Station;
    public ListItemClickListener mOnClickListener;

    /**
     * Keys for the five dot views; setStationConnectionColor turns line-name text into one of
     * these before choosing a view.
     */
    private enum Connection {
        RED,GREEN,ROUTE, THE_PALM_MONORAIL, TRAM
    }

    public PopupStationListAdapter(Context context,List<Stations> stationslist) {
        mContext = context;
        Stations = stationslist;
    }

    @Override
    public void onBindViewHolder(@NonNull PopupStationListAdapter.PopupStationListViewHolder holder, int position) {

        Station= Stations.get(position);
        holder.stationNameView.setText(Station.getStationName());

        String s = Station.getConnectedLineName();
        // Trimming comes before the empty and "0" tests, so a value made only of spaces counts as
        // having no connected lines.
        s=s.trim();
        if(Station.getIsJunction()) {
            // Junction rows start with every dot hidden, so a recycled holder does not keep dots
            // from the station it showed before.
            HideAllConnectionsDots(holder);
            // An empty or "0" connected value means the junction shows only its own line's dot.
            if (s.equals("") || s.equals("0")) {
                setStationConnectionColor(holder, Station.getLineName().trim());
                return;
            }
            // Example: own line "Red" with connected "Green,Tram" shows the red, green and tram
            // dots; a line named twice just sets the same dot visible again.
            String[] conlines = Station.getConnectedLineName().trim().split(",");
            setStationConnectionColor(holder, Station.getLineName().trim());
            for (String l : conlines) {
                setStationConnectionColor(holder, l);
            }
        }
        else
        {
            // For a non-junction station, the dots are reset and the own-line dot shown only when
            // the connected value is empty or "0".
            if (s.equals("") || s.equals("0"))
            {
                HideAllConnectionsDots(holder);
                setStationConnectionColor(holder, Station.getLineName().trim());
            }
        }
    }
    @NonNull
    @Override
    public PopupStationListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The row is inflated without a parent, so the next line sets full-width, wrap-content
        // layout params itself.
        View view = inflater.inflate(R.layout.template_popup_station_list_item,null,false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PopupStationListViewHolder(view);
    }

    /**
     * GONE rather than INVISIBLE, so hidden dots take no space in the row; callers then turn on
     * the dots that apply.
     */
    private void HideAllConnectionsDots(@NonNull PopupStationListAdapter.PopupStationListViewHolder holder){

        holder.redDotView.setVisibility(View.GONE);
        holder.greenDotView.setVisibility(View.GONE);
        holder.routeDotView.setVisibility(View.GONE);
        holder.monoRailDotView.setVisibility(View.GONE);
        holder.tramDotView.setVisibility(View.GONE);

    }

    private void setStationConnectionColor(@NonNull PopupStationListAdapter.PopupStationListViewHolder holder, String connection){

        Connection c =null;

        // Matching ignores case through toUpperCase but is otherwise exact: "route 2020" selects
        // ROUTE, while "Route2020" matches no case.
        switch (connection.toUpperCase()) {
            case "RED":
                c = Connection.RED ;
                break;
            case "GREEN":
                c = Connection.GREEN ;
                break;
            case "ROUTE 2020":
                c = Connection.ROUTE ;
                break;
            case "THE PALM MONORAIL":
                c = Connection.THE_PALM_MONORAIL ;
                break;
            case "TRAM":
                c = Connection.TRAM ;
                break;
        }

        // Unknown line names show no dot
        if (c == null) {
            return;
        }

        switch (c)
        {
            case RED:
                holder.redDotView.setVisibility(View.VISIBLE);
                break;
            case GREEN:
                holder.greenDotView.setVisibility(View.VISIBLE);
                break;
            case ROUTE:
                holder.routeDotView.setVisibility(View.VISIBLE);
                break;
            case THE_PALM_MONORAIL:
                holder.monoRailDotView.setVisibility(View.VISIBLE);
                break;
            case TRAM:
                holder.tramDotView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return Stations.size();
    }

    /**
     * Caches the row's views once per holder and acts as the row's click listener.
     */
    class PopupStationListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView stationNameView;
        public View redDotView,greenDotView,routeDotView,tramDotView,monoRailDotView;

        public PopupStationListViewHolder(View itemView) {
            super(itemView);

            stationNameView= itemView.findViewById(R.id.tv_station_name);
            redDotView=itemView.findViewById(R.id.tv_circle_connection_color_red_one);
            greenDotView=itemView.findViewById(R.id.tv_circle_connection_color_green_two);
            routeDotView=itemView.findViewById(R.id.tv_circle_connection_color_route_three);
            monoRailDotView=itemView.findViewById(R.id.tv_circle_connection_color_mono_rail_four);
            tramDotView=itemView.findViewById(R.id.tv_circle_connection_color_tram_five);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Taps made before a listener is set are ignored.
            if(mOnClickListener!=null) {
                 mOnClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
    public void setClickListener(ListItemClickListener clickListener){
        mOnClickListener = clickListener;
    }

    /**
     * Replaces the list reference without diffing; notifyDataSetChanged rebinds all visible rows.
     */
    public void updateList(List<Stations> newList){
        Stations = newList;
        notifyDataSetChanged();
    }

}
