/*
 * Starts the update download on click. It shows the loading dialog, keeps its two text views for
 * progress updates, splits the URL's last segment into name and extension, and hands the URL to
 * startDownload.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.R;

/** 下载 */
final class DownloadClickListener implements View.OnClickListener
{
	final UpdateToast updateToast;

	DownloadClickListener(UpdateToast updateToast)
	{
		this.updateToast = updateToast;
	}

	@Override
	public final void onClick(View view)
	{
		updateToast.dialog = updateToast.createLoadingDialog(R.layout.common_loading);
		updateToast.progressText = ((TextView)updateToast.dialog.findViewById(R.id.load_progress));
		updateToast.loadingText = ((TextView)updateToast.dialog.findViewById(R.id.load_text));
		updateToast.dialog.show();
		int dot = updateToast.url.lastIndexOf(".") > updateToast.url.lastIndexOf("/") ? updateToast.url.lastIndexOf(".") : updateToast.url.length();
		updateToast.fileExtension = updateToast.url.substring(Math.min(dot + 1, updateToast.url.length()), updateToast.url.length()).toLowerCase();
		updateToast.fileName = updateToast.url.substring(updateToast.url.lastIndexOf("/") + 1, dot);
		updateToast.startDownload(updateToast.url);
	}
}
