package com.pelrimex.xlpay.sdk.data;

/**
 * The checkout's split of the order amount: the total, the voucher and bonus deductions, and the
 * shares paid from the account, a debit card and a credit card, with a flag for each option.
 * PaymentAllocator fills the shares in that order. The flags start false, as confirmPay and
 * PaymentAllocator unbox them.
 */
public final class RequestParams
{
  private String bonusAmount;
  private String voucherAmount;
  private String accountAmount;
  private String debitAmount;
  private String orderAmount;
  private String creditAmount;
  private Boolean creditUsed = false;
  private Boolean voucherUsed = false;
  private Boolean bonusUsed = false;
  private Boolean debitUsed = false;
  private Boolean accountUsed = false;

  public final Boolean isAccountUsed()
  {
    return this.accountUsed;
  }

  public final void setAccountUsed(Boolean paramBoolean)
  {
    this.accountUsed = paramBoolean;
  }

  public final void setOrderAmount(String paramString)
  {
    this.orderAmount = paramString;
  }

  public final Boolean isBonusUsed()
  {
    return this.bonusUsed;
  }

  public final void setBonusUsed(Boolean paramBoolean)
  {
    this.bonusUsed = paramBoolean;
  }

  public final void setBonusAmount(String paramString)
  {
    this.bonusAmount = paramString;
  }

  public final Boolean isVoucherUsed()
  {
    return this.voucherUsed;
  }

  public final void setVoucherUsed(Boolean paramBoolean)
  {
    this.voucherUsed = paramBoolean;
  }

  public final void setVoucherAmount(String paramString)
  {
    this.voucherAmount = paramString;
  }

  public final Boolean isDebitUsed()
  {
    return this.debitUsed;
  }

  public final void setDebitUsed(Boolean paramBoolean)
  {
    this.debitUsed = paramBoolean;
  }

  public final void setAccountAmount(String paramString)
  {
    this.accountAmount = paramString;
  }

  public final Boolean isCreditUsed()
  {
    return this.creditUsed;
  }

  public final void setCreditUsed(Boolean paramBoolean)
  {
    this.creditUsed = paramBoolean;
  }

  public final void setDebitAmount(String paramString)
  {
    this.debitAmount = paramString;
  }

  public final String getOrderAmount()
  {
    return this.orderAmount;
  }

  public final void setCreditAmount(String paramString)
  {
    this.creditAmount = paramString;
  }

  public final String getBonusAmount()
  {
    return this.bonusAmount;
  }

  public final String getVoucherAmount()
  {
    return this.voucherAmount;
  }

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
