/*
 * Keeps one process-wide captcha: the lazily created singleton stores the latest code with its
 * bitmap, and generateBitmap replaces both together. getBitmap and getCode each create a first
 * captcha when none exists, so either may be called first. After that they agree until
 * generateBitmap runs again.
 */
package com.pelrimex.xlpay.sdk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.pelrimex.xlpay.sdk.config.AppConfig;

import java.security.SecureRandom;

/**
 * The local picture captcha of the find-password page: a random code of four characters from
 * AppConfig.codeAlphabet, drawn on a bitmap with a few noise lines.
 */
public final class CaptchaManager {
	private static CaptchaManager instance;
	private final SecureRandom random = new SecureRandom();
	private String code;
	private Bitmap bitmap;

	public static synchronized CaptchaManager getInstance() {
		if (instance == null) {
			instance = new CaptchaManager();
		}
		return instance;
	}

	/** The current picture; the first call draws one. */
	public Bitmap getBitmap() {
		return bitmap == null ? generateBitmap() : bitmap;
	}

	/** Draws a new code and returns its picture. */
	public Bitmap generateBitmap() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			text.append(AppConfig.codeAlphabet.charAt(random.nextInt(AppConfig.codeAlphabet.length())));
		}
		code = text.toString();
		bitmap = Bitmap.createBitmap(160, 60, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(230, 230, 230));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(40);
		for (int i = 0; i < code.length(); i++) {
			// Each channel stays below 150, so every character is drawn darker than the 230 grey
			// background.
			paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
			// Character i starts at x = 15 + 36i, giving 15, 51, 87 and 123 on the 160-pixel
			// width, with its baseline jittered between y 40 and 49.
			canvas.drawText(String.valueOf(code.charAt(i)), 15 + i * 36, 45 + random.nextInt(10) - 5, paint);
		}
		for (int i = 0; i < 3; i++) {
			paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
			canvas.drawLine(random.nextInt(160), random.nextInt(60), random.nextInt(160), random.nextInt(60), paint);
		}
		return bitmap;
	}

	/** The code of the current picture. */
	public String getCode() {
		if (code == null) {
			generateBitmap();
		}
		return code;
	}
}
