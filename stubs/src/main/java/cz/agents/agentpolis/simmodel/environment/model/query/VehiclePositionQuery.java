/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.query;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import cz.agents.agentpolis.simmodel.environment.model.VehiclePositionModel;

/** Read view of the vehicle positions. */
@Singleton
public class VehiclePositionQuery {
    private final VehiclePositionModel vehiclePositionModel;

    @Inject
    public VehiclePositionQuery(VehiclePositionModel vehiclePositionModel) {
        this.vehiclePositionModel = vehiclePositionModel;
    }

    public long getCurrentPositionByNodeId(String vehicleId) {
        return vehiclePositionModel.getEntityPositionByNodeId(vehicleId);
    }
}
