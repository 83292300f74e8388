/*
 * Enumerates four log levels; ordinal() and compareTo follow declaration order, starting at DEBUG.
 */
package poc.microservices.model;

public enum LogLevel {

	DEBUG, INFO, WARN, ERROR
	
}
