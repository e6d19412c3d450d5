package com.prilafen.fmb.mvc.widget.crash;

import java.io.File;

/**
 * crash监听器
 */

public interface CrashListener {

    /**
     * 崩溃后拦截
     *
     * @param file crash文件
     */
    void afterSaveCrash(File file);
}
