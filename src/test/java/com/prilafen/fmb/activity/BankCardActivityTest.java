/*
 * Covers the bank-card list and the binding of a new card. The list test shows an existing card by
 * bank name and masked last digits. Binding first stops on empty fields, then, with the form
 * filled, moves to ConfirmAddCardActivity. There the phone appears masked, and the code recorded
 * for the Intent's request id is entered. The new card is checked in old_bank_cards and in the
 * list.
 */
package com.prilafen.fmb.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.utils.NNJTripleDESCrypter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Bank cards: the list, and binding a new card with the code sent to its phone. */
@RunWith(RobolectricTestRunner.class)
public class BankCardActivityTest {

    @Test
    public void theListShowsTheBankAndLastDigits() {
        // User 1's existing card ends in 1234 and is shown masked apart from those digits.
        Old.login(1);
        BankCardActivity a = Old.start(BankCardActivity.class);
        Old.see(a, "工商银行");
        Old.see(a, "*** **** **** 1234");
    }

    @Test
    public void aCardIsBoundWithThePhonesCode() throws Exception {
        Old.db().insert("old_users", Old.row("id", 81, "account", "13900000081", "password", "abc123", "tag_flag", 1, "token", ""));
        Old.login(81);
        AddBankCardActivity add = Old.start(AddBankCardActivity.class);
        Old.tap(add, R.id.bind);
        // With every field empty, bind stops at the first check, the holder's name.
        assertEquals("请输入持卡人姓名", ShadowToast.getTextOfLatestToast());
        Old.type(add, R.id.user_name, "小金");
        Old.type(add, R.id.id_cardno, "110101199001011234");
        Old.type(add, R.id.bank_cardno, "6217001234567890");
        Old.type(add, R.id.et_phone, "13900000081");
        Old.tap(add, R.id.bind);
        ConfirmAddCardActivity confirm = null;
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(add);
        // Waits until bind has started the confirm screen, which needs a server round trip.
        com.prilafen.fmb.TestSupport.waitUntil(() -> shadow.peekNextStartedActivity() != null);
        confirm = Old.follow(add, ConfirmAddCardActivity.class);
        // The phone is masked: the first three and last four digits stay, and four stars replace
        // the rest.
        Old.see(confirm, "139****0081");
        String requestId = confirm.getIntent().getStringExtra("requestid");
        // Old.lastCode returns the code it recorded for this request id, so the test needs no real
        // SMS.
        Old.type(confirm, R.id.et_code, Old.lastCode(requestId));
        Old.tap(confirm, R.id.confirm);
        Old.confirm(Old.waitDialog("绑卡成功！"));
        assertEquals("CCB", Old.db().first("old_bank_cards", "user_id", 81).get("bankcode"));

        BankCardActivity list = Old.start(BankCardActivity.class);
        Old.see(list, "建设银行");
        // In the list the new card shows only its last four digits, 7890.
        Old.see(list, "7890");
    }
}
