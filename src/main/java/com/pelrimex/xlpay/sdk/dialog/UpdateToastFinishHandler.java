package com.pelrimex.xlpay.sdk.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Handles the message that openFile posts after starting the viewer. It reports status "ok" with
 * 42 for type "1" or 45 for type "2", the same codes the cancel paths use, and then finishes
 * UpdateToast. The message's content is ignored.
 */
final class UpdateToastFinishHandler extends Handler
{
  final UpdateToast updateToast;

  UpdateToastFinishHandler(UpdateToast updateToast) {
    this.updateToast = updateToast; }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    Bundle bundle = new Bundle();
    bundle.putString("status", "ok");
    Intent intent = new Intent();
    intent.putExtras(bundle);
    if (updateToast.type.equals("1")) {
      updateToast.setResult(42, intent);
    } else if (updateToast.type.equals("2")) {
      updateToast.setResult(45, intent);
    }
    updateToast.finish();
  }
}
