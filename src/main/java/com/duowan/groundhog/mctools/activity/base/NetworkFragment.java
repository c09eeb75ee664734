/*
 * Fragment base with two overlays: a spinning loading view and a connect view with a description
 * and a button. All views are looked up lazily in getView() and cached in fields, so every method
 * needs the fragment's view to exist. showConnectView fills in the description, hides the loading
 * overlay and shows the connect layout. setConnectClickListener attaches a click handler to its
 * button. Here, unlike the loading-fragment base, onDestroyView does not clear the cached views.
 */
package com.duowan.groundhog.mctools.activity.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

public class NetworkFragment extends Fragment{
	private View loadingView;
	private ImageView loadingImage;
	private View connectLayout;
	private View connectButton;
	private TextView connectDesc;
	
	/**
	 * Finds the connect layout if needed, then its button inside it. The listener is dropped
	 * silently when either view is missing.
	 */
	public void setConnectClickListener(OnClickListener onClick) {
		if(connectButton == null){
			if(connectLayout == null){
				connectLayout = getView().findViewById(R.id.connect);
			}
			if(connectLayout != null){
				connectButton = connectLayout.findViewById(R.id.btn_connect);
			}
		}
		if(connectButton != null){
			connectButton.setOnClickListener(onClick);
		}
	}
	public void showConnectView(String textStr) {
		
		if(connectLayout == null){
			connectLayout = getView().findViewById(R.id.connect);
		}
		if(connectLayout != null){
			if(connectDesc == null){
				connectDesc = (TextView) connectLayout.findViewById(R.id.connect_desc);
			}
			if(connectDesc != null){
				// A null text selects the default no_wifi_map string; showDefaultConnectView
				// relies on this.
				if(textStr == null){
					connectDesc.setText(R.string.no_wifi_map);
				}else{
					connectDesc.setText(textStr);
				}
			}
			if(connectButton == null){
				connectButton = connectLayout.findViewById(R.id.btn_connect);
			}
			// The loading overlay is hidden first, so the two overlays are never shown together by
			// this call.
			hideLoading();
			connectLayout.setVisibility(View.VISIBLE);
		}
	}
	
    protected void showNoNetToast() {
    	ToastUtil.showToast(getActivity().getApplicationContext(),
                R.string.connect_net);
    }
	
    /**
     * Looks up and caches the loading overlay and image, shows the overlay and starts the
     * round_loading animation with an even, linear speed.
     */
    public void showLoading() {
		if(loadingView == null){
			loadingView = getView().findViewById(R.id.loading);
			loadingImage = (ImageView) getView().findViewById(R.id.img);
		}
		if(loadingView != null){
		    loadingView.setVisibility(View.VISIBLE);
		    Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.round_loading);
		    operatingAnim.setInterpolator(new LinearInterpolator());
		    loadingImage.startAnimation(operatingAnim);
		}
	}
	
	public void hideLoading() {
		if(loadingView != null){
			loadingView.setVisibility(View.GONE);
			loadingImage.clearAnimation();
		}
	}
	
	/**
	 * Lets subclasses reach the connect layout, looking it up on first use.
	 */
	protected View getConnectLayout() {
		if(connectLayout == null){
			connectLayout = getView().findViewById(R.id.connect);
		}
		return connectLayout;
	}
	
	public void showDefaultConnectView() {
		showConnectView(null);
	}
	
	/**
	 * Does nothing if the connect layout was never looked up.
	 */
	public void hideConnectView() {
		if(connectLayout != null){
			connectLayout.setVisibility(View.GONE);
		}
	}
	
}
