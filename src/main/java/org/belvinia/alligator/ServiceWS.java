package org.belvinia.alligator;

import org.belvinia.alligator.service.Description;

/**
 * A service of the hub, implemented by the library's caller.
 */
public interface ServiceWS
{
    /**
     * @return Public description of the service.
     */
    Description description();
}
