package com.pelrimex.xlpay.sdk;

import android.view.View;
import android.widget.CompoundButton;

import com.pelrimex.xlpay.sdk.data.AppState;
import com.pelrimex.xlpay.sdk.data.RequestParams;
import com.pelrimex.xlpay.sdk.util.CommonUtils;
import com.pelrimex.xlpay.sdk.util.PaymentAllocator;

/**
 * Handles the debit option. Checking it turns off the exclusive and credit options, and unchecking
 * it hides the debit card views. Both paths recompute the split and resend the order.
 */
final class PromoPayCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    private final Double amount;
    final MixPayMainActivity activity;
    PromoPayCheckListener(MixPayMainActivity mixPayMainActivity, final Double amount) {
        this.activity = mixPayMainActivity;
        this.amount = amount;
    }

    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean promoPayState) {
        if (promoPayState) {
            this.activity.exclusivePayCheckBox.setChecked(false);
            // If the balance alone covers the amount, balance pay is dropped in favour of debit.
            if (CommonUtils.toDouble((Object) this.activity.accountBalance).doubleValue() >= this.amount.doubleValue()) {
                this.activity.balancePayCheckBox.setChecked(false);
                this.activity.payState.setBalancePay(false);
            }
            // Debit and credit cannot both be selected. Clearing creditCardList drops any credit
            // card picked earlier.
            this.activity.creditPayCheckBox.setChecked(false);
            this.activity.creditCardList.clear();
            // Debit is flagged before refreshPayState runs. Credit is cleared only after it.
            this.activity.payState.setDebitPay(true);
            AppState.getInstance().isActive();
            this.activity.payTipView.setVisibility(View.GONE);
            // Each listener passes false in a different position of refreshPayState: balance
            // third, debit fourth, credit fifth.
            this.activity.refreshPayState(this.activity.payState, true, true, true, false, true);
            this.activity.payState.setCreditPay(false);
            // Same deduction branching as in BalancePayCheckListener. The third calculatePayState
            // argument is true only when balance pay is off.
            if (this.activity.payState.hasFirstDeduction()) {
                this.activity.payState.setFirstDeductionAmount(String.valueOf(this.activity.firstDeductionAmount));
                if (this.activity.payState.hasSecondDeduction()) {
                    this.activity.payState.setSecondDeductionAmount(String.valueOf(this.activity.secondDeductionAmount));
                    // With balance pay on, the split is recalculated only when the balance falls
                    // short. For example, with an amount of 100 and a balance of 30, the balance
                    // amount becomes 30 and calculatePayState runs. With a balance of 120 nothing
                    // is recalculated here.
                    if (this.activity.payState.isBalancePay()) {
                        if (Double.valueOf(this.activity.accountBalance).doubleValue() < this.amount.doubleValue()) {
                            this.activity.payState.setBalanceAmount(this.activity.accountBalance);
                            this.activity.calculatePayState(this.activity.payState, false, false, false, true, true);
                        }
                    } else {
                        this.activity.calculatePayState(this.activity.payState, false, false, true, true, true);
                    }
                } else if (this.activity.payState.isBalancePay()) {
                    if (Double.valueOf(this.activity.accountBalance).doubleValue() < this.amount.doubleValue()) {
                        this.activity.payState.setBalanceAmount(this.activity.accountBalance);
                        this.activity.calculatePayState(this.activity.payState, false, true, false, true, true);
                    }
                } else {
                    this.activity.calculatePayState(this.activity.payState, false, true, true, true, true);
                }
            } else if (this.activity.payState.hasSecondDeduction()) {
                this.activity.payState.setSecondDeductionAmount(String.valueOf(this.activity.secondDeductionAmount));
                if (this.activity.payState.isBalancePay()) {
                    if (Double.valueOf(this.activity.accountBalance).doubleValue() < this.amount.doubleValue()) {
                        this.activity.payState.setBalanceAmount(this.activity.accountBalance);
                        this.activity.calculatePayState(this.activity.payState, true, false, false, true, true);
                    }
                } else {
                    this.activity.calculatePayState(this.activity.payState, true, false, true, true, true);
                }
            } else if (this.activity.payState.isBalancePay()) {
                if (Double.valueOf(this.activity.accountBalance).doubleValue() < this.amount.doubleValue()) {
                    this.activity.payState.setBalanceAmount(this.activity.accountBalance);
                    this.activity.calculatePayState(this.activity.payState, true, true, false, true, true);
                }
            } else {
                this.activity.calculatePayState(this.activity.payState, true, true, true, true, true);
            }
            // Allocation and the order request run on every toggle, whichever branch was taken.
            RequestParams requestParams = PaymentAllocator.allocate(this.activity.payState);
            this.activity.executeOrderRequest(requestParams);
            // When balance pay is off, the label falls back to the plain balance display. Both
            // returns end the checked path.
            if (!this.activity.payState.isBalancePay()) {
                this.activity.balanceLabel.setText("账户余额");
                this.activity.accountMoneyPay.setText(this.activity.accountBalance + " 元");
                return;
            }
            return;
        }
        // Unchecked path: hides the debit card views, clears the chosen debit cards and resets the
        // arrow icon.
        this.activity.debitPayCheckBox.setVisibility(View.INVISIBLE);
        this.activity.debitCardText.setText("");
        this.activity.cardInfoView.setVisibility(View.INVISIBLE);
        this.activity.debitCardList.clear();
        this.activity.debitCardLayout.setVisibility(View.GONE);
        this.activity.cardInfoView.setVisibility(View.INVISIBLE);
        this.activity.quickDebitButton.setBackgroundResource(R.drawable.to_right);
        AppState.getInstance().isActive();
        this.activity.payTipView.setVisibility(View.GONE);
        // Debit is cleared before refreshPayState. Credit is cleared after it, so both card flags
        // end false.
        this.activity.payState.setDebitPay(false);
        this.activity.refreshPayState(this.activity.payState, true, true, true, false, true);
        this.activity.payState.setCreditPay(false);
        // Same deduction and balance branching as the checked path.
        if (this.activity.payState.hasFirstDeduction()) {
            this.activity.payState.setFirstDeductionAmount(String.valueOf(this.activity.firstDeductionAmount));
            if (!this.activity.payState.hasSecondDeduction()) {
                if (this.activity.payState.isBalancePay()) {
                    if (Double.valueOf(this.activity.accountBalance).doubleValue() < this.amount.doubleValue()) {
                        this.activity.payState.setBalanceAmount(this.activity.accountBalance);
                        this.activity.calculatePayState(this.activity.payState, false, true, false, true, true);
                    }
                } else {
                    this.activity.calculatePayState(this.activity.payState, false, true, true, true, true);
                }
            } else {
                this.activity.payState.setSecondDeductionAmount(String.valueOf(this.activity.secondDeductionAmount));
                if (this.activity.payState.isBalancePay()) {
                    if (Double.valueOf(this.activity.accountBalance).doubleValue() < this.amount.doubleValue()) {
                        this.activity.payState.setBalanceAmount(this.activity.accountBalance);
                        this.activity.calculatePayState(this.activity.payState, false, false, false, true, true);
                    }
                } else {
                    this.activity.calculatePayState(this.activity.payState, false, false, true, true, true);
                }
            }
        } else if (!this.activity.payState.hasSecondDeduction()) {
            if (this.activity.payState.isBalancePay()) {
                if (Double.valueOf(this.activity.accountBalance).doubleValue() < this.amount.doubleValue()) {
                    this.activity.payState.setBalanceAmount(this.activity.accountBalance);
                    this.activity.calculatePayState(this.activity.payState, true, true, false, true, true);
                }
            } else {
                this.activity.calculatePayState(this.activity.payState, true, true, true, true, true);
            }
        } else {
            this.activity.payState.setSecondDeductionAmount(String.valueOf(this.activity.secondDeductionAmount));
            if (this.activity.payState.isBalancePay()) {
                if (Double.valueOf(this.activity.accountBalance).doubleValue() < this.amount.doubleValue()) {
                    this.activity.payState.setBalanceAmount(this.activity.accountBalance);
                    this.activity.calculatePayState(this.activity.payState, true, false, false, true, true);
                }
            } else {
                this.activity.calculatePayState(this.activity.payState, true, false, true, true, true);
            }
        }
        // The recomputed split is sent here as well, so unchecking also issues a new order
        // request.
        RequestParams requestParams2 = PaymentAllocator.allocate(this.activity.payState);
        this.activity.executeOrderRequest(requestParams2);
        if (!this.activity.payState.isBalancePay()) {
            this.activity.balanceLabel.setText("账户余额");
            this.activity.accountMoneyPay.setText(this.activity.accountBalance + " 元");
        }
    }
}
