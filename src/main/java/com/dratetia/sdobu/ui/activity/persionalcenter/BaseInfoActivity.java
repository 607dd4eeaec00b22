/*
 * Displays the stored nickname and customer id in two text views, and both return and back finish
 * the screen. Both values are read once in onCreate from the settings store, so changes made while
 * the screen is open do not show until it is recreated.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter;

import android.os.Bundle;
import android.widget.TextView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.view.TopBarView;

public class BaseInfoActivity extends BaseActivity implements TopBarView.OnReturnClickListener {

    TopBarView topBar;

    TextView usernameView;

    TextView phoneView;

    private String nickname;

    private String customerId;

    @Override
    public final void onReturnClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_info);

        topBar = (TopBarView) findViewById(R.id.base_topbar);
        topBar.setOnReturnClickListener(this);
        usernameView = (TextView) findViewById(R.id.username_et);
        phoneView = (TextView) findViewById(R.id.phoneunm_et);
        nickname = settings.getString("nickname_key");
        customerId = settings.getString("customer_id_key");
        usernameView.setText(nickname);
        // The view with id phoneunm_et receives the stored customer id, not a separately stored
        // phone value.
        phoneView.setText(customerId);
    }
}
