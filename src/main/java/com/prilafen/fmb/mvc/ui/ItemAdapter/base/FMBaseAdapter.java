/*
 * Base for list adapters that read items either from a List or from an array, chosen by which
 * constructor is used and recorded in flagArrays. getCount and getItem switch on that flag, and
 * subclasses build rows through getInflaterView and the resource helpers on the stored Context. A
 * progress dialog is created on first request and reused afterwards.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prilafen.fmb.mvc.widget.dialog.FMBProgressDialog;

import java.util.List;

/**
 * description : Adapter基类
 */
public abstract class FMBaseAdapter<T> extends BaseAdapter {

    /**
     * 上下文
     **/
    private Context context;

    /**
     * 装载 LayoutInflater
     **/
    private LayoutInflater inflater;

    /**
     * 数组
     **/
    private List<T> arrayList = null;// 用来导入数据源

    private T[] arrays = null;//用来导入数据源

    /**
     * True for array-backed adapters; the source not chosen by the constructor stays null.
     */
    private boolean flagArrays = false;

    private FMBProgressDialog dialog;

    /**
     * 适配器初始化
     *
     * @param arrayList 动态数据源
     */
    public FMBaseAdapter(Context context, List<T> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        inflater = LayoutInflater.from(context);
        this.flagArrays = false;
    }

    /**
     * 适配器初始化
     *
     * @param context
     * @param arrays  静态数据源
     */
    public FMBaseAdapter(Context context, T[] arrays) {
        this.context = context;
        this.arrays = arrays;
        inflater = LayoutInflater.from(context);
        this.flagArrays = true;
    }

    @Override
    public int getCount() {
        // The chosen source must be non-null, since a null list or array throws here.
        return flagArrays ? arrays.length : arrayList.size();
    }

    @Override
    public T getItem(int position) {
        return flagArrays ? arrays[position] : arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected Context getContext() {
        return context;
    }

    /**
     * With a null root the inflated view is not attached, and its root layout parameters from XML
     * are not applied.
     */
    protected View getInflaterView(int resource) {
        return getInflaterView(resource, null);
    }

    protected View getInflaterView(int resource, ViewGroup root) {
        return inflater.inflate(resource, root);
    }

    /**
     * Returns null for an array-backed adapter; getArrays likewise returns null for a list-backed
     * one.
     */
    public List<T> getList() {
        return arrayList;
    }

    public T[] getArrays() {
        return arrays;
    }

    protected String getResourString(int id){
        return this.context.getResources().getString(id);
    }

    protected int getResourColor(int id){
        return this.context.getResources().getColor(id);
    }

    protected FMBProgressDialog getProgressDialog() {
        if (dialog == null) {
            dialog = new FMBProgressDialog(getContext());
        }
        return dialog;
    }

}
