/*
 * Callback base whose click and selection hooks default to doing nothing.
 */
package com.dratetia.sdobu.adapter.base;

import android.view.View;

public class AdapterItemListener extends AdapterItemBase {

    public void onViewClick(View v) {
    }

    public void onItemSelected(int position) {
        
    }
}
