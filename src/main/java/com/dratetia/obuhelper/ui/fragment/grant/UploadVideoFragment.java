/*
 * Shows the sizes of the two recorded videos and uploads them on submit. Submit checks the network
 * and that both files are ready, sends request 8 for the first file through an
 * UploadInfoResponseCallback, then opens an UploadProgressDialog. The static helpers take the
 * fragment as an argument and continue the upload: request 9 for file data, the second file, and a
 * handler message. A remark of 1 selects the first file and any other value the second. A wake
 * lock is held while the page is resumed, and tearing down the view cancels requests and the
 * dialog.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.a.HttpHelper;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.obuhelper.core.FragmentNavigator;
import com.dratetia.obuhelper.core.RequestDispatcher;
import com.dratetia.obuhelper.core.VideoFileManager;
import com.dratetia.obuhelper.core.WakeLockHolder;
import com.dratetia.obuhelper.resource.RequestSender;
import com.dratetia.obuhelper.state.StateController;
import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.obuhelper.ui.dialog.UploadProgressDialog;
import com.dratetia.obuhelper.ui.fragment.BaseFragment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 上传界面
 */
public class UploadVideoFragment extends BaseFragment
{
   protected String TAG = "UploadVideoFragment";

   /**
    * At most one decimal place with no trailing zero: 1.46 shows as "1.5", 2.0 as "2".
    */
   private static final DecimalFormat SIZE_FORMAT = new DecimalFormat("0.#");

   protected TextView sizeOneView;
   protected TextView sizeTwoView;

   public static UploadVideoFragment newInstance()
   {
      return new UploadVideoFragment();
   }

   @Override
   public void onAttach(Activity activity)
   {
      super.onAttach(activity);
      Logger.logDebug(TAG, "onAttach");
   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      Logger.logDebug(TAG, "onCreate");
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      // The layout is looked up by name through resolveLayout.
      return inflater.inflate(resolveLayout("fragment_uploadvideo_obu"), container, false);
   }

   @Override
   public void onDestroyView()
   {
      super.onDestroyView();
      // Cancels outstanding HTTP and OBU requests, and the progress dialog if a submit created
      // one.
      HttpHelper.cancelRequests();
      RequestSender.cancel();
      if(uploadProgressDialog != null)
      {
         uploadProgressDialog.cancel();
      }
   }

   @Override
   public void onDetach()
   {
      super.onDetach();
   }

   @Override
   public void onPause()
   {
      super.onPause();
      // Releases the wake lock taken in onResume.
      uploadMonitor.releaseWakeLock();
   }

   @Override
   public void onResume()
   {
      super.onResume();
      Logger.logDebug(TAG, "onResume");
      uploadMonitor.acquireWakeLock();
      // Clears the StateController callback; this page registers no OBU listener of its own.
      StateController.getInstance().setCallback(null);
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
   {
      super.onViewCreated(view, savedInstanceState);
      if(getView() != null)
      {
         sizeOneView = (TextView)getView().findViewById(resolveId("size_one"));
         sizeTwoView = (TextView)getView().findViewById(resolveId("size_two"));

         getView().findViewById(resolveId("head_back")).setOnClickListener(new UploadBackClickListener(this));
         getView().findViewById(resolveId("submit")).setOnClickListener(new UploadClickListener(this));

         // Sizes are read once, when the view is created; they are not refreshed on resume.
         long sizeOne = VideoFileManager.getInstance(getActivity()).getFileOneSize();
         long sizeTwo = VideoFileManager.getInstance(getActivity()).getFileTwoSize();
         showFileSize(sizeOneView, sizeOne);
         showFileSize(sizeTwoView, sizeTwo);

         // Created here, before onResume runs, so the lock can be acquired there.
         uploadMonitor = new WakeLockHolder(getActivity(), TAG);
      }
   }

   /**
    * The network is checked first, then file readiness; each failure shows a message dialog and
    * returns before anything is sent. The progress dialog opens only after the first file's
    * request has been dispatched.
    */
   protected final void onSubmitClick()
   {
      Logger.logDebug(TAG, "onSubmit");

      if(!CommonUtils.isNetworkConnected(getActivity()))
      {
         MessageDialog dialog2 = new MessageDialog(getActivity());
         dialog2.setMessage("当前没有网络").show();
         return;
      }

      VideoFileManager videoFileManager = VideoFileManager.getInstance(getActivity());
      if(videoFileManager.bothFilesReady())
      {
         uploadFile(1);
      }
      else
      {
         MessageDialog dialog2 = new MessageDialog(getActivity());
         dialog2.setMessage("视频不存在，请重新录制视频").show();
         return;
      }

      uploadProgressDialog = new UploadProgressDialog(getActivity());
      uploadProgressDialog.setListener(new UploadDialogListener(this));
      uploadProgressDialog.show();
   }

   /**
    * Divides by 1024 until the value drops below 1024 and appends the matching unit. Example:
    * 1536000 gives 1500 KB, which is still too large, then about 1.46, printed as "1.5MB". A size
    * of 1024 GB or more leaves the text unchanged.
    */
   private static void showFileSize(TextView view, long size)
   {
      float byteSize = size;
      if(byteSize < 1024.0F)
      {
         view.setText(String.format("%1$sB", SIZE_FORMAT.format(byteSize)));
         return;
      }
      byteSize = byteSize /= 1024.0F;
      if(byteSize < 1024.0F)
      {
         view.setText(String.format("%1$sKB", SIZE_FORMAT.format(byteSize)));
         return;
      }
      byteSize = byteSize /= 1024.0F;
      if(byteSize < 1024.0F)
      {
         view.setText(String.format("%1$sMB", SIZE_FORMAT.format(byteSize)));
         return;
      }
      byteSize = byteSize /= 1024.0F;
      if(byteSize < 1024.0F)
      {
         view.setText(String.format("%1$sGB", SIZE_FORMAT.format(byteSize)));
      }
   }

   //直接上传
   private void uploadFile(int remark)
   {
      File videoFile;
      if(remark == 1)
      {
         videoFile = new File(VideoFileManager.getInstance(getActivity()).getFileOnePath());
      }
      else
      {
         videoFile = new File(VideoFileManager.getInstance(getActivity()).getFileTwoPath());
      }
      Logger.logDebug(TAG, "file one isexsit = " + videoFile.exists());
      Logger.logDebug(TAG, "file one name = " + videoFile.getName());
      Logger.logDebug(TAG, "file one path = " + videoFile.getAbsolutePath());
      UploadInfoResponseCallback uploadInfoResponseCallback = new UploadInfoResponseCallback(this, remark);
      RequestDispatcher.sendWithFile(getActivity(), 8, uploadInfoResponseCallback, remark, videoFile);
   }

   /**
    * Uses the same file choice as uploadFile, but sends request 9 and reports to
    * UploadVideoResponseCallback, logging the file length first.
    */
   static void uploadVideoData(UploadVideoFragment fragment, int remark)
   {
      UploadVideoResponseCallback dataResponseCallback = new UploadVideoResponseCallback(fragment, remark);
      File videoFile;
      if(remark == 1)
      {
         videoFile = new File(VideoFileManager.getInstance(fragment.getActivity()).getFileOnePath());
         Logger.logDebug(fragment.TAG, "file1 length = " + videoFile.length());
      }
      else
      {
         videoFile = new File(VideoFileManager.getInstance(fragment.getActivity()).getFileTwoPath());
         Logger.logDebug(fragment.TAG, "file2 length = " + videoFile.length());
      }
      RequestDispatcher.sendWithFile(fragment.getActivity(), 9, dataResponseCallback, remark, videoFile);
   }

   //大小参数不使用，总是显示0B
   static void resetSize(UploadVideoFragment fragment, TextView view, long size)
   {
      showFileSize(view, 0L);
   }

   static void goBack(UploadVideoFragment fragment)
   {
      FragmentNavigator.popFragment(fragment.getActivity());
   }

   /**
    * The remark argument is ignored; this always sends request 8 for file two.
    */
   static void uploadSecondFile(UploadVideoFragment fragment, int remark)
   {
      fragment.uploadFile(2);
   }

   static void notifyHandler(UploadVideoFragment fragment)
   {
      // Sends message what 0, which UploadHandlerCallback handles on the handler's looper thread.
      fragment.handler.obtainMessage(0).sendToTarget();
   }

   /**
    * Bound to the looper of the thread that creates the fragment; its messages go to
    * UploadHandlerCallback.
    */
   final Handler handler = new Handler(new UploadHandlerCallback(this));

   private WakeLockHolder uploadMonitor;

   /**
    * Clears the state callback before disconnecting the OBU, then pops this page.
    */
   protected final void releaseBluetooth()
   {
      StateController.getInstance().setCallback(null);
      StateController.getInstance().disconnect();
      FragmentNavigator.popFragment(getActivity());
   }

   /**
    * Null until a submit passes both checks; onDestroyView cancels it if set.
    */
   UploadProgressDialog uploadProgressDialog;

   /**
    * Only cancels pending RequestSender requests; no files are deleted here.
    */
   public static void clearVideoCache()
   {
      RequestSender.cancel();
   }
}
