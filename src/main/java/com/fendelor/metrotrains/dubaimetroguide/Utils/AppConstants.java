/*
 * Holds app-wide settings as static fields: the database file name, a shared FendeLorDB instance
 * created when the class loads, language codes, the app name, user messages, city coordinates,
 * vicinity radii, setting keys, and policy and version text. Many fields are public static and not
 * final, so any code can reassign them at runtime and every reader sees the change.
 * APP_PRIVACY_POLICY is a format string that needs two arguments: %1$s appears twice and %2$s
 * once.
 */
package com.fendelor.metrotrains.dubaimetroguide.Utils;

import com.fendelor.metrotrains.dubaimetroguide.Models.FendeLorDB;

public class AppConstants {

    // Version History
    public static final String APP_CURRENT_VERSION = "1.0";

    //Database file
    public static final String DB_FILE = "db.dat";

    //Database details ( Cache )
    public static FendeLorDB DB = new FendeLorDB();

    // Development email
    public static String EMAIL = "feedback@metroguide.example";

    // Define language selection
    public static String APP_LANGUAGE = "A";
    /**
     * Differs from APP_LANGUAGE's starting value "A". Because APP_LANGUAGE is not final, it can be
     * set to this value at runtime.
     */
    public static final String APP_LANGUAGE_HINDI = "H";       // For language Hindi

    // Application name
    public static String APP_NAME              = "Dubai Metro Guide";

    // Messages
    public static String APP_MSG_SOURCE_DESTINATION_CAN_NOT_EMPTY = "From and To stations can not be empty Or may be station's name is wrong, please enter correct stations";
    /**
     * Both messages are plain, non-final strings with no format arguments.
     */
    public static String APP_MSG_SOURCE_DESTINATION_CAN_NOT_SAME  = "From and To stations can not be same, please check journey preferences and try again.";

    // Urban city coordinates
    public static final double CITY_LATITUDE = 25.298656187742747;
    /**
     * The latitude and longitude of the city centre, in decimal degrees.
     */
    public static final double CITY_LONGITUDE = 55.28834047912105;

    // Vicinity distances in km
    public static final double APP_UNDER_VICINITY_KM = 50;
    /**
     * Both radii are in kilometres, so they must be compared with distances computed in
     * kilometres, not miles or metres.
     */
    public static final double NEAR_BY_VICINITY_KM   =  3;

    //Keys
    public static String KEY_NEAR_STATION  = "nearby_switch";
    /**
     * Each key string must exactly match the key used wherever the matching setting is stored and
     * read.
     */
    public static String KEY_AUTO_SEARCH   = "auto_search_switch";
    public static String KEY_MAP_VIEW      = "map_style_view";
    public static String KEY_SUB_LANGUAGE     = "sub_language";

    // Privacy policy
    public static  String APP_PRIVACY_POLICY = "Your privacy is important to us. " +
                                               "Sample Studio as an individual developer build the %1$s application " +
                                               "and as an Ad supported application. The application uses your’s phone GPS/Location or current location to improve the application experience." +
                                               "\n- %1$s application is  NOT an official app." +

                                               "\n- The application neither shared your location nor stored in the application." +
                                               "\n- We won't use the info to identify or contact you." +

                                               "\n- All data (metro information) are taken from 'Wikipedia' and official website " +
                                               "and are in the public domain." +

                                               "\n- Application used Network connection to show the Metro routes on the Map only." +

                                               "\n- Application does not send any user data to anyone online/offline." +
                                               "\n- In case, if you want more details about the application, " +
                                               "please feel free to contact us at %2$s\n";

    // Version history details
    public static  final String VERSION_HISTORY = "- v 1.0\n\tInitial version release.\n";

}
