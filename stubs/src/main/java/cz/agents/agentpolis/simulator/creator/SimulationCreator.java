/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simulator.creator;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Singleton;
import cz.agents.agentpolis.publictransport.simmodel.environment.model.GTFSStationPositionDTO;
import cz.agents.agentpolis.publictransport.simmodel.environment.model.PublicTransportModel;
import cz.agents.agentpolis.siminfrastructure.logger.PublishSubscribeLogger;
import cz.agents.agentpolis.siminfrastructure.planner.stationpath.BetweenStationPaths;
import cz.agents.agentpolis.siminfrastructure.time.TimeProvider;
import cz.agents.agentpolis.simmodel.agent.Agent;
import cz.agents.agentpolis.simmodel.agent.activity.movement.RideOnPTActivity;
import cz.agents.agentpolis.simmodel.environment.model.AgentPositionModel;
import cz.agents.agentpolis.simmodel.environment.model.VehicleGroupModel;
import cz.agents.agentpolis.simmodel.environment.model.VehiclePositionModel;
import cz.agents.agentpolis.simmodel.environment.model.VehicleStorage;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.attractor.ResidentalAttractorModel;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.attractor.SchoolAttractorModel;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.attractor.ShopAttractorModel;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.attractor.WorkAttractorModel;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.spatialrefsys.SRID;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.AllNetworkNodes;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.NodeCoordinateInformation;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.TransportNetworks;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.highway.HighwayNetwork;
import cz.agents.agentpolis.simmodel.environment.model.delaymodel.factory.DelayingSegmentCapacityDeterminer;
import cz.agents.agentpolis.simmodel.environment.model.entityvelocitymodel.EntityVelocityModel;
import cz.agents.agentpolis.simmodel.environment.model.vehiclemodel.VehicleDataModel;
import cz.agents.agentpolis.simulator.creator.initializator.AgentInitFactory;
import cz.agents.agentpolis.simulator.creator.initializator.InitFactory;
import cz.agents.agentpolis.simulator.creator.initializator.InitModuleFactory;
import cz.agents.agentpolis.simulator.importer.osm.init.serialization.dto.MapDataSerializationDTO;
import cz.agents.alite.common.event.EventProcessor;

import javax.sql.DataSource;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The host: builds the environment (city from the OSM map, public transport from the GTFS tables) into a
 * Guice injector, then runSimulation() installs each InitModuleFactory's module in a child injector, calls
 * initRestEnvironment, creates the agents, starts the PT vehicles, calls born() on each agent, runs the
 * events to the end time and calls simulationFinished() on every SimulationFinishedListener.
 */
public class SimulationCreator {
    /** WGS84, the coordinates of OSM maps and GTFS feeds. */
    public static final int SRID_WGS84 = 4326;

    private final long simulationDurationInMillis;
    private final List<InitModuleFactory> initModuleFactories;
    private final List<InitFactory> initFactories;
    private final List<AgentInitFactory> agentInitFactories;
    private final MapDataSerializationDTO mapData;
    private Injector injector;

    /** gtfs: the loaded GTFS database (schema gtfs), or null for a city without public transport. */
    public SimulationCreator(File osmFile, DataSource gtfs, long seed, long simulationDurationInMillis,
            DelayingSegmentCapacityDeterminer delayingSegmentCapacityDeterminer,
            List<InitModuleFactory> initModuleFactories, List<InitFactory> initFactories,
            List<AgentInitFactory> agentInitFactories) throws SQLException {
        this.simulationDurationInMillis = simulationDurationInMillis;
        this.initModuleFactories = initModuleFactories;
        this.initFactories = initFactories;
        this.agentInitFactories = agentInitFactories;
        CityBuilder city = new CityBuilder(osmFile);
        PublicTransportBuilder pt = new PublicTransportBuilder(gtfs, city);
        mapData = new MapDataSerializationDTO(city.graphByType);
        injector = Guice.createInjector(new AbstractModule() {
            @Override
            protected void configure() {
                bind(Random.class).toInstance(new Random(seed));
                bind(DelayingSegmentCapacityDeterminer.class).toInstance(delayingSegmentCapacityDeterminer);
                bind(TransportNetworks.class).toInstance(new TransportNetworks(city.graphByType));
                bind(AllNetworkNodes.class).toInstance(new AllNetworkNodes(city.allNodes));
                bind(HighwayNetwork.class).toInstance(new HighwayNetwork(city.highway));
                bind(NodeCoordinateInformation.class).toInstance(new NodeCoordinateInformation(city.allNodes));
                bind(SRID.class).toInstance(new SRID(SRID_WGS84));
                bind(ResidentalAttractorModel.class).toInstance(city.residentalAttractorModel);
                bind(WorkAttractorModel.class).toInstance(city.workAttractorModel);
                bind(SchoolAttractorModel.class).toInstance(city.schoolAttractorModel);
                bind(ShopAttractorModel.class).toInstance(city.shopAttractorModel);
                bind(VehicleDataModel.class).toInstance(VehicleDataModel.createDefault());
                bind(VehicleGroupModel.class).toInstance(pt.vehicleGroupModel);
                bind(PublicTransportModel.class).toInstance(pt.publicTransportModel);
                bind(GTFSStationPositionDTO.class).toInstance(pt.stationPositions);
                bind(BetweenStationPaths.class).toInstance(pt.betweenStationPaths);
                for (Class<?> type : new Class<?>[] {EventProcessor.class, PublishSubscribeLogger.class,
                        TimeProvider.class, AgentPositionModel.class, VehiclePositionModel.class, VehicleStorage.class,
                        EntityVelocityModel.class, RideOnPTActivity.class}) {
                    bind(type).in(Singleton.class);
                }
            }
        });
        pt.registerVehicles(injector.getInstance(VehicleStorage.class), injector.getInstance(VehicleDataModel.class));
    }

    /** Registers an object whose Guava @Subscribe methods receive the log items (e.g. the log analyser). */
    public void addLogSubscriber(Object subscriber) {
        injector.getInstance(PublishSubscribeLogger.class).addSubscriber(subscriber);
    }

    /** Writes the simulator's graphs (MapDataSerializationDTO) to the file by Java serialization. */
    public void writeMapData(File file) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(mapData);
        }
    }

    /** Runs the whole simulation; returns the agents that lived in it. */
    public List<Agent> runSimulation() {
        for (InitModuleFactory factory : initModuleFactories) {
            injector = injector.createChildInjector(factory.injectModule(injector));
        }
        for (InitFactory factory : initFactories) {
            factory.initRestEnvironment(injector);
        }
        List<Agent> agents = new ArrayList<>();
        for (AgentInitFactory factory : agentInitFactories) {
            agents.addAll(factory.initAllAgentLifeCycles(injector));
        }
        injector.getInstance(RideOnPTActivity.class).startVehicles();
        for (Agent agent : agents) {
            agent.born();
        }
        injector.getInstance(EventProcessor.class).run(simulationDurationInMillis);

        Map<Object, Boolean> finished = new IdentityHashMap<>();
        List<Object> factories = new ArrayList<>(initModuleFactories);
        factories.addAll(initFactories);
        factories.addAll(agentInitFactories);
        for (Object factory : factories) {
            if (factory instanceof SimulationFinishedListener && finished.put(factory, true) == null) {
                ((SimulationFinishedListener) factory).simulationFinished();
            }
        }
        return agents;
    }
}
