/*
 * Abstract base for activities: onCreate hides the title bar and soft keyboard, keeps the activity
 * as context, builds one reusable loading dialog and captures the launching intent and its extras.
 * Subclasses then use the final helpers to start activities, pack values into extras, toggle the
 * dialog, show centered toasts and hide the keyboard. The helpers that use dialog or context need
 * super.onCreate to have run first.
 */
package com.pelrimex.xlpay.sdk.libs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelrimex.xlpay.sdk.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseActivity extends Activity{
	/**
	 * Built once in onCreate from common_loading; showDialog shows or hides this same instance.
	 */
	public Dialog dialog = null;
	protected Intent intent = null;
	public Context context = null;
	/**
	 * Extras of the launching intent; null when the activity was started without any.
	 */
	public Bundle extras = null;
	protected int pendingCode = 0;
	protected String tag = "base";
	
	/**
	 * The result comes back to onActivityResult with requestCode; a non-null obj is stored through
	 * putExtraValue under its default key "paras", and a null obj starts target with no extras.
	 */
	public final void startActivityWithExtra(Class<?> target, String extraName, Object obj, int requestCode) {
		Intent i = new Intent();
		i.setClass(context, target);
		if(obj != null) {
			putExtraValue(i, null, obj);
		}
		startActivityForResult(i, requestCode);
	}
	
	/**
	 * Chooses the put method by obj's runtime type, and a null key becomes "paras"; Bundle and Map
	 * values are merged as top-level extras, so key does not apply to them, and unlisted types add
	 * nothing.
	 */
	private static void putExtraValue(Intent it, String key, Object obj) {
		if(obj == null) {
			return;
		}
		if(key == null) {
			key = "paras";
		}
		if(obj instanceof Integer) {
			it.putExtra(key, (Integer)obj);
		} else if(obj instanceof String) {
			it.putExtra(key, (String)obj);
		} else if(obj instanceof Boolean) {
			it.putExtra(key, (Boolean)obj);
		} else if(obj instanceof Character) {
			it.putExtra(key, (Character)obj);
		} else if(obj instanceof Byte) {
			it.putExtra(key, (Byte)obj);
		} else if(obj instanceof Double) {
			it.putExtra(key, (Double)obj);
		} else if(obj instanceof Float) {
			it.putExtra(key, (Float)obj);
		} else if(obj instanceof Long) {
			it.putExtra(key, (Long)obj);
		} else if(obj instanceof StringBuffer) {
			it.putExtra(key, obj.toString());
		} else if(obj instanceof Bundle) {
			it.putExtras((Bundle)obj);
		} else if(obj instanceof ArrayList) {
			ArrayList<?> ol = (ArrayList<?>)obj;
			if(ol == null || ol.size() == 0) {
				return;
			}
			// The list type is judged from the last element only: [1, 2, 3] goes in as an integer
			// list, and anything else goes in as a string list.
			if(ol.get(ol.size()-1) instanceof Integer) {
				it.putIntegerArrayListExtra(key, (ArrayList<Integer>)ol);
			} else {
				it.putStringArrayListExtra(key, (ArrayList<String>)obj);
			}
		} else if(obj instanceof Map) {
			// Each entry becomes a Bundle entry under its own key, e.g. {"amount": 5L} is read
			// back with getLongExtra("amount"); the checked types do not overlap, so at most one
			// put runs per value.
			Map<String, Object> map = (Map<String, Object>)obj;
			Iterator<String> i = ((Map<String, Object>)obj).keySet().iterator();
			Bundle rs = new Bundle();
			while(i.hasNext()) {
				String k = i.next();
				Object o = map.get(k);
				if(o instanceof Integer) {
					rs.putInt(k, (Integer)o);
				}
				if(o instanceof String) {
					rs.putString(k, (String)o);
				}
				if(o instanceof Boolean) {
					rs.putBoolean(k, (Boolean)o);
				}
				if(o instanceof Byte) {
					rs.putByte(k, (Byte)o);
				}
				if(o instanceof Double) {
					rs.putDouble(k, (Double)o);
				}
				if(o instanceof Float) {
					rs.putFloat(k, (Float)o);
				}
				if(o instanceof Long) {
					rs.putLong(k, (Long)o);
				}
				if(o instanceof StringBuffer) {
					rs.putString(k, o.toString());
				}
				if(o instanceof ArrayList) {
					ArrayList<?> l = (ArrayList<?>)o;
					if(l == null || l.size() == 0) {
						continue;
					}
					if(l.get(l.size()-1) instanceof Integer) {
						rs.putIntegerArrayList(k, (ArrayList<Integer>)o);
					} else {
						rs.putStringArrayList(k, (ArrayList<String>)o);
					}
				}
			}
			it.putExtras(rs);
		}
	}
	
	/**
	 * With isClose true this activity finishes right after starting pClass, so back navigation
	 * does not return to it.
	 */
	public final void openActivity(Class<?> pClass, boolean isClose) {
		Intent intent = new Intent(context, pClass);
		startActivity(intent);
		if(isClose) {
			finish();
		}
	}
	
	/**
	 * 得到自定义的progressDialog
	 * @param layout
	 * @return
	 */
	public final Dialog createLoadingDialog(int layout) {
		
		// The layout must hold a LinearLayout with id dialog_view and an ImageView with id img;
		// the animation starts on the image before the dialog is ever shown.
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(layout, null);// 得到加载view
		LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_loading);
		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

		loadingDialog.setCancelable(false);// 不可以用"返回键"取消
		loadingDialog.setContentView(layout1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return loadingDialog;

	}

	/**
	 * Returns a ProgressDialog that the back key cannot cancel; the caller must show and dismiss
	 * it.
	 */
	public final ProgressDialog createProgressDialog(String msg) {
		ProgressDialog pd = new ProgressDialog(context);
		pd.setMessage(null);
		pd.setCancelable(false);
		return pd;
	}
	
	public final void showToast(int resId) {
		Toast toast = Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT);
	    toast.setGravity(Gravity.CENTER, 0, 0);
	    toast.show();
	}
	
	/**
	 * Shows the loading dialog, or hides it when show is false.
	 */
	public final void showDialog(boolean show) {
		// hide keeps the dialog object for the next show call; dialog must already exist from
		// onCreate.
		if (show) {
			dialog.show();
		} else if (dialog.isShowing()) {
			dialog.hide();
		}
	}
	
	// 隐藏键盘  
	public final void hideKeyboard() {
		// Uses the focused view's window token; HIDE_NOT_ALWAYS leaves open a keyboard that was
		// shown with SHOW_FORCED.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		  // 隐藏软键盘  
		  imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
		    InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	@SuppressLint("ShowToast")
	public final void showToast(String msg) {
		Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
	    toast.setGravity(Gravity.CENTER, 0, 0);
	    toast.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before a subclass calls setContentView, because window features cannot be
		// requested once content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Set before createLoadingDialog, which inflates and builds the dialog with context.
		context = this;
		this.dialog = createLoadingDialog(R.layout.common_loading);
		intent = this.getIntent();
		extras = intent.getExtras();
	}
}
