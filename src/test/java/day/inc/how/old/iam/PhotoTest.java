/*
 * Robolectric tests that follow the photo path: MainActivity's pick, CropImage's square crop,
 * ScanningProcess's sound, animation and delayed hand-off, and then FaceDetection's boxes, labels,
 * banner, back, save and share. Faces come from ShadowFaceDetector rather than a real detector.
 * Before building ScanningProcess or FaceDetection, the helpers set CropImage.croppedImage to a
 * blank 400x400 bitmap, as if CropImage had already run.
 */
package day.inc.how.old.iam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas.RectPaintHistoryEvent;
import org.robolectric.shadows.ShadowCanvas.TextHistoryEvent;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

	static ActivityController<ScanningProcess> scan() {
		// ShadowMediaPlayer rejects a data source that has no registered media info, so the raw
		// scanning sound is given a 60000 ms length and a preparation delay of 0.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://day.inc.how.old.iam/"
				+ R.raw.scanning), new ShadowMediaPlayer.MediaInfo(60000, 0));
		CropImage.croppedImage = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		return Robolectric.buildActivity(ScanningProcess.class).setup();
	}

	static FaceDetection faceDetection(float[]... faces) {
		// Each array is one face as mid x, mid y and eye distance; with no arrays, findFaces
		// reports 0 faces.
		ShadowFaceDetector.setFaces(faces);
		CropImage.croppedImage = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		return Robolectric.buildActivity(FaceDetection.class).setup().get();
	}

	/** Draws the result view on a 650x650 canvas, so the photo needs no centring offset. */
	static ShadowLegacyCanvas drawResult(FaceDetection result) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(650, 650, Bitmap.Config.ARGB_8888));
		// Only relView's first child is drawn, and Shadow.extract returns the legacy canvas shadow
		// that records each rect and text call.
		result.relView.getChildAt(0).draw(canvas);
		return Shadow.extract(canvas);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pickedPhotoIsCroppedToItsCentredSquareForTheScan() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first child of MainActivity's layout is the pick button.
		StartApp.content(main).getChildAt(0).performClick();
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals("image/*", pick.getType());
		shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
		// A cancelled pick must start no activity.
		assertNull(shadowOf(main).getNextStartedActivity());

		// 300x200: a blue 200 px square between two red 50 px bands.
		Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		for (int x = 50; x < 250; x++) {
			for (int y = 0; y < 200; y++) {
				photo.setPixel(x, y, Color.BLUE);
			}
		}
		// The photo is saved as lossless PNG, so the exact RED and BLUE values survive for the
		// pixel checks below.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// create() alone runs onCreate, which does the crop and starts ScanningProcess.
		CropImage crop = Robolectric.buildActivity(CropImage.class,
				shadowOf(main).getNextStartedActivity()).create().get();

		// With side min(300, 200) = 200 and x offset (300 - 200) / 2 = 50, the crop is exactly the
		// blue square, so both corners are blue and no red band remains.
		assertEquals(200, CropImage.croppedImage.getWidth());
		assertEquals(200, CropImage.croppedImage.getHeight());
		assertEquals(Color.BLUE, CropImage.croppedImage.getPixel(0, 0));
		assertEquals(Color.BLUE, CropImage.croppedImage.getPixel(199, 199));
		assertEquals(ScanningProcess.class.getName(),
				shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void scanTapPlaysTheSoundAndOpensFaceDetectionTenSecondsLater() {
		ScanningProcess scan = scan().get();
		// The first tap starts the looping sound and the scanner animation.
		scan.findViewById(R.id.btn_image_scan).performClick();
		assertTrue(scan.mediaPlayer.isPlaying());
		assertTrue(scan.mediaPlayer.isLooping());
		assertNotNull(scan.mScanner.getAnimation());

		// A second tap starts nothing at once; after 10 seconds exactly one FaceDetection has
		// started, so two taps give one hand-off.
		scan.findViewById(R.id.btn_image_scan).performClick();
		assertNull(shadowOf(scan).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(FaceDetection.class.getName(),
				shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(scan).getNextStartedActivity());
	}

	@Test
	public void scanAfterLeavingPlaysAgainAndLeavingByBackOpensNoResult() {
		ActivityController<ScanningProcess> scan = scan();
		// With EMULATE, a call made in the wrong player state puts the shadow player into an error
		// state, as on a device, instead of being ignored.
		shadowOf(scan.get().mediaPlayer).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		scan.get().findViewById(R.id.btn_image_scan).performClick();
		// A full leave and return, after which a new tap must play again.
		scan.pause().stop().restart().start().resume();
		scan.get().findViewById(R.id.btn_image_scan).performClick();
		assertTrue(scan.get().mediaPlayer.isPlaying());

		scan.get().onBackPressed();
		scan.pause().stop().destroy();
		// The only start after waiting is the MainActivity from back, so leaving before the 10
		// seconds end cancels the FaceDetection hand-off.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(MainActivity.class.getName(),
				shadowOf(scan.get()).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(scan.get()).getNextStartedActivity());
	}

	@Test
	public void eachFaceGetsABoxAndAnAgeLabel() {
		ShadowLegacyCanvas canvas = drawResult(
				faceDetection(new float[] { 300, 250, 60 }, new float[] { 100, 400, 30 }));

		assertEquals(2, canvas.getRectPaintHistoryCount());
		assertEquals(2, canvas.getTextHistoryCount());
		RectPaintHistoryEvent box = canvas.getDrawnRect(1);
		// The boxes reach eye distance from the midpoint on each side: the face (100, 400, 30)
		// gives 70..130 by 370..430, and (300, 250, 60) gives 240..360 by 190..310.
		assertEquals(new RectF(70, 370, 130, 430), box.rect);
		assertEquals(Color.GREEN, box.paint.getColor());
		assertEquals(new RectF(240, 190, 360, 310), canvas.getDrawnRect(0).rect);
		TextHistoryEvent label = canvas.getDrawnTextEvent(0);
		assertTrue(label.text.matches("Age -\\d+"));
		// The label starts at the box's left edge, 240, and sits 20 px above its top: 190 - 20 =
		// 170.
		assertEquals(240, label.x, 0);
		assertEquals(170, label.y, 0);
		assertEquals(Color.RED, label.paint.getColor());
	}

	@Test
	public void noFaceShowsTheErrorImageAndAToast() {
		FaceDetection result = faceDetection();
		assertEquals("Can't detect face,try again !", ShadowToast.getTextOfLatestToast());
		ShadowLegacyCanvas canvas = drawResult(result);
		assertEquals(0, canvas.getRectPaintHistoryCount());
		// The description of the recorded canvas names the drawn error image.
		assertTrue(canvas.getDescription().contains("img_error"));
	}

	@Test
	public void bannerIsAddedToTheAdView() {
		FaceDetection result = faceDetection();
		// The banner is the first child of the adView container.
		assertTrue(((ViewGroup) result.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void backFromScanOrResultReturnsToMainActivity() {
		for (Activity screen : new Activity[] { scan().get(), faceDetection() }) {
			screen.onBackPressed();
			Intent back = shadowOf(screen).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
			// assertEquals on the flags means CLEAR_TOP is the only flag set.
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
		}
	}

	@Test
	public void saveWritesTheComposedPictureAsAJpeg() {
		FaceDetection result = faceDetection(new float[] { 300, 250, 60 });
		result.findViewById(R.id.btn_img_save).performClick();
		// The filter keeps only names of eight digits, an underscore and six digits, so unrelated
		// files in the folder are not counted.
		File[] saved = new File("/sdcard/How_Old/").listFiles(
				(dir, name) -> name.matches("\\d{8}_\\d{6}\\.jpg"));
		try {
			assertEquals(1, saved.length);
			Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
			// The JPEG has relView's size, so the whole composed view is saved, not just the
			// photo.
			assertEquals(result.relView.getWidth(), jpeg.getWidth());
			assertEquals(result.relView.getHeight(), jpeg.getHeight());
			assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
		} finally {
			// The file is deleted so that later runs find exactly one match.
			saved[0].delete();
		}
	}

	@Test
	public void shareOffersThePictureWithTheStoreLink() {
		FaceDetection result = faceDetection(new float[] { 300, 250, 60 });
		((ViewGroup) StartApp.content(result).getChildAt(2)).getChildAt(1).performClick();
		Intent chooser = shadowOf(result).getNextStartedActivity();
		// The share button is the second child of the layout's third child; it opens a chooser
		// that wraps the ACTION_SEND intent.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/jpeg", share.getType());
		// The picture is passed as a content Uri, and the text is this app's store link.
		assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
		assertEquals("https://play.google.com/store/apps/details?id=day.inc.how.old.iam",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareDoesNothingWhenThePictureCantBeStored() {
		// A media store that takes the row but no file: ContentProvider.openFile throws by default.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
			public String getType(Uri uri) { return null; }
			// insert returns the given Uri, so the row is added, but opening its file then fails.
			public Uri insert(Uri uri, ContentValues values) { return uri; }
			public int delete(Uri uri, String s, String[] a) { return 0; }
			public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
		});
		FaceDetection result = faceDetection(new float[] { 300, 250, 60 });
		((ViewGroup) StartApp.content(result).getChildAt(2)).getChildAt(1).performClick();
		// With no stored picture, no chooser is started.
		assertNull(shadowOf(result).getNextStartedActivity());
	}
}
