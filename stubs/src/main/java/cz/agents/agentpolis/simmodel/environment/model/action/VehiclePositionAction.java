/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.action;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import cz.agents.agentpolis.simmodel.environment.model.VehiclePositionModel;

/** Puts a vehicle on a node. */
@Singleton
public class VehiclePositionAction {
    private final VehiclePositionModel vehiclePositionModel;

    @Inject
    public VehiclePositionAction(VehiclePositionModel vehiclePositionModel) {
        this.vehiclePositionModel = vehiclePositionModel;
    }

    public void actSetPosition(String vehicleId, long nodeId) {
        vehiclePositionModel.setNewEntityPosition(vehicleId, nodeId);
    }
}
