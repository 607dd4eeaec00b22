/*
 * Handles the OBU's tamper-button status query for InsideRecordFragment. "0201" goes on to the
 * tamper-safety check. "0200" reports a recording failure for the first video path and schedules
 * the fragment's timeout task. Errors hide the progress bar and show a dialog.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.view.View;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.state.ObuState;

//检查防拆状态
final class InsideAntiTamperStatusCallback implements ObuState.StateListener
{

    final InsideRecordFragment fragment;

    InsideAntiTamperStatusCallback(InsideRecordFragment fragment)
    {

        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object data)
    {
        //查询按钮按下和松开状态
        String status = (String) data;
        Logger.logDebug("InsideRecordFragment", "检查防拆状态: " + status);
        // status.equals throws NullPointerException if the state delivers null; any code besides
        // these two only leaves the debug log above.
        if (status.equals("0201"))//按下状态
        {
            Logger.logDebug("InsideRecordFragment", "按钮当前是按下状态");
            InsideRecordFragment.checkTamper(fragment);
        }
        else if (status.equals("0200"))//松开状态
        {
            Logger.logDebug("InsideRecordFragment", "按钮当前是松开状态");
            String csdkType = InsideRecordFragment.getVideoFileManager(fragment).getFileOnePath();

            fragment.onRecordFailed(csdkType);
            // 8 * 1000 ms gives an 8 s delay before timeoutTask runs on the fragment's handler.
            fragment.handler.postDelayed(fragment.timeoutTask, 8 * 1000);
        }
    }

    @Override
    public final void onError(String error)
    {
        Logger.logErrorMessage("InsideRecordFragment", "查询防拆状态失败：" + error);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.showMessageDialog("查询拆卸状态失败");
    }
}
