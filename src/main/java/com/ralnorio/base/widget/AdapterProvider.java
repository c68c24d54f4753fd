/*
 * Exposes a RecyclerView adapter through a single getter for any caller that needs it.
 */
package com.ralnorio.base.widget;

import android.support.v7.widget.RecyclerView;

public interface AdapterProvider {

	RecyclerView.Adapter getAdapter();
}
