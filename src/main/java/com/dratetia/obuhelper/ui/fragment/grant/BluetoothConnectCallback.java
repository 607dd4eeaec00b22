/*
 * Handles a Bluetooth connection attempt for InsideRecordFragment. Success moves on to the
 * fragment's device check; failure logs, hides the progress bar and shows a dialog.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.view.View;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.state.ObuState;

final class BluetoothConnectCallback implements ObuState.StateListener
{

    final InsideRecordFragment fragment;

    BluetoothConnectCallback(InsideRecordFragment fragment)
    {

        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object data)
    {
        // The data value is ignored; any result counts as connected.
        fragment.checkDevice();
    }

    @Override
    public final void onError(String error)
    {
        Logger.logErrorMessage("InsideRecordFragment", "连接蓝牙失败：" + error);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.showMessageDialog("连接蓝牙失败");
    }
}
