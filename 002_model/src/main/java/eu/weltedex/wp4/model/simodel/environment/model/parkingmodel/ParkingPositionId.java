package eu.weltedex.wp4.model.simodel.environment.model.parkingmodel;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Where a parking place lies: a street segment (from, to), or a single node (n, n). */
public class ParkingPositionId implements Serializable {

    private static final long serialVersionUID = 1L;

    private final long fromNodeId;

    private final long toNodeId;

    public ParkingPositionId(long fromNodeId, long toNodeId) {
        this.fromNodeId = fromNodeId;
        this.toNodeId = toNodeId;
    }

    /** The place's node ids, the first node first; one id for a point place. */
    public List<Long> getPositionIds() {
        return fromNodeId == toNodeId ? Collections.singletonList(fromNodeId) : Arrays.asList(fromNodeId, toNodeId);
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(fromNodeId) + Long.hashCode(toNodeId);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ParkingPositionId)) {
            return false;
        }
        ParkingPositionId other = (ParkingPositionId) obj;
        return fromNodeId == other.fromNodeId && toNodeId == other.toNodeId;
    }

    @Override
    public String toString() {
        return "ParkingPositionId[" + fromNodeId + "->" + toNodeId + "]";
    }
}
