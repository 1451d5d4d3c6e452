package eu.weltedex.wp4.monitor.core.domain;

import java.util.Set;

/**
 * A norm in one state of its life cycle, under the substitution that grounded it. The subclass
 * says which state (instantiated, fulfilled, violated).
 */
public abstract class NormState {
	private final Norm norm;
	private final Set<Value> substitution;

	protected NormState(Norm aNorm, Set<Value> aSubstitution) {
		this.norm = aNorm;
		this.substitution = aSubstitution;
	}

	public Norm getNorm() {
		return norm;
	}

	public Set<Value> getSubstitution() {
		return substitution;
	}
}
