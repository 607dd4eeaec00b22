/*
 * Reaches the fragment's package-private timerBack field and its static requestFlash helper, so it
 * must stay in the fragment's package. The label is set before the request starts.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.obuhelper.ui.view.callback.FinishCallback;

/**
 * Runs when the inside back timer ends: shows the flashing label, then starts the flash.
 */
final class InsideRecordFlashCallback implements FinishCallback{

  final InsideRecordFragment fragment;

  InsideRecordFlashCallback(InsideRecordFragment fragment){

    this.fragment = fragment;
  }

  @Override
  public final void onFinish(){

    fragment.timerBack.setText("正在闪灯");
    InsideRecordFragment.requestFlash(fragment);
  }
}
