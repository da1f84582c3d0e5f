/*
 * Crops the image at the intent's Uri to its centred square, keeps it in the static croppedImage
 * and starts ScanningProcess.
 */
package day.inc.how.old.iam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps the largest centred square of the given image in croppedImage, then starts ScanningProcess.
 */
public class CropImage extends Activity {
	public static Bitmap croppedImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			InputStream in = getContentResolver().openInputStream(getIntent().getData());
			Bitmap photo = BitmapFactory.decodeStream(in);
			in.close();
			// A 300x200 photo gives a side of 200, an x offset of 50 and a y offset of 0.
			int side = Math.min(photo.getWidth(), photo.getHeight());
			croppedImage = Bitmap.createBitmap(photo,
					(photo.getWidth() - side) / 2,
					(photo.getHeight() - side) / 2, side, side);
			startActivity(new Intent(this, ScanningProcess.class));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after success or after an IOException, so this screen never stays open.
		finish();
	}
}
