/*
 * Sends log records as JSON messages over JMS instead of writing them locally. Each level-specific
 * method calls log(level, service, message). The overloads without a service name fill in the
 * application name from spring.application.name. A current tracing span must be active, because
 * its trace id is read directly and stored on each record.
 */
package poc.microservices;

import com.google.gson.Gson;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.sleuth.Tracer;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.stereotype.Service;

import poc.microservices.model.LogLevel;
import poc.microservices.model.ServiceLog;

@Service("serviceLogger")
public class ServiceLogger {
	
	private static final Logger logger = LoggerFactory.getLogger(ServiceLogger.class);
	/**
	 * JMS destination name that every record is sent to.
	 */
	private static final String topic = "serviceLogging";
	
	@Value("${spring.application.name}")
    private String appName;
	
	@Autowired
	private Tracer tracer;
	
	@Autowired
	private JmsTemplate jmsTemplate;
    
	public void log(LogLevel logLevel, String loggingService, String message) {
		// The trace id is written in hex, so an id of 255 becomes "ff". This lets messages from
		// one request be matched across services.
		ServiceLog serviceLog = new ServiceLog(Long.toHexString(tracer.getCurrentSpan().getTraceId()), logLevel, loggingService, message);
		sendMessage(new Gson().toJson(serviceLog));
	}
    
	public void log(LogLevel logLevel, String message) {
		log(logLevel, appName, message);
	}

	public void info(String loggingService, String message) {
		log(LogLevel.INFO, loggingService, message);
	}

	public void info(String message) {
    	log(LogLevel.INFO, appName, message);
    }
	
	public void debug(String loggingService, String message) {
		log(LogLevel.DEBUG, loggingService, message);
	}

	public void debug(String message) {
		log(LogLevel.DEBUG, appName, message);
    }
	
	public void warn(String loggingService, String message) {
		log(LogLevel.WARN, loggingService, message);
	}

	public void warn(String message) {
    	log(LogLevel.WARN, appName, message);
    }
	
	public void error(String loggingService, String message) {
		log(LogLevel.ERROR, loggingService, message);
	}

	public void error(String message) {
    	log(LogLevel.ERROR, appName, message);
    }
	
	private void sendMessage(String message) {
		// The JmsTemplate converts the JSON string into a message and sends it to the fixed
		// destination.
		jmsTemplate.convertAndSend(topic, message);
	}
	
}
