package com.prilafen.fmb.mvc.ui.base.dragtop;

import android.support.v4.app.Fragment;

/**
 * Base of the fragments shown in a drag-top screen's content.
 */
public class STBaseDragTopFragment extends Fragment {
}
