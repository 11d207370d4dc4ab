/*
 * Shows a single-line comment input pinned to the bottom of the screen and hands the entered text
 * to an OnSendCommentListener. initView sizes the window, inflates the layout and wires the send
 * button, the text watcher and the show and cancel callbacks. When shown, the soft keyboard is
 * requested after a short delay; sending valid text calls the listener, hides the keyboard and
 * cancels the dialog, and onCancel hides the keyboard again for any cancel path such as a touch
 * outside.
 */
package com.ixberix.yingji.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixberix.yingji.R;

import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.ToastUtil;

public class CommentDialog extends Dialog implements View.OnClickListener,DialogInterface.OnShowListener, DialogInterface.OnCancelListener {
    private View rootView;
    private EditText et_comment;
    private TextView tv_send;
    /**
     * May be null; onClick then closes the dialog without delivering the text.
     */
    private OnSendCommentListener listener;

    public void setListener(OnSendCommentListener listener) {
        this.listener = listener;
    }

    public CommentDialog(@NonNull Context context) {
        this(context, R.style.DialogTheme);
    }

    public CommentDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        // The window is full width, 50.5 dp high and anchored to the bottom with no margins; the
        // decor view's padding is cleared so the content reaches the screen edges.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.horizontalMargin=0f;
        params.verticalMargin=0f;
        params.width= WindowManager.LayoutParams.MATCH_PARENT;
        params.height= DensityUtil.dip2px(50.5f);
        params.gravity= Gravity.BOTTOM;
        onWindowAttributesChanged(params);
        getWindow().setAttributes(params);
        getWindow().getDecorView().setPadding(0,0,0,0);

        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_comment,null);
        // Minimum width is the full screen width in pixels, matching the MATCH_PARENT window.
        rootView.setMinimumWidth(getContext().getResources().getDisplayMetrics().widthPixels);
        rootView.setMinimumHeight(DensityUtil.dip2px(50.5f));
        et_comment = (EditText) rootView.findViewById(R.id.et_comment);
        et_comment.setFocusable(true);
        et_comment.setFocusableInTouchMode(true);
        et_comment.requestFocus();

        tv_send = (TextView) rootView.findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button's background reflects whether there is any text and switches on
                // every edit; it is only a visual cue, since onClick checks the text again.
                if (s.length()>0){
                    tv_send.setBackgroundResource(R.drawable.shape_round_t007fff);
                }else{
                    tv_send.setBackgroundResource(R.drawable.comment_sub);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setContentView(rootView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setOnShowListener(this);
        setOnCancelListener(this);
    }

    public void setEtText(String text) {
       // Sets the hint shown in the empty field, not its text.
       et_comment.setHint(text);
    }
    @Override
    public void onClick(View v) {
        Editable text = et_comment.getText();
        // isEmpty is true only for null or zero-length text, so whitespace alone counts as
        // content; length counts UTF-16 chars, so 141 chars shows the toast.
        if (!TextUtils.isEmpty(text)){
            // Up to 140 characters are sent; more than 140 shows the toast and keeps the dialog
            // open.
            if (text.length()<=140){
                if (listener!=null){
                    listener.onSend(text.toString());
                }
                InputMethodManager imm= (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
                cancel();
            }else{
                ToastUtil.showToast("评论内容不能超过140个字!!!");
            }
        }else{
            ToastUtil.showToast("写点什么吧!!!");
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Posting on rootView runs the request on the UI thread 100 ms after the dialog shows; it
        // then asks for the keyboard and focuses the field.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm= (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_comment, InputMethodManager.SHOW_IMPLICIT);
                et_comment.requestFocus();
            }
        },100);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        InputMethodManager imm= (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
    }

    public interface OnSendCommentListener{
        void onSend(String content);
    }
}
