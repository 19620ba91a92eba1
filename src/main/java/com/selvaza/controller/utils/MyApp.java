/*
 * Keeps the Context it was built with in a private field.
 */
package com.selvaza.controller.utils;

import android.content.Context;

public class MyApp {

	private Context context;

	public MyApp(Context context) {
		this.context = context;
	}
}
