/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.logger;

import cz.agents.alite.common.event.EventProcessor;

/** Base of loggers: publishes items on the log bus and knows the simulation time. */
public abstract class Logger {
    private final PublishSubscribeLogger publishSubscribeLogger;
    private final EventProcessor eventProcessor;

    public Logger(PublishSubscribeLogger publishSubscribeLogger, EventProcessor eventProcessor) {
        this.publishSubscribeLogger = publishSubscribeLogger;
        this.eventProcessor = eventProcessor;
    }

    protected void log(LogItem item) {
        publishSubscribeLogger.log(item);
    }

    protected long getCurrentSimulationTime() {
        return eventProcessor.getCurrentTime();
    }
}
