package com.fendelor.metrotrains.dubaimetroguide.Core.Invent;

import java.util.List;

public abstract interface IPathFinder<V>
{
    /**
     * numberPaths is k, the most paths returned. checkK requires it to be at least 1.
     */
    public abstract List<Path<V>> findShortestPaths(V start, V end, Graph<V> graph, int numberPaths);
    public abstract void checkK(int paramInt);
}
