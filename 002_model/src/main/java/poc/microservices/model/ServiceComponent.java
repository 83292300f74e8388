/*
 * Declares an empty model class with no fields or behavior.
 */
package poc.microservices.model;

public class ServiceComponent {

}
