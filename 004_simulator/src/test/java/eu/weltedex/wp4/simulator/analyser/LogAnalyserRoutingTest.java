/*
 * Checks which report processors LogAnalyser accepts and which log items reach them. The first
 * test builds its own analyser: it takes two TrafficFlowProcessors, refuses a second processor of
 * each other role, and then is registered on the rig's bus so that one drive reaches both flow
 * processors. The second test posts a walk, drive and walk journey plus arrivals that must be
 * dropped, then reads the report rows through the rig.
 */
package eu.weltedex.wp4.simulator.analyser;

import static eu.weltedex.wp4.simulator.analyser.AnalyserRig.H;
import static eu.weltedex.wp4.simulator.analyser.AnalyserRig.MIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem.MovementArrivalLogItem;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.EGraphType;

import eu.weltedex.wp4.model.siminfrastructure.logger.logitem.DriverVehicleJourneyLegStartLogItem;
import eu.weltedex.wp4.model.siminfrastructure.logger.logitem.JourneyEndLogItem;
import eu.weltedex.wp4.model.siminfrastructure.logger.logitem.JourneyLegEndLogItem;
import eu.weltedex.wp4.model.siminfrastructure.logger.logitem.JourneyStartLogItem;
import eu.weltedex.wp4.model.siminfrastructure.logger.logitem.WalkJourneyLegStartLogItem;
import eu.weltedex.wp4.simulator.analyser.processor.ParkingStatisticsProcessor;
import eu.weltedex.wp4.simulator.analyser.processor.TrafficFlowProcessor;
import eu.weltedex.wp4.simulator.analyser.processor.TransportModeAndCitizenProcesor;
import eu.weltedex.wp4.simulator.report.builder.ReportProcessor;
import eu.weltedex.wp4.simulator.report.processor.PTStationReportProcessor;
import eu.weltedex.wp4.simulator.report.processor.PTVehicleReportProcessor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;

/** Which processors the LogAnalyser hands which log items. */
public class LogAnalyserRoutingTest {

    @Test
    public void pathProcessorsAreManyEveryOtherRoleTakesOne() {
        AnalyserRig rig = new AnalyserRig();
        // An empty map is enough here, since only processor registration and routing are checked.
        LogAnalyser analyser = new LogAnalyser(new HashMap<>());
        // Two distinct TrafficFlowProcessor instances built from the same rig graphs and vehicles;
        // both must stay registered side by side.
        List<ReportProcessor> flows = Arrays.asList(new TrafficFlowProcessor(rig.graphs, H, rig.vehicles),
                new TrafficFlowProcessor(rig.graphs, H, rig.vehicles));
        analyser.addReportProcessors(flows);
        List<Supplier<ReportProcessor>> roles = Arrays.asList(() -> new PTVehicleReportProcessor(H, null, null, null),
                () -> new PTStationReportProcessor(null), () -> new TransportModeAndCitizenProcesor(null, null,
                        rig.vehicles, rig.graphs), ParkingStatisticsProcessor::new);
        // For each role, the first instance is accepted and a second fresh instance from the same
        // supplier must be refused with IllegalArgumentException.
        for (Supplier<ReportProcessor> role : roles) {
            analyser.addReportProcessor(role.get());
            assertThrows(IllegalArgumentException.class, () -> analyser.addReportProcessor(role.get()));
        }
        // Both path processors get the drive.
        rig.bus.register(analyser);
        // One drive of agent d in vehicle car from node 1 to node 2, starting at 8 hours.
        rig.drive("d", "car", 8 * H, MIN, 1, 2);
        // The rig collects failures raised while handling posted items; an empty list prints as
        // "[]".
        assertEquals("[]", rig.failures.toString());
        for (ReportProcessor flow : flows) {
            // Each flow processor is checked on its own, so one row in each proves that neither
            // took the drive from the other.
            assertEquals(1, AnalyserRig.rows(Arrays.asList(flow)).get("TrafficFlow").size());
        }
    }

    @Test
    public void walksGoToTheModeProcessorOnlyDrivesToEveryPathProcessor() {
        AnalyserRig rig = new AnalyserRig();
        long t = 10 * H;
        rig.post(new JourneyStartLogItem("w", t), new WalkJourneyLegStartLogItem("w", t));
        // An arrival of an agent with no open path is dropped.
        rig.post(new MovementArrivalLogItem("nobody", EGraphType.HIGHWAY, 3, 4, t + MIN));
        // rig.walk returns the time the walk ends, and that time carries on into the next leg's
        // log items.
        t = rig.walk("w", t, 4 * MIN, 10, 1);
        rig.post(new JourneyLegEndLogItem("w", t), new DriverVehicleJourneyLegStartLogItem("w", t, "car"));
        // The drive from node 1 to node 2 is the only car movement, so it yields the single
        // TrafficFlow row checked below.
        t = rig.drive("w", "car", t, MIN, 1, 2);
        // Arrivals count under the driver's id; one logged under the vehicle id is dropped.
        rig.post(new MovementArrivalLogItem("car", EGraphType.HIGHWAY, 2, 3, t));
        rig.post(new JourneyLegEndLogItem("w", t), new WalkJourneyLegStartLogItem("w", t));
        // A walk without movement reaches no processor.
        t = rig.walk("w", t, MIN);
        rig.post(new JourneyLegEndLogItem("w", t), new JourneyEndLogItem("w", t));

        rig.report();
        assertEquals(1, rig.count("TrafficFlow"));
        rig.eq(1, "TrafficFlow.flow", "fromPositionByIdFromCityDataModel=1,toPositionByIdFromCityDataModel=2");
        // 50 g of CO2 over the 0.5 km drive is 100 g per km; fuel is 0.5 km at 8 l per 100 km,
        // which gives 0.04 l.
        rig.eq(50, "Emission.producedCO2InGram", "");
        rig.eq(0.04, "EnergyConsumption.consumedFuelInLiter", "");
        rig.eq(0.3, "TransportModeReport.aggregatedLegDistanceInKm", "transportMode=WALK");
        rig.eq(0.5, "TransportModeReport.aggregatedLegDistanceInKm", "transportMode=CAR");
        // Total distance is the 0.3 km walk plus the 0.5 km drive, so 0.8 km; the dropped arrivals
        // add nothing.
        rig.eq(0.8, "TotalTravelDistance.travelDistanceInKm", "");
    }
}
