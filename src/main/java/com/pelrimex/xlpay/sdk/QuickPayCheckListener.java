package com.pelrimex.xlpay.sdk;

import android.view.View;
import android.widget.CompoundButton;

import com.pelrimex.xlpay.sdk.data.AppState;
import com.pelrimex.xlpay.sdk.data.RequestParams;
import com.pelrimex.xlpay.sdk.util.PaymentAllocator;

/**
 * Handles the credit quick pay option. Checking it turns off the exclusive and debit options, and
 * unchecking it hides the credit card views. Both paths recompute the split and resend the order.
 */
final class QuickPayCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    private final Double amount;
    final MixPayMainActivity activity;
    QuickPayCheckListener(MixPayMainActivity mixPayMainActivity, final Double amount) {
        this.activity = mixPayMainActivity;
        this.amount = amount;
    }

    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean quickPayState) {
        if (quickPayState) {
            this.activity.exclusivePayCheckBox.setChecked(false);
            // If the balance alone covers the amount, balance pay is dropped in favour of credit.
            if (Double.valueOf(this.activity.accountBalance).doubleValue() >= this.amount.doubleValue()) {
                this.activity.balancePayCheckBox.setChecked(false);
                this.activity.payState.setBalancePay(false);
            }
            // Debit and credit cannot both be selected. Clearing debitCardList drops any debit
            // card picked earlier.
            this.activity.debitPayCheckBox.setChecked(false);
            this.activity.debitCardList.clear();
            // Credit is flagged before refreshPayState runs. Debit is cleared after it.
            this.activity.payState.setCreditPay(true);
            // The false in the fifth position matches this option's slot, as in the other
            // listeners.
            this.activity.refreshPayState(this.activity.payState, true, true, true, true, false);
            this.activity.payState.setDebitPay(false);
            new StringBuilder(String.valueOf(AppState.getInstance().isActive()));
            AppState.getInstance().isActive();
            this.activity.payTipView.setVisibility(View.GONE);
            // The first two calculatePayState arguments are false when the matching deduction
            // exists. The third is true only when balance pay is off.
            if (this.activity.payState.hasFirstDeduction()) {
                this.activity.payState.setFirstDeductionAmount(String.valueOf(this.activity.firstDeductionAmount));
                if (this.activity.payState.hasSecondDeduction()) {
                    this.activity.payState.setSecondDeductionAmount(String.valueOf(this.activity.secondDeductionAmount));
                    // With balance pay on, nothing is recalculated when the balance covers the
                    // amount. Below it, the balance amount is set to the full balance first.
                    if (this.activity.payState.isBalancePay()) {
                        if (Double.valueOf(this.activity.accountBalance).doubleValue() < this.amount.doubleValue()) {
                            this.activity.payState.setBalanceAmount(this.activity.accountBalance);
                            this.activity.calculatePayState(this.activity.payState, false, false, false, true, true);
                        }//endif double < amount
                    } else {
                        this.activity.calculatePayState(this.activity.payState, false, false, true, true, true);
                    }
                } else if (this.activity.payState.isBalancePay()) {
                    if (Double.valueOf(this.activity.accountBalance).doubleValue() < this.amount.doubleValue()) {
                        this.activity.payState.setBalanceAmount(this.activity.accountBalance);
                        this.activity.calculatePayState(this.activity.payState, false, true, false, true, true);
                    }//endif double < amount

                } else {
                    this.activity.calculatePayState(this.activity.payState, false, true, true, true, true);
                }
            } else if (this.activity.payState.hasSecondDeduction()) {
                this.activity.payState.setSecondDeductionAmount(String.valueOf(this.activity.secondDeductionAmount));
                if (this.activity.payState.isBalancePay()) {
                    if (Double.valueOf(this.activity.accountBalance).doubleValue() < this.amount.doubleValue()) {
                        this.activity.payState.setBalanceAmount(this.activity.accountBalance);
                        this.activity.calculatePayState(this.activity.payState, true, false, false, true, true);
                    }//endif double < amount

                } else {
                    this.activity.calculatePayState(this.activity.payState, true, false, true, true, true);
                }
            } else if (this.activity.payState.isBalancePay()) {
                if (Double.valueOf(this.activity.accountBalance).doubleValue() < this.amount.doubleValue()) {
                    this.activity.payState.setBalanceAmount(this.activity.accountBalance);
                    this.activity.calculatePayState(this.activity.payState, true, true, false, true, true);
                }//endif double < amount

            } else {
                this.activity.calculatePayState(this.activity.payState, true, true, true, true, true);
            }
            // QUICKPAY is read from payState after allocation and stored before the request is
            // sent.
            RequestParams requestParams4 = PaymentAllocator.allocate(this.activity.payState);
            this.activity.extras.putString("QUICKPAY", this.activity.payState.getQuickPayInfo());
            this.activity.executeOrderRequest(requestParams4);
            if (!this.activity.payState.isBalancePay()) {
                this.activity.balanceLabel.setText("账户余额");
                this.activity.accountMoneyPay.setText(this.activity.accountBalance + " 元");
                return;
            }
            return;
        }
        // Unchecked path: hides the credit card views, clears the chosen credit cards and resets
        // the arrow icon.
        this.activity.creditPayCheckBox.setVisibility(View.INVISIBLE);
        this.activity.creditCardText.setText("");
        this.activity.cardInfoView.setVisibility(View.INVISIBLE);
        this.activity.creditCardList.clear();
        this.activity.creditCardLayout.setVisibility(View.GONE);
        this.activity.cardInfoView.setVisibility(View.INVISIBLE);
        this.activity.quickCreditButton.setBackgroundResource(R.drawable.to_right);
        AppState.getInstance().isActive();
        this.activity.payTipView.setVisibility(View.GONE);
        // Both card flags end false on this path: debit before refreshPayState, credit after it.
        this.activity.payState.setDebitPay(false);
        this.activity.refreshPayState(this.activity.payState, true, true, true, true, false);
        this.activity.payState.setCreditPay(false);
        // Same deduction and balance branching as the checked path.
        if (this.activity.payState.hasFirstDeduction()) {
            this.activity.payState.setFirstDeductionAmount(String.valueOf(this.activity.firstDeductionAmount));
            if (this.activity.payState.hasSecondDeduction()) {
                this.activity.payState.setSecondDeductionAmount(String.valueOf(this.activity.secondDeductionAmount));
                if (this.activity.payState.isBalancePay()) {
                    if (Double.valueOf(this.activity.accountBalance).doubleValue() < this.amount.doubleValue()) {
                        this.activity.payState.setBalanceAmount(this.activity.accountBalance);
                        this.activity.calculatePayState(this.activity.payState, false, false, false, true, true);
                    }//endif double < amount

                } else {
                    this.activity.calculatePayState(this.activity.payState, false, false, true, true, true);
                }
            } else if (this.activity.payState.isBalancePay()) {
                if (Double.valueOf(this.activity.accountBalance).doubleValue() < this.amount.doubleValue()) {
                    this.activity.payState.setBalanceAmount(this.activity.accountBalance);
                    this.activity.calculatePayState(this.activity.payState, false, true, false, true, true);
                }//endif double < amount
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
        // The recomputed split is sent here too, so unchecking also issues a new order request.
        RequestParams requestParams = PaymentAllocator.allocate(this.activity.payState);
        this.activity.executeOrderRequest(requestParams);
        if (!this.activity.payState.isBalancePay()) {
            this.activity.balanceLabel.setText("账户余额");
            this.activity.accountMoneyPay.setText(this.activity.accountBalance + " 元");
        }
        // The credit amount text resets to 0.00 only if payState still reports credit pay after
        // the recalculation.
        if (this.activity.payState.isCreditPay()) {
            this.activity.creditPayAmountText.setText("0.00 元");
        }
    }
}
