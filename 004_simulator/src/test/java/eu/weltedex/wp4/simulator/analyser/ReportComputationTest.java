package eu.weltedex.wp4.simulator.analyser;

import static eu.weltedex.wp4.simulator.analyser.AnalyserRig.DAY;
import static eu.weltedex.wp4.simulator.analyser.AnalyserRig.H;
import static eu.weltedex.wp4.simulator.analyser.AnalyserRig.MIN;
import static org.junit.Assert.assertEquals;

import cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem.EndWaitingOnStationLogItem;
import cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem.OvercrowdedPTVehicleLogItem;
import cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem.StartWaitingOnStationLogItem;
import cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem.VehicleOccupancyDuringMovingLogItem;

import eu.weltedex.wp4.model.siminfrastructure.logger.logitem.DriverVehicleJourneyLegStartLogItem;
import eu.weltedex.wp4.model.siminfrastructure.logger.logitem.JourneyEndLogItem;
import eu.weltedex.wp4.model.siminfrastructure.logger.logitem.JourneyLegEndLogItem;
import eu.weltedex.wp4.model.siminfrastructure.logger.logitem.JourneyStartLogItem;
import eu.weltedex.wp4.model.siminfrastructure.logger.logitem.PTJourneyLegStartLogItem;
import eu.weltedex.wp4.model.siminfrastructure.logger.logitem.WalkJourneyLegStartLogItem;

import org.junit.Test;

/** The processors' figures behind each report part, from log items posted as the host posts them. */
public class ReportComputationTest {

    private final AnalyserRig rig = new AnalyserRig();

    @Test
    public void drivesGiveHourlyFlowAndDailyEmissionAndEnergyByTemplate() {
        rig.drive("d1", "car", 8 * H, 36000, 1, 2, 3);          // 500 m at 50 km/h, 250 m at 25 km/h
        rig.drive("d2", "ecar", 8 * H + 30 * MIN, MIN, 1, 2);   // 30 km/h
        rig.drive("d3", "bus1", 8 * H + 20 * MIN, 72000, 1, 2); // 25 km/h
        rig.drive("d1", "car", 9 * H + 10 * MIN, 36000, 1, 2);
        rig.drive("d2", "ecar", DAY + 8 * H, MIN, 1, 2);
        rig.report();

        assertEquals(5, rig.count("TrafficFlow"));
        String car12 = "fromPositionByIdFromCityDataModel=1,toPositionByIdFromCityDataModel=2,transportMode=CAR,from=";
        rig.eq(2, "TrafficFlow.flow", car12 + 8 * H);
        rig.eq(4, "TrafficFlow.density", car12 + 8 * H);
        rig.eq(40, "TrafficFlow.spaceMeanSpeed", car12 + 8 * H);
        rig.eq(1, "TrafficFlow.flow", car12 + 9 * H);
        rig.eq(25, "TrafficFlow.spaceMeanSpeed", "fromPositionByIdFromCityDataModel=2");
        rig.eq(25, "TrafficFlow.spaceMeanSpeed", "transportMode=BUS");

        // Petrol car 1.25 km at 100 g CO2, 10 g CO, 1 g NOx per km and 8 l per 100 km; bus 0.5 km at 1000, 2
        // and 6 g and 30 l; electric car 0.5 km on each day at 20 kWh per 100 km.
        rig.eq(625, "Emission.producedCO2InGram", "from=0");
        rig.eq(13.5, "Emission.producedCOInGram", "from=0");
        rig.eq(4.25, "Emission.producedNOxInGram", "from=0");
        rig.eq(0, "Emission.producedCO2InGram", "from=" + DAY);
        rig.eq(0.25, "EnergyConsumption.consumedFuelInLiter", "from=0");
        rig.eq(0.1, "EnergyConsumption.consumedElectricityInkWHour", "from=0");
        rig.eq(0.1, "EnergyConsumption.consumedElectricityInkWHour", "from=" + DAY);
        rig.eq(0.1, "EnergyConsumptionByTransportMode.consumedFuelInLiter", "transportMode=CAR,from=0");
        rig.eq(0.1, "EnergyConsumptionByTransportMode.consumedElectricityInkWHour", "transportMode=CAR,from=0");
        rig.eq(0.15, "EnergyConsumptionByTransportMode.consumedFuelInLiter", "transportMode=BUS");
    }

    @Test
    public void journeysGiveModeSharesParkAndRideTransfersWalksToStationAndDelays() {
        // p: walk 300 m, drive 750 m, walk 200 m, bus B from S1 at 8:03 (departures 8:00 and 8:10).
        rig.post(new JourneyStartLogItem("p", 7 * H), new WalkJourneyLegStartLogItem("p", 7 * H));
        long t = rig.walk("p", 7 * H, 4 * MIN, 10, 1);
        rig.post(new JourneyLegEndLogItem("p", t), new DriverVehicleJourneyLegStartLogItem("p", 7 * H + 5 * MIN, "car"));
        rig.drive("p", "car", 7 * H + 5 * MIN, MIN, 1, 2, 3);
        rig.post(new JourneyLegEndLogItem("p", 7 * H + 8 * MIN), new WalkJourneyLegStartLogItem("p", 7 * H + 50 * MIN));
        t = rig.walk("p", 7 * H + 50 * MIN, 4 * MIN, 12, 3);
        rig.post(new JourneyLegEndLogItem("p", t), new PTJourneyLegStartLogItem("p", 8 * H + 3 * MIN, "B", "S1", 3, 4),
                new JourneyLegEndLogItem("p", 8 * H + 8 * MIN), new JourneyEndLogItem("p", 8 * H + 9 * MIN));
        // q: walk 300 m, bus B from S1 at 7:58 (early), tram T from S2 at 8:12 (2 minutes late).
        rig.post(new JourneyStartLogItem("q", 7 * H + 30 * MIN), new WalkJourneyLegStartLogItem("q", 7 * H + 30 * MIN));
        t = rig.walk("q", 7 * H + 30 * MIN, 4 * MIN, 10, 1);
        rig.post(new JourneyLegEndLogItem("q", t), new PTJourneyLegStartLogItem("q", 7 * H + 58 * MIN, "B", "S1", 3, 4),
                new JourneyLegEndLogItem("q", 8 * H + 5 * MIN),
                new PTJourneyLegStartLogItem("q", 8 * H + 12 * MIN, "T", "S2", 4, 7),
                new JourneyLegEndLogItem("q", 8 * H + 15 * MIN), new JourneyEndLogItem("q", 8 * H + 16 * MIN));
        // r: drives 500 m.
        rig.post(new JourneyStartLogItem("r", 9 * H), new DriverVehicleJourneyLegStartLogItem("r", 9 * H, "ecar"));
        rig.drive("r", "ecar", 9 * H, MIN, 1, 2);
        rig.post(new JourneyLegEndLogItem("r", 9 * H + 2 * MIN), new JourneyEndLogItem("r", 9 * H + 2 * MIN));
        rig.report();

        // Only p parked and rode (a walk is no car); q changed once; walks just before PT legs: 200 and 300 m.
        rig.eq(1, "SpecialJourneyReport.parkAndRideJourneyCount", "");
        rig.eq(1 / 3.0, "SpecialJourneyReport.publicTransportTransferAverage", "");
        rig.eq(0.25, "SpecialJourneyReport.walkingDistanceToStationAverage", "");
        // The nearest departure: p 3 minutes after 8:00; q 2 minutes before 8:00 counts 0.
        rig.eq(90000, "AveragePublicTransitDelay.averageDelay", "lineId=B");
        rig.eq(120000, "AveragePublicTransitDelay.averageDelay", "lineId=T");
        // Main modes by priority: p BUS, q TRAM, r CAR.
        rig.eq(2 / 3.0, "CitizenReport.percentageOfCitizenUsingThisTransportType", "transportType=PUBLIC_TRANSPORT");
        rig.eq(1 / 3.0, "CitizenReport.percentageOfCitizenUsingThisTransportType", "transportType=PRIVATE_TRANSPORT");
        rig.eq(1, "TransportModeReport.numOfJourneysBasedOnMainModeCriterion", "transportMode=BUS");
        rig.eq(1, "TransportModeReport.numOfJourneysBasedOnMainModeCriterion", "transportMode=TRAM");
        rig.eq(1, "TransportModeReport.numOfJourneysBasedOnMainModeCriterion", "transportMode=CAR");
        rig.eq(0, "TransportModeReport.numOfJourneysBasedOnMainModeCriterion", "transportMode=WALK");
        rig.eq(3, "TransportModeReport.numOfJourneyLegs", "transportMode=WALK");
        rig.eq(3 / 8.0, "TransportModeReport.fractionOfJourneyLegs", "transportMode=WALK");
        rig.eq(0.8, "TransportModeReport.aggregatedLegDistanceInKm", "transportMode=WALK");
        rig.eq(2, "TransportModeReport.numOfJourneyLegs", "transportMode=CAR");
        rig.eq(1.25, "TransportModeReport.aggregatedLegDistanceInKm", "transportMode=CAR");
        rig.eq(5 * MIN, "TotalTravelTime.travelTimeInMilliseconds", "transportMode=CAR");
        rig.eq(2.5 * MIN, "AverageTravelTime.travelTimeInMilliseconds", "transportMode=CAR");
        rig.eq(12 * MIN, "TotalTravelTime.travelTimeInMilliseconds", "transportMode=BUS");
        rig.eq(2.05, "TotalTravelDistance.travelDistanceInKm", "");
        rig.eq(2.05 / 3, "AverageTravelDistance.travelDistanceInKm", "");
    }

    /** A ride resumed after a part logs its leg start without a station: no departure, so no delay sample. */
    @Test
    public void aResumedRideWithoutAStationAddsNoDelay() {
        rig.post(new JourneyStartLogItem("s", 8 * H), new PTJourneyLegStartLogItem("s", 8 * H + 3 * MIN, "B", "S1", 3, 4),
                new PTJourneyLegStartLogItem("s", 8 * H + 6 * MIN, "B", null, 4, 6),
                new JourneyLegEndLogItem("s", 8 * H + 9 * MIN), new JourneyEndLogItem("s", 8 * H + 9 * MIN));
        rig.report();

        rig.eq(3 * MIN, "AveragePublicTransitDelay.averageDelay", "lineId=B");
    }

    @Test
    public void vehicleOccupancyPerStationPairOfTheLine() {
        long t = 8 * H;
        rig.post(new OvercrowdedPTVehicleLogItem("bus1", "S1"), occupancy("bus1", 3, 4, 2, t + MIN),
                occupancy("bus2", 3, 4, 1, t + 11 * MIN),
                // The overcrowding at S1 counts once, on the segment that leaves S1 next.
                occupancy("bus1", 3, 4, 2, t + 40 * MIN),
                // S2 to node 5 (no stop) waits for the next stop of the line, S3 on node 6.
                occupancy("bus1", 4, 5, 2, t + 6 * MIN), occupancy("bus1", 5, 6, 2, t + 9 * MIN),
                occupancy("tram", 4, 7, 50, t + 12 * MIN),
                // Line B does not serve S4; a car is no PT vehicle.
                occupancy("bus1", 4, 7, 1, t + 30 * MIN), occupancy("car", 3, 4, 4, t + 20 * MIN));
        rig.report();

        assertEquals(3, rig.count("VehicleOnBoardReport"));
        String s1s2 = "fromStationByGTFSId=S1,toStationByGTFSId=S2,from=" + t;
        rig.eq(5 / 3.0, "VehicleOnBoardReport.averageNumberOfPassenger", s1s2);
        rig.eq(2.5 / 3, "VehicleOnBoardReport.vehicleOccupancyInPercentage", s1s2);
        rig.eq(1, "VehicleOnBoardReport.frequencyOfOvercrowdingOnVehicleBoard", s1s2);
        rig.eq(2, "VehicleOnBoardReport.averageNumberOfPassenger", "fromStationByGTFSId=S2,toStationByGTFSId=S3");
        rig.eq(50, "VehicleOnBoardReport.averageNumberOfPassenger", "toStationByGTFSId=S4");
        rig.eq(0.5, "VehicleOnBoardReport.vehicleOccupancyInPercentage", "toStationByGTFSId=S4");
    }

    private static VehicleOccupancyDuringMovingLogItem occupancy(String vehicle, long from, long to, int passengers,
            long time) {
        return new VehicleOccupancyDuringMovingLogItem(vehicle, from, to, passengers, time);
    }

    @Test
    public void stationOccupancyAgainstItsCapacity() {
        long t = 8 * H;
        // S1 holds 2. a, b, c make 3: overcrowded. c leaves (2: no longer overcrowded) and d comes: overcrowded
        // again. b and d leave; e and g make 3: overcrowded a third time; h makes 4, the same overcrowding.
        // a waits past the hour. S3 has no capacity given.
        rig.post(queue("a", "S1", t + MIN), queue("b", "S1", t + 2 * MIN), queue("c", "S1", t + 3 * MIN),
                leave("c", t + 5 * MIN), queue("d", "S1", t + 6 * MIN), leave("b", t + 7 * MIN), leave("d", t + 8 * MIN),
                queue("e", "S1", t + 10 * MIN), queue("g", "S1", t + 11 * MIN), queue("h", "S1", t + 12 * MIN),
                queue("f", "S3", t + 20 * MIN), leave("a", t + 61 * MIN));
        rig.report();

        assertEquals(2, rig.count("StationReport"));
        String s1 = "stationByGTFSId=S1,from=" + t;
        rig.eq(18 / 7.0, "StationReport.averageNumberOfPassengers", s1);
        rig.eq(9 / 7.0, "StationReport.stationOccupancyInPercentage", s1);
        rig.eq(3, "StationReport.frequencyOfOvercrowdingInStation", s1);
        // c 2, b 5, d 2 and a 60 minutes, each in the hour the waiting started.
        rig.eq(17.25 * MIN, "StationReport.averageWaitingTime", s1);
        rig.eq(1, "StationReport.averageNumberOfPassengers", "stationByGTFSId=S3");
        rig.eq(0, "StationReport.stationOccupancyInPercentage", "stationByGTFSId=S3");
        rig.eq(0, "StationReport.frequencyOfOvercrowdingInStation", "stationByGTFSId=S3");
    }

    private static StartWaitingOnStationLogItem queue(String agent, String station, long time) {
        return new StartWaitingOnStationLogItem(agent, station, time);
    }

    private static EndWaitingOnStationLogItem leave(String agent, long time) {
        return new EndWaitingOnStationLogItem(agent, time);
    }
}
