package eu.weltedex.wp4.model.siminfrastructure.citizen.activityscheduler.dayplanselector;

import eu.weltedex.wp4.model.siminfrastructure.citizen.activityscheduler.dayplansheduler.Activity;
import eu.weltedex.wp4.model.siminfrastructure.citizen.activityscheduler.dayplansheduler.DayPlan;

import java.util.ArrayList;
import java.util.List;

/**
 * Scores each plan by the sum over its activities of rate times duration in hours (home counts +1 per
 * hour; work, waiting and travel count their negative rates) and picks the best; ties go to the first.
 */
public class DayPlanSelector {

    private static final double HOUR_IN_MILLIS = 3_600_000d;

    public List<ScoredDayPlan> scoreDayPlans(List<DayPlan> dayPlans) {
        List<ScoredDayPlan> scoredDayPlans = new ArrayList<>();
        for (DayPlan dayPlan : dayPlans) {
            scoredDayPlans.add(new ScoredDayPlan(dayPlan, score(dayPlan)));
        }
        return scoredDayPlans;
    }

    public DayPlan selectDayPlan(List<ScoredDayPlan> scoredDayPlans) {
        ScoredDayPlan best = scoredDayPlans.get(0);
        for (ScoredDayPlan scoredDayPlan : scoredDayPlans) {
            if (scoredDayPlan.score > best.score) {
                best = scoredDayPlan;
            }
        }
        return best.dayPlan;
    }

    private static double score(DayPlan dayPlan) {
        double score = 0;
        for (Activity activity : dayPlan.getDayPlanActivities()) {
            long duration = activity.getDurationInMillisDayRange();
            // zero-length items add nothing (and a -Infinity rate times 0 would give NaN)
            if (duration != 0) {
                score += activity.getActivityRate() * duration / HOUR_IN_MILLIS;
            }
        }
        return score;
    }
}
