/*
 * Stores the security question chosen in RegisterSetPayPwdActivity's question spinner into
 * secretQuestion each time a selection is made.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;
import android.widget.AdapterView;

/**
 * 支付密码找回问题选择监听器：
 * 保存用户选择的密保问题。
 */
final class PayPwdSpinnerListener implements AdapterView.OnItemSelectedListener {
	final RegisterSetPayPwdActivity activity;
	PayPwdSpinnerListener(RegisterSetPayPwdActivity activity) {
		this.activity = activity;
	}
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        // Only events from spinner1 update the field, and other ids are ignored. Because
        // onNothingSelected is empty, clearing the selection keeps the previous question.
        if (R.id.spinner1 == parent.getId()) {
            activity.secretQuestion = activity.questionSpinner
                    .getSelectedItem().toString();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

}
