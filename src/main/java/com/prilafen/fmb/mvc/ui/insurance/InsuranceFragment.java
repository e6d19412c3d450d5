/*
 * Builds an insurance filter screen of three grid rows whose tiles each open a PopupView of
 * options from a string array, then sends the chosen filters to the insurance list screen. A tile
 * tap goes through its adapter callback to showPopupView, which fills the shared arrayList through
 * handelData with codes tagged A to H and builds the popup. When a REFRESH_INSURANCE message
 * arrives, onMessage reads the static code and name and relabels the matching tile. The static
 * searchList holds the selected search entities, and onClick joins their codes into one
 * comma-separated string. The receiver is registered in onActivityCreated and removed in
 * onDestroy.
 */
package com.prilafen.fmb.mvc.ui.insurance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.InsuranceEntity;
import com.prilafen.fmb.mvc.api.data.InsuranceSearchEntity;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.InsuranceGridViewAdapter;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseFragment;
import com.prilafen.fmb.mvc.ui.insurance.popup.PopupView;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.NestedGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险
 */
public class InsuranceFragment extends FMBaseFragment implements View.OnClickListener, ReceiverUtils.MessageReceiver{
    /**
     * 搜索信息集合
     */
    public static List<InsuranceSearchEntity> searchList = new ArrayList<>();
    /**
     * 返回的查询保险的类型 code
     */
    public static String code;
    /**
     * 返回的查询保险的类型 名字
     */
    public static String name;
    private Logger logger = new Logger(getClass().getSimpleName());

    /**
     * 第一行数据显示
     */
    private NestedGridView mNestedGridViewTop;
    /**
     * 第二行集数据显示
     */
    private NestedGridView mNestedGridViewCentre;
    /**
     * 第三行集数据显示
     */
    private NestedGridView mNestedGridViewButtom;

    /**
     * 搜索关键字集合
     */
    private List<Object> arrayList = new ArrayList<>();

    /**
     * 首页适配器布局管理器1
     */
    private InsuranceGridViewAdapter gridViewAdapter;
    /**
     * 首页适配器布局管理器2
     */
    private InsuranceGridViewAdapter gridViewAdapter2;
    /**
     * 首页适配器布局管理器3
     */
    private InsuranceGridViewAdapter gridViewAdapter3;
    /**
     * 筛选内容 PopupView
     **/
    private PopupView mPopupView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_insurance, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mNestedGridViewTop = (NestedGridView) getView().findViewById(R.id.gv_top);
        mNestedGridViewCentre = (NestedGridView) getView().findViewById(R.id.gv_centre);
        mNestedGridViewButtom = (NestedGridView) getView().findViewById(R.id.gv_bottom);
        getView().findViewById(R.id.bt_insurance_query).setOnClickListener(this);// 查询
        getView().findViewById(R.id.tv_free).setOnClickListener(this);// 查询
        // Registers this fragment so onMessage receives ReceiverUtils messages; it is paired with
        // removeReceiver in onDestroy.
        ReceiverUtils.addReceiver(this);

        // Each adapter gets a fixed tile list: the top row uses getOne (3 tiles), the centre uses
        // gettwo (2) and the bottom uses getthree (3). A tile's position in its list is the value
        // the callbacks below pass on.
        gridViewAdapter3 = new InsuranceGridViewAdapter(getContext(), getthree(), R.layout.adapter_insurace_bottom_view);
        gridViewAdapter2 = new InsuranceGridViewAdapter(getContext(), gettwo(), R.layout.adapter_insurace_centre_view);
        gridViewAdapter = new InsuranceGridViewAdapter(getContext(), getOne(), R.layout.adapter_insurace_top_view);
        mNestedGridViewTop.setAdapter(gridViewAdapter);
        mNestedGridViewCentre.setAdapter(gridViewAdapter2);
        mNestedGridViewButtom.setAdapter(gridViewAdapter3);

        // The row number given here (1, 2 or 3), together with the tapped position, selects which
        // option array and tag showPopupView uses.
        gridViewAdapter.setCallBack(new InsuranceGridViewAdapter.CallBack() {
            @Override
            public void callBack(int postion) {
                showPopupView(1, postion);
            }
        });

        gridViewAdapter2.setCallBack(new InsuranceGridViewAdapter.CallBack() {
            @Override
            public void callBack(int postion) {
                showPopupView(2, postion);
            }
        });

        gridViewAdapter3.setCallBack(new InsuranceGridViewAdapter.CallBack() {
            @Override
            public void callBack(int postion) {
                showPopupView(3, postion);
            }
        });
        // searchList is static, so it outlives this fragment; clearing it here drops selections
        // left from an earlier view, so a new query starts empty.
        searchList.clear();
    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        // Acts only on REFRESH_INSURANCE with a non-empty code. The letters are tested in order
        // from A to H and the first one found wins. Each letter maps back to the tile that opened
        // its popup, so a code of "D01" hits centre item 0. That tile's label becomes name and its
        // flag is set true.
        if (ReceiverUtils.REFRESH_INSURANCE == receiverType && !StringUtils.isEmpty(code)) {// 保险组选择
            if (code.indexOf("A") != -1) {// 年龄
                gridViewAdapter.getItem(0).setName(name);
                gridViewAdapter.getItem(0).setFlg(true);
                gridViewAdapter.notifyDataSetChanged();
            } else if (code.indexOf("B") != -1) {//保险类型
                gridViewAdapter.getItem(1).setName(name);
                gridViewAdapter.getItem(1).setFlg(true);
                gridViewAdapter.notifyDataSetChanged();
            } else if (code.indexOf("C") != -1) {//预算
                gridViewAdapter.getItem(2).setName(name);
                gridViewAdapter.getItem(2).setFlg(true);
                gridViewAdapter.notifyDataSetChanged();
            } else if (code.indexOf("D") != -1) {//场景
                gridViewAdapter2.getItem(0).setName(name);
                gridViewAdapter2.notifyDataSetChanged();
                gridViewAdapter2.getItem(0).setFlg(true);
            } else if (code.indexOf("E") != -1) {//职业
                gridViewAdapter2.getItem(1).setName(name);
                gridViewAdapter2.getItem(1).setFlg(true);
                gridViewAdapter2.notifyDataSetChanged();
            } else if (code.indexOf("F") != -1) {//婚姻
                gridViewAdapter3.getItem(0).setName(name);
                gridViewAdapter3.notifyDataSetChanged();
                gridViewAdapter3.getItem(0).setFlg(true);
            } else if (code.indexOf("G") != -1) {//星座
                gridViewAdapter3.getItem(1).setName(name);
                gridViewAdapter3.getItem(1).setFlg(true);
                gridViewAdapter3.notifyDataSetChanged();
            } else if (code.indexOf("H") != -1) {//子女
                gridViewAdapter3.getItem(2).setName(name);
                gridViewAdapter3.getItem(2).setFlg(true);
                gridViewAdapter3.notifyDataSetChanged();
            }
        }
    }


    private void showPopupView(int row, int postion) {
        // A popup still showing is dismissed before a new one replaces mPopupView.
        if (mPopupView != null && mPopupView.isShowPopup()) {
            mPopupView.dismiss();
        }
        // handelData only appends, so the shared list is emptied first; without this, options from
        // the previous popup would carry into the new one.
        arrayList.clear();
        switch (row) {
            case 1:
                row_one(postion);
                break;
            case 2:
                row_two(postion);
                break;
            case 3:
                row_three(postion);
                break;
        }
        // Relies on the row method having assigned mPopupView for this row and position.
        mPopupView.showPopupWindow();
    }

    /**
     * 第一行数据
     */
    public void row_one(int postion) {
        // Positions 0 to 2 match the three tiles from getOne; each case tags its options A, B or C
        // and titles the popup after the tile.
        switch (postion) {
            case 0:
                handelData(getResources().getStringArray(R.array.insurance_age), "A");
                mPopupView = new PopupView(getActivity(), arrayList, "年龄");
                break;
            case 1:
                handelData(getResources().getStringArray(R.array.insurance_type), "B");
                mPopupView = new PopupView(getActivity(), arrayList, "保险类型");
                break;
            case 2:
                handelData(getResources().getStringArray(R.array.insurance_type), "C");
                mPopupView = new PopupView(getActivity(), arrayList, "保险预算");
                break;
        }
    }

    /**
     * 将选项转换为搜索实体，code 为 标签 + 序号 + "1"
     */
    private void handelData(String[] array, String tag) {
        // Each option's code is the tag, then its index, then "1". With tag "B", the third entry
        // (i = 2) gets "B21" and an eleventh entry (i = 10) would get "B101". Every option starts
        // unselected.
        for (int i = 0; i < array.length; i++) {
            InsuranceSearchEntity info = new InsuranceSearchEntity();
            info.setName(array[i]);
            info.setCode(tag + i + "1");
            info.setFlg(false);
            arrayList.add(info);
        }
    }

    /**
     * 第二行数据
     */
    public void row_two(int postion) {
        // Positions 0 and 1 match the two centre tiles and tag their options D and E.
        switch (postion) {
            case 0:
                handelData(getResources().getStringArray(R.array.insurance_scene), "D");
                mPopupView = new PopupView(getActivity(), arrayList, "场景");
                break;
            case 1:
                handelData(getResources().getStringArray(R.array.insurance_profession), "E");
                mPopupView = new PopupView(getActivity(), arrayList, "职业");
                break;
        }
    }

    /**
     * 第三组数据
     */
    public void row_three(int postion) {
        // Positions 0 to 2 match the bottom tiles and tag their options F, G and H.
        switch (postion) {
            case 0:
                handelData(getResources().getStringArray(R.array.insurance_marriage), "F");
                mPopupView = new PopupView(getActivity(), arrayList, "婚姻");
                break;
            case 1:
                handelData(getResources().getStringArray(R.array.insurance_constellation), "G");
                mPopupView = new PopupView(getActivity(), arrayList, "星座");
                break;
            case 2:
                handelData(getResources().getStringArray(R.array.insurance_children), "H");
                mPopupView = new PopupView(getActivity(), arrayList, "子女");
                break;
        }
    }

    /**
     * 第一行数据实体
     */
    private List<Object> getOne() {
        // Each tile pairs its label with two drawables, the second named _on. The order here fixes
        // the positions that row_one and onMessage rely on.
        List<Object> data = new ArrayList<>();
        data.add(new InsuranceEntity("年龄", R.drawable.icon_age_off, R.drawable.icon_age_on));
        data.add(new InsuranceEntity("保险类型", R.drawable.icon_insurance_off, R.drawable.icon_insurance_on));
        data.add(new InsuranceEntity("保险预算", R.drawable.icon_insurance_play_off, R.drawable.icon_insurance_play_on));
        return data;
    }

    private List<Object> getthree() {
        // Bottom tiles use the same drawable for both states; their order must match row_three and
        // the F, G and H branches of onMessage.
        List<Object> data = new ArrayList<>();
        data.add(new InsuranceEntity("婚姻", R.drawable.icon_dots_default, R.drawable.icon_dots_default));
        data.add(new InsuranceEntity("星座", R.drawable.icon_dots_default, R.drawable.icon_dots_default));
        data.add(new InsuranceEntity("子女", R.drawable.icon_dots_default, R.drawable.icon_dots_default));
        return data;
    }

    private List<Object> gettwo() {
        List<Object> data = new ArrayList<>();
        data.add(new InsuranceEntity("场景", R.drawable.icon_scene_off, R.drawable.icon_scene_on));
        data.add(new InsuranceEntity("职业", R.drawable.icon_profession_off, R.drawable.icon_profession_on));
        return data;
    }

    @Override
    public void onClick(View v) {
        // Codes are joined with a trailing comma: selected codes "A01" and "E21" give "A01,E21,",
        // and an empty searchList gives "".
        String params = "";
        InsuranceSearchEntity info = null;
        for (int i = 0; i < searchList.size(); i++) {
            info = searchList.get(i);
            params += info.getCode() + ",";
        }
        // Both buttons open the same list screen with the same params and differ only in the
        // second argument: "0" for tv_free and "-1" for the query button.
        switch (v.getId()) {
            case R.id.tv_free://免费仔查询
                UISkipUtils.startInsuranceListActivity(getActivity(), "0", params);
                break;
            case R.id.bt_insurance_query://查询
                UISkipUtils.startInsuranceListActivity(getActivity(), "-1", params);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the addReceiver from onActivityCreated so messages stop reaching this fragment.
        ReceiverUtils.removeReceiver(this);
    }
}
