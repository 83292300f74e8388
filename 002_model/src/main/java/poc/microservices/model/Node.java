package poc.microservices.model;

/**
 * A network node: its name and its coordinate.
 */
public class Node {

	private String name;
	private VHCoordinate coordinate;

}
