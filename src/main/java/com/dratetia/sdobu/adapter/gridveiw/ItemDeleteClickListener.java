/*
 * Click handler for a tile's delete button that passes the position captured when the tile was
 * bound to the adapter's delete listener.
 */
package com.dratetia.sdobu.adapter.gridveiw;

import android.view.View;

final class ItemDeleteClickListener implements View.OnClickListener {
	
	final HomeViewAdapter.ViewHolder holder;
	final int position;
	
	ItemDeleteClickListener(HomeViewAdapter.ViewHolder holder, int position) {
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		// The listener is read at click time, so a listener set after binding still gets the tap.
		if(holder.outer.listener!=null)
			holder.outer.listener.onItemDelete(position);
	}
	
}
