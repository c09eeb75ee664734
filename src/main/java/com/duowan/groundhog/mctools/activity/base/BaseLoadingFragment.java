/*
 * Fragment base that shows and hides a spinning loading overlay and shows toasts. showLoading
 * finds the overlay (id loading) and its image (id img) in the fragment's view, makes the overlay
 * visible and spins the image; hideLoading hides it and stops the spin. onDestroyView drops both
 * cached views, so a recreated view gets a fresh lookup.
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

public class BaseLoadingFragment extends Fragment {
	private View loadingView;
	private ImageView imgLoading;

	/**
	 * Does nothing until showLoading has found the overlay, so calling it first is harmless.
	 */
	public void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
			imgLoading.clearAnimation();
		}
	}

	public void showLoading() {
		// Lookups need getView(), so this must run between onCreateView and onDestroyView. The
		// views are cached after the first success until onDestroyView.
		if (loadingView == null) {
			loadingView = getView().findViewById(R.id.loading);
			imgLoading = (ImageView) getView().findViewById(R.id.img);
		}
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
			// The animation is loaded again on every call, and the linear interpolator keeps the
			// rotation at an even speed.
			Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.round_loading);
			operatingAnim.setInterpolator(new LinearInterpolator());
			imgLoading.startAnimation(operatingAnim);
		}
	}

	/**
	 * Without clearing these, a later showLoading would reuse views from the destroyed layout
	 * instead of looking them up in the new one.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		loadingView = null;
		imgLoading = null;
	}

	/**
	 * The application context is used for the toast rather than the activity itself.
	 */
	protected void showNoNetToast() {
		ToastUtil.showToast(getActivity().getApplicationContext(),
				R.string.connect_net);
	}

	protected void showShortToast(int resId) {
		ToastUtil.showToast(getActivity().getApplicationContext(),
				resId);
	}

}
