package day.inc.how.old.iam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartingTest {
	/**
	 * The prefix that Starting.openStore puts before a package name.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=";

	@Test
	public void launcherStartsBothDownloadsAndStartOpensMainActivity() throws Exception {
		Starting starting = StartApp.launch();
		// launch resets both flags to 0 first, so a 1 here means that this run's tasks finished.
		assertEquals(1, Starting.list_act);
		assertEquals(1, Starting.gift_act);

		// The first child of the launcher layout is the start button.
		StartApp.content(starting).getChildAt(0).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(starting).getNextStartedActivity()
				.getComponent().getClassName());
	}

	@Test
	public void downloadsFillBothListsWithEveryRowAndIcon() throws Exception {
		StartApp.launch();
		ArrayList<AdListData> ads = AdListData.getArrAdListData();
		// Each served list has three rows; index 2 is the last.
		assertEquals(3, ads.size());
		assertEquals("Rain Radio", ads.get(2).getApp_name());
		assertEquals("com.example.rainradio", ads.get(2).getPackage_name());
		ArrayList<GiftData> gifts = GiftData.getArrGiftData();
		assertEquals(3, gifts.size());
		assertEquals("com.example.starmap", gifts.get(2).getPackage_name());
		for (int i = 0; i < 3; i++) {
			// A 48 px width shows that every icon was downloaded and decoded.
			assertEquals(48, ads.get(i).getBmp().getWidth());
			assertEquals(48, gifts.get(i).getBmp().getWidth());
		}
	}

	@Test
	public void emptyPidLeavesBothListsEmptyAndStillSetsTheFlags() throws Exception {
		// AdServer.start still has to reroute the links; the flags and lists are reset so the
		// checks below see only this run.
		AdServer.start();
		Starting.list_act = Starting.gift_act = 0;
		AdListData.setArrAdListData(new ArrayList<AdListData>());
		GiftData.setArrGiftData(new ArrayList<GiftData>());
		new DownloadListIcon().execute("").get();
		new DownloadGift().execute("").get();
		// get() only waits for the background work, so the main looper is idled to run the steps
		// that set the flags and lists.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, Starting.list_act);
		assertEquals(1, Starting.gift_act);
		// With an empty pid, AdServer answers success 0, so no rows are added, yet both flags
		// still become 1.
		assertTrue(AdListData.getArrAdListData().isEmpty());
		assertTrue(GiftData.getArrGiftData().isEmpty());
	}

	@Test
	public void backShowsTheAdsAndARowOpensItsStorePage() throws Exception {
		Starting starting = StartApp.launch();
		starting.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ListView list = dialog.getListView();
		assertEquals(3, list.getCount());
		// Row 1 is built directly from the dialog's adapter to check its name, icon and rating
		// image.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(1, null, list);
		assertEquals("Pocket Chess", ((TextView) row.findViewById(R.id.appname)).getText());
		assertNotNull(((ImageView) row.findViewById(R.id.appicon)).getDrawable());
		assertNotNull(((ImageView) row.findViewById(R.id.apprating)).getDrawable());

		// Clicking row 1 opens the store page of that row's package.
		list.performItemClick(row, 1, 1);
		Intent store = shadowOf(starting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(STORE + "com.example.pocketchess", store.getDataString());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog's button click is delivered through the main looper, so it is idled before
		// the finish check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(starting.isFinishing());
	}

	@Test
	public void backWithNoAdsFinishes() throws Exception {
		Starting starting = StartApp.launch();
		// Emptying the list after launch makes onBackPressed skip the dialog and finish at once.
		AdListData.setArrAdListData(new ArrayList<AdListData>());
		starting.onBackPressed();
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertTrue(starting.isFinishing());
	}

	@Test
	public void giftsOpenAGridWhoseCellOpensItsStorePage() throws Exception {
		Starting starting = StartApp.launch();
		// The second child is the gift button; it starts GiftActivity only because gift_act is
		// already 1.
		StartApp.content(starting).getChildAt(1).performClick();
		Intent gifts = shadowOf(starting).getNextStartedActivity();
		GiftActivity giftActivity = Robolectric.buildActivity(GiftActivity.class, gifts)
				.setup().get();
		// GiftActivity's content is the grid itself, since it sets no layout file.
		GridView grid = (GridView) StartApp.content(giftActivity);
		assertEquals(3, grid.getCount());
		// The first cell's icon has an animation attached.
		assertNotNull(grid.getChildAt(0).findViewById(R.id.appicon).getAnimation());

		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// Cell 0 holds the first gift row, so its tap opens that package's store page.
		assertEquals(STORE + "com.example.wordgarden",
				shadowOf(giftActivity).getNextStartedActivity().getDataString());
	}
}
