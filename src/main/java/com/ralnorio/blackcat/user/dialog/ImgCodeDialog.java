package com.ralnorio.blackcat.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralnorio.blackcat.R;

/**
 * Asks for the image code the server shows before it sends another verification code. The code
 * typed goes to the listener, which checks it and closes the dialog or shows a new image.
 */
public class ImgCodeDialog extends Dialog {

    private ImageView mIvImgCode;
    private EditText mEtImgCode;

    public ImgCodeDialog(Context context, OnCodeConfirmListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_img_code);
        mIvImgCode = findViewById(R.id.iv_img_code);
        mEtImgCode = findViewById(R.id.et_img_code);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.ok).setOnClickListener(v -> listener.onConfirm(this, mEtImgCode.getText().toString()));
    }

    /**
     * Shows the image, given as Base64 image bytes, and clears the code typed for the last one.
     */
    public void setImage(String image) {
        byte[] bytes = Base64.decode(image, Base64.DEFAULT);
        mIvImgCode.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        mEtImgCode.setText("");
    }

    public interface OnCodeConfirmListener {
        void onConfirm(ImgCodeDialog dialog, String code);
    }
}
