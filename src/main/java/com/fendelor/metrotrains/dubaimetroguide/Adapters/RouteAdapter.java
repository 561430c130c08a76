/*
 * Draws one metro line's stations as a vertical timeline, one row per station in the line's order.
 * getItemViewType asks TimelineView for a type from the position and the item count, and the
 * holder hands that type to initLine, so the first and last rows can draw their line ends apart
 * from the middle rows. onBindViewHolder colours the marker and connectors with the line's colour,
 * looks up each station's display name in AppConstants.DB, numbers the rows from 1, and puts HTML
 * labels on the first and last rows. The context is stored when a holder is created, and binding
 * uses it afterwards.
 */
package com.fendelor.metrotrains.dubaimetroguide.Adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.vipulasri.timelineview.TimelineView;
import com.fendelor.metrotrains.dubaimetroguide.Models.LineStation;
import com.fendelor.metrotrains.dubaimetroguide.Models.MetroLine;
import com.fendelor.metrotrains.dubaimetroguide.R;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AppConstants;

public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.TimeLineViewHolder> {

    public Context mContext;
    public LayoutInflater mLayoutInflater;
    /**
     * getItemCount treats a null line as having no rows.
     */
    public MetroLine metroline;

    public RouteAdapter(MetroLine line) {
        this.metroline = line;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on both the position and the count, so the same position can get a
        // different type when the line's length changes.
        return TimelineView.getTimeLineViewType(position,getItemCount());
    }

    @Override
    public int getItemCount() {
        if (metroline != null)
            return (metroline.getStations().size());

        return 0;
    }

    @Override
    public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stored here because binding needs a context to resolve drawables and colour resources.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(R.layout.template_item_timeline_horizontal_line,parent,false);

        return  new TimeLineViewHolder(view,viewType);
    }

    @Override
    public void onBindViewHolder(TimeLineViewHolder holder, int position) {

        LineStation station = metroline.getStations().get(position);

        // metroline.getColor() is used as a colour resource id and resolved through ContextCompat;
        // the marker, start line and end line all get the same colour.
        holder.timelineView.setMarker(ContextCompat.getDrawable(mContext,R.drawable.ic_red_circle),ContextCompat.getColor(mContext,metroline.getColor()));
        holder.timelineView.setStartLineColor(ContextCompat.getColor(mContext,metroline.getColor()),TimelineView.getTimeLineViewType(position,getItemCount()));
        holder.timelineView.setEndLineColor(ContextCompat.getColor(mContext,metroline.getColor()),TimelineView.getTimeLineViewType(position,getItemCount()));

        // The image view is hidden for every row.
        holder.imageView.setVisibility(View.GONE);

       // The station's getName() value is the lookup key into the shared station list, and the
       // result becomes the row's title.
       String name = AppConstants.DB.getStationsList().get(station.getName());
        holder.textView.setText(name);
        holder.dateView.setText(station.getDetails());
        // Numbering is one-based with a leading space, so position 0 shows " 1".
        holder.numberView.setText(" "+(position+1));

        if(position == 0)
        {
            holder.dateView.setText(Html.fromHtml(GetSourceLabel()));
        }

        // On a one-station line both checks pass, and the destination label wins because it is set
        // second.
        if(position == metroline.getStations().size()-1)
        {
            holder.dateView.setText(Html.fromHtml(GetDestinationLabel()));
        }



    }

    /**
     * Builds a green block followed by a white-on-black "Source" tag as HTML for Html.fromHtml;
     * the format strings have no placeholders, so String.format returns them unchanged.
     */
    private String GetSourceLabel()
    {
        return new StringBuilder(String.format("<span style='background-color:#228b22'>&nbsp;&nbsp;&nbsp;</span>"))
                .append(String.format("<span style='background-color:#000000'><font color='#ffffff'>&nbsp;Source&nbsp;</font></span>"))
                .toString();
    }

    private String GetDestinationLabel()
    {
        return new StringBuilder(String.format("<span style='background-color:#eb4c42'>&nbsp;&nbsp;&nbsp;</span>"))
                .append(String.format("<span style='background-color:#000000'><font color='#ffffff'>&nbsp;Destination&nbsp;</font></span>"))
                .toString();
    }


    /**
     * Looks up the row's views and sets up the timeline line ends for the given view type.
     */
    class TimeLineViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView,textView,numberView;
        public ImageView imageView;
        public TimelineView timelineView;

        public TimeLineViewHolder(View itemView, int viewType) {
            super(itemView);

            dateView = itemView.findViewById(R.id.timeline_item_date);
            textView = itemView.findViewById(R.id.timeline_item_text);
            imageView = itemView.findViewById(R.id.timeline_item_image);
            numberView = itemView.findViewById(R.id.timeline_item_number);
            timelineView = itemView.findViewById(R.id.time_marker);

            timelineView.initLine(viewType);
        }


    }

}
