/*
 * Fills rows with the app icons from the GiftData list passed in. Each icon pulses between half
 * and full opacity, and each row gets a star image picked at random on every bind. Rows are
 * recycled through ViewHolder tags. getItem and getItemId both return the position rather than the
 * data.
 */
package day.inc.how.old.iam;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Random;

public class GiftAdapter extends BaseAdapter {
	int rt_img[] = { R.drawable.ad_star1, R.drawable.ad_star2,
			R.drawable.ad_star3 };
	int min = 0;
	int max = 2;

	ArrayList<GiftData> arr_data;

	Activity activity;
	LayoutInflater inflater;

	Animation animation0;

	/**
	 * The list is kept as passed in, so later changes to that list object show up in getCount and
	 * getView.
	 */
	public GiftAdapter(GiftActivity giftActivity,
			ArrayList<GiftData> arr_gift) {

		arr_data = arr_gift;

		activity = giftActivity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// One animation is shared by all icons. After a 150 ms offset it fades from 0.5 to 1.0
		// alpha over 450 ms, then reverses, and repeats without end.
		animation0 = new AlphaAnimation(0.5f, 1.0f);

		animation0.setInterpolator(new AccelerateInterpolator());
		animation0.setStartOffset(150);
		animation0.setDuration(450);
		animation0.setRepeatCount(Animation.INFINITE);
		animation0.setRepeatMode(Animation.REVERSE);

	}

	@Override
	public int getCount() {

		return arr_data.size();
	}

	@Override
	public Object getItem(int position) {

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
		if (convertView == null) {
			vi = inflater.inflate(R.layout.raw_gift, null);
			holder = new ViewHolder();

			holder.app_img = vi.findViewById(R.id.appicon);
			holder.rate_img = vi.findViewById(R.id.app_rate);

			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		holder.app_img.setImageBitmap(arr_data.get(position).getBmp());

		// Started on every bind, so a recycled icon keeps pulsing after it receives a new bitmap.
		holder.app_img.startAnimation(animation0);

		Random r = new Random();

		// With min 0 and max 2 this is nextInt(3), giving index 0, 1 or 2 into rt_img.
		int rateIndex = r.nextInt(max - min + 1) + min;

		holder.rate_img.setImageResource(rt_img[rateIndex]);

		return vi;

	}

	public static class ViewHolder {
		public ImageView app_img, rate_img;
	}

}
