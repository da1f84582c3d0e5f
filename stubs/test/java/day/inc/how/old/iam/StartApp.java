// Starts the app under Robolectric against the ad-server stand-in, saves the screen to
// target/start.png and prints what it shows: mvn -q test -Dtest=StartApp
package day.inc.how.old.iam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/** Launches the manifest's launcher activity and waits for both downloads. */
	static Starting launch() throws Exception {
		AdServer.start();
		Starting.list_act = Starting.gift_act = 0;
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("day.inc.how.old.iam");
		Starting starting = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Starting.class),
				launcher).setup().get();
		for (int i = 0; i < 200 && Starting.gift_act == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return starting;
	}

	/** The view that the activity's layout made. */
	static ViewGroup content(Activity activity) {
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void start() throws Exception {
		Starting starting = launch();
		View screen = starting.getWindow().getDecorView();
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			FaceDetection.loadBitmapFromView(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ViewGroup buttons = content(starting);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			System.out.println("button: " + ((Button) buttons.getChildAt(i)).getText());
		}
		for (AdListData ad : AdListData.getArrAdListData()) {
			System.out.println("ad: " + ad.getApp_name() + " (" + ad.getPackage_name() + ")");
		}
		System.out.println("gifts: " + GiftData.getArrGiftData().size() + " apps with icons");
	}
}
