/*
 * Static helpers that return half of a view's laid-out width or height and move one list element
 * to a new index.
 */
package com.dratetia.sdobu.adapter.gridveiw;

import android.view.View;

import java.util.List;

/** 
 * <p>功能说明: 网格工具方法，用于计算视图一半的宽度或高度，以及移动列表中的项</p> 
 */
public final class GridUtils {
	 public static float getHalfWidth(View view) {
	        // The integer division runs before the float conversion, so a width of 101 gives 50.0,
	        // not 50.5.
	        return Math.abs((view.getRight() - view.getLeft()) / 2);
	    }

	 public static float getHalfHeight(View view) {
	        return Math.abs((view.getBottom() - view.getTop()) / 2);
	    }

	 public static void moveListItem(List list, int from, int to) {
		 // The element is removed first, so to is an index in the shortened list.
		 list.add(to, list.remove(from));
	 }
}
