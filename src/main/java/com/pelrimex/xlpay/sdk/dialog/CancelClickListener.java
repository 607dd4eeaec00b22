/*
 * Handles the update prompt's cancel button. A forced update of type "2" returns 46 with no data.
 * Otherwise it returns status "cancel" with 42 for type "1" or 45 for type "2", and sets no result
 * for any other type. The activity always finishes.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/** 取消 */
final class CancelClickListener implements View.OnClickListener
{
	final UpdateToast updateToast;

	CancelClickListener(UpdateToast updateToast)
	{
		this.updateToast = updateToast;
	}

	@Override
	public final void onClick(View view)
	{
		if ((updateToast.forceUpdate) && (updateToast.type.equals("2")))
		{
			updateToast.setResult(46);
		}
		else
		{
			Bundle bundle = new Bundle();
			bundle.putString("status", "cancel");
			Intent intent = new Intent();
			intent.putExtras(bundle);
			if (updateToast.type.equals("1"))
			{
				updateToast.setResult(42, intent);
			}
			else if (updateToast.type.equals("2"))
			{
				updateToast.setResult(45, intent);
			}
		}
		updateToast.finish();
	}
}
