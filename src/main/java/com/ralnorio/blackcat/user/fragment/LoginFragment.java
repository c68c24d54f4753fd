/*
 * First page of the phone sign-in flow: it shows a title chosen by the launch type, takes a phone
 * number and asks the server whether the number is registered. A success moves to PasswordFragment
 * in login mode (type 1). A failure with code "2" moves to VerifyFragment in registration mode
 * (type 0). Any other failure shows the server message in the hint view. Both moves push onto the
 * host UserBaseActivity's back stack, and the cached root view lets the same views return when the
 * user comes back.
 */
package com.ralnorio.blackcat.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.ralnorio.base.BaseFragment;
import com.ralnorio.base.prefs.DeviceConfig;
import com.ralnorio.base.rx.RxTransformers;
import com.ralnorio.base.util.StatusBarUtils;
import com.ralnorio.base.util.ViewFocusUtils;
import com.ralnorio.base.widget.CellLayout;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.user.UserBaseActivity;
import com.ralnorio.blackcat.user.api.UserRepository;

public class LoginFragment extends  BaseFragment {

    private View rootView;

    @BindView(R.id.login)
    TextView mLogin;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.et_phone)
    CellLayout mEtPhone;

    @BindView(R.id.tv_hint)
    TextView mTvHint;

    /**
     * Overwritten from the arguments in onViewCreated; 1 applies only while no argument has been
     * read.
     */
    private int loginType = 1;

    public static  LoginFragment newInstance(int type){
        Bundle bundle = new Bundle();
        LoginFragment f = new LoginFragment();
        bundle.putInt("type",type);
        f.setArguments(bundle);
        return  f;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be built through newInstance.
        // Types 3 and 4 get their own titles, and every other value, including the default 1, gets
        // the generic one.
        loginType = getArguments().getInt("type", 1);
        if(loginType == 3){
            mTvTitle.setText("想要追踪更多，请登录注册哦~");
        }else if(loginType == 4){
            mTvTitle.setText("你已潜水很久啦，是时候登录了，喵~");
            // Only type 4 stores the current time in milliseconds as the login time in
            // DeviceConfig.
            DeviceConfig.getInstance().setLoginTime(TimeUtils.getNowMills());
        }else{
            mTvTitle.setText("请登录理财情报局");
        }
        StatusBarUtils.applyInputState(mLogin, 13, mEtPhone.getContentView());
        // The hint is hidden when the phone field loses focus with fewer than 11 characters. With
        // 11 or more, the hint keeps its current visibility.
        mEtPhone.getContentView().setOnFocusChangeListener((v,hasFocus) ->{
            if(!hasFocus && mEtPhone.getContentText().length() < 11){
                mTvHint.setVisibility(View.INVISIBLE);
            }
    });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        // Reusing the first inflated view means a return from the back stack shows the same views,
        // typed text included, instead of a fresh layout.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container,savedInstanceState);
        }
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login;
    }

    @OnClick(R.id.close)
    public void closeClick(){
         getUserActivity().finish();
    }

    @OnClick(R.id.login)
    public void onLoginClick(){
        // The hint is emptied and made visible before the request, so the previous message does
        // not linger while the new check runs.
        mTvHint.setText("");
        mTvHint.setVisibility(View.VISIBLE);
        String phone = mEtPhone.getContentText();
        UserRepository.getInstance().checkRegister(phone).compose(RxTransformers.errorAndLoading(LoginFragment.this))
                .subscribe(response -> {
                        if (response.isSuccess()) {
                            //通过手机号检查能够登录，转到密码页
                            ViewFocusUtils.clearFocus((EditText)mEtPhone.getContentView());
                            // Focus leaves the phone field before the page is swapped, here and in
                            // the unregistered branch below.
                            getUserActivity().replaceFragmentWithBackStack(PasswordFragment.newInstance(phone, 1, false));
                        } else {
                            if ("2".equals(response.getCode())) {
                                //手机号未注册，去验证码页
                                ViewFocusUtils.clearFocus((EditText)mEtPhone.getContentView());
                                getUserActivity().replaceFragmentWithBackStack(VerifyFragment.newInstance(phone, 0, false));
                            } else {
                                mTvHint.setText(response.getMessage());
                            }

                        }
                });
    }

    /**
     * Unchecked cast: the host must be a UserBaseActivity, or this throws ClassCastException.
     */
    public UserBaseActivity getUserActivity() {
        return (UserBaseActivity) getActivity();
    }



}
