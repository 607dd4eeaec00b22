/*
 * Shows the registration agreement stored in the asset protocol.txt. onCreate reads the asset,
 * turns full-width spaces and full-width ASCII forms into plain characters, parses the result as
 * HTML and sets it on the text view. The back image and the back key both close the page.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.util.AssetUtil;
import com.pelrimex.xlpay.sdk.util.DrawableLoader;

/**   
 * 注册协议页面<br>
 * <br>
 * <p><b>功能说明：</b><br>
 * 此活动实现读取protocol.txt文档信息并显示到手机上。
 * 若触发返回键则调用finish()。</p>*/
@SuppressLint("NewApi")
public class RegisterProtocolActivity extends BaseActivity {
	/**
	 * 标题栏
	 */
	private ImageView backImage;
	
	/**
	 * Text view that receives the parsed agreement.
	 */
	private TextView protocolText;
	/**
	 *  显示文字文本<p>从“protocol.txt”读取并转换格式的文本</p>
	 */
	private Spanned protocolContent;

	/**
	 *创建页面加载对应的布局文件，调用BaseActivity的onCreate方法，获取当前页面标题栏和文本框的控件。
	 *并调用AssetUtil类的readAssetText方法读取protocol.txt的数据，调用Html类的fromHtml方法转换后，调用setText填充到标题栏下的文本框，
	 *同时为标题栏添加点击事件并加载对应的图片。
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_agreement);
		ActivityStack.activities.add(this);
		backImage = (ImageView) findViewById(R.id.imageView1);
		protocolText = (TextView) findViewById(R.id.textView1);

		char[] content = AssetUtil.readAssetText(context,"protocol.txt").toCharArray();
		// 全角字符转换为半角字符
		for (int i = 0; i < content.length; i++) {
			// U+3000, the ideographic space, becomes a plain space.
			if (content[i] == '\u3000') {
				content[i] = '\u0020';
			} else if ((content[i] > '\uff00') && (content[i] < '\uff5f')) {
				// Characters strictly between U+FF00 and U+FF5F are shifted down by 65248 (0xFEE0)
				// into U+0021 to U+007E; e.g. full-width A, U+FF21, becomes A, U+0041.
				content[i] = (char) (content[i] - 65248);
			}
		}

		// Conversion runs before HTML parsing, so full-width angle brackets become real tag
		// delimiters.
		protocolContent = Html.fromHtml(new String(content));
		protocolText.setText(protocolContent);
		backImage.setOnClickListener(new RegisterProtocolCloseListener(this));
		backImage.setBackground(DrawableLoader.loadDrawable(context,"new_design.bin",50262));
	}

	/**
	 * 系统调用的onKeyDown方法，当按键值为KeyEvent.KEYCODE_BACK，则调用finish()。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// After finish() the key still goes to the superclass, and its return value is passed
			// on.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
