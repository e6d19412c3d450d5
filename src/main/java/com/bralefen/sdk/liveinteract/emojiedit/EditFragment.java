/*
 * Chat input bar made of a text field, an emoji panel, a send button and a button that toggles a
 * length-limited "feiping" mode. It reports to its owner only by sending Messages to the handler
 * given in setHandlerAndText: 101 carries text to send, 114 and 115 follow the emoji panel opening
 * and closing, 104 follows the bar being dismissed and 105 follows a non-growing resize while the
 * input is pinned. Clicks, onSizeChanged and the emojiShown and pinnedInput flags together decide
 * when the tool layout, the blank overlay and the emoji panel are visible.
 */
package com.bralefen.sdk.liveinteract.emojiedit;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.imchat.face.faceview.FaceView;
import com.bralefen.sdk.liveinteract.emoji.EmojiItem;
import com.bralefen.sdk.liveinteract.emoji.EmojiconEditText;
import com.bralefen.scroll.VisibilityListener;

import java.util.ArrayList;

public class EditFragment extends RelativeLayout implements View.OnClickListener, EmojiSubFragment.OnEmojiClickListener, WordEmojiSubFragment.WordEmojiClickCallback {
    EmojiconEditText editText;
    FaceView faceView;
    private Button faceButton;
    private View blankView;
    private View disableView;
    private Button textCtrlButton;
    private Button sendButton;
    private int amount;
    boolean unusedFlag = false;
    boolean emojiShown = false;
    /**
     * Replaced only by a non-null handler in setHandlerAndText. Until then, messages go to this
     * plain Handler, which does not process them.
     */
    Handler handler = new Handler();
    /**
     * Flipped by the text-control button. Send checks it to pick arg1, cut long text and reset the
     * length limit.
     */
    boolean feipingMode = false;
    /**
     * Holds the last text set from code, and initViews reapplies it to the field.
     */
    String pendingText = "";
    String hintText = "";
    String sendButtonText = "";
    RelativeLayout toolLayout;
    private Animator.AnimatorListener animatorListener = new EmojiAnimatorListener(this);
    private String feipingId;
    private String feipingTag;
    private String feipingExtra;
    RelativeLayout siblingLayout;
    /**
     * Pixel height of the input row, read in initViews and used to re-anchor the tool layout when
     * the emoji panel closes.
     */
    int inputHeight;
    /**
     * Set while the tool layout is shown through setToolLayoutVisible(true). While it is set,
     * updateToolLayout leaves the layout visible and onSizeChanged sends 105.
     */
    boolean pinnedInput = false;

    public EditFragment(Context context) {
        super(context);
        this.initViews(context);
    }

    public EditFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public EditFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews(context);
    }

    /**
     * A null handler keeps the current one. The text goes through setEditTextText, which ignores
     * empty text.
     */
    public void setHandlerAndText(Handler handlerI, String text) {
        if(handlerI != null) {
            this.handler = handlerI;
        }

        this.setEditTextText(text);
    }

    public void setAtUserEditTextText(String text) {
        // Text longer than 16 characters is cut to 16 plus "... ", so a 30-character name becomes
        // 20 characters. In feiping mode the limit becomes the current length plus 20, which
        // leaves room for 20 typed characters after the prefix.
        if(!TextUtils.isEmpty(text)) {
            if(text.length() > 16) {
                this.pendingText = text.substring(0, 16) + "... ";
            } else {
                this.pendingText = text;
            }

            this.editText.setText(this.pendingText);
            this.editText.setSelection(this.editText.length());
            if(this.feipingMode) {
                this.setInputLength(this.editText.length() + 20);
            }

            if(!this.editText.hasFocus()) {
                this.editText.requestFocus();
            }

            // setKeyboardVisible(true) only toggles the keyboard for a focused field, so the focus
            // request just above must come first.
            this.setKeyboardVisible(true);
        }

    }

    /**
     * Unlike setAtUserEditTextText, this neither truncates nor changes the length filter. It shows
     * the text, puts the cursor at its end, focuses the field and asks for the keyboard.
     */
    public void setEditTextText(String text) {
        if(!TextUtils.isEmpty(text)) {
            this.pendingText = text;
            if(this.editText != null) {
                this.editText.setText(this.pendingText);
                this.editText.setSelection(this.editText.length());
                if(!this.editText.hasFocus()) {
                    this.editText.requestFocus();
                }

                this.setKeyboardVisible(true);
            }

        }
    }

    public void setEditTextHintText(String text) {
        if(!TextUtils.isEmpty(text)) {
            this.hintText = text;
            if(this.editText != null) {
                this.editText.setHint(text);
            }

        }
    }

    public void setSendButtonText(String text) {
        if(!TextUtils.isEmpty(text)) {
            this.sendButtonText = text;
            if(this.sendButton != null) {
                this.sendButton.setText(text);
            }

        }
    }

    /**
     * Replaces every existing input filter with a single length limit, so any earlier filter on
     * the field is dropped.
     */
    public void setInputLength(int len) {
        if(this.editText != null) {
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(len)};
            this.editText.setFilters(filters);
        }

    }

    /**
     * Enabling hides disableView and disabling shows it; the controls themselves keep their
     * enabled state.
     */
    public void setEnableEditInputBar(boolean enable) {
        if(this.disableView != null) {
            if(enable) {
                this.disableView.setVisibility(View.GONE);
            } else {
                this.disableView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Inflates the layout into this view and sends clicks from the buttons, the field, the blank
     * overlay and the tool layout to onClick. Emoji size is 24dp in pixels, for example 72 px at
     * density 3. The tool layout starts invisible because pinnedInput is false.
     */
    public void initViews(Context context) {
        inflate(context, R.layout.live_interact_emojiedit_fragment, this);
        this.blankView = this.findViewById(R.id.blank);
        this.textCtrlButton = (Button)this.findViewById(R.id.btn_text_ctrl);
        this.textCtrlButton.setOnClickListener(this);
        this.blankView.setOnClickListener(this);
        this.faceButton = (Button)this.findViewById(R.id.btn_face);
        this.faceButton.setOnClickListener(this);
        this.editText = (EmojiconEditText)this.findViewById(R.id.edit);
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        this.editText.setEmojiconSize((int)(24.0F * metrics.density));
        this.editText.setOnFocusChangeListener(new EditFocusListener(this));
        this.editText.addTextChangedListener(new EditTextWatcher(this));
        this.editText.setOnClickListener(this);
        if(!TextUtils.isEmpty(this.pendingText)) {
            this.editText.setText(this.pendingText);
        }

        this.editText.setOnEditorActionListener(new EditorActionListener(this));
        this.toolLayout = (RelativeLayout)this.findViewById(R.id.tool_layout);
        this.toolLayout.setOnClickListener(this);
        this.faceView = (FaceView)this.findViewById(R.id.emoji_viewpager);
        this.setToolLayoutVisible(false);
        this.sendButton = (Button)this.findViewById(R.id.btn_send);
        this.sendButton.setOnClickListener(this);
        this.disableView = this.findViewById(R.id.view_disable);
        this.inputHeight = this.getResources().getDimensionPixelSize(R.dimen.hj_ui_edit_input_height);
        this.updateToolLayout(true, 0);
    }

    public void setRootBackground(int resId) {
        this.toolLayout.setBackgroundResource(resId);
    }

    public boolean isEmojiShown() {
        return this.emojiShown;
    }

    /**
     * Acts like a tap on the blank overlay: it closes the emoji panel or the keyboard, hides the
     * bar and sends 104.
     */
    public void dismissIfShown() {
        if(this.blankView != null && this.blankView.isShown()) {
            this.onClick(this.blankView);
        }

    }

    /**
     * Showing toggles the soft keyboard only when the field already has focus, and toggleSoftInput
     * flips the keyboard's current state rather than forcing it open. Hiding uses the field's
     * window token.
     */
    public void setKeyboardVisible(boolean visible) {
        if(visible) {
            InputMethodManager imm = (InputMethodManager)this.editText.getContext().getSystemService("input_method");
            if(this.editText.isFocused()) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                this.editText.invalidate();
            }
        } else {
            InputMethodManager imm = (InputMethodManager)this.editText.getContext().getSystemService("input_method");
            imm.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
        }

    }

    /**
     * Toggles the keyboard before requesting focus, so unlike setKeyboardVisible(true) it does not
     * need focus beforehand.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager)this.editText.getContext().getSystemService("input_method");
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        this.editText.requestFocus();
    }

    /**
     * Sets EmojiSelectListener as the face view's send listener. It runs on every call to
     * setEmojiPanelVisible, whether the panel is opening or closing.
     */
    private void setupEmojiGrid() {
        EmojiItem[] emojis = new EmojiItem[]{EmojiItem.fromText(""), EmojiItem.fromKey(EmojiSubFragment.DELETE_KEY)};
        ArrayList arrayList = new ArrayList();
        arrayList.add(emojis);
        this.faceView.setEmojiOnSendListener(new EmojiSelectListener(this));
    }

    public void setRLSibling(RelativeLayout rl) {
        this.siblingLayout = rl;
    }

    /**
     * Opening sends 114, hides the keyboard and shows the panel 100 ms later through
     * ShowEmojiPanelRunnable, so the panel appears after the hide request. Closing resets the
     * sibling layout's bottom margin, sends 115, hides the face view and re-anchors the tool
     * layout to the parent bottom at inputHeight.
     */
    public void setEmojiPanelVisible(boolean visible) {
        this.setupEmojiGrid();
        if(visible) {
            this.emojiShown = true;
            this.handler.sendEmptyMessage(114);
            this.setKeyboardVisible(false);
            this.handler.postDelayed(new ShowEmojiPanelRunnable(this), 100L);
            this.faceButton.setBackgroundResource(R.drawable.hj_ui_reply_emoticon_pressed);
            this.blankView.setVisibility(View.VISIBLE);
        } else {
            if(this.siblingLayout != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.siblingLayout.getLayoutParams();
                params.bottomMargin = 0;
                this.siblingLayout.setLayoutParams(params);
            }

            this.emojiShown = false;
            this.handler.sendEmptyMessage(115);
            RelativeLayout.LayoutParams toolParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.inputHeight);
            this.faceView.setVisibility(View.GONE);
            toolParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.toolLayout.setLayoutParams(toolParams);
            this.faceButton.setBackgroundResource(R.drawable.hj_ui_btn_reply_new_edit_face_selector);
        }

    }

    @Override
    public void onClick(View view) {
        String content;
        // The face button switches between the emoji panel and the keyboard, opening the keyboard
        // when it closes the panel.
        if(view.getId() == R.id.btn_face) {
            if(this.emojiShown) {
                this.setEmojiPanelVisible(false);
                this.setKeyboardVisible(true);
            } else {
                this.setEmojiPanelVisible(true);
            }
        } else if(view.getId() == R.id.edit) {
            if(this.emojiShown) {
                this.setEmojiPanelVisible(false);
            }
        } else if(view.getId() == R.id.blank) {
            if(this.emojiShown) {
                this.setEmojiPanelVisible(false);
            } else {
                this.setKeyboardVisible(false);
            }

            this.blankView.setVisibility(View.GONE);
            this.setToolLayoutVisible(false);
            if(this.handler != null) {
                this.handler.sendEmptyMessage(104);
            }
        } else if(view.getId() == R.id.btn_send) {
            // Text that is only whitespace shows a toast instead of being sent. Sent text goes as
            // message 101 with arg1 233, or 250 in feiping mode. The field is cleared, and in
            // feiping mode the limit goes back to 20.
            content = this.editText.getText().toString();
            if(content != null && content.trim().length() != 0) {
                this.editText.setText("");
                if(this.feipingMode) {
                    this.setInputLength(20);
                }

                Message msg = new Message();
                msg.what = 101;
                msg.arg1 = 233;
                if(this.feipingMode) {
                    EventAgentWrapper.onRecordFeipingSend(this.getContext(), this.feipingId, this.feipingTag, this.feipingExtra);
                    msg.arg1 = 250;
                    // In feiping mode, text longer than 40 characters is cut to its first 20, so
                    // 45 characters become 20, while 21 to 40 characters are sent whole.
                    if(content.length() > 40) {
                        content = content.substring(0, 20);
                    }
                }

                msg.obj = content;
                if(this.handler != null) {
                    this.handler.sendMessage(msg);
                }
            } else {
                ToastUtils.showShort(this.getContext(), this.getStringById(R.string.hj_ui_live_activity_string49));
            }
        } else if(view.getId() == R.id.btn_text_ctrl) {
            // The branch tests the old mode because the flag flips afterwards. Leaving feiping
            // mode sets a 140-character limit and clears the hint. Entering it sets a 20-character
            // limit and shows amount as the hint.
            InputFilter[] fps;
            if(this.feipingMode) {
                this.textCtrlButton.setBackgroundResource(R.drawable.hj_ui_danmuctrl_pressed);
                fps = new InputFilter[]{new InputFilter.LengthFilter(140)};
                this.editText.setFilters(fps);
                this.editText.setHint("");
            } else {
                this.textCtrlButton.setBackgroundResource(R.drawable.hj_ui_danmuctrl_normal);
                fps = new InputFilter[]{new InputFilter.LengthFilter(20)};
                this.editText.setFilters(fps);
                this.editText.setHint("" + this.amount + "");
            }

            this.feipingMode = !this.feipingMode;
        }

    }

    /**
     * Replaces the selection with the label, or appends the label when there is no cursor (start
     * below 0); min and max handle a selection made backwards.
     */
    @Override
    public void onEmojiClick(View view, WordEmojiSubFragment.WordEmojiItem wordEmojiItem) {
        if(this.editText != null && wordEmojiItem != null) {
            int selStart = this.editText.getSelectionStart();
            int selEnd = this.editText.getSelectionEnd();
            if(selStart < 0) {
                this.editText.append(wordEmojiItem.label);
            } else {
                this.editText.getText().replace(Math.min(selStart, selEnd), Math.max(selStart, selEnd), wordEmojiItem.label, 0, wordEmojiItem.label.length());
            }
        }

    }

    /**
     * The delete key sends a backspace only when the field has text, and any other item is
     * inserted at the cursor. emojiItem must not be null.
     */
    @Override
    public void onEmojiClick(View view, EmojiItem emojiItem) {
        if (emojiItem.getText().equalsIgnoreCase(EmojiSubFragment.DELETE_KEY)) {
            if (this.editText.getText().length() > 0) {
                EmojiParentFragment.deleteCharacter(this.editText);
            }
        } else {
            EmojiParentFragment.insertEmoji(this.editText, emojiItem);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Growth of more than 100 px is checked against screen height. If the view is still over
        // 250 px shorter than the screen, the overlay stays; otherwise, with no emoji panel open,
        // the bar is dismissed with 104. Example: screen 1920 and new height 1800 give a
        // difference of 120, so the bar closes unless the panel is open. Any other size change
        // shows the overlay and sends 105 if pinned.
        if(h > oldh + 100) {
            int screenHeight = this.getResources().getDisplayMetrics().heightPixels;
            int diff = screenHeight - h;
            if(diff > 250) {
                this.blankView.setVisibility(View.VISIBLE);
            } else if(!this.emojiShown) {
                this.blankView.setVisibility(View.GONE);
                this.setToolLayoutVisible(false);
                if(this.handler != null) {
                    this.handler.sendEmptyMessage(104);
                }
            } else {
                this.blankView.setVisibility(View.VISIBLE);
            }
        } else {
            if(this.handler != null && this.pinnedInput) {
                this.handler.sendEmptyMessage(105);
            }

            this.blankView.setVisibility(View.VISIBLE);
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * pinnedInput must be updated before updateToolLayout runs, because that method decides from
     * the flag alone. So showing keeps the layout visible, and hiding makes it invisible.
     */
    public void setToolLayoutVisible(boolean visible) {
        if(visible) {
            this.pinnedInput = true;
            this.updateToolLayout(false, 0);
            this.toolLayout.setVisibility(View.VISIBLE);
        } else {
            this.pinnedInput = false;
            this.updateToolLayout(true, 50);
        }

    }

    public void updateToolLayout(boolean visible, int delay) {
        // Makes the tool layout invisible unless pinnedInput is set, and never makes it visible
        // itself.
        if(!this.pinnedInput && this.toolLayout != null) {
            this.toolLayout.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Returns an empty string when there is no context.
     */
    String getStringById(int resId) {
        Context context = this.getContext();
        if(context != null) {
            Resources res = context.getResources();
            return res.getString(resId);
        } else {
            return "";
        }
    }

    private void setInputEnable(boolean enable) {
        if(this.editText != null) {
            this.editText.setEnabled(enable);
        }

        if(this.sendButton != null) {
            this.sendButton.setEnabled(enable);
        }

        if(this.faceButton != null) {
            this.faceButton.setEnabled(enable);
        }

    }

    /**
     * The text-control button is shown only when amount is positive and SDKCore allows the gift
     * view; 0 and 8 are View.VISIBLE and View.GONE. amount is also kept as the feiping hint.
     */
    public void setFlyButtonByAmount(int amount) {
        this.amount = amount;
        LogUtils.d("EditFragment", "setFlyButtonByAmount:amount:", new Object[]{Integer.valueOf(amount), "showGiftView:", Boolean.valueOf(SDKCore.getInstance().showGiftView)});
        if(amount > 0 && SDKCore.getInstance().showGiftView) {
            this.setFlyButtonVisibility(0);
        } else {
            this.setFlyButtonVisibility(8);
        }

    }

    private void setFlyButtonVisibility(int type) {
        if(this.textCtrlButton != null) {
            this.textCtrlButton.setVisibility(type);
        }

    }

    /**
     * The stored values go to EventAgentWrapper each time text is sent in feiping mode.
     */
    public void setFeipingInfo(String feipingId, String feipingTag, String feipingExtra) {
        this.feipingId = feipingId;
        this.feipingTag = feipingTag;
        this.feipingExtra = feipingExtra;
    }

    /**
     * Forwarded to the face view, if there is one.
     */
    public void setScrollController(VisibilityListener scrollController) {
        if(this.faceView != null) {
            this.faceView.setScrollController(scrollController);
        }

    }
}
