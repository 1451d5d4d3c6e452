/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.entity.vehicle;

import cz.agents.agentpolis.simmodel.entity.EntityType;

public enum VehicleType implements EntityType {
    CAR("Car"), BUS("Bus"), TRAM("Tram"), METRO("Metro"), MOTORBIKE("Motorbike"), BICYCLE("Bicycle");

    private final String description;

    VehicleType(String description) {
        this.description = description;
    }

    @Override
    public String getDescriptionEntityType() {
        return description;
    }
}
