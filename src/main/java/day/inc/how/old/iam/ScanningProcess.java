/*
 * Shows the cropped photo. When the scan button is tapped, it plays a looping sound, sweeps a
 * scanner image and opens FaceDetection ten seconds later. The MediaPlayer and the Handler are
 * fields shared by the click listener and the lifecycle methods, which pause, reset and release
 * the sound and cancel the pending launch. CropImage.croppedImage must already hold an image when
 * this activity is created.
 */
package day.inc.how.old.iam;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.Random;

public class ScanningProcess extends Activity {

	MediaPlayer mediaPlayer;
	public static RelativeLayout relView;
	public static int[] ages = new int[] { 14, 18, 19, 20, 21, 22, 25, 28, 30,
			32, 35, 36, 40, 45, 48, 49, 50, 55, 60, 65 };
	public static int d_width;
	public static Random rand = new Random();
	private Bitmap myBitmap;
	ImageButton btn;
	public ImageView mScanner;
	ImageView MainImg, txt;
	public ProgressDialog progressDialog;
	private InterstitialAd interstitial;
	Handler handler = new Handler();

	public static Animation mAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanning_process);

		// One looping player serves the whole activity: it is paused in onPause, stopped and
		// prepared again in onStop, and released in onDestroy.
		mediaPlayer = MediaPlayer.create(this, R.raw.scanning);
		mediaPlayer.setLooping(true);

		mScanner = findViewById(R.id.imageView1);
		mScanner.setVisibility(View.INVISIBLE);

		RelativeLayout layout = findViewById(R.id.relMain);

		MainImg = findViewById(R.id.imageView3);

		myBitmap = Bitmap.createScaledBitmap(CropImage.croppedImage, 650, 650,
				true);

		MainImg.setImageBitmap(CropImage.croppedImage);

		btn = findViewById(R.id.btn_image_scan);

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The isPlaying guard stops a second tap from restarting the sound; after a pause,
				// start continues from where playback stopped.
				if (!mediaPlayer.isPlaying()) {
					mediaPlayer.start();
				}
				mScanner.setVisibility(View.VISIBLE);

				// Moves the scanner 500 px down over 10 s, then back up, repeating without end.
				mAnimation = new TranslateAnimation(0, 0, 0, 500);
				mAnimation.setDuration(10000);
				mAnimation.setFillAfter(false);
				mAnimation.setRepeatCount(Animation.INFINITE);
				mAnimation.setRepeatMode(Animation.REVERSE);

				mScanner.setAnimation(mAnimation);
				mScanner.setVisibility(View.INVISIBLE);
				mAnimation.start();

				// The delay matches the 10 s animation length. A new tap replaces the pending
				// launch of FaceDetection, and onDestroy cancels it.
				handler.removeCallbacksAndMessages(null);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {

						Intent intent = new Intent(ScanningProcess.this,
								FaceDetection.class);
						startActivity(intent);

					}
				}, 10000);

			}
		});

	}

	@Override
	public void onStop() {
		super.onStop();
		// A stopped MediaPlayer must be prepared again before start works, so this lets a later
		// tap play the sound again; a failed prepare is ignored.
		mediaPlayer.stop();
		try {
			mediaPlayer.prepare();
		} catch (IOException e) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mediaPlayer.release();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Playback does not resume on its own when the activity returns; it starts again only on
		// the next scan tap.
		mediaPlayer.pause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// super has already finished this activity; CLEAR_TOP closes any activities above an
		// existing MainActivity in the task.
		Intent i = new Intent(ScanningProcess.this, MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
}
