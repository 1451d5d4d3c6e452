package eu.weltedex.wp4.monitor.core.rules.drools.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One typed parameter of a function.
 * <p>Java class for anonymous complex type: only the required string attributes
 * type, identifier.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "parameter")
public class Parameter {

	@XmlAttribute(required = true)
	protected String type;
	@XmlAttribute(required = true)
	protected String identifier;

	public String getType() {
		return type;
	}

	public void setType(String value) {
		this.type = value;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String value) {
		this.identifier = value;
	}
}
