/*
 * Collects a six-digit password: typed input arrives through an EditText whose watcher moves it
 * into a private StringBuilder and then empties the field, and a key listener handles delete. Each
 * new digit up to six shows the dot for its position, and reaching six hands the whole string to
 * the registered completion listener. Three close controls each hide the soft keyboard, set this
 * view to GONE and call clearPassword, which resets both the buffer and the dots.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callazo.cardbutler.R;

/**
 * 自定义现金贷的输入密码框
 */

public class CashPwdEditText extends LinearLayout {

    LayoutInflater inflater;
    View rootView;
    private EditText securityEdit;
    private ImageView dotOne, dotTwo, dotThree, dotFour, dotFive, dotSix, cancelImage;
    private TextView forgetPasswordText;
    private View cancelView;
    /**
     * Holds dotOne through dotSix in position order, so index i is the dot for digit i+1;
     * updateDots and removeLastDigit index it by the buffer length.
     */
    ImageView[] pwdDots;
    /**
     * Holds the digits entered so far; it, not the EditText, is the source of the password, and
     * its length picks which dot to show or hide.
     */
    StringBuilder pwdBuilder;
    /**
     * Receives the six-digit string from updateDots; while it is null, completion is not reported.
     */
    public SecurityEditCompleListener completeListener;
    /**
     * Refers to this same view, for use inside the anonymous listeners.
     */
    CashPwdEditText passwordView;

    public CashPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        pwdBuilder = new StringBuilder();
        passwordView = this;
        // initViews creates cancelImage, cancelView and forgetPasswordText, so it has to run
        // before the listeners below are set on them.
        initViews();
        // The three close handlers are identical: hide the keyboard for the EditText's window, set
        // this view to GONE, and drop any digits typed so far so the next showing starts empty.
        cancelImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭软键盘
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(passwordView.getSecurityEdit().getWindowToken(), 0);
                //设置小键盘隐藏
                passwordView.setVisibility(View.GONE);
                passwordView.clearPassword();
            }
        });
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭软键盘
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(passwordView.getSecurityEdit().getWindowToken(), 0);
                //设置小键盘隐藏
                passwordView.setVisibility(View.GONE);
                passwordView.clearPassword();
            }
        });
        forgetPasswordText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭软键盘
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(passwordView.getSecurityEdit().getWindowToken(), 0);
                //设置小键盘隐藏
                passwordView.setVisibility(View.GONE);
                passwordView.clearPassword();
            }
        });
    }

    private void initViews() {
        // Inflated without a parent, then attached at the end by addView with width MATCH_PARENT
        // (-1) and height WRAP_CONTENT (-2).
        rootView = inflater.inflate(R.layout.sdk2_simple_pwd_widget, null);
        securityEdit = (EditText) rootView.findViewById(R.id.sdk2_pwd_edit_simple);
        dotOne = (ImageView) rootView.findViewById(R.id.sdk2_pwd_one_img);
        dotTwo = (ImageView) rootView.findViewById(R.id.sdk2_pwd_two_img);
        dotFour = (ImageView) rootView.findViewById(R.id.sdk2_pwd_four_img);
        dotFive = (ImageView) rootView.findViewById(R.id.sdk2_pwd_five_img);
        dotSix = (ImageView) rootView.findViewById(R.id.sdk2_pwd_six_img);
        dotThree = (ImageView) rootView.findViewById(R.id.sdk2_pwd_three_img);

        RelativeLayout showLayout2= (RelativeLayout) rootView.findViewById(R.id.sdk2_pwd_edit_show2);
        LinearLayout showLayout= (LinearLayout) rootView.findViewById(R.id.sdk2_pwd_edit_show);
        RelativeLayout showLayout1= (RelativeLayout) rootView.findViewById(R.id.sdk2_pwd_edit_show1);

        cancelView = rootView.findViewById(R.id.input_cancle_1);
        cancelImage = (ImageView) rootView.findViewById(R.id.input_cancle);
        forgetPasswordText = (TextView) rootView.findViewById(R.id.forget_password1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        forgetPasswordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

        // The watcher feeds pwdBuilder and the key listener handles delete; both act on
        // securityEdit.
        securityEdit.addTextChangedListener(textWatcher);
        securityEdit.setOnKeyListener(keyListener);
        // These empty listeners make the panel areas clickable, so taps on them are absorbed and
        // don't reach the views beneath.
        showLayout2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        showLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        showLayout1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Built after all six lookups, so the array is ordered one to six whatever the lookup
        // order above.
        pwdDots = new ImageView[]{dotOne, dotTwo, dotThree, dotFour, dotFive, dotSix};
        addView(rootView, params);
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Guards the re-entry caused by s.delete below: emptying the field fires
            // afterTextChanged again with empty text, which is skipped.
            if (s.toString().length() != 0) {
                int currentLength = pwdBuilder.length();
                // Input past six digits is not stored, but the field is still emptied, so extra
                // presses change nothing.
                if (currentLength < 6) {
                    pwdBuilder.append(s.toString());
                    updateDots();
                }
                // Emptying the field after every input keeps securityEdit holding nothing; the
                // entered text lives only in pwdBuilder.
                s.delete(0, s.length());
            }

        }
    };

    OnKeyListener keyListener = new OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean handled = false;
            int action = event.getAction();
            // Only the key release is acted on, so one press of delete removes one digit; all
            // other keys return false and go to the EditText's own handling.
            if (keyCode == KeyEvent.KEYCODE_DEL && action == KeyEvent.ACTION_UP) {
                handled = true;
                removeLastDigit();
            }
            return handled;
        }
    };

    /**
     * 显示最新输入位的圆点，输满6位时通知监听器
     */
    private void updateDots() {
        String digits = pwdBuilder.toString();
        int length = digits.length();
        // For lengths 1 to 6 the newest dot is shown: after the third digit, pwdDots[2] becomes
        // visible.
        if (length <= 6)
            pwdDots[length - 1].setVisibility(View.VISIBLE);
        // Fires each time the length becomes exactly 6, so deleting the sixth digit and typing
        // another reports the new string again.
        if (length == 6 && completeListener != null) {
            completeListener.onComplete(digits);
        }
    }

    /**
     * 删除最后一位并隐藏对应圆点
     */
    private void removeLastDigit() {
        String digits = pwdBuilder.toString();
        int start = digits.length();
        // An empty password has nothing to remove. Otherwise the last digit is deleted and, up to
        // six digits, dot index length-1 is hidden, so 3 digits hides pwdDots[2].
        if (start == 0)
            return;
        pwdBuilder.delete(start - 1, start);
        if (start <= 6)
            pwdDots[start - 1].setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces any earlier listener; passing null stops completion callbacks.
     */
    public void setSecurityEditCompleListener(SecurityEditCompleListener listener) {
        this.completeListener = listener;
    }

    /**
     * Empties the buffer and hides every dot whatever the current length; used by all three close
     * handlers and callable from outside to restart entry.
     */
    public void clearPassword() {
        if (pwdBuilder != null) {
            pwdBuilder.delete(0, pwdBuilder.length());
        }
        for (ImageView img : pwdDots) {
            img.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Gives callers the input field, e.g. to request focus or read its window token as the close
     * handlers do.
     */
    public EditText getSecurityEdit() {
        return securityEdit;
    }

    public interface SecurityEditCompleListener {
        public void onComplete(String content);
    }

}
