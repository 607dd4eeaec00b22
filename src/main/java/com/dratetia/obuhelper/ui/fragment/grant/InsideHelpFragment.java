/*
 * Shows the help image before inside recording and leads either to InsideRecordFragment or back.
 * On first entry, marked by an empty "insideenter" setting, the next button stays disabled while
 * CountdownThread waits 3 seconds and then posts message 0 to handler, an EnableButtonHandler that
 * enables it. Later entries enable the button at once. onDestroyView cancels the thread and
 * removes message 0, so the button is not touched after the view is gone.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.config.SettingsStore;
import com.dratetia.obuhelper.ui.fragment.BaseFragment;

public class InsideHelpFragment extends BaseFragment {
	
	private ImageView backgroundImage;
	private CountdownThread countdownThread;
	Button nextButton;
	private final String logTag3 = "InsideHelpFragment";
	
	/**
	 * The field initializer runs on the main thread, so the handler's messages are handled there.
	 */
	Handler handler = new EnableButtonHandler(this);

	public static InsideHelpFragment newInstance() {
		return new InsideHelpFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logger.logDebug(logTag3, "onAttach");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.logDebug(logTag3, "onCreate");
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(resolveLayout("fragment_videohelp_obu"), container, false);
    }
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (countdownThread != null) {
			countdownThread.cancel();
			countdownThread = null;
		}
		handler.removeMessages(0);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        if (null != getView()) {
	        nextButton = (Button) view.findViewById(resolveId("next"));
	        backgroundImage = (ImageView) view.findViewById(resolveId("background"));
	        TextView text = (TextView) view.findViewById(resolveId("head_title"));
	        backgroundImage.setBackgroundResource(resolveDrawable("insidehelp"));
	        
	        SettingsStore store = SettingsStore.getInstance(getActivity());
	        // The key is set before the countdown starts, so only the first view creation waits;
	        // later entries skip the wait while the store keeps the key.
	        if (store.getStringOrEmpty("insideenter").equals("")) {
	        	store.put("insideenter", "true");
	        	nextButton.setEnabled(false);
	    	    nextButton.setBackgroundResource(resolveDrawable("btn_disable_click_sdk"));
	        	countdownThread = new CountdownThread();
	            countdownThread.start();
	        } else {
	        	// No background is set on this path, so the button keeps whatever background the
	        	// layout gives it.
	        	nextButton.setEnabled(true);
	        }
	        text.setText("拍摄安装过程");
	        nextButton.setOnClickListener(new InsideHelpNextClickListener(this));
	        getView().findViewById(resolveId("head_back")).setOnClickListener(new InsideHelpBackClickListener(this));
        }
	}
	
    /**
     * 首次进入时等待3秒后使下一步按钮可用
     */
    private final class CountdownThread extends Thread {
        /**
         * run() reads the flag only after the sleep, so cancel() does not end the wait early; it
         * only prevents the message.
         */
        private boolean cancelled = false;

        public final void cancel() {
            cancelled = true;
        }

        @Override
        public final void run() {
            super.run();

            try {
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
                Logger.logDebug(e.getClass().getName(), e.toString());
            }

            if (!cancelled) {
            	handler.sendEmptyMessage(0);
            }
        }

    }
}
