/*
 * Strips disallowed characters after each edit. When something was removed, the text is replaced
 * and the cursor moves to the end, even if the edit was in the middle.
 */
package com.pelralia.jinyu.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入限制：只保留中文、字母、数字和空格，去掉其他字符（表情、特殊符号），光标移到末尾
 */
public class LimitTextWatcher implements TextWatcher {
    /**
     * Matches one character that is not an ASCII letter, digit or space, and not in
     * U+4E00..U+9FA5. "ab!中" becomes "ab中", and both halves of an emoji surrogate pair go.
     */
    private static final String NOT_ALLOWED = "[^a-zA-Z0-9\\u4E00-\\u9FA5 ]";
    private final EditText editText;

    public LimitTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String allowed = text.replaceAll(NOT_ALLOWED, "");
        // setText runs this watcher again; the second pass finds nothing to remove and stops.
        if (!allowed.equals(text)) {
            editText.setText(allowed);
            editText.setSelection(allowed.length());
        }
    }
}
