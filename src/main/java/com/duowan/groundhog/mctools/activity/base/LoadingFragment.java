/*
 * Fragment base that shows and hides a rotating loading indicator found in its view, and offers
 * toast helpers. The indicator views are looked up from getView() on the first showLoading and
 * cached until onDestroyView clears them. showLoading therefore needs the view to exist, and
 * hideLoading does nothing before then.
 */
package com.duowan.groundhog.mctools.activity.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

public class LoadingFragment extends Fragment {
    private ImageView imgLoading;
    private View loadingView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loadingView = null;
        imgLoading = null;
    }


    public void hideLoading() {
        // Only loadingView is checked because showLoading assigns both views together.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            imgLoading.clearAnimation();
        }
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = getView().findViewById(R.id.loadView);
            imgLoading = (ImageView) getView().findViewById(R.id.imgLoading);
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            Animation rotate = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.loading_ainim);
            LinearInterpolator interpolator = new LinearInterpolator();
            rotate.setInterpolator(interpolator);
            imgLoading.startAnimation(rotate);
        }
    }

    public void showNoNetToast() {
        ToastUtil.showResDirect(getActivity().getApplicationContext(), R.string.connect_fail_check_net);
    }
    /**
     * Works like showNoNetToast but takes a caller-chosen string resource; both need the fragment
     * to be attached, since getActivity() is dereferenced.
     */
    protected void showShortToast(int resId) {
        ToastUtil.showResDirect(getActivity().getApplicationContext(), resId);
    }
}
