/* Stand-in for the operetta logic model's atom (net.sf.ictalive.operetta.OM), written from its callers. */
package net.sf.ictalive.operetta.OM;

import java.util.List;

import clojure.lang.IPersistentMap;
import clojure.lang.Obj;

/** predicate(arguments...). A clojure Obj, because the monitor holds its logic as one. */
public class Atom extends Obj {
    private final String predicate;
    private final List<Term> arguments;

    public Atom(String predicate, List<Term> arguments) {
        this(null, predicate, arguments);
    }

    private Atom(IPersistentMap meta, String predicate, List<Term> arguments) {
        super(meta);
        this.predicate = predicate;
        this.arguments = arguments;
    }

    public String getPredicate() {
        return predicate;
    }

    public List<Term> getArguments() {
        return arguments;
    }

    @Override
    public Obj withMeta(IPersistentMap meta) {
        return new Atom(meta, predicate, arguments);
    }
}
