package eu.weltedex.wp4.initializator.simulator.planner;

import com.google.common.collect.Range;

import cz.agents.agentpolis.simulator.importer.gtfs.db.util.ExtendedJdbcTemplate;
import cz.agents.agentpolis.simulator.importer.gtfs.db.util.Row;
import cz.agents.agentpolis.util.InitAndGetterUtil;

import java.sql.SQLException;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Reads the gtfs_calendar validity ranges, records which weekdays each range serves, and tracks
 * the range with the most served weekdays.
 */
public class WP5InitDateProvider {
	private static final DateTimeFormatter DATE_TIME_FORMAT = DateTimeFormat.forPattern("YY-MM-dd");
	private static final String[] DAY_IN_WEEK = { "monday", "tuesday", "wednesday", "thursday", "friday", "sunday",
			"saturday" };
	/**
	 * Seven false flags, matched index by index to DAY_IN_WEEK. A new array is built on each call,
	 * so distinct keys never share flags.
	 */
	private static final InitAndGetterUtil.InitValueProvider<Boolean[]> INIT_VALUE_PROVIDER = new InitAndGetterUtil.InitValueProvider<Boolean[]>() {

		@Override
		public Boolean[] getInitValue() {
			return new Boolean[] { false, false, false, false, false, false, false };
		}
	};

	public DateTime getValidInitDateTime(ExtendedJdbcTemplate jdbcTemplate) throws SQLException {
		DateTime dateTime = null;
		// Ranges are ordered by length, then by start. Only equal ranges (services over the same
		// dates) share one key and one weekday array.
		TreeMap<Range<Long>, Boolean[]> validInterval = new TreeMap<>(new Comparator<Range<Long>>() {

			@Override
			public int compare(Range<Long> o1, Range<Long> o2) {
				long range1 = o1.upperEndpoint() - o1.lowerEndpoint();
				long range2 = o2.upperEndpoint() - o2.lowerEndpoint();

				// longer ranges first
				if (range1 > range2) {
					return -1;
				}
				if (range1 < range2) {
					return 1;
				}
				return Long.compare(o1.lowerEndpoint(), o2.lowerEndpoint());
			}
		});
		for (Row rowData : jdbcTemplate.queryForRows(
				"SELECT start_date,end_date,monday,tuesday,wednesday,thursday,friday,sunday,saturday FROM gtfs.gtfs_calendar ORDER BY start_date ASC")) {
			String startData = (String) rowData.getRowItem("start_date");
			String endData = (String) rowData.getRowItem("end_date");

			DateTime startDateTime = DATE_TIME_FORMAT.parseDateTime(startData);
			DateTime endDateTime = DATE_TIME_FORMAT.parseDateTime(endData);

			Range<Long> dateTimeValidRange = Range.closed(startDateTime.getMillis(), endDateTime.getMillis());
			// If the same range is already present, its array is reused, so a day set true by an
			// earlier row stays true.
			Boolean[] validWeek = InitAndGetterUtil.getDataOrInitFromMap(validInterval,
					dateTimeValidRange, INIT_VALUE_PROVIDER);

			int i = 0;
			for (String day : DAY_IN_WEEK) {

				Boolean dayValue = (Boolean) rowData.getRowItem(day);
				if (dayValue) {
					validWeek[i] = true;
				}
				i++;
			}
			validInterval.put(dateTimeValidRange, validWeek);
		}

		Range<Long> resultInit = null;
		int maxValidDayInWeek = 0;

		// Entries come longest first, and only a strictly greater count replaces the result. Among
		// ranges with the same day count, the longest one wins, then the earliest.
		for (Map.Entry<Range<Long>, Boolean[]> entry : validInterval.entrySet()) {
			int counter = 0;
			for (Boolean valid : entry.getValue()) {
				if (valid) {
					counter++;
				}
			}
			if (counter > maxValidDayInWeek) {
				maxValidDayInWeek = counter;
				resultInit = entry.getKey();
			}
		}

		// The init date is the start of the range chosen above.
		if (resultInit != null) {
			dateTime = new DateTime(resultInit.lowerEndpoint());
		}
		return dateTime;
	}

}
