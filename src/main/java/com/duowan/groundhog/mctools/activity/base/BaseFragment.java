package com.duowan.groundhog.mctools.activity.base;

/**
 * Base of the content fragments; the loading view handling comes from LoadingFragment.
 */
public class BaseFragment extends LoadingFragment {
}
