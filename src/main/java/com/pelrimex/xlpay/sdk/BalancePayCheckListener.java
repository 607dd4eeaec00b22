package com.pelrimex.xlpay.sdk;

import android.view.View;
import android.widget.CompoundButton;

import com.pelrimex.xlpay.sdk.data.AppState;
import com.pelrimex.xlpay.sdk.data.RequestParams;
import com.pelrimex.xlpay.sdk.util.PaymentAllocator;

/**
 * Keeps the mixed payment state in step with the account balance checkbox. Every change recomputes
 * the split and sends a fresh order request.
 */
final class BalancePayCheckListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	/**
	 * Order total that accountBalance is compared against.
	 */
	private final Double amount;
	final MixPayMainActivity activity;

	BalancePayCheckListener(MixPayMainActivity mixPayMainActivity, Double double1) {
		this.activity = mixPayMainActivity;
		this.amount = double1;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		if (flag) {
			this.activity.balancePaySelected = true;
			// Balance and the exclusive option cannot both be selected. Unchecking the exclusive
			// box here may fire that box's own listener.
			this.activity.exclusivePayCheckBox.setChecked(false);
			this.activity.balanceLabel.setText("\u8D26\u6237\u4f59\u989D\u652F\u4ED8");
			// accountBalance is a String, so a non-numeric value makes Double.valueOf throw. When
			// the balance covers the whole amount, the card options are switched off because no
			// card share is left.
			if (Double.valueOf(this.activity.accountBalance).doubleValue() >= this.amount.doubleValue()) {
				this.activity.debitPayCheckBox.setChecked(false);
				this.activity.creditPayCheckBox.setChecked(false);
				AppState.getInstance().isActive();
				this.activity.payTipView.setVisibility(View.GONE);
			}
			// The flag is set before refreshPayState, and the deduction amounts before
			// calculatePayState, so each step sees the updated selection.
			this.activity.payState.setBalancePay(Boolean.valueOf(true));
			this.activity.refreshPayState(this.activity.payState, true, true,
					false, true, true);
			// The four branches cover which deductions exist. calculatePayState gets false as its
			// first argument when a first deduction exists and false as its second when a second
			// one exists.
			if (this.activity.payState.hasFirstDeduction()) {
				this.activity.payState.setFirstDeductionAmount(String.valueOf(this.activity.firstDeductionAmount));
				if (this.activity.payState.hasSecondDeduction()) {
					this.activity.payState.setSecondDeductionAmount(String.valueOf(this.activity.secondDeductionAmount));
					this.activity.payState.setBalanceAmount(this.activity.accountBalance);
					this.activity.calculatePayState(this.activity.payState,
							false, false, false, true, true);
				} else {
					this.activity.payState.setBalanceAmount(this.activity.accountBalance);
					this.activity.calculatePayState(this.activity.payState,
							false, true, false, true, true);
				}
			} else if (this.activity.payState.hasSecondDeduction()) {
				this.activity.payState.setSecondDeductionAmount(String.valueOf(this.activity.secondDeductionAmount));
				this.activity.payState.setBalanceAmount(this.activity.accountBalance);
				this.activity.calculatePayState(this.activity.payState, true,
						false, false, true, true);
			} else {
				this.activity.payState.setBalanceAmount(this.activity.accountBalance);
				this.activity.calculatePayState(this.activity.payState, true,
						true, false, true, true);
			}
			// The split is allocated and sent immediately, so every toggle produces a new order
			// request.
			RequestParams requestparams = PaymentAllocator
					.allocate(this.activity.payState);
			this.activity.executeOrderRequest(requestparams);
		} else {
			// When a first deduction exists, this branch makes no calculatePayState call of its
			// own; only the common call below runs.
			this.activity.balancePaySelected = false;
			this.activity.payState.setBalancePay(Boolean.valueOf(false));
			this.activity.refreshPayState(this.activity.payState, true, true,
					false, true, true);
			if (this.activity.payState.hasFirstDeduction()) {
				this.activity.payState.setFirstDeductionAmount(String.valueOf(this.activity.firstDeductionAmount));
			} else if (this.activity.payState.hasSecondDeduction()) {
				this.activity.payState.setSecondDeductionAmount(String.valueOf(this.activity.secondDeductionAmount));
				this.activity.calculatePayState(this.activity.payState, true,
						false, false, false, false);
			} else {
				this.activity.calculatePayState(this.activity.payState, true,
						true, false, false, false);
			}
			this.activity.calculatePayState(this.activity.payState, false,
					false, true, true, true);
			RequestParams requestparams1 = PaymentAllocator
					.allocate(this.activity.payState);
			this.activity.executeOrderRequest(requestparams1);
			// Restores the plain balance label and shows the balance followed by " 元".
			this.activity.balanceLabel.setText("\u8D26\u6237\u4f59\u989D");
			this.activity.accountMoneyPay.setText((new StringBuilder(
					String.valueOf(this.activity.accountBalance))).append(" \u5143")
					.toString());
		}
	}
}
