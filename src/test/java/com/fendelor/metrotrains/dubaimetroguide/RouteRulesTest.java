/*
 * Tests the routing and fare rules beneath the screens directly, with no activity started. A small
 * hand-built graph checks the k-shortest-path finder. Tiny line arrays show how
 * IntermediateSearchUtil marks a change with '*' and orders its results. The DBHelper singleton is
 * queried with station code lists to check which line a junction belongs to, the taxi link between
 * tram and monorail, an unknown colour, and fares.
 */
package com.fendelor.metrotrains.dubaimetroguide;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.fendelor.metrotrains.dubaimetroguide.Core.Invent.DefaultPathFinder;
import com.fendelor.metrotrains.dubaimetroguide.Core.Invent.Edge;
import com.fendelor.metrotrains.dubaimetroguide.Core.Invent.Graph;
import com.fendelor.metrotrains.dubaimetroguide.Core.Invent.IntermediateSearchUtil;
import com.fendelor.metrotrains.dubaimetroguide.Core.Invent.Path;
import com.fendelor.metrotrains.dubaimetroguide.Helpers.DBHelper;
import com.fendelor.metrotrains.dubaimetroguide.Models.Stations;
import com.fendelor.metrotrains.dubaimetroguide.Utils.MetroUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The rules the journey and fare screens rest on, over the data that AppStartup loads. */
public class RouteRulesTest extends AppTestBase {

    /**
     * Directed edges give exactly three loop-free routes from A to D: A-B-D costs 1+1=2, A-C-D
     * costs 1+2=3, and the direct A-D costs 5. The edges D-A and B-A can only form cycles.
     */
    private static Graph<String> graph() {
        ArrayList<Edge<String>> edges = new ArrayList<>();
        String[][] links = {{"A", "B", "1"}, {"B", "D", "1"}, {"A", "C", "1"}, {"C", "D", "2"}, {"A", "D", "5"}, {"D", "A", "1"}, {"B", "A", "1"}};
        for (String[] l : links) {
            edges.add(new Edge<>(l[0], l[1], Double.parseDouble(l[2])));
        }
        return new Graph<>(edges);
    }

    @Test
    public void pathFinderGivesLoopFreeRoutesInCostOrderAndNoMoreThanTheGraphHas() {
        DefaultPathFinder<String> finder = new DefaultPathFinder<>();
        // Asking for 3 routes returns them in cost order. Asking for 10 still returns only 3, and
        // no returned route repeats a node.
        List<Path<String>> paths = finder.findShortestPaths("A", "D", graph(), 3);
        assertEquals(3, paths.size());
        assertEquals(Arrays.asList("A", "B", "D"), paths.get(0).getNodeList());
        assertEquals(Arrays.asList(2.0, 3.0, 5.0), Arrays.asList(paths.get(0).pathCost(), paths.get(1).pathCost(), paths.get(2).pathCost()));
        for (Path<String> p : finder.findShortestPaths("A", "D", graph(), 10)) {
            assertEquals(p.getNodeList().size(), new HashSet<>(p.getNodeList()).size());
        }
        assertEquals(3, finder.findShortestPaths("A", "D", graph(), 10).size());
        // A k of 0 is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> finder.checkK(0));
    }

    @Test
    public void searchMarksInterchangesAndPutsFewerChangesFirst() {
        // Each inner array is one line, and the station where a route changes lines is marked with
        // '*'. The five-stop route on a single line comes before the three-stop route S, *M, T, so
        // fewer changes are ranked ahead of fewer stops.
        IntermediateSearchUtil search = new IntermediateSearchUtil(new String[][]{
                {"S", "P", "Q", "R", "T"}, {"S", "M"}, {"M", "T"}});
        assertEquals(Arrays.asList("[S, P, Q, R, T]", "[S, *M, T]"), search.findShortestPath("S", "T", 3));
        // The two lines cross at B. A to Y must change at B, while A to C stays on one line and B
        // is left unmarked.
        IntermediateSearchUtil cross = new IntermediateSearchUtil(new String[][]{{"A", "B", "C"}, {"X", "B", "Y"}});
        assertEquals(Arrays.asList("[A, *B, Y]"), cross.findShortestPath("A", "Y", 3));
        assertEquals(Arrays.asList("[A, B, C]"), cross.findShortestPath("A", "C", 3));
    }

    @Test
    public void correctPathPutsEachJunctionOnTheLineTravelled() {
        DBHelper db = DBHelper.getInstance();
        // Codes are comma-separated, with '*' on the change station. getCorrectPath puts a
        // junction on the line actually travelled: UNI stays Red arriving from RIG, *BRJ is Green
        // after the change, UNI at the start of UNI to BNS is Green, and *DMC after SOB is Tram.
        List<Stations> path = db.getCorrectPath(db.getStationPathList("RIG, UNI, *BRJ, OUD"));
        assertEquals("Red", path.get(1).getLineName());
        assertEquals("Green", path.get(2).getLineName());
        assertEquals("Green", db.getCorrectPath(db.getStationPathList("UNI, BNS")).get(0).getLineName());
        assertEquals("Tram", db.getCorrectPath(db.getStationPathList("SOB, *DMC, DMR")).get(1).getLineName());
    }

    @Test
    public void tramAndMonorailChangeBecomesATaxiLinkBothWays() {
        DBHelper db = DBHelper.getInstance();
        // For a tram and monorail change, the stop the taxi leaves from is flagged as a taxi link
        // and loses its junction flag. Forward that stop is PLMJ; in reverse it is PGY. A metro
        // junction such as DMC keeps its junction flag and gets no taxi link.
        List<Stations> out = db.getLinkIndirectPathTramAndMonoRail(db.getCorrectPath(db.getStationPathList("DMCT, *PLMJ, PGY")));
        assertTrue(out.get(1).IsTaxiLink());
        assertFalse(out.get(1).getJunctionInPath());
        assertFalse(out.get(2).IsTaxiLink());
        List<Stations> back = db.getLinkIndirectPathTramAndMonoRail(db.getCorrectPath(db.getStationPathList("PGY, *PLMJ, DMCT")));
        assertTrue(back.get(0).IsTaxiLink());
        assertFalse(back.get(1).IsTaxiLink());
        assertFalse(back.get(1).getJunctionInPath());
        List<Stations> metro = db.getLinkIndirectPathTramAndMonoRail(db.getCorrectPath(db.getStationPathList("SOB, *DMC, DMR")));
        assertTrue(metro.get(1).getJunctionInPath());
        assertFalse(metro.get(1).IsTaxiLink());
    }

    @Test
    public void anUnknownLineNameGivesTheBlackColourResource() {
        // A line name with no colour mapping resolves to a resource whose colour is Color.BLACK.
        assertEquals(Color.BLACK, ContextCompat.getColor(RuntimeEnvironment.getApplication(), MetroUtils.GetColor("Blue")));
    }

    @Test
    public void fareGrowsWithZoneDifferenceAndAddsTheMonorailTable() {
        DBHelper db = DBHelper.getInstance();
        // getFare takes both zones and then both codes. Pairs in zones 3 and 3 give 3.0, zones 3
        // and 5 or 4 and 3 give 5.0, and zones 6 and 1 give 7.5. Pairs with the monorail-side
        // codes give 20.0 and 15.0 within zone 2, 13.0 for DMCT to ALLP, and 27.5 for AAW to CTP.
        assertEquals("3.0", db.getFare(3, 3, "MOE", "EQT"));
        assertEquals("5.0", db.getFare(3, 5, "MOE", "ADC"));
        assertEquals("5.0", db.getFare(4, 3, "WTC", "MOE"));
        assertEquals("7.5", db.getFare(6, 1, "CTP", "UAX"));
        assertEquals("20.0", db.getFare(2, 2, "PGY", "AAW"));
        assertEquals("15.0", db.getFare(2, 2, "AAW", "NMAL"));
        assertEquals("27.5", db.getFare(2, 6, "AAW", "CTP"));
        assertEquals("13.0", db.getFare(2, 2, "DMCT", "ALLP"));
    }
}
