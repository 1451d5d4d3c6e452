/*
 * Reports the outcome of scheduling: either the day plans found, or that there are none.
 */
package eu.weltedex.wp4.model.siminfrastructure.citizen.activityscheduler.dayplansheduler;

import java.util.List;

public interface DayPlanSchedulerCallback {

    void dayPlansFound(List<DayPlan> dayPlans);

    void dayPlansNotFound();
}
