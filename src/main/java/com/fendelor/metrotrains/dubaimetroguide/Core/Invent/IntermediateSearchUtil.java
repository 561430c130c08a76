/*
 * Builds a station graph from rows of station names and ranks the k cheapest routes between two
 * stations by how many line changes they need. Each row becomes two-way edges between consecutive
 * stations, and neighbors records, for each station, the ordered station pairs beside it on some
 * row. An inner station of a route is an interchange when its predecessor and successor are not
 * such a pair. findShortestPath marks those stations with "*" and returns each route as text,
 * sorted by interchange count. Paths and Intersections are shared fields that each search
 * rewrites, and getInstance builds the object only on the first call.
 */
package com.fendelor.metrotrains.dubaimetroguide.Core.Invent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class IntermediateSearchUtil {

    public static IntermediateSearchUtil instance;
    /**
     * One list per input row, in input order; set_neighbors rebuilds its pairs from these.
     */
    public ArrayList<List<String>> Lines   = new ArrayList<>();
    /**
     * Maps each path found to its interchange stations; entries from earlier searches stay in the
     * map.
     */
    public HashMap<Path<String>, List<String>> Intersections = new HashMap<Path<String>, List<String>>();
    public ArrayList<Edge<String>> Edges       = new ArrayList<Edge<String>>();
    public List<Path<String>> Paths = new ArrayList<>();
    /**
     * Station to a list of [previous, next] pairs from every row; the ends of a row get a
     * one-element entry.
     */
    public HashMap<String, List<List<String>>> neighbors = new HashMap<>();
    public final String AIRPORT_LINE   = "New Delhi";

    public IntermediateSearchUtil(String[][] Coordinates)
    {
        for (String[] e : Coordinates) {
            // Rows whose first entry equals AIRPORT_LINE get edge weight 5.0 and every other row
            // gets 1.0, so the path finder sees those hops as costlier.
            add_edges(e, e[0].equals(AIRPORT_LINE) ? 5.0D : 1.0D);
        }
    }

    private void add_edges(String[] coordinates, double weight) {
        // Example: row [A, B, C] adds A→B, B→A, B→C and C→B, skipping any edge already in Edges.
        for (int i = 0; i < coordinates.length - 1; i++) {
            Edge<String> tmp = new Edge<String>(coordinates[i], coordinates[(i + 1)], weight);
            if (!Edges.contains(tmp)) {
                Edges.add(tmp);
            }
            tmp = new Edge<String>(coordinates[(i + 1)], coordinates[i], weight);
            if (!Edges.contains(tmp)) {
                Edges.add(tmp);
            }
        }

        List<String> tmp_list = new ArrayList<String>();
        for (String pl : coordinates)
        {
          tmp_list.add(pl);
        }
        Lines.add(tmp_list);
        // Walks every stored row again, not only the new one, so earlier stations get their pairs
        // added once more; repeats do not change the contains test in find_intersections.
        set_neighbors();
    }

    private void find_intersections()
    {
        for (Path<String> path : Paths)
        {
            List<String> nl = path.getNodeList();
            List<String> intersections = new ArrayList<String>();
            Intersections.put(path, intersections);

            // The first and last stations are skipped because they lack a neighbour on one side.
            for (int i = 1; i < nl.size() - 1; i++)
            {
                String segment = nl.get(i);
                String p_segment = nl.get(i - 1);
                String n_segment = nl.get(i + 1);
                List<String> neighbor = new ArrayList<String>();
                neighbor.add(p_segment);
                neighbor.add(n_segment);
                List<List<String>> n_t = neighbors.get(segment);
                // Example: rows [A, B, C] and [D, B, E]; for the route A, B, E the pair [A, E] is
                // not among B's pairs, so B counts as an interchange.
                if (!n_t.contains(neighbor)) {
                    intersections.add(segment);
                }
            }
        }
    }

    /**
     * Does the same search and interchange step as the first half of findShortestPath; weight is
     * passed as the number of paths.
     */
    private void find_paths(String source, String dist, int weight) {
        DefaultPathFinder<String> pf = new DefaultPathFinder<String>();
        Graph<String> graph = new Graph<String>(Edges);
        Paths = pf.findShortestPaths(source, dist, graph, weight);
        find_intersections();
    }

    /**
     * Synchronized so that simultaneous first calls build only one instance; later calls ignore
     * their coordinates.
     */
    public static synchronized IntermediateSearchUtil getInstance(String[][] coordinates){

        if(instance == null){
            instance = new IntermediateSearchUtil(coordinates);
            return instance;
        }
        return instance;
    }

    /**
     * Each row of count is [path index, interchange count]; rows are sorted by the count, then the
     * index column maps back into stations. For rows [0,2], [1,0], [2,1] the result is stations 1,
     * 2, 0, and the stable sort keeps path order on ties.
     */
    private List<String> paths_sorting_based_on_intersections_count(Integer[][] count, List<String> stations) {
        List<String> sorted_stations = new ArrayList<String>();
        Arrays.sort(count, new Comparator<Integer[]>()
        {
            public int compare(Integer[] a, Integer[] b) {
                return a[1].compareTo(b[1]);
            }

        });
        for (int i = 0; i < count.length; i++) {
            int index = count[i][0];
            sorted_stations.add(stations.get(index));
        }
        return sorted_stations;
    }

    private void set_neighbors()
    {
        for (List<String> lc : Lines)
        {
            for (int i = 0; i < lc.size(); i++)
            {
                List<List<String>> n = new ArrayList<List<String>>();
                String key = lc.get(i);
                List<String> temp = new ArrayList<String>();
                List<String> back_temp = new ArrayList<String>();
                n.add(temp);
                if (i == 0) {
                    temp.add(lc.get(i + 1));
                } else if (i == lc.size() - 1) {
                    temp.add(lc.get(i - 1));
                } else {
                    String p = lc.get(i - 1);
                    String k = lc.get(i + 1);
                    temp.add(p);
                    temp.add(k);
                    back_temp.add(k);
                    back_temp.add(p);
                    n.add(back_temp);
                }
                // Merges pairs so that a station on several rows gets the pairs from each.
                if (neighbors.containsKey(key)) {
                    neighbors.get(key).addAll(n);
                }else {
                    neighbors.put(key, n);
                }
            }
        }
    }

    /**
     * weight is the number of routes to find, passed to the path finder as k.
     */
    public List<String> findShortestPath(String src, String dest, int weight)
    {
        List<String> lp = new ArrayList<>();
        DefaultPathFinder<String> pf = new DefaultPathFinder<String>();
        Graph<String> graph = new Graph<String>(Edges);
        Paths = pf.findShortestPaths(src, dest, graph, weight);
        find_intersections();

        // Each row holds a path's index and its number of interchange stations
        Integer[][] a = new Integer[Paths.size()][2];
        int index = 0;
        for (Path<String> p : Paths)
        {
            List<String> nl = p.getNodeList();
            int temp = 0;
            for (int i = 1; i < p.getNodeList().size() - 1; i++)
            {
                String s = nl.get(i);
                if(Intersections.get(p).contains(s)) {
                    // The "*" is written into the list from getNodeList, and temp counts the
                    // interchanges for ranking.
                    nl.set(i, "*" + nl.get(i));
                    temp++;
                }
            }
            a[index][0] = index;
            a[index++][1] = temp;
            // Each route is kept as the node list's toString text, at the same index as its row in
            // a.
            lp.add(nl.toString());
        }
        return paths_sorting_based_on_intersections_count(a, lp);
    }

    public void print_paths() {
        for (Path<String> p : Paths)
        {
            // The printed figure is pathCost plus one.
            double t = p.pathCost() + 1.0D;
            List<String> nl = p.getNodeList();
            for (int i = 1; i < p.getNodeList().size() - 1; i++)
            {
                String s = nl.get(i);
                if (Intersections.get(p).contains(s)) {
                    nl.set(i, "*" + nl.get(i));
                }
            }
            System.out.println((new StringBuilder()).append(nl).append(" ").append(t).toString());
        }
    }

}
