/*
 * Shows an update prompt whose message, download URL, force flag and type come from the launching
 * intent. The sure button downloads the file on a background thread, and status codes travel
 * through progressHandler to DownloadProgressHandler, which updates the loading dialog on the main
 * thread. After the downloaded file is opened, openFileHandler finishes the activity with status
 * "ok". Cancelling returns "cancel", and both paths use result 42 for type "1" and 45 for type
 * "2". A forced type "2" update blocks the back key.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.R;
import com.pelrimex.xlpay.sdk.config.AppConfig;
import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.util.UserInfoStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("NewApi") public class UpdateToast
  extends BaseActivity
{
  /**
   * Together with type "2", this flag makes cancel return 46 and makes the back key do nothing.
   */
  boolean forceUpdate;
  private String message;
  private Button backButton;
  private Button sureButton;
  private TextView toastText;
  /**
   * lastUrl and downloadThread let startDownload ignore a repeated request for a download that is
   * still running.
   */
  private String lastUrl = "";
  private Thread downloadThread;
  String url = "";
  String fileExtension = "";
  String fileName = "";
  String type = "";
  TextView progressText;
  TextView loadingText;
  /**
   * Both values are written on the download thread and read by DownloadProgressHandler to compute
   * the percent shown.
   */
  long contentLength = 0L;
  long downloadedBytes = 0L;
  File downloadFile;
  private Handler progressHandler = new DownloadProgressHandler(this);
  Handler delayHandler = new Handler();
  Runnable dismissTask = new UpdateToastDismissTask(this);
  void openFile(File file) {
    if(this.dialog.isShowing()) this.dialog.dismiss();
    
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction(Intent.ACTION_VIEW);
    
    String fileName = file.getName();
    String fileTag = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
    
    // 按扩展名确定打开方式的 MIME 类型
    String fileType = "*";
    if((fileTag.equals("m4a")) || (fileTag.equals("mp3")) || (fileTag.equals("mid")) || (fileTag.equals("xmf")) ||
      (fileTag.equals("ogg")) || (fileTag.equals("wav"))) fileType = "audio";
    else if((fileTag.equals("3gp")) || (fileTag.equals("mp4")))
      fileType = "video";
    else if((fileTag.equals("jpg")) || (fileTag.equals("gif")) || (fileTag.equals("png")) || (fileTag.equals("jpeg")) ||
      (fileTag.equals("bmp"))) fileType = "image";
    else if(fileTag.equals("apk")) {
    	fileType = "application/vnd.android.package-archive";
    }
    
    if(!fileTag.equals("apk")) {
    	fileType = fileType + "/*";
    }
    
    intent.setDataAndType(Uri.fromFile(file), fileType);
    context.startActivity(intent);
    openFileHandler.sendEmptyMessage(0);
  }

  private Handler openFileHandler = new UpdateToastFinishHandler(this);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.update_message);
    
    ActivityStack.activities.add(this);
    
    toastText = ((TextView)findViewById(R.id.toast));
    backButton = ((Button)this.findViewById(R.id.btn_back));
    sureButton = ((Button)this.findViewById(R.id.btn_sure));
    
    // The launching intent must carry extras, because getExtras returns null without them. type
    // must also be non-null, because the click and key handlers call type.equals.
    Bundle bundle = getIntent().getExtras();
    message = bundle.getString("str");
    url = bundle.getString("strURL");
    forceUpdate = bundle.getBoolean("force");
    type = bundle.getString("type");
    
    toastText.setText(message);
    // For the network-check message the sure button is hidden, leaving only the back button.
    if ("请检查网络是否连接".equals(message)) {
    	sureButton.setVisibility(View.GONE);
    }
    
    sureButton.setOnClickListener(new DownloadClickListener(this));
    
    backButton.setOnClickListener(new CancelClickListener(this));
  }

  private void sendStatus(int status) {
    Message msg = new Message();
    msg.what = status;
    progressHandler.sendMessage(msg);
  }

  /**
   * Runs on the download thread. A URL that is not http or https reports status 3 at once.
   * Otherwise it saves the temp file path under "filePath" plus type, for example "filePath1". It
   * reports an error when the content length is below 1, which includes the unknown length -1, or
   * when there is no stream. It reads in 8 KB chunks and posts progress after each chunk. Any
   * exception, including a failed connection, ends in status 3.
   */
  final void download(String url) {
    if(!URLUtil.isNetworkUrl(url)) sendStatus(3);
    else
      try {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(url);
        HttpResponse response = client.execute(get);
        HttpEntity entity = response.getEntity();
        
        InputStream inputStream = entity.getContent();
        
        contentLength = entity.getContentLength();
        File externalStorageDir = AppConfig.externalStorageDir;
        // File.createTempFile requires a prefix of at least three characters, so a name such as
        // "ab" throws and ends in status 3.
        downloadFile = File.createTempFile(fileName, "." + fileExtension, externalStorageDir);
        UserInfoStore.putValue(UpdateToast.this.context, "filePath" + type, downloadFile.getAbsolutePath() + "");
        if((contentLength < 1L) || (inputStream == null)) sendStatus(3);
        else {
          sendStatus(0);
          FileOutputStream fileOutputStream = new FileOutputStream(downloadFile);
          byte[] b = new byte[8192];
          int j = 0;
          while( (j = inputStream.read(b)) != -1) {
            fileOutputStream.write(b, 0, j);
            downloadedBytes += j;
            sendStatus(1);
          }
          inputStream.close();
          fileOutputStream.close();
          sendStatus(2);
          openFile(downloadFile);
        }
      } catch (Exception e) {
        e.printStackTrace();
        sendStatus(3);
      }
  }

  /**
   * Starts a new thread unless the same URL is already downloading on a live thread, in which case
   * the call does nothing.
   */
  public final void startDownload(String url)
  {
    try {
      if (url.equals(lastUrl) && downloadThread != null && downloadThread.isAlive()) {
    	  return;
      }
      lastUrl = url;
      DownloadTask downloadTask = new DownloadTask(this, url);
      downloadThread = new Thread(downloadTask);
      downloadThread.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * For the back key it mirrors CancelClickListener, except that a forced type "2" update consumes
   * the key and nothing happens.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if(keyCode == KeyEvent.KEYCODE_BACK) {
    	if ((forceUpdate) && (type.equals("2"))) return true;
      else {
        Bundle bundle = new Bundle();
        bundle.putString("status", "cancel");
        Intent withintent = new Intent();
        withintent.putExtras(bundle);
        if (type.equals("1"))
        	setResult(42, withintent);
        	else if (type.equals("2")) {
        		setResult(45, withintent);
        	}
        finish();
      }
    }
    
    return super.onKeyDown(keyCode, event);
  }
}
