/*
 * Activity that hosts the activation pages. onCreate reads the login token from the intent,
 * initialises the Bluetooth manager, and adds the first page only on a fresh start. As the pages'
 * OnFragmentInteractionListener, it supplies the token and the shared manager, shows the network
 * dialog and asks the system to enable Bluetooth.
 */
package com.dratetia.obuhelper;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;

import com.dratetia.obuhelper.core.FragmentNavigator;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;
import com.dratetia.obuhelper.ui.activity.BaseActivity;
import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.obuhelper.ui.fragment.OnFragmentInteractionListener;
import com.dratetia.obuhelper.ui.fragment.grant.LoginHelpFragment;

/**
 * OBU激活 - hosts the activation pages (guide, connect, activate, the two videos, upload) in one
 * container. Started from the home screen's 激活 tile with the login token under
 * "user_login_token_key".
 */
public class ObuMainActivity extends BaseActivity implements OnFragmentInteractionListener {

    /**
     * Null when the starting intent has no "user_login_token_key" extra. Pages read it through
     * getLoginToken.
     */
    private String loginToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obu_main);
        loginToken = getIntent().getStringExtra("user_login_token_key");
        // Starts the Bluetooth state service and the BLE API; each state then registers its own
        // callback.
        BluetoothManager.getInstance().init(this, null);
        // After recreation the fragment manager restores the existing page, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            FragmentNavigator.replaceFragment(this, R.id.container, LoginHelpFragment.newInstance());
        }
    }

    @Override
    public String getLoginToken() {
        return loginToken;
    }

    @Override
    public BluetoothManager getBluetoothApi() {
        // Returns the singleton rather than a per-activity object, so all pages share one manager.
        return BluetoothManager.getInstance();
    }

    @Override
    public void showNetworkDialog() {
        new MessageDialog(this).setMessage(getString(R.string.obu_network_off)).show();
    }

    @Override
    public void onBluetoothRequired() {
        // Started without asking for a result, so the activity is not told whether the user
        // enabled Bluetooth.
        startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }
}
