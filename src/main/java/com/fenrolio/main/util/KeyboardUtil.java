package com.fenrolio.main.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.fenrolio.main.R;

/**
 * 车牌号键盘: R.xml.symbols 是省份简称, R.xml.qwerty 是字母和数字.
 * A key types the character of its code; -5 deletes, -2 switches keyboard.
 */
public class KeyboardUtil {
	private final KeyboardView keyboardView;
	private final Context ctx;
	private final EditText ed;
	private Keyboard provinceKeyboard;
	private Keyboard letterKeyboard;

	public KeyboardUtil(Activity act, Context ctx, EditText edit) {
		this.ctx = ctx;
		this.ed = edit;
		keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view);
	}

	private final KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			Editable editable = ed.getText();
			int start = ed.getSelectionStart();
			if (start < 0) {
				start = editable.length();
			}
			if (primaryCode == Keyboard.KEYCODE_DELETE) {
				if (start > 0) {
					editable.delete(start - 1, start);
				}
			} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
				keyboardView.setKeyboard(keyboardView.getKeyboard() == provinceKeyboard ? letterKeyboard
						: provinceKeyboard);
			} else if (primaryCode > 0) {
				editable.insert(start, String.valueOf((char) primaryCode));
				// 省份输入后切到字母数字键盘
				if (keyboardView.getKeyboard() == provinceKeyboard) {
					keyboardView.setKeyboard(letterKeyboard);
				}
			}
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void swipeUp() {
		}
	};

	public void showKeyboard() {
		provinceKeyboard = new Keyboard(ctx, R.xml.symbols);
		letterKeyboard = new Keyboard(ctx, R.xml.qwerty);
		keyboardView.setKeyboard(ed.getText().length() == 0 ? provinceKeyboard : letterKeyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(listener);
		keyboardView.setVisibility(View.VISIBLE);
	}

	public void hideKeyboard() {
		keyboardView.setVisibility(View.GONE);
	}
}
