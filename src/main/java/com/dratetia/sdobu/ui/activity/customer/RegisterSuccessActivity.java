/*
 * Shows the registration-success layout; its button is wired by the subclass.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.os.Bundle;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.activity.BaseActivity;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_register_success)
public class RegisterSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
    }

}
