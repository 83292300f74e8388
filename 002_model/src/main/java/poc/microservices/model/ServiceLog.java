/*
 * Holds one log entry (trace ID, level, emitting service and message), set only through the
 * constructor, with no setters.
 */
package poc.microservices.model;

public class ServiceLog {

	private String traceId;
	private LogLevel logLevel;
	private String loggingService;
	private String message;

	public ServiceLog(String traceId, LogLevel logLevel, String loggingService, String message) {
		this.traceId = traceId;
		this.logLevel = logLevel;
		this.loggingService = loggingService;
		this.message = message;
	}

}
