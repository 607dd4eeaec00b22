/*
 * Reacts to the credit quick-pay checkbox by rebuilding the split in the activity's requestParams.
 * Checking it turns off UnionPay and debit, turns off balance pay when the balance covers the
 * amount, and marks credit used. Unchecking hides the credit widgets and clears both card flags.
 * Each path then refills voucher, bonus and balance amounts, calls clearAmounts, runs
 * PaymentAllocator.allocate and shows the result with updateAmountViews. Checking also stores the
 * allocated credit amount under QUICKPAY in extras.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;
import android.widget.CompoundButton;

import com.pelrimex.xlpay.sdk.data.AppState;
import com.pelrimex.xlpay.sdk.data.RequestParams;
import com.pelrimex.xlpay.sdk.util.PaymentAllocator;

final class QuickPayCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    /**
     * Order amount used for every balance comparison. It is fixed when the listener is built.
     */
    private final Double amount;
    final MixPayMainActivity activity;
    QuickPayCheckListener(MixPayMainActivity mixPayMainActivity, final Double amount) {
        this.activity = mixPayMainActivity;
        this.amount = amount;
    }

    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean quickPayState) {
        if (quickPayState) {
            this.activity.unionpayCheck.setChecked(false);
            // UnionPay is already unchecked when this parse runs, so a non-numeric balance throws
            // after that change. Example: balance 150 against 100 turns balance pay off.
            if (Double.valueOf(this.activity.accountMoney).doubleValue() >= this.amount.doubleValue()) {
                this.activity.accountCheck.setChecked(false);
                this.activity.requestParams.setAccountUsed(false);
            }
            // Credit and debit exclude each other, so the debit box and its chosen cards are
            // cleared.
            this.activity.quickDebitCheck.setChecked(false);
            this.activity.debitCardList.clear();
            // Credit is flagged before initDefaultAmounts runs. Debit is cleared after it.
            this.activity.requestParams.setCreditUsed(true);
            // False in the fifth position, the credit slot, on both paths of this listener.
            MixPayMainActivity.initDefaultAmounts(this.activity.requestParams, true, true, true, true, false);
            this.activity.requestParams.setDebitUsed(false);
            this.activity.payPwdLayout.setVisibility(View.GONE);
            // The first two clearAmounts arguments are false when the matching deduction
            // exists. The third is true only when balance pay is off.
            if (this.activity.requestParams.isVoucherUsed()) {
                this.activity.requestParams.setVoucherAmount(String.valueOf(this.activity.voucherTotalAmt));
                if (this.activity.requestParams.isBonusUsed()) {
                    this.activity.requestParams.setBonusAmount(String.valueOf(this.activity.bonusTotalAmt));
                    if (this.activity.requestParams.isAccountUsed()) {
                        // Balance pay is kept, and the split is recalculated only when the balance
                        // falls short. Amount 100 with balance 40 sets the balance share to 40.
                        // With balance 100 nothing changes here.
                        if (Double.valueOf(this.activity.accountMoney).doubleValue() < this.amount.doubleValue()) {
                            this.activity.requestParams.setAccountAmount(this.activity.accountMoney);
                            MixPayMainActivity.clearAmounts(this.activity.requestParams, false, false, false, true, true);
                        }//endif double < amount
                    } else {
                        // Balance pay is off, so the third argument is true and no balance amount
                        // is set.
                        MixPayMainActivity.clearAmounts(this.activity.requestParams, false, false, true, true, true);
                    }
                } else if (this.activity.requestParams.isAccountUsed()) {
                    if (Double.valueOf(this.activity.accountMoney).doubleValue() < this.amount.doubleValue()) {
                        this.activity.requestParams.setAccountAmount(this.activity.accountMoney);
                        MixPayMainActivity.clearAmounts(this.activity.requestParams, false, true, false, true, true);
                    }//endif double < amount

                } else {
                    MixPayMainActivity.clearAmounts(this.activity.requestParams, false, true, true, true, true);
                }
            } else if (this.activity.requestParams.isBonusUsed()) {
                this.activity.requestParams.setBonusAmount(String.valueOf(this.activity.bonusTotalAmt));
                if (this.activity.requestParams.isAccountUsed()) {
                    if (Double.valueOf(this.activity.accountMoney).doubleValue() < this.amount.doubleValue()) {
                        this.activity.requestParams.setAccountAmount(this.activity.accountMoney);
                        MixPayMainActivity.clearAmounts(this.activity.requestParams, true, false, false, true, true);
                    }//endif double < amount

                } else {
                    MixPayMainActivity.clearAmounts(this.activity.requestParams, true, false, true, true, true);
                }
            } else if (this.activity.requestParams.isAccountUsed()) {
                if (Double.valueOf(this.activity.accountMoney).doubleValue() < this.amount.doubleValue()) {
                    this.activity.requestParams.setAccountAmount(this.activity.accountMoney);
                    MixPayMainActivity.clearAmounts(this.activity.requestParams, true, true, false, true, true);
                }//endif double < amount

            } else {
                // Nothing is deducted and balance pay is off, so every argument is true.
                MixPayMainActivity.clearAmounts(this.activity.requestParams, true, true, true, true, true);
            }
            // QUICKPAY is read from requestParams after allocation and stored before the request is
            // sent.
            RequestParams requestParams4 = PaymentAllocator.allocate(this.activity.requestParams);
            this.activity.extras.putString("QUICKPAY", this.activity.requestParams.getCreditPayAmount());
            this.activity.updateAmountViews(requestParams4);
            // Balance pay off: the label and amount text go back to showing the plain balance.
            // Both returns end the method, so the unchecked path never runs after a check.
            if (!this.activity.requestParams.isAccountUsed()) {
                this.activity.accountToast.setText("账户余额");
                this.activity.accountMoneyPay.setText(this.activity.accountMoney + " 元");
                return;
            }
            return;
        }
        // Unchecked path: credit widgets are hidden, the chosen credit cards are dropped and the
        // expander arrow resets to to_right.
        this.activity.quickCreditCheck.setVisibility(View.INVISIBLE);
        this.activity.creditCardText.setText("");
        this.activity.quickMoneyText.setVisibility(View.INVISIBLE);
        this.activity.creditCardList.clear();
        this.activity.creditLayout.setVisibility(View.GONE);
        this.activity.quickMoneyText.setVisibility(View.INVISIBLE);
        this.activity.quickCreditButton.setBackgroundResource(R.drawable.to_right);
        AppState.getInstance().isActive();
        this.activity.payPwdLayout.setVisibility(View.GONE);
        // Both card flags end false on this path: debit before initDefaultAmounts, credit after it.
        this.activity.requestParams.setDebitUsed(false);
        // After this call credit is cleared explicitly, so both card flags are false before the
        // deductions are recomputed.
        MixPayMainActivity.initDefaultAmounts(this.activity.requestParams, true, true, true, true, false);
        this.activity.requestParams.setCreditUsed(false);
        // The deduction cases and their clearAmounts arguments match the checked path exactly.
        if (this.activity.requestParams.isVoucherUsed()) {
            this.activity.requestParams.setVoucherAmount(String.valueOf(this.activity.voucherTotalAmt));
            if (this.activity.requestParams.isBonusUsed()) {
                this.activity.requestParams.setBonusAmount(String.valueOf(this.activity.bonusTotalAmt));
                if (this.activity.requestParams.isAccountUsed()) {
                    if (Double.valueOf(this.activity.accountMoney).doubleValue() < this.amount.doubleValue()) {
                        this.activity.requestParams.setAccountAmount(this.activity.accountMoney);
                        MixPayMainActivity.clearAmounts(this.activity.requestParams, false, false, false, true, true);
                    }//endif double < amount

                } else {
                    MixPayMainActivity.clearAmounts(this.activity.requestParams, false, false, true, true, true);
                }
            } else if (this.activity.requestParams.isAccountUsed()) {
                if (Double.valueOf(this.activity.accountMoney).doubleValue() < this.amount.doubleValue()) {
                    this.activity.requestParams.setAccountAmount(this.activity.accountMoney);
                    MixPayMainActivity.clearAmounts(this.activity.requestParams, false, true, false, true, true);
                }//endif double < amount
            } else {
                MixPayMainActivity.clearAmounts(this.activity.requestParams, false, true, true, true, true);
            }
        } else if (this.activity.requestParams.isBonusUsed()) {
            this.activity.requestParams.setBonusAmount(String.valueOf(this.activity.bonusTotalAmt));
            if (this.activity.requestParams.isAccountUsed()) {
                if (Double.valueOf(this.activity.accountMoney).doubleValue() < this.amount.doubleValue()) {
                    this.activity.requestParams.setAccountAmount(this.activity.accountMoney);
                    MixPayMainActivity.clearAmounts(this.activity.requestParams, true, false, false, true, true);
                }
            } else {
                MixPayMainActivity.clearAmounts(this.activity.requestParams, true, false, true, true, true);
            }
        } else if (this.activity.requestParams.isAccountUsed()) {
            // With the balance at or above the amount, nothing is recomputed and the defaults
            // stand.
            if (Double.valueOf(this.activity.accountMoney).doubleValue() < this.amount.doubleValue()) {
                this.activity.requestParams.setAccountAmount(this.activity.accountMoney);
                MixPayMainActivity.clearAmounts(this.activity.requestParams, true, true, false, true, true);
            }
        } else {
            MixPayMainActivity.clearAmounts(this.activity.requestParams, true, true, true, true, true);
        }
        // The recalculated split is displayed with no card share selected.
        RequestParams requestParams = PaymentAllocator.allocate(this.activity.requestParams);
        this.activity.updateAmountViews(requestParams);
        if (!this.activity.requestParams.isAccountUsed()) {
            this.activity.accountToast.setText("账户余额");
            this.activity.accountMoneyPay.setText(this.activity.accountMoney + " 元");
        }
        // The credit amount text resets to 0.00 only if requestParams still reports credit pay after
        // the recalculation.
        if (this.activity.requestParams.isCreditUsed()) {
            // setCreditUsed(false) ran above, so this holds only if clearAmounts, allocate or
            // updateAmountViews sets the credit flag again.
            this.activity.quickMoneyCredit.setText("0.00 元");
        }
    }
}
