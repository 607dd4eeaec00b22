/*
 * Builds an on-screen letter keyboard from the qwerty XML resource and binds it to the activity's
 * keyboard_view. Before display, it turns each letter key label to upper case. Key presses go to a
 * KeyboardActionListener that writes into the EditText held here, so that field must be set before
 * keys are pressed. The view is kept in a static field, so the static show and hide calls act on
 * the view of the most recently constructed instance and need one to have been built first.
 */
package com.dratetia.sdobu.ui.activity.charge.keyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;

import com.dratetia.sdobu.R;

import java.util.List;

public final class CustomKeyboard {
    /**
     * Set to true by uppercaseKeys; nothing shown here sets it back.
     */
    public boolean upperCase;
    // 自定义软键盘视图
    private static KeyboardView keyboardView;
    // 软键盘视图所在Activity
    private Activity activity;
    // 软键盘视图所在Activity的上下文
    private Context context;
    // 软键盘视图数据keyboard
    private Keyboard keyboard;
    /**
     * 按键响应监听
     */
    private KeyboardView.OnKeyboardActionListener actionListener;

    EditText editText;

    public CustomKeyboard(Activity activity, Context context, EditText editText) {
        this.upperCase = false;
        this.actionListener = new KeyboardActionListener(this);
        this.activity = activity;
        this.context = context;
        this.editText = editText;
        // 获得键盘数据
        keyboard = new Keyboard(context, R.xml.qwerty);
        // 查找到键盘视图并绑定数据
        keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        // 设置显示预览视图
        keyboardView.setPreviewEnabled(true);
        // 设置键盘按键响应监听
        keyboardView.setOnKeyboardActionListener(actionListener);
        uppercaseKeys();
        // Set again after uppercaseKeys changed labels and codes, so the view works from the
        // updated keys.
        keyboardView.setKeyboard(keyboard);
    }

    /**
     * 软键盘显示
     */
    public static void show() {
        int visibility = keyboardView.getVisibility();
        // 软键盘视图隐藏时才显示
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            // 显示软键盘
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 软键盘隐藏
     */
    public static void hide() {
        int visibility = keyboardView.getVisibility();
        // 软键盘视图显示时才隐藏
        if (visibility == View.VISIBLE) {
            // 隐藏软键盘
            keyboardView.setVisibility(View.INVISIBLE);
        }
    }

    private void uppercaseKeys() {
        List<Keyboard.Key> key = keyboard.getKeys();
        upperCase = true;
        for (Keyboard.Key k : key) {
            // isWord matches when the lowercased label is a run of consecutive letters within a to
            // z, such as "q"; each match has its code lowered by 32, so a code of 113 becomes 81.
            if (k.label != null && isWord(k.label.toString())) {
                k.label = k.label.toString().toUpperCase();
                // 小写字母键码转为对应的大写字母键码
                k.codes[0] = k.codes[0] - 32;
            }
        }
    }

    private boolean isWord(String str) {
        String wordstr = "abcdefghijklmnopqrstuvwxyz";
        if (wordstr.indexOf(str.toLowerCase()) > -1)
            return true;
        return false;
    }
}
