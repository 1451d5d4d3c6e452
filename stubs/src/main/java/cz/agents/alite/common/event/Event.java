/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.alite.common.event;

/** One scheduled call of a handler at a simulation time (ms). */
public class Event {
    private final long time;
    private final long order;
    private final EventHandler handler;

    Event(long time, long order, EventHandler handler) {
        this.time = time;
        this.order = order;
        this.handler = handler;
    }

    public long getTime() {
        return time;
    }

    long getOrder() {
        return order;
    }

    public EventHandler getHandler() {
        return handler;
    }
}
