/*
 * Failure screen for card loading. The top bar's return action closes it, and the refresh button
 * starts a new LoadingCardActivity_ and closes this screen through RetryClickListener.
 */
package com.dratetia.sdobu.ui.activity.loadcard;

import android.os.Bundle;
import android.widget.ImageButton;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.view.TopBarView;

public class LoadingCardFailedActivity extends BaseActivity implements TopBarView.OnReturnClickListener {
    ImageButton refreshButton;
    TopBarView topBar;

    @Override
    public final void onReturnClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_card_failed);
        // Both ids must exist in activity_loading_card_failed, because the results are used
        // without null checks.
        this.topBar = (TopBarView) findViewById(R.id.base_topbar);
        this.topBar.setOnReturnClickListener(this);
        this.refreshButton = (ImageButton) findViewById(R.id.refresh_btn);
        this.refreshButton.setOnClickListener(new RetryClickListener(this));
    }
}
