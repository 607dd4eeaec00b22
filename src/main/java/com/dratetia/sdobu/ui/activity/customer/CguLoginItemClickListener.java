/*
 * Handles a pick from the login-history list: the chosen item's text fills the username field, the
 * history is collapsed, and dropdownOpen is flipped rather than set. The chosen position is then
 * logged.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.view.View;
import android.widget.AdapterView;

import com.dratetia.common.b.Logger;

final class CguLoginItemClickListener
    implements AdapterView.OnItemClickListener
{

    final CguLoginActivity activity;

    CguLoginItemClickListener(CguLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 顯示當前資訊
        activity.userNameInput.setText(parent.getItemAtPosition(position).toString());
        activity.collapseHistory();
        activity.dropdownOpen = !activity.dropdownOpen;

        Logger.logInfo(activity, "第"+position+"被选择了");
    }

}
