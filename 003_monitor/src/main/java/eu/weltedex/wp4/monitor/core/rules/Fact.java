package eu.weltedex.wp4.monitor.core.rules;

/**
 * Marker for the facts a subscriber asks a component for (IComponent.subscribe).
 */
public interface Fact {
}
