package eu.weltedex.wp4.monitor.core.rules.drools.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Where a pattern's facts come from.
 * <p>Java class for anonymous complex type: a choice of collect, expression or accumulate.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "collect", "expression", "accumulate" })
@XmlRootElement(name = "from")
public class From {

	// A choice: at most one of the three is set.
	protected Collect collect;
	protected String expression;
	protected Accumulate accumulate;

	public Collect getCollect() {
		return collect;
	}

	public void setCollect(Collect value) {
		this.collect = value;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String value) {
		this.expression = value;
	}

	public Accumulate getAccumulate() {
		return accumulate;
	}

	public void setAccumulate(Accumulate value) {
		this.accumulate = value;
	}
}
