/*
 * Routes a click on the pay password recovery screen by the activity's authenticated flag.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class FindPayPwdInputNextListener implements View.OnClickListener {
    final FindPayPwdInputActivity activity;

    FindPayPwdInputNextListener(FindPayPwdInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // When the flag is true, the verify request runs and nothing is put in the extras.
        if (activity.authenticated) {
            FindPayPwdInputActivity.sendVerifyRequest(activity);
            return;
        }

        // Otherwise the typed answer goes into the extras as ANS1, even if it is empty, and
        // UpdatePwdActivity opens under request code 0x10.
        String answer = activity.solutionsEdit.getText().toString();
        activity.extras.putString("ANS1", answer);
        activity.startActivityWithExtra(UpdatePwdActivity.class, null, activity.extras, 0x10);
    }
}
