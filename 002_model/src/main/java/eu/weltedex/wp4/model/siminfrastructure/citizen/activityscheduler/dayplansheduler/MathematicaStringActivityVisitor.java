package eu.weltedex.wp4.model.siminfrastructure.citizen.activityscheduler.dayplansheduler;

import cz.agents.agentpolis.siminfrastructure.planner.trip.Trip;
import cz.agents.agentpolis.siminfrastructure.planner.trip.Trips;

import eu.weltedex.wp4.utils.TimeConverter;

/**
 * Renders one activity as Mathematica-style rule text. result holds only the last visited activity
 * and is null before any visit.
 */
public class MathematicaStringActivityVisitor implements ActivityVisitor {

	private String result;

	public String getResult() {
		return result;
	}

	@Override
	public void visitActivity(WaitingActivity waitingActivity) {
		String s = "{type->\"WAIT\", startTime->" + TimeConverter.millisecondsToDoubleHours(waitingActivity.getStarTimeInMillisDayRange()) + ",endTime->"
				+ TimeConverter.millisecondsToDoubleHours(waitingActivity.getEndTimeInMillisDayRange()) + "}";
		result = s;
	}

	@Override
	public void visitActivity(TravelActivity travelActivity) {
		Trips trips = travelActivity.getTrips();

		StringBuilder b = new StringBuilder();
		// One trip visitor is reused, so its result must be read right after each visit.
		MathematicaStringTripVisitor visitor = new MathematicaStringTripVisitor();
		b.append('{');
		for (Trip trip : trips) {
			trip.visit(visitor);
			String result = visitor.getResult();
			// Trips that render empty (teleports) are skipped, and a comma goes only between two
			// rendered trips. For example, walk, teleport, PT gives {"W"->a,"PT"->b}.
			if (!result.equals("")) {
				if (b.length() > 1) {
					b.append(',');
				}
				b.append(result);
			}
		}
		b.append('}');

		String tripString = b.toString();

		String s = "{type->\"TRAVEL\", startTime->" + TimeConverter.millisecondsToDoubleHours(travelActivity.getStarTimeInMillisDayRange()) + ",endTime->"
				+ TimeConverter.millisecondsToDoubleHours(travelActivity.getEndTimeInMillisDayRange()) + ",location->" + travelActivity.toLocation + ",trips->"
				+ tripString + "}";

		result = s;
	}

	@Override
	public void visitActivity(LocationActivity locationActivity) {
		// These getters throw unless the location activity's time ranges are single points.
		String s = "{type->\"LOCATION\", startTime->" + TimeConverter.millisecondsToDoubleHours(locationActivity.getStarTimeInMillisDayRange())
				+ ",endTime->" + TimeConverter.millisecondsToDoubleHours(locationActivity.getEndTimeInMillisDayRange()) + ",location->"
				+ locationActivity.location + "}";
		result = s;
	}

}
