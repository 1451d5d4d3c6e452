/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.utils.key;

import java.io.Serializable;
import java.util.Arrays;

/** Composite key with value equality. */
public class Key implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Object[] parts;

    public Key(Object... parts) {
        this.parts = parts.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Key && Arrays.equals(parts, ((Key) o).parts);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(parts);
    }

    @Override
    public String toString() {
        return Arrays.toString(parts);
    }
}
