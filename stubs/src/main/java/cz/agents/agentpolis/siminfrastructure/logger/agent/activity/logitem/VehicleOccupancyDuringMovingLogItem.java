/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem;

import cz.agents.agentpolis.siminfrastructure.logger.LogItem;

public class VehicleOccupancyDuringMovingLogItem implements LogItem {
    public final String vehicleId;
    public final long fromPositionByNodeId;
    public final long toPositionByNodeId;
    public final int numberOfPassengerInVehicle;
    public final long simulationTime;

    public VehicleOccupancyDuringMovingLogItem(String vehicleId, long fromPositionByNodeId, long toPositionByNodeId, int numberOfPassengerInVehicle, long simulationTime) {
        this.vehicleId = vehicleId;
        this.fromPositionByNodeId = fromPositionByNodeId;
        this.toPositionByNodeId = toPositionByNodeId;
        this.numberOfPassengerInVehicle = numberOfPassengerInVehicle;
        this.simulationTime = simulationTime;
    }
}
