/*
 * Plain holder of amount strings and Boolean flags with paired getters and setters. It does no
 * validation and no arithmetic.
 */
package com.pelrimex.xlpay.sdk.data;

/**
 * The checkout's split of the order amount: the total, the voucher and bonus deductions, and the
 * shares paid from the account, a debit card and a credit card, with a flag for each option.
 * PaymentAllocator fills the shares in that order. The flags start false, as confirmPay and
 * PaymentAllocator unbox them.
 */
public final class RequestParams
{
  /**
   * Amounts are kept as text, so callers do the parsing and formatting. An amount reads as null
   * until it is set.
   */
  private String bonusAmount;
  private String voucherAmount;
  private String accountAmount;
  private String debitAmount;
  private String orderAmount;
  private String creditAmount;
  /**
   * The flags are boxed, so a setter accepts null. A flag set to null makes any caller that
   * unboxes it throw NullPointerException.
   */
  private Boolean creditUsed = false;
  private Boolean voucherUsed = false;
  private Boolean bonusUsed = false;
  private Boolean debitUsed = false;
  private Boolean accountUsed = false;

  public final Boolean isAccountUsed()
  {
    return this.accountUsed;
  }

  public final void setAccountUsed(Boolean accountUsed)
  {
    this.accountUsed = accountUsed;
  }

  public final void setOrderAmount(String orderAmount)
  {
    this.orderAmount = orderAmount;
  }

  public final Boolean isBonusUsed()
  {
    return this.bonusUsed;
  }

  public final void setBonusUsed(Boolean bonusUsed)
  {
    this.bonusUsed = bonusUsed;
  }

  public final void setBonusAmount(String bonusAmount)
  {
    this.bonusAmount = bonusAmount;
  }

  public final Boolean isVoucherUsed()
  {
    return this.voucherUsed;
  }

  public final void setVoucherUsed(Boolean voucherUsed)
  {
    this.voucherUsed = voucherUsed;
  }

  public final void setVoucherAmount(String voucherAmount)
  {
    this.voucherAmount = voucherAmount;
  }

  public final Boolean isDebitUsed()
  {
    return this.debitUsed;
  }

  public final void setDebitUsed(Boolean debitUsed)
  {
    this.debitUsed = debitUsed;
  }

  public final void setAccountAmount(String accountAmount)
  {
    this.accountAmount = accountAmount;
  }

  public final Boolean isCreditUsed()
  {
    return this.creditUsed;
  }

  public final void setCreditUsed(Boolean creditUsed)
  {
    this.creditUsed = creditUsed;
  }

  public final void setDebitAmount(String debitAmount)
  {
    this.debitAmount = debitAmount;
  }

  public final String getOrderAmount()
  {
    return this.orderAmount;
  }

  public final void setCreditAmount(String creditAmount)
  {
    this.creditAmount = creditAmount;
  }

  public final String getBonusAmount()
  {
    return this.bonusAmount;
  }

  public final String getVoucherAmount()
  {
    return this.voucherAmount;
  }

  /**
   * The names differ from the setters: this returns what setAccountAmount stored, and
   * getDebitPayAmount and getCreditPayAmount likewise return what setDebitAmount and
   * setCreditAmount stored.
   */
  public final String getAccountPayAmount()
  {
    return this.accountAmount;
  }

  public final String getDebitPayAmount()
  {
    return this.debitAmount;
  }

  public final String getCreditPayAmount()
  {
    return this.creditAmount;
  }
}
