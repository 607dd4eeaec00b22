/*
 * Opens or closes the credit-card list on the shared MixPayMainActivity. Opening hides the debit
 * list, clears the cached credit cards and calls queryAccountStatus("0") to refill them. Closing
 * only clears the list and hides it.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

/**
 * 信用卡列表展开/收起
 */
final class CardListToggleListener implements View.OnClickListener {

	final MixPayMainActivity activity;

	CardListToggleListener(MixPayMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// counter is set to 2 whether the list opens or closes.
		activity.counter = 2;
		
		if (activity.creditLayout.getVisibility() == View.GONE) {
			activity.creditLayout.setVisibility(View.VISIBLE);
			activity.debitLayout.setVisibility(View.GONE);
			activity.quickDebitButton.setBackgroundResource(R.drawable.to_right);
			activity.creditCardList.clear();
			activity.queryAccountStatus("0");
		} else if (activity.creditLayout.getVisibility() == View.VISIBLE) {
			activity.creditCardList.clear();
			activity.creditLayout.setVisibility(View.GONE);
		}
		
		// The arrow is chosen from the visibility after the toggle, so it points down only when
		// the list ended up open.
		if (activity.creditLayout.getVisibility() == View.GONE) {
			activity.quickCreditButton.setBackgroundResource(R.drawable.to_right);
		} else {
			activity.quickCreditButton.setBackgroundResource(R.drawable.to_bottom);
		}
	}
	
}
