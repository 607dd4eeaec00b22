package com.pelrimex.xlpay.sdk.dialog;

import android.content.Intent;
import android.os.Bundle;

/**
 * Posted with a 3-second delay after a download error. It closes the loading dialog, sets status
 * "cancel" with 42 for type "1" or 45 for type "2", and finishes UpdateToast.
 */
final class UpdateToastDismissTask
implements Runnable
{
final UpdateToast updateToast;

UpdateToastDismissTask(UpdateToast updateToast)
{
this.updateToast = updateToast;
}

  public final void run()
  {
    updateToast.dialog.dismiss();
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString("status", "cancel");
    intent.putExtras(bundle);

    if (updateToast.type.equals("1")) {
      updateToast.setResult(42, intent);
    } else if (updateToast.type.equals("2")) {
      updateToast.setResult(45, intent);
    }
    updateToast.finish();
  }
}
