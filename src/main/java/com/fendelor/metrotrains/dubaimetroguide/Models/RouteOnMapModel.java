/*
 * One point of a route to show on a map: station name, optional code and line color, and latitude
 * and longitude. It is Parcelable, so points can be put into an Intent or Bundle and rebuilt on
 * the other side. CREATOR rebuilds each object through the Parcel constructor, which must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.fendelor.metrotrains.dubaimetroguide.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class RouteOnMapModel implements Parcelable {
    public static final Creator<RouteOnMapModel> CREATOR = new Parcelable.Creator<RouteOnMapModel>() {
        @Override
        public RouteOnMapModel createFromParcel(Parcel in) {
            return new RouteOnMapModel(in);
        }

        @Override
        public RouteOnMapModel[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new RouteOnMapModel[size];
        }
    };

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getStationLineColor() {
        return stationLineColor;
    }

    public String getStationName() {
        return stationName;
    }

    public double latitude = 0;
    public double longitude = 0;
    public String stationName = "";
    public String stationLineColor = "";
    /**
     * These defaults of 0 and "" are what the three-argument constructor leaves in place for
     * station code and line color.
     */
    public String stationCode = "";

    public RouteOnMapModel(
            String stationName,
            double latitude,
            double longitude
    ) {
        this.stationName = stationName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public RouteOnMapModel(
            String stationName,
            String stationCode,
            String stationLineColor,
            double latitude,
            double longitude
    ) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.stationName = stationName;
        this.stationCode = stationCode;
        this.stationLineColor = stationLineColor;
    }

    public RouteOnMapModel(Parcel in) {
        // Reads latitude, longitude, name, code and then line color, matching writeToParcel.
        // Reordering one side without the other pairs values with the wrong fields.
        latitude = in.readDouble();
        longitude = in.readDouble();
        stationName = in.readString();
        stationCode = in.readString();
        stationLineColor = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeString(stationName);
        parcel.writeString(stationCode);
        parcel.writeString(stationLineColor);

    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setStationLineColor(String stationLineColor) {
        this.stationLineColor = stationLineColor;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}
