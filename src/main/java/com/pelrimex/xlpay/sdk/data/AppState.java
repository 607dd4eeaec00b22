/*
 * A process-wide singleton reached through getInstance that holds the SDK's session id, last error
 * text and three status flags. The flags start out not ready, not finished and active.
 */
package com.pelrimex.xlpay.sdk.data;

public final class AppState
{
  /**
   * Created when the class loads, so getInstance never returns null.
   */
  private static final AppState instance = new AppState();
  private boolean ready = false;
  private boolean finished = false;
  private boolean active = true;
  private String sessionId;
  /**
   * Starts as an empty string rather than null.
   */
  private String lastError = "";

  public static AppState getInstance()
  {
    return instance;
  }

  public final void setSessionId(String sessionId)
  {
    this.sessionId = sessionId;
  }

  public final void markReady(boolean ready)
  {
    this.ready = true;
  }

  public final String getSessionId()
  {
    return this.sessionId;
  }

  public final void setLastError(String lastError)
  {
    this.lastError = lastError;
  }

  public final void markFinished(boolean finished)
  {
    this.finished = true;
  }

  public final boolean isReady()
  {
    return this.ready;
  }

  public final void deactivate(boolean active)
  {
    this.active = false;
  }

  public final boolean isActive()
  {
    return this.active;
  }
}
