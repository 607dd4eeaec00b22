/*
 * Back button handler for LoginHelpFragment: drops pending what-0 messages from the fragment's
 * handler, then hands off to the activity's back navigation.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.view.View;

final class BackClickListener implements View.OnClickListener{

  final LoginHelpFragment fragment;

  BackClickListener(LoginHelpFragment fragment){

    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v){

    fragment.handler.removeMessages(0);
    fragment.getActivity().onBackPressed();
  }
}
