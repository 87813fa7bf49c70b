/*
 * JAXB adapter that converts sets to Object arrays for XML binding and back again, passing null
 * through unchanged in both directions.
 */
package org.belvinia.alligator.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;
import javax.xml.bind.annotation.adapters.XmlAdapter;

@Nullable
public final class SetAdapter
extends XmlAdapter<Object[],Set<Object>>
{
    // TODO: find a way to reject illegal types.
    @Override
    public Set<Object> unmarshal(final Object[] v)
    throws Exception
    {
        if (v == null) return null;
        // Duplicates collapse and order is lost; for example, an array [a, b, a] becomes a set of
        // two elements.
        return new HashSet<>(Arrays.asList(v));
    }
    
    @Override
    public Object[] marshal(final Set<Object> v)
    throws Exception
    {
        if (v == null) return null;
        // The order of the array follows the set's iteration order.
        return v.toArray (new Object[v.size()]);
    }
}
