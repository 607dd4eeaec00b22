/*
 * Shows a fixed about-us text under a top bar, and both the top-bar return button and the system
 * back key just finish the activity.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter;

import android.os.Bundle;
import android.widget.TextView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.view.TopBarView;

public class AboutUsActivity extends BaseActivity implements TopBarView.OnReturnClickListener {

    protected TopBarView topBar;

    TextView contentView;

    private String contentText;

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
        setContentView(R.layout.activity_about_us);

        topBar = (TopBarView) findViewById(R.id.base_topbar);
        topBar.setOnReturnClickListener(this);
        contentView = (TextView) findViewById(R.id.about_us);
        // The text is a literal assigned once in onCreate: a company line plus empty phone and
        // address labels, separated by newlines.
        contentText="示例公司\n联系电话：\n地址：\n";
        contentView.setText(contentText);

    }
}
