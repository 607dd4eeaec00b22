/*
 * Start-command support (not a stand-in): prints the visible texts of a screen and writes a PNG of it.
 */
package com.dratetia.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Screens {
	/**
	 * Numbers the PNGs that show writes, in the order the screens were shown, across all calls in
	 * the JVM: the first is 01-Name.png.
	 */
	private static int count;

	private Screens() {
	}

	/** The texts (or hints of empty fields) of every shown TextView, in layout order. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// isShown is false when the view or any ancestor is not visible or the view is not
		// attached, so a hidden subtree is skipped as a whole.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			// The hint is used only when the text is empty; an empty field with no hint adds
			// nothing.
			CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		// Children are visited after their parent's own text, so the list follows a depth-first
		// walk of the tree.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Prints the screen's name and texts and writes target/screens/NN-Name.png. */
	public static File show(Activity activity) throws IOException {
		View root = activity.getWindow().getDecorView();
		String name = activity.getClass().getSimpleName();
		System.out.println("== screen: " + name);
		for (String text : texts(root)) {
			System.out.println("   " + text);
		}
		// %02d pads the counter: the third screen shown, if it is a LoginActivity, gives
		// 03-LoginActivity.png.
		return png(root, String.format("%02d-%s", ++count, name));
	}

	public static File png(View root, String name) throws IOException {
		File dir = new File("target/screens");
		// The result of mkdirs is ignored; if the folder cannot be made, the failure shows when
		// the file is opened.
		dir.mkdirs();
		// Math.max(1, …) keeps a view with zero width or height from failing createBitmap, which
		// needs positive sizes; such a screen gives a 1×1 image.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   [png] " + file.getPath());
		return file;
	}
}
