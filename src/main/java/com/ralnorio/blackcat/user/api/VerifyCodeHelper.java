package com.ralnorio.blackcat.user.api;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnorio.base.mvp2.LoadingView;
import com.ralnorio.base.network.ApiResponse;
import com.ralnorio.base.rx.RxTransformers;
import com.ralnorio.base.util.ToastUtil;
import com.ralnorio.base.widget.SecurityCodeButton;
import com.ralnorio.blackcat.user.dialog.ImgCodeDialog;
import com.ralnorio.blackcat.user.model.SendCode;

/**
 * Sends verification codes and drives the code button: loading while a code is asked for, the
 * countdown once it is sent, retry when it is not. When the server wants an image code first, the
 * image goes to an ImgCodeDialog whose listener hands the typed code to verifyImgCode.
 */
public class VerifyCodeHelper {

    public static void sendCode(Activity activity, ImgCodeDialog.OnCodeConfirmListener listener,
                                SecurityCodeButton button, UserRepository repository, String type, String phone) {
        button.setState(SecurityCodeButton.STATE_LOADING);
        repository.sendCode(phone, type, null)
                .compose(RxTransformers.mainThread())
                .subscribe(response -> {
                    String image = getImgCaptcha(response);
                    if (image != null) {
                        button.setState(SecurityCodeButton.STATE_RETRY);
                        ImgCodeDialog dialog = new ImgCodeDialog(activity, listener);
                        dialog.setImage(image);
                        dialog.show();
                    } else if (response.isSuccess()) {
                        startCountDown(button, response.getData());
                    } else {
                        button.setState(SecurityCodeButton.STATE_RETRY);
                        ToastUtil.show(activity, response.getMessage());
                    }
                }, throwable -> {
                    button.setState(SecurityCodeButton.STATE_RETRY);
                    ToastUtil.show(activity, throwable.getMessage());
                });
    }

    /**
     * Asks again for the code with the image code typed. A wrong one brings a new image into the
     * same dialog.
     */
    public static void verifyImgCode(LoadingView view, SecurityCodeButton button, ImgCodeDialog dialog,
                                     UserRepository repository, String code, String type, String phone) {
        repository.sendCode(phone, type, code)
                .compose(RxTransformers.errorAndLoading(view))
                .subscribe(response -> {
                    String image = getImgCaptcha(response);
                    if (response.isSuccess() && image == null) {
                        dialog.dismiss();
                        startCountDown(button, response.getData());
                    } else {
                        if (image != null) {
                            dialog.setImage(image);
                        }
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            view.showToast(response.getMessage());
                        }
                    }
                });
    }

    private static String getImgCaptcha(ApiResponse<SendCode> response) {
        return response.getData() == null || TextUtils.isEmpty(response.getData().getImgCaptcha())
                ? null : response.getData().getImgCaptcha();
    }

    /**
     * Counts down the seconds the server gives before another code may be asked for.
     */
    private static void startCountDown(SecurityCodeButton button, SendCode sendCode) {
        if (sendCode != null && !TextUtils.isEmpty(sendCode.getTtl())) {
            button.setCountDown(Integer.parseInt(sendCode.getTtl()));
        }
        button.setState(SecurityCodeButton.STATE_COUNTING);
    }
}
