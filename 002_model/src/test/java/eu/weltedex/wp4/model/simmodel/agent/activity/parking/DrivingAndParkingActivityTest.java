package eu.weltedex.wp4.model.simmodel.agent.activity.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.agents.agentpolis.siminfrastructure.planner.trip.VehicleTrip;
import cz.agents.agentpolis.simmodel.entity.vehicle.Vehicle;
import cz.agents.agentpolis.simmodel.environment.model.AgentPositionModel;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.EGraphType;
import cz.agents.alite.common.event.EventProcessor;

import eu.weltedex.wp4.model.SampleCity;
import eu.weltedex.wp4.model.simodel.environment.model.parkingmodel.ParkingPositionId;
import eu.weltedex.wp4.model.simodel.environment.model.parkingmodel.action.ParkVehicleAction;
import eu.weltedex.wp4.model.simodel.environment.model.parkingmodel.query.AgentParkingQuery;

import org.junit.Test;

/** The parking search on the sample city; every node has a point place of 12 m, two 5 m cars. */
public class DrivingAndParkingActivityTest {
    private int parked;
    private SampleCity city;
    private Vehicle car;
    private DrivingAndParkingActivity activity;

    private void setUp(long carAt) throws Exception {
        city = new SampleCity(12);
        car = SampleCity.car(city.injector, "Car0", carAt);
        city.injector.getInstance(ParkVehicleAction.class).tryToParkVehicle(car, place(carAt));
        activity = DrivingAndParkingActivityFactory.createInstance(city.planner, city.injector);
    }

    private static ParkingPositionId place(long node) {
        return new ParkingPositionId(node, node);
    }

    private double taken(long node) {
        return city.parking.getParkingPlace(place(node)).getTakenCapacity();
    }

    private void start(long... nodes) {
        activity.drive("Driver", car, new VehicleTrip(SampleCity.items(nodes), EGraphType.HIGHWAY, "Car0"), () -> parked++);
    }

    /** Runs an hour; by then the activity must have reported the car parked, once per drive. */
    private void finish(int drives) {
        EventProcessor events = city.injector.getInstance(EventProcessor.class);
        events.run(events.getCurrentTime() + 3_600_000);
        assertEquals(drives, parked);
    }

    /** Places hold cars by length (m); a full destination sends the car on to a neighbour; the old place is left. */
    @Test
    public void fullDestinationSendsTheCarToANeighbourAndItsOldPlaceIsLeft() throws Exception {
        setUp(12);
        ParkVehicleAction park = city.injector.getInstance(ParkVehicleAction.class);
        assertTrue(park.tryToParkVehicle(SampleCity.car(city.injector, "B1", 15), place(15)));
        assertTrue(park.tryToParkVehicle(SampleCity.car(city.injector, "B2", 15), place(15)));
        start(12, 13, 14, 15);
        assertEquals("left on driving off", 0, taken(12), 0);
        finish(1);
        long node = city.parking.getVehicleParkingPlace("Car0").getPositionIds().get(0);
        assertTrue(node + " next to 15", city.injector.getInstance(AgentParkingQuery.class)
                .getAllPossibleNextDestinationNodes(15, EGraphType.HIGHWAY).contains(node));
        assertEquals(5, taken(node), 0);
        assertEquals(10, taken(15), 0);
    }

    @Test
    public void driverWalksToTheCarThenDrivesOrFindsItAlreadyAtTheEnd() throws Exception {
        setUp(13);
        AgentPositionModel positions = city.injector.getInstance(AgentPositionModel.class);
        // the car stands at 13, the trip starts at 14: walk to it, drive 13 -> 15, leave 13, park at 15
        start(14, 15);
        finish(1);
        assertEquals(place(15), city.parking.getVehicleParkingPlace("Car0"));
        assertEquals(0, taken(13), 0);
        assertEquals(15, positions.getEntityPositionByNodeId("Driver"));
        // the car already stands at the trip's end: the driver only walks there
        positions.setNewEntityPosition("Driver", 13);
        start(13, 15);
        finish(2);
        assertEquals(place(15), city.parking.getVehicleParkingPlace("Car0"));
        assertEquals(15, positions.getEntityPositionByNodeId("Driver"));
    }
}
