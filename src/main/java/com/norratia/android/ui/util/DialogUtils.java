package com.norratia.android.ui.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norratia.android.fonts.FontLoader;
import com.norratia.android.fonts.FontLoader.FontWeight;
import com.norratia.android.util.ResourceHelper;

/** Shared pieces of the SDK's screens: spinners, title bars, and opening a screen over the current one. */
public final class DialogUtils {
    private static final String SPINNER = "norratiaSpinner";
    private static final String UPLOAD_PROGRESS = "norratiaUploadProgress";

    private DialogUtils() {
    }

    private static void addOverlay(ViewGroup parent, String tag, boolean dim) {
        if (parent == null || parent.findViewWithTag(tag) != null) {
            return;
        }
        FrameLayout overlay = new FrameLayout(parent.getContext());
        overlay.setTag(tag);
        if (dim) {
            overlay.setBackgroundColor(0x88000000);
            overlay.setClickable(true);
        }
        ProgressBar spinner = new ProgressBar(parent.getContext());
        overlay.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dim ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static void removeOverlay(ViewGroup parent, String tag) {
        if (parent == null) {
            return;
        }
        View overlay = parent.findViewWithTag(tag);
        if (overlay != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    public static void addLoadingSpinner(ViewGroup view) {
        addOverlay(view, SPINNER, false);
    }

    public static void showSpinner(ViewGroup view) {
        addOverlay(view, SPINNER, false);
    }

    public static void hideSpinner(ViewGroup view) {
        removeOverlay(view, SPINNER);
    }

    public static void showLoading(ViewGroup view) {
        addOverlay(view, SPINNER, false);
    }

    public static void hideLoading(ViewGroup view) {
        removeOverlay(view, SPINNER);
    }

    public static void showUploadProgress(ViewGroup mainLayout) {
        addOverlay(mainLayout, UPLOAD_PROGRESS, true);
    }

    public static void hideUploadProgress(ViewGroup mainLayout) {
        removeOverlay(mainLayout, UPLOAD_PROGRESS);
    }

    /** Gives the text in the tree the SDK's font; an empty container (a list's loading footer) gets a spinner. */
    public static void applyStyle(View view) {
        if (view instanceof TextView) {
            if (FontLoader.getTypeface(FontWeight.REGULAR) != null) {
                ((TextView) view).setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group.getChildCount() == 0 && group instanceof FrameLayout) {
                addLoadingSpinner(group);
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                applyStyle(group.getChildAt(i));
            }
        }
    }

    /** The title bar of a screen: its text, and a back button that closes the screen. */
    public static void setupTitleBar(final View view) {
        View back = view.findViewById(ResourceHelper.getIdentifier("id", "backButton"));
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FragmentActivity) v.getContext()).onBackPressed();
                }
            });
        }
        applyStyle(view);
    }

    public static void setupTitleBar(View view, String title) {
        setupTitleBar(view);
        setTitle(view, title);
    }

    public static void setTitle(View view, String title) {
        TextView text = (TextView) view.findViewById(ResourceHelper.getIdentifier("id", "title"));
        if (text != null) {
            text.setText(title);
        }
    }

    public static void setupHeader(View view, String header) {
        setupTitleBar(view, header);
    }

    public static void prepareWebView(WebView view) {
        if (view.getParent() instanceof ViewGroup) {
            hideLoading((ViewGroup) view.getParent());
        }
    }

    public static void handlePageFinished(WebView view) {
        prepareWebView(view);
    }

    /** Opens the fragment over the current screen; Back returns to the one below. */
    public static void showFragment(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(ResourceHelper.getIdentifier("id", "rootViewContainer"), fragment)
                .addToBackStack(null)
                .commit();
    }
}
