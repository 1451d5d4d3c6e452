package eu.weltedex.wp4.monitor.core.domain;

/**
 * Has no state of its own; bindings and states refer to it by identity.
 */
public class Norm {
}
