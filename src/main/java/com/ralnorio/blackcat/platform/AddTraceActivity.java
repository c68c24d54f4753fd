/*
 * Screen for the route platform/add_trace that only supplies the dialog_add_trace layout to
 * BaseActivity.
 */
package com.ralnorio.blackcat.platform;

import com.github.mzule.activityrouter.annotation.Router;
import com.ralnorio.base.BaseActivity;
import com.ralnorio.blackcat.R;

@Router("platform/add_trace")
public class AddTraceActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_add_trace;
    }

}
