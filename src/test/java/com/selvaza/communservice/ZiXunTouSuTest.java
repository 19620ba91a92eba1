/*
 * Drives ZiXunTouSu_MainActivity's two tabs and its add button. A tab click or a pager move must
 * select that page, colour its tab SELECTED and the other tab OTHER. The add button must open
 * ZiXunTouSu_FaBu_Activity with is_flag equal to the page shown, and that form's title must match
 * it. Each back button must finish its activity.
 */
package com.selvaza.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.selvaza_dongyang.communservice.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ZiXunTouSuTest {

	private static final int SELECTED = Color.parseColor("#F97914");
	private static final int OTHER = Color.parseColor("#0185CF");

	/**
	 * JUnit makes a new test instance per test method, so each test gets a fresh activity and
	 * pager.
	 */
	private final Activity main = Robolectric.setupActivity(ZiXunTouSu_MainActivity.class);
	private final ViewPager viewPager = main.findViewById(R.id.viewpager);

	private void assertPage(int page) {
		// Moves the clock past the pager's smooth scroll, so the frame drawn next finds it ended.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		// A frame, which Robolectric does not draw by itself: the pager ends its scroll in it.
		main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		assertEquals(page, viewPager.getCurrentItem());
		// Page 0 belongs to btn_zixun and page 1 to btn_tousu. A background that is not a
		// ColorDrawable makes colour() throw ClassCastException.
		assertEquals(page == 0 ? SELECTED : OTHER, colour(R.id.btn_zixun));
		assertEquals(page == 1 ? SELECTED : OTHER, colour(R.id.btn_tousu));
	}

	private int colour(int id) {
		return ((ColorDrawable) main.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void tabsSwitchPagesAndColoursAndBackFinishes() {
		main.findViewById(R.id.btn_tousu).performClick();
		assertPage(1);
		main.findViewById(R.id.btn_zixun).performClick();
		assertPage(0);
		main.findViewById(R.id.top_back).performClick();
		assertTrue(main.isFinishing());
	}

	private void assertAddOpens(int is_flag, String title) {
		main.findViewById(R.id.add_zixuntousu_img_right).performClick();
		// Takes the intent off Robolectric's queue, so each call checks only the launch it caused.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ZiXunTouSu_FaBu_Activity.class.getName(), intent.getComponent().getClassName());
		// -1 marks an extra that was never put.
		assertEquals(is_flag, intent.getIntExtra("is_flag", -1));
		// Built from the captured intent, so the form reads the same is_flag value.
		Activity fabu = Robolectric.buildActivity(ZiXunTouSu_FaBu_Activity.class, intent).setup().get();
		assertEquals(title, ((TextView) fabu.findViewById(R.id.txt_city_center)).getText().toString());
		fabu.findViewById(R.id.top_back).performClick();
		assertTrue(fabu.isFinishing());
	}

	@Test
	public void addOpensTheFormOfThePageShownAfterASwipe() {
		assertAddOpens(0, "咨询");
		// Moves the pager directly, not through a tab, so the add button must follow the pager's
		// own page.
		viewPager.setCurrentItem(1);
		assertPage(1);
		assertAddOpens(1, "投诉");
	}
}
