package day.inc.how.old.iam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * The launcher: downloads the ad list and the gifts, opens MainActivity or the gifts, and on back
 * offers the downloaded ads before leaving.
 */
public class Starting extends Activity {
	// DownloadListIcon and DownloadGift set these to 1 when they finish.
	public static int list_act, gift_act;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.starting);

		new DownloadListIcon().execute(getPackageName());
		new DownloadGift().execute(getPackageName());
	}

	public void GoStart(View v) {
		startActivity(new Intent(this, MainActivity.class));
	}

	public void GoGift(View v) {
		if (gift_act == 1) {
			startActivity(new Intent(this, GiftActivity.class));
		}
	}

	// Opens the store page of an app, as GoShare's link does for this one.
	public static void openStore(Activity activity, String package_name) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("https://play.google.com/store/apps/details?id="
						+ package_name)));
	}

	@Override
	public void onBackPressed() {
		final ArrayList<AdListData> arrAdListData = AdListData
				.getArrAdListData();
		if (list_act != 1 || arrAdListData.isEmpty()) {
			super.onBackPressed();
			return;
		}
		new AlertDialog.Builder(this)
				.setAdapter(new AdListAdapter(this, arrAdListData),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								openStore(Starting.this, arrAdListData.get(which)
										.getPackage_name());
							}
						})
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}
}
