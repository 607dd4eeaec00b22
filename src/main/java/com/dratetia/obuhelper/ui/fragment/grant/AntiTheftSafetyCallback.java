/*
 * Handles the reply to an OBU tamper-safety query made for InsideRecordFragment. It first hides
 * the fragment's progress bar, then dispatches on the returned status string to the fragment's
 * triggered or intact handler. Null data and query errors are logged, and an error also shows a
 * message dialog.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.view.View;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.state.ObuState;

final class AntiTheftSafetyCallback implements ObuState.StateListener
{

    final InsideRecordFragment fragment;


    AntiTheftSafetyCallback(InsideRecordFragment fragment)
    {

        this.fragment = fragment;
    }


    @Override
    public final void onResult(Object data)
    {
        // The cast assumes the state delivers a String; any other type throws ClassCastException
        // here.
        String result = (String) data;
        Logger.logDebug("InsideRecordFragment", "防拆安全返回:" + result);
        fragment.progressBar.setVisibility(View.GONE);
        if (result != null)
        {
            // Only "0001" and "0000" lead anywhere; any other code is just logged, leaving the
            // page idle with the progress bar already hidden.
            switch (result)
            {
                case "0001":
                    InsideRecordFragment.onTamperTriggered(fragment);
                    break;
                case "0000":
                    InsideRecordFragment.onTamperIntact(fragment);
                    break;
                default:
                    Logger.logDebug("InsideRecordFragment", "未知道的防拆安全状态");
            }
        }
        else
        {
            Logger.logErrorMessage("InsideRecordFragment", "查询obu防拆状态失败，收到数据为空");
        }
    }

    @Override
    public final void onError(String error)
    {
        Logger.logErrorMessage("InsideRecordFragment", "检查防拆安全失败：" + error);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.showMessageDialog("检查拆卸安全失败");
    }
}
