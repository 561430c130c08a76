/*
 * Full record of one station on a line. It holds an id, line name and color code with _AR and _HN
 * variants, station code, sequence and names, coordinates, a short zone, and flags for junctions,
 * monorail, tram, metro-link bus and route, taxi, active state and junctionInPath. Equality and
 * hashing both use stationCode alone, so HashSet and HashMap keys treat two objects with the same
 * code as one station whatever their other fields hold. Serializable lets instances pass through
 * Java serialization, for example inside a Bundle.
 */
package com.fendelor.metrotrains.dubaimetroguide.Models;

import java.io.Serializable;

public class Stations implements Serializable {

    public short id;
    public double latitude, longitude;
    public String lineName, colorCode, lineName_AR, lineName_HN;
    public String stationCode, stationSequence, stationName, stationName_AR, stationName_HN;
    /**
     * taxiLink and junctionInPath are not constructor parameters: they start false and change only
     * through setTaxiLink, setJunctionInPath or direct field writes.
     */
    public boolean junction, isMonoRailLink, metroLinkBus, isMetroLinkRoute, isTramLink, taxiLink, junctionInPath, active;
    public String connectedLineName;
    /**
     * id and zone are shorts, so callers passing an int expression or literal to the constructor
     * or setters must cast it, as in (short) 3.
     */
    public short zone;

    /**
     * Arguments are positional and several neighbours share a type, such as junction and
     * isMonoRailLink, the three link booleans, or latitude and longitude. Swapping two of them
     * still compiles, so the order here must be followed exactly.
     */
    public Stations(
            short id,
            String lineName,
            String colorCode,
            String lineName_AR,
            String lineName_HN,
            String stationCode,
            String stationSequence,
            String stationName,
            String stationName_AR,
            String stationName_HN,
            boolean junction,
            boolean isMonoRailLink,
            String connectedLineName,
            boolean metroLinkBus,
            boolean isMetroLinkRoute,
            boolean isTramLink,
            double latitude,
            double longitude,
            boolean active,
            short zone) {

        this.id = id;

        this.lineName = lineName;
        this.colorCode = colorCode;
        this.lineName_AR = lineName_AR;
        this.lineName_HN = lineName_HN;
        this.stationCode = stationCode;
        this.stationSequence = stationSequence;
        this.stationName = stationName;
        this.stationName_AR = stationName_AR;
        this.stationName_HN = stationName_HN;
        this.junction = junction;
        this.isMonoRailLink = isMonoRailLink;
        this.connectedLineName = connectedLineName;
        this.metroLinkBus = metroLinkBus;
        this.isMetroLinkRoute = isMetroLinkRoute;
        this.isTramLink = isTramLink;
        this.latitude = latitude;
        this.longitude = longitude;
        this.active = active;
        this.zone = zone;
    }

    /**
     * Returns the taxiLink field, which only setTaxiLink or a direct write sets.
     */
    public boolean IsTaxiLink() {
        return taxiLink;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }

        // instanceof also rejects null, so equals(null) returns false instead of throwing.
        if (!(obj instanceof Stations)) {
            return false;
        }

        Stations stations = (Stations) obj;
        // Only stationCode is compared, so two records with code "X" but different line names or
        // coordinates are equal. Because hashCode uses the same field, equals and hashCode stay
        // consistent.
        return stationCode.equals(stations.stationCode);

    }

    public String getColorCode() {
        return colorCode;
    }

    public String getConnectedLineName() {
        return connectedLineName;
    }

    public short getId() {
        return id;
    }

    public boolean getIsJunction() {
        return junction;
    }

    public boolean getIsMetroLinkRoute() {
        return isMetroLinkRoute;
    }

    public boolean getIsMonoRailLink() {
        return isMonoRailLink;
    }

    public boolean getIsTramLink() {
        return isTramLink;
    }

    public boolean getJunctionInPath() {
        return junctionInPath;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLineName() {
        return lineName;
    }

    public String getLineName_AR() {
        return lineName_AR;
    }

    public String getLineName_HN() {
        return lineName_HN;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStationName_AR() {
        return stationName_AR;
    }

    public String getStationName_HN() {
        return stationName_HN;
    }

    public String getStationSequence() {
        return stationSequence;
    }

    public short getZone() {
        return zone;
    }

    @Override
    public int hashCode() {
        // This must stay based on the same field as equals. If setStationCode changes the code
        // after the object is stored in a HashSet or used as a HashMap key, it sits in the old
        // bucket and lookups by the new code miss it.
        return this.stationCode.hashCode();
    }

    public boolean isActive() {
        return active;
    }

    public boolean isMetroLinkBus() {
        return metroLinkBus;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setConnectedLineName(String connectedLineName) {
        this.connectedLineName = connectedLineName;
    }

    public void setId(short id) {
        this.id = id;
    }

    public void setIsMetroLinkRoute(boolean isMetroLinkRoute) {
        this.isMetroLinkRoute = isMetroLinkRoute;
    }

    public void setIsMonoRailLink(boolean isMonoRailLink) {
        this.isMonoRailLink = isMonoRailLink;
    }

    public void setIsTramLink(boolean isTramLink) {
        this.isTramLink = isTramLink;
    }

    public void setJunction(boolean junction) {
        this.junction = junction;
    }

    public void setJunctionInPath(boolean junctionInPath) {
        this.junctionInPath = junctionInPath;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setLineName_AR(String lineName_AR) {
        this.lineName_AR = lineName_AR;
    }

    public void setLineName_HN(String lineName_HN) {
        this.lineName_HN = lineName_HN;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMetroLinkBus(boolean metroLinkBus) {
        this.metroLinkBus = metroLinkBus;
    }

    /**
     * Changing the code also changes how equals and hashCode identify this object.
     */
    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStationName_AR(String stationName_AR) {
        this.stationName_AR = stationName_AR;
    }

    public void setStationName_HN(String stationName_HN) {
        this.stationName_HN = stationName_HN;
    }

    public void setStationSequence(String stationSequence) {
        this.stationSequence = stationSequence;
    }

    public void setTaxiLink(boolean taxiLink) {
        this.taxiLink = taxiLink;
    }

    public void setZone(short zone) {
        this.zone = zone;
    }
}
