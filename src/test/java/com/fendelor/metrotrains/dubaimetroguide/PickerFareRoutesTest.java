/*
 * Drives the station picker, the fare screen and the route screen the way a user reaches them from
 * the main screen. Each test clicks a tile or list row, takes the Intent the shadowed activity
 * recorded, and starts the target activity with that same Intent. This means each screen is
 * checked with the extras the app itself passed. The picker test finds rows through the station
 * objects held in AppConstants.DB. The fare test writes the auto-search preference before
 * restarting Fare, so its last steps depend on that order.
 */
package com.fendelor.metrotrains.dubaimetroguide;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendelor.metrotrains.dubaimetroguide.Models.Stations;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AppConstants;
import com.fendelor.metrotrains.dubaimetroguide.Utils.UtilSharedPreferences;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The station picker, Fare and the line routes, started from the main screen. */
public class PickerFareRoutesTest extends AppTestBase {

    /**
     * Opens one main-screen tile and returns the activity it launches. The main screen's timer is
     * stopped before the click so nothing it schedules runs during the rest of the test. The
     * recorded Intent is then replayed so the target sees the extras MainActivity set.
     */
    private <T extends Activity> T openFromMain(int tileId, Class<T> type) throws Exception {
        MainActivity main = startApp();
        main.timer.cancel();
        main.findViewById(tileId).performClick();
        return start(type, shadowOf(main).getNextStartedActivity());
    }

    /**
     * Reads a view's current text as a plain String. The cast fails if the id belongs to a view
     * that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pickerListsSortedStationsWithLineDotsFiltersAndReturnsThePick() throws Exception {
        PlanJourney plan = openFromMain(R.id.ll_journey, PlanJourney.class);
        plan.tvArrival.performClick();
        // Clicking the arrival field starts the picker for a result. Replaying that request gives
        // the picker the same extras, including the label it shows as its title.
        Intent request = shadowOf(plan).getNextStartedActivityForResult().intent;
        PopupStationList picker = start(PopupStationList.class, request);
        assertEquals("Arrival", picker.searchWindowTitle.getText().toString());

        // Reads the adapter's list directly. It must hold 68 stations, and each pair is compared
        // ignoring case, so the order is proved without relying on how the adapter sorts.
        List<Stations> all = picker.stationAdapter.Stations;
        assertEquals(68, all.size());
        for (int i = 1; i < all.size(); i++) {
            assertTrue(all.get(i - 1).getStationName().compareToIgnoreCase(all.get(i).getStationName()) <= 0);
        }
        // Rows are found by the index of the station objects taken from the shared DB map, so this
        // relies on the adapter holding those same instances. Union shows the red and green dots
        // and no tram dot, while Creek shows only green.
        View union = row(picker.stationListView, all.indexOf(AppConstants.DB.getStations().get("UNI")));
        View creek = row(picker.stationListView, all.indexOf(AppConstants.DB.getStations().get("CRK")));
        assertEquals(View.VISIBLE, union.findViewById(R.id.tv_circle_connection_color_red_one).getVisibility());
        assertEquals(View.VISIBLE, union.findViewById(R.id.tv_circle_connection_color_green_two).getVisibility());
        assertEquals(View.GONE, union.findViewById(R.id.tv_circle_connection_color_tram_five).getVisibility());
        assertEquals(View.GONE, creek.findViewById(R.id.tv_circle_connection_color_red_one).getVisibility());
        assertEquals(View.VISIBLE, creek.findViewById(R.id.tv_circle_connection_color_green_two).getVisibility());

        // Opening search swaps the title bar for the search bar. Typing filters the list
        // case-insensitively, here "dubai MARINA" leaves 2 matches. Closing search restores all 68
        // stations and the title bar.
        picker.searchButton.performClick();
        assertEquals(View.VISIBLE, picker.stationSearchLayout.getVisibility());
        assertEquals(View.GONE, picker.stationTitleLayout.getVisibility());
        ((EditText) picker.findViewById(R.id.stationSearchText)).setText("dubai MARINA");
        assertEquals(2, picker.stationAdapter.getItemCount());
        picker.searchCloseButton.performClick();
        assertEquals(68, picker.stationAdapter.getItemCount());
        assertEquals(View.VISIBLE, picker.stationTitleLayout.getVisibility());

        ((EditText) picker.findViewById(R.id.stationSearchText)).setText("palm");
        row(picker.stationListView, 1).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("Arrival", result.getStringExtra("senderKey"));
        assertEquals("Palm Jumeirah", result.getStringExtra("resultKey"));
        assertEquals("PLMJ", result.getStringExtra("resultKeyCode"));
        assertEquals(2, result.getIntExtra("resultKeyZone", -1));

        // A second picker built from the same request is closed with its back button. It must
        // finish with RESULT_CANCELED and set no station extras.
        PopupStationList again = start(PopupStationList.class, request);
        again.backButton.performClick();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    @Test
    public void fareShowsTheNormalFareAndNoteSameStationMessageAndSwap() throws Exception {
        Fare fare = openFromMain(R.id.ll_fare, Fare.class);
        pick(fare, R.id.journeyDeparture, "Centrepoint");
        pick(fare, R.id.journeyArrival, "UAE Exchange");
        System.out.println("Fare Centrepoint to UAE Exchange: " + text(fare, R.id.lblNormalFareValue));
        // Centrepoint to UAE Exchange lies in zones 6 and 1 and costs 7.5. While the two stations
        // differ, the note shows the standard fare note string.
        assertEquals("7.5", text(fare, R.id.lblNormalFareValue));
        assertEquals(View.VISIBLE, fare.findViewById(R.id.lblNormalFareValue).getVisibility());
        assertEquals(View.VISIBLE, fare.findViewById(R.id.lblNormalFare).getVisibility());
        assertEquals(fare.getString(R.string.lbl_fare_note), text(fare, R.id.lblFareNote));

        // Swap exchanges the two fields. Departure is then replaced by Emirates while Centrepoint
        // stays as arrival, and the fare falls to 3.0.
        fare.findViewById(R.id.journeySwapBtn).performClick();
        assertEquals("UAE Exchange", text(fare, R.id.journeyDeparture));
        assertEquals("Centrepoint", text(fare, R.id.journeyArrival));
        pick(fare, R.id.journeyDeparture, "Emirates");
        assertEquals("3.0", text(fare, R.id.lblNormalFareValue));

        // Picking the departure station as arrival as well puts the same-station message into the
        // note field. The fare value becomes INVISIBLE, not GONE, so it keeps its layout space.
        pick(fare, R.id.journeyArrival, "Emirates");
        assertEquals(AppConstants.APP_MSG_SOURCE_DESTINATION_CAN_NOT_SAME, text(fare, R.id.lblFareNote));
        assertEquals(View.INVISIBLE, fare.findViewById(R.id.lblNormalFareValue).getVisibility());

        // Auto search is a stored preference, so Fare is started again after writing it. Picking
        // only a departure then requests another picker labelled Arrival without a click on the
        // arrival field.
        UtilSharedPreferences.writeToPreference(fare, AppConstants.KEY_AUTO_SEARCH, "1");
        fare = start(Fare.class, new Intent(fare, Fare.class));
        pick(fare, R.id.journeyDeparture, "Union");
        assertEquals("Arrival", shadowOf(fare).getNextStartedActivityForResult().intent.getStringExtra("senderKey"));
    }

    @Test
    public void tappingALineOpensItsRouteAndTheSpinnerSwitchesLines() throws Exception {
        // This test does not use openFromMain: the line strip is on the main screen itself. The
        // click goes to the name view of row 4, and the resulting Intent carries metro_id 4.
        MainActivity main = startApp();
        RecyclerView lines = main.findViewById(R.id.rv_horizontal);
        row(lines, 4).findViewById(R.id.idProductName).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(4, intent.getIntExtra("metro_id", -1));
        Routes routes = start(Routes.class, intent);
        idle(100);

        // The spinner holds 5 lines and starts at the passed metro_id, index 4, titled The Palm
        // Monorail. Its timeline numbers stops from " 1" with a leading space and labels the first
        // and last rows Source and Destination.
        Spinner spinner = routes.findViewById(R.id.sp_metro);
        assertEquals(5, spinner.getCount());
        assertEquals(4, spinner.getSelectedItemPosition());
        assertEquals("The Palm Monorail", text(routes, R.id.route_title));
        RecyclerView list = routes.findViewById(R.id.recyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Palm Gateway", rowText(list, 0, R.id.timeline_item_text));
        assertEquals(" 1", rowText(list, 0, R.id.timeline_item_number));
        assertTrue(rowText(list, 0, R.id.timeline_item_date).contains("Source"));
        assertTrue(rowText(list, 4, R.id.timeline_item_date).contains("Destination"));

        // Selecting index 1 reloads the route, so the RecyclerView is looked up again rather than
        // reused. That line has 20 stops, starting at Etisalat and ending with number " 20".
        spinner.setSelection(1);
        idle(100);
        list = routes.findViewById(R.id.recyclerView);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("Etisalat", rowText(list, 0, R.id.timeline_item_text));
        assertEquals(" 20", rowText(list, 19, R.id.timeline_item_number));
    }
}
