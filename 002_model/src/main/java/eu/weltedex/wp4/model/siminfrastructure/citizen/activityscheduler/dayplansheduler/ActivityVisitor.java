/*
 * Receives an activity through Activity.visitActivity, with one overload for each concrete
 * activity type.
 */
package eu.weltedex.wp4.model.siminfrastructure.citizen.activityscheduler.dayplansheduler;

public interface ActivityVisitor {

    void visitActivity(WaitingActivity waitingActivity);

    void visitActivity(TravelActivity travelActivity);

    void visitActivity(LocationActivity locationActivity);
}
