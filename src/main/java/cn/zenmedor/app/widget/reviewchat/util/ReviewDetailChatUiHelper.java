package cn.zenmedor.app.widget.reviewchat.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenmedor.app.R;
import cn.zenmedor.app.widget.reviewchat.RecordButton;

/**
 * The input bar of the review detail: switches between typing and hold-to-talk, and between the
 * soft keyboard and the bottom panel (picture / video), which takes the keyboard's place whenever
 * the text field is not being typed in.
 */
public class ReviewDetailChatUiHelper {
    private final Activity activity;
    private final InputMethodManager inputManager;
    private LinearLayout contentLayout;
    private EditText editText;
    private RelativeLayout bottomLayout;
    private RecordButton audioButton;

    private ReviewDetailChatUiHelper(Activity activity) {
        this.activity = activity;
        this.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static ReviewDetailChatUiHelper with(Activity activity) {
        return new ReviewDetailChatUiHelper(activity);
    }

    /** The content above the input bar (the list). */
    public ReviewDetailChatUiHelper bindContentLayout(LinearLayout contentLayout) {
        this.contentLayout = contentLayout;
        return this;
    }

    /** Typing hides the bottom panel; leaving the field brings it back. */
    public ReviewDetailChatUiHelper bindEditText(EditText editText) {
        this.editText = editText;
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                hideBottomLayout(true);
            } else if (bottomLayout != null) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        });
        return this;
    }

    public ReviewDetailChatUiHelper bindBottomLayout(RelativeLayout bottomLayout) {
        this.bottomLayout = bottomLayout;
        return this;
    }

    public ReviewDetailChatUiHelper bindAudioBtn(RecordButton audioButton) {
        this.audioButton = audioButton;
        return this;
    }

    /** The voice / keyboard switch of the input bar. */
    public ReviewDetailChatUiHelper bindAudioIv(ImageView audioIv) {
        audioIv.setOnClickListener(v -> {
            if (audioButton.isShown()) {
                audioButton.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                audioIv.setImageResource(R.drawable.icon_voice);
                editText.requestFocus();
            } else {
                hideSoftInput();
                editText.clearFocus();
                editText.setVisibility(View.GONE);
                audioButton.setVisibility(View.VISIBLE);
                audioIv.setImageResource(R.drawable.ic_keyboard);
            }
        });
        return this;
    }

    /** Hides the bottom panel; with showSoftInput the keyboard takes its place. */
    public void hideBottomLayout(boolean showSoftInput) {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.GONE);
        }
        if (showSoftInput && editText != null) {
            editText.requestFocus();
            inputManager.showSoftInput(editText, 0);
        }
    }

    public void hideSoftInput() {
        View focus = editText != null ? editText : activity.getCurrentFocus();
        if (focus != null) {
            inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
