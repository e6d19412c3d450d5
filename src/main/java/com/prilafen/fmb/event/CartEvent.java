/*
 * Message about a cart change: whether the screen totals should refresh, and which item position
 * was deleted, if any.
 */
package com.prilafen.fmb.event;

public class CartEvent {


    /**
     * 删除一条或者清空购物车是是否更改购物车界面总价文字等显示
     */
    public boolean isUpdateActivityUI() {
        return updateActivityUI;
    }

    private boolean updateActivityUI;

    /**
     * 删除一条或者清空购物车用到 没有删除传进来的item值为-1
     */
    private int deletePosition = -1;

    public int getDeletePosition() {
        return deletePosition;
    }

    public CartEvent(boolean updateActivityUI, int deletePosition) {
        this(updateActivityUI);
        this.deletePosition = deletePosition;
    }

    /**
     * Leaves deletePosition at -1, the marker for no single deleted item.
     */
    public CartEvent(boolean updateActivityUI) {
        this.updateActivityUI = updateActivityUI;
    }


}
