/*
 * Finds up to k loop-free paths from start to end with a best-first search over partial paths.
 * Each round the queue is sorted by pathCost, its cheapest path is removed and extended by every
 * edge leading to a node not yet on it. A per-node counter caps how often each node is expanded,
 * and the search ends once end has been removed k times or the queue runs dry. Paths reach the
 * result in the order they left the queue.
 */
package com.fendelor.metrotrains.dubaimetroguide.Core.Invent;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DefaultPathFinder<V>
        implements IPathFinder<V>
{
    /**
     * Rejects any k below 1; for example k = 0 throws IllegalArgumentException with the value in
     * the message.
     */
    public void checkK(int k) {
        if (k < 1) {
            String errMsg = String.format("The value of k is too small: %d, should be at least 1.", k);
            throw new IllegalArgumentException(errMsg);
        }
    }

    public List<Path<V>> findShortestPaths(V start, V end, Graph<V> graph, int k) {

        // Objects.requireNonNull needs API level 19, so older devices get the same checks and
        // messages written out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(start, "The source node is null.");
            Objects.requireNonNull(end, "The target node is null.");
            Objects.requireNonNull(graph, "The graph is null.");
        } else {
            if (start == null)throw new NullPointerException("The source node is null.");
            if (end == null)throw new NullPointerException("The target node is null.");
            if (graph == null)throw new NullPointerException("The graph is null.");

        }
        checkK(k);
        List<Path<V>> a = new ArrayList<Path<V>>(k);
        Map<V, Integer> visitCounters = new HashMap<V,Integer>();
        List<Path<V>> q = new ArrayList<Path<V>>();
        q.add(new Path<V>(start));
        // Fewer than k paths come back when the graph has fewer loop-free routes to end, because
        // the queue then empties first.
        while (!q.isEmpty() && get_or_default(visitCounters, end) < k)
        {
            // A full re-sort every round; Collections.sort is stable, so equal-cost paths keep
            // their insertion order.
            q = sort_paths(q);
            Path<V> pm = q.get(0);
            q.remove(0);
            V m = pm.getEndNode();
            // Counts how often each node has been taken from the queue, including end, whose count
            // drives the loop condition.
            visitCounters.put(m, get_or_default(visitCounters, m) + 1);
            if (m.equals(end)) {
                a.add(pm);
            }
            // A node is expanded at most k times; with k = 2, a third path ending at the same node
            // is dropped without being extended.
            if (visitCounters.get(m) <= k)
            {
                for (Edge<V> e : graph.get(m)) {
                    // Skipping nodes already on the path keeps every path free of cycles.
                    if (!pm.getNodeList().contains(e.to)) {
                        Path<V> pr = pm.append(e);
                        q.add(pr);
                    }
                }
            }
        }
        return a;
    }

    /**
     * Treats a missing key, or one mapped to null, as a count of 0.
     */
    public Integer get_or_default(Map<V,Integer> d, V key) {
        Integer i;
        if (d.get(key) == null)
        {
            i = 0;
        }
        else {
             i = d.get(key);
        }
        return i;
    }

    /**
     * Sorts the given list in place by pathCost and returns that same list.
     */
    public List<Path<V>> sort_paths(List<Path<V>> q) {
        Collections.sort(q, new Comparator<Path<V>>()
        {
            public int compare(Path<V> p1, Path<V> p2) {
                return p1.pathCost().compareTo(p2.pathCost());
            }
        });
        return q;
    }
}
