/*
 * Contract for a reorderable grid adapter: report its column count and move one item from one
 * position to another.
 */
package com.dratetia.sdobu.adapter.gridveiw;

/** 
 * <p>功能说明: 可拖动排序的网格适配器必须实现的方法</p> 
 */
public interface ReorderableGrid {
	int getColumnCount();
	void moveItem(int oldPosition, int newPosition);
}
