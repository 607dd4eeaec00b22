/*
 * Sets a ListView's layout height to the summed heights of all its rows plus one divider per row.
 */
package com.pelrimex.xlpay.sdk.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public final class ListViewUtils {
	public static void setListViewHeightByChildren(ListView lv) {
		ListAdapter adapter = lv.getAdapter();
		if (adapter == null)
			return;
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, lv);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height;
			// three 40px rows with 2px dividers give 120 + 6 = 126.
			view.measure(0, 0);
			totalHeight = totalHeight + view.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = lv.getLayoutParams();
		params.height = totalHeight + lv.getDividerHeight() * adapter.getCount();
		lv.setLayoutParams(params);
	}
}
