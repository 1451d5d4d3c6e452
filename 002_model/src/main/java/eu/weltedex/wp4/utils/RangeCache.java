package eu.weltedex.wp4.utils;

import com.google.common.collect.Range;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Closed ranges [lower, upper] shared between callers to save memory. Thread-safe (day plans are
 * scheduled on worker threads). Throws IllegalArgumentException when lower > upper.
 */
public final class RangeCache {

    private static final int MAX_CACHED = 1 << 16;

    private static final ConcurrentHashMap<Range<Long>, Range<Long>> CACHE = new ConcurrentHashMap<>();

    private RangeCache() {
    }

    public static Range<Long> cachedRanges(long lower, long upper) {
        Range<Long> range = Range.closed(lower, upper);
        if (CACHE.size() >= MAX_CACHED) {
            return range;
        }
        Range<Long> cached = CACHE.putIfAbsent(range, range);
        return cached == null ? range : cached;
    }
}
