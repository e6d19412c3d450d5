/*
 * Static helpers that build gift requests, with the calling FMBaseActivity as response listener,
 * and post them. Each request carries a request type (209 gift list, 201 collect, 210 give gift)
 * so the activity's onSuccess can tell the replies apart. initSendGift stores a pending
 * SendGiftEntity at index 0 of the shared FMBApplication.sendGigt list. sendGiftPlay later reads
 * that same index 0 to fill a give-gift request, so initSendGift must run first.
 */
package com.prilafen.fmb.mvc.ui.fmb.gift;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.mvc.api.data.FmbDetailEntity;
import com.prilafen.fmb.mvc.api.data.GiftEntity;
import com.prilafen.fmb.mvc.api.data.SendGiftEntity;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBCollectV4Request;
import com.prilafen.fmb.mvc.api.http.request.fmb.GiftListRequest;
import com.prilafen.fmb.mvc.api.http.request.user.GiveGiftRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;

public class GiftUtils {


    public static void requestGiftDAta(FMBaseActivity context) {
        GiftListRequest request = new GiftListRequest();
        request.setRequestType(209);
        request.setOnResponseListener(context);
        request.executePost(false);
    }

    public static void collect(FMBaseActivity context, String  bill_id) {
        FMBCollectV4Request request = new FMBCollectV4Request();
        request.setOnResponseListener(context);
        request.setRequestType(201);
        // The collect request is sent with its flag set to false.
        request.setFlg(false);
        request.setBill_id(bill_id);
        request.executePost(false);
    }

    public static void sendGiftPlay(FMBaseActivity context) {
        // Reads the entry that initSendGift placed at index 0; if the list is empty, get(0) throws
        // IndexOutOfBoundsException.
        SendGiftEntity resultListBean = FMBApplication.sendGigt.get(0);

        GiveGiftRequest giveGiftRequest = new GiveGiftRequest();
        giveGiftRequest.setOnResponseListener(context);
        giveGiftRequest.setBill_id(resultListBean.getBill_id());
        giveGiftRequest.setGift_id(resultListBean.getGift_id());
        giveGiftRequest.setF_currency(resultListBean.getF_currency());
        giveGiftRequest.setGift_num(resultListBean.getGift_num());
        giveGiftRequest.setsUser_id(resultListBean.getsUser_id());
        giveGiftRequest.setRequestType(210);
        giveGiftRequest.executePost(false);
        // Inserts null at index 0 after posting, which pushes the sent entry to index 1, so a
        // later get(0) returns null.
        FMBApplication.sendGigt.add(0, null);
    }

    /**
     * 根据选项下标返回礼物数量
     */
    public static int getNum(int index) {
        // Maps a quantity option to a gift count: index 0 gives 1, 1 gives 11, 2 gives 99, and any
        // other index falls through to 0.
        int num = 0;
        switch (index) {
            case 0:
                num = 1;
                break;
            case 1:
                num = 11;
                break;
            case 2:
                num = 99;
                break;

        }
        return num;
    }

    public static void initSendGift(GiftEntity.ResultListBean item, FmbDetailEntity info, int money, int gift_num, String bill_id) {
        SendGiftEntity resultListBean = new SendGiftEntity();
        // Integer.valueOf throws NumberFormatException when bill_id is not a decimal integer, and
        // the entity is then never stored.
        resultListBean.setBill_id(Integer.valueOf(bill_id));
        resultListBean.setF_currency(money);
        resultListBean.setGift_id(item.getId());
        resultListBean.setsUser_id(info.getUser_id());
        resultListBean.setGift_num(gift_num);
        // Inserting at index 0 makes this the newest pending gift that sendGiftPlay and
        // PlayGiftActivity read back.
        FMBApplication.sendGigt.add(0, resultListBean);
    }
}
