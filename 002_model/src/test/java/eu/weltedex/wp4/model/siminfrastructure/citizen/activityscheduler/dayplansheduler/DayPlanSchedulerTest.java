package eu.weltedex.wp4.model.siminfrastructure.citizen.activityscheduler.dayplansheduler;

import static org.junit.Assert.assertEquals;

import cz.agents.agentpolis.siminfrastructure.planner.trip.*;
import cz.agents.agentpolis.siminfrastructure.time.EDayInWeek;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.EGraphType;

import eu.weltedex.wp4.model.siminfrastructure.citizen.activityscheduler.dayplanselector.*;
import eu.weltedex.wp4.model.siminfrastructure.citizen.planner.*;
import eu.weltedex.wp4.model.siminfrastructure.citizen.planner.properity.*;
import eu.weltedex.wp4.model.simmodel.agent.citizen.citizendayplanscheduler.impl.CitizenDayPlanSchedulerImpl;
import eu.weltedex.wp4.utils.RangeCache;

import java.util.*;

import org.junit.Test;

public class DayPlanSchedulerTest {
    private static final long H = 3_600_000L, M = 60_000L, HOME = 20;
    private static final List<TravelProperity> PROPS = Arrays.<TravelProperity>asList(new PTTravelProperity());
    private static final SchedulerProperties MONDAY = new SchedulerProperties(HOME, EDayInWeek.MONDAY);

    /** Each search gives a walk (rate -1, 30 min) and a PT ride (rate -0.5, 45 min); end searches leave 60 min early. */
    public static final TravelPlanner PLANNER = new TravelPlanner() {
        @Override
        public List<TravelActivityWithProperities> findTravelStart(List<TravelProperity> p, long from, long start,
                EDayInWeek day, long to) {
            return Arrays.asList(travel(-1, from, start, to, 30 * M), travel(-0.5, from, start, to, 45 * M));
        }

        @Override
        public List<TravelActivityWithProperities> findTravelEnd(List<TravelProperity> p, long from, long to, long end,
                EDayInWeek day) {
            return findTravelStart(p, from, end - H, day, to);
        }

        @Override
        public List<TravelActivityWithProperities> findTravelStartEnd(List<TravelProperity> p, long from, long start,
                EDayInWeek sd, long to, long end, EDayInWeek ed) {
            return findTravelStart(p, from, start, sd, to);
        }
    };

    /** A travel of one walk trip from -> to. */
    public static TravelActivityWithProperities travel(double rate, long from, long start, long to, long duration) {
        Trips trips = new Trips();
        trips.addTrip(new WalkTrip(new LinkedList<>(Arrays.asList(new TripItem(from), new TripItem(to))), EGraphType.PEDESTRIAN));
        return new TravelActivityWithProperities(new TravelActivity(rate, from, start, to, start + duration, duration, trips), PROPS);
    }

    public static LocationActivity activity(double rate, long at, long startLo, long startHi, long endLo, long endHi,
            long durLo, long durHi) {
        return new LocationActivity(at, rate, RangeCache.cachedRanges(startLo, startHi), RangeCache.cachedRanges(endLo, endHi),
                RangeCache.cachedRanges(durLo, durHi));
    }

    private static final LocationActivity WORK = activity(-1, 100, 8 * H, 8 * H, 16 * H, 16 * H, 8 * H, 8 * H);

    /** e.g. "L20 0.0-7.0, T 7.0-7.75, W 7.75-8.0" (hours). */
    public static String describe(DayPlan plan) {
        StringBuilder b = new StringBuilder();
        for (Activity a : plan.getDayPlanActivities()) {
            b.append(b.length() > 0 ? ", " : "").append(a instanceof LocationActivity ? "L" + ((LocationActivity) a).location
                    : a instanceof TravelActivity ? "T" : "W").append(" ").append((double) a.getStarTimeInMillisDayRange() / H)
                    .append("-").append((double) a.getEndTimeInMillisDayRange() / H);
        }
        return b.toString();
    }

    private static String greedy(LocationActivity... activities) throws CloneNotSupportedException {
        List<DayPlan> plans = new DayPlanSchedulerImpl(PLANNER, -1, new GreedyModeChoiceDayPlanScheduler())
                .createDayPlans(PROPS, MONDAY, Arrays.asList(activities));
        assertEquals(1, plans.size());
        return describe(plans.get(0));
    }

    /** Work 8-16 h, then a 2-3 h shop at any time: PT (higher rate) each time, a wait for work, home from arrival to 24 h. */
    @Test
    public void greedyDayWaitsForWorkAndPlacesAnUnlimitedActivityAtArrival() throws Exception {
        LocationActivity shop = activity(-1, 200, 0, 24 * H, 0, 24 * H, 2 * H, 3 * H);
        assertEquals("L20 0.0-7.0, T 7.0-7.75, W 7.75-8.0, L100 8.0-16.0, T 16.0-16.75, L200 16.75-18.75, "
                + "T 18.75-19.5, L20 19.5-24.0", greedy(WORK, shop));
        // without a mode choice every option is a branch: 2 x 2 x 2
        assertEquals(8, new DayPlanSchedulerImpl(PLANNER, -1).createDayPlans(PROPS, MONDAY, Arrays.asList(WORK, shop)).size());
    }

    /** A shop of 8-9 h after work would end past midnight: no way home that day, so no plan (no travel asked past 24 h). */
    @Test
    public void anActivityEndingPastMidnightGivesNoPlan() throws Exception {
        assertEquals(0, new DayPlanSchedulerImpl(PLANNER, -1, new GreedyModeChoiceDayPlanScheduler()).createDayPlans(PROPS, MONDAY,
                Arrays.asList(WORK, activity(-1, 200, 0, 24 * H, 0, 24 * H, 8 * H, 9 * H))).size());
    }

    /** Arriving inside the start window starts the activity at arrival: no wait. */
    @Test
    public void arrivalInsideTheStartWindowStartsTheActivityThere() throws Exception {
        assertEquals("L20 0.0-9.0, T 9.0-9.75, L100 9.75-16.0, T 16.0-16.75, L20 16.75-24.0",
                greedy(activity(-1, 100, 8 * H, 10 * H, 16 * H, 16 * H, 6 * H, 8 * H)));
    }

    /** A window left open is derived from the other one and the duration: it spans every pairing of the two. */
    @Test
    public void anOpenWindowSpansTheOtherWindowAndTheDuration() {
        List<LocationActivity> ranged = new DayPlanSchedulerImpl(PLANNER, -1).computeRange(Arrays.asList(
                activity(-1, 100, 8 * H, 10 * H, 0, 24 * H, H, 2 * H), activity(-1, 100, 0, 24 * H, 14 * H, 16 * H, H, 2 * H)));
        assertEquals(RangeCache.cachedRanges(9 * H, 12 * H), ranged.get(0).endTime);
        assertEquals(RangeCache.cachedRanges(12 * H, 15 * H), ranged.get(1).startTime);
    }

    /** No activities: a day at home; activities that can't follow each other: no plan. */
    @Test
    public void synchronousSchedulerAnswersAHomeDayOrNoPlan() {
        final List<String> answers = new ArrayList<>();
        DayPlanSchedulerCallback callback = new DayPlanSchedulerCallback() {
            @Override
            public void dayPlansFound(List<DayPlan> dayPlans) {
                answers.add(describe(dayPlans.get(0)));
            }

            @Override
            public void dayPlansNotFound() {
                answers.add("none");
            }
        };
        CitizenDayPlanSchedulerImpl scheduler = new CitizenDayPlanSchedulerImpl(new DayPlanSchedulerImpl(PLANNER, -1));
        scheduler.findDayPlans(callback, PROPS, MONDAY, new ArrayList<LocationActivity>());
        scheduler.findDayPlans(callback, PROPS, MONDAY, Arrays.asList(WORK, activity(-1, 300, 8 * H, 8 * H, 14 * H, 14 * H, 6 * H, 6 * H)));
        assertEquals(Arrays.asList("L20 0.0-24.0", "none"), answers);
    }

    /** Score = sum of rate x hours; zero-length items count nothing (a -Infinity rate gives no NaN); ties keep the first. */
    @Test
    public void selectorScoresRateTimesHoursAndPicksTheBest() {
        LocationActivity homeDay = activity(1, HOME, 0, 0, 24 * H, 24 * H, 24 * H, 24 * H);
        DayPlan outing = new DayPlan(Arrays.<Activity>asList(activity(1, HOME, 0, 0, 8 * H, 8 * H, 8 * H, 8 * H),
                travel(-0.5, HOME, 8 * H, 30, H).travelActivity, new WaitingActivity(-1, 9 * H, 9 * H, 0),
                activity(1, HOME, 9 * H, 9 * H, 24 * H, 24 * H, 15 * H, 15 * H)));
        DayPlan stay = new DayPlan(Arrays.<Activity>asList(
                new TravelActivity(Double.NEGATIVE_INFINITY, HOME, 0, HOME, 0, 0, new Trips()), homeDay));
        DayPlanSelector selector = new DayPlanSelector();
        List<ScoredDayPlan> scored = selector.scoreDayPlans(Arrays.asList(outing, stay, new DayPlan(Arrays.<Activity>asList(homeDay))));
        assertEquals(22.5, scored.get(0).score, 1e-9);
        assertEquals(24, scored.get(1).score, 1e-9);
        assertEquals(stay, selector.selectDayPlan(scored));
    }
}
