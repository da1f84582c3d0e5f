/*
 * Shows GiftData's shared list in a three-column grid built in code, with no layout file, and
 * opens the store page of a tapped cell's app through Starting.openStore.
 */
package day.inc.how.old.iam;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * Shows the downloaded gift apps in a grid; a cell opens that app's store page.
 */
public class GiftActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter and the click handler use this same list, so a cell's position is also its
		// row's index.
		final ArrayList<GiftData> arr_gift = GiftData.getArrGiftData();

		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setAdapter(new GiftAdapter(this, arr_gift));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Starting.openStore(GiftActivity.this, arr_gift.get(position)
						.getPackage_name());
			}
		});
		setContentView(grid);
	}
}
