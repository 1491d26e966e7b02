/*
 * Copies text to the system clipboard and reads back the length of its text, using the
 * android.text ClipboardManager and doing nothing when the service lookup returns null.
 */
package com.brirofen.utils.sys;

import android.content.Context;
import android.text.ClipboardManager;

/**
 * 剪切板工具类
 *
 */
public class ClipboardUtil {

	/**
	 * 把文字拷贝到剪切板
	 * 
	 * @param context
	 * @param text
	 */
	public static final void clipboardCopyText(Context context, CharSequence text) {
		ClipboardManager clip = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);

		if (clip != null) {
			clip.setText(text);
		}
	}

	/**
	 * 获得剪切板中文字的长度, 注意不是Size.
	 * 
	 * @param context
	 * @return
	 */
	public static final int clipboardTextLength(Context context) {
		ClipboardManager clip = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence text = clip != null ? clip.getText() : null;
		// Counts chars of the text, not bytes; gives 0 when there is no clipboard service or no
		// text.
		return text != null ? text.length() : 0;
	}

}
