/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.planner.trip;

/** A jump from one node to another over a distance (m). */
public class TeleportTrip extends Trip {
    private static final long serialVersionUID = 1L;

    public final TripItem teleportFrom;
    public final TripItem teleportTo;
    public final double distBetweenFromTo;

    public TeleportTrip(TripItem teleportFrom, TripItem teleportTo, double distBetweenFromTo) {
        this.teleportFrom = teleportFrom;
        this.teleportTo = teleportTo;
        this.distBetweenFromTo = distBetweenFromTo;
    }

    @Override
    public void visit(TripVisitior visitor) {
        visitor.visitTrip(this);
    }

    @Override
    public TeleportTrip clone() {
        return new TeleportTrip(new TripItem(teleportFrom.tripPositionByNodeId),
                new TripItem(teleportTo.tripPositionByNodeId), distBetweenFromTo);
    }

    @Override
    public String toString() {
        return "TeleportTrip[" + teleportFrom + "->" + teleportTo + " " + distBetweenFromTo + "]";
    }
}
