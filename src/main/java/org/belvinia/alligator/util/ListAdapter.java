/*
 * JAXB adapter that converts lists to Object arrays for XML binding and back again, passing null
 * through unchanged in both directions.
 */
package org.belvinia.alligator.util;

import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public final class ListAdapter
extends XmlAdapter<Object[], List<Object>>
{
    // TODO: find a way to reject illegal types.
    @Override
    public List<Object> unmarshal(final Object[] v)
    throws Exception
    {
        if (v == null) return null;
        // The list from Arrays.asList is fixed-size and backed by the array, so add or remove
        // throw UnsupportedOperationException.
        return Arrays.asList(v);
    }

    @Override
    public Object[] marshal(final List<Object> v)
    throws Exception
    {
        if (v == null) return null;
        return v.toArray (new Object[v.size()]);
    }
}
