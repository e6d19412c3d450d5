/*
 * Builds ShareSDK webpage-share parameters from fixed title, text and logo fields plus a URL
 * string resource. It then hands them to the platform chosen by an integer index, attaching the
 * stored action listener first when one is set.
 */
package com.prilafen.fmb.mvc.widget.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.prilafen.fmb.R;

public class ShareManage {


    public static ShareManage self;

    private final String title;
    private final String content;
    public final String logo;
    private PlatformActionListener platformActionListener;

    private ShareManage() {
        title = "示例理财-投资自己活出自己";
        content = "爱TA,就给TA足够的安全感!100万保额免费领取";
        logo = "https://mmbiz.qlogo.cn/mmbiz/NodBD9g2VjiaBy2fqByYiaj7jxClzUxbMWQt6Pu6zTvlnBVZmicDEzN9NLqsevQ2ojxpibep60y1LL1Wtu5icLCltmQ/0?wx_fmt=png";
    }

    public static ShareManage getInsert() {

        // Returns self when it is non-null; otherwise each call constructs a fresh instance.
        return self == null ? new ShareManage() : self;

    }



    public void sharePlatform(Context context, String html5Url) {
    }


    private void sharePlatform(int which, Context context) {


        Platform.ShareParams shareParams = initShareParams(context);


        Platform weChat = ShareSDK.getPlatform(context, getPlatform(which));


        // The listener is attached before share() so that callbacks from this share reach it; when
        // it is null, none is set.
        if (null != platformActionListener) {


            weChat.setPlatformActionListener(platformActionListener);


        }

        weChat.share(shareParams);
    }


    /**
     * Index 0 maps to "Wechat" and 1 to "WechatMoments". Any other value falls through the switch
     * and returns the empty initial name.
     */
    private String getPlatform(int which) {

        String platformName = "";

        switch (which) {


            case 0:

                platformName = "Wechat";

                break;


            case 1:

                platformName = "WechatMoments";

                break;

        }

        return platformName;

    }


    public Platform.ShareParams initShareParams(Context context) {

        Platform.ShareParams sp = new Platform.ShareParams();


        sp.setShareType(Platform.SHARE_WEBPAGE);

        sp.setTitle(title);

        sp.setText(content);

        // The link is read from the context's string resources, so a valid Context is required.
        sp.setUrl(context.getResources().getString(R.string.html5_insurance_list));

        sp.setImageUrl(logo);

        return sp;

    }


}
