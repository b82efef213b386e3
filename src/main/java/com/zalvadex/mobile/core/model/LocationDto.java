/*
 * Serializable point holding coordinates, optional bounds, accuracy, fix time and provider, filled
 * through constructors and setters; getCenter derives a new point from the bounds.
 */
package com.zalvadex.mobile.core.model;

import com.zalvadex.mobile.core.model.api.geo.LatLngBounds;

import java.io.Serializable;

public class LocationDto implements Serializable {

	/**
	 * Explicit serial version, so serialized instances are checked against this value rather than
	 * one computed from the class shape.
	 */
	private static final long serialVersionUID = 665032830432086830L;

	private double latitude;
	
	private double longitude;
	
	private LatLngBounds bounds;
	
	private float accuracy;
	
	private long time;
	
	private String provider;
	
	public LocationDto(){}
	
	/**
	 * Latitude and longitude stay 0.0 here; getCenter gives the midpoint of the bounds.
	 */
	public LocationDto(LatLngBounds bounds) {
    	this.bounds = bounds;
    }
	
	public LocationDto(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public LatLngBounds getBounds() {
		return bounds;
	}
	
	/**
	 * bounds must be set or this throws NullPointerException. Latitude is the plain average. For
	 * longitude, southwest 170 and northeast -170 give (360 - 170 + 170) / 2 = 180, and the result
	 * is not wrapped back into -180..180. The new point gets only latitude and longitude.
	 */
	public LocationDto getCenter(){
		LocationDto result = null;
		double centerLatitude =(bounds.getSouthWestLat().doubleValue() + bounds.getNorthEastLat().doubleValue()) / 2;
		// Bounds crossing the antimeridian: shift the east edge by 360 degrees
		double centerLongitude = (bounds.getSouthWestLng().doubleValue() <= bounds.getNorthEastLng().doubleValue()) ?
				(bounds.getNorthEastLng().doubleValue() + bounds.getSouthWestLng().doubleValue()) / 2 :
				(360 + bounds.getNorthEastLng().doubleValue() + bounds.getSouthWestLng().doubleValue()) / 2;
		result = new LocationDto(centerLatitude, centerLongitude);
        return result;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvider() {
		return provider;
	}

	public long getTime() {
		return time;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public void setBounds(LatLngBounds bounds) {
		this.bounds = bounds;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setTime(long time) {
		this.time = time;
	}
	
}
