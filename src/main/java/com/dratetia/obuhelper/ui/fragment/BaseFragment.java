/*
 * Base for the app's screens. In onAttach it binds the host activity as an
 * OnFragmentInteractionListener, then gives subclasses helpers to look up resources by name, swap
 * the fragment shown in the "container" view, send requests through RequestDispatcher and show
 * message dialogs. The listener is set in onAttach and cleared in onDetach, so getBleApi works
 * only while attached. progressDialog is shared with subclasses, which create it, and each dialog
 * helper dismisses it before showing its own message.
 */
package com.dratetia.obuhelper.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.obuhelper.ObuMainActivity;
import com.dratetia.obuhelper.core.FragmentNavigator;
import com.dratetia.obuhelper.core.RequestDispatcher;
import com.dratetia.obuhelper.core.VideoFileManager;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;
import com.dratetia.obuhelper.resource.ResourceHelper;
import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.obuhelper.ui.dialog.NotifyDialog;

import java.io.File;

public abstract class BaseFragment extends Fragment {
    /**
     * Static, so one value is shared by every instance of every subclass.
     */
    public static String csNumber;

    protected OnFragmentInteractionListener listener;

    /**
     * Left null here; subclasses create it, and the dialog helpers below check for null before
     * dismissing it.
     */
    public NotifyDialog progressDialog;

    private ObuMainActivity mainActivity;
    public String logTag = "BaseFragment";

    /**
     * Ids are found by name at runtime through ResourceHelper, so a misspelled name is not caught
     * when compiling.
     */
    protected final int resolveId(String idName) {
        return ResourceHelper.getResourceId(getActivity(), "id", idName);
    }

    protected final BluetoothManager getBleApi() {
        return listener.getBluetoothApi();
    }

    /**
     * Only the request id and handler vary; the remaining dispatch arguments are always 0 or null.
     */
    public final void sendRequest(int ybid, ResponseHandler responseHandler) {
        RequestDispatcher.dispatch(getActivity(), ybid, responseHandler, 0, null, null, null, null);
    }

    public final void replaceFragment(BaseFragment fragment) {
        FragmentActivity activity = getActivity();
        // The target is the view whose id is named "container".
        int resourceId = resolveId("container");
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(resourceId, fragment);
        // A null back-stack name still lets Back undo this replace.
        transaction.addToBackStack(null);
        // commitAllowingStateLoss avoids the exception a plain commit throws after the activity
        // has saved its state, but this change can then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    public final void showConfirmDialog(String message, Runnable executable) {
        // The progress display is ended first so the question is not shown while it is still up.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // ConfirmCallback runs executable when the user presses OK.
        new MessageDialog(getActivity())
                .setMessage(message)
                .setCallback(new ConfirmCallback(this, executable))
                .show();
    }

    //解析 layout资源id
    protected final int resolveLayout(String id) {
        return ResourceHelper.getResourceId(getActivity(), "layout", id);
    }

    protected final void deleteTempVideo() {
        Logger.logInfo(logTag, "/tmp/video file is deleting");
        // Deletes the "tmp" folder at the root of external storage, with everything under it.
        File file = new File(Environment.getExternalStorageDirectory(), "tmp");
        VideoFileManager.deleteRecursively(file);
    }

    public final void showFragment(BaseFragment fragment) {
        FragmentNavigator.replaceFragment(getActivity(), resolveId("container"), fragment);
    }

    // 解析图片资源
    public final int resolveDrawable(String imgId) {
        return ResourceHelper.getResourceId(getActivity(), "drawable", imgId);
    }

    // 弹出提示对话框
    public final void showMessageDialog(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        new MessageDialog(getActivity()).setMessage(message).show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Both casts must succeed; either one failing ends in the same ClassCastException,
            // which names the listener interface.
            listener = (OnFragmentInteractionListener) activity;
            mainActivity = (ObuMainActivity) activity;
            // RequestDispatcher.lastRequestTag is static, so each attach overwrites it with the
            // current host's login token.
            RequestDispatcher.lastRequestTag = listener.getLoginToken();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the detached activity; getBleApi and other
        // listener-based helpers cannot be used after this.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
