package com.fendelor.metrotrains.dubaimetroguide.Utils;

public class GeoUtils {

    /**
     * Any value other than Km gives a result in miles.
     */
    public enum Unit{
        Km, Miles
    }

    /**
     * Takes degrees and converts them internally. Example: points 1° of latitude apart give 6371 ×
     * π/180 ≈ 111.2 km.
     */
    public static double CalculateDistance_BasedOnHaversineFormula( double lat1, double lng1,
                                                                    double lat2, double lng2, Unit unit){

        double r = 6371; // average radius of the earth in km

        if(unit != Unit.Km){
            r = 3958.75; // radius of the earth in miles
        }

        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lng2 - lng1);

        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(dLon / 2) * Math.sin(dLon / 2);

        // atan2 stays numerically stable even when a is close to 0 or 1.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        double d = r * c;

        return d;
     }

    /**
     * The arguments go straight into sin/cos/acos, so they are read as radians. The result is in
     * km.
     */
    public static double CalculateDistance_BasedOnGreatCircleDistance(double lat1, double lng1,
                                                                double lat2, double lng2){

        int r = 6371; // average radius of the earth in km
        double distance = 0;

        //“The mean radius, or volumetric radius, is the radius of a sphere having a volume equal to that of the ellipsoid”
        //“the equatorial radius is preferred over the mean radius because it is the scaling factor for the ellipsoid”

        distance = r * Math
                .acos( Math.sin(lat1)*Math.sin(lat2) + Math.cos(lat1)*Math.cos(lat2)*Math.cos(lng2-lng1) );

        return distance;
    }


    /**
     * Argument order is lat1, lat2, lon1, lon2 and not grouped by point. The result is in meters.
     */
    public static double distance(double lat1, double lat2, double lon1, double lon2, double elev1, double elev2)
    {
        /*
         * lat1, lat2, lon1, lon2   => doubles or floats of gps coordinates
         * elev1, elev2             => double or float of elevation in meters above sea level
         */

        final double EarthRadius = 6371 * 1000; // 6378 equatorial radius . 6371 mean radius (in meters, if in km then multiply by 1000)

        double dLat = Math.toRadians(lat2-lat1);
        double dLon = Math.toRadians(lon2-lon1);
        double a =
                Math.sin(dLat/2) * Math.sin(dLat/2) +
                        Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                                Math.sin(dLon/2) * Math.sin(dLon/2)
                ;

        double c =   2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        double d = EarthRadius * c;
        /* if they are different, and require added precision */
        /* then factor in these differences                   */
        double h = Math.pow(d, 2.0) + Math.pow(elev2 - elev1, 2.0);
        return Math.sqrt(h);
    }
     /* Calculate Distance between two locations */
    public static double distanceInMeters(double lat1, double lat2, double lon1, double lon2, double elev1, double elev2) {
        final double EarthRadius = 6371 * 1000; // 6378 equatorial radius . 6371 mean radius (in meters, if in km then multiply by 1000)
        double dLat = Math.toRadians(lat2-lat1);
        double dLon = Math.toRadians(lon2-lon1);
        double a =   Math.sin(dLat/2) * Math.sin(dLat/2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon/2) * Math.sin(dLon/2);
        double c =   2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        double d = EarthRadius * c;
        /* if they are different, and require added precision */
        /* then factor in these differences                   */
        double h = Math.pow(d, 2.0) + Math.pow(elev2 - elev1, 2.0);
        return Math.sqrt(h);
    }

    /**
     * The method returns statute miles unless unit is 'K' (km) or 'N' (nautical miles). One degree
     * of arc is 60 nmi ≈ 69.09 miles, hence × 60 × 1.1515.
     */
    public static double distanceInKm(double lat1, double lon1, double lat2, double lon2, char unit) {
        double distance = rad2deg(Math.acos(Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(lon1 - lon2)))) * 60 * 1.1515;
        if (unit == 'K') {
            distance = distance * 1.609344;
        } else if (unit == 'N') {
            distance = distance * 0.8684;
        }
        return distance;
    }

    public static double deg2rad(double deg) {
        return deg * Math.PI / 180.0;
    }

    public static double rad2deg(double rad) {
        return rad * 180.0 / Math.PI;
    }
}
