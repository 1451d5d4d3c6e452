package eu.weltedex.wp4.monitor.core.rules.drools.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An accumulate function (sum, count, ...) applied to an expression.
 * <p>Java class for anonymous complex type: only the required string attributes
 * evaluator, expression.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "external-function")
public class ExternalFunction {

	@XmlAttribute(required = true)
	protected String evaluator;
	@XmlAttribute(required = true)
	protected String expression;

	public String getEvaluator() {
		return evaluator;
	}

	public void setEvaluator(String value) {
		this.evaluator = value;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String value) {
		this.expression = value;
	}
}
