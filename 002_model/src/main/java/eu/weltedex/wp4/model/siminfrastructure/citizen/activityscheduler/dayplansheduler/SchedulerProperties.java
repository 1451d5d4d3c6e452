package eu.weltedex.wp4.model.siminfrastructure.citizen.activityscheduler.dayplansheduler;

import cz.agents.agentpolis.siminfrastructure.time.EDayInWeek;

import java.io.Serializable;

/** The home node and the day of the week a plan is made for; part of the day-plan cache key. */
public class SchedulerProperties implements Serializable {

    private static final long serialVersionUID = 1L;

    public final long homePlace;

    public final EDayInWeek scheduleForDayInWeek;

    public SchedulerProperties(long homePlace, EDayInWeek scheduleForDayInWeek) {
        this.homePlace = homePlace;
        this.scheduleForDayInWeek = scheduleForDayInWeek;
    }

    @Override
    public int hashCode() {
        // ordinal, not the enum's identity hash, so the hash is the same in every run
        return 31 * Long.hashCode(homePlace) + (scheduleForDayInWeek == null ? 0 : scheduleForDayInWeek.ordinal());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SchedulerProperties)) {
            return false;
        }
        SchedulerProperties other = (SchedulerProperties) obj;
        return homePlace == other.homePlace && scheduleForDayInWeek == other.scheduleForDayInWeek;
    }

    @Override
    public String toString() {
        return "SchedulerProperties [homePlace=" + homePlace + ", day=" + scheduleForDayInWeek + "]";
    }
}
