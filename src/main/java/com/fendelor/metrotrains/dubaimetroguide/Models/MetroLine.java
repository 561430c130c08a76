/*
 * Builds one metro line from a record of id, color name, details, a comma-separated station
 * string, line code and display name. The constructor stores the strings, asks MetroUtils for an
 * int color and an image id from the color name, then splits the station string into LineStation
 * objects kept in list order. The derived color, image and stations are filled only during
 * construction, so later setters on the string fields do not rebuild them.
 */
package com.fendelor.metrotrains.dubaimetroguide.Models;

import com.fendelor.metrotrains.dubaimetroguide.Utils.MetroUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MetroLine {

    public int _id = 0, color, image;
    public String _lineColor = "", _details = "", _metroStations = "", _line = "", _lineName = "";

    public List<LineStation> stations = new ArrayList<>();


    public MetroLine(
            int Id,
            String LineColor,
            String Details,
            String MetroStations,
            String Line,
            String lineName) {

        _id = Id;
        _lineColor = LineColor;
        _details = Details;
        _metroStations = MetroStations;
        _line = Line;
        _lineName = lineName;

        // COLOR IMAGE USING
        color = MetroUtils.GetColor(LineColor);
        image = MetroUtils.GetImage(LineColor);

        updateStations(LineColor, MetroStations);
    }


    // UPDATE STATIONS LIST HERE
    private void updateStations(String color, String _MetroStations) {

        // split drops trailing empty pieces, so "A,B,C," yields three stations, while an empty
        // string yields one station with an empty name; spaces around commas stay inside the
        // names.
        List<String> sl = Arrays.asList(_MetroStations.split(","));
        for (int j = 0; j < sl.size(); j++) {

            String stationName = sl.get(j);
            // The loop index becomes the station id, so "A,B,C" gives ids 0, 1 and 2. The line's
            // color name is passed as each station's line, so each station derives its color from
            // the same string as the line.
            LineStation ls = new LineStation(j, stationName, color, "");
            stations.add(ls);
        }
    }

    public int getColor() {
        return color;
    }

    public int getImage() {
        return image;
    }

    public List<LineStation> getStations() {
        return stations;
    }

    public String get_details() {
        return _details;
    }

    public int get_id() {
        return _id;
    }

    public String get_line() {
        return _line;
    }

    public String get_lineColor() {
        return _lineColor;
    }

    public String get_lineName() {
        return _lineName;
    }

    public String get_metroStations() {
        return _metroStations;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setStations(List<LineStation> stations) {
        this.stations = stations;
    }

    public void set_details(String _details) {
        this._details = _details;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public void set_line(String _line) {
        this._line = _line;
    }

    public void set_lineColor(String _lineColor) {
        this._lineColor = _lineColor;
    }

    public void set_lineName(String _lineName) {
        this._lineName = _lineName;
    }

    public void set_metroStations(String _metroStations) {
        this._metroStations = _metroStations;
    }
}
