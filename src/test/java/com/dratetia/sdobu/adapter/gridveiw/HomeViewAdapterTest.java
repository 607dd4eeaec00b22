/*
 * Robolectric test of HomeViewAdapter: after the first of three tiles is removed, the others keep
 * their ids at shifted positions, and a reused cell's delete button reports the position it now
 * shows.
 */
package com.dratetia.sdobu.adapter.gridveiw;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.dratetia.sdobu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeViewAdapterTest {

	@Test
	public void removingATileDropsItsIdAndARecycledCellDeletesItsNewPosition() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> labels = Arrays.asList("a", "b", "c");
		HomeViewAdapter adapter = new HomeViewAdapter(activity, new ArrayList<>(labels), 3, new ArrayList<>(labels),
				new ArrayList<>(Arrays.asList(-1, -1, -1)));
		// Read before removal, so the check below shows the id follows "c" from position 2 to 1.
		long idOfC = adapter.getItemId(2);
		adapter.removeItem(0);
		assertEquals(idOfC, adapter.getItemId(1));
		// Only two tiles remain, so position 2 is past the end.
		assertEquals(-1, adapter.getItemId(2));

		// a cell recycled for another position deletes that position
		List<Integer> deleted = new ArrayList<>();
		adapter.setDeleteListener(deleted::add);
		View cell = adapter.getView(1, null, null);
		// The cell built for position 1 is rebound to 0; the click must report 0, not 1.
		adapter.getView(0, cell, null).findViewById(R.id.item_delete).performClick();
		assertEquals(Arrays.asList(0), deleted);
	}
}
