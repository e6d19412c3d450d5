/*
 * Shows a near full-screen report dialog for one user id. There are five reason rows and a cancel
 * row, and this dialog is the click listener for each of them and for the background layout.
 * Tapping a reason dismisses the dialog, shows a thank-you toast, and sends reportUser for the
 * uid. The request carries only the uid, not which row was tapped. Cancel or a background tap just
 * dismisses.
 */
package com.bralefen.sdk.hjbaseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.base.utils.FileUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.user.UserHttpManager;

/**
 * 举报dialog
 */
public class ReportDialog extends Dialog implements View.OnClickListener{

    private String uid;

    public ReportDialog(Context context, String uid) {
        super(context, R.style.hj_ui_ReportDialog);
        this.uid= uid;
        setContentView(R.layout.hj_ui_reprot_dialog);

        reportLayout= (LinearLayout)findViewById(R.id.report_layout);
        // The background layout gets a listener too, so a tap on the empty area is routed to the
        // cancel branch of onClick.
        reportLayout.setOnClickListener(this);
        report1= (TextView)findViewById(R.id.report_1);
        report1.setOnClickListener(this);
        report2= (TextView)findViewById(R.id.report_2);
        report2.setOnClickListener(this);
        report3= (TextView)findViewById(R.id.report_3);
        report3.setOnClickListener(this);
        report4= (TextView)findViewById(R.id.report_4);
        report4.setOnClickListener(this);
        report5= (TextView)findViewById(R.id.report_5);
        report5.setOnClickListener(this);
        reportCancel= (TextView)findViewById(R.id.report_cancel);
        reportCancel.setOnClickListener(this);

        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getContext().getApplicationContext().getResources().getDisplayMetrics();
        lp.width = d.widthPixels; // 宽度
        // The width fills the screen. The height is the screen height minus what
        // DensityUtil.dip2px returns for 30; if that is 90 on a 1920-pixel-tall screen, the height
        // is 1830.
        lp.height = d.heightPixels - DensityUtil.dip2px(context, 30);  // 高度
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // && binds tighter than ||, so the final clause reads (id != cancel && id != layout). The
        // report branch therefore runs for every id except the cancel row and the background
        // layout.
        if (id == R.id.report_1 || id == R.id.report_2 || id == R.id.report_3 || id == R.id.report_4
                || id == R.id.report_5 || id != R.id.report_cancel && id != R.id.report_layout) {
            dismiss();
            ToastUtils.showShort(getContext(), "感谢您的举报，我们会尽快处理!");
            // Dismissal and the toast come first, so the user sees the response without waiting on
            // the request.
            UserHttpManager.getInstance().reportUser(uid, null);
        } else {
            // 取消
            dismiss();
        }
    }


    /**
     * These views are found in the constructor, and each sends its clicks to onClick.
     */
    private LinearLayout reportLayout;
    private TextView report1;
    private TextView report2;
    private TextView report3;
    private TextView report4;
    private TextView report5;
    private TextView reportCancel;


    private void uploadReportPic(String filePath){
        FileUtils.getReportFilePath(getContext(), filePath);
    }

}
