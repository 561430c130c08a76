/*
 * One row of a journey timeline, holding display strings for a station plus flags for change-here
 * hints and links to tram, monorail, taxi and walking. Three constructors fill different subsets.
 * The ten-argument one sets the strings and the two change-here flags, and the fourteen-argument
 * one adds the four link flags. The seven-argument one reuses station fields for summary values
 * such as time and price, so what a getter returns depends on which constructor built the object.
 */
package com.fendelor.metrotrains.dubaimetroguide.Models;

public class TimeLineModel {

    /**
     * Every field here is a String, including the junction indicator and station index; any field
     * a constructor does not assign stays null.
     */
    public String _stationName,
            _stationCode,
            _stationCodeColors,
            _stationIndex,
            _approximateTimeToReach,
            _stationLineColor,
            _stationIsJunctionPoint,
            _nextStationLineColor;
    /**
     * Any of these flags that a constructor does not assign stays false.
     */
    public boolean _isChangeHereIconShow,
            _isChangeHereTextShow,
            _isMonoRailLink,
            _isTramLink,
            _createTaxiLink,
            _createWalkLink;

    public TimeLineModel(
            String stationName,
            String stationCode,
            String stationCodeColors,
            String stationIndex,
            String approximateTimeToReach,
            String stationLineColor,
            String stationIsJunctionPoint,
            boolean isChangeHereIconShow,
            boolean isChangeHereTextShow,
            String nextStationLineColor) {

        // This constructor leaves _isMonoRailLink, _isTramLink, _createTaxiLink and
        // _createWalkLink false, so IsTramLink, IsMonoRailLink, IsTaxiLink and IsWalkLink all
        // return false for rows built here.
        _stationName = stationName;
        _stationCode = stationCode;
        _stationCodeColors = stationCodeColors;
        _stationIndex = stationIndex;
        _approximateTimeToReach = approximateTimeToReach;
        _stationLineColor = stationLineColor;
        _stationIsJunctionPoint = stationIsJunctionPoint;
        _isChangeHereIconShow = isChangeHereIconShow;
        _isChangeHereTextShow = isChangeHereTextShow;
        _nextStationLineColor = nextStationLineColor;
    }


    public TimeLineModel(
            String stationName,
            String stationCode,
            String stationCodeColors,
            String stationIndex,
            String approximateTimeToReach,
            String stationLineColor,
            String stationIsJunctionPoint,
            boolean isChangeHereIconShow,
            boolean isChangeHereTextShow,
            String nextStationLineColor,
            boolean IsTramLink,
            boolean IsMonoRailLink,
            boolean IsTaxiLink,
            boolean IsWalkLink
    ) {

        _stationName = stationName;
        _stationCode = stationCode;
        _stationCodeColors = stationCodeColors;
        _stationIndex = stationIndex;
        _approximateTimeToReach = approximateTimeToReach;
        _stationLineColor = stationLineColor;
        _stationIsJunctionPoint = stationIsJunctionPoint;
        _isChangeHereIconShow = isChangeHereIconShow;
        _isChangeHereTextShow = isChangeHereTextShow;
        _nextStationLineColor = nextStationLineColor;
        // The arguments arrive in the order tram, monorail, taxi, walk. The last two are stored
        // under different names: IsTaxiLink reads _createTaxiLink and IsWalkLink reads
        // _createWalkLink.
        _isTramLink = IsTramLink;
        _isMonoRailLink = IsMonoRailLink;
        _createTaxiLink = IsTaxiLink;
        _createWalkLink = IsWalkLink;
    }


    /**
     * This constructor leaves _stationCode, _stationCodeColors and _nextStationLineColor null.
     * IsWalkLink and IsTaxiLink return false here even when isWalkLink or isTaxiLink is true,
     * because those arguments go to the change-here flags instead.
     */
    public TimeLineModel(
            String stationName,
            String formattedTime,
            String totalPrice,
            String stationLineName,
            String nextStationLineColor,
            boolean isWalkLink,
            boolean isTaxiLink) {

        // Values land in fields named for station data. formattedTime goes to _stationIndex,
        // totalPrice to _approximateTimeToReach, stationLineName to _stationLineColor and
        // nextStationLineColor to _stationIsJunctionPoint, while isWalkLink becomes the icon flag
        // and isTaxiLink the text flag. For example, ("Stop", "25 min", "8.50", "Red", "Green",
        // true, false) makes get_stationIndex return "25 min", get_approximateTimeToReach return
        // "8.50" and get_IsChangeHereIconShow return true.
        _stationName = stationName;
        _stationIndex = formattedTime;
        _approximateTimeToReach = totalPrice;
        _stationLineColor = stationLineName;
        _stationIsJunctionPoint = nextStationLineColor;
        _isChangeHereIconShow = isWalkLink;
        _isChangeHereTextShow = isTaxiLink;

    }

    public boolean IsMonoRailLink() {
        return _isMonoRailLink;
    }

    public boolean IsTaxiLink() {
        return _createTaxiLink;
    }

    public boolean IsTramLink() {
        return _isTramLink;
    }

    public boolean IsWalkLink() {
        return _createWalkLink;
    }

    public boolean get_IsChangeHereIconShow() {
        return _isChangeHereIconShow;
    }

    public boolean get_IsChangeHereTextShow() {
        return _isChangeHereTextShow;
    }

    /**
     * Returns a String rather than a boolean; for rows built by the seven-argument constructor it
     * holds the next line's color.
     */
    public String get_StationIsJunctionPoint() {
        return _stationIsJunctionPoint;
    }

    public String get_approximateTimeToReach() {
        return _approximateTimeToReach;
    }

    public String get_nextStationLineColor() {
        return _nextStationLineColor;
    }

    public String get_stationCode() {
        return _stationCode;
    }

    public String get_stationCodeColors() {
        return _stationCodeColors;
    }

    public String get_stationIndex() {
        return _stationIndex;
    }

    public String get_stationLineColor() {
        return _stationLineColor;
    }

    public String get_stationName() {
        return _stationName;
    }

    public void set_IsChangeHereIconShow(boolean _IsChangeHereIconShow) {
        this._isChangeHereIconShow = _IsChangeHereIconShow;
    }

    public void set_IsChangeHereTextShow(boolean _IsChangeHereTextShow) {
        this._isChangeHereTextShow = _IsChangeHereTextShow;
    }

    public void set_StationIsJunctionPoint(String _stationIsJunctionPoint) {
        this._stationIsJunctionPoint = _stationIsJunctionPoint;
    }

    public void set_approximateTimeToReach(String _approximateTimeToReach) {
        this._approximateTimeToReach = _approximateTimeToReach;
    }

    public void set_nextStationLineColor(String _nextStationLineColor) {
        this._nextStationLineColor = _nextStationLineColor;
    }

    public void set_stationCode(String _stationCode) {
        this._stationCode = _stationCode;
    }

    public void set_stationCodeColors(String _stationCodeColors) {
        this._stationCodeColors = _stationCodeColors;
    }

    public void set_stationIndex(String _stationIndex) {
        this._stationIndex = _stationIndex;
    }

    public void set_stationLineColor(String _stationLineColor) {
        this._stationLineColor = _stationLineColor;
    }

    public void set_stationName(String _stationName) {
        this._stationName = _stationName;
    }
}
