/*
 * Carries an HTTP reply's status code and body text. When post fails before a response is read,
 * the status stays -1 and the content stays null.
 */
package com.pelrimex.xlpay.sdk.net;

import java.io.Serializable;

public final class HttpResult
  implements Serializable
{
  private static final long serialVersionUID = 3612208038316088287L;
  /**
   * -1 means no status was received.
   */
  private int statusCode = -1;
  private String content;

  public final int getStatusCode()
  {
    return this.statusCode;
  }

  public final void setStatusCode(int statusCode)
  {
    this.statusCode = statusCode;
  }

  public final void setContent(String content)
  {
    this.content = content;
  }

  public final String getContent()
  {
    return this.content;
  }
}
