/*
 * Renders each launcher activity of the app under Robolectric and writes a picture of it to disk.
 * The two local servers run first, so requests made while an activity starts get replies. Each
 * activity is then built through setup and given time for queued results to land. Its whole window
 * is then drawn into a bitmap.
 */
package com.selvaza.communservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.CommunityServer;
import stubs.WeatherServer;

/**
 * The app's start, with Robolectric in Android's part (mvn -B test -Dtest=Start): starts the
 * stand-ins with the data in stubs/, launches each launcher activity that the manifest names, lets
 * its replies arrive and saves its screen as target/<activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// Started before any activity is built, so requests sent during setup are answered. Each
		// start also reloads the data files.
		CommunityServer.start();
		WeatherServer.start();
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(launcher, 0)) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(info.activityInfo.name).asSubclass(Activity.class)).setup().get();
			// Twenty rounds of a 100 ms sleep, each followed by running what was posted to the
			// main looper, give background threads about two seconds to deliver.
			for (int i = 0; i < 20; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			// Real drawing into the bitmap relies on the NATIVE graphics mode set on the class.
			screen.draw(new Canvas(bitmap));
			// The relative target folder resolves against the working directory and must already
			// exist, or FileOutputStream throws.
			try (FileOutputStream png = new FileOutputStream("target/" + activity.getLocalClassName() + ".png")) {
				// PNG is lossless, so the quality value of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
			}
		}
	}
}
