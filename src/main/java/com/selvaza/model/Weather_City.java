/*
 * Holds one city's weather as plain values: the city name, the pm25 text and a list of
 * Weather_Data entries. The list is stored as passed in.
 */
package com.selvaza.model;

import java.util.ArrayList;

public class Weather_City {

	private String currentCity;
	private String pm25;
	private ArrayList<Weather_Data> arrayList;

	public String getCurrentCity() {
		return currentCity;
	}

	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}

	public void setPm25(String pm25) {
		this.pm25 = pm25;
	}

	public ArrayList<Weather_Data> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<Weather_Data> arrayList) {
		this.arrayList = arrayList;
	}
}
