/*
 * Shared container for loaded app data: settings and station-name string maps, a map of Stations
 * objects, lists of feeder buses and metro lines, and monorail fares. Each getter returns the
 * field itself rather than a copy, so a caller that adds to or clears a returned collection
 * changes what every other reader sees.
 */
package com.fendelor.metrotrains.dubaimetroguide.Models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class FendeLorDB {

    public String bufferMap;
    public HashMap<String, String> hmAppSettings = new HashMap<>() ;
    public HashMap<String, String> hmStationsName = new HashMap<>();
    public HashMap<String, Stations> stations = new HashMap<>();
    public List<FeedersModel> mFeeders = new ArrayList<>() ;
    public List<MetroLine> mLine = new ArrayList<>() ;
    /**
     * A LinkedHashMap keeps entries in insertion order, so iterating the fares repeats the order
     * they were added in.
     */
    public LinkedHashMap<String, String> mMonoRailFares = new LinkedHashMap<>() ;

    public HashMap<String, String> getAppSettings() {
        return hmAppSettings;
    }

    public String getBufferMap() {
        return bufferMap;
    }

    public List<FeedersModel> getFeeders() {
        return mFeeders;
    }

    public List<MetroLine> getLines() {
        return mLine;
    }

    public LinkedHashMap<String, String> getMonoRailFares() {
        return mMonoRailFares;
    }

    public HashMap<String, Stations> getStations() {
        return stations;
    }

    public HashMap<String, String> getStationsList() {
        return hmStationsName;
    }

    public void setBufferMap(String bufferMap) {
        this.bufferMap = bufferMap;
    }
}
