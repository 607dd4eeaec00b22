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

	BalancePayCheckListener(MixPayMainActivity mixPayMainActivity, Double amount) {
		this.activity = mixPayMainActivity;
		this.amount = amount;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		if (flag) {
			this.activity.balancePaySelected = true;
			// Balance and the exclusive option cannot both be selected. Unchecking the exclusive
			// box here may fire that box's own listener.
			this.activity.unionpayCheck.setChecked(false);
			this.activity.accountToast.setText("\u8D26\u6237\u4f59\u989D\u652F\u4ED8");
			// accountMoney is a String, so a non-numeric value makes Double.valueOf throw. When
			// the balance covers the whole amount, the card options are switched off because no
			// card share is left.
			if (Double.valueOf(this.activity.accountMoney).doubleValue() >= this.amount.doubleValue()) {
				this.activity.quickDebitCheck.setChecked(false);
				this.activity.quickCreditCheck.setChecked(false);
				AppState.getInstance().isActive();
				this.activity.payPwdLayout.setVisibility(View.GONE);
			}
			// The flag is set before initDefaultAmounts, and the deduction amounts before
			// clearAmounts, so each step sees the updated selection.
			this.activity.requestParams.setAccountUsed(Boolean.valueOf(true));
			MixPayMainActivity.initDefaultAmounts(this.activity.requestParams, true, true,
					false, true, true);
			// The four branches cover which deductions exist. clearAmounts gets false as its
			// first argument when a first deduction exists and false as its second when a second
			// one exists.
			if (this.activity.requestParams.isVoucherUsed()) {
				this.activity.requestParams.setVoucherAmount(String.valueOf(this.activity.voucherTotalAmt));
				if (this.activity.requestParams.isBonusUsed()) {
					this.activity.requestParams.setBonusAmount(String.valueOf(this.activity.bonusTotalAmt));
					this.activity.requestParams.setAccountAmount(this.activity.accountMoney);
					MixPayMainActivity.clearAmounts(this.activity.requestParams,
							false, false, false, true, true);
				} else {
					this.activity.requestParams.setAccountAmount(this.activity.accountMoney);
					MixPayMainActivity.clearAmounts(this.activity.requestParams,
							false, true, false, true, true);
				}
			} else if (this.activity.requestParams.isBonusUsed()) {
				this.activity.requestParams.setBonusAmount(String.valueOf(this.activity.bonusTotalAmt));
				this.activity.requestParams.setAccountAmount(this.activity.accountMoney);
				MixPayMainActivity.clearAmounts(this.activity.requestParams, true,
						false, false, true, true);
			} else {
				this.activity.requestParams.setAccountAmount(this.activity.accountMoney);
				MixPayMainActivity.clearAmounts(this.activity.requestParams, true,
						true, false, true, true);
			}
			// The split is allocated and sent immediately, so every toggle produces a new order
			// request.
			RequestParams requestparams = PaymentAllocator
					.allocate(this.activity.requestParams);
			this.activity.updateAmountViews(requestparams);
		} else {
			// When a first deduction exists, this branch makes no clearAmounts call of its
			// own; only the common call below runs.
			this.activity.balancePaySelected = false;
			this.activity.requestParams.setAccountUsed(Boolean.valueOf(false));
			MixPayMainActivity.initDefaultAmounts(this.activity.requestParams, true, true,
					false, true, true);
			if (this.activity.requestParams.isVoucherUsed()) {
				this.activity.requestParams.setVoucherAmount(String.valueOf(this.activity.voucherTotalAmt));
			} else if (this.activity.requestParams.isBonusUsed()) {
				this.activity.requestParams.setBonusAmount(String.valueOf(this.activity.bonusTotalAmt));
				MixPayMainActivity.clearAmounts(this.activity.requestParams, true,
						false, false, false, false);
			} else {
				MixPayMainActivity.clearAmounts(this.activity.requestParams, true,
						true, false, false, false);
			}
			MixPayMainActivity.clearAmounts(this.activity.requestParams, false,
					false, true, true, true);
			RequestParams requestparams1 = PaymentAllocator
					.allocate(this.activity.requestParams);
			this.activity.updateAmountViews(requestparams1);
			// Restores the plain balance label and shows the balance followed by " 元".
			this.activity.accountToast.setText("\u8D26\u6237\u4f59\u989D");
			this.activity.accountMoneyPay.setText((new StringBuilder(
					String.valueOf(this.activity.accountMoney))).append(" \u5143")
					.toString());
		}
	}
}
