package com.ralnorio.base.refresh;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 刷新控件工厂
 *
 */
public class RefreshViewFactory {
    /**
     * Each call builds a new SmartRefreshDelegate for the given context and returns it as a
     * RefreshView.
     */
    public static RefreshView create(@NonNull Context context) {
        return new SmartRefreshDelegate(context);
    }

}
