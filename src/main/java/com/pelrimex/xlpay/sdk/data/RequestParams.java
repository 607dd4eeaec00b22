package com.pelrimex.xlpay.sdk.data;

public final class RequestParams
{
  private String orderNo;
  private String merchantNo;
  private String cardNo;
  private String phone;
  private String userName;
  private String idNumber;
  private Boolean agreed;
  private Boolean signRequired;
  private Boolean smsRequired;
  private Boolean debitCard;
  private Boolean cardSaved;

  public final Boolean getCardSaved()
  {
    return this.cardSaved;
  }

  public final void setCardSaved(Boolean paramBoolean)
  {
    this.cardSaved = paramBoolean;
  }

  public final void setUserName(String paramString)
  {
    this.userName = paramString;
  }

  public final Boolean getSmsRequired()
  {
    return this.smsRequired;
  }

  public final void setSmsRequired(Boolean paramBoolean)
  {
    this.smsRequired = paramBoolean;
  }

  public final void setOrderNo(String paramString)
  {
    this.orderNo = paramString;
  }

  public final Boolean getSignRequired()
  {
    return this.signRequired;
  }

  public final void setSignRequired(Boolean paramBoolean)
  {
    this.signRequired = paramBoolean;
  }

  public final void setMerchantNo(String paramString)
  {
    this.merchantNo = paramString;
  }

  public final Boolean getDebitCard()
  {
    return this.debitCard;
  }

  public final void setDebitCard(Boolean paramBoolean)
  {
    this.debitCard = paramBoolean;
  }

  public final void setCardNo(String paramString)
  {
    this.cardNo = paramString;
  }

  public final Boolean getAgreed()
  {
    return this.agreed;
  }

  public final void setAgreed(Boolean paramBoolean)
  {
    this.agreed = paramBoolean;
  }

  public final void setPhone(String paramString)
  {
    this.phone = paramString;
  }

  public final String getUserName()
  {
    return this.userName;
  }

  public final void setIdNumber(String paramString)
  {
    this.idNumber = paramString;
  }

  public final String getOrderNo()
  {
    return this.orderNo;
  }

  public final String getMerchantNo()
  {
    return this.merchantNo;
  }

  public final String getCardNo()
  {
    return this.cardNo;
  }

  public final String getPhone()
  {
    return this.phone;
  }

  public final String getIdNumber()
  {
    return this.idNumber;
  }
}
