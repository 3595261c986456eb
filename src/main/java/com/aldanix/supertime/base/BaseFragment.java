/*
 * Fragment base class with a static isRefresh flag, which each fragment subclass here hides with
 * its own.
 */
package com.aldanix.supertime.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    public static boolean isRefresh;
}
