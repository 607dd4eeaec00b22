/*
 * Reacts to the debit quick-pay checkbox by rebuilding the payment split held in the activity's
 * requestParams. Checking it turns off UnionPay and credit, turns off balance pay when the balance
 * alone covers the amount, and marks debit as used. Unchecking hides the debit widgets and clears
 * both card flags. Both paths keep the same order of steps: flags, initDefaultAmounts, voucher,
 * bonus and balance amounts with clearAmounts, then PaymentAllocator.allocate, whose result is
 * shown by updateAmountViews.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;
import android.widget.CompoundButton;

import com.pelrimex.xlpay.sdk.data.AppState;
import com.pelrimex.xlpay.sdk.data.RequestParams;
import com.pelrimex.xlpay.sdk.util.CommonUtils;
import com.pelrimex.xlpay.sdk.util.PaymentAllocator;

final class PromoPayCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    /**
     * Order amount the balance is compared against. It is fixed when the listener is built.
     */
    private final Double amount;
    final MixPayMainActivity activity;
    PromoPayCheckListener(MixPayMainActivity mixPayMainActivity, final Double amount) {
        this.activity = mixPayMainActivity;
        this.amount = amount;
    }

    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean promoPayState) {
        if (promoPayState) {
            this.activity.unionpayCheck.setChecked(false);
            // A balance at or above the amount means balance pay alone would settle the order, so
            // it is unchecked and flagged off. For example, a balance of 120 against 100 turns it
            // off, while 30 leaves it on.
            if (CommonUtils.toDouble(this.activity.accountMoney) >= this.amount.doubleValue()) {
                this.activity.accountCheck.setChecked(false);
                this.activity.requestParams.setAccountUsed(false);
            }
            this.activity.quickCreditCheck.setChecked(false);
            // Unchecking credit also drops any credit card picked earlier.
            this.activity.creditCardList.clear();
            // Debit is flagged before initDefaultAmounts runs. Credit is cleared only after it.
            this.activity.requestParams.setDebitUsed(true);
            AppState.getInstance().isActive();
            this.activity.payPwdLayout.setVisibility(View.GONE);
            // Each listener passes false in a different position of initDefaultAmounts: balance
            // third, debit fourth, credit fifth.
            MixPayMainActivity.initDefaultAmounts(this.activity.requestParams, true, true, true, false, true);
            this.activity.requestParams.setCreditUsed(false);
            // Same deduction branching as in BalancePayCheckListener. The third clearAmounts
            // argument is true only when balance pay is off.
            if (this.activity.requestParams.isVoucherUsed()) {
                this.activity.requestParams.setVoucherAmount(String.valueOf(this.activity.voucherTotalAmt));
                if (this.activity.requestParams.isBonusUsed()) {
                    this.activity.requestParams.setBonusAmount(String.valueOf(this.activity.bonusTotalAmt));
                    // With balance pay on, the split is recalculated only when the balance falls
                    // short. For example, with an amount of 100 and a balance of 30, the balance
                    // amount becomes 30 and clearAmounts runs. With a balance of 120 nothing
                    // is recalculated here.
                    if (this.activity.requestParams.isAccountUsed()) {
                        // Double.valueOf throws NumberFormatException on a non-numeric
                        // accountMoney and NullPointerException on null, so these comparisons need
                        // a numeric balance string.
                        if (Double.valueOf(this.activity.accountMoney).doubleValue() < this.amount.doubleValue()) {
                            this.activity.requestParams.setAccountAmount(this.activity.accountMoney);
                            // The balance share is set to the whole balance before clearAmounts,
                            // so clearAmounts sees the new value.
                            MixPayMainActivity.clearAmounts(this.activity.requestParams, false, false, false, true, true);
                        }
                    } else {
                        // Balance pay is off here, so no balance amount is set, and the third
                        // argument is true.
                        MixPayMainActivity.clearAmounts(this.activity.requestParams, false, false, true, true, true);
                    }
                } else if (this.activity.requestParams.isAccountUsed()) {
                    if (Double.valueOf(this.activity.accountMoney).doubleValue() < this.amount.doubleValue()) {
                        this.activity.requestParams.setAccountAmount(this.activity.accountMoney);
                        MixPayMainActivity.clearAmounts(this.activity.requestParams, false, true, false, true, true);
                    }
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
                if (Double.valueOf(this.activity.accountMoney).doubleValue() < this.amount.doubleValue()) {
                    this.activity.requestParams.setAccountAmount(this.activity.accountMoney);
                    MixPayMainActivity.clearAmounts(this.activity.requestParams, true, true, false, true, true);
                }
            } else {
                // No deduction and no balance pay: every clearAmounts argument is true.
                MixPayMainActivity.clearAmounts(this.activity.requestParams, true, true, true, true, true);
            }
            // The returned RequestParams only feeds the views. The balance check just after reads
            // the activity's own requestParams.
            RequestParams requestParams = PaymentAllocator.allocate(this.activity.requestParams);
            this.activity.updateAmountViews(requestParams);
            // When balance pay ended up off, the balance label is reset and the amount text shows
            // accountMoney plus the currency suffix. Both returns end the method, so the unchecked
            // path below never runs after a check.
            if (!this.activity.requestParams.isAccountUsed()) {
                this.activity.accountToast.setText("账户余额");
                this.activity.accountMoneyPay.setText(this.activity.accountMoney + " 元");
                return;
            }
            return;
        }
        // Unchecked path: debit widgets are hidden, the chosen debit cards are dropped and the
        // expander button goes back to the to_right drawable.
        this.activity.quickDebitCheck.setVisibility(View.INVISIBLE);
        this.activity.debitCardText.setText("");
        this.activity.quickMoneyText.setVisibility(View.INVISIBLE);
        this.activity.debitCardList.clear();
        this.activity.debitLayout.setVisibility(View.GONE);
        this.activity.quickMoneyText.setVisibility(View.INVISIBLE);
        this.activity.quickDebitButton.setBackgroundResource(R.drawable.to_right);
        AppState.getInstance().isActive();
        this.activity.payPwdLayout.setVisibility(View.GONE);
        // Debit is cleared before initDefaultAmounts. Credit is cleared after it, so both card flags
        // end false.
        this.activity.requestParams.setDebitUsed(false);
        MixPayMainActivity.initDefaultAmounts(this.activity.requestParams, true, true, true, false, true);
        this.activity.requestParams.setCreditUsed(false);
        // This uses the same deduction cases as the checked path with the bonus test inverted.
        // Each case passes the same clearAmounts arguments as its counterpart above.
        if (this.activity.requestParams.isVoucherUsed()) {
            this.activity.requestParams.setVoucherAmount(String.valueOf(this.activity.voucherTotalAmt));
            if (!this.activity.requestParams.isBonusUsed()) {
                if (this.activity.requestParams.isAccountUsed()) {
                    // When the balance covers the amount, neither the balance amount nor
                    // clearAmounts is touched, so the values initDefaultAmounts left stand.
                    if (Double.valueOf(this.activity.accountMoney).doubleValue() < this.amount.doubleValue()) {
                        this.activity.requestParams.setAccountAmount(this.activity.accountMoney);
                        MixPayMainActivity.clearAmounts(this.activity.requestParams, false, true, false, true, true);
                    }
                } else {
                    MixPayMainActivity.clearAmounts(this.activity.requestParams, false, true, true, true, true);
                }
            } else {
                this.activity.requestParams.setBonusAmount(String.valueOf(this.activity.bonusTotalAmt));
                if (this.activity.requestParams.isAccountUsed()) {
                    if (Double.valueOf(this.activity.accountMoney).doubleValue() < this.amount.doubleValue()) {
                        this.activity.requestParams.setAccountAmount(this.activity.accountMoney);
                        MixPayMainActivity.clearAmounts(this.activity.requestParams, false, false, false, true, true);
                    }
                } else {
                    MixPayMainActivity.clearAmounts(this.activity.requestParams, false, false, true, true, true);
                }
            }
        } else if (!this.activity.requestParams.isBonusUsed()) {
            if (this.activity.requestParams.isAccountUsed()) {
                if (Double.valueOf(this.activity.accountMoney).doubleValue() < this.amount.doubleValue()) {
                    this.activity.requestParams.setAccountAmount(this.activity.accountMoney);
                    MixPayMainActivity.clearAmounts(this.activity.requestParams, true, true, false, true, true);
                }
            } else {
                // Nothing is deducted and balance pay is off, so all five arguments are true.
                MixPayMainActivity.clearAmounts(this.activity.requestParams, true, true, true, true, true);
            }
        } else {
            this.activity.requestParams.setBonusAmount(String.valueOf(this.activity.bonusTotalAmt));
            if (this.activity.requestParams.isAccountUsed()) {
                if (Double.valueOf(this.activity.accountMoney).doubleValue() < this.amount.doubleValue()) {
                    this.activity.requestParams.setAccountAmount(this.activity.accountMoney);
                    MixPayMainActivity.clearAmounts(this.activity.requestParams, true, false, false, true, true);
                }
            } else {
                MixPayMainActivity.clearAmounts(this.activity.requestParams, true, false, true, true, true);
            }
        }
        // The recalculated split is shown even though both card flags are now false.
        RequestParams requestParams2 = PaymentAllocator.allocate(this.activity.requestParams);
        this.activity.updateAmountViews(requestParams2);
        // The balance text resets only when balance pay is off. Otherwise the label keeps whatever
        // the balance listener last set.
        if (!this.activity.requestParams.isAccountUsed()) {
            this.activity.accountToast.setText("账户余额");
            this.activity.accountMoneyPay.setText(this.activity.accountMoney + " 元");
        }
    }
}
