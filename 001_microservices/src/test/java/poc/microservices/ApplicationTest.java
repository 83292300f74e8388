/*
 * Integration tests that start the whole application on a random port and check two things. First,
 * posting a node to the distance-calculator endpoint returns the same JSON. Second, ServiceLogger
 * publishes each entry as JSON to the serviceLogging destination. The nested Subscriber listener
 * feeds every received message into the shared static queue, and the logging test drains that
 * queue in order once all listener containers have registered.
 */
package poc.microservices;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.cloud.sleuth.Span;
import org.springframework.cloud.sleuth.Tracer;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.jms.annotation.JmsListener;
import org.springframework.jms.config.JmsListenerEndpointRegistry;
import org.springframework.jms.listener.DefaultMessageListenerContainer;
import org.springframework.jms.listener.MessageListenerContainer;
import org.springframework.test.context.junit4.SpringRunner;

import poc.microservices.model.LogLevel;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT)
public class ApplicationTest {

	/**
	 * Static so the listener bean and the test instance share one queue; it is unbounded, so add
	 * never blocks the listener thread.
	 */
	private static final BlockingQueue<String> received = new LinkedBlockingQueue<>();

	@TestConfiguration
	static class Subscriber {
		/**
		 * Each message arriving on serviceLogging is appended in arrival order.
		 */
		@JmsListener(destination = "serviceLogging")
		public void receive(String message) {
			received.add(message);
		}
	}

	@Autowired
	private TestRestTemplate restTemplate;

	@Autowired
	private Tracer tracer;

	@Autowired
	private ServiceLogger serviceLogger;

	@Autowired
	private JmsListenerEndpointRegistry registry;

	@Test
	public void distanceCalculatorRepliesWithTheNodeSent() {
		JsonElement node = new JsonParser().parse("{\"name\":\"node-a\",\"coordinate\":{\"vCoordinate\":5000,\"hCoordinate\":3000}}");
		ResponseEntity<JsonElement> reply = restTemplate.postForEntity("/distance-calculator", node, JsonElement.class);
		assertEquals(HttpStatus.OK, reply.getStatusCode());
		// Gson compares JsonElements by structure, so the echoed body must match the sent node
		// field for field.
		assertEquals(node, reply.getBody());
	}

	@Test(timeout = 20000)
	public void serviceLoggerSendsEachEntryToTheTopic() throws Exception {
		// Messages sent before a subscriber has registered could be missed, so this waits until
		// every container is registered; the test's 20-second timeout bounds the wait.
		for (MessageListenerContainer container : registry.getListenerContainers()) {
			while (!((DefaultMessageListenerContainer) container).isRegisteredWithDestination()) {
				Thread.sleep(10);
			}
		}
		// Logging inside this open span gives every entry the span's trace ID, which the
		// assertions compare as lowercase hex.
		Span span = tracer.createSpan("test");
		try {
			serviceLogger.log(LogLevel.DEBUG, "router", "a");
			serviceLogger.log(LogLevel.ERROR, "b");
			serviceLogger.info("router", "c");
			serviceLogger.info("d");
			serviceLogger.debug("router", "e");
			serviceLogger.debug("f");
			serviceLogger.warn("router", "g");
			serviceLogger.warn("h");
			serviceLogger.error("router", "i");
			serviceLogger.error("j");
		} finally {
			tracer.close(span);
		}
		// Levels in call order: log takes the level explicitly, while info, debug, warn and error
		// imply theirs.
		String[] expected = { "DEBUG", "ERROR", "INFO", "INFO", "DEBUG", "DEBUG", "WARN", "WARN", "ERROR", "ERROR" };
		for (int i = 0; i < expected.length; i++) {
			// Even indices passed "router" explicitly, and odd ones omitted the service, so
			// "distance-calculator" is expected; for example i = 3 expects INFO,
			// distance-calculator and "d". If nothing arrives within five seconds, poll returns
			// null and the comparison fails.
			assertEquals("{\"traceId\":\"" + Long.toHexString(span.getTraceId()) + "\",\"logLevel\":\"" + expected[i]
					+ "\",\"loggingService\":\"" + (i % 2 == 0 ? "router" : "distance-calculator")
					+ "\",\"message\":\"" + (char) ('a' + i) + "\"}", received.poll(5, TimeUnit.SECONDS));
		}
	}

}
