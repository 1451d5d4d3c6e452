/* Stand-in for the journey planner (eu.weltedex.wp5.*), written from its callers. */
package eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg;

import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyLegVisitor;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.atomictravelaction.IndividualAtomicTravelAction;

import java.util.List;

public class WalkJourneyLeg extends JourneyLeg<IndividualAtomicTravelAction, MapNode> {
    public WalkJourneyLeg(List<IndividualAtomicTravelAction> actions, JourneyProperties<MapNode> journeyProperties) {
        super(actions, journeyProperties, WalkModeOfTransport.WALK);
    }

    @Override
    public void visitJourneyLeg(JourneyLegVisitor visitor) {
        visitor.visitJourneyLeg(this);
    }
}
