/*
 * Fills a ViewGroup directly with one child per item instead of serving a recycling list, reading
 * items from a List or an array like the other base adapter. setAdapter stores the target
 * container and the number of children to show, then removes all children and adds a view from
 * getView for each index; notifyDataSetChanged repeats that rebuild. setAdapter has to be called
 * first, because the container is only set there.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * description : 扩展LinearLayout的适配器基类
 */
public abstract class FMBaseGroupAdapter<T> {
    private ViewGroup llPage;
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

    private boolean flagArrays = false;

    /**
     * Count of child views requested, reused when refreshing.
     */
    private int maxCount = 0;

    private boolean showAll = false;
    /**
     * 适配器初始化
     *
     * @param arrayList 动态数据源
     */
    public FMBaseGroupAdapter(Context context, List<T> arrayList) {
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
    public FMBaseGroupAdapter(Context context, T[] arrays) {
        this.context = context;
        this.arrays = arrays;
        inflater = LayoutInflater.from(context);
        this.flagArrays = true;
    }

    public int getCount() {
        return flagArrays ? arrays.length : arrayList.size();
    }

    public T getItem(int position) {
        return flagArrays ? arrays[position] : arrayList.get(position);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Called with a null view and a null parent every time, so implementations always build a new
     * view.
     */
    protected abstract View getView(int position, View view, ViewGroup parent);

    protected View getInflaterView(int resource) {
        return getInflaterView(resource, null);
    }

    protected View getInflaterView(int resource, ViewGroup root) {
        return inflater.inflate(resource, root);
    }

    public List<T> getList() {
        return arrayList;
    }

    public T[] getArrays() {
        return arrays;
    }

    public void setAdapter(ViewGroup llPage) {
        // showAll is set after the fill so later refreshes follow the whole current count rather
        // than the count at this moment.
        setAdapter(llPage, getCount());
        showAll = true;
    }

    /**
     * cnt is not clamped here, so it must not exceed getCount(); a larger value makes getItem run
     * past the end.
     */
    public void setAdapter(ViewGroup llPage, int cnt) {
        this.llPage = llPage;
        maxCount = cnt;
        showAll = false;
        fill(cnt);
    }

    /**
     * With a limit of 3, a list growing to 5 still shows 3 children, and a list shrinking to 2
     * shows 2.
     */
    public void notifyDataSetChanged() {
        // Rebuilds with the current count, keeping any limit passed to setAdapter.
        fill(showAll ? getCount() : Math.min(maxCount, getCount()));
    }

    private void fill(int cnt) {
        llPage.removeAllViews();
        for (int i = 0; i < cnt; i++) {
            //填充数据
            llPage.addView(getView(i, null, null));
        }
    }

    protected String getResString(int id){
        return this.context.getResources().getString(id);
    }

    protected int getResColor(int id){
        return this.context.getResources().getColor(id);
    }
}
