/*
 * Turns key events from the custom keyboard into edits of the keyboard's EditText at the cursor.
 * The cancel code hides the keyboard, the delete code removes one character, and every other code
 * is inserted as a character.
 */
package com.dratetia.sdobu.ui.activity.charge.keyboard;

import android.inputmethodservice.KeyboardView;
import android.text.Editable;

import com.dratetia.common.b.Logger;

final class KeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
    final CustomKeyboard keyboard;

    KeyboardActionListener(CustomKeyboard cust) {
        keyboard = cust;
    }

    @Override
    public final void onKey(int primaryCode, int[] keyCodes) {
        Editable editable = keyboard.editText.getText();
        Logger.logDebug("text", keyboard.editText.getText().toString());
        int start = keyboard.editText.getSelectionStart();
        // 点击后隐藏输入键盘
        if (primaryCode == -3) {
            CustomKeyboard.hide();
        }
        // 点击删除键之后，删除光标前一个字符
        else if (primaryCode == -5) {
            if (editable != null && editable.length() > 0) {
                // At position 0 there is nothing before the cursor, so nothing is deleted.
                if (start > 0) {
                    editable.delete(start - 1, start);
                }
            }
        } else {
            // The code is cast straight to a char, so an upper-cased code of 65 inserts "A".
            editable.insert(start, Character.toString((char) primaryCode));
        }
    }

    /**
     * The remaining callbacks are required by the interface and do nothing.
     */
    @Override
    public final void onPress(int primaryCode) {
    }

    @Override
    public final void onRelease(int primaryCode) {
    }

    @Override
    public final void onText(CharSequence text) {

    }

    @Override
    public final void swipeDown() {
    }

    @Override
    public final void swipeLeft() {

    }

    @Override
    public final void swipeRight() {

    }

    @Override
    public final void swipeUp() {

    }
}
