/*
 * Maps metro line names to display colours, drawable resources, colour resource IDs and readable
 * names. Every lookup upper-cases its input first, so "Red" and "RED" both match. The class also
 * extends Application and keeps static, shared station, context and line-array fields, which this
 * class does not assign itself.
 */
package com.fendelor.metrotrains.dubaimetroguide.Utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import com.fendelor.metrotrains.dubaimetroguide.Models.Stations;
import com.fendelor.metrotrains.dubaimetroguide.R;

import java.util.List;

public class MetroUtils extends Application {

    /**
     * Null until some code assigns it, since this class never does.
     */
    public static List<Stations> stationList;

    public static Context context;

    // Metro line names
    public  static final String RED_LINE_NAME           = "RED";
    public  static final String GREEN_LINE_NAME         = "GREEN";
    public  static final String ROUTE_2020_LINE_NAME    = "ROUTE 2020";
    public  static final String TRAM_LINE_NAME          = "TRAM";

    public  static  final String MONO_RAIL_LINE_NAME    = "THE PALM MONORAIL";



    /*************************  ALL LINES with Stations ************************/
    // Red line
    public static String[] RED_LINE;

    // Green Line
    public static String[] GREEN_LINE;
    // Route 2020 Line
    public static String[] ROUTE_2020_LINE;
    // Dubai Tram Line
    public static String[] TRAM_LINE;

    // The Palm Monorail Line
    public static String[] MONO_RAIL_LINE;


    /**
     * An array of line arrays; it is null until assigned.
     */
    public static String[][] ALL_METRO_LINES;

    /*Get line color as color int*/
    public static int getColor(String lineName){
        // Returns an ARGB colour int, for example "#DD2E44" becomes opaque 0xFFDD2E44. GetColor,
        // by contrast, returns a resource ID that must first be resolved through resources.
        return Color.parseColor(GetLineColor(lineName));
    }

    /* Get line colour for metro lines */
    public static String GetLineColor(String strLineName){

        // Black is the result for null, empty or unrecognised names.
        String strColor = "#000000";

        if(strLineName != null){
            switch (strLineName.toUpperCase()){
                case RED_LINE_NAME:
                    strColor = "#DD2E44";
                    break;

                case GREEN_LINE_NAME:
                    strColor = "#2ED573";
                    break;

                case ROUTE_2020_LINE_NAME:
                    strColor = "#D70017";
                    break;

                case TRAM_LINE_NAME:
                    strColor = "#8C04A3";
                    break;

                case MONO_RAIL_LINE_NAME:
                    strColor = "#2E8ECE";
                    break;
            }
        }
        return strColor;
    }

    /* Get image for metro lines */
    public static int GetImage(String strLineName){

        // A yellow train is used for non-empty names that match no case.
        int result = R.drawable.ap_yellow_train;

        if(strLineName != null && !strLineName.isEmpty()){
            switch (strLineName.toUpperCase()){
                case RED_LINE_NAME:
                    result = R.drawable.ap_red_train;
                    break;

                case GREEN_LINE_NAME:
                    result = R.drawable.ap_green_train;
                    break;

                case ROUTE_2020_LINE_NAME:
                    result = R.drawable.expo_train;
                    break;

                case TRAM_LINE_NAME:
                    result = R.drawable.tram;
                    break;

                case MONO_RAIL_LINE_NAME:
                    result = R.drawable.monorail;
                    break;
            }
        }
        else{
            // A gray train is used for null or empty names, unlike unknown names.
            result = R.drawable.ap_gray_train;
        }

        return result;
    }

    /* Get Html line name for metro lines */

    public static String GetHtmlLineName(String strLineName){

        if(strLineName != null && !strLineName.isEmpty()){
            switch (strLineName.toUpperCase()){
                case RED_LINE_NAME:
                    return "Red Line";

                case GREEN_LINE_NAME:
                    return "Green Line";

                case ROUTE_2020_LINE_NAME:
                    return "Route 2020 Line";

                case TRAM_LINE_NAME:
                    return "Dubai Tram Line";

                case MONO_RAIL_LINE_NAME:
                    return "The Palm Monorail Line";
            }
        }
        // Returned for null, empty and unrecognised names alike.
        return "";
    }

    /*Get Color By string Name*/
    public static  int GetColor(String strLineName){
        int result;

        // Has no null check: strLineName must be non-null, or toUpperCase throws a
        // NullPointerException.
        switch (strLineName.toUpperCase()){
            case RED_LINE_NAME:
                result = R.color.red_line;
                break;

            case GREEN_LINE_NAME:
                result = R.color.green_line;
                break;

            case ROUTE_2020_LINE_NAME:
                result = R.color.route_2020_line;
                break;

            case TRAM_LINE_NAME:
                result = R.color.tram_line;
                break;

            case MONO_RAIL_LINE_NAME:
                result = R.color.mono_rail_line;
                break;
            default:
                // Unknown names fall back to the black colour resource.
                result = R.color.black;
        }

        return result;
    }
}
