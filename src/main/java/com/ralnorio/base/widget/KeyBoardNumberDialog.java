package com.ralnorio.base.widget;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnorio.base.R;
import com.ralnorio.base.ui.BaseDialog;

/**
 * Number keyboard shown at the bottom of the screen in place of the system keyboard. A digit or
 * "." key reports its char code, the delete key reports -5.
 */
public class KeyBoardNumberDialog extends BaseDialog {

    public static final int KEY_DELETE = -5;

    /**
     * The keyboard on screen; the keys' shared listeners report to it.
     */
    private static KeyBoardNumberDialog showing;

    private OnKeyClickListener onKeyClickListener;

    public interface OnKeyClickListener {
        void onKeyClick(int key);
    }

    public void setOnKeyClickListener(OnKeyClickListener listener) {
        onKeyClickListener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_keyboard_number;
    }

    @Override
    protected void onDialogCreated(Dialog dialog) {
        showing = this;
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ViewGroup rows = dialog.findViewById(R.id.keyboard);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View key = row.getChildAt(j);
                key.setOnClickListener(key.getId() == R.id.key_delete
                        ? KeyBoardDeleteClickListener.instance : KeyBoardCharClickListener.instance);
            }
        }
    }

    /**
     * A digit or "." key.
     */
    static void onCharKeyClick(View view) {
        showing.onKeyClickListener.onKeyClick(((TextView) view).getText().charAt(0));
    }

    /**
     * The delete key.
     */
    static void onDeleteKeyClick(View view) {
        showing.onKeyClickListener.onKeyClick(KEY_DELETE);
    }
}
