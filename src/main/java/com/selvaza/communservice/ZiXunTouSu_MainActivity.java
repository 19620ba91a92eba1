/*
 * Hosts a two-page swipe view for consultation and complaint lists, with two buttons acting as
 * tabs. Button taps and page scrolls share int_flag: each sets it to the shown page's index and
 * recolors the buttons. The add icon then passes int_flag as is_flag to ZiXunTouSu_FaBu_Activity,
 * so the new posting matches the selected tab. The page views are built once in onCreate, and the
 * adapter only attaches and detaches them.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza_dongyang.communservice.R;

import java.util.ArrayList;

public class ZiXunTouSu_MainActivity extends Activity{

	private ImageView top_back=null;
	private ImageView add_zixuntousu_img_right=null;
	private Button btn_zixun = null;
	private Button btn_tousu = null;
	private ViewPager viewPager = null;
	private ArrayList<View> pageViews = null;
	private ViewGroup main = null;
	/**
	 * Mirrors the index of the page in view and is read only when the add icon is tapped.
	 */
	private int int_flag = 0;//0:咨询   1投诉

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList<View>();
		// Only i == 0 and i == 1 add a view, so pageViews holds two pages and getCount returns 2.
		// Each page is inflated separately because one View can sit in only one parent.
		for (int i = 0; i < 3; i++) {
			if (i == 0) {
				pageViews.add(inflater.inflate(R.layout.zf_listview_main_layout, null));
			} else if (i == 1) {
				pageViews.add(inflater.inflate(R.layout.zf_listview_main_layout, null));
			}
		}
		// Inflated without a parent so its children can be looked up and wired before
		// setContentView installs it.
		main = (ViewGroup) inflater.inflate(R.layout.zf_main_zixuntousu_layout, null);
		viewPager = (ViewPager) main.findViewById(R.id.viewpager);
		top_back=(ImageView)main.findViewById(R.id.top_back);
		add_zixuntousu_img_right=(ImageView) main.findViewById(R.id.add_zixuntousu_img_right);
		add_zixuntousu_img_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				add_zixuntousu_img_right.startAnimation(new AnimationUtil(ZiXunTouSu_MainActivity.this).getAlphaAnimation(ZiXunTouSu_MainActivity.this, 1));
				Intent intent=new Intent(ZiXunTouSu_MainActivity.this,ZiXunTouSu_FaBu_Activity.class);
				intent.putExtra("is_flag", int_flag);
				startActivity(intent);
			}
		});
		btn_zixun = (Button) main.findViewById(R.id.btn_zixun);
		btn_tousu = (Button) main.findViewById(R.id.btn_tousu);
		
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_zixun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int_flag=0;//0:咨询   1投诉
				// Orange marks the selected tab and blue the other; onPageScrolled uses the same
				// pair.
				btn_zixun.setBackgroundColor(Color.parseColor("#F97914"));
				btn_tousu.setBackgroundColor(Color.parseColor("#0185CF"));
				viewPager.setCurrentItem(0);
			}
		});
		btn_tousu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int_flag=1;//0:咨询   1投诉
				btn_tousu.setBackgroundColor(Color.parseColor("#F97914"));
				btn_zixun.setBackgroundColor(Color.parseColor("#0185CF"));
				viewPager.setCurrentItem(1);
			}
		});
		setContentView(main);// 设置content view
		// The adapter draws on pageViews, which are filled above before the adapter is set.
		viewPager.setAdapter(new GuidePageAdapter());
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
	}

	// 指引页面Adapter
	class GuidePageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so an identity check is
			// enough.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Detaches the page but keeps it in pageViews, so instantiateItem later re-adds the same
		 * instance with its state.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		/**
		 * No pager state is saved; onCreate rebuilds the pages.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}
	}

	// 指引页面监听
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Fires on every frame of a swipe, and position is the leftmost visible page. Dragging
			// from page 1 toward page 0 already reports 0, so the flag and colors switch before
			// the swipe settles.
			if (position == 0) {
				int_flag=0;//0咨询  1 投诉
				btn_zixun.setBackgroundColor(Color.parseColor("#F97914"));
				btn_tousu.setBackgroundColor(Color.parseColor("#0185CF"));
			} else if (position == 1) {
				int_flag=1;
				btn_tousu.setBackgroundColor(Color.parseColor("#F97914"));
				btn_zixun.setBackgroundColor(Color.parseColor("#0185CF"));
			}
		}
		@Override
		public void onPageSelected(int position) {

		}
	}
}
