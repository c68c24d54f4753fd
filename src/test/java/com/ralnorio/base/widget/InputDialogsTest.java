/*
 * Exercises dialogs and link widgets inside one BaseActivity: EditView's pop-up number keyboard,
 * CustomAlertDialog's buttons, AgreementView's link and check, and LinkTextView. Keys and links
 * are found by their text with findKey and then clicked. Opened pages are read back from the
 * intents Robolectric recorded.
 */
package com.ralnorio.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralnorio.base.BaseActivity;
import com.ralnorio.base.R;
import com.ralnorio.base.ui.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InputDialogsTest {

    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    /**
     * Depth-first search that returns the first TextView whose text equals the given text exactly,
     * or null if none matches. A view is checked before its children.
     */
    private static View findKey(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findKey(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void numberKeyboardTypesIntoTheEditView() {
        EditView editView = new EditView(activity);
        activity.setContentView(editView);
        editView.setHost(activity);
        double[] value = new double[1];
        editView.setEditTextListener(v -> value[0] = v);
        // A single ACTION_UP touch opens the keyboard dialog. Idling lets the dialog show before
        // it is looked up as the latest dialog.
        editView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        View keyboard = ShadowDialog.getLatestDialog().findViewById(R.id.keyboard);
        // Trace: keys 1 to 5 give "12345", and "." then "5" give "12345.5". The delete key drops
        // that last 5, and 6 gives "12345.6", which the listener receives as a number.
        for (String key : new String[]{"1", "2", "3", "4", "5", ".", "5", "删除", "6"}) {
            findKey(keyboard, key).performClick();
        }
        assertEquals("12345.6", editView.getText().toString());
        assertEquals(12345.6, value[0], 0.001);
    }

    @Test
    public void alertButtonsReportTheirSide() {
        int[] which = new int[1];
        CustomAlertDialog dialog = new CustomAlertDialog(activity).setTitle("t").setContent("c")
                .setOkButton("好", (d, w) -> which[0] = w).setCancelButton("取消", null);
        dialog.show();
        // The ok button reports BUTTON_POSITIVE as its which value. Cancel, with no listener
        // given, still dismisses the dialog.
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, which[0]);
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void agreementLinkOpensItsPage() {
        // The attribute set gives the first link its text and URL; clicking that text opens
        // WebActivity.
        AgreementView agreement = new AgreementView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.av_first_text, "《用户协议》")
                .addAttribute(R.attr.av_first_link, "https://example.com/protocol").build());
        boolean[] checked = new boolean[1];
        agreement.setOnCheckedChangeListener((v, c) -> checked[0] = c);
        findKey(agreement, "《用户协议》").performClick();
        assertEquals(WebActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Clicking child 0 both checks the view and fires the listener with true.
        agreement.getChildAt(0).performClick();
        assertTrue(checked[0] && agreement.isChecked());

        // A LinkTextView passes its link on as the "url" extra of the activity it starts.
        LinkTextView link = new LinkTextView(activity);
        link.setLink("https://example.com/help");
        link.performClick();
        assertEquals("https://example.com/help",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
    }
}
