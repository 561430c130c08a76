/*
 * Stores a directed graph as a map from each source vertex to its outgoing edges, keyed by target
 * vertex. The constructor adds edges in list order, and for a repeated from/to pair only the first
 * edge is kept.
 */
package com.fendelor.metrotrains.dubaimetroguide.Core.Invent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Graph<V>
{

  public Map<V, Map<V, Edge<V>>> vertexEdgeMap;

    public Graph(ArrayList<Edge<V>> edges)
    {

        vertexEdgeMap = new HashMap<V, Map<V, Edge<V>>>();
        for (Edge<V> edge : edges) {
          addEdge(edge);
        }
    }

    private void addEdge(Edge<V> edge)
    {
        if (vertexEdgeMap.get(edge.from) == null) {
          Map<V, Edge<V>> e = new HashMap<V, Edge<V>>();
          vertexEdgeMap.put(edge.from, e);
        }
        Map<V, Edge<V>> edges = vertexEdgeMap.get(edge.from);
        if (!edges.containsKey(edge.to)) {
          edges.put(edge.to, edge);
        }
    }

    public Edge<V> get(V from, V to)
    {
        // Returns null when from has outgoing edges but none to to.
        return vertexEdgeMap.get(from).get(to);
    }

    public Collection<Edge<V>> get(V from)
    {
        // A vertex with no outgoing edges yields an empty collection instead of null, so callers
        // such as DefaultPathFinder can loop over the result directly.
        Map<V, Edge<V>> empty = Collections.emptyMap();
        if (vertexEdgeMap.get(from) == null) {
          return empty.values();
        }
            return vertexEdgeMap.get(from).values();

    }
}
