/* Stand-in for the operetta logic model's term type (net.sf.ictalive.operetta.OM), written from its callers. */
package net.sf.ictalive.operetta.OM;

/** An argument of an atom: a Constant or a Variable. */
public interface Term {
}
