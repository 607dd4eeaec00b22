/*
 * Shows a fixed two-question help text under a top bar, and both the return button and the back
 * key finish the activity.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter;

import android.os.Bundle;
import android.widget.TextView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.view.TopBarView;

public class HelpActivity extends BaseActivity implements TopBarView.OnReturnClickListener {

    TopBarView topBar;

    private TextView helpText;

    private String helpContent;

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
        setContentView(R.layout.activity_help);

        topBar = (TopBarView) findViewById(R.id.base_topbar);
        topBar.setOnReturnClickListener(this);
        helpText = (TextView) findViewById(R.id.help);
        // Each question-and-answer pair is separated by a blank line. The text is built from
        // newline-joined literals and assigned once in onCreate.
        helpContent = "问：怎么才能连接上obu\n" +
                "答：请连续插两次卡后唤醒obu，然后就能通过app连接\n\n" +
                "问：用手机连接obu耗电吗\n" +
                "答：obu会根据使用情况自动休眠，十分省电\n";
        helpText.setText(helpContent);

    }
}
