/*
 * Builds a settings screen with one row per share account and a voice overlay section.
 * onCreateView fills `targets` with the type NORRATIA target first, then each configured target
 * that has an account. It then inflates one row per target, keeping four view lists whose index i
 * always belongs to `targets.get(i)`. bindTarget draws a row from its target's login state and
 * attaches sign-in or sign-out listeners that carry that index. Auth callbacks, received from
 * onCreateView until onDestroyView, find the row by target name and post a refresh to the UI
 * thread; the fragment is a FragmentListener only between onResume and onPause.
 */
package com.norratia.android.ui.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.norratia.android.AuthListener;
import com.norratia.android.Norratia;
import com.norratia.android.NorratiaConfig;
import com.norratia.android.NorratiaFragment;
import com.norratia.android.share.ShareRegistry;
import com.norratia.android.share.ShareRegistry.ShareType;
import com.norratia.android.share.ShareTarget;
import com.norratia.android.ui.components.TouchFeedbackListener;
import com.norratia.android.ui.util.DialogUtils;

import android.support.v4.app.Fragment;
import com.norratia.android.util.ResourceHelper;

import java.util.LinkedList;
import java.util.List;

public final class ProfileSettingsFragment extends Fragment implements AuthListener, NorratiaFragment.FragmentListener {
    /**
     * Inflated layout that every later view lookup searches, so bindTarget and updateVoiceOverlay
     * need onCreateView to have run first.
     */
    View rootView;
    private ToggleButton voiceToggle;
    private TextView voiceStatusText;
    /**
     * Order here defines the row index used by the four view lists below and by the click
     * listeners.
     */
    List<ShareTarget> targets = new LinkedList<>();
    /**
     * This and the next three lists grow in step with `targets` and are cleared together, so one
     * index addresses one row across all of them.
     */
    private List<ImageView> iconViews = new LinkedList<>();
    private List<TextView> nameViews = new LinkedList<>();
    private List<TextView> usernameViews = new LinkedList<>();
    private List<ToggleButton> signInToggles = new LinkedList<>();
    /**
     * Hides the whole section when the overlay is unavailable; otherwise the status text shows on
     * or off, and the toggle is unchecked with a disable label when enabled, or checked with an
     * enable label when disabled.
     */
    private void updateVoiceOverlay() {
        LinearLayout voiceOverlay = (LinearLayout) this.rootView.findViewById(ResourceHelper.getIdentifier("id", "voice_overlay_container"));
        if (NorratiaConfig.isVoiceOverlayAvailable()) {
            voiceOverlay.setVisibility(View.VISIBLE);
            if (NorratiaConfig.isVoiceOverlayEnabled()) {
                this.voiceStatusText.setText(ResourceHelper.getIdentifier("string", "norratiaOn"));
                this.voiceToggle.setChecked(false);
                this.voiceToggle.setText(ResourceHelper.getIdentifier("string", "norratiaDisable"));
            } else {
                this.voiceStatusText.setText(ResourceHelper.getIdentifier("string", "norratiaOff"));
                if (NorratiaConfig.isVoiceOverlayAvailable()) {
                    this.voiceToggle.setChecked(true);
                } else {
                    this.voiceToggle.setChecked(false);
                }
                this.voiceToggle.setText(ResourceHelper.getIdentifier("string", "norratiaEnable"));
            }
        } else {
            voiceOverlay.setVisibility(View.GONE);
        }
    }
    /**
     * Linear scan by name that returns the first match; -1 means no row, and the auth callbacks
     * ignore that case.
     */
    private int indexOfTarget(String targetName) {
        for (int i = 0; i < this.targets.size(); i++) {
            if (this.targets.get(i).getName().equals(targetName)) {
                return i;
            }
        }
        return -1;
    }
    private void bindAll() {
        for (int i = 0; i < this.targets.size(); i++) {
            bindTarget(i);
        }
    }
    /**
     * Reads the login state once and derives the icon, button text, listener and tint from it, so
     * a later state change needs another call.
     */
    void bindTarget(int index) {
        String name = this.targets.get(index).getName();
        boolean loggedIn = this.targets.get(index).isLoggedIn();
        this.nameViews.get(index).setText(this.targets.get(index).getNameResource());
        this.iconViews.get(index).setImageResource(this.targets.get(index).getIcon(loggedIn));
        this.iconViews.get(index).setBackgroundResource(ResourceHelper.getIdentifier("drawable", "norratia_solid_button"));
        if (!loggedIn) {
            // A signed-out row dismisses any loading overlay on the fragment's parent container.
            DialogUtils.hideLoading((ViewGroup) this.rootView.getParent());
            this.usernameViews.get(index).setText(ResourceHelper.getString("norratiaNoAccountLinked"));
            this.signInToggles.get(index).setChecked(true);
            this.signInToggles.get(index).setText(ResourceHelper.getString("norratiaSignIn"));
            // The listener holds a fixed index, so it stays correct only while `targets` keeps its
            // order.
            this.signInToggles.get(index).setOnClickListener(new SignInClickListener(this, index));
            // mutate() gives this icon its own drawable state, so the tint does not spread to
            // other views sharing the same background resource.
            this.iconViews.get(index).getBackground().mutate().setColorFilter(ResourceHelper.getColor("norratiaButtonInactive"), PorterDuff.Mode.MULTIPLY);
        } else {
            this.signInToggles.get(index).setChecked(false);
            this.signInToggles.get(index).setText(ResourceHelper.getString("norratiaSignOut"));
            this.signInToggles.get(index).setOnClickListener(new SignOutClickListener(this, index));
            updateUsername(index);
            this.iconViews.get(index).getBackground().mutate().setColorFilter(ResourceHelper.getColor("norratiaButtonActive"), PorterDuff.Mode.MULTIPLY);
        }
        // Only the Norratia account drives the edit-profile row and its divider, which are shown
        // only while signed in.
        if ("Norratia".equals(name)) {
            int visibility;
            if (loggedIn) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            this.rootView.findViewById(ResourceHelper.getIdentifier("id", "editProfileLayout")).setVisibility(visibility);
            this.rootView.findViewById(ResourceHelper.getIdentifier("id", "firstDivider")).setVisibility(visibility);
        }
    }
    void updateUsername(int index) {
        this.usernameViews.get(index).setText(this.targets.get(index).getUsername());
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the removal in onDestroyView, so callbacks only arrive while the row views
        // exist.
        Norratia.getAuthCenter().addListener(this);
        // onCreateView can run again on the same fragment instance after its view is destroyed;
        // without clearing, old rows would stay in the lists and indexes would no longer match the
        // new views.
        this.targets.clear();
        this.iconViews.clear();
        this.nameViews.clear();
        this.usernameViews.clear();
        this.signInToggles.clear();
        this.rootView = inflater.inflate(ResourceHelper.getIdentifier("layout", "z_norratia_fragment_profile_settings"), container, false);
        // The Norratia target always comes first, so it sits at index 0 and at least one row is
        // always inflated.
        this.targets.add(ShareRegistry.getTargetByType(ShareType.NORRATIA));
        // Configured targets follow in the order of their ids; a target without an account gets no
        // row.
        for (int id : NorratiaConfig.getShareTargetIds()) {
            ShareTarget target = ShareRegistry.getTargetById(id);
            if (target.hasAccount()) {
                this.targets.add(target);
            }
        }
        LinearLayout scrollView = (LinearLayout) this.rootView.findViewById(ResourceHelper.getIdentifier("id", "settings_items"));
        for (int i = 0; i < this.targets.size(); i++) {
            // With attachToRoot true, inflate returns scrollView itself rather than the new row,
            // so the lookups below search every row added so far. For example, on the second pass
            // the first row's icon would be found again if its id were still set.
            View view = inflater.inflate(ResourceHelper.getIdentifier("layout", "z_norratia_merge_platform"), scrollView, true);
            ImageView logoView = (ImageView) view.findViewById(ResourceHelper.getIdentifier("id", "icon"));
            TextView nameView = (TextView) view.findViewById(ResourceHelper.getIdentifier("id", "network_name"));
            TextView usernameView = (TextView) view.findViewById(ResourceHelper.getIdentifier("id", "username"));
            ToggleButton signInToggle = (ToggleButton) view.findViewById(ResourceHelper.getIdentifier("id", "sign_out"));
            // Clear the ids so the next inflated row's views are the ones found
            logoView.setId(-1);
            nameView.setId(-1);
            usernameView.setId(-1);
            signInToggle.setId(-1);
            this.iconViews.add(logoView);
            this.nameViews.add(nameView);
            this.usernameViews.add(usernameView);
            this.signInToggles.add(signInToggle);
        }
        // Hides the view added last to the container; since the first target row is always
        // inflated, the child count is at least one here.
        scrollView.getChildAt(scrollView.getChildCount() - 1).setVisibility(View.GONE);
        bindAll();
        this.voiceStatusText = (TextView) this.rootView.findViewById(ResourceHelper.getIdentifier("id", "voice_overlay_status_text"));
        this.voiceToggle = (ToggleButton) this.rootView.findViewById(ResourceHelper.getIdentifier("id", "voice_overlay_button"));
        this.voiceToggle.setOnClickListener(new VoiceOverlayClickListener(this));
        // Must come after both voice fields are assigned above, since updateVoiceOverlay writes to
        // them.
        updateVoiceOverlay();
        DialogUtils.setTitle(this.rootView, ResourceHelper.getString("norratiaSettings"));
        LinearLayout editProfileLayout = (LinearLayout) this.rootView.findViewById(ResourceHelper.getIdentifier("id", "editProfileLayout"));
        editProfileLayout.setOnClickListener(new EditProfileClickListener(this));
        editProfileLayout.setOnTouchListener(new TouchFeedbackListener());
        LinearLayout termsOfServiceLayout = (LinearLayout) this.rootView.findViewById(ResourceHelper.getIdentifier("id", "termsOfServiceLayout"));
        termsOfServiceLayout.setOnClickListener(new TermsOfServiceClickListener(this));
        termsOfServiceLayout.setOnTouchListener(new TouchFeedbackListener());
        LinearLayout privacyPolicyLayout = (LinearLayout) this.rootView.findViewById(ResourceHelper.getIdentifier("id", "privacyPolicyLayout"));
        privacyPolicyLayout.setOnClickListener(new PrivacyPolicyClickListener(this));
        privacyPolicyLayout.setOnTouchListener(new TouchFeedbackListener());
        this.rootView = this.rootView;
        return this.rootView;
    }
    /**
     * Refreshes the overlay section whenever the fragment becomes visible, picking up config
     * changes made while it was away.
     */
    @Override
    public final void onStart() {
       super.onStart();
       updateVoiceOverlay();
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Norratia.getAuthCenter().removeListener(this);
    }
    @Override
    public final void onAuthChange(String targetId, boolean isLoggedIn) {
        // The isLoggedIn argument is not used; the posted runnable rebinds the row from the
        // target's own state. Posting moves the view work onto the UI thread, since the callback
        // may arrive on another thread.
        final int targetIndex = indexOfTarget(targetId);
        if (targetIndex >= 0) {
            getActivity().runOnUiThread(new TargetRowRunnable(this, targetIndex));
        }
    }
    @Override
    public final void onUsernameUpdate(String targetId) {
        final int targetIndex = indexOfTarget(targetId);
        if (targetIndex >= 0) {
            // Only the username text of the matching row is refreshed, again on the UI thread.
            getActivity().runOnUiThread(new UsernameUpdateRunnable(this, targetIndex));
        }
    }
        @Override
        public final void onResume() {
            super.onResume();
            // Registered only while resumed and removed in onPause.
            NorratiaFragment.addListener(this);
        }
    
        @Override
        public final void onPause() {
            super.onPause();
            NorratiaFragment.removeListener(this);
        }
    /**
     * Redraws the existing rows and overlay section from current state without rebuilding
     * `targets`, so it needs the views from onCreateView.
     */
    public final void reload() {
        bindAll();
        updateVoiceOverlay();
    }
}
