package eu.weltedex.wp4.monitor.core.domain;

/**
 * Ties a norm to one of its conditions; the subclass says which (activation, expiration,
 * maintenance).
 */
public abstract class NormBinding {
	private final Norm norm;
	private final Formula formula;

	protected NormBinding(Norm aNorm, Formula aFormula) {
		this.norm = aNorm;
		this.formula = aFormula;
	}

	public Norm getNorm() {
		return norm;
	}

	public Formula getFormula() {
		return formula;
	}
}
