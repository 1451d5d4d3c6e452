/*
 * Marks public transport as an allowed travel option; the class has no fields, so copies and
 * equality are trivial.
 */
package eu.weltedex.wp4.model.siminfrastructure.citizen.planner.properity;

/** The citizen may use public transport (bus, tram, underground). All instances are equal. */
public class PTTravelProperity implements TravelProperity {

    private static final long serialVersionUID = 1L;

    @Override
    public void visitTravelProperities(TravelProperityVisitor travelProperitiesVisitor) {
        // Passing this selects the visitor's overload for public transport.
        travelProperitiesVisitor.visitTravelProperity(this);
    }

    @Override
    public TravelProperity cloneTravelProperity() {
        // With no state to carry, a new instance serves as the copy.
        return new PTTravelProperity();
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, which treats every instance as equal.
        return 7;
    }

    @Override
    public boolean equals(Object obj) {
        // The exact class is compared, so an instance of a subclass is never equal.
        return obj != null && obj.getClass() == getClass();
    }
}
