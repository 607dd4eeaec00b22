package com.dratetia.sdobu.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dratetia.sdobu.adapter.gridveiw.HomeViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicGridViewTest {

	private final List<String> taps = new ArrayList<>();

	private DynamicGridView grid(String... labels) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DynamicGridView grid = new DynamicGridView(activity);
		List<Integer> icons = new ArrayList<>();
		for (int i = 0; i < labels.length; i++) {
			icons.add(-1);
		}
		grid.setAdapter(new HomeViewAdapter(activity, new ArrayList<>(Arrays.asList(labels)), 3,
				new ArrayList<>(Arrays.asList(labels)), icons));
		grid.setOnItemTagClickListener(taps::add);
		return grid;
	}

	@Test
	public void tapGivesTheTileLabel() {
		DynamicGridView grid = grid("激活", "预充值", "");
		grid.performItemClick(null, 1, 1);
		grid.performItemClick(null, 2, 2);
		assertEquals(Arrays.asList("预充值", ""), taps);
	}

	@Test
	public void tapsAreDroppedWhileTheGridIsDisabled() {
		DynamicGridView grid = grid("激活");
		grid.reorderAnimating = true;
		grid.updateEnableState();
		grid.performItemClick(null, 0, 0);
		assertEquals(0, taps.size());
		grid.reorderAnimating = false;
		grid.updateEnableState();
		grid.performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("激活"), taps);
	}

	@Test
	public void removingATileDropsItsIdSoTheRestKeepTheirs() {
		DynamicGridView grid = grid("a", "b", "c");
		HomeViewAdapter adapter = (HomeViewAdapter) grid.getAdapter();
		long idOfC = adapter.getItemId(2);
		adapter.removeItem(0);
		assertEquals(idOfC, adapter.getItemId(1));
		assertEquals(-1, adapter.getItemId(2));
	}
}
