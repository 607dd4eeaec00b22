/*
 * Declares a fragment laid out from fragment_addmodule that holds an injected top bar and list
 * view, and listens for the top bar's return click.
 */
package com.dratetia.sdobu.ui.fragment;

import android.widget.ListView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.view.TopBarView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_addmodule)
public class AddModuleFragment extends BaseFragment implements TopBarView.OnReturnClickListener {
    @ViewById(R.id.back)
    protected TopBarView topBar;

    @ViewById(R.id.list_view)
    protected ListView listView;


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public final void onReturnClick() {

    }

    /**
     * Runs only after the view fields are bound, so topBar is non-null when the fragment registers
     * itself as the listener.
     */
    @AfterViews
    protected final void initTopBar() {
        topBar.setOnReturnClickListener(this);
    }

}
