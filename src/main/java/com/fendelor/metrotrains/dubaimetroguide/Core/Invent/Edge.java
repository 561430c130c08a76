package com.fendelor.metrotrains.dubaimetroguide.Core.Invent;

import java.util.Objects;

/**
 * Directed, weighted edge between two vertices. Two edges are equal when their ends and weight are.
 */
public class Edge<V>
{
    public V from;
    public V to;
    public double weight;

    public Edge(V from, V to, double weight)
    {
        this.from = from;
        this.to = to;
        this.weight = weight;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof Edge)) {
            return false;
        }
        Edge<?> e = (Edge<?>) o;
        return Objects.equals(from, e.from) && Objects.equals(to, e.to) && weight == e.weight;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(from, to, weight);
    }
}
