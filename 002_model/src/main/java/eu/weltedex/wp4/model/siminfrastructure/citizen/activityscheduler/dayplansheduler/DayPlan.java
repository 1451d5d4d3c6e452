package eu.weltedex.wp4.model.siminfrastructure.citizen.activityscheduler.dayplansheduler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A timed plan of a whole day: the activities in the order they are carried out. */
public class DayPlan implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<Activity> dayPlanActivities;

    public DayPlan(List<Activity> dayPlanActivities) {
        this.dayPlanActivities = new ArrayList<>(dayPlanActivities);
    }

    /**
     * Deep copies: a plan may be cached and handed to several citizens or days, and carrying out a
     * travel consumes its trips.
     */
    public List<Activity> getDayPlanActivities() {
        List<Activity> copy = new ArrayList<>(dayPlanActivities.size());
        for (Activity activity : dayPlanActivities) {
            copy.add(activity.cloneActivity());
        }
        return copy;
    }

    @Override
    public String toString() {
        return "DayPlan " + dayPlanActivities;
    }
}
