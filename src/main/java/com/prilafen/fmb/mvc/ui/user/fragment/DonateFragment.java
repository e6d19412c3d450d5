package com.prilafen.fmb.mvc.ui.user.fragment;

import com.prilafen.fmb.mvc.api.data.UserFBAccountEntity;

/**
 * 捐赠记录: the user's F-coin records of gifts sent and received (log types 3, 4).
 */
public class DonateFragment extends PlayRecordFragment {

    @Override
    protected boolean keeps(UserFBAccountEntity.ResultListBean record) {
        return !super.keeps(record);
    }
}
