/*
 * Checks ZhongXinJianJieActivity's centre introduction and weather strip against CommunityServer
 * and WeatherServer, whose data @Before reloads for every test. Each test starts the activity and
 * uses waitFor to let background replies reach the screen. It then checks text views, the resource
 * the weather image came from, and the preferences the app writes. Several tests start the
 * activity twice, to see what it shows from the saved weather before any new reply arrives.
 */
package com.selvaza.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.controller.webservice.SharePferenceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvaza_dongyang.communservice.R;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.CommunityServer;
import stubs.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class ZhongXinJianJieActivityTest {

	/**
	 * Replaced by every start(), so the helpers always read the latest instance.
	 */
	private ZhongXinJianJieActivity activity;

	@Before
	public void startStandIns() throws Exception {
		CommunityServer.start();
		WeatherServer.start();
	}

	/** Lets replies from background threads reach the screen, until done or about three seconds. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Sixty rounds of 50 ms cap the wait. The loop never fails by itself: on time-out, the
		// assertion that follows reports the mismatch.
		for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void start() {
		activity = Robolectric.setupActivity(ZhongXinJianJieActivity.class);
	}

	private void assertWeather(String city, String temperature, int image) {
		assertEquals(city, text(R.id.textView_cityname));
		assertEquals(temperature, text(R.id.textView_wendu));
		ImageView weather_img = activity.findViewById(R.id.weather_img);
		// Robolectric records which resource a drawable was loaded from, so the image is compared
		// by that id.
		assertEquals(image, shadowOf(weather_img.getDrawable()).getCreatedFromResId());
	}

	/** Starts with the default city's weather shown, saves a location and taps the strip. */
	private View tapAfterSavingLocation(String cityname) throws InterruptedException {
		start();
		// Waits for the default city first, so the tap starts from a known strip instead of racing
		// the startup request.
		waitFor(() -> text(R.id.textView_cityname).equals("武汉"));
		// Written only after startup, so only the tap can pick this location up.
		activity.getSharedPreferences(SharePferenceUtil.NAME, Context.MODE_PRIVATE).edit()
				.putString("Locationjsoninfo", "{\"cityname\":\"" + cityname + "\"}").commit();
		View layout_weather = activity.findViewById(R.id.layout_weather);
		layout_weather.performClick();
		return layout_weather;
	}

	@Test
	public void showsTheCentreIntroductionAndRecordsTheDistrict() throws Exception {
		CommunityServer.zxjj = "本中心简介";
		start();
		waitFor(() -> text(R.id.centre_instrodoction).equals("本中心简介"));
		assertEquals("本中心简介", text(R.id.centre_instrodoction));
		// The app writes this district code while starting.
		assertEquals("420000", activity.getSharedPreferences(SharePferenceUtil.NAME, Context.MODE_PRIVATE)
				.getString("OldQuHua", null));
	}

	@Test
	public void stateZeroKeepsTheLayoutText() throws Exception {
		CommunityServer.zxjj = null;
		start();
		// Nothing changes here, so the full wait runs. The layout's own text must survive the
		// state 0 reply.
		waitFor(() -> false);
		assertEquals("中心简介", text(R.id.centre_instrodoction));
	}

	@Test
	public void showsTheDefaultCitysWeatherAndAgainAtOnceOnTheNextStart() throws Exception {
		start();
		waitFor(() -> text(R.id.textView_cityname).equals("武汉"));
		assertWeather("武汉", "12 ~ 4℃", R.drawable.weather_duoyun);

		// An empty city map makes WeatherServer answer with an error. The check right after the
		// second start, with no wait, can then pass only from the weather saved by the first
		// start.
		WeatherServer.weather = new JsonObject();
		start();
		assertWeather("武汉", "12 ~ 4℃", R.drawable.weather_duoyun);
	}

	@Test
	public void tapShowsTheWeatherOfALocationSavedAfterStart() throws Exception {
		View layout_weather = tapAfterSavingLocation("北京");
		// The tap starts the press effect at once, before its request returns.
		assertTrue(layout_weather.getAnimation() instanceof AlphaAnimation);
		waitFor(() -> text(R.id.textView_cityname).equals("北京"));
		assertWeather("北京", "3 ~ -6℃", R.drawable.weather_qing);
	}

	@Test
	public void aCityTheServiceDoesNotKnowLeavesTheStrip() throws Exception {
		tapAfterSavingLocation("火星");
		// The first reply had results and the error reply has none, so this waits until the saved
		// weather has been replaced.
		waitFor(() -> !SharePferenceUtil.get_Weather(activity).contains("results"));
		assertTrue(SharePferenceUtil.get_Weather(activity).contains("error"));
		// After the error reply, the strip still shows the default city.
		assertWeather("武汉", "12 ~ 4℃", R.drawable.weather_duoyun);
	}

	@Test
	public void aReplyWithNoCityLeavesTheStripNowAndOnTheNextStart() throws Exception {
		// A non-object value makes WeatherServer answer 武汉 with an empty results array.
		WeatherServer.weather.add("武汉", new JsonArray());
		start();
		waitFor(() -> SharePferenceUtil.get_Weather(activity).contains("results"));
		// No wait here, so this checks what the saved reply without a city gives right after
		// setup.
		start();
		assertEquals("", text(R.id.textView_cityname));
	}
}
