package eu.weltedex.wp4.model.siminfrastructure.citizen.activityscheduler.dayplansheduler;

import java.io.Serializable;

/** One item of a day plan; times are milliseconds within the day. Serializable: plans are cached to file. */
public interface Activity extends Serializable {

    double getActivityRate();

    long getDurationInMillisDayRange();

    long getStarTimeInMillisDayRange();

    long getEndTimeInMillisDayRange();

    void visitActivity(ActivityVisitor activityVisitor);

    Activity cloneActivity();
}
