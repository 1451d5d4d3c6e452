package eu.weltedex.wp4.monitor.core.domain;

/**
 * One binding key=value of a substitution. Ordered by key, then by the value's text, so a
 * Substitution lists its values in the same order whatever order they were added in.
 */
public class Value implements Comparable<Value> {
	private final String key;
	private final Object value;

	public Value(String aKey, Object aValue) {
		this.key = aKey;
		this.value = aValue;
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}

	public int compareTo(Value other) {
		int c = key.compareTo(other.key);
		return c != 0 ? c : String.valueOf(value).compareTo(String.valueOf(other.value));
	}

	public String toString() {
		return key + "=" + value;
	}
}
