/*
 * Binds a list of promoted apps to rows that each show an icon, a name and a star image. The
 * caller passes the list in. getView takes each row's name from that list but its icon from
 * AdListData's static list, so both lists must hold the same items in the same order. Rows are
 * recycled through ViewHolder tags, and the star image is picked at random on every bind.
 */
package day.inc.how.old.iam;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class AdListAdapter extends BaseAdapter {

	ArrayList<AdListData> arr_data;
	Activity activity;
	LayoutInflater inflater;
	/**
	 * Star drawables indexed by rateIndex; min and max bound that index, so they must stay within
	 * 0 to 2.
	 */
	int rt_img[] = { R.drawable.ad_star1, R.drawable.ad_star2,
			R.drawable.ad_star3 };

	int min = 0;
	int max = 2;

	public AdListAdapter(Starting mainActivity,
			ArrayList<AdListData> arrAdListData) {
		arr_data = arrAdListData;
		activity = mainActivity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return arr_data.size();
	}

	@Override
	public Object getItem(int position) {

		// Callers get the position back as an Integer, not the AdListData at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View vi = convertView;
		// A new row is inflated only when there is no recycled view; a recycled view already
		// carries its ViewHolder in its tag.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.adview_listitem_exit, null);
			holder = new ViewHolder();

			holder.text = vi.findViewById(R.id.appname);
			holder.app_img = vi.findViewById(R.id.appicon);
			holder.rate_img = vi.findViewById(R.id.apprating);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();


		holder.app_img.setImageBitmap(AdListData.getArrAdListData().get(
				position).getBmp());

		Random r = new Random();

		// With min 0 and max 2 this is nextInt(3) + 0, so 0, 1 or 2; a row that scrolls back into
		// view gets a new star image.
		int rateIndex = r.nextInt(max - min + 1) + min;

		holder.text.setText(arr_data.get(position).getApp_name());
		holder.rate_img.setImageResource(rt_img[rateIndex]);

		return vi;
	}

	public static class ViewHolder {
		public TextView text;
		public ImageView app_img, rate_img;
	}

}
