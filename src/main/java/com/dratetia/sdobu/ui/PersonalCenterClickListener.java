/*
 * Click handler for the personal-center button that opens that screen through ActivityLauncher by
 * its fully qualified class name, so the compiler does not catch a rename of that class.
 */
package com.dratetia.sdobu.ui;

import android.view.View;

import com.dratetia.sdobu.core.ActivityLauncher;

final class PersonalCenterClickListener implements android.view.View.OnClickListener {

    final CguMainActivity_ activity;

    // 传入当前Activity
    PersonalCenterClickListener(CguMainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.startActivityByName(this.activity, "com.dratetia.sdobu.ui.activity.persionalcenter.PersonalCenterActivity_");
    }
}
