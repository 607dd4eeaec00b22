/*
 * A JavaScript-enabled WebView that loads pages through its own Handler, tells a listener when
 * loading starts and ends, and shows an inline error page on a load error or when progress has not
 * reached 100 within 15 seconds of a page start. queueUrl posts a start message, and handleMessage
 * notifies the listener and loads the URL. ProgressClient posts progress-done at 100. PageClient
 * starts a fresh timeout Timer on each page start and cancels it on finish. progressDone is the
 * state that the handler and the timeout task share.
 */
package com.unionpay.mobile.android.upviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unionpay.mobile.android.resources.strings.ErrorPageStrings;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 内置的网页加载容器。
 */
public final class UpWebView extends WebView implements Handler.Callback {
	/**
	 * WebView所在的上下文以及类的引用，通过接口传递外部事件
	 */
	public interface LoadListener {

		/**
		 * WebView启动页面加载
		 */
		void onPageLoadStart();

		/**
		 * WebView结束页面加载
		 */
		void onPageLoadEnd();
	}

	/**
	 * WebView启动页面加载
	 */
	private static final int MSG_PAGE_LOAD_START = 0;

	/**
	 * WebView进度完成
	 */
	private static final int MSG_PROGRESS_DONE = 1;

	/**
	 * WebView结束页面加载
	 */
	private static final int MSG_PAGE_LOAD_END = 2;

	/**
	 * WebView显示Error页面
	 */
	private static final int MSG_ERROR_PAGE = 3;
	
	private static final int MSG_IGNORED_URL = 4;

	private WebSettings settings = null;

	Handler handler = null;

	private LoadListener listener = null;

	/**
	 * Replaced on every page start, because a cancelled Timer cannot schedule again.
	 */
	Timer timer = new Timer();

	/**
	 * Set only when progress reaches 100 and reset at each page start; the timeout task reads it
	 * to decide whether to show the error page.
	 */
	boolean progressDone = false;

	private ArrayList<String> urlPrefixes = null;

	public interface ExtendedLoadListener extends LoadListener {

	}

	/**
	 * Constructor
	 * 
	 * @param ctx
	 *            上下文
	 * @param ll
	 *            WebView所在的上下文以及类的引用，通过接口传递外部事件
	 */
	public UpWebView(Context ctx, LoadListener ll) {
		super(ctx);
		// Handler(Callback) binds to the constructing thread's Looper, so messages from the timer
		// thread and from WebView callbacks all run handleMessage there.
		this.handler = new Handler(this);
		this.listener = ll;

		setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		// 设置web设置
		this.settings = getSettings();
		this.settings.setJavaScriptEnabled(true);

		// 内部类，用于检测网页加载进度
		setWebChromeClient(new ProgressClient());
		// 对网页加载进行了个性化定制（参见PageClient）
		setWebViewClient(new PageClient());
	}

	/**
	 * 内部类，用于监视WebView的加载进度
	 */
	private final class ProgressClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int progress) {
			// Only exactly 100 counts; lower values are ignored.
			if (progress == 100) {
				handler.sendEmptyMessage(MSG_PROGRESS_DONE);
			}
		}
	}

	/**
	 * 定制WebView
	 */
	final class PageClient extends WebViewClient {

		/**
		 * 构造函数
		 */
		private PageClient() {

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Stops the pending 15-second timeout for this page; onPageStarted creates a new Timer
			// for the next page.
			timer.cancel();
			timer.purge();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			// Cleared so the new page's timeout judges only this page's progress.
			progressDone = false;
			timer = new Timer();
			TimeoutTask timerTask = new TimeoutTask(this);
			// 15 * 1000 = 15000 ms after the page start.
			timer.schedule(timerTask, 15 * 1000);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Loaded directly rather than through the handler, so the listener is not notified
			// here.
			showErrorPage();
		}

		/**
		 * 用于WebView网页跳转时回调，直接返回true
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String matchPrefix = null;
			if (urlPrefixes != null && urlPrefixes.size() != 0 && url != null
					&& url.length() > 0) {
				for (int i = 0; urlPrefixes != null && i < urlPrefixes.size(); ++i) {
					if (url.startsWith(urlPrefixes.get(i))) {
						matchPrefix = urlPrefixes.get(i);
						break;
					}
				}
			}
			if (matchPrefix != null) {
				Message msg = handler.obtainMessage(MSG_IGNORED_URL);
				msg.obj = url;
				handler.sendMessage(msg);
			} else {
				view.loadUrl(url);
			}
			// Returning true stops the WebView from also loading the URL itself, whichever branch
			// ran.
			return true;
		}
	}

	/**
	 * 显示Error页面
	 */
	private final void showErrorPage() {
		// The %s is replaced by the error text, centred on the page.
		String formatPage = "<div align=\"center\">" + "%s" + "</div>";
		this.loadData(String.format(formatPage, ErrorPageStrings.errorText),
				"text/html", "utf-8");
	}

	/**
	 * 类外更新WebView页面<br>
	 * 当前URL页面作为WebView的参数
	 * 
	 * @param url
	 *            待加载的URL
	 */
	public final void queueUrl(String url) {

		// Posting instead of loading directly makes the load run on the handler's thread, whatever
		// thread calls queueUrl.
		Message msg = handler.obtainMessage(MSG_PAGE_LOAD_START);
		msg.obj = url;
		handler.sendMessage(msg);
	}

	/**
	 * 处理WebView加载过程中消息过程，并通知listener
	 * 
	 * @param msg
	 *            消息
	 */
	@Override
	public final boolean handleMessage(Message msg) {

		switch (msg.what) {
		case MSG_PAGE_LOAD_START: {
			if (listener != null) {
				listener.onPageLoadStart();
			}
			// A message without a URL loads the empty string.
			String url = "";
			if (msg.obj != null) {
				url = (String) msg.obj;
			}
			StringBuilder str = new StringBuilder();
			str.append("url = ").append(url);
			loadUrl(url);
		}
			break;

		// 显示Error页面后继续结束页面加载
		case MSG_ERROR_PAGE:
			showErrorPage();

			// 结束页面加载
		case MSG_PROGRESS_DONE:
		case MSG_PAGE_LOAD_END:
			// Only real 100% progress sets the flag, so an error page from the timeout leaves it
			// false.
			if (msg.what == MSG_PROGRESS_DONE) {
				progressDone = true;
			}

			if (listener != null) {
				listener.onPageLoadEnd();
			}
			break;

		case MSG_IGNORED_URL:
			if (listener != null && listener instanceof ExtendedLoadListener) {
				Object obj;
				obj = msg.obj;
			}
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * Runs 15 seconds after a page starts; a page whose progress has not reached 100 by then gets
	 * the error page.
	 */
	final class TimeoutTask extends java.util.TimerTask {
		final PageClient client;

		TimeoutTask(PageClient client) {
			this.client = client;
		}

		@Override
		public void run() {
			// Runs on the Timer's own thread, so it posts to the handler rather than touching the
			// view.
			if (!progressDone) {
				handler.sendEmptyMessage(MSG_ERROR_PAGE);
			}
		}
	}
}
