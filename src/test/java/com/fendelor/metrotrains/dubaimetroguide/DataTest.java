/*
 * Checks what AppConstants.DB holds from db.dat: the five lines in id order, the station count,
 * every field of one station record, and the image block's length. A second test starts the app
 * and searches a journey between stations on different lines.
 */
package com.fendelor.metrotrains.dubaimetroguide;

import com.fendelor.metrotrains.dubaimetroguide.Core.Invent.IntermediateSearchUtil;
import com.fendelor.metrotrains.dubaimetroguide.Models.MetroLine;
import com.fendelor.metrotrains.dubaimetroguide.Models.Stations;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AppConstants;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** db.dat as AppStartup loads it. */
public class DataTest extends AppTestBase {

    @Test
    public void startupLoadsFiveLinesInIdOrderAndEveryStationField() {
        List<MetroLine> lines = AppConstants.DB.getLines();
        assertEquals(5, lines.size());
        String[] names = {"Red", "Green", "Tram", "Route 2020", "The Palm Monorail"};
        for (int i = 0; i < 5; i++) {
            // Lines come back in list order with ids 1 to 5.
            assertEquals(i + 1, lines.get(i).get_id());
            // get_lineColor holds the line's name, for example "Red", not a colour code; the
            // colour code is read from a station by getColorCode.
            assertEquals(names[i], lines.get(i).get_lineColor());
        }
        assertTrue(lines.get(4).get_metroStations().startsWith("PLMJ,PGY,ALLP,NMAL,TPNT,AAW"));
        assertEquals(68, AppConstants.DB.getStations().size());

        // PLMJ is checked field by field in the order MakeDb writes a station record, so a shifted
        // field width shows up here.
        Stations plmj = AppConstants.DB.getStations().get("PLMJ");
        assertEquals("Tram", plmj.getLineName());
        assertEquals("#8C04A3", plmj.getColorCode());
        assertEquals("ترام دبي", plmj.getLineName_AR());
        assertEquals("दुबई ट्राम", plmj.getLineName_HN());
        assertEquals("4", plmj.getStationSequence());
        assertEquals("Palm Jumeirah", plmj.getStationName());
        assertEquals("نخلة جميرا", plmj.getStationName_AR());
        assertEquals("पाम जुमेरा", plmj.getStationName_HN());
        assertFalse(plmj.getIsJunction());
        assertTrue(plmj.getIsMonoRailLink());
        // A station with no connected lines holds the text "0".
        assertEquals("0", plmj.getConnectedLineName());
        assertFalse(plmj.isMetroLinkBus());
        assertFalse(plmj.getIsTramLink());
        assertEquals(25.09, plmj.getLatitude(), 1e-9);
        assertEquals(55.147, plmj.getLongitude(), 1e-9);
        assertTrue(plmj.isActive());
        assertEquals(2, plmj.getZone());
        assertEquals("Red,Green", AppConstants.DB.getStations().get("UNI").getConnectedLineName());
        // 574992 is MakeDb's IMAGE_BLOCK, the base64 length of the 431244-byte padded JPEG.
        assertEquals(574992, AppConstants.DB.getBufferMap().length());
    }

    @Test
    public void journeyBetweenTwoLinesFindsARouteWithAChange() throws Exception {
        // Starting the app builds IntermediateSearchUtil.instance, which the base class sets back
        // to null after every test.
        startApp().timer.cancel();
        List<String> routes = IntermediateSearchUtil.instance.findShortestPath("CTP", "CRK", 3);
        assertFalse(routes.isEmpty());
        // Each route is a bracketed list of station codes, so the first must open with CTP and
        // close with CRK.
        assertTrue(routes.get(0), routes.get(0).startsWith("[CTP") && routes.get(0).endsWith("CRK]"));
        // A change between lines is marked by "*" before the station code, here UNI or BRJ.
        assertTrue(routes.get(0), routes.get(0).contains("*UNI") || routes.get(0).contains("*BRJ"));
    }
}
