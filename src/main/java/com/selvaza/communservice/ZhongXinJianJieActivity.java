/*
 * Shows an introduction text fetched from the web service and a current-weather panel. At creation
 * it binds the views, starts a background fetch of the introduction through WSClient and a
 * background HTTP request for the weather of the stored or default city, then fills the panel at
 * once from weather JSON cached in shared preferences. The worker threads post results to handler,
 * which runs on the main thread: message 1 sets the introduction text, and message 2 caches the
 * new JSON and redraws the panel through get_Weather_CityByJson and setWeatherImg. Tapping the
 * panel repeats the weather request.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.db.model.LocationJson;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.Weather_City;
import com.selvaza.model.Weather_Data;
import com.selvaza.model.entity.QuHua;
import com.selvaza_dongyang.communservice.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhongXinJianJieActivity extends Activity implements View.OnClickListener {

	private LinearLayout layout_weather = null;
	private ImageView weather_img = null;
	private TextView centre_instrodoction = null;
	private WSClient wsClient = null;
	private String cityName = null;// 市区名
	private QuHua quHua=null;
	private TextView textView_cityname = null;// 市区名
	private TextView textView_wendu = null;// 温度
	private boolean net_flag = false;// 网络标记
	private Weather_Data weather_Data = null;
	/**
	 * Fixed value that onCreate writes through SharePferenceUtil.setOldQuHua; nothing in this
	 * class changes it.
	 */
	private String districtId = "420000";
	private MyApp myapp = null;
	private String tishi_msg = null;
	/**
	 * Forecast list from the latest parse; only element 0 is shown on the panel.
	 */
	private ArrayList<Weather_Data> arrayList_all = null;
	private LocationJson locationJson=null;
	/**
	 * 更新UI
	 */
	Handler handler = new Handler() {
		// Runs on the main thread because the Handler is created while the activity is built
		// there. Message 1 carries a BaseEntity and message 2 carries raw weather JSON; message 0
		// hits an empty case and 3 reaches default, so neither changes the screen.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				break;
			case 1:
				BaseEntity baseEntity_1 = (BaseEntity) msg.obj;
				String content = baseEntity_1.getContent();
				if (null != content) {
					centre_instrodoction.setText(content);
				}
				break;
			case 2:
				String weatherdata_json = (String) msg.obj;
				// Stored before parsing, so even a reply that fails to parse replaces the copy
				// that the next onCreate shows.
				SharePferenceUtil.set_Weather(ZhongXinJianJieActivity.this,weatherdata_json);//本地存储天气数据
				String results=null;
				try {
					JSONObject jsonObject=new JSONObject(weatherdata_json);
					 // Expected shape is
					 // {"results":[{"currentCity":..,"pm25":..,"weather_data":[{"date","weather","temperature","wind"},..]}]}.
					 // If results is missing, the exception leaves results null and the panel
					 // unchanged.
					 results=jsonObject.getString("results");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(results!=null)
				{
					Weather_City weather_City=get_Weather_CityByJson(results);
					arrayList_all=weather_City!=null?weather_City.getArrayList():null;
					if(arrayList_all!=null && arrayList_all.size()>0)
					{
						 weather_Data=arrayList_all.get(0);
						 textView_cityname.setText(weather_City.getCurrentCity());
						 textView_wendu.setText(weather_Data.getTemperature());
						 String weather=weather_Data.getWeather();
						 setWeatherImg(weather);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_zhognxinjianjie_layout);
		// Must come before the weather request and the cached display, because handler and
		// getWeatherDataShow write to the views found here.
		initViewComponment();// 初始化控件
		// An absent or empty stored string leaves locationJson null, so the city falls back to the
		// cityname_mr resource.
		String Locationjsoninfo=SharePferenceUtil.get_Locationjsoninfo(this);
		if(Locationjsoninfo!=null && !Locationjsoninfo.equals(""))
		{
			Gson gson=new Gson();
			locationJson=gson.fromJson(Locationjsoninfo,LocationJson.class);
		}
		if (locationJson!=null) { 
			cityName = locationJson.getCityname();
		} else {
			cityName = getResources().getString(R.string.cityname_mr); 
		}
		// The reply is queued to the main thread and handled only after onCreate returns, so the
		// cached panel below appears first and fresh data overwrites it.
		getWeatherData(cityName);
		tishi_msg = getResources().getString(R.string.netdoing);
		net_flag = SharePferenceUtil.get_WSisOK(this);// 获取网络是否可用
		net_flag = NetworkCheck.isWifi(this);
		String weatherdata_json = SharePferenceUtil
				.get_Weather(ZhongXinJianJieActivity.this);
		if (weatherdata_json != null && !weatherdata_json.equals("")) {
			getWeatherDataShow(weatherdata_json);
		}
		SharePferenceUtil.setOldQuHua(ZhongXinJianJieActivity.this,districtId);
	}

	/**
	 * Fills the panel from cached JSON in the same steps as message 2. Unparsable text or an empty
	 * forecast list leaves the views at their layout values.
	 */
	private void getWeatherDataShow(String weatherdata_json) {
		String results=null;
		try {		
			JSONObject jsonObject=new JSONObject(weatherdata_json);
			results=jsonObject.getString("results");
		}catch (JSONException e) {
			e.printStackTrace();
		}
		if(results!=null)
		{
			Weather_City weather_City=get_Weather_CityByJson(results);
			arrayList_all=weather_City!=null?weather_City.getArrayList():null;
			if(arrayList_all!=null && arrayList_all.size()>0)
			{
				 weather_Data=arrayList_all.get(0);
				 textView_cityname.setText(weather_City.getCurrentCity());
				 textView_wendu.setText(weather_Data.getTemperature());
				 String weather=weather_Data.getWeather();
				 setWeatherImg(weather);
			}
		}
	}

	/**
	 * 解析天气数据
	 */
	private Weather_City get_Weather_CityByJson(String jsonstr) {
		// Reads only the first array element and returns null for an empty array. A JSONException
		// after the object is created (for example, weather_data missing) returns it partly filled
		// with no list set, so callers check the list, not just the object.
		Weather_City weather_City=null;
		JSONArray jsonArray_1;
		try {
			jsonArray_1 = new JSONArray(jsonstr);
			int length_1 = jsonArray_1.length();
			if (length_1 > 0) {
				JSONObject jsonObject_1 = jsonArray_1.getJSONObject(0);
				weather_City = new Weather_City();
				weather_City.setCurrentCity(jsonObject_1.getString("currentCity"));
				weather_City.setPm25(jsonObject_1.getString("pm25"));
				JSONArray jsonArray_2 = jsonObject_1.getJSONArray("weather_data");
				ArrayList<Weather_Data> lisWeather_Datas=new ArrayList<Weather_Data>();
				for (int i = 0; i < jsonArray_2.length(); i++) {
					Weather_Data weather_Data=new Weather_Data();
					JSONObject jsonObject_2 = jsonArray_2.getJSONObject(i);
					weather_Data.setDate(jsonObject_2.getString("date"));
					weather_Data.setWeather(jsonObject_2.getString("weather"));
					weather_Data.setTemperature(jsonObject_2.getString("temperature"));
					weather_Data.setWind(jsonObject_2.getString("wind"));
					lisWeather_Datas.add(weather_Data);
				}
				weather_City.setArrayList(lisWeather_Datas);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return weather_City;
	}

	/**
	 * 中心简介介绍
	 */
	private void getZxjj() {
		// Runs the service call off the main thread. State 1 is posted as message 1 to set the
		// text, and state 0 as message 0. Other states and a JSONException post nothing.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Gives the worker a Looper so code on it that needs one can run; loop() is never
				// entered, so the thread ends when run returns.
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				BaseEntity baseEntity;
				try {
					baseEntity = wsClient.getZxjj("serviceBaseService", params,
							params_int);
					int state=baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 0;
						handler.sendMessage(msg);
					} else if (state == 1) {
						// 后返回值正确
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Besides binding views, this starts the introduction fetch, so it must run after
	 * setContentView.
	 */
	private void initViewComponment() {
		wsClient = new WSClient(this);
		myapp = new MyApp(this);
		centre_instrodoction = (TextView) findViewById(R.id.centre_instrodoction);
		layout_weather = (LinearLayout) findViewById(R.id.layout_weather);
		layout_weather.setOnClickListener(this);

		weather_img = (ImageView) findViewById(R.id.weather_img);
		textView_cityname = (TextView) findViewById(R.id.textView_cityname);
		textView_wendu = (TextView) findViewById(R.id.textView_wendu);

		getZxjj();
	}

	/**
	 * Matches only exact strings. A compound value such as 多云转晴 matches no branch, and the
	 * previous image stays.
	 */
	private void setWeatherImg(String weather) {
		if (weather.equals("晴")) {
			weather_img.setImageResource(R.drawable.weather_qing);
		} else if (weather.equals("暴雪")) {
			weather_img.setImageResource(R.drawable.weather_baoxue);
		} else if (weather.equals("暴雨")) {
			weather_img.setImageResource(R.drawable.weather_baoyu);
		} else if (weather.equals("大暴雨")) {
			weather_img.setImageResource(R.drawable.weather_dabaoyu);
		} else if (weather.equals("大雪")) {
			weather_img.setImageResource(R.drawable.weather_daxue);
		} else if (weather.equals("大雨")) {
			weather_img.setImageResource(R.drawable.weather_dayu);
		} else if (weather.equals("多云")) {
			weather_img.setImageResource(R.drawable.weather_duoyun);
		} else if (weather.equals("雷阵雨")) {
			weather_img.setImageResource(R.drawable.weather_leizhenyu);
		} else if (weather.equals("霾")) {
			weather_img.setImageResource(R.drawable.weather_mai);
		} else if (weather.equals("特大暴雨")) {
			weather_img.setImageResource(R.drawable.weather_tedabaoyu);
		} else if (weather.equals("雾")) {
			weather_img.setImageResource(R.drawable.weather_wu);
		} else if (weather.equals("小雪")) {
			weather_img.setImageResource(R.drawable.weather_xiaoxue);
		} else if (weather.equals("小雨")) {
			weather_img.setImageResource(R.drawable.weather_xiaoyu);
		} else if (weather.equals("阴")) {
			weather_img.setImageResource(R.drawable.weather_yin);
		} else if (weather.equals("雨夹雪")) {
			weather_img.setImageResource(R.drawable.weather_yujiaxue);
		} else if (weather.equals("阵雪")) {
			weather_img.setImageResource(R.drawable.weather_zhenxue);
		} else if (weather.equals("阵雨")) {
			weather_img.setImageResource(R.drawable.weather_zhenyu);
		} else if (weather.equals("中雪")) {
			weather_img.setImageResource(R.drawable.weather_zhongxue);
		} else if (weather.equals("中雨")) {
			weather_img.setImageResource(R.drawable.weather_zhongyu);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_weather:
			layout_weather.startAnimation(new AnimationUtil(
					ZhongXinJianJieActivity.this).getAlphaAnimation(
					ZhongXinJianJieActivity.this, 1));
			// Re-read on each tap so a location saved after onCreate is used. An empty stored
			// string keeps the locationJson from the last read instead of reverting to the default
			// city.
			String Locationjsoninfo=SharePferenceUtil.get_Locationjsoninfo(this);
			if(Locationjsoninfo!=null && !Locationjsoninfo.equals(""))
			{
				Gson gson=new Gson();
				locationJson=gson.fromJson(Locationjsoninfo,LocationJson.class);
			}
			if (locationJson!=null) { 
				cityName = locationJson.getCityname();
			} else {
				cityName = getResources().getString(R.string.cityname_mr); 
			}
			getWeatherData(cityName);
			break;
		}
	}

	/**
	 * 根据城市名获取天气信息
	 */
	private void getWeatherData(final String cityName) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				// The reply body is read whole and posted as message 2. A non-200 status posts
				// message 3, and exceptions post nothing, so the cached panel stays.
				String url = "http://api.map.baidu.com/telematics/v3/weather?location=" + cityName
						+ "&output=json&ak=YOUR_BAIDU_MAP_AK";
				HttpGet httpGet = new HttpGet(url);
				HttpResponse httpResponse;
				DefaultHttpClient httpClient = new DefaultHttpClient();
				try {
					httpResponse = httpClient.execute(httpGet);
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String results = EntityUtils.toString(httpResponse
								.getEntity());
						Message msg=Message.obtain();
						msg.what=2;
						msg.obj=results;
						handler.sendMessage(msg);
					} else {
						// 后返回值null
						Log.e("results==", "results==null");
						Message msg = Message.obtain();
						msg.what = 3;
						handler.sendMessage(msg);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Runs on success and on exception, releasing the connections of this one-off
					// client.
					httpClient.getConnectionManager().shutdown();
				}
			}
		}).start();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
