/*
 * Marks one OBU in the scanned list as chosen. It shows the selected icon on the tapped row and
 * records the position and name on the activity. It then enables and restyles the bind button to
 * white text and clears the icon on every other visible row.
 */
package com.dratetia.sdobu.ui.activity.bindobu;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dratetia.sdobu.R;

final class ObuItemClickListener implements AdapterView.OnItemClickListener {
    final SelectObuActivity activity;

    ObuItemClickListener(SelectObuActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView parent, final View view, final int position, long id) {
        ImageView selectedImg = (ImageView)view.findViewById(R.id.selected);
        selectedImg.setImageResource(R.drawable.selected);

        // These fields are shared with the activity; ObuScanHandler later reads selectedName as
        // the OBU id. obuNames must hold an entry at position, or get throws.
        activity.selectedIndex = position;
        /**
         * 选定某一个OBU之后，将绑定按钮的状态改变
         */
        activity.bindObuButton.setClickable(true);
        activity.bindObuButton.setBackgroundResource(R.drawable.btn_selector);
        activity.bindObuButton.setTextColor(Color.parseColor("#FFFFFF"));
        activity.selectedName = activity.obuNames.get(position);
        //选定某个设备 之后，在列表中其他的设备 的选定状态清零
        for(int i=0; i<activity.obuListView.getChildCount(); i++){
            // Child index i counts from the top of the visible window, so adding
            // getFirstVisiblePosition gives the adapter position. For example, with first visible
            // 5, child 2 is position 7, and only the tapped row keeps its icon. Rows scrolled off
            // screen are not visited.
            if(i+activity.obuListView.getFirstVisiblePosition()!=position){
                View clearView = activity.obuListView.getChildAt(i);
                ImageView clearImg = (ImageView) clearView.findViewById(R.id.selected);
                clearImg.setImageResource(0);
            }
        }
    }
}
