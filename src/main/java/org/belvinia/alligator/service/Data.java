package org.belvinia.alligator.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A group of values, which can be either set or unset.  This class is useful
 * when multiple optional values are grouped together and used or configured in
 * the same functions.
 * @param <Self> Type of the object itself (simulating a {@code self} keyword)
 */
@XmlAccessorType(XmlAccessType.FIELD)
public interface Data<Self extends Data<Self>>
{
	/**
	 * @return {@code true} The object is set, {@code false} Otherwise.
	 */
    public boolean isSet();

    /**
     * It should contain values from all the set fields of the object listed as an
     * argument.  Unset fields of that object are ignored.
     * <p>
     * Example:
     * <ul>
     * <li> tofill = this</li>
     * <li> list : "X" (set) , "N" (set)</li>
     * <li> argument : "Y" (set), "M" (unset)</li>
	 * <li> tofill after : "Y" (set), "N" (set)</li>
	 * </ul>
	 * </p>
	 * @param object The object giving the fields
     * @return The filled object.
     */
    public Self populateFrom(Self object);

    /**
     * Unset all the fields of the object.  After being called, the {@code isSet}
     * function should return {@code false}.
     * @return The filled object
     */
    public Self unset();
}
