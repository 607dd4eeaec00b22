/*
 * Body of the background thread that startDownload creates: it runs UpdateToast.download for one
 * URL. Any exception is swallowed, so the thread ends quietly.
 */
package com.pelrimex.xlpay.sdk.dialog;

final class DownloadTask implements Runnable {
    final UpdateToast updateToast;
    private final String url;
    
    DownloadTask(UpdateToast updateToast, String url)
    {
        this.updateToast = updateToast;
        this.url = url;
    }

    public final void run()
    {
        try
        {
             updateToast.download(url);
            return;
        }
        catch(Exception exception)
        {
             return;
        }
    }
}
