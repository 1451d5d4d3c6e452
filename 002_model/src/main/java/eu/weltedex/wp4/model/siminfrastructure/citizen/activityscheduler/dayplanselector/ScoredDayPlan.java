package eu.weltedex.wp4.model.siminfrastructure.citizen.activityscheduler.dayplanselector;

import eu.weltedex.wp4.model.siminfrastructure.citizen.activityscheduler.dayplansheduler.DayPlan;

/** A day plan with its score; the higher the better. */
public class ScoredDayPlan {

    public final DayPlan dayPlan;

    public final double score;

    public ScoredDayPlan(DayPlan dayPlan, double score) {
        this.dayPlan = dayPlan;
        this.score = score;
    }
}
