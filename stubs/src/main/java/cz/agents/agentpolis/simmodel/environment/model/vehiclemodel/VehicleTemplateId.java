/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.vehiclemodel;

import java.io.Serializable;
import java.util.Objects;

/** Value key of a vehicle template. */
public class VehicleTemplateId implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String id;

    public VehicleTemplateId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VehicleTemplateId && Objects.equals(id, ((VehicleTemplateId) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return id;
    }
}
