/*
 * A four-step trace request wizard inside one dialog, where each step is a view that slides in
 * from the right as the previous one slides out to the left. Step one sends the entered name
 * through PlatformManager.addTrace and, when the response has data, keeps the returned id. Step
 * three sends the description with that id, so it depends on step one having succeeded. Every
 * close button and the last step's button dismiss the dialog. Dismissal tells a parent fragment
 * that implements TraceAddedListener once a trace exists.
 */
package com.ralnorio.blackcat.platform.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnorio.base.rx.RxTransformers;
import com.ralnorio.base.ui.BaseDialog;
import com.ralnorio.base.util.StatusBarUtils;
import com.ralnorio.base.widget.CellLayout;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.platform.api.PlatformManager;

import java.util.Random;

@Instrumented
public class AddTraceDialog extends BaseDialog {


    /**
     * The parent fragment implements this to learn that a trace was created, and onDismiss calls
     * it.
     */
    public interface TraceAddedListener {
        void onTraceAdded();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_add_trace;
    }

    @BindView(R.id.container)
    View mContainer;
    @BindView(R.id.step1)
    View mStep1;
    @BindView(R.id.step2)
    View mStep2;
    @BindView(R.id.step3)
    View mStep3;
    @BindView(R.id.step4)
    View mStep4;
    @BindView(R.id.step1_name)
    CellLayout mStep1Name;
    @BindView(R.id.step1_next)
    View mStep1Next;
    @BindView(R.id.step3_next)
    View mStep3Next;
    @BindView(R.id.step3_text)
    EditText mStep3Text;

    @BindView(R.id.step2_hint)
    TextView mStep2Hint;
    @BindView(R.id.step3_hint)
    TextView mStep3Hint;
    @BindView(R.id.step4_hint)
    TextView mStep4Hint;

    /**
     * Set only after addTrace returns data; it gates the notification in onDismiss.
     */
    private boolean traceStarted;
    /**
     * The id from the addTrace response, sent back with the description in step three.
     */
    private String traceId;
    private String traceName;

    public static AddTraceDialog newInstance(String defaultName) {

        Bundle args = new Bundle();
        // The default name rides in the arguments Bundle and is read in onDialogCreated to prefill
        // step one.
        args.putString("name", defaultName);

        AddTraceDialog dialog = new AddTraceDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void onDialogCreated(Dialog dialog) {
        super.onDialogCreated(dialog);

        // Touches outside the dialog no longer dismiss it mid-wizard.
        dialog.setCanceledOnTouchOutside(false);
        mStep1Name.setContent(ensureArguments().getString("name"));

        mStep1.setVisibility(View.VISIBLE);
        // The later steps are INVISIBLE, not GONE, so they are still laid out and getWidth()
        // returns their real size when the slide animations start.
        mStep2.setVisibility(View.INVISIBLE);
        mStep3.setVisibility(View.INVISIBLE);
        mStep4.setVisibility(View.INVISIBLE);

        mStep1Name.getContentView().setSingleLine(true);

        StatusBarUtils.applyInputState(mStep1Next, 1, mStep1Name.getContentView());
        StatusBarUtils.applyInputState(mStep3Next, 1, mStep3Text);
        focusView(mStep1Name.getContentView());
    }


    @OnClick(R.id.step1_next)
    public void onStep1NextClick() {

        hideKeyboard(mStep1Name.getContentView());

        PlatformManager.getInstance().addTrace(mStep1Name.getContentText())
                .compose(RxTransformers.errorAndLoading(this))
                .compose(RxTransformers.dialogOnFailure(this))
                .filter(res -> res.getData() != null)
                .subscribe(res -> {

                    // The flag is set before the slide, so a dismiss from step two onward reports
                    // the trace.
                    traceStarted = true;
                    traceId = res.getData().getId();
                    showStep2();
                });
    }

    private void showStep2() {

        // extraWidth is the container's slack beyond the step, so each move covers the step width
        // plus that slack. Example: a container of 1080 and a step of 1000 give 80. Step one ends
        // at -1080, and step two starts at +1080 and slides to 0, both over 500 ms.
        int extraWidth = mContainer.getWidth() - mStep1.getWidth();
        mStep1.animate().translationX(-mStep1.getWidth() - extraWidth)
                .setDuration(500)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        mStep2.setVisibility(View.VISIBLE);
        mStep2.setTranslationX(mStep2.getWidth() + extraWidth);
        mStep2.animate()
                .translationX(0)
                .setDuration(500)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        mStep2Hint.setText(String.format("我们已出动，正在追踪【%s】，预计24小时内完成任务！", mStep1Name.getContentText()));
    }

    @OnClick(R.id.step2_next)
    public void onStep2NextClick() {

        // Focus is requested first, but the keyboard call is posted, so it runs after this click
        // handler returns.
        focusView(mStep3Text);
        showStep3();
    }

    private void showStep3() {

        int extraWidth = mContainer.getWidth() - mStep2.getWidth();
        mStep2.animate().translationX(-mStep2.getWidth() - extraWidth)
                .setDuration(500)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        mStep3.setVisibility(View.VISIBLE);
        mStep3.setTranslationX(mStep3.getWidth() + extraWidth);
        mStep3.animate()
                .translationX(0)
                .setDuration(500)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        mStep3Hint.setText(String.format("补充更多【%s】的信息", mStep1Name.getContentText()));
    }

    @OnClick(R.id.step3_next)
    public void onStep3NextClick() {

        hideKeyboard(mStep3Text);

        // Sends the stored traceId with the step-three text, read through
        // VdsAgent.trackEditTextSilent. The response content is ignored, and any emitted response
        // moves on to step four.
        PlatformManager.getInstance().addTraceDesc(traceId, VdsAgent.trackEditTextSilent(mStep3Text).toString())
                .compose(RxTransformers.errorAndLoading(this))
                .compose(RxTransformers.dialogOnFailure(this))
                .subscribe(res -> {
                    showStep4();
                });
    }

    private void showStep4() {

        int extraWidth = mContainer.getWidth() - mStep3.getWidth();
        mStep3.animate().translationX(-mStep3.getWidth() - extraWidth)
                .setDuration(500)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        mStep4.setVisibility(View.VISIBLE);
        mStep4.setTranslationX(mStep4.getWidth() + extraWidth);
        mStep4.animate()
                .translationX(0)
                .setDuration(500)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        // The hour figure is random, not from the server: nextInt(6) gives 0 to 5, so the text
        // shows 1 to 6.
        mStep4Hint.setText(String.format("示例资讯站已收到，成功缩短追踪时间%d小时", new Random().nextInt(6)+1));
    }

    /**
     * Four buttons share this handler, the final step's button and the three close buttons, and
     * all of them just dismiss.
     */
    @OnClick({R.id.step4_next, R.id.step1_close, R.id.step2_close, R.id.step3_close})
    public void onStep4NextClick() {

        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closing at step one before addTrace succeeds sends nothing. Closing at step two or three
        // still notifies, even if no description was sent.
        if (traceStarted && getParentFragment() instanceof TraceAddedListener) {
            ((TraceAddedListener) getParentFragment()).onTraceAdded();
        }
    }

    private void focusView(View view) {
        // Posting defers the keyboard request until the queued runnable runs, instead of during
        // creation or inside the click.
        view.post(() -> KeyboardUtils.showSoftInput(view));
    }

    private void hideKeyboard(View view) {
        KeyboardUtils.hideSoftInput(view);
    }

}
