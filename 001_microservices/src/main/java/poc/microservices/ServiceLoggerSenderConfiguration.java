/*
 * Empty Spring configuration class that declares no beans or settings.
 */
package poc.microservices;

import org.springframework.context.annotation.Configuration;

@Configuration
public class ServiceLoggerSenderConfiguration {

}
