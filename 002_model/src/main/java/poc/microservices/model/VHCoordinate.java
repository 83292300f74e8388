/*
 * Holds a mutable pair of long coordinates, v and h, reachable through public fields or accessors.
 */
package poc.microservices.model;

public class VHCoordinate {
	public long vCoordinate;
	public long hCoordinate;
	
	/**
	 * Takes v first, then h, so swapped arguments transpose the point silently.
	 */
	public VHCoordinate(long v,long h){
		vCoordinate=v;
		hCoordinate=h;
	}
	
	public long getvCoordinate() {
		return vCoordinate;
	}
	public void setvCoordinate(long v) {
		this.vCoordinate = v;
	}
	public long gethCoordinate() {
		return hCoordinate;
	}
	public void sethCoordinate(long h) {
		this.hCoordinate = h;
	}
	
}
