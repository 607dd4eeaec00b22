/*
 * Backs a home grid of tiles, each showing an item's text, a drawable taken from the ids list, and
 * a delete button in edit mode. getView sizes a new cell to a third of the screen width and keeps
 * its child views in a ViewHolder stored as the view tag. It rebinds text, image and the delete
 * click on every call. A delete tap goes through ItemDeleteClickListener to the listener set with
 * setDeleteListener, and the adapter does not remove the item itself.
 */
package com.dratetia.sdobu.adapter.gridveiw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.R;

import java.util.List;

public class HomeViewAdapter extends BaseDynamicGridAdapter{
	
	private boolean editMode = false;
	private List<String> activities;
	
	public HomeViewAdapter(Context context, List<?> data, int columnCount, List<String> activities, List<Integer> images){
		// getColumnCount returns 3 whatever columnCount is passed. The parent iterates data and
		// images, so both must be non-null; the checks below only log.
		super(context, data, images, 3);
		if(data == null) {
			Logger.logInfo(getContext(), "items is not set");
		}

		if(activities == null){
			Logger.logInfo(getContext(), "activitylist is not set");
		}

		if (images == null) {
			Logger.logInfo(getContext(), "icon is not set");
		}
		// When activities is null, new cells get a null title.
		this.activities = activities;
	}
	
    public interface OnItemDeleteListener{
    	void onItemDelete(final int position);
    }
    
    /**
     * Package-private so ItemDeleteClickListener can read it through the holder; while null,
     * delete taps do nothing.
     */
    OnItemDeleteListener listener;
    
    public final void setDeleteListener(OnItemDeleteListener listener) {
    	this.listener = listener;
    }
    
    public final void exitEditMode() {
    	editMode = false;
    	// The redraw runs bind again, which hides every delete button now that editMode is false.
    	notifyDataSetChanged();
    }
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = null;
		if(view == null) {
			// Square cell side in pixels; a screen 1080 pixels wide gives (1080 - 6) / 3 = 358.
			int i = (this.getContext().getResources().getDisplayMetrics().widthPixels - 6) / 3;
			android.widget.AbsListView.LayoutParams params = new AbsListView.LayoutParams(i, i);
			// Inflated without a parent, so the layout params are set on the view explicitly next.
			view = LayoutInflater.from(this.getContext()).inflate(R.layout.item_grid, null);
			view.setLayoutParams(params);
			
			String title = null;
			if(activities != null){
				// The activities list must have an entry at every position that inflates a new
				// cell, or get throws.
				title = activities.get(position);
			}
			// The title is set only when a cell is first inflated. A recycled view keeps the
			// title from that first position.
			holder = new ViewHolder(view, title);
			view.setTag(holder);
			Logger.logInfo(getContext(), "pos = "+position+", title is = "+holder.getTitle());
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Rebound on every call so a recycled view's button reports the current position, not the
		// one it was built for.
		holder.bindDeleteClick(position);
		String item = getItem(position).toString();
		// The secondary value at this position is used as a drawable resource id, and -1 selects
		// the default icon.
		holder.bind(item, getIdAt(position), position);
		return view;
	}
	
	/**
	 * Caches one cell's child views and binds them; it is an inner class so bind can read editMode
	 * and getCount.
	 */
	public final class ViewHolder {
		
        // 外部适配器的引用，供删除按钮的监听器使用
        final HomeViewAdapter outer = HomeViewAdapter.this;
        private TextView titleView;
        private ImageView imageView;
        private String title;
        private Button deleteButton;
        
        private ViewHolder(View convertView, String title){
        	titleView = (TextView) convertView.findViewById(R.id.item_title);
        	imageView = (ImageView) convertView.findViewById(R.id.item_img);
        	deleteButton = (Button) convertView.findViewById(R.id.item_delete);
        	this.title = title;
        }
        
        public final String getTitle() {
        	return title;
        }
        
        final void bindDeleteClick(int position) {
        	deleteButton.setOnClickListener(new ItemDeleteClickListener(this, position));
        }
        
        final void bind(final String string, final int drawableId, final int position) {
        	// An item whose text is empty hides the title view, so the cell shows only its image.
        	if(string.equals("")) {
        		titleView.setVisibility(View.GONE);
        	} else {
        		titleView.setVisibility(View.VISIBLE);
        		titleView.setText(string);
        	}
        	
        	if (drawableId == -1) {
        		imageView.setImageResource(R.drawable.ic_launcher);
        	} else {
        		// A valid id sets the view's background, while the -1 case sets its image source.
        		imageView.setBackgroundResource(drawableId);
        	}
        	
        	deleteButton.setBackgroundResource(R.drawable.icon_delete);
        	// The button shows only in edit mode and never on the last cell; with 6 items,
        	// positions 0 to 4 show it and position 5 hides it.
        	if(editMode && HomeViewAdapter.this.getCount() != (position + 1)) {
        		deleteButton.setVisibility(View.VISIBLE);
        	} else {
        		deleteButton.setVisibility(View.GONE);
        	}
        }
        
	}
}
