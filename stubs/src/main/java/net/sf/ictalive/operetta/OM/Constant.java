/* Stand-in for the operetta logic model's constant (net.sf.ictalive.operetta.OM), written from its callers. */
package net.sf.ictalive.operetta.OM;

public class Constant implements Term {
    private final String name;

    public Constant(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
