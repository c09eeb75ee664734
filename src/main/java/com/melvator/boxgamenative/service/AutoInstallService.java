package com.melvator.boxgamenative.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Accessibility helper that presses the installer's install/done buttons, but only while the
 * installer shows an app named in the white list (games whose download the box started).
 */
public class AutoInstallService extends AccessibilityService {
    private static final Set<String> installWhiteList = new HashSet<String>();
    private static final String[] BUTTONS = {"安装", "下一步", "完成", "Install", "Next", "Done"};

    public static synchronized void addInstalledWhiteList(String appName) {
        installWhiteList.add(appName);
    }

    public static synchronized void removeInstalledWhiteList(String appName) {
        installWhiteList.remove(appName);
    }

    public static synchronized boolean isInWhiteList(String appName) {
        return installWhiteList.contains(appName);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo root = event.getSource();
        if (root == null) {
            return;
        }
        boolean listed = false;
        synchronized (AutoInstallService.class) {
            for (String name : installWhiteList) {
                if (!root.findAccessibilityNodeInfosByText(name).isEmpty()) {
                    listed = true;
                    break;
                }
            }
        }
        if (!listed) {
            return;
        }
        for (String text : BUTTONS) {
            List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByText(text);
            for (AccessibilityNodeInfo node : nodes) {
                if (node.isClickable() && node.isEnabled()) {
                    node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                }
            }
        }
    }

    @Override
    public void onInterrupt() {
    }
}
