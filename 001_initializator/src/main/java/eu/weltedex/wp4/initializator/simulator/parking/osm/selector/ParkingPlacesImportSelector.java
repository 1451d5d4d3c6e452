package eu.weltedex.wp4.initializator.simulator.parking.osm.selector;

import cz.agents.agentpolis.simulator.importer.osm.tag.AtLeastOneIncludedTagSatisfiedEvaluator;

import java.util.HashSet;
import java.util.Set;

import org.openstreetmap.osm.data.Selector;
import org.openstreetmap.osmosis.core.domain.v0_6.Node;

/**
 * Shared selector for the map's parking nodes (amenity=parking), whose capacity tag
 * ParkingPlacesImportTask reads. It is built once when the class loads.
 */
public class ParkingPlacesImportSelector {

   private static Selector selector;

   static {
      Set<String> include = new HashSet<>();
      Set<String> exclude = new HashSet<>();

      include.add("amenity-parking");

      AtLeastOneIncludedTagSatisfiedEvaluator evaluator = new AtLeastOneIncludedTagSatisfiedEvaluator(include, exclude);
      selector = (dataSet, entity) -> entity instanceof Node && evaluator.evaluate(entity.getTags());
   }

   private ParkingPlacesImportSelector() {
   }

   public static Selector getSelector() {
      return selector;
   }

}
