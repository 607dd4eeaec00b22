/*
 * Click listener whose onClick has an empty body, so clicks on a view bound to it start no action.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class MixPayNoOpClickListener implements View.OnClickListener {
	final MixPayMainActivity activity;

    MixPayNoOpClickListener(MixPayMainActivity activity) {
    	this.activity = activity;
    }
	
	@Override
	public final void onClick(View v) {
		
	}

}
