/* Stand-in for the operetta logic model's variable (net.sf.ictalive.operetta.OM), written from its callers. */
package net.sf.ictalive.operetta.OM;

public class Variable implements Term {
    private final String name;

    public Variable(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
