/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.planner.trip;

public interface TripVisitior {
    void visitTrip(WalkTrip walkTrip);

    void visitTrip(PTTrip ptTrip);

    void visitTrip(VehicleTrip vehicleTrip);

    void visitTrip(TeleportTrip teleportTrip);
}
