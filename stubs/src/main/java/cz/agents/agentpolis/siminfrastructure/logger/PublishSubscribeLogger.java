/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.logger;

import com.google.common.eventbus.EventBus;
import com.google.inject.Singleton;

/** The one log bus: a Guava EventBus, synchronous and in posting order. */
@Singleton
public class PublishSubscribeLogger {
    private final EventBus eventBus = new EventBus("log");

    /** Registers an object whose @Subscribe methods receive the log items. */
    public void addSubscriber(Object subscriber) {
        eventBus.register(subscriber);
    }

    public void log(LogItem item) {
        eventBus.post(item);
    }
}
