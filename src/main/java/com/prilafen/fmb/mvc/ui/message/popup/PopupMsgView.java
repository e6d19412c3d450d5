/*
 * A popup where the user types a reason for rejecting a message, built on a two-button base popup.
 * The constructor looks up the text field and divider and sets the title. The find*ByID overrides
 * bind the cancel and confirm buttons to this class's onClick. Confirm passes the entered text to
 * the onEventSignClick callback, and cancel passes null to both listeners. The popup then
 * dismisses in either case, except that an empty reason keeps it open. Updata prefills the field,
 * and setHiddenCancel hides the cancel button together with its divider.
 */
package com.prilafen.fmb.mvc.ui.message.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.ContainsEmojiEditText;
import com.prilafen.fmb.mvc.widget.popup.BaseDoubleEventPopup;

/**
 * Description： 消息拒绝理由输入弹出框
 */
public class PopupMsgView extends BaseDoubleEventPopup implements View.OnClickListener {

    private ContainsEmojiEditText edName;
    private View vLine;

    /**
     * Caller-supplied callback that receives the typed reason on confirm, or null on cancel; it
     * may stay unset, and every call checks it for null first.
     */
    private onEventSignClick onEventSignClick;

    public PopupMsgView(Activity context) {
        super(context);
        edName = (ContainsEmojiEditText) getView().findViewById(R.id.ed_name);
        vLine = getView().findViewById(R.id.v_line);

        // tvTitle is read right after super(context) returns, so by this point it must already be
        // non-null.
        tvTitle.setText("消息拒绝理由");
    }

    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popup_msg_dialog_view, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Cancel notifies both listeners with null, so a caller can tell it apart from a
                // confirmed reason.
                if (doubleEventListener != null)
                    doubleEventListener.onDoubleEventClick(null);
                if (onEventSignClick != null)
                    onEventSignClick.setonEventSignClick(null);
                break;
            case R.id.btn_done:
                String name = edName.getText().toString();
                // An empty reason keeps the popup open: the early return skips dismiss() below,
                // and no callback fires.
                if (StringUtils.isEmpty(name)) {
                    UISkipUtils.showMes(getContext(), "请填写拒绝理由");
                    return;
                }
                if (onEventSignClick != null)
                    onEventSignClick.setonEventSignClick(name);
                break;
        }
        // Reached by both buttons once their callbacks have run, closing the popup.
        dismiss();
    }

    @Override
    public void findTitleByID() {
        tvTitle = (TextView) getView().findViewById(R.id.tv_title);
    }

    @Override
    public void findMessageByID() {
        tvMessage = (TextView) getView().findViewById(R.id.tv_message);
    }

    @Override
    public void findDoubleEventByID() {
        btnDoubleEvent = (Button) getView().findViewById(R.id.btn_cancel);
        btnDoubleEvent.setOnClickListener(this);
    }

    @Override
    public void findEventByID() {
        btnEvent = (Button) getView().findViewById(R.id.btn_done);
        btnEvent.setOnClickListener(this);
    }

    @Override
    public Animation loadAnim() {
        return getScaleAnimation();
    }

    @Override
    public View getStartAnimViewGroup() {
        return getView().findViewById(R.id.popup_parent_layout);
    }

    /**
     * Only hides the button; passing false does not show it again if an earlier call hid it.
     */
    public void setHiddenCancel(boolean hiddenCancel) {
        if (hiddenCancel) {
            btnDoubleEvent.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);

        }
    }

    public void setonEventSignClick(PopupMsgView.onEventSignClick onEventSignClick) {
        this.onEventSignClick = onEventSignClick;
    }


    public interface onEventSignClick {
        void setonEventSignClick(String msg);
    }

    /**
     * Fills the reason field; any text that StringUtils.isEmpty accepts is replaced by an empty
     * string.
     */
    public void Updata(String text) {
        edName.setText(StringUtils.isEmpty(text) ? "" : text);
    }
}
