/*
 * Renders a planned journey as a vertical timeline, one row per station in the route list given to
 * the constructor. Each bind fills a recycled row with the station name, code and 1-based number.
 * It then picks the dot and track colours and a comment depending on whether the row is a line
 * change, a taxi link or a plain stop. Change and taxi comments are HTML strings built by the
 * private text helpers and shown through Html.fromHtml, and the first and last rows get the Source
 * and Destination labels instead.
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
import com.fendelor.metrotrains.dubaimetroguide.Models.TimeLineModel;
import com.fendelor.metrotrains.dubaimetroguide.R;
import com.fendelor.metrotrains.dubaimetroguide.Utils.MetroUtils;

import java.util.List;

public class JourneyAdapter extends RecyclerView.Adapter<JourneyAdapter.TimeLineViewHolder> {
    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first holder exists;
     * binding relies on it for colours and drawables.
     */
    public Context mContext;
    public LayoutInflater mLayoutInflater;
    /**
     * getItemCount treats a null list as empty.
     */
    public List<TimeLineModel> route;

    public JourneyAdapter(List<TimeLineModel> selectedRoute) {
        route = selectedRoute;
    }

    @Override
    public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(R.layout.template_timeline_list_item, parent, false);
        return new TimeLineViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(TimeLineViewHolder holder, int position) {
        final TimeLineModel timeLineModel = route.get(position);

        // Rows are recycled, so the walking icon and comment colour are reset before the branches
        // below; otherwise a row that once showed a change or the green Source label would keep
        // it.
        holder.walkingImage.setVisibility(View.INVISIBLE);
        // Only the first row's comment is green.
        holder.commentText.setTextColor(ContextCompat.getColor(mContext, R.color.font_color));

        // SET STATION NAME
        holder.stationNameText.setText(timeLineModel.get_stationName());
        // SET STATION CODE
        holder.dateText.setText(timeLineModel.get_stationCode());
        // SET STATION SEQUENCE NUMBER
        holder.numberText.setText(" " + (position + 1));

        // IF CHANGE POINT IS ENCOUNTER THEN WE SHOW LINE CHANGE COMMENT.
        if(timeLineModel.get_IsChangeHereIconShow()){

            // The colour and name of the line being changed to come from the next station's line,
            // not this one's.
            String nextLineColor = MetroUtils.GetLineColor(timeLineModel.get_nextStationLineColor());

            String nextLineName = MetroUtils.GetHtmlLineName(timeLineModel.get_nextStationLineColor());

            String lineChangeComment = GetLineChangeText(timeLineModel.get_stationName(), nextLineColor, nextLineName);

            holder.commentText.setText(Html.fromHtml(lineChangeComment));

            // At a change the dot keeps the current line's colour while the track takes the next
            // line's, so the timeline switches colour after this stop.
            SetColorOfCircle(timeLineModel.get_stationLineColor(), holder);

            SetColorOfLine(timeLineModel.get_nextStationLineColor(), holder);

            holder.walkingImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_walking));

            holder.walkingImage.setVisibility(View.VISIBLE);
        }
        else
        {
            // Plain stop: the comment is cleared and the dot and track both use this station's own
            // line colour.
            if(timeLineModel.IsTaxiLink() == false) {
                holder.commentText.setText("");

                SetColorOfCircle(timeLineModel.get_stationLineColor(), holder);

                SetColorOfLine(timeLineModel.get_stationLineColor(), holder);
            }
            else
            {
                String taxiStatement = "";

                String nextLineColor = MetroUtils.GetLineColor(timeLineModel.get_nextStationLineColor());

                String nextLineName = MetroUtils.GetHtmlLineName(timeLineModel.get_nextStationLineColor());

                // Taxi link: black dot and the vertical_line drawable for the track instead of a
                // line colour.
                holder.dotView.setBackgroundResource(R.drawable.ic_black_circle);

                holder.walkingImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_taxi_ok));

                holder.trackLineView.setBackgroundResource(R.drawable.vertical_line);

                taxiStatement = GetTaxiAndMonoRailLineChangeText(timeLineModel.get_stationName(), nextLineColor, nextLineName);

                holder.commentText.setText(Html.fromHtml(taxiStatement));

                holder.walkingImage.setVisibility(View.VISIBLE);
            }
        }

        // Runs last, so it replaces any change, taxi or empty comment set above. In a one-station
        // route position 0 is also the last index and this branch wins, so only Source is shown.
        if (position == 0) {

            holder.commentText.setText(Html.fromHtml(GetSourceLabel()));
            holder.commentText.setTextColor(ContextCompat.getColor(mContext, R.color.green_line));

        } else if (position == route.size() - 1) {
            // The reset near the top leaves this label in the default font colour.
            holder.commentText.setText(Html.fromHtml(GetDestinationLabel()));
        }
    }

    @Override
    public int getItemCount() {
        return (route != null ? route.size() : 0);
    }

    /**
     * Matching is case-insensitive through toUpperCase, so "red" matches "RED". An unknown name
     * gives black, while null leaves the track as the recycled view had it.
     */
    private void SetColorOfLine (String lineName, TimeLineViewHolder holder)
    {
        if (lineName != null){
            switch (lineName.toUpperCase()) {
                case "RED":
                    holder.trackLineView.setBackgroundResource(R.color.red_line);
                    break;

                case "GREEN":
                    holder.trackLineView.setBackgroundResource(R.color.green_line);
                    break;

                case "TRAM":
                    holder.trackLineView.setBackgroundResource(R.color.tram_line);
                    break;

                case "ROUTE 2020":
                    holder.trackLineView.setBackgroundResource(R.color.route_2020_line);
                    break;

                case "THE PALM MONORAIL":
                    holder.trackLineView.setBackgroundResource(R.color.mono_rail_line);
                    break;

                default:
                    holder.trackLineView.setBackgroundResource(R.color.black);
            }
        }
    }

    /**
     * Same matching as SetColorOfLine but for the dot drawable; null or an unknown name returns
     * without touching the dot, so it keeps its previous background.
     */
    private void SetColorOfCircle (String lineName, TimeLineViewHolder holder)
    {
        if (lineName != null) {
            switch (lineName.toUpperCase()) {
                case "RED":
                    holder.dotView.setBackgroundResource(R.drawable.ic_red_circle);
                    break;

                case "GREEN":
                    holder.dotView.setBackgroundResource(R.drawable.ic_green_circle);
                    break;

                case "TRAM":
                    holder.dotView.setBackgroundResource(R.drawable.ic_tram_circle);
                    break;

                case "ROUTE 2020":
                    holder.dotView.setBackgroundResource(R.drawable.ic_route2020_circle);
                    break;

                case "THE PALM MONORAIL":
                    holder.dotView.setBackgroundResource(R.drawable.ic_palm_monorail_circle);
                    break;

                default:
                    return;
            }
        }
    }

    private String GetLineChangeText(String stationName, String lineColor, String lineName)
    {
        // %1$s is the station name, %2$s the CSS background colour and %3$s the line label in
        // white; for example ("A", c, "Green Line") gives "Change at A and take " followed by a
        // span with background c around "&nbsp;Green Line ".
        String format = "Change at %1$s and take <span style=\"background-color: %2$s\"><font color='#ffffff'>&nbsp;%3$s </font></span>";

        String result = String.format(format, stationName, lineColor, lineName);

        return result;
    }

    private String GetTaxiAndMonoRailLineChangeText(String stationName, String lineColor, String lineName)
    {
        String format = "Change at %1$s and take taxi to <span style=\"background-color: %2$s\"><font color='#ffffff'>&nbsp;%3$s </font></span>";

        String result = String.format(format, stationName, lineColor, lineName);

        return result;
    }

    /**
     * Case-insensitive lookup from line name to a hex colour string; unknown names and null both
     * give "".
     */
    private String GetHtmlColorCode(String lineName)
    {
        if(lineName != null){
            switch (lineName.toUpperCase()) {
                case "RED":
                    return  "#DD2E44";
                case "GREEN":
                    return  "#2ED573";
                case "TRAM":
                    return  "#8C04A3";
                case "ROUTE 2020":
                    return  "#D70017";
                case "THE PALM MONORAIL":
                    return  "#2e8ece";
                default:
                    return "";
            }
        }

        return "";
    }

    /**
     * Case-insensitive lookup from line name to display label, for example "tram" gives "Dubai
     * Tram Line"; unknown or null gives "".
     */
    private String GetHtmlLineName(String color)
    {
        if(color != null){
            switch (color.toUpperCase()) {
                case "RED":
                    return  "Red Line";
                case "GREEN":
                    return  "Green Line";
                case "TRAM":
                    return  "Dubai Tram Line";
                case "ROUTE 2020":
                    return  "Route 2020 Line";
                case "THE PALM MONORAIL":
                    return  "The Palm Monorail Line";
                default:
                    return "";
            }
        }

        return "";
    }

    /**
     * Two adjacent spans: a swatch of three non-breaking spaces in a solid colour, then
     * "Destination" in white on black. The strings contain no %, so the argument-less
     * String.format returns them unchanged.
     */
    private String GetDestinationLabel()
    {
        String style1 = "<span style='background-color:#eb4c42'>&nbsp;&nbsp;&nbsp;</span>";
        String style2 = "<span style='background-color:#000000'><font color='#ffffff'>&nbsp;Destination&nbsp;</font></span>";

        return new StringBuilder(String.format(style1)).append(String.format(style2)).toString();
    }

    /**
     * Same two-span layout as GetDestinationLabel, with a different swatch colour and the word
     * "Source".
     */
    private String GetSourceLabel()
    {
        String style1 = "<span style='background-color:#228b22'>&nbsp;&nbsp;&nbsp;</span>";
        String style2 = "<span style='background-color:#000000'><font color='#ffffff'>&nbsp;Source&nbsp;</font></span>";

        return new StringBuilder(String.format(style1)).append(String.format(style2)).toString();
    }

    /**
     * "1" and "true" give true; every other string gives false, including "TRUE", since matching
     * is case-sensitive. A null argument throws NullPointerException, as any switch on a null
     * String does.
     */
    public Boolean tryParseBoolean(String s) {

        switch(s)
        {
            case "1":
            case "true":

                return true;

            case "0":
            case "false":

                return false;

            default:

                return false;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The timeline library derives the type from the position and item count, and it is passed
        // to onCreateViewHolder.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    class TimeLineViewHolder extends RecyclerView.ViewHolder {

        public TextView stationNameText,dateText, commentText;
        public View trackLineView;
        public ImageView walkingImage;
        public View dotView;
        public TextView numberText;

        public TimeLineViewHolder(View itemView, int viewType) {
            super(itemView);

            dateText = itemView.findViewById(R.id.timeline_item_date);
            stationNameText = itemView.findViewById(R.id.timeline_item_text);
            walkingImage = itemView.findViewById(R.id.timeline_walking_image);
            commentText = itemView.findViewById(R.id.timeline_item_comment);
            numberText = itemView.findViewById(R.id.timeline_item_number);
            dotView = itemView.findViewById(R.id.view_dot);
            trackLineView = itemView.findViewById(R.id.view_track_line);
        }
    }
}
