package eu.weltedex.wp4.monitor.core.domain;

/**
 * A ground fact pred(p0, p1, ...), the positive counterpart of RemovalCandidate. getParams()
 * gives the live array of 10 slots, which Formula.substitute fills in argument order.
 */
public class Proposition {
	private final String predicate;
	private final String[] params = new String[10];

	public Proposition(String aPredicate) {
		this.predicate = aPredicate;
	}

	public String getPredicate() {
		return predicate;
	}

	public String[] getParams() {
		return params;
	}

	/** Prints the slots up to the last one set; an unset slot before it prints as null. */
	public String toString() {
		int n = params.length;
		while (n > 0 && params[n - 1] == null)
			n--;
		StringBuilder res = new StringBuilder().append(predicate).append('(');
		for (int i = 0; i < n; i++)
			res.append(i > 0 ? ", " : "").append(params[i]);
		return res.append(')').toString();
	}
}
