/*
 * Turns a citizen's travel options into journey requests for an external planner, and converts the
 * journey plans it returns into simulation travel activities. findTravelStartEnd first derives the
 * allowed modes and the vehicle and agent ids from the TravelProperity list through a visitor. It
 * then queries the planner once for each departure time, stepping across the requested window.
 * Each returned plan is walked leg by leg by a TravelActivityBuilder, which produces walk,
 * vehicle, public-transport and teleport trips, the updated travel properties and the highest
 * activity rate among the legs. Times are compared as milliseconds since local midnight, and plans
 * that start before the requested departure or end on the next day are dropped.
 */
package eu.weltedex.wp4.model.siminfrastructure.citizen.planner;

import cz.agents.agentpolis.siminfrastructure.planner.stationpath.BetweenStationPath;
import cz.agents.agentpolis.siminfrastructure.planner.stationpath.BetweenStationPaths;
import cz.agents.agentpolis.siminfrastructure.planner.trip.PTTrip;
import cz.agents.agentpolis.siminfrastructure.planner.trip.TeleportTrip;
import cz.agents.agentpolis.siminfrastructure.planner.trip.Trip;
import cz.agents.agentpolis.siminfrastructure.planner.trip.TripItem;
import cz.agents.agentpolis.siminfrastructure.planner.trip.Trips;
import cz.agents.agentpolis.siminfrastructure.planner.trip.VehicleTrip;
import cz.agents.agentpolis.siminfrastructure.planner.trip.WalkTrip;
import cz.agents.agentpolis.siminfrastructure.time.EDayInWeek;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.EGraphType;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.GraphType;

import eu.weltedex.wp4.model.siminfrastructure.citizen.activityscheduler.dayplansheduler.TravelActivity;
import eu.weltedex.wp4.model.siminfrastructure.citizen.planner.properity.IndividualTravelProperity;
import eu.weltedex.wp4.model.siminfrastructure.citizen.planner.properity.PTTravelProperity;
import eu.weltedex.wp4.model.siminfrastructure.citizen.planner.properity.TravelProperity;
import eu.weltedex.wp4.model.siminfrastructure.citizen.planner.properity.TravelProperityVisitor;
import eu.weltedex.wp4.model.siminfrastructure.citizen.planner.properity.WalkTravelProperity;
import eu.weltedex.wp5.journeyplandatamodel.ExactTime;
import eu.weltedex.wp5.journeyplandatamodel.IndividualModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.StopNode;
import eu.weltedex.wp5.journeyplandatamodel.WalkModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyLegVisitor;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.atomictravelaction.IndividualAtomicTravelAction;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.atomictravelaction.PTAtomicTravelAction;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.IndividualJourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.PTJourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.WalkJourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.CriteriaPriorities;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponse;
import eu.weltedex.wp5.planner.Planner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;

public class WP5PlannerAdapter implements TravelPlanner {

	private static final Logger LOGGER = Logger.getLogger(WP5PlannerAdapter.class);

	/**
	 * Added to every departure sent to the planner, so a query for time t actually asks for t plus
	 * 3000 ms; the filter in findPlan compares plans against this shifted departure.
	 */
	private static final long START_PLANNING_SHIFT = Duration.standardSeconds(3).getMillis();
	
	/**
	 * Every request allows at most one interchange, and the walking distance of Double.MAX_VALUE
	 * metres puts no practical bound on walking.
	 */
	private static final Integer maxNumberOfInterchanges = 1;
	private static final BigDecimal maxWalkingDistanceInMetres = BigDecimal.valueOf(Double.MAX_VALUE);
	private static final long HOUR_0 = 0;
	/**
	 * One day, 86,400,000 ms; used to reduce instants to a time of day and to wrap durations that
	 * pass midnight.
	 */
	private static final long HOUR_24 = Duration.standardDays(1).getMillis();

	private final Planner planner;

	/**
	 * Gap in milliseconds between the departure times tried in findTravelStartEnd; it must be
	 * positive, or that loop never ends.
	 */
	private final long nextFindingStep;
	/**
	 * Anchor for building planner times: createExactTime moves it to the requested weekday and
	 * adds the time offset.
	 */
	private final DateTime initDateTime;

	private final TravelActivitySetUp travelActivitySetUp;

	public WP5PlannerAdapter(Planner planner, long nextFindingStep, DateTime initDateTime,
							 WP5PlannerNodeDeterminer wp5PlannerNodeDeterminer,
							 double walkActivityRate, double vehicleActivityRate, double ptActivityRate,
							 BetweenStationPaths betweenStationPaths) {
		this.planner = planner;
		this.nextFindingStep = nextFindingStep;
		this.initDateTime = initDateTime;
		// The rates and node helpers are bundled once here, so each query can create a fresh
		// builder from them.
		this.travelActivitySetUp = new TravelActivitySetUp(wp5PlannerNodeDeterminer, walkActivityRate, vehicleActivityRate, ptActivityRate, betweenStationPaths);

	}

	@Override
	public List<TravelActivityWithProperities> findTravelStart(List<TravelProperity> travelProperities, long fromLocation,
															   long startTime, EDayInWeek startDayInWeek, long toLocation) {
		// An end of startTime + 1 makes the search loop run exactly once, for the single departure
		// startTime, with any positive step.
		return findTravelStartEnd(travelProperities, fromLocation, startTime, startDayInWeek, toLocation, startTime + 1, startDayInWeek);
	}

	@Override
	public List<TravelActivityWithProperities> findTravelEnd(List<TravelProperity> travelProperities,
			long fromLocation, long toLocation, long endTime, EDayInWeek endDayInWeek) {
		// Starting at 0 scans from the start of endDayInWeek up to, but excluding, endTime; e.g.
		// with a step of 600,000 and an endTime of 1,800,000 the planner is asked for 0, 600,000
		// and 1,200,000.
		return findTravelStartEnd(travelProperities, fromLocation, 0, endDayInWeek, toLocation, endTime, endDayInWeek);
	}

	@Override
	public List<TravelActivityWithProperities> findTravelStartEnd(List<TravelProperity> travelProperities,
																  long fromLocation, long startTime, EDayInWeek startDayInWeek, long toLocation,
																  long endTime, EDayInWeek endDayInWeek) {


		List<TravelActivityWithProperities> journeyPlans = new ArrayList<>();

		// The same origin and destination need no planner call: the result is one activity with
		// rate -1, start and end both at startTime, zero duration, no trips and no properties.
		if(fromLocation == toLocation) {
			TravelActivity travelActivity = new TravelActivity(-1, fromLocation, startTime, toLocation,
					startTime, 0, new Trips());
			journeyPlans.add(new TravelActivityWithProperities(travelActivity, new ArrayList<TravelProperity>()));
			return journeyPlans;
		}

		// An inverted window yields an empty list; equal start and end times also yield nothing,
		// because the loop below needs departureTime < endTime.
		if(startTime > endTime) {
			return journeyPlans;
		}

		// The requirements and map nodes are the same for every departure, so they are built once,
		// before the loop.
		PlanningRequirementsDTO planningRequirementsDTO = createJourneyRequirements(travelProperities);
		MapNode origin = converToMapNode(fromLocation);
		MapNode destination = converToMapNode(toLocation);
		// Every query is dated with startDayInWeek, and the plans from all departures are appended
		// in departure order.
		for (long departureTime = startTime; departureTime < endTime; departureTime += nextFindingStep) {
			journeyPlans.addAll(findPlan(planningRequirementsDTO,
					origin,
					createExactTime(startDayInWeek, departureTime),
					destination));
		}

		return journeyPlans;
	}

	private List<TravelActivityWithProperities> findPlan(PlanningRequirementsDTO planningRequirementsDTO,
			MapNode origin, ExactTime departure, MapNode destination) {
		// Only origin, destination, departure and requirements are filled in; the other request
		// fields are null and the last string is empty.
		JourneyRequest journeyRequest = new JourneyRequest(null, null, origin, destination, departure, null,
				planningRequirementsDTO.journeyRequirements, "");

		JourneyResponse journeyResponse = planner.planJourney(journeyRequest);

		List<TravelActivityWithProperities> travelActivityWithProperities = new ArrayList<>();
		// One builder serves every plan of this response, because buildTrips clears its per-plan
		// state after each plan.
		TravelActivityBuilder travelActivityBuilder = new TravelActivityBuilder(travelActivitySetUp);

		for (JourneyPlan journeyPlan : journeyResponse.getJourneyPlans()) {

			TravelActivityWithProperities tAWP = travelActivityBuilder.buildTrips(
					journeyPlan,
					origin.getId(),
					destination.getId(),
					planningRequirementsDTO.individualVehicleId,
					planningRequirementsDTO.agentId);

			// A plan is kept only if it is non-null and its start time of day is not earlier than
			// the requested departure's, shift included; e.g. a query for 08:00:03 keeps a plan
			// starting at 08:05 and drops one starting at 07:58.
			if(tAWP != null && getTimeDayRange(departure) <= tAWP.travelActivity.getStarTimeInMillisDayRange()) {
				travelActivityWithProperities.add(tAWP);

				LOGGER.debug(journeyPlan);
			}
		}

		return travelActivityWithProperities;
	}

	private MapNode converToMapNode(long locationByNodeId) {
		// The node id serves both as the numeric id and, as text, as the string id; the first
		// field is left null.
		return new MapNode(null, String.valueOf(locationByNodeId), locationByNodeId);

	}

	/**
	 * Folds every TravelProperity into one set of requirements: the union of their modes, plus the
	 * vehicle and agent ids picked up while visiting them.
	 */
	private PlanningRequirementsDTO createJourneyRequirements(List<TravelProperity> travelProperities) {
		Set<ModeOfTransport> allowedModesOfTransports = new HashSet<>();
		ModeOfTransportDeterminer transportDeterminer = new ModeOfTransportDeterminer();

		for (TravelProperity travelProperity : travelProperities) {
			// Each visit overwrites currentModeOfTransports; it is merged and then nulled, so one
			// property's modes never carry over into the next.
			travelProperity.visitTravelProperities(transportDeterminer);
			allowedModesOfTransports.addAll(transportDeterminer.currentModeOfTransports);
			transportDeterminer.currentModeOfTransports = null;
		}

		// These hold the values from the last property that set them; they are copied out and then
		// cleared on the visitor.
		String individualVehicleId = transportDeterminer.individualVehicleId;
		String agentId = transportDeterminer.agentId;
		transportDeterminer.individualVehicleId = null;
		transportDeterminer.agentId = null;

		JourneyRequirements journeyRequirements = new JourneyRequirements(maxNumberOfInterchanges,
				maxWalkingDistanceInMetres, allowedModesOfTransports, CriteriaPriorities.DEP);

		return new PlanningRequirementsDTO(journeyRequirements, individualVehicleId, agentId);
	}

	/**
	 * Pairs the requirements with the vehicle and agent ids passed on to buildTrips; either id is
	 * null when no property supplied it.
	 */
	private static final class PlanningRequirementsDTO {
		public final JourneyRequirements journeyRequirements;
		public final String individualVehicleId;
		public final String agentId;

		public PlanningRequirementsDTO(JourneyRequirements journeyRequirements, String individualVehicleId, String agentId) {
			this.journeyRequirements = journeyRequirements;
			this.individualVehicleId = individualVehicleId;
			this.agentId = agentId;
		}
	}

	/**
	 * Convert form TravelProperity to WP5 ModeOfTransport.
	 *
	 */
	private static final class ModeOfTransportDeterminer implements TravelProperityVisitor {
		
		/**
		 * Modes from the most recent visit; createJourneyRequirements reads them and resets them
		 * after each property.
		 */
		public Set<ModeOfTransport> currentModeOfTransports;
		/**
		 * Both ids persist across visits and are cleared only at the end of
		 * createJourneyRequirements.
		 */
		public String individualVehicleId = null;
		public String agentId = null;
		
		@Override
		public void visitTravelProperity(IndividualTravelProperity individualTravelProperity) {
			// An individual property allows only CAR and records its vehicle; when assertions are
			// enabled, the assertion rejects a second individual property in the same list.
			currentModeOfTransports = createModeOfTransport(IndividualModeOfTransport.CAR);
			assert individualVehicleId == null : "Agent has more than one vehicle TODO: Solve for future";
			individualVehicleId = individualTravelProperity.vehicleId;
			
			assert agentId == null || agentId == individualTravelProperity.agentId : "Incorect agentId TODO: Solve for future";
			// The agent id of an individual or walk property overwrites any earlier one.
			agentId = individualTravelProperity.agentId;
		}

		@Override
		public void visitTravelProperity(PTTravelProperity ptTravelProperity) {
			// Public transport allows bus, tram and underground and carries no ids.
			currentModeOfTransports = createModeOfTransport(PTModeOfTransport.BUS, PTModeOfTransport.TRAM, PTModeOfTransport.UNDERGROUND);
		}

		@Override
		public void visitTravelProperity(WalkTravelProperity walkTravelProperity) {
			currentModeOfTransports = createModeOfTransport(WalkModeOfTransport.WALK);
			
			assert agentId == null || agentId == walkTravelProperity.agentId : "Incorect agentId TODO: Solve for future";
			agentId = walkTravelProperity.agentId;
		}

		/**
		 * Builds a new set on each call, so a caller can merge it without affecting later visits.
		 */
		private Set<ModeOfTransport> createModeOfTransport(ModeOfTransport... modeOfTransports) {
			Set<ModeOfTransport> modeOfTransportSet = new HashSet<>();
			for (ModeOfTransport modeOfTransport : modeOfTransports) {
				modeOfTransportSet.add(modeOfTransport);
			}
			return modeOfTransportSet;
		}
	}

	/**
	 * Joda's getDayOfWeek runs from 1 to 7, so weekDayShiftIndex + 1 is compared on that scale;
	 * e.g. a getDayOfWeek of 3 and a shift index of 4 give a dayDiff of 2, which yields
	 * initDateTime two days later plus time ms plus 3000 ms. A negative dayDiff moves back in the
	 * week.
	 */
	private ExactTime createExactTime(EDayInWeek dayInWeek, long time) {
		int dayDiff = dayInWeek.weekDayShiftIndex + 1 - this.initDateTime.getDayOfWeek();
		return new ExactTime(this.initDateTime.plusDays(dayDiff).plus(time).plus(START_PLANNING_SHIFT));
	}

	/**
	 * Carries the constructor settings that TravelActivityBuilder copies field by field.
	 */
	private static class TravelActivitySetUp {
		public final WP5PlannerNodeDeterminer wp5PlannerNodeDeterminer;
		public final double walkActivityRate;
		public final double vehicleActivityRate;
		public final double ptActivityRate;
		private BetweenStationPaths betweenStationPaths;

		public TravelActivitySetUp(WP5PlannerNodeDeterminer wp5PlannerNodeDeterminer, double walkActivityRate, double vehicleActivityRate, double ptActivityRate, BetweenStationPaths betweenStationPaths) {
			this.wp5PlannerNodeDeterminer = wp5PlannerNodeDeterminer;
			this.walkActivityRate = walkActivityRate;
			this.vehicleActivityRate = vehicleActivityRate;
			this.ptActivityRate = ptActivityRate;
			this.betweenStationPaths = betweenStationPaths;
		}
	}

	/**
	 * Convert WP5 TravelPlan to AgentPolis TravelActivity
	 *
	 */
	private static class TravelActivityBuilder implements JourneyLegVisitor {

		private final WP5PlannerNodeDeterminer wp5PlannerNodeDeterminer;

		private final double walkActivityRate;
		private final double vehicleActivityRate;
		private final double ptActivityRate;
		private BetweenStationPaths betweenStationPaths;
		/**
		 * Two node mappers: the OSM mapping serves walk and vehicle paths, the station mapping
		 * serves public-transport stops.
		 */
		private final OsmCreateTripItem osmCreateTripItem = new OsmCreateTripItem();
		private final StationCreateTripItem stationCreateTripItem = new StationCreateTripItem();

		/**
		 * Built up for the plan in progress; buildTrips hands both out and replaces them with new
		 * instances.
		 */
		private Trips trips = new Trips();
		private List<TravelProperity> updatedTravelProperities = new ArrayList<>();
		// data from request
		private String vehicleId;
		/**
		 * Set only while buildTrips runs; vehicle legs and walk properties read them.
		 */
		private String agentId;
		// data for next trip;
		private double activityRate = Double.NEGATIVE_INFINITY;

		public TravelActivityBuilder(TravelActivitySetUp travelActivitySetUp) {

			this.wp5PlannerNodeDeterminer = travelActivitySetUp.wp5PlannerNodeDeterminer;
			this.walkActivityRate = travelActivitySetUp.walkActivityRate;
			this.vehicleActivityRate = travelActivitySetUp.vehicleActivityRate;
			this.ptActivityRate = travelActivitySetUp.ptActivityRate;
			this.betweenStationPaths = travelActivitySetUp.betweenStationPaths;
		}

		/**
		 * Maps each mode to its graph; determineGraphType gives null for any mode not listed here.
		 */
		private static final Map<ModeOfTransport, GraphType> mapperBetweenModeOfTransportAndGraphType = new HashMap<>();

		static {
			mapperBetweenModeOfTransportAndGraphType.put(IndividualModeOfTransport.CAR, EGraphType.HIGHWAY);

			mapperBetweenModeOfTransportAndGraphType.put(PTModeOfTransport.BUS, EGraphType.BUSWAY);
			mapperBetweenModeOfTransportAndGraphType.put(PTModeOfTransport.TRAM, EGraphType.TRAMWAY);
			mapperBetweenModeOfTransportAndGraphType.put(PTModeOfTransport.UNDERGROUND, EGraphType.METROWAY);

			mapperBetweenModeOfTransportAndGraphType.put(WalkModeOfTransport.WALK, EGraphType.PEDESTRIAN);
		}

		/**
		 * WARNING! TODO: Hot fix for new wp5 model.
		 */
		private enum BuilderState{
			NONE,
			WALK,
			PT,
			INDIVIDUAL;
		}

		/**
		 * Kind of the last leg that produced a trip, which decides whether a teleport goes before
		 * the next leg; it is NONE at the start of each plan.
		 */
		private BuilderState builderState = BuilderState.NONE;
		/**
		 * Set only by the public-transport visit, to that leg's last trip item.
		 */
		private TripItem last;

		@Override
		public void visitJourneyLeg(PTJourneyLeg ptJourneyLeg) {

			// The leg's origin stop as a station node, used to detect a change of station between
			// consecutive public-transport legs.
			long originStationOsmId = wp5PlannerNodeDeterminer.
					determineStationOsmId(
							ptJourneyLeg
									.getJourneyProperties()
									.getOrigin()
									.getId());


			// Between two public-transport legs, a teleport bridges the gap if the previous leg
			// ended at a different station node; the same node needs no teleport.
			if(builderState == BuilderState.PT && last != null && last.tripPositionByNodeId != originStationOsmId) {
				setUpTeleport(last.tripPositionByNodeId, originStationOsmId);

			}

			// After a walk, the traveller stands on the stop's OSM node, so a teleport moves them
			// from that node to the stop's station node.
			if(builderState == BuilderState.WALK) {
				long teleportFrom = wp5PlannerNodeDeterminer.
						determineOsmId(
								ptJourneyLeg
										.getJourneyProperties()
										.getOrigin()
										.getId());

				long teleportTo = wp5PlannerNodeDeterminer.
						determineStationOsmId(
								ptJourneyLeg
										.getJourneyProperties()
										.getOrigin()
										.getId());
				setUpTeleport(teleportFrom, teleportTo);
			}

			GraphType graphType = determineGraphType(ptJourneyLeg);

			String lineId = ptJourneyLeg.getServiceID().toString();

			// trip and stations stay parallel: each item added to trip adds one entry to stations,
			// a stop id for a stop and null for an intermediate node.
			LinkedList<TripItem> trip = new LinkedList<>();
			LinkedList<String> stations = new LinkedList<>();

			JourneyProperties<StopNode> tavelActionProperty = null;

			// For each hop, the origin stop is added, then the non-station nodes toward the hop's
			// destination; consecutive duplicates are skipped, so a stop shared by two hops
			// appears once. E.g. hops A→B with inner node x, then B→C, give A, x, B, C.
			for(PTAtomicTravelAction travelAction : ptJourneyLeg.getAtomicTravelActions()){

				JourneyProperties<StopNode> journeyProperties = travelAction.getJourneyProperties();

				StopNode fromStopNode = journeyProperties.getOrigin();
				tavelActionProperty = journeyProperties;

				if (tryItToAddIntoTrip(fromStopNode.getId(), trip, stationCreateTripItem)) {
					stations.add(fromStopNode.getStopID());
				}
				setUpNodesBetweenStation(fromStopNode, tavelActionProperty.getDestination(), lineId, trip, stations, stationCreateTripItem, graphType);
			}

			// The final stop is added after the loop; a leg without actions leaves trip empty and
			// the property null.
			if(tavelActionProperty != null) {
				if (tryItToAddIntoTrip(tavelActionProperty.getDestination().getId(), trip, stationCreateTripItem)) {
					stations.add(tavelActionProperty.getDestination().getStopID());
				}

			}

			// Kept so the next public-transport leg can compare its start station with this leg's
			// end; null when trip is empty.
			last  = trip.peekLast();

			trips.addTrip(new PTTrip(trip, graphType, lineId, stations));
			// activityRate ends up as the maximum rate over all legs of the plan.
			activityRate = Math.max(activityRate, ptActivityRate);

			updatedTravelProperities.add(new PTTravelProperity());
			builderState = BuilderState.PT;
		}

		/**
		 * The source is mapped as a station node and the target as an OSM node, the reverse of the
		 * walk-to-transit teleport.
		 */
		private void setUpTeleportFromStationToOsm(long teleportFromOsmId, long teleportToOsmId) {
			long teleportFrom = wp5PlannerNodeDeterminer.determineStationOsmId(teleportFromOsmId);
			long teleportTo = wp5PlannerNodeDeterminer.determineOsmId(teleportToOsmId);
			setUpTeleport(teleportFrom, teleportTo);
		}

		/**
		 * Each teleport is a separate trip of exactly two items.
		 */
		private void setUpTeleport(long teleportFromOsmId, long teleportToOsmId) {
			trips.addTrip(
					new TeleportTrip(
							new TripItem(teleportFromOsmId),
							new TripItem(teleportToOsmId),
							1
					));


		}

		/**
		 * Looks up stored paths between the two stations' nodes on the given graph and appends the
		 * non-station nodes of the first path only, using the node ids as given, without mapping;
		 * no path, or an empty list, adds nothing.
		 */
		private void setUpNodesBetweenStation(StopNode fromStopNode, StopNode toStopNode, String lineId, LinkedList<TripItem> trip, LinkedList<String> stations, CreateTripItem createTripItem, GraphType graphType){
			long fromNodeByNodeId = wp5PlannerNodeDeterminer.determineStationOsmId(fromStopNode.getId());
			long toNodeByNodeId = wp5PlannerNodeDeterminer.determineStationOsmId(toStopNode.getId());

			List<BetweenStationPath> betweenFromToStopNode = betweenStationPaths.getFromStationByNodeId(fromNodeByNodeId, toNodeByNodeId, graphType);

			if(betweenFromToStopNode != null && betweenFromToStopNode.size() > 0) {
				for (long nodeId : betweenFromToStopNode.get(0).previousNonStationNodesByNodeId) {
					if (tryItToAddIntoTrip(nodeId, trip)) {
						stations.add(null);
					}
				}
			}

		}

		@Override
		public void visitJourneyLeg(IndividualJourneyLeg individualJourneyLeg) {

			// The path goes through the OSM mapping, and the vehicle id comes from the request.
			VehicleTrip vehicleTrip = new VehicleTrip(createTripPath(individualJourneyLeg.getAtomicTravelActions()),
					determineGraphType(individualJourneyLeg), vehicleId);

			trips.addTrip(vehicleTrip);

			// The leg's destination as an OSM node becomes the vehicle's position in the returned
			// IndividualTravelProperity.
			long vehiclePosition = wp5PlannerNodeDeterminer.
					determineOsmId(
							individualJourneyLeg
							.getJourneyProperties()
							.getDestination()
							.getId());

			activityRate = Math.max(activityRate, vehicleActivityRate);
			
			updatedTravelProperities.add(
					new IndividualTravelProperity(
							vehicleId,
							agentId,
							vehiclePosition));

			builderState = BuilderState.INDIVIDUAL;
		}

		

		@Override
		public void visitJourneyLeg(WalkJourneyLeg walkJourneyLeg) {
			WalkTrip walkTrip = new WalkTrip(createTripPath(walkJourneyLeg.getAtomicTravelActions()),
					determineGraphType(walkJourneyLeg));

			// A walk with fewer than two distinct nodes is dropped completely: no trip, rate or
			// property is added, and builderState keeps the previous leg's kind.
			if (walkTrip.numOfCurrentTripItems() > 1) {
				JourneyProperties<MapNode> journeyProperties = walkJourneyLeg.getJourneyProperties();

				// After a transit leg, a teleport moves the walker from the station node of the
				// walk's origin to its OSM node.
				if(builderState == BuilderState.PT) {
					setUpTeleportFromStationToOsm(
							journeyProperties.getOrigin().getId(),
							journeyProperties.getOrigin().getId());
				}
				trips.addTrip(walkTrip);
				activityRate = Math.max(activityRate, walkActivityRate);

				updatedTravelProperities.add(new WalkTravelProperity(agentId));
				builderState = BuilderState.WALK;
			}
		}

		/**
		 * Adds each action's origin and finally the last destination, skipping consecutive
		 * repeats; e.g. A→B then B→C give A, B, C, and no actions give an empty path.
		 */
		private LinkedList<TripItem> createTripPath(List<IndividualAtomicTravelAction> individualAtomicTravelActions) {
			LinkedList<TripItem> trip = new LinkedList<>();

			MapNode lastMapNode = null;
			for(IndividualAtomicTravelAction travelAction : individualAtomicTravelActions){
				JourneyProperties<MapNode> journeyProperties = travelAction.getJourneyProperties();
				lastMapNode = journeyProperties.getDestination();
				tryItToAddIntoTrip(journeyProperties.getOrigin().getId(), trip, osmCreateTripItem);
			}

			if (lastMapNode != null) {
				tryItToAddIntoTrip(lastMapNode.getId(), trip, osmCreateTripItem);
			}
			return trip;
		}

		private interface CreateTripItem {
			TripItem createTripItem(long graphNodeId);
		}

		private class OsmCreateTripItem implements CreateTripItem {

			@Override
			public TripItem createTripItem(long graphNodeId) {
				return new TripItem(wp5PlannerNodeDeterminer.
						determineOsmId(graphNodeId));
			}
		}

		private class StationCreateTripItem implements CreateTripItem {

			@Override
			public TripItem createTripItem(long graphNodeId) {
				return new TripItem(wp5PlannerNodeDeterminer.
						determineStationOsmId(graphNodeId));
			}
		}

		private boolean tryItToAddIntoTrip(long graphNodeId, LinkedList<TripItem> trip, CreateTripItem createTripItem) {
			TripItem newTripItem = createTripItem.createTripItem(graphNodeId);
			return tryItToAddIntoTrip(newTripItem, trip);
		}

		private boolean tryItToAddIntoTrip(long graphNodeId, LinkedList<TripItem> trip) {
			return tryItToAddIntoTrip(new TripItem(graphNodeId), trip);
		}

		/**
		 * Compares only with the last item, so a node revisited later is still added; e.g. for
		 * trip [5], adding 5 returns false and adding 7 returns true, giving [5, 7]. Callers use
		 * the result to keep stations aligned with trip.
		 */
		private boolean tryItToAddIntoTrip(TripItem newTripItem, LinkedList<TripItem> trip) {
			if (trip.size() > 0 && trip.getLast().tripPositionByNodeId != newTripItem.tripPositionByNodeId) {
				trip.add(newTripItem);
				return true;
			}

			else if (trip.isEmpty()) {
				trip.add(newTripItem);
				return true;
			}

			return false;
		}

		/**
		 * Visits the plan's legs in order, then hands out the collected trips and properties and
		 * resets the per-plan fields before returning, so the next plan starts from a clean state.
		 */
		public TravelActivityWithProperities buildTrips(JourneyPlan journeyPlan,
														long originByNodeId,
														long destinationByNodeId,
														String vehicleId,
														String agentId) {
			ExactTime startTime = journeyPlan.getJourneyProperties().getDeparture();
			ExactTime endTime = journeyPlan.getJourneyProperties().getArrival();

			this.vehicleId = vehicleId;
			this.agentId = agentId;

			Iterator<JourneyLeg<?, ?>> iterator = journeyPlan.iterator();

			while (iterator.hasNext()) {
				JourneyLeg<?,?> journeyLeg = iterator.next();
				journeyLeg.visitJourneyLeg(this);
			}

			// The results are captured before the fields are replaced just below.
			Trips returnTrips = trips;
			List<TravelProperity> returnUpdatedTravelProperities = updatedTravelProperities;

			trips = new Trips();

			this.vehicleId = null;
			this.agentId = null;

			updatedTravelProperities = new ArrayList<>();

			this.builderState = BuilderState.NONE;

			// Departure and arrival are reduced to milliseconds since local midnight.
			long startTimeInMillisDayRange = getTimeDayRange(startTime);
			long endTimeInMillisDayRange = getTimeDayRange(endTime);
			long durationInMillisDayRange = getDurationInMillis(startTimeInMillisDayRange, endTimeInMillisDayRange);

			double activityRateResult = activityRate;
			activityRate = Double.NEGATIVE_INFINITY;

			// A start time of day later than the end means arrival on the next day, e.g. 23:50 to
			// 00:10; such a plan returns null, with the state above already reset.
			if(startTimeInMillisDayRange > endTimeInMillisDayRange) {
				return null;
			}

			TravelActivity travelActivity = new TravelActivity(
					activityRateResult, originByNodeId, 
					startTimeInMillisDayRange, destinationByNodeId,
					endTimeInMillisDayRange, durationInMillisDayRange,
					returnTrips);

			return new TravelActivityWithProperities(travelActivity, returnUpdatedTravelProperities);
		}

		/**
		 * Looks the leg's mode up in the static map.
		 */
		private static GraphType determineGraphType(JourneyLeg<?,?> journeyLeg) {
			return mapperBetweenModeOfTransportAndGraphType.get(journeyLeg.getModeOfTransport());
		}

		/**
		 * Wraps past midnight when the end is earlier: 23:00 to 01:00 gives 3,600,000 + 86,400,000
		 * − 82,800,000 = 7,200,000.
		 */
		private long getDurationInMillis(long startTimeInMillisDayRange, long endTimeInMillisDayRange) {
			if (endTimeInMillisDayRange >= startTimeInMillisDayRange) {
				return endTimeInMillisDayRange - startTimeInMillisDayRange;
			}
			else {
				return (endTimeInMillisDayRange + HOUR_24) - startTimeInMillisDayRange;
			}
		}
	}

	/**
	 * getMillisKeepLocal shifts the instant so that the UTC wall clock reads the zone's local
	 * time, and the remainder by one day gives the milliseconds since local midnight; e.g. 08:30
	 * local gives 30,600,000.
	 */
	private static long getTimeDayRange(ExactTime exactTime) {
		return exactTime.getTime().getZone().getMillisKeepLocal(
				DateTimeZone.UTC, exactTime.getTime().getMillis()) % (HOUR_24);
	}

}
