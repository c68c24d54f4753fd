/*
 * Password page shared by three flows, selected by the type argument: 0 registers, 1 logs in and 2
 * resets the password. Setup chooses the title, input hint and forget-link text from the type.
 * okClick sends the phone number and typed password to the matching repository call. A success
 * goes through onAuthSuccess, which stores the account, posts LoginEvent and closes the activity.
 * A failure shows the server message. LoginFragment opens it with type 1, and VerifyFragment
 * passes on the type it was given.
 */
package com.ralnorio.blackcat.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnorio.base.BaseFragment;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.account.UserInfo;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.base.rx.RxTransformers;
import com.ralnorio.base.ui.WebActivity;
import com.ralnorio.base.util.AmountUtils;
import com.ralnorio.base.util.StatusBarUtils;
import com.ralnorio.base.widget.CellLayout;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.user.ResetPasswordActivity;
import com.ralnorio.blackcat.user.UserBaseActivity;
import com.ralnorio.blackcat.user.model2.LoginEvent;
import com.ralnorio.blackcat.user.api.UserRepository;

public class PasswordFragment extends  BaseFragment {

    @BindView(R.id.ok)
    TextView mOk;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_hint)
    TextView mTvHint;

    @BindView(R.id.et_password)
    CellLayout mEtPsd;

    @BindView(R.id.tv_forget)
    TextView mTvForget;

    @BindView(R.id.cancel)
    View mCancelView;

    /**
     * Taken from the arguments, sent with every request and shown masked in the type 1 title.
     */
    private String phone;
    private int type = 0;
   //type为0 注册账号，1 登录账号 2 修改密码
    private boolean findPassword;
    //是否是通过  忘记密码-》修改密码

    public static  PasswordFragment newInstance(String phone, int type,boolean isFindPsd){

        PasswordFragment fragment = new PasswordFragment();
        Bundle bundle = new  Bundle();
        bundle.putString("phone",phone);
        bundle.putInt("type",type);
        bundle.putBoolean("isFindPsd",isFindPsd);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtils.applyInputState(mOk, 6, mEtPsd.getContentView());

        Bundle arguments = getArguments();
        // The arguments must come from newInstance. A missing type falls back to 0 (register), and
        // a missing isFindPsd falls back to false.
        phone = arguments.getString("phone");
        type = arguments.getInt("type",0);
        findPassword = arguments.getBoolean("isFindPsd", false);
        // Types 0 and 2 both set the input hint, and type 2 then replaces the title and blanks the
        // forget link. Every other value takes the welcome branch: type 1 shows the masked phone
        // followed by the greeting.
        if(0 == type || 2 == type){
            mTvTitle.setText("设置6~16位登录密码");
            if(2 == type){
                mTvTitle.setText("设置6~16位新登录密码");
                mTvForget.setText("");
            }
            mEtPsd.getContentView().setHint("请设置登录密码");
        }else{
            //type是1 即登录,后面加欢迎回来
            mTvTitle.setText(AmountUtils.maskPhone(phone)+"，欢迎回来");
            mTvForget.setText("忘记密码？");
        }
        // In ResetPasswordActivity the cancel view is hidden, leaving only the close view, which
        // finishes the activity.
        if (getActivity() instanceof ResetPasswordActivity) {
            mCancelView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_password;
    }


    //忘记密码
    @OnClick(R.id.tv_forget)
    public void onForgetClick(){
        mTvHint.setText("");
        // From login, the forget link opens the verify page with type 2 and isFindPsd true, which
        // later comes back here as a reset. Types other than 1 open the account's index URL in
        // WebActivity instead, and do nothing when the user info or its URL is null.
        if(1 == type){
            getUserActivity().replaceFragment(VerifyFragment.newInstance(phone, 2, true), true);
        }else {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();
            if (userInfo != null && userInfo.getIndexUrl() != null) {
                WebActivity.start(context, userInfo.getIndexUrl());
            }
        }
    }

    //关闭按钮
    @OnClick(R.id.close)
    public void closeClick(){
        getUserActivity().finish();
    }

    //取消按钮点击
    @OnClick(R.id.cancel)
    public void cancelClick(){
        // Pops back to the previous page in the flow instead of finishing the activity the way
        // closeClick does.
        getUserActivity().popFragment();
    }


    //确定按钮
    @OnClick(R.id.ok)
    public void okClick(){
        // Any type outside 0, 1 and 2 matches no branch below and sends no request.
        mTvHint.setText("");
        if(type == 0){
            //注册账号
            UserRepository.getInstance().register(phone, mEtPsd.getContentText()).compose(RxTransformers.errorAndLoading(PasswordFragment.this)).subscribe(response -> {
                        if (response.isSuccess()) {
                            //注册成功
                            onAuthSuccess(response.getData(), "注册成功，登陆中...");
                        } else {
                            mTvHint.setText(response.getMessage());
                        }
            });
        }else if(1 == type){
            UserRepository.getInstance().login(phone, mEtPsd.getContentText()).compose(RxTransformers.errorAndLoading(PasswordFragment.this)).subscribe(response -> {
                if (response.isSuccess()) {
                    //登录成功
                    onAuthSuccess(response.getData(), "登录成功");
                } else {
                    mTvHint.setText(response.getMessage());
                }
            });

        }else if(2 == type){
            //修改密码
            UserRepository.getInstance().resetPassword(phone, mEtPsd.getContentText()).compose(RxTransformers.errorAndLoading(PasswordFragment.this)).subscribe(response ->{
                if (response.isSuccess()) {
                    //修改成功
                    onAuthSuccess(response.getData(),findPassword ? "找回成功，登录中……": "修改成功");
                } else {
                    mTvHint.setText(response.getMessage());
                }
            });
        }


    }

    /**
     * Keep the save first, so the session refresh and the LoginEvent both run after the new
     * account is stored. Finishing the activity comes last.
     */
    private void onAuthSuccess(UserInfo userInfo, String message) {
        AccountManager.getInstance().loginAndSaveUserInfo(userInfo);
        UserRepository.getInstance().refreshSession();
        showToast(message);
        RxBus.getInstance().post(new LoginEvent());
        getUserActivity().finish();
    }

    /**
     * Unchecked cast: the host must be a UserBaseActivity, or this throws ClassCastException.
     */
    public UserBaseActivity getUserActivity() {
        return (UserBaseActivity) getActivity();
    }

}
