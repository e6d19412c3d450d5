package com.bralefen.views.listview;

/**
 * States that drive header scrolling and footer loading in the refresh list.
 */
public enum HeaderState {
    HEADER_READY_TO_REFRESH, // 到达刷新位置
    HEADER_NORMAL_TO_HIDDEN, // 普通状态-->隐藏
    HEADER_REFRESH_TO_REFRESH, // 刷新状态-->刷新
    HEADER_REFRESH_TO_HIDDEN, // 刷新状态-->隐藏
    HEADER_NORMAL_TO_REFRESH, // 直接刷新
    FOOTER_CALL_BACK,// 底部加载
    RESET, // 重置
}
