/*
 * The host activity must implement this; BaseFragment casts to it in onAttach.
 */
package com.dratetia.obuhelper.ui.fragment;

import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;

public interface OnFragmentInteractionListener {
    String getLoginToken();
    BluetoothManager getBluetoothApi();
    void showNetworkDialog();
    void onBluetoothRequired();
}
