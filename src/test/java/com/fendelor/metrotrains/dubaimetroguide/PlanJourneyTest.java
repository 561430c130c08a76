/*
 * Exercises Plan Journey end to end. Each test reaches the screen from the main tile or starts it
 * directly, picks both stations through the picker, and then reads the timeline rows, fare,
 * interchange count, station count and minutes. The rows helper flattens the timeline into one
 * text line per stop, so an assertion can match a station together with its change instruction.
 * The same screen is reused for several picks in a row, so each pick recomputes the route shown.
 */
package com.fendelor.metrotrains.dubaimetroguide;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fendelor.metrotrains.dubaimetroguide.Utils.AppConstants;
import com.fendelor.metrotrains.dubaimetroguide.Utils.UtilSharedPreferences;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Plan Journey as a user runs it from the main screen. */
public class PlanJourneyTest extends AppTestBase {

    /**
     * Besides starting the screen, this checks that the journey tile's Intent names PlanJourney.
     */
    private PlanJourney openPlanJourney() throws Exception {
        MainActivity main = startApp();
        main.timer.cancel();
        main.findViewById(R.id.ll_journey).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlanJourney.class.getName(), intent.getComponent().getClassName());
        return start(PlanJourney.class, intent);
    }

    private static String text(PlanJourney plan, int id) {
        return ((TextView) plan.findViewById(id)).getText().toString();
    }

    /** Each row's station name, with the comment after a '|' where the row has one. */
    private static String rows(PlanJourney plan) {
        RecyclerView list = plan.findViewById(R.id.rv_plan_journey);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The comment view may contain non-breaking spaces and line breaks. These are turned
            // into single spaces and trimmed, giving rows such as "BurJuman|Change at BurJuman and
            // take Green Line". A row whose comment is empty gets no bar.
            String comment = rowText(list, i, R.id.timeline_item_comment).replace('\u00A0', ' ').replaceAll("\\s+", " ").trim();
            rows.append(rowText(list, i, R.id.timeline_item_text)).append(comment.isEmpty() ? "" : "|" + comment).append('\n');
        }
        return rows.toString();
    }

    @Test
    public void redToGreenShowsTheRouteWithItsChangeFareAndRoutes() throws Exception {
        PlanJourney plan = openPlanJourney();
        // pick returns the picker it used, so its title can be checked as Departure. The departure
        // field keeps the station code CTP in its tag.
        PopupStationList picker = pick(plan, R.id.journeyDeparture, "Centrepoint");
        assertEquals("Departure", picker.searchWindowTitle.getText().toString());
        assertEquals("CTP", plan.tvDeparture.getTag());
        pick(plan, R.id.journeyArrival, "Creek");

        String rows = rows(plan);
        System.out.println("Centrepoint to Creek:\n" + rows + "fare " + text(plan, R.id.fareDisplay));
                // Centrepoint to Creek changes once, at BurJuman, on the first route: 13 stations,
                // fare 5.0 and 32.5 minutes. With the default settings, the first row's date field
                // holds the Arabic name.
                assertTrue(rows, rows.startsWith("Centrepoint|Source\n"));
        assertTrue(rows, rows.contains("BurJuman|Change at BurJuman and take Green Line"));
        assertTrue(rows, rows.endsWith("Creek|Destination\n"));
        assertEquals("سنتربوينت", rowText(plan.mRecyclerView, 0, R.id.timeline_item_date));
        assertEquals("5.0", text(plan, R.id.fareDisplay));
        assertEquals("1", text(plan, R.id.interChangeStationsCountDisplay));
        assertEquals("13", text(plan, R.id.stationsCountDisplay));
        assertEquals("32.5", text(plan, R.id.journeyMins));
        // This trip has two routes, so the second route button shows and the third stays GONE.
        // Choosing route 2 changes at Union instead.
        assertEquals(View.VISIBLE, plan.tvRoute2.getVisibility());
        assertEquals(View.GONE, plan.tvRoute3.getVisibility());

        plan.tvRoute2.performClick();
        assertTrue(rows(plan).contains("Union|Change at Union and take Green Line"));

        // Swap moves the texts and the tags together, so arrival now holds CTP, and the route is
        // rebuilt starting from Creek.
        plan.ivSwap.performClick();
        assertEquals("Creek", plan.tvDeparture.getText().toString());
        assertEquals("CTP", plan.tvArrival.getTag());
        assertTrue(rows(plan).startsWith("Creek|"));
    }

    @Test
    public void tramAndMonorailAreJoinedByATaxiRowBothWays() throws Exception {
        PlanJourney plan = openPlanJourney();
        pick(plan, R.id.journeyDeparture, "Dubai Media City");
        pick(plan, R.id.journeyArrival, "Atlantis Aquaventure");
        String rows = rows(plan);
        System.out.println("Dubai Media City to Atlantis Aquaventure:\n" + rows + "fare " + text(plan, R.id.fareDisplay));
        // The tram and monorail leg is shown as a change row telling the rider to take a taxi from
        // Palm Jumeirah. It still counts as one interchange, and the fare is 23.0.
        assertTrue(rows, rows.contains("Palm Jumeirah|Change at Palm Jumeirah and take taxi to The Palm Monorail Line"));
        assertEquals("1", text(plan, R.id.interChangeStationsCountDisplay));
        assertEquals("23.0", text(plan, R.id.fareDisplay));

        // In the reverse direction the taxi row moves to Palm Gateway, and Palm Jumeirah carries
        // no change text.
        plan.ivSwap.performClick();
        rows = rows(plan);
        assertTrue(rows, rows.contains("Palm Gateway|Change at Palm Gateway and take taxi to Dubai Tram Line"));
        assertTrue(rows, !rows.contains("Palm Jumeirah|Change"));
    }

    @Test
    public void changesToTramAndRoute2020AndNoChangeOnOneLine() throws Exception {
        PlanJourney plan = openPlanJourney();
        pick(plan, R.id.journeyDeparture, "Mall of the Emirates");
        pick(plan, R.id.journeyArrival, "Dubai Marina Mall");
        String rows = rows(plan);
        System.out.println("Mall of the Emirates to Dubai Marina Mall:\n" + rows + "fare " + text(plan, R.id.fareDisplay));
        // The Red Line meets the tram at DMCC. Expo 2020 is reached by changing at Jabal Ali onto
        // Route 2020, for 5.0. Business Bay is on the same line, so no row says Change: 0
        // interchanges, 4 stations and fare 3.0.
        assertTrue(rows, rows.contains("DMCC|Change at DMCC and take Dubai Tram Line"));

        pick(plan, R.id.journeyArrival, "Expo 2020");
        rows = rows(plan);
        System.out.println("Mall of the Emirates to Expo 2020:\n" + rows + "fare " + text(plan, R.id.fareDisplay));
        assertTrue(rows, rows.contains("Jabal Ali|Change at Jabal Ali and take Route 2020 Line"));
        assertEquals("5.0", text(plan, R.id.fareDisplay));

        pick(plan, R.id.journeyArrival, "Business Bay");
        rows = rows(plan);
        assertTrue(rows, !rows.contains("Change"));
        assertEquals("0", text(plan, R.id.interChangeStationsCountDisplay));
        assertEquals("4", text(plan, R.id.stationsCountDisplay));
        assertEquals("3.0", text(plan, R.id.fareDisplay));
    }

    @Test
    public void sameStationOnBothSidesShowsTheMessage() throws Exception {
        PlanJourney plan = openPlanJourney();
        pick(plan, R.id.journeyDeparture, "Union");
        pick(plan, R.id.journeyArrival, "Union");
        // The same station on both sides sends the message to journeyMessage and makes the fare
        // INVISIBLE.
        assertEquals(AppConstants.APP_MSG_SOURCE_DESTINATION_CAN_NOT_SAME, text(plan, R.id.journeyMessage));
        assertEquals(View.INVISIBLE, plan.tvFare.getVisibility());
    }

    @Test
    public void openedWithoutTheSplashItBuildsTheLinesItself() {
        // Started with an empty Intent, so the main screen never ran. A trip that crosses lines
        // still changes at Union, which shows the screen builds its line data itself.
        PlanJourney plan = start(PlanJourney.class, new Intent());
        pick(plan, R.id.journeyDeparture, "Al Rigga");
        pick(plan, R.id.journeyArrival, "Al Ras");
        assertTrue(rows(plan), rows(plan).contains("Union|Change at Union and take Green Line"));
    }

    @Test
    public void autoSearchOpensTheToPickerAfterFrom() throws Exception {
        PlanJourney plan = openPlanJourney();
        // The preference is written and a fresh PlanJourney is started, so the setting is in place
        // from the start. After a departure pick, the next picker it requests is labelled Arrival.
        UtilSharedPreferences.writeToPreference(plan, AppConstants.KEY_AUTO_SEARCH, "1");
        plan = start(PlanJourney.class, new Intent(plan, PlanJourney.class));
        pick(plan, R.id.journeyDeparture, "Union");
        Intent next = shadowOf(plan).getNextStartedActivityForResult().intent;
        assertEquals("Arrival", next.getStringExtra("senderKey"));
    }
}
