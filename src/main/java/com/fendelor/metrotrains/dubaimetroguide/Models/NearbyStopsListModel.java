/*
 * Row data for a nearby stop: a title, a subtitle, distance text for display and a numeric
 * distance kept alongside it.
 */
package com.fendelor.metrotrains.dubaimetroguide.Models;

public class NearbyStopsListModel {
    public String title_stop_name, Sub_title_stop_name, distance;
    public double distanceValue;

    public NearbyStopsListModel(
            String title_stop_name,
            String Sub_title_stop_name,
            String distance,
            double distanceValue){
        this.title_stop_name = title_stop_name;
        this.Sub_title_stop_name = Sub_title_stop_name;
        this.distance = distance;
        // distanceValue has no setter, so setDistance changes only the text. The two values stay
        // in step only if the public distanceValue field is updated as well.
        this.distanceValue = distanceValue;
    }

    public String getDistance() {
        return distance;
    }

    public double getDistanceValue() {
        return distanceValue;
    }

    public String getSub_title_stop_name() {
        return Sub_title_stop_name;
    }

    public String getTitle_stop_name() {
        return title_stop_name;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setSub_title_stop_name(String sub_title_stop_name) {
        Sub_title_stop_name = sub_title_stop_name;
    }

    public void setTitle_stop_name(String title_stop_name) {
        this.title_stop_name = title_stop_name;
    }
}
