/*
 * Turns one server call into a BaseEntity. getZxjj merges its string and integer parameters into
 * one form and sends it with a fresh HTTP client, which it shuts down whatever happens. It then
 * copies state and content out of the reply. The call blocks until the reply arrives or the
 * request fails.
 */
package com.controller.webservice;

import android.content.Context;

import com.selvaza.model.BaseEntity;
import com.selvaza_dongyang.communservice.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls the community service server: each method is posted to ws_address + its name, with the
 * parameters as a form, and answers JSON {"state":..,"content":..}.
 */
public class WSClient {

	private Context context;

	public WSClient(Context context) {
		this.context = context;
	}

	/**
	 * 中心简介. An unreachable server or a bad reply gives state -1.
	 */
	public BaseEntity getZxjj(String method, Map<String, String> params,
			Map<String, Integer> params_int) throws JSONException {
		BaseEntity baseEntity = new BaseEntity();
		// Preset so that every caught failure below returns -1 unchanged, with content left null.
		baseEntity.setState(-1);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		for (Map.Entry<String, Integer> entry : params_int.entrySet()) {
			// Integers go as decimal text, so 420 is sent as "420". A key present in both maps is
			// sent twice.
			pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
		}
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(context.getString(R.string.ws_address) + method);
			httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			JSONObject jsonObject = new JSONObject(EntityUtils.toString(httpResponse.getEntity(), "UTF-8"));
			// getInt throws when state is missing, before anything is set, so such a reply also
			// ends with -1.
			baseEntity.setState(jsonObject.getInt("state"));
			// optString falls back to null only when the content key is absent.
			baseEntity.setContent(jsonObject.optString("content", null));
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		} finally {
			// Runs on both success and failure and releases the client's connections; each call
			// uses a new client.
			httpClient.getConnectionManager().shutdown();
		}
		return baseEntity;
	}
}
