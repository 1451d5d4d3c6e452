/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.citymodel.attractor;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Node;

import java.util.List;
import java.util.Map;
import java.util.Random;

/** Homes by zone (zone id = OSM relation id; homes in no relation are in the default zone). */
public class ResidentalAttractorModel extends AttractorModel {
    private final Map<String, List<Attractor>> attractorsByZone;

    public ResidentalAttractorModel(List<Attractor> attractors, Map<String, List<Attractor>> attractorsByZone,
            Map<Long, Node> nodes) {
        super(attractors, nodes);
        this.attractorsByZone = attractorsByZone;
    }

    public boolean containsZone(String zoneId) {
        return attractorsByZone.containsKey(zoneId);
    }

    /** A home of the zone; any home when the zone has none. */
    public Attractor selectRandomlyAttractor(String zoneId, Random random) {
        List<Attractor> inZone = attractorsByZone.get(zoneId);
        if (inZone == null || inZone.isEmpty()) {
            return selectRandomlyAttractor(random);
        }
        return inZone.get(random.nextInt(inZone.size()));
    }
}
