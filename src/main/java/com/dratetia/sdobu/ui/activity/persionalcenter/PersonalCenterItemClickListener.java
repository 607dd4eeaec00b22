/*
 * Routes taps on the personal centre list: position 0 opens base info when logged in or the login
 * screen otherwise, 1 queries the bound OBU, 2 opens password change and 3 opens the More screen.
 * Other positions do nothing.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.customer.CguLoginActivity_;

//个人中心列表条目点击事件
final class PersonalCenterItemClickListener implements AdapterView.OnItemClickListener {
	
	final PersonalCenterActivity activity;
	
	PersonalCenterItemClickListener(PersonalCenterActivity activity){
		this.activity = activity;
	}
	/*
	 * 参数1.父级AdapterView 参数2.此项视图 参数3.点击的listview下的index 参数4.此项id
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int offset,
			long id) {
		// A logged-out tap still opens a screen: the toast is followed by the login activity
		// instead of base info.
		if (offset == 0) {
			// 判断登录否
			if (activity.isLoggedIn()) {
				Intent intent = new Intent();
				intent.setClass(activity, BaseInfoActivity.class);
				activity.startActivity(intent);
			} else {
				ToastUtils.showToast(activity, "未登录，请先登录");
				Intent intent = new Intent();
				intent.setClass(activity, CguLoginActivity_.class);
				activity.startActivity(intent);
			}
		} else if (offset == 1)
			PersonalCenterActivity.queryBoundObu(activity);
		else if (offset == 2)
			PersonalCenterActivity.openChangePassword(activity);
		else if (offset == 3) {
			Intent intent1 = new Intent();
			// The class started here is the underscore-suffixed PersionalCenterMoreActivity_, not
			// PersionalCenterMoreActivity.
			intent1.setClass(activity, PersionalCenterMoreActivity_.class);
			activity.startActivity(intent1);
		}
	}
}
