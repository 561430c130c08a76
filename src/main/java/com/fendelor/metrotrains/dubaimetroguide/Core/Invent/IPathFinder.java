/*
 * Contract for finding up to a given number of paths between two vertices of a Graph.
 */
package com.fendelor.metrotrains.dubaimetroguide.Core.Invent;

import java.util.List;

public interface IPathFinder<V>
{
    List<Path<V>> findShortestPaths(V start, V end, Graph<V> graph, int numberPaths);
    void checkK(int k);
}
