/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.time;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import cz.agents.alite.common.event.EventProcessor;

/** Simulation time (ms) seen as days: sim time 0 is midnight of day 0, a Monday. */
@Singleton
public class TimeProvider {
    public static final long DAY_IN_MILLIS = 86_400_000L;

    private final EventProcessor eventProcessor;

    @Inject
    public TimeProvider(EventProcessor eventProcessor) {
        this.eventProcessor = eventProcessor;
    }

    public long getCurrentSimTime() {
        return eventProcessor.getCurrentTime();
    }

    /** Index of the current day since sim time 0. */
    public long getCurrentDayFlag() {
        return Math.floorDiv(getCurrentSimTime(), DAY_IN_MILLIS);
    }

    public EDayInWeek getCurrentDayInWeek() {
        return EDayInWeek.ofDayFlag(getCurrentDayFlag());
    }

    /** Ms from now until timeInDay of day dayFlag; not positive when that moment is past. */
    public long computeDepartureTime(long dayFlag, long timeInDayMillis) {
        return dayFlag * DAY_IN_MILLIS + timeInDayMillis - getCurrentSimTime();
    }

    /** Ms to wait until timeInDay of day dayFlag; negative when that moment is past. */
    public long computeWaitingTime(long dayFlag, long timeInDayMillis) {
        return computeDepartureTime(dayFlag, timeInDayMillis);
    }
}
