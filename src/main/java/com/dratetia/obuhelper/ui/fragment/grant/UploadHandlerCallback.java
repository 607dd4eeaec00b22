/*
 * Handles messages for the upload page. What code 0 resets both segment size views to 0 through
 * resetSize, and other codes do nothing. It always returns false, so the Handler's own
 * handleMessage also runs afterwards.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.os.Handler;
import android.os.Message;

final class UploadHandlerCallback implements Handler.Callback {
    final UploadVideoFragment fragment;

    UploadHandlerCallback(final UploadVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(final Message message) {
        switch (message.what) {
            default: {
                break;
            }
            case 0: {
                UploadVideoFragment.resetSize(this.fragment, this.fragment.sizeOneView, 0L);
                UploadVideoFragment.resetSize(this.fragment, this.fragment.sizeTwoView, 0L);
                break;
            }
        }
        return false;
    }
}
