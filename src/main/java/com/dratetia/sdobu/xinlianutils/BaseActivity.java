/*
 * A base activity that removes the title bar, keeps the soft keyboard hidden, and caches the
 * context, the launching intent and its extras in protected fields for subclasses. It also gives
 * subclasses two Html.ImageGetter instances, one loading images by resource id and one by URL,
 * both bound to this activity.
 */
package com.dratetia.sdobu.xinlianutils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseActivity extends Activity {

    protected ProgressDialog progressDialog = null;

    protected Intent intent = null;

    protected Context context = null;

    protected Bundle extras = null;

    protected int mode = 0;

    protected String tag = "base";

    protected Html.ImageGetter resourceImageGetter = new ResourceImageGetter(this);

    protected Html.ImageGetter urlImageGetter = new UrlImageGetter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Keep the soft keyboard hidden when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Cache context, intent and extras
        context = BaseActivity.this;

        intent = getIntent();

        // getExtras returns null when the intent carries no extras, so subclasses must check
        // extras before reading from it.
        extras = intent.getExtras();
    }
}
