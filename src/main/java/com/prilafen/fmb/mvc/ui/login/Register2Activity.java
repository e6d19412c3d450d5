/*
 * Hosts the registration steps in one fragment container, starting with NumberFragment. It
 * registers with ReceiverUtils on creation and unregisters in onDestroy, so messages sent while it
 * is alive swap the shown fragment: 101 shows NumberFragment and 102 shows PasswordFragment.
 */
package com.prilafen.fmb.mvc.ui.login;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.ui.base.frameng.activity.FMFragmentActivity;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;

public class Register2Activity extends FMFragmentActivity implements ReceiverUtils.MessageReceiver {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_registe_home);
        ReceiverUtils.addReceiver(this);
        initView();
    }

    private void initView() {
		getSupportFragmentManager().beginTransaction().replace(R.id.registe_fl, new NumberFragment()).commit();
    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        setSelect(receiverType);
    }

    /**
     * Each call builds a fresh fragment instance; any other value commits an empty transaction and
     * leaves the current fragment in place.
     */
    public void setSelect(int select) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (select) {
            case 101:
                fragmentTransaction.replace(R.id.registe_fl, new NumberFragment());
                break;
            case 102:
                fragmentTransaction.replace(R.id.registe_fl, new PasswordFragment());
                break;
        }
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReceiverUtils.removeReceiver(this);
    }

}
