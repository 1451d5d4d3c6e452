/* Stand-in for the journey planner (eu.weltedex.wp5.*), written from its callers. */
package eu.weltedex.wp5.journeyplandatamodel;

/** A node of the planner's graph, by id; address and name are only labels. */
public class MapNode {
    private final String address;
    private final String name;
    private final long id;

    public MapNode(String address, String name, long id) {
        this.address = address;
        this.name = name;
        this.id = id;
    }

    public long getId() {
        return id;
    }

    @Override
    public String toString() {
        return name != null ? name : address != null ? address : String.valueOf(id);
    }
}
