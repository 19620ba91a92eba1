/*
 * Carries only the city name; other keys in the saved JSON are skipped.
 */
package com.selvaza.db.model;

/**
 * The saved location, read by Gson from the JSON under Locationjsoninfo.
 */
public class LocationJson {

	private String cityname;

	public String getCityname() {
		return cityname;
	}
}
