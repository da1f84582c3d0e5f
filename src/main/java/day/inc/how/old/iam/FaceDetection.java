/*
 * Shows the cropped photo scaled to 650 by 650, runs Android's FaceDetector on it for up to 20
 * faces, and draws a green box and a red age label on each face. If no face is found, an error
 * image is shown instead. The screen also loads a banner and an interstitial ad. The save and
 * share buttons capture the drawn container into a bitmap: save writes it as a JPEG file, and
 * share stores it in the media store and opens a chooser. Back returns to MainActivity.
 */
package day.inc.how.old.iam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

@SuppressLint({ "ShowToast", "DrawAllocation" })
public class FaceDetection extends Activity {
	public RelativeLayout relView;
	// Labels are taken from this table at random, per face and per draw; it has 20 entries,
	// matching nextInt(ages.length).
	public static int[] ages = new int[] { 14, 18, 19, 20, 21, 22, 25, 28, 30, 32, 35,
			36, 40, 45, 24, 27, 23, 33, 17, 25 };
	public static int d_width;
	private InterstitialAd interstitial;

	public static Random rand = new Random();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.face_detect);


			// Ad setup has its own try block, so a failure there skips the remaining ad calls but
			// the face view below is still built. One AdRequest serves both ads, and the
			// interstitial is shown as soon as it finishes loading.
			try {
				AdView adView = new AdView(this);
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId(Constant.BANNER_AD_PUB_ID);

				RelativeLayout layout = findViewById(R.id.adView);
				layout.addView(adView);

				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);

				interstitial = new InterstitialAd(this);
				interstitial.setAdUnitId(Constant.INTRESTITIAL_AD_PUB_ID);
				interstitial.loadAd(adRequest);

				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {

						if (interstitial.isLoaded()) {
							interstitial.show();
						}
					}
				});
			} catch (Exception e) {
			}


		FaceView faceView = new FaceView(this);
		// Container that holds the drawing view
		relView = findViewById(R.id.relMain);
		// Clears whatever the layout put in the container so that FaceView is its only child.
		if (relView != null) {
			relView.removeAllViews();
		}
		// Add the view to the screen
		relView.addView(faceView);

		// Static, so it holds the display width from the most recent creation of this activity.
		Display display = getWindowManager().getDefaultDisplay();
		d_width = display.getWidth();

	}

	// Save button handler. The file name follows the pattern yyyyMMdd_HHmmss, so two saves within
	// the same second share a name.
	public void GoSave(View v) {
		ImageView img_save = findViewById(R.id.btn_img_save);
		img_save.setBackgroundResource(R.drawable.btn_save);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String name = sdf.format(new Date());

		// relView holds FaceView, so the capture includes the photo, the boxes and the labels.
		Bitmap bitMap = loadBitmapFromView(relView);
		saveImg(bitMap, name);

	}

	@SuppressLint("ShowToast")
	public void saveImg(Bitmap bitmap, String name) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		File wallpaperDirectory = new File("/sdcard/How_Old/");
		wallpaperDirectory.mkdirs();
		File f = new File(wallpaperDirectory, (name + ".jpg"));
		try {
			f.createNewFile();
			FileOutputStream fo = new FileOutputStream(f);
			fo.write(bytes.toByteArray());
			fo.close();
			Toast.makeText(FaceDetection.this, "Save Successfully", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Share button handler: stores the captured container in the media store and passes its
	// content URI, a subject and a link text to a share chooser.
	public void GoShare(View v) {

		Bitmap b = loadBitmapFromView(relView);

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(
				getContentResolver(), b, "Title", null);
		// insertImage returns null when the picture can't be stored, and then nothing is shared.
		if (path == null) {
			return;
		}
		Uri imageUri = Uri.parse(path);
		share.putExtra(Intent.EXTRA_STREAM, imageUri);
		share.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
		share.putExtra(
				Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id=day.inc.how.old.iam");

		startActivity(Intent.createChooser(share, "Select"));

	}

	// Renders a view into a new ARGB_8888 bitmap. A view with no measured height has never been
	// laid out, so it is first measured without constraints and laid out at 0,0 at that size. A
	// view already on screen is drawn at its current width and height. Either way the size must be
	// above zero, since createBitmap rejects a zero width or height.
	public static Bitmap loadBitmapFromView(View v) {

		Bitmap b;
		if (v.getMeasuredHeight() <= 0) {

			v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(),
					Bitmap.Config.ARGB_8888);

			Canvas c = new Canvas(b);
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
			v.draw(c);

		} else {// if the view has been already displayed.
			b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
			v.draw(c);
		}
		return b;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// super has already finished this activity; CLEAR_TOP closes every activity above
		// MainActivity if one is already in the task.
		Intent intent = new Intent(FaceDetection.this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

	// Detection runs once, in the constructor; onDraw only paints the stored results on top of the
	// bitmap.
	private class FaceView extends View {

		private Bitmap myBitmap;

		/**
		 * Upper bound passed to FaceDetector and the size of detectedFaces; only the first
		 * NUMBER_OF_FACE_DETECTED slots are filled.
		 */
		private int NUMBER_OF_FACES = 20;
		private int NUMBER_OF_FACE_DETECTED;

		private FaceDetector faceDetector;
		private FaceDetector.Face[] detectedFaces;
		private float eyeDistance;
		private int width, height;

		public FaceView(Context context) {
			super(context);

			BitmapFactory.Options bitmapFatoryOptions = new BitmapFactory.Options();
			bitmapFatoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;

			// CropImage.croppedImage must be set before this activity starts. The fixed 650 by 650
			// size keeps the width even, which FaceDetector requires, and is the frame that all
			// face coordinates refer to.
			myBitmap = Bitmap.createScaledBitmap(CropImage.croppedImage, 650,
					650, true);

			width = myBitmap.getWidth();
			height = myBitmap.getHeight();

			detectedFaces = new FaceDetector.Face[NUMBER_OF_FACES];

			faceDetector = new FaceDetector(width, height, NUMBER_OF_FACES);

			NUMBER_OF_FACE_DETECTED = faceDetector.findFaces(myBitmap,
					detectedFaces);

			// With no face, the photo is replaced by an error image at the same size and the count
			// stays 0, so onDraw draws no boxes.
			if (NUMBER_OF_FACE_DETECTED == 0) {

				Toast.makeText(
						FaceDetection.this.getApplicationContext(),
						"Can't detect face,try again !", Toast.LENGTH_SHORT)
						.show();

				myBitmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.img_error);

				myBitmap = Bitmap.createScaledBitmap(myBitmap, 650, 650, true);

			}

		}

		@SuppressLint("ShowToast")
		@Override
		protected void onDraw(Canvas canvas) {
			// draw bitmap first
			float centreX = (canvas.getWidth() - myBitmap.getWidth()) / 2;
			// The offsets are computed in integer arithmetic before they become floats: on a 1081
			// px wide canvas, (1081 - 650) / 2 gives 215, not 215.5. They move detector
			// coordinates, which are relative to the bitmap, onto the centred image.
			float centreY = (canvas.getHeight() - myBitmap.getHeight()) / 2;
			canvas.drawBitmap(myBitmap, centreX, centreY, null);

			Paint myPaint = new Paint();
			myPaint.setColor(Color.GREEN);
			myPaint.setStyle(Paint.Style.STROKE);
			myPaint.setStrokeWidth(3);

			// onDraw runs on every redraw, so this toast repeats each time the view is drawn.
			if (NUMBER_OF_FACE_DETECTED == 0) {
				Toast.makeText(FaceDetection.this.getApplicationContext(),
						"Can't detect face,try again !", Toast.LENGTH_SHORT)
						.show();
			}

			// Each face gets a square centred on its eye midpoint with half-side eyeDistance, and
			// a label 20 px above the square's top edge. Example: midpoint (300, 280), eyeDistance
			// 60 and offsets (215, 0) give a box from (455, 220) to (575, 340) and text at y 200.
			for (int count = 0; count < NUMBER_OF_FACE_DETECTED; count++) {
				FaceDetector.Face face = detectedFaces[count];
				PointF midPoint = new PointF();
				Paint textPaint = new Paint();

				face.getMidPoint(midPoint);
				textPaint.setColor(Color.RED);
				textPaint.setTextSize(40);
				eyeDistance = face.eyesDistance();
				// A new index is drawn on every paint, so the same face can show a different age
				// after a redraw.
				int age = rand.nextInt(ages.length);
				canvas.drawText("Age -" + ages[age], midPoint.x + centreX
						- eyeDistance, midPoint.y + centreY - eyeDistance - 20,
						textPaint);
				canvas.drawRect(midPoint.x + centreX - eyeDistance,
						midPoint.y + centreY - eyeDistance, midPoint.x
								+ centreX + eyeDistance, midPoint.y + centreY
								+ eyeDistance, myPaint);

			}
		}
	}
}
