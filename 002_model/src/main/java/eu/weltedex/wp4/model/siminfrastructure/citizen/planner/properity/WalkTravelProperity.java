package eu.weltedex.wp4.model.siminfrastructure.citizen.planner.properity;

import java.util.Objects;

/**
 * The citizen may walk. Equality includes the agent id, so cached day plans (keyed by the travel
 * properties) are never handed to another citizen, whose car they would name.
 */
public class WalkTravelProperity implements TravelProperity {

    private static final long serialVersionUID = 1L;

    public final String agentId;

    public WalkTravelProperity(String agentId) {
        this.agentId = agentId;
    }

    @Override
    public void visitTravelProperities(TravelProperityVisitor travelProperitiesVisitor) {
        travelProperitiesVisitor.visitTravelProperity(this);
    }

    @Override
    public TravelProperity cloneTravelProperity() {
        return new WalkTravelProperity(agentId);
    }

    @Override
    public int hashCode() {
        return 31 + Objects.hashCode(agentId);
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && Objects.equals(agentId, ((WalkTravelProperity) obj).agentId);
    }
}
