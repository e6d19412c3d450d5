/*
 * Tracks this fragment's lifecycle in three fields. destroyed turns true in onDestroy and is read
 * through isDestroyed. viewCreated is true from onActivityCreated until onDestroyView. activity
 * holds the host from onActivityCreated until onDestroy.
 */
package com.bralefen.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {
    public Context activity;
    private boolean destroyed = false;
    private boolean viewCreated = false;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.destroyed = false;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.viewCreated = true;
        this.activity = getActivity();
    }

    public void onDestroyView() {
        this.viewCreated = false;
        super.onDestroyView();
    }

    public void onDestroy() {
        this.destroyed = true;
        super.onDestroy();
        // Cleared after super.onDestroy so nothing here holds the host once destroyed; readers of
        // activity must expect null before onActivityCreated and after this point.
        this.activity = null;
    }

    public boolean isDestroyed() {
        return this.destroyed;
    }
}
