/*
 * Answers station, line, route and fare queries from the data in AppConstants.DB, returning null
 * from most lookups when that data or the needed table is not loaded. A route arrives as a
 * comma-separated string of station codes, with '*' marking a transfer. getStationPathList turns
 * the string into station objects and flags the transfers. getCorrectPath then rewrites each
 * transfer's line name from its neighbours, and getLinkIndirectPathTramAndMonoRail reads those
 * flags and names to mark monorail-to-tram hops. Fares add a zone-gap fare to a lookup in the
 * monorail fare table.
 */
package com.fendelor.metrotrains.dubaimetroguide.Helpers;

import com.fendelor.metrotrains.dubaimetroguide.Models.MetroLine;
import com.fendelor.metrotrains.dubaimetroguide.Models.Stations;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AppConstants;
import com.fendelor.metrotrains.dubaimetroguide.Utils.GeoUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBHelper {

    /**
     * Public and writable, so code outside getInstance can replace or clear the shared helper.
     */
    public static DBHelper instance;

    /**
     * Builds the instance on the first call; synchronized so two threads calling at once cannot
     * each build one.
     */
    public synchronized static DBHelper getInstance() {

        if (instance == null) {
            instance = new DBHelper();
        }
        return instance;
    }

    /**
     * Reports whether any entry of one comma-separated line list appears in the other, ignoring
     * case; e.g. "Red,Green" and "green" match. Entries are not trimmed, so "Red, Green" holds "
     * Green" with its leading space.
     */
    private boolean IsCommon(String current, String next) {

        String[] current_split = current.split(",");
        String[] next_split = next.split(",");
        if (current_split.length > 0) {
            for (String str : current_split) {
                for (String n : next_split) {
                    if (str.toUpperCase().equals(n.toUpperCase())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Uses the same match as IsCommon but returns the first entry of current, in current's casing,
     * that next also holds, or an empty string when none does; e.g. "Red,Green" and "GREEN" give
     * "Green".
     */
    private String GetCommonLine(String current, String next) {

        String[] current_split = current.split(",");
        String[] next_split = next.split(",");
        if (current_split.length > 0) {
            for (String str : current_split) {
                for (String n : next_split) {
                    if (str.toUpperCase().equals(n.toUpperCase())) {
                        return str;
                    }
                }
            }
        }


        return "";
    }

    private boolean IsMonoRailStation(String stationCode) {
        return AppConstants.DB.getMonoRailFares().containsKey(stationCode);
    }

    /**
     * The fare depends only on how far apart the two zones are. Example: 4 and 7 are 3 apart,
     * which gives "7.50"; equal zones give "3"; a gap of 1 or 2 gives "5".
     */
    private String getFare(int source, int destination) {
        int zoneGap;
        if (source > destination) {
            zoneGap = source - destination;
        } else {
            zoneGap = destination - source;
        }
        if (zoneGap == 0) {
            return "3";
        } else if (zoneGap > 0 && zoneGap <= 2) {
            return "5";
        } else {
            return "7.50";
        }
    }

    /**
     * When only one end is in the monorail fare table, the other end is treated as "PGY"; when
     * neither is, both are. A source with no fare string gives "0".
     */
    private String getMonoRailFair(String source, String destination) {
        String fair = "0";

        if (AppConstants.DB.getMonoRailFares().containsKey(source) && !AppConstants.DB.getMonoRailFares().containsKey(destination)) {
            destination = "PGY";
        } else if (!AppConstants.DB.getMonoRailFares().containsKey(source) && AppConstants.DB.getMonoRailFares().containsKey(destination)) {
            source = "PGY";
        } else if (!AppConstants.DB.getMonoRailFares().containsKey(source) && !AppConstants.DB.getMonoRailFares().containsKey(destination)) {
            source = "PGY";
            destination = "PGY";
        }

        // The column is picked by the destination's position in the table's key order, so each
        // fare string's '|'-separated fields are read in that order; e.g. a destination third in
        // key order reads arr[2].
        int destinationIndex = new ArrayList<>(AppConstants.DB.getMonoRailFares().keySet()).indexOf(destination);
        String fairs = AppConstants.DB.getMonoRailFares().get(source);
        if (fairs != null) {
            String[] arr = fairs.split("\\|");
            // The modulo folds an index at or past the field count back into range, e.g. index 5
            // with 4 fields reads arr[1].
            fair = arr[destinationIndex % arr.length];
        }

        return fair;
    }

    private Stations getStation(String station) {
        if ( AppConstants.DB != null && AppConstants.DB.getStations() != null) {
            // a '*' in the code marks a junction within the path
            String code = station.replace("*", "");
            Stations stations = AppConstants.DB.getStations().get(code);
            // Written on the object the stations map returns, and set to false for a code without
            // '*', so each lookup sets the flag afresh.
            stations.setJunctionInPath(station.contains("*"));
            return stations;
        }
        return null;
    }

    public List<Stations> GetNearByUniqueStations(double latitude, double longitude, double range) {
        if ( AppConstants.DB != null && AppConstants.DB.getStations() != null) {
            List<Stations> stations = new ArrayList<>();
            Map<String, Stations> uniqueStations = new HashMap<>();

            // A range of -1 returns every station with no distance check and no name
            // de-duplication. Any other range keeps stations within that many kilometres, and only
            // the first station met for each name.
            if (range == -1) {
                Collection<Stations> setStations = AppConstants.DB.getStations().values();
                stations = new ArrayList<>(setStations);
            } else {
                for (Map.Entry<String, Stations> station : AppConstants.DB.getStations().entrySet()) {
                    Stations dbStation = station.getValue();
                    double distance = GeoUtils.CalculateDistance_BasedOnHaversineFormula
                            (dbStation.getLatitude(), dbStation.getLongitude(), latitude, longitude, GeoUtils.Unit.Km);
                    if (distance <= range) {
                        if (!uniqueStations.containsKey(dbStation.getStationName())) {
                            uniqueStations.put(dbStation.getStationName(), dbStation);
                            stations.add(dbStation);
                        }
                    }
                }
            }

            return stations;
        }
        return null;
    }

    public List<MetroLine> getAllMetroLines() {
        if ( AppConstants.DB != null && AppConstants.DB.getLines() != null) {
            return AppConstants.DB.getLines();
        }
        return null;
    }

    public List<Stations> getAllStationsOrderByName() {
        if ( AppConstants.DB != null && AppConstants.DB.getStations() != null) {
            Collection<Stations> stations = AppConstants.DB.getStations().values();
            List<Stations> stationList = new ArrayList<>(stations);
            // Orders by station name ignoring case, in a new list, so the map itself is not
            // reordered.
            Collections.sort(stationList, new Comparator<Stations>() {
                @Override
                public int compare(Stations o1, Stations o2) {
                    return o1.getStationName().compareToIgnoreCase(o2.getStationName());
                }
            });

            return stationList;
        }
        return null;
    }

    public String getDiagram() {
        if ( AppConstants.DB != null && AppConstants.DB.getBufferMap() != null) {
            return AppConstants.DB.getBufferMap();
        }
        return null;
    }

    public List<Stations> getStationPathList(String path) {

        List<Stations> stationsList = new ArrayList<>();
        // A null or empty path gives an empty list rather than null. Codes are trimmed, so "ABC,
        // DEF*" gives two stations, the second flagged as a transfer.
        if (path != null && !path.isEmpty()) {
            String[] codes = path.split(",");
            for (String code : codes) {
                code = code.trim();
                stationsList.add(getStation(code));
            }
        }
        return stationsList;

    }

    /**
     * Walks the path forwards and overwrites line names in place, so a junction that is not a
     * flagged transfer can copy its predecessor's already-corrected line. Example: flagged X with
     * connected lines "Red,Green", then junction Y with "Green,Blue", then ordinary Z on "Green".
     * X takes Z's line names in all three languages.
     */
    public List<Stations> getCorrectPath(List<Stations> path) {

        for (int i = 0; i < path.size(); i++) {

            Stations station = path.get(i);

            int prev = i - 1;
            int next = i + 1;
            int next_next = i + 2;

            if (station.getJunctionInPath()) {
                if (path.size() > next) {
                    Stations next_station = path.get(next);
                    if (next_station.getIsJunction()) {
                        if (IsCommon(station.getConnectedLineName(), next_station.getConnectedLineName())) {
                            if (next_next < path.size()) {
                                Stations next_next_station = path.get(next_next);
                                if (!next_next_station.getIsJunction()) {
                                    // Prefers the line of the first ordinary station after the two
                                    // junctions, copying all three language names. Otherwise it
                                    // falls back to the line the two junctions share and sets only
                                    // the English name on both.
                                    if (IsCommon(station.getConnectedLineName(), next_next_station.getLineName())) {
                                        station.setLineName(next_next_station.getLineName());
                                        station.setLineName_HN(next_next_station.getLineName_HN());
                                        station.setLineName_AR(next_next_station.getLineName_AR());
                                    } else {
                                        String nLine = GetCommonLine(station.getConnectedLineName(), next_station.getConnectedLineName());
                                        station.setLineName(nLine);
                                        next_station.setLineName(nLine);
                                    }
                                }
                            } else {
                                String nLine = GetCommonLine(station.getConnectedLineName(), next_station.getConnectedLineName());
                                station.setLineName(nLine);
                                next_station.setLineName(nLine);
                                // The next station is the last one, so nothing is left to correct
                                // after it.
                                break;
                            }
                        }
                    } else {
                        // When the following station is an ordinary one on one of this transfer's
                        // connected lines, that shared line becomes the transfer's line.
                        if (!next_station.getIsJunction()) {
                            if (IsCommon(station.getConnectedLineName(), next_station.getLineName())) {
                                String nLine = GetCommonLine(station.getConnectedLineName(), next_station.getLineName());
                                station.setLineName(nLine);
                            }
                        }
                    }
                }
            } else if (station.getIsJunction()) {
                Stations preStation = null;
                // A junction passed through without a flagged transfer keeps the line it was
                // reached on.
                if (prev >= 0) {
                    preStation = path.get(prev);
                    if (preStation != null) {
                        station.setLineName(preStation.getLineName());
                    }
                } else {
                    // A junction at the start of the path takes its line from the next station:
                    // the shared connected line if that station is also a junction, else its line
                    // name.
                    if (prev < 0) {
                        if (path.size() > next) {
                            Stations next_station = path.get(next);

                            if (next_station.getIsJunction()) {
                                station.setLineName(GetCommonLine(station.getConnectedLineName(), next_station.getConnectedLineName()));
                            } else {
                                station.setLineName(next_station.getLineName());
                            }
                        }
                    }
                }

            }
        }

        return path;
    }

    /**
     * Clears every taxi flag, then checks each flagged transfer that is a monorail link. Arriving
     * on the previous station's line with a tram-link next station flags the transfer itself as a
     * taxi link. Leaving on the next station's line with a tram-link previous station flags that
     * previous station. Either way the transfer stops being a junction in the path.
     */
    public List<Stations> getLinkIndirectPathTramAndMonoRail(List<Stations> path) {

        for (Stations station : path) {
            station.setTaxiLink(false);
        }

        for (int i = 0; i < path.size(); i++) {
            Stations transferStation = path.get(i);
            int prev = i - 1;
            int next = i + 1;

            if (transferStation.getJunctionInPath()) {
                // Both neighbours are read before any check, so a flagged station must be neither
                // first nor last in the path.
                Stations nextStation = path.get(next);
                Stations prevStation = path.get(prev);
                if (transferStation.getLineName().equals(prevStation.getLineName())) {
                    if (transferStation.getIsMonoRailLink()) {
                        if (nextStation.getIsTramLink()) {
                            transferStation.setTaxiLink(true);
                            transferStation.setJunctionInPath(false);
                        }
                    }
                } else if (transferStation.getLineName().equals(nextStation.getLineName())) {
                    if (transferStation.getIsMonoRailLink()) {
                        if (prevStation.getIsTramLink()) {
                            prevStation.setTaxiLink(true);
                            transferStation.setJunctionInPath(false);
                        }
                    }
                }
            }


        }

        return path;
    }

    /**
     * Builds a new list holding the same line objects, so adding or removing entries in the result
     * leaves the DB's list unchanged.
     */
    public List<MetroLine> getMetroLines() {
        if ( AppConstants.DB != null && AppConstants.DB.getLines() != null) {
            List<MetroLine> lineList = new ArrayList<>();
            List<MetroLine> lines = AppConstants.DB.getLines();

            for (MetroLine line : lines) {
                lineList.add(line);
            }

            return lineList;
        }
        return null;
    }

    /**
     * Adds the zone fare to the monorail fare of the two end station codes. Example: zones 2 and
     * 3, neither station in the monorail table, give 5 plus the fare found for "PGY" to "PGY".
     */
    public String getFare(int sourceZone , int destinationZone, String sourceCode, String destinationCode) {
        double totalFare = 0;
        // the distance-based fare is skipped when both stations are in the monorail fare table
        if (!(IsMonoRailStation(sourceCode) && IsMonoRailStation(destinationCode))) {
            totalFare += Double.parseDouble(getFare(sourceZone , destinationZone));
        }

        // The monorail part goes through Integer.parseInt, so table entries must be whole numbers.
        // The result is a double's text, e.g. both ends in the monorail table with a fare of "4"
        // give "4.0".
        totalFare += Integer.parseInt(getMonoRailFair(sourceCode,destinationCode));
        return String.valueOf(totalFare);
    }
}
