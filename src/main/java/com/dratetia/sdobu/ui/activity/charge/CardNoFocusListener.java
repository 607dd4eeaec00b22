/*
 * Focus handler for the card number field. When the field gains focus and history is present, it
 * hides the plate list and opens the card history list; when the field loses focus, it warns if
 * the card number is short.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;
import android.view.ViewGroup;

import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.adapter.LocalCardNoAdapter;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

final class CardNoFocusListener implements View.OnFocusChangeListener {


    final AddItemChargeActivity activity;

    CardNoFocusListener(AddItemChargeActivity chargeActivity) {
        activity = chargeActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {

        // A new adapter is built on each focus gain, and the list height is 30 dp per entry. With
        // empty history, gaining focus does nothing.
        if (hasFocus && !activity.cardNoList.isEmpty()) {
            activity.hidePlateNoList();
            Logger.logDebug(activity, "焦点到了卡号");
            activity.cardNoAdapter = new LocalCardNoAdapter(activity, activity.cardNoList);
            activity.cardNoListView.setAdapter(activity.cardNoAdapter);
            activity.cardNoListLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = activity.cardNoListView.getLayoutParams();
            layoutParams.height = AddItemChargeActivity.dpToPx(activity, activity.cardNoListView.getCount() * 30);
            activity.cardNoListView.setLayoutParams(layoutParams);
            activity.cardNoListView.setOnItemClickListener(new CardNoItemClickListener(this));

        } else if (!hasFocus) {
            // This is only a warning; onConfirm still enforces the exact 20-character length.
            if (activity.cardNoEdit.getText().toString().length() < 20) {
                ToastUtils.showToast(activity, "请输入完整的20位卡号");
            }
        }
    }
}
