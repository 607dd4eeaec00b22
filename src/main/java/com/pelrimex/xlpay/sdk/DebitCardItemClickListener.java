/*
 * Debit-card counterpart of the credit list handler. It tracks the selected row through
 * firstPosition and debitCardView, and copies the tapped card's fields from debitCardList into the
 * activity and the static bankCardCache. It then labels debitCardText with the last four digits
 * and closes the debit list.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import java.util.Map;

/**
 * 卡列表点击处理
 */
final class DebitCardItemClickListener implements AdapterView.OnItemClickListener {

	final MixPayMainActivity activity;

	DebitCardItemClickListener(MixPayMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	@SuppressWarnings({"unused", "unchecked"})
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A firstPosition of -1 means nothing has been chosen yet; otherwise the radio in the
		// earlier debitCardView is cleared so only one row stays checked. Re-tapping the same row
		// leaves the radios alone but still refreshes the card fields.
		if (activity.firstPosition != position) {
			if (activity.firstPosition == -1) {
				((RadioButton) view.findViewById(R.id.radioBtn)).setChecked(true);
				activity.debitCardView = view;
				activity.firstPosition = position;
			} else {
				((RadioButton) view.findViewById(R.id.radioBtn)).setChecked(true);
				((RadioButton) activity.debitCardView.findViewById(R.id.radioBtn)).setChecked(false);
				activity.debitCardView = view;
				activity.firstPosition = position;
			}
		}
		
		MixPayMainActivity.bankCardCache = (Map) activity.debitCardList.getCardAt(position);
		
		activity.cardType = MixPayMainActivity.bankCardCache.get("CRDTYP").toString();
		// 银行编号
		activity.bankNo = MixPayMainActivity.bankCardCache.get("BNKNO").toString();
		// 卡号尾数
		activity.cardNoLast = MixPayMainActivity.bankCardCache.get("CRDNOLAST").toString();
		activity.bankCardNo = MixPayMainActivity.bankCardCache.get("RELCRDNOLAST").toString();
		activity.agrNo = MixPayMainActivity.bankCardCache.get("AGR_NO").toString();
		String agrNo = activity.agrNo;
		// Takes the last four characters of cardNoLast, e.g. "0000123456" yields "3456"; fewer
		// than four characters makes substring throw.
		String crdLast = activity.cardNoLast.substring(activity.cardNoLast.length() - 4, activity.cardNoLast.length());
		
		activity.debitCardText.setText("尾号（" + crdLast + "）");
		
		activity.quickDebitCheck.setChecked(true);
		
		// Marks debit as selected in requestParams and shows the amount and debit check. The list then
		// closes and its arrow resets.
		activity.requestParams.setDebitUsed(true);
		activity.quickMoneyText.setVisibility(View.VISIBLE);
		activity.quickDebitCheck.setVisibility(View.VISIBLE);
		
		// 列表隐藏
		activity.debitLayout.setVisibility(View.GONE);
		activity.quickDebitButton.setBackgroundResource(R.drawable.to_right);
	}
	
}
