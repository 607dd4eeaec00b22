package com.dratetia.sdobu.ui.fragment;

import android.support.v4.app.Fragment;

/** Base of the sdobu fragments (AddModuleFragment, NeedInvoiceChargeFragment); hosted by any FragmentActivity. */
public class BaseFragment extends Fragment {
}
