/* Stand-in for the agent runtime's event type (net.sf.ictalive.runtime.event), written from its callers. */
package net.sf.ictalive.runtime.event;

import java.io.Serializable;

/** Opaque event: the monitor only passes it through. */
public class Event implements Serializable {
    private static final long serialVersionUID = 1L;
}
