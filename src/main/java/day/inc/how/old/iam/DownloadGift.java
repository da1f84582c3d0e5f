/*
 * Posts the app's package name to the gift endpoint on a background thread, parses the JSON reply
 * and builds GiftData entries, each with its icon downloaded and decoded. The list is published
 * through GiftData's static setter. onPostExecute then raises Starting.gift_act on every run,
 * whether or not the request worked, so code that reads that flag must still check the list. The
 * task returns no bitmap; its real result is the static list.
 */
package day.inc.how.old.iam;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadGift extends AsyncTask<String, Void, Bitmap> {
	ArrayList<GiftData> arr_gift;
	int success = 0;

	public DownloadGift() {
		arr_gift = new ArrayList<GiftData>();

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// execute must be given the package name as its first argument; it is sent as the pid form
		// field.
		String packege_n = params[0];
		final String json_url = Constant.gift_link;

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(json_url);
		String result = null;
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("pid", packege_n));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			result = EntityUtils.toString(entity);

			JSONObject jsonObject = new JSONObject(result);
			success = jsonObject.getInt("success");

			// Any other success value leaves the static gift list as it was.
			if (success == 1) {

				JSONArray jsonArray = jsonObject.getJSONArray("app_list");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonApp = jsonArray.getJSONObject(i);
					String app_name = jsonApp.getString("app_name");
					String package_name = jsonApp.getString("package_name");

					String app_icon = jsonApp.getString("icon_url");

					GiftData gift_data = new GiftData();
					gift_data.setApp_name(app_name);
					gift_data.setPackage_name(package_name);
					gift_data.setApp_icon(app_icon);

					// Icons are fetched one after another on this thread, so the run time grows
					// with the list length; one failed fetch ends the loop through the IOException
					// catch.
					InputStream icon = new URL(app_icon).openStream();
					Bitmap bitmap = BitmapFactory.decodeStream(icon);
					icon.close();
					gift_data.setBmp(bitmap);
					arr_gift.add(gift_data);

					// The same list object is published after each entry, so if a later entry
					// fails, the entries already added stay visible.
					GiftData.setArrGiftData(arr_gift);

				}

			}
		} catch (ClientProtocolException e) {
		} 
			catch (IOException | JSONException e) {
		} 

		return null;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// Runs on the UI thread after doInBackground returns, including after a swallowed network
		// or JSON error.
		Starting.gift_act = 1;
	}

}
