/*
 * One stop as listed on a metro line: position id, name, details, the owning line name, optional
 * coordinates kept as strings, a junction flag, and an int color derived from the line name at
 * construction. MetroLine creates these while splitting its station string, and lat, lng and
 * junction keep their defaults (null, null, false) until setters fill them.
 */
package com.fendelor.metrotrains.dubaimetroguide.Models;

import com.fendelor.metrotrains.dubaimetroguide.Utils.MetroUtils;

public class LineStation {

    public int id;
    public String name, details, metroline;
    public String lat, lng;

    public int color;
    public boolean junction;

    public LineStation(int id, String name, String metroline, String details) {

        this.id = id;
        this.name = name;
        this.details = details;

        // COLOR FROM LINE NAME
        color = MetroUtils.GetColor(metroline);
        // The color above was computed from this same string only once, so setMetroline later
        // replaces just this field and leaves color unchanged; use setColor as well to keep them
        // matching.
        this.metroline = metroline;
    }

    public int getColor() {
        return color;
    }

    public String getDetails() {
        return details;
    }

    public int getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getMetroline() {
        return metroline;
    }

    public String getName() {
        return name;
    }

    public boolean isJunction() {
        return junction;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJunction(boolean junction) {
        this.junction = junction;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMetroline(String metroline) {
        this.metroline = metroline;
    }

    public void setName(String name) {
        this.name = name;
    }
}
