/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.agent.activity;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import cz.agents.agentpolis.simmodel.agent.activity.callback.TimeActivityCallback;
import cz.agents.alite.common.event.EventProcessor;

/** Calls back after a span of simulation time, always through the event queue. */
@Singleton
public class TimeSpendingActivity {
    private final EventProcessor eventProcessor;

    @Inject
    public TimeSpendingActivity(EventProcessor eventProcessor) {
        this.eventProcessor = eventProcessor;
    }

    public void spendingTime(TimeActivityCallback callback, long durationMs) {
        eventProcessor.schedule(callback::timeCallback, durationMs);
    }
}
