package eu.weltedex.wp4.utils;

/** Formats milliseconds within a day. */
public final class TimeConverter {

    private static final long HOUR_IN_MILLIS = 3_600_000L;

    private TimeConverter() {
    }

    /** "HH:mm:ss", e.g. 30 600 000 gives "08:30:00"; 24 h gives "24:00:00", negative values get a "-". */
    public static String makeReadableTimeInDayRange(long millis) {
        String sign = millis < 0 ? "-" : "";
        long seconds = Math.abs(millis) / 1000;
        return String.format("%s%02d:%02d:%02d", sign, seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /** Hours as a decimal number, e.g. 5 400 000 gives 1.5. */
    public static double millisecondsToDoubleHours(long millis) {
        return millis / (double) HOUR_IN_MILLIS;
    }
}
