package com.pelrimex.xlpay.sdk;

import android.view.View;

final class MixPayToggleExpandClickListener implements View.OnClickListener {
	final MixPayMainActivity activity;

	MixPayToggleExpandClickListener(MixPayMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
        activity.expandState = 1;
		// 8 and 0 are View.GONE and View.VISIBLE. Any other state, such as INVISIBLE, leaves the
		// panel untouched.
		if (activity.debitPanel.getVisibility() == 8) {
			activity.debitPanel.setVisibility(View.VISIBLE);
			activity.creditPanel.setVisibility(View.GONE);
			activity.quickCreditButton
			        .setBackgroundResource(R.drawable.to_right);
			activity.debitCardList.clear();
			activity.queryUserCardList("1");
		} else if (activity.debitPanel.getVisibility() == 0) {
			activity.debitCardList.clear();
			activity.debitPanel.setVisibility(View.GONE);
		}
		// The arrow follows the resulting visibility, so it stays correct even when neither branch
		// ran.
		if (activity.debitPanel.getVisibility() == 8) {
			activity.quickDebitButton.setBackgroundResource(R.drawable.to_right);
		} else {
			activity.quickDebitButton
			        .setBackgroundResource(R.drawable.to_bottom);
		}
	}

}
