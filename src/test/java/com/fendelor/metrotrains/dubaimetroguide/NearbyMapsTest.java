/*
 * Runs Nearby, the journey route map and the metro map page against Robolectric's shadows of
 * location, permissions, dialogs and the map. Nearby starts at the main screen's tile: permissions
 * come from the granted set or from PermissionsActivity, then a simulated GPS fix closes the
 * progress dialog. Depending on the distance and the KEY_NEAR_STATION setting, the fix opens
 * Nearby or shows a dialog. The route-map tests pick two stations in PlanJourney through
 * AppTestBase.pick, and the map's markers, polylines, camera and style are read straight off the
 * map object.
 */
package com.fendelor.metrotrains.dubaimetroguide;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fendelor.metrotrains.dubaimetroguide.Utils.AppConstants;
import com.fendelor.metrotrains.dubaimetroguide.Utils.MetroUtils;
import com.fendelor.metrotrains.dubaimetroguide.Utils.UtilSharedPreferences;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.nabinbhandari.android.permissions.PermissionsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nearby stations, the route map and the metro map diagram, as a user's phone runs them. */
public class NearbyMapsTest extends AppTestBase {
    /**
     * Both location permissions, coarse and fine, granted or refused together.
     */
    static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Starts the app, stops its timer, optionally grants location permission, then taps the Nearby
     * tile. Without the grant, the tap starts PermissionsActivity.
     */
    private static MainActivity mainAskingForNearby(boolean granted) throws Exception {
        MainActivity main = startApp();
        main.timer.cancel();
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        }
        main.findViewById(R.id.ll_nearby).performClick();
        return main;
    }

    /**
     * Feeds a GPS fix stamped with the current time through the location manager's shadow; idle(0)
     * then runs the main-looper tasks it posted.
     */
    private static void giveLocation(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        idle(0);
    }

    /**
     * Reads the message text of the latest dialog, which must be an AlertDialog.
     */
    private static String latestDialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void nearbyListsNearestStationsAndMapsThemAroundTheUser() throws Exception {
        MainActivity main = mainAskingForNearby(true);
        assertTrue(main.progressDialog.isShowing());
        // Cancelling the progress dialog with BACK drops the pending request, so the fix that
        // follows opens nothing.
        main.progressDialog.onBackPressed();
        idle(0);
        assertFalse(main.progressDialog.isShowing());
        giveLocation(25.2548, 55.3042);
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.ll_nearby).performClick();
        assertTrue(main.progressDialog.isShowing());
        giveLocation(25.2548, 55.3042);
        // A fix while the dialog is showing closes it and starts Nearby.
        assertFalse(main.progressDialog.isShowing());

        Intent intent = shadowOf(main).getNextStartedActivity();
        Nearby nearby = start(Nearby.class, intent);
        idle(100);
        TabLayout tabs = nearby.findViewById(R.id.tabs);
        assertEquals("List View", tabs.getTabAt(0).getText().toString());
        assertEquals("Map View", tabs.getTabAt(1).getText().toString());

        // The list tab's view is the ListView created by NearbyListFragment; list stays null and
        // the next line throws if no such fragment is attached.
        ListView list = null;
        for (Fragment f : nearby.getSupportFragmentManager().getFragments()) {
            if (f instanceof NearbyListFragment) {
                list = (ListView) f.getView();
            }
        }
        int count = list.getAdapter().getCount();
        StringBuilder shown = new StringBuilder();
        double previous = -1;
        for (int i = 0; i < count; i++) {
            View row = list.getAdapter().getView(i, null, list);
            String km = ((TextView) row.findViewById(R.id.km_title)).getText().toString();
            double distance = Double.parseDouble(km.replace(" Km", ""));
            // Each distance reads like "1.25 Km", with two decimals. Rows never get farther than
            // the row before and never exceed 3 km.
            assertTrue(km, km.matches("\\d+\\.\\d\\d Km") && distance >= previous && distance <= 3);
            previous = distance;
            shown.append(((TextView) row.findViewById(R.id.title)).getText()).append(' ').append(km).append(", ");
        }
        System.out.println("Nearby list: " + shown);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("BurJuman", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("Metro Link available", ((TextView) first.findViewById(R.id.sub_title)).getText().toString());

        GoogleMap map = NearbyMapFragment.mMap;
        // The map has two more markers than the list has rows; one of them is the user's "You are
        // here!".
        assertEquals(count + 2, map.markers.size());
        Marker user = null;
        for (Marker m : map.markers) {
            if ("You are here!".equals(m.title)) {
                user = m;
            }
            if ("Creek".equals(m.title)) {
                assertEquals(BitmapDescriptorFactory.HUE_GREEN, m.icon.hue, 0);
            }
        }
        assertEquals(BitmapDescriptorFactory.HUE_MAGENTA, user.icon.hue, 0);
        assertTrue(user.infoWindowShown);
        // One circle of 3000 m around the user, matching the list's 3 km cap; the camera is
        // centred on the fix at zoom 12.
        assertEquals(1, map.circles.size());
        assertEquals(3000, map.circles.get(0).options.radius, 0);
        assertEquals(25.2548, map.cameraTarget.latitude, 1e-9);
        assertEquals(12, map.cameraZoom, 0);
        System.out.println("Nearby map: " + map.markers.size() + " markers, circle " + map.circles.get(0).options.radius + " m");

        Fragment mapTab = null;
        for (Fragment f : nearby.getSupportFragmentManager().getFragments()) {
            if (f instanceof NearbyMapFragment) {
                mapTab = f;
            }
        }
        // Detaching and reattaching the map tab makes it build a new map, which must show the
        // user's info window again.
        nearby.getSupportFragmentManager().beginTransaction().detach(mapTab).commitNow();
        nearby.getSupportFragmentManager().beginTransaction().attach(mapTab).commitNow();
        idle(100);
        assertTrue(NearbyMapFragment.mMap != map);
        Marker again = null;
        for (Marker m : NearbyMapFragment.mMap.markers) {
            if ("You are here!".equals(m.title)) {
                again = m;
            }
        }
        assertTrue(again.infoWindowShown);
    }

    @Test
    public void everyStationWithSettingZeroNotFoundWithinThreeKmAndOutOfRange() throws Exception {
        MainActivity main = mainAskingForNearby(true);
        // No station lies within 3 km of this fix, so a not-found dialog shows and nothing opens.
        giveLocation(25.0, 55.45);
        assertEquals(main.getString(R.string.msg_not_found), latestDialogMessage());
        assertNull(shadowOf(main).getNextStartedActivity());

        // With the setting at "0", a far-off fix gives the out-of-range dialog instead. The
        // negative button opens nothing; the positive one opens Nearby with all 68 stations.
        UtilSharedPreferences.writeToPreference(main, AppConstants.KEY_NEAR_STATION, "0");
        main.findViewById(R.id.ll_nearby).performClick();
        giveLocation(24.4539, 54.3773);
        assertEquals(main.getString(R.string.msg_out_range), latestDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.ll_nearby).performClick();
        giveLocation(24.4539, 54.3773);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(0);
        start(Nearby.class, shadowOf(main).getNextStartedActivity());
        assertEquals(68, Nearby.nearbyStations.size());
    }

    @Test
    public void withoutPermissionsTheAppAsksAgainUntilRefusedForGood() throws Exception {
        MainActivity main = mainAskingForNearby(false);
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // While a rationale should be shown, a refusal makes the library start PermissionsActivity
        // again.
        for (String permission : LOCATION) {
            shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        start(PermissionsActivity.class, ask).onRequestPermissionsResult(1, LOCATION, refused);
        assertEquals(PermissionsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        for (String permission : LOCATION) {
            shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        }
        PermissionsActivity lastPrompt = start(PermissionsActivity.class, ask);
        // Clears leftover intents so the null check below sees only what the final refusal starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        lastPrompt.onRequestPermissionsResult(1, LOCATION, refused);
        // With no rationale left, a refusal counts as final and nothing is started.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Tapping the tile asks again; granting in that prompt shows the progress dialog, and a
        // fix then opens Nearby.
        main.findViewById(R.id.ll_nearby).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        PermissionsActivity prompt = start(PermissionsActivity.class, shadowOf(main).getNextStartedActivity());
        prompt.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(main.progressDialog.isShowing());
        giveLocation(25.2548, 55.3042);
        assertEquals(Nearby.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Writes the map-style setting, then picks Centrepoint to Creek in PlanJourney and taps the
     * map button, which shows the route map.
     */
    private static PlanJourney searchedJourney(String mapStyle) throws Exception {
        MainActivity main = startApp();
        main.timer.cancel();
        UtilSharedPreferences.writeToPreference(main, AppConstants.KEY_MAP_VIEW, mapStyle);
        PlanJourney plan = start(PlanJourney.class, new Intent(main, PlanJourney.class));
        pick(plan, R.id.journeyDeparture, "Centrepoint");
        pick(plan, R.id.journeyArrival, "Creek");
        plan.findViewById(R.id.journeyMapBtn).performClick();
        return plan;
    }

    @Test
    public void routeMapDrawsFlagsPinsAndOneLinePerRun() throws Exception {
        PlanJourney plan = searchedJourney("S");
        assertEquals(View.VISIBLE, plan.llMapView.getVisibility());
        assertEquals(View.INVISIBLE, plan.mRecyclerView.getVisibility());
        GoogleMap map = plan.mMap;
        // Thirteen markers: the first with snippet "Start" and the last, Creek, with "End", both
        // drawn from bitmaps; the markers between use hues.
        assertEquals(13, map.markers.size());
        assertEquals("Start", map.markers.get(0).snippet);
        assertNotNull(map.markers.get(0).icon.bitmap);
        assertEquals("Creek", map.markers.get(12).title);
        assertNotNull(map.markers.get(12).icon.bitmap);
        assertEquals("End", map.markers.get(12).snippet);
        assertEquals(352.46, map.markers.get(1).icon.hue, 0.01);
        // One polyline for each stretch of the route on a single line: Red first with 9 points,
        // then Green, each in MetroUtils' colour for that line.
        assertEquals(2, map.polylines.size());
        PolylineOptions red = map.polylines.get(0), green = map.polylines.get(1);
        assertEquals(MetroUtils.getColor("Red"), red.color);
        assertEquals(MetroUtils.getColor("Green"), green.color);
        assertEquals(9, red.points.size());
        assertEquals(25.2191, green.points.get(green.points.size() - 1).latitude, 1e-9);
        assertEquals(25.2302, map.cameraTarget.latitude, 1e-9);
        // Setting "S" loads a style whose JSON contains #f5f5f5.
        assertTrue(map.style.json.contains("#f5f5f5"));
        System.out.println("Route map: " + map.markers.size() + " markers, " + map.polylines.size() + " polylines");

        plan.tvRoute2.performClick();
        idle(0);
        // Tapping the second route redraws the map with that route's 18 markers.
        assertEquals(18, plan.mMap.markers.size());
    }

    @Test
    public void mapStyleFollowsTheSetting() throws Exception {
        // "R" gives a style containing #ebe3cd; "D" leaves the map without any style.
        assertTrue(searchedJourney("R").mMap.style.json.contains("#ebe3cd"));
        assertNull(searchedJourney("D").mMap.style);
    }

    @Test
    public void metroMapPageShowsTheDiagramUnderItsProgressDialog() throws Exception {
        MainActivity main = startApp();
        main.timer.cancel();
        main.findViewById(R.id.ll_map).performClick();
        ActivityController<MapView> controller = Robolectric.buildActivity(MapView.class, shadowOf(main).getNextStartedActivity()).setup();
        MapView mapView = controller.get();
        ProgressDialog loading = mapView.progressDialog;
        // The progress dialog is showing while the diagram page loads.
        assertTrue(loading.isShowing());
        String page = shadowOf((android.webkit.WebView) mapView.findViewById(R.id.webview_map)).getLastLoadDataWithBaseURL().data;
        // The image is the text from the data URI's start up to the closing of the img tag.
        String image = page.substring(page.indexOf("data:image/jpeg;base64,"), page.indexOf("\" />"));
        System.out.println("Metro map page image: " + image.substring(0, 40) + "… (" + image.length() + " characters)");
        // Starts with the base64 of a JPEG's opening marker bytes, so the inverted block from
        // db.dat has been turned back into plain base64.
        assertTrue(image.startsWith("data:image/jpeg;base64,/9j/"));
        // The page carries all 574992 characters of the image block, its zero padding included.
        assertEquals("data:image/jpeg;base64,".length() + 574992, image.length());
        controller.destroy();
        // Destroying the activity dismisses its progress dialog.
        assertFalse(loading.isShowing());
    }
}
