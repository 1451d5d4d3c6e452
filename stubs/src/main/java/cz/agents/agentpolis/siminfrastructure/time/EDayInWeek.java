/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.time;

/** Days of the week; simulation day 0 is a Monday. */
public enum EDayInWeek {
    MONDAY(true, 0), TUESDAY(true, 1), WEDNESDAY(true, 2), THURSDAY(true, 3), FRIDAY(true, 4),
    SATURDAY(false, 5), SUNDAY(false, 6);

    public final boolean isWeekDay;
    /** Monday = 0 ... Sunday = 6. */
    public final int weekDayShiftIndex;

    EDayInWeek(boolean isWeekDay, int weekDayShiftIndex) {
        this.isWeekDay = isWeekDay;
        this.weekDayShiftIndex = weekDayShiftIndex;
    }

    public static EDayInWeek ofDayFlag(long dayFlag) {
        return values()[(int) Math.floorMod(dayFlag, 7L)];
    }
}
