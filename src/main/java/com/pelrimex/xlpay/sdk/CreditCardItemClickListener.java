/*
 * Handles a tap on a row of the credit-card list. It moves the radio selection to the tapped row
 * and copies that card's fields from creditCardList into the activity and the static
 * cardInfoCache. It then shows the card's last four digits and closes the list.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import java.util.Map;

/**
 * 卡列表点击处理
 */
final class CreditCardItemClickListener implements AdapterView.OnItemClickListener {

	final MixPayMainActivity activity;

	CreditCardItemClickListener(MixPayMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A secondPosition of -1 means no row has been picked yet, so only the new row is checked;
		// otherwise the radio in the stored creditCardView is cleared as well. Tapping the already
		// selected row skips this but still reloads its fields.
		if (activity.secondPosition != position) {
			if (activity.secondPosition == -1) {
				((RadioButton) view.findViewById(R.id.radioBtn)).setChecked(true);
				activity.creditCardView = view;
				activity.secondPosition = position;
			} else {
				((RadioButton) view.findViewById(R.id.radioBtn)).setChecked(true);
				((RadioButton) activity.creditCardView.findViewById(R.id.radioBtn)).setChecked(false);
				activity.creditCardView = view;
				activity.secondPosition = position;
			}
		}

		// 所选卡信息
		MixPayMainActivity.cardInfoCache = (Map) activity.creditCardList.getCardAt(position);
		
		activity.cardType = MixPayMainActivity.cardInfoCache.get("CRDTYP").toString();
		// 银行编号
		activity.bankNo = MixPayMainActivity.cardInfoCache.get("BNKNO").toString();
		// 卡号尾数
		activity.cardNoLast = MixPayMainActivity.cardInfoCache.get("CRDNOLAST").toString();
		activity.bankCardNo = MixPayMainActivity.cardInfoCache.get("RELCRDNOLAST").toString();
		activity.agrNo = MixPayMainActivity.cardInfoCache.get("AGR_NO").toString();
		
		// Keeps the last four characters for the label, e.g. "6222001234" gives "1234"; a value
		// shorter than four characters makes substring throw StringIndexOutOfBoundsException.
		String crdLast = activity.cardNoLast.substring(activity.cardNoLast.length() - 4, activity.cardNoLast.length());
		
		activity.quickCreditCheck.setChecked(true);
		
		// Marks credit as selected in requestParams and shows the amount and credit check. The list
		// then closes and its arrow resets.
		activity.requestParams.setCreditUsed(true);
		
		activity.quickMoneyText.setVisibility(View.VISIBLE);
		activity.quickCreditCheck.setVisibility(View.VISIBLE);
		activity.creditCardText.setText("尾号（" + crdLast + "）");
		
		// 列表隐藏
		activity.creditLayout.setVisibility(View.GONE);
		activity.quickCreditButton.setBackgroundResource(R.drawable.to_right);
	}
	
}
