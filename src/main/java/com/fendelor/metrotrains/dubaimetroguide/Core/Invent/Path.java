package com.fendelor.metrotrains.dubaimetroguide.Core.Invent;

import java.util.ArrayList;
import java.util.List;

/**
 * A walk from a start vertex: its own list of nodes and the summed weight of its edges. Appending
 * gives a new path and leaves this one as it is.
 */
public class Path<V>
{
    public List<V> nodes = new ArrayList<V>();
    public double cost;

    public Path(V start)
    {
        nodes.add(start);
    }

    public Path<V> append(Edge<V> edge)
    {
        Path<V> path = new Path<V>(nodes.get(0));
        path.nodes = new ArrayList<V>(nodes);
        path.nodes.add(edge.to);
        path.cost = cost + edge.weight;
        return path;
    }

    public V getEndNode()
    {
        return nodes.get(nodes.size() - 1);
    }

    public List<V> getNodeList()
    {
        return nodes;
    }

    public Double pathCost()
    {
        return cost;
    }
}
