/*
 * Handler that switches between a loading dialog and a message dialog according to msg.what. Its
 * cases run on the handler's looper thread, so the dialogs are touched only there. Some cases also
 * notify threads blocked on the loadingDialog monitor. messageText and loadingText are read from
 * fields, while codes 8 and 9 take their text from msg.obj. The timeout and code-9 cases also
 * clear pendingCallback.
 */
package com.dratetia.obuhelper.core;

import android.os.Handler;
import android.os.Message;

import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.obuhelper.ui.dialog.LoadingDialog;

/**
 * 超时处理：根据消息切换加载框与消息框
 */
public class TimeOutUtil extends Handler {
    /** 当前类名称 */
    @SuppressWarnings("unused")
    private final String tag = this.getClass().getSimpleName();

    /** 消息 - 显示消息 */
    private final int MSG_SHOW_MESSAGE   = 3;
    /** 消息 - 检测加载 */
    private final int MSG_CHECK_LOADING  = 4;
    /** 消息 - 显示超时 */
    private final int MSG_SHOW_TIMEOUT   = 5;

    /** 加载框 */
    private LoadingDialog   loadingDialog;
    /** 消息框 */
    private MessageDialog    messageDialog;

    /** 内部变量：消息标题 */
    private String messageText;
    /** 内部变量：加载标题 */
    private String loadingText;
    /** 内部变量：超时回调 **/
    private TimeoutCallback pendingCallback;

    public static interface TimeoutCallback {

    }

    private TimeOutUtil() {}

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_CHECK_LOADING:
                // The text is refreshed only while the loading dialog is visible, but waiting
                // threads are woken either way.
                if (loadingDialog.isShowing()) {
                    loadingDialog.setMessage(loadingText);
                }
                // notifyAll needs the caller to hold loadingDialog's monitor; without this block
                // it throws IllegalMonitorStateException.
                synchronized (loadingDialog) {
                    loadingDialog.notifyAll();
                }
                break;

            case MSG_SHOW_MESSAGE:
                loadingDialog.dismiss();
                // messageDialog is dismissed first, so the check below lets it be shown again with
                // the new text.
                messageDialog.dismiss();
                if (!messageDialog.isShowing()) {
                    messageDialog.setMessage(messageText).show();
                }
                break;

            case MSG_SHOW_TIMEOUT:
                loadingDialog.dismiss();
                if (!messageDialog.isShowing()) {
                    messageDialog.setMessage(messageText).show();
                }
                pendingCallback = null;
                break;

            case 7:
                loadingDialog.dismiss();
                break;

            case 8:
                // 更新加载框文字并唤醒等待线程
                synchronized (loadingDialog) {
                    loadingDialog.setMessage((String) msg.obj);
                    // notify wakes a single waiting thread, unlike the notifyAll in the
                    // loading-check case.
                    loadingDialog.notify();
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                }
                break;

            case 9:
                synchronized (loadingDialog) {
                    loadingDialog.dismiss();
                    messageDialog.setMessage((String) msg.obj);
                    messageDialog.show();
                    pendingCallback = null;
                }
                break;

            default:
                break;
        }
    }

}
