// Stand-in for the OpenAccount sign-in SDK: the login-id input box of its login screen.
package com.alibaba.sdk.android.openaccount.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class InputBoxWithHistory extends LinearLayout {
    private final EditText editText;

    public InputBoxWithHistory(Context context) {
        this(context, null);
    }

    public InputBoxWithHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
            editText.setHint(a.getText(0));
            a.recycle();
        }
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getInputBoxText() {
        return editText.getText().toString();
    }
}
