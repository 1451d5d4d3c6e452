/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.alite.common.event;

public interface EventHandler {
    void handleEvent(Event event);

    /** Part of the contract only; the processor never calls it. */
    EventProcessor getEventProcessor();
}
