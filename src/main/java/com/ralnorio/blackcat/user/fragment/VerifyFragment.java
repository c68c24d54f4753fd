/*
 * SMS code page between the phone page and the password page. It shows the masked phone and
 * requests a code when the page opens and on every press of the code button, then checks a
 * completed code with the server. A valid code sets verified and pushes PasswordFragment with the
 * same phone, type and isFindPsd values. An invalid code shows the message and clears the digits.
 * Sending, image-code checks and validation all use the same repository, verify type and phone.
 */
package com.ralnorio.blackcat.user.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.ralnorio.base.BaseFragment;
import com.ralnorio.base.rx.RxTransformers;
import com.ralnorio.base.util.AmountUtils;
import com.ralnorio.base.util.ViewUtils;
import com.ralnorio.base.widget.SecurityCodeButton;
import com.ralnorio.base.widget.VerifyFrameView;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.user.ResetPasswordActivity;
import com.ralnorio.blackcat.user.UserBaseActivity;
import com.ralnorio.blackcat.user.api.UserRepository;
import com.ralnorio.blackcat.user.api.VerifyCodeHelper;
import com.ralnorio.blackcat.user.dialog.ImgCodeDialog;

public class VerifyFragment extends BaseFragment implements SecurityCodeButton.OnSecurityCodeListener, VerifyFrameView.InputCallback, ImgCodeDialog.OnCodeConfirmListener {

    @BindView(R.id.bt_code)
    SecurityCodeButton mBtCode;

    @BindView(R.id.verifyView)
    VerifyFrameView mVerifyView;

    @BindView(R.id.tv_hint)
    TextView mTvHint;

    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    @BindView(R.id.cancel)
    View mCancelView;

    private String phone;
    private int type;
    private boolean findPassword;
    /**
     * Set only after the server accepts a code, and never reset while this instance lives.
     */
    private boolean verified;
    private View rootView;

    public static VerifyFragment newInstance(String phone, int type, boolean isFindPsd) {
        VerifyFragment fragment = new VerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putInt("type", type);
        bundle.putBoolean("isFindPsd", isFindPsd);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After a successful check, a recreated view skips all setup below, including the
        // automatic code request.
        if (verified) {
            return;
        }

        Bundle arguments = getArguments();

        phone = arguments.getString("phone");
        type = arguments.getInt("type", 0);
        if (getActivity() instanceof ResetPasswordActivity) {
            mCancelView.setVisibility(View.GONE);
        }
        findPassword = arguments.getBoolean("isFindPsd", false);
        // Masking runs first, so the formatter receives the already masked number.
        mTvPhone.setText(AmountUtils.formatPhone(AmountUtils.maskPhone(phone)));

        mBtCode.setOnSecurityCodeListener(this);
        mVerifyView.setInputCallBack(this);

        // repository must be set before sendVerifyCode, which passes it on.
        repository = UserRepository.getInstance();
        sendVerifyCode();

        // Focusing the code input waits 200 ms. The task is kept so onDestroyView can cancel it if
        // the view goes away first.
        showKeyboardTask = () -> ViewUtils.focusView(mVerifyView);
        postDelayed(showKeyboardTask, 200);
    }

    private Runnable showKeyboardTask;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeCallbacks(showKeyboardTask);
        // Closes the keyboard opened for the code input, so it does not stay up over the next
        // page.
        KeyboardUtils.hideSoftInput(mVerifyView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_verify;
    }

    @OnClick(R.id.close)
    public void closeClick() {
        getUserActivity().finish();
    }

    @OnClick(R.id.cancel)
    public void cancelClick() {
        getUserActivity().popFragment();
    }


    private UserRepository repository;


    private void sendVerifyCode() {
        VerifyCodeHelper.sendCode((Activity) context, this, mBtCode,
                repository, getVerifyType(), phone);
    }

    @Override
    public void onConfirm(ImgCodeDialog dialog, String code) {
        VerifyCodeHelper.verifyImgCode(this, mBtCode, dialog, repository,
                code, getVerifyType(), phone);
    }

    @Override
    public boolean interceptClick() {
        // Each press of the code button resends through the same path as the first request in
        // onViewCreated.
        sendVerifyCode();
        return true;
    }

    private String getVerifyType() {
        // Type 0 (register) maps to "1", and every other type maps to "9"; for example, type 2
        // from the forget link sends "9".
        return type == 0 ? "1" : "9";
    }


    @Override
    public void onInputComplete(String code) {
        // The check runs 200 ms after the last digit, posted on the input view.
        mVerifyView.postDelayed(() -> checkVerifyCode(code), 200);
    }

    private void checkVerifyCode(String code) {
        repository.validateCaptcha(code, phone, getVerifyType()).compose(RxTransformers.errorAndLoading(this)).subscribe(response -> {
            if (response.isSuccess()) {
                verified = true;
                getUserActivity().replaceFragmentWithBackStack(PasswordFragment.newInstance(phone, type, findPassword));
            } else {
                mTvHint.setVisibility(View.VISIBLE);
                mTvHint.setText(response.getMessage());
                // Clearing the digits lets the user enter a new code, which calls onInputComplete
                // again.
                mVerifyView.clearDigits();
            }
        });
    }

    public UserBaseActivity getUserActivity() {
        return (UserBaseActivity) getActivity();
    }


}
