/*
 * Handles POST requests to /distance-calculator: it takes a Node from the JSON body, logs it as
 * JSON, pauses about one second to simulate slow work, and returns the same Node with status 200.
 * A private helper computes a rounded distance between two coordinates.
 */
package poc.microservices;

import com.google.gson.Gson;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import poc.microservices.model.Node;
import poc.microservices.model.VHCoordinate;

@RestController
@RequestMapping("/distance-calculator")
public class DistanceCalculatorController {

	private static final Logger logger = LoggerFactory.getLogger(DistanceCalculatorController.class);
	
	@RequestMapping(method = RequestMethod.POST)
	public ResponseEntity<?> calculate(@RequestBody Node node) {
		logger.info("received distance calculator request for " + new Gson().toJson(node));
		
		//simulate longer running method call
		try {
			Thread.sleep(1000);
		} catch (Exception e) {}
		
		logger.info("reply with result " + new Gson().toJson(node));
		
		return new ResponseEntity<Node>(node, HttpStatus.OK);
	}
	
	private long calculateMileage(VHCoordinate vhc1, VHCoordinate vhc2) {
		// Divides the squared distance by 10 before the square root; for example, (0,0) and
		// (30,40) give 2500, then 250, then about 15.81, which rounds to 16.
		return Math.round(Math.sqrt((Math.pow(vhc1.vCoordinate - vhc2.vCoordinate, 2) + Math.pow(vhc1.hCoordinate - vhc2.hCoordinate, 2)) / 10L));
	}

}
