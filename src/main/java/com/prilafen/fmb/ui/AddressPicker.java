/*
 * A Fragment that shows itself by adding a frame to the activity's decor view, not by returning
 * its own view. The frame holds a dimmed full-screen background and a white bottom panel with
 * three lists. Instances come from Builder.show, which sets the listener and adds the fragment
 * with a back-stack entry. A province tap fills the city list and clears districts; a city tap
 * fills districts; a district tap reports the names and code and dismisses. Tapping the background
 * or the close view also dismisses, and onDestroyView removes the frame and calls onDismiss.
 */
package com.prilafen.fmb.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.AllAreaResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet for picking an area: a province, then one of its cities, then one of its
 * districts, from the area tree kept in Hawk ("hawk_all_arearesult"). Picking the district
 * completes the choice.
 */
public class AddressPicker extends Fragment implements View.OnClickListener {

    /**
     * Static, so setHeight on any Builder sets the panel height, in pixels, for every picker shown
     * after it.
     */
    private static int mHeightPx = 800;
    /**
     * Starts true; show and dismiss flip it so that repeated calls do nothing.
     */
    private boolean mDismissed = true;
    private View mView;
    private ViewGroup mGroup;
    private AddressPickerListener mListener;
    private String mTag;

    ListView provinceList;
    ListView cityList;
    ListView districtList;
    /**
     * The province and city last tapped; the district click reads both to build its result.
     */
    AllAreaResult.ResultListEntity province;
    AllAreaResult.ResultListEntity.CityListEntity city;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, because the panel is placed in the frame below, not in the
        // fragment's container.
        View mainView = inflater.inflate(R.layout.fragment_address_picker, null);
        mainView.findViewById(R.id.close).setOnClickListener(this);
        provinceList = (ListView) mainView.findViewById(R.id.province_list);
        cityList = (ListView) mainView.findViewById(R.id.city_list);
        districtList = (ListView) mainView.findViewById(R.id.district_list);

        FrameLayout frameLayout = new FrameLayout(getActivity());
        View bg = new View(getActivity());
        // Alpha 136 of 255 is about 53% black. Its click listener dismisses, and being clickable
        // it also takes taps so they do not reach the views beneath.
        bg.setBackgroundColor(Color.argb(136, 0, 0, 0));
        bg.setOnClickListener(this);
        frameLayout.addView(bg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeightPx);
        panelParams.gravity = Gravity.BOTTOM;
        mainView.setBackgroundColor(Color.WHITE);
        frameLayout.addView(mainView, panelParams);
        mView = frameLayout;
        // Added to the decor view, so the picker covers the whole window above the activity's
        // content.
        mGroup = (ViewGroup) getActivity().getWindow().getDecorView();
        mGroup.addView(mView);

        // A missing tree or missing list gives an empty province list instead of failing.
        AllAreaResult allAreaResult = Hawk.get("hawk_all_arearesult");
        final List<AllAreaResult.ResultListEntity> provinces = allAreaResult == null || allAreaResult.getResult_list() == null
                ? new ArrayList<AllAreaResult.ResultListEntity>() : allAreaResult.getResult_list();
        List<String> names = new ArrayList<>();
        for (AllAreaResult.ResultListEntity p : provinces) {
            names.add(p.getArea_name());
        }
        provinceList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Names were added in list order, so the row position indexes the same list.
                selectProvince(provinces.get(position));
            }
        });
        // The base Fragment gives no view here; everything shown lives in the frame added to the
        // decor view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void selectProvince(AllAreaResult.ResultListEntity entity) {
        province = entity;
        final List<AllAreaResult.ResultListEntity.CityListEntity> cities = entity.getCity_list() == null
                ? new ArrayList<AllAreaResult.ResultListEntity.CityListEntity>() : entity.getCity_list();
        List<String> names = new ArrayList<>();
        for (AllAreaResult.ResultListEntity.CityListEntity c : cities) {
            names.add(c.getArea_name());
        }
        cityList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        // The district list belonged to the previous city, so it is cleared until a city is
        // chosen.
        districtList.setAdapter(null);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCity(cities.get(position));
            }
        });
    }

    private void selectCity(AllAreaResult.ResultListEntity.CityListEntity entity) {
        city = entity;
        final List<AllAreaResult.ResultListEntity.CityListEntity.DistrictListEntity> districts = entity.getDistrict_list() == null
                ? new ArrayList<AllAreaResult.ResultListEntity.CityListEntity.DistrictListEntity>() : entity.getDistrict_list();
        List<String> names = new ArrayList<>();
        for (AllAreaResult.ResultListEntity.CityListEntity.DistrictListEntity d : districts) {
            names.add(d.getArea_name());
        }
        districtList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AllAreaResult.ResultListEntity.CityListEntity.DistrictListEntity district = districts.get(position);
                if (mListener != null) {
                    mListener.onSelectedComplete(mTag, province.getArea_name(), city.getArea_name(),
                            district.getArea_name(), district.getArea_code());
                }
                // Dismisses even with no listener set.
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    private void show(FragmentManager fragmentManager, String tag) {
        // mTag is kept for onSelectedComplete; the back-stack entry lets the dismiss path pop it.
        if (mDismissed) {
            mDismissed = false;
            mTag = tag;
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    private void dismiss() {
        if (!mDismissed) {
            mDismissed = true;
            // Pops the entry added by show, then removes the fragment, which leads to
            // onDestroyView.
            getFragmentManager().popBackStack();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commit();
        }
    }

    @Override
    public void onDestroyView() {
        // The frame is in the activity's window, not the fragment's view, so it has to be removed
        // by hand here.
        mGroup.removeView(mView);
        if (mListener != null) {
            mListener.onDismiss(this);
        }
        super.onDestroyView();
    }

    public interface AddressPickerListener {
        void onSelectedComplete(String tag, String provinceStr, String cityStr, String districtStr, String areaCode);

        void onDismiss(AddressPicker actionSheet);
    }

    public static class Builder {
        private Context mContext;
        /**
         * Default tag passed to show and later to onSelectedComplete.
         */
        private String mTag = "addressPicker";
        private AddressPickerListener mListener;
        private FragmentManager mFragmentManager;

        public Builder(Context context, FragmentManager fragmentManager) {
            this.mContext = context;
            this.mFragmentManager = fragmentManager;
        }

        public Builder setListener(AddressPickerListener listener) {
            this.mListener = listener;
            return this;
        }

        public Builder setHeight(int heightPx) {
            mHeightPx = heightPx;
            return this;
        }

        public AddressPicker show() {
            // Created with no arguments; the listener is set directly on the new instance before
            // it is shown.
            AddressPicker picker = (AddressPicker) Fragment.instantiate(mContext, AddressPicker.class.getName(), null);
            picker.mListener = mListener;
            picker.show(mFragmentManager, mTag);
            return picker;
        }
    }
}
