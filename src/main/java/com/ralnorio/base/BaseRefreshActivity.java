/*
 * Wraps every layout set by id in a RefreshHelper container, so the layout that
 * BaseActivity.onCreate inflates gains the loading and refresh views; getRefreshHelper is null
 * until then.
 */
package com.ralnorio.base;

import android.os.Bundle;
import android.view.View;

public class BaseRefreshActivity extends BaseActivity {

    private RefreshHelper refreshHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int resId) {
        refreshHelper = new RefreshHelper(this, this);
        super.setContentView(refreshHelper.createContentView(View.inflate(this, resId, null), null));
    }

    public RefreshHelper getRefreshHelper() {
        return refreshHelper;
    }

}
