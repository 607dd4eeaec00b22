/*
 * Updates the UpdateToast loading dialog on the main thread from the status codes the download
 * thread posts through sendStatus. Code 0 means preparing, 1 shows the percent downloaded, 2 opens
 * the downloaded file, and 3 shows an error and schedules dismissTask to close the screen.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.os.Handler;
import android.os.Message;

final class DownloadProgressHandler extends Handler {
    final UpdateToast updateToast;
    
    DownloadProgressHandler(UpdateToast updateToast)
    {
        this.updateToast = updateToast;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch ( msg.what)
        {
            case 0:
             {
                 updateToast.loadingText.setText("下载准备中....");
                 updateToast.progressText.setText("");
                 break;
            }
            
            case 1:
            {
                // download posts status 1 only after it has checked that contentLength is at least
                // 1, so this division has a non-zero divisor. For example, 4096 of 8192 bytes
                // gives 409600 / 8192 = 50.
                long progress = ( updateToast.downloadedBytes * 100L) /  updateToast.contentLength;
                 updateToast.loadingText.setText("程序正在下载....");
                 updateToast.progressText.setText("已下载：" + progress + "%");
                break;
            }
            case 2:
             {
                 updateToast.openFile( updateToast.downloadFile);
                 break;
             }
                  
            case 3:
              {
                   updateToast.loadingText.setText("下载出错，3秒后将自动返回");
                   updateToast.progressText.setText("");
                   // After 3000 ms, dismissTask closes the dialog, sets the cancel result and
                   // finishes the activity.
                   updateToast.delayHandler.postDelayed(updateToast.dismissTask, 3000L);
                   break;
            }
                  
        }
        super.handleMessage(msg);
    }
}
