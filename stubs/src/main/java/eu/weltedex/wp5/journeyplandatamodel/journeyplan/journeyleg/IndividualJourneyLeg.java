/* Stand-in for the journey planner (eu.weltedex.wp5.*), written from its callers. */
package eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg;

import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyLegVisitor;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.atomictravelaction.IndividualAtomicTravelAction;

import java.util.List;

/** A leg in one's own vehicle. */
public class IndividualJourneyLeg extends JourneyLeg<IndividualAtomicTravelAction, MapNode> {
    public IndividualJourneyLeg(List<IndividualAtomicTravelAction> actions, JourneyProperties<MapNode> journeyProperties,
            IndividualModeOfTransport mode) {
        super(actions, journeyProperties, mode);
    }

    @Override
    public void visitJourneyLeg(JourneyLegVisitor visitor) {
        visitor.visitJourneyLeg(this);
    }
}
