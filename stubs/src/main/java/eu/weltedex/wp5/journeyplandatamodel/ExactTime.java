/* Stand-in for the journey planner (eu.weltedex.wp5.*), written from its callers. */
package eu.weltedex.wp5.journeyplandatamodel;

import org.joda.time.DateTime;

public class ExactTime {
    private final DateTime time;

    public ExactTime(DateTime time) {
        this.time = time;
    }

    public DateTime getTime() {
        return time;
    }

    @Override
    public String toString() {
        return time.toString("yyyy-MM-dd HH:mm:ss");
    }
}
