package eu.weltedex.wp4.model.siminfrastructure.citizen.activityscheduler.dayplansheduler;

import eu.weltedex.wp4.model.siminfrastructure.citizen.planner.properity.TravelProperity;

import java.util.List;

/** Turns a citizen's chain of day activities into timed day plans (home, activities, travels, home). */
public interface DayPlanScheduler {

    List<DayPlan> createDayPlans(List<TravelProperity> travelProperities, SchedulerProperties schedulerProperties,
            List<LocationActivity> dayActivities) throws CloneNotSupportedException;
}
