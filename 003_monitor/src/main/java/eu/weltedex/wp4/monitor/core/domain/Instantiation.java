package eu.weltedex.wp4.monitor.core.domain;

/**
 * Handle of the norm instance a violation refers to; it has no state of its own.
 */
public class Instantiation {
}
