package eu.weltedex.wp4.simulator.report;

/** Day of the week of a simulation day; simulation day 0 is a Monday. */
public enum SimulationDay {
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY;

    public static SimulationDay dayOfWeek(int orderOfSimulationDay) {
        return values()[Math.floorMod(orderOfSimulationDay, 7)];
    }
}
