/*
 * Holds one forecast entry as four text fields: date, weather, temperature and wind. Nothing is
 * parsed or checked, and unset fields stay null.
 */
package com.selvaza.model;

public class Weather_Data {

	private String date;
	private String weather;
	private String temperature;
	private String wind;

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}
}
