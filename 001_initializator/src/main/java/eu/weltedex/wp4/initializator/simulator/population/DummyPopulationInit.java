/*
 * Builds a fixed synthetic population of citizen agents for the simulation from four settings:
 * head count and the chances of being under 18, owning a car and holding a public transport
 * ticket. initAllAgentLifeCycles pulls the models it needs from the Guice injector, draws the
 * citizens and a set of shop nodes, then builds the weekday and weekend day-plan patterns and the
 * factories that turn them into located activities. It then walks the citizens in order, giving
 * each a walking option, an optional car registered in the vehicle models and an optional transit
 * option. Each agent is placed at its home node. The three percentage fields are compared with
 * Random.nextDouble(), so they act as probabilities between 0 and 1.
 */
package eu.weltedex.wp4.initializator.simulator.population;

import com.google.inject.Injector;

import cz.agents.agentpolis.siminfrastructure.planner.utils.PlannerGraphCreator;
import cz.agents.agentpolis.simmodel.agent.Agent;
import cz.agents.agentpolis.simmodel.entity.vehicle.Vehicle;
import cz.agents.agentpolis.simmodel.entity.vehicle.VehicleType;
import cz.agents.agentpolis.simmodel.environment.model.AgentPositionModel;
import cz.agents.agentpolis.simmodel.environment.model.VehiclePositionModel;
import cz.agents.agentpolis.simmodel.environment.model.VehicleStorage;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.AllNetworkNodes;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.EGraphType;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.NodeCoordinateInformation;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.TransportNetworks;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Node;
import cz.agents.agentpolis.simmodel.environment.model.entityvelocitymodel.EntityVelocityModel;
import cz.agents.agentpolis.simmodel.environment.model.vehiclemodel.VehicleDataModel;
import cz.agents.agentpolis.simmodel.environment.model.vehiclemodel.VehicleTemplate;
import cz.agents.agentpolis.simmodel.environment.model.vehiclemodel.VehicleTemplateId;
import cz.agents.agentpolis.simulator.creator.initializator.AgentInitFactory;
import cz.agents.agentpolis.utils.convertor.VelocityConvertor;
import cz.agents.agentpolis.utils.key.Key;

import eu.weltedex.wp4.initializator.simulator.agent.citizen.CitizenAgentFactory;
import eu.weltedex.wp4.model.siminfrastructure.citizen.activityscheduler.dayplanselector.DayPlanSelector;
import eu.weltedex.wp4.model.siminfrastructure.citizen.activityscheduler.dayplansheduler.DayPlanScheduler;
import eu.weltedex.wp4.model.siminfrastructure.citizen.activityscheduler.dayplansheduler.DayPlanSchedulerImpl;
import eu.weltedex.wp4.model.siminfrastructure.citizen.dayplan.activity.DayActivityInitializator;
import eu.weltedex.wp4.model.siminfrastructure.citizen.dayplan.activity.HomeAndDayActivities;
import eu.weltedex.wp4.model.siminfrastructure.citizen.dayplan.activity.LocationActivityInitFactory;
import eu.weltedex.wp4.model.siminfrastructure.citizen.dayplan.activity.ShoolDayActivityInitFactory;
import eu.weltedex.wp4.model.siminfrastructure.citizen.dayplan.activity.ShopDayActivityInitFactory;
import eu.weltedex.wp4.model.siminfrastructure.citizen.dayplan.activity.WeekendShopDayActivityInitFactory;
import eu.weltedex.wp4.model.siminfrastructure.citizen.dayplan.activity.WorkDayActivityInitFactory;
import eu.weltedex.wp4.model.siminfrastructure.citizen.dayplanpattern.DayPlanPattern;
import eu.weltedex.wp4.model.siminfrastructure.citizen.dayplanpattern.DayPlanPatternElement;
import eu.weltedex.wp4.model.siminfrastructure.citizen.dayplanpattern.EDayPlanPatternElement;
import eu.weltedex.wp4.model.siminfrastructure.citizen.dayplanpattern.selector.DayPlanPatternWithRule;
import eu.weltedex.wp4.model.siminfrastructure.citizen.dayplanpattern.selector.PatternSelector;
import eu.weltedex.wp4.model.siminfrastructure.citizen.dayplanpattern.selector.rule.DayPlanPatternRule;
import eu.weltedex.wp4.model.siminfrastructure.citizen.dayplanpattern.selector.rule.HDayPlanPatternRuleImpl;
import eu.weltedex.wp4.model.siminfrastructure.citizen.dayplanpattern.selector.rule.HSHDayPlanPatternRuleImpl;
import eu.weltedex.wp4.model.siminfrastructure.citizen.dayplanpattern.selector.rule.HShopHDayPlanPatternRuleImpl;
import eu.weltedex.wp4.model.siminfrastructure.citizen.dayplanpattern.selector.rule.HWHDayPlanPatternRuleImpl;
import eu.weltedex.wp4.model.siminfrastructure.citizen.dayplanpattern.selector.rule.HWSHDayPlanPatternRuleImpl;
import eu.weltedex.wp4.model.siminfrastructure.citizen.planner.IndividualPlanner;
import eu.weltedex.wp4.model.siminfrastructure.citizen.planner.TravelPlanner;
import eu.weltedex.wp4.model.siminfrastructure.citizen.planner.properity.IndividualTravelProperity;
import eu.weltedex.wp4.model.siminfrastructure.citizen.planner.properity.PTTravelProperity;
import eu.weltedex.wp4.model.siminfrastructure.citizen.planner.properity.TravelProperity;
import eu.weltedex.wp4.model.siminfrastructure.citizen.planner.properity.WalkTravelProperity;
import eu.weltedex.wp4.model.simmodel.agent.citizen.attribute.CitizenAttributes;
import eu.weltedex.wp4.model.simmodel.agent.citizen.attribute.CitizenKnowladgeBase;
import eu.weltedex.wp4.model.simmodel.agent.citizen.attribute.HouseholdType;
import eu.weltedex.wp4.model.simmodel.agent.citizen.attribute.PersonType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

@Deprecated
public class DummyPopulationInit implements AgentInitFactory {
    

    // =============
    // VARIABLES
    // =============
	
    private final long totalNumOfpupulation;
    /**
     * Chance of the low age value, compared with a uniform draw in [0,1), so 0.2 means about one
     * citizen in five.
     */
    private final double under18InPercetage;
    /**
     * Chance that a citizen gets a PTTravelProperity, drawn independently of car ownership, so a
     * citizen can have both, either or neither.
     */
    private final double usingPTInPercetage;
    /**
     * Chance that a citizen gets their own car, drawn separately from the other two chances.
     */
    private final double usingCarInPercetage;

	/**
	 * Stores the settings without checking them; values above 1 make every citizen match and
	 * values of 0 or below make none match.
	 */
	public DummyPopulationInit(long totalNumOfpupulation, double under18InPercetage, double usingPTInPercetage, double usingCarInPercetage) {
		this.totalNumOfpupulation = totalNumOfpupulation;
		this.under18InPercetage = under18InPercetage;
		this.usingPTInPercetage = usingPTInPercetage;
		this.usingCarInPercetage = usingCarInPercetage;
	}
	
	

    // =============
    // Init methods
    // =============

    public List<Agent> initAllAgentLifeCycles(Injector injector) {

        // Used here only for the shop draws; createPopulation fetches its own Random from the
        // injector.
        Random random = injector.getInstance(Random.class);
        
        VehicleDataModel vehicleDataModel = injector.getInstance(VehicleDataModel.class);
        
        AllNetworkNodes allNetworkNodes = injector.getInstance(AllNetworkNodes.class);

        NodeCoordinateInformation nodeCoordinateInformation = injector.getInstance(NodeCoordinateInformation.class);

        // Both planner graphs are built over the same full node map, the highway graph for car
        // trips and the pedestrian graph for walking.
        IndividualPlanner individualPlanner = new IndividualPlanner(
                injector.getInstance(EntityVelocityModel.class),
                injector.getInstance(VehiclePositionModel.class),
                PlannerGraphCreator.createGraph(injector.getInstance(TransportNetworks.class).getGraphByType(EGraphType.HIGHWAY), allNetworkNodes.getAllNetworkNodes()),
                PlannerGraphCreator.createGraph(injector.getInstance(TransportNetworks.class).getGraphByType(EGraphType.PEDESTRIAN), allNetworkNodes.getAllNetworkNodes()),
                nodeCoordinateInformation, -1, -1);
        // Fills in the planner's injected members after construction, since it was created with
        // new rather than by the injector.
        injector.injectMembers(individualPlanner);

        TravelPlanner travelPlanner = injector.getInstance(TravelPlanner.class);

        // The population is drawn before any agent exists, and its list order fixes the agent ids
        // given out in the loop below.
        List<CitizenAttributes> population = createPopulation(injector);
        
        // Computed once and handed to both the weekday and the weekend shopping factories, so both
        // look up shops in the same node-to-shop map.
        Map<Long, Long> shops = createShopsPositionAndClosesToPosition(injector, allNetworkNodes, random);

        double waitingActivityRate = -1;

        // Weekday patterns can hold school, shopping or work, and each needs a factory that picks
        // the location for that activity.
        Map<DayPlanPatternElement, LocationActivityInitFactory> dayActivityInitFactories = new HashMap<>();
        dayActivityInitFactories.put(EDayPlanPatternElement.BEING_AT_SCHOOL, new ShoolDayActivityInitFactory());
        dayActivityInitFactories.put(EDayPlanPatternElement.SHOPPING, new ShopDayActivityInitFactory(shops));
        dayActivityInitFactories.put(EDayPlanPatternElement.WORKING, new WorkDayActivityInitFactory());
        DayActivityInitializator dayActivityInitializator = new DayActivityInitializator(dayActivityInitFactories);
        
        // Weekend patterns use only shopping, so their initializator holds just the weekend shop
        // factory, which also receives the random source.
        Map<DayPlanPatternElement, LocationActivityInitFactory> weekendDayActivityInitFactories = new HashMap<>();
        weekendDayActivityInitFactories.put(EDayPlanPatternElement.SHOPPING, new WeekendShopDayActivityInitFactory(shops, random));
        DayActivityInitializator weekendDayActivityInitializator = new DayActivityInitializator(weekendDayActivityInitFactories);

        
        // create pattern Selector

        List<DayPlanPatternWithRule> dayPlanForWeekPatterns = new ArrayList<>();
        // The weekday rules give three candidate plans: home-work-home, home-school-home and
        // home-work-shop-home, with the activities listed in visiting order.
        dayPlanForWeekPatterns.add(createDayPlanPatternWithRule(new HWHDayPlanPatternRuleImpl(), EDayPlanPatternElement.WORKING));
        dayPlanForWeekPatterns.add(createDayPlanPatternWithRule(new HSHDayPlanPatternRuleImpl(), EDayPlanPatternElement.BEING_AT_SCHOOL));
        dayPlanForWeekPatterns.add(createDayPlanPatternWithRule(new HWSHDayPlanPatternRuleImpl(), EDayPlanPatternElement.WORKING, EDayPlanPatternElement.SHOPPING));
        
        List<DayPlanPatternWithRule> dayPlanForWeekendPatterns = new ArrayList<>();
        // The weekend rules give a shopping plan and a plan with no activities, which is why
        // createDayPlanPatternWithRule accepts an empty varargs list.
        dayPlanForWeekendPatterns.add(createDayPlanPatternWithRule(new HShopHDayPlanPatternRuleImpl(), EDayPlanPatternElement.SHOPPING));
        dayPlanForWeekendPatterns.add(createDayPlanPatternWithRule(new HDayPlanPatternRuleImpl()));
        
        
        // One scheduler, one planner and one agent factory are shared by every agent created
        // below.
        DayPlanScheduler dayPlanScheduler = new DayPlanSchedulerImpl(travelPlanner, waitingActivityRate);

        PatternSelector patternForWeekSelector = new PatternSelector(dayPlanForWeekPatterns);
        PatternSelector patternForWeekendSelector = new PatternSelector(dayPlanForWeekendPatterns);

        List<Agent> agents = new ArrayList<>();
        
        CitizenAgentFactory citizenAgentFactory = new CitizenAgentFactory();

        // The counter feeds both the agent id and the car id, so Citizen3 owns the car whose id
        // ends in 3.
        int id = 0;

        for (CitizenAttributes citizenParameter : population) {

        	
            String agentId = "Citizen" + id;
            List<TravelProperity> travelProperities = new ArrayList<>();

            Map<String, Vehicle> citizenOwnVehicle = new HashMap<>();

            // Walking is added for every citizen, so even a citizen without a car or ticket has
            // one way to travel.
            travelProperities.add(new WalkTravelProperity(agentId));

            // if has car, create car
            if (citizenParameter.personType.hasCar) {
            	

                // The car's length, capacity and speed come from a template drawn by the vehicle
                // data model's distribution.
                VehicleTemplate  vehicleTemplate = selectVehicleTemplate(vehicleDataModel, VehicleType.CAR, random);

                Vehicle vehicleDrivenByDriver = new Vehicle(VehicleType.CAR.getDescriptionEntityType() + id, VehicleType.CAR, vehicleTemplate.lengthInMeter, vehicleTemplate.passengerCapacity, EGraphType.HIGHWAY);
                // The vehicle is then registered under its id in the template map, the vehicle
                // storage, the velocity model and the position model, so later lookups by that id
                // find it; it starts at the owner's home node.
                vehicleDataModel.assineVehilceTemplate(vehicleDrivenByDriver.getId(), vehicleTemplate.vehicleTemplateId);
	            injector.getInstance(VehicleStorage.class).addEntity(vehicleDrivenByDriver);
	            
	            // Template speed is in km/h and the velocity model takes m/s, so 50 km/h is stored
	            // as about 13.9 m/s.
	            injector.getInstance(EntityVelocityModel.class).addEntityMaxVelocity(vehicleDrivenByDriver.getId(),
	                    VelocityConvertor.kmph2mps(vehicleTemplate.averageVehicleSpeedInKmPerHour));
	            injector.getInstance(VehiclePositionModel.class).setNewEntityPosition(vehicleDrivenByDriver.getId(), citizenParameter.householdType.positionByNodeId);
	            
	            // The car travel option keeps the vehicle id, the owner id and the home node, and
	            // the same vehicle goes into the owned-vehicle map under its id.
	            travelProperities.add(new IndividualTravelProperity(vehicleDrivenByDriver.getId(), agentId, citizenParameter.householdType.positionByNodeId));
	            citizenOwnVehicle.put(vehicleDrivenByDriver.getId(), vehicleDrivenByDriver);

               }

            if (citizenParameter.personType.ptTicketOwner) {
                travelProperities.add(new PTTravelProperity());
            }

            // Each citizen gets a fresh knowledge base and plan selector, unlike the shared
            // planner and scheduler.
            CitizenKnowladgeBase citizenKnowladgeBase = new CitizenKnowladgeBase();
            
            DayPlanSelector dayPlanSelector = new DayPlanSelector();

            // The weekday and weekend activity lists are built separately from the same citizen,
            // using the matching pattern selector and initializator.
            Agent agent = citizenAgentFactory.createAgent(agentId, travelProperities, citizenOwnVehicle, individualPlanner,
                    citizenKnowladgeBase, initDayActivities(patternForWeekSelector, citizenParameter, dayActivityInitializator),
                    initDayActivities(patternForWeekendSelector, citizenParameter, weekendDayActivityInitializator), dayPlanSelector, dayPlanScheduler, injector);
            agents.add(agent);

            // set start position
            injector.getInstance(AgentPositionModel.class).setNewEntityPosition(agentId, citizenParameter.householdType.positionByNodeId);

            id++;

        }

        return agents;
    }

    /**
     * Asks the selector for every pattern whose rule fits the citizen, then turns each one into
     * concrete home and day activities, keeping the selector's order; no match gives an empty
     * list.
     */
    private List<HomeAndDayActivities> initDayActivities(PatternSelector patternSelector, CitizenAttributes citizenParameter, DayActivityInitializator dayActivityInitializator) {

        List<DayPlanPattern> selectedDayPlanPatterns = patternSelector.selectDayPlanPatterns(citizenParameter);

        List<HomeAndDayActivities> initedDayActivities = new ArrayList<>();
        for (DayPlanPattern planPattern : selectedDayPlanPatterns) {

            initedDayActivities.add(dayActivityInitializator.initDayActivitiesAndSetHome(citizenParameter, planPattern));

        }

        return initedDayActivities;
    }

    // ============
    // Init population
    // ============
    private List<CitizenAttributes> createPopulation(Injector injector) {

        List<CitizenAttributes> citizenParameters = new ArrayList<>();

        Random random = injector.getInstance(Random.class);

        // A copy of the highway node collection, so the remove and add below only reorder this
        // local list.
        List<Node> nodesHighway = new ArrayList<Node>(injector.getInstance(TransportNetworks.class).getGraphByType(EGraphType.HIGHWAY).getAllNodes());

        // Each citizen makes three independent draws, one per setting; for example with under18 at
        // 0.2 a draw of 0.15 gives age 16 and a draw of 0.5 gives age 26.
        for (long i = 0; i < totalNumOfpupulation; i++) {

            double age = 26.0;
            if (random.nextDouble() < under18InPercetage) {
            	age = 16.0;
            }

            boolean hasCar = false;
            if (random.nextDouble() < usingCarInPercetage) {
            	hasCar = true;
            }

            boolean ptTicketOwner = false;
            if (random.nextDouble() < usingPTInPercetage) {
                ptTicketOwner = true;
            }
            
            // the home node is taken out while drawing the work/school node, so the two differ
            Node node = nodesHighway.remove(random.nextInt(nodesHighway.size()));
            long homePositionByNodeId = node.getId();
            long workOrSchoolPostionByNodeId = nodesHighway.get(random.nextInt(nodesHighway.size())).getId();
            // Putting the node back keeps the list at its full size for the next citizen; with 100
            // nodes, home is one of 100 and work or school is one of the other 99.
            nodesHighway.add(node);
            
            // Every citizen is given full-time work status whatever their age.
            PersonType personType = new PersonType(age, PersonType.EWorkStatus.FULL_TIME, hasCar, ptTicketOwner);
            
            CitizenAttributes citizenParameter = new CitizenAttributes(personType, new HouseholdType(homePositionByNodeId), workOrSchoolPostionByNodeId);

            citizenParameters.add(citizenParameter);
        }

        return citizenParameters;
    }
    
    
    /**
     * The distribution's keys act as cumulative thresholds: ceilingKey returns the smallest key
     * not below the draw, so with keys 0.3 for A and 1.0 for B, a draw of 0.25 picks A and 0.7
     * picks B.
     */
    private VehicleTemplate selectVehicleTemplate(VehicleDataModel vehicleDataModel, VehicleType vehicleType, Random random) {
        TreeMap<Double, VehicleTemplateId> dist = vehicleDataModel.getDistributionForVehicleType(vehicleType);
        Double key = dist.ceilingKey(random.nextDouble());
        VehicleTemplateId vehicleTemplateId = dist.get(key);
        return vehicleDataModel.getVehicleTemplate(vehicleTemplateId);
    }

    // ============
    // Pattern creating
    // ============

    private DayPlanPatternWithRule createDayPlanPatternWithRule(DayPlanPatternRule patternRuleForSelectingThisDayPlan, DayPlanPatternElement ... activityTypes) {

        List<DayPlanPatternElement> dayActivitiesInDayPlan = new ArrayList<>();
        for (DayPlanPatternElement dayActivityType : activityTypes) {
            dayActivitiesInDayPlan.add(dayActivityType);
        }

        return new DayPlanPatternWithRule(patternRuleForSelectingThisDayPlan, dayActivitiesInDayPlan);

    }
    
    
	
	private Map<Key, Double> distances = new HashMap<>();
	private Map<Long, Long> createShopsPositionAndClosesToPosition(Injector injector, AllNetworkNodes allNetworkNodes, Random random){
	    // Reads the highway nodes in the iteration order of the network's node collection, so
	    // which node counts as first depends on that order.
	    List<Node> nodesHighway = new ArrayList<Node>(injector.getInstance(TransportNetworks.class).getGraphByType(EGraphType.HIGHWAY).getAllNodes());
	    boolean isNotsetFirst = true;
	    Map<Long, Node> allNodes = allNetworkNodes.getAllNetworkNodes();
	
        List<Long> shops = new ArrayList<>();

        // the first highway node is always a shop
        for(Node node : nodesHighway){
        	long nodeByNodeId = node.getId();
        	// Each highway node becomes a shop with chance 0.1, so 1000 nodes give about 100 shops
        	// on average.
        	if(random.nextDouble() < 0.1d){
        		shops.add(nodeByNodeId);
        		isNotsetFirst = false;
        	}
        	
        	// Runs only until some node has been added, so the first node is not added a second
        	// time when its own draw already made it a shop.
        	if(isNotsetFirst){
        		shops.add(nodeByNodeId);
        		isNotsetFirst = false;
			}
		}
        
        // Every node of the whole network, not just the highway ones, is mapped to a shop chosen
        // uniformly from the list, without regard to distance.
        Map<Long, Long> nodes = new HashMap<>();
        for (long position : allNodes.keySet()) {
            
        	nodes.put(position, shops.get(random.nextInt(shops.size())));
            
        }
    	
    	
		return nodes;
	}
     
}
