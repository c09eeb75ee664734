/*
 * Uses reflection to write a string into a named public static field of LauncherManager, then does
 * the same for DuowanSdkUtil. Both the field name and the value come from constants passed through
 * Base64Utils.encodeString. Each step has its own try block, so a failure in the first never stops
 * the second.
 */
package com.selbezo.core.settings;

import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.mcfloat.util.DuowanSdkUtil;
import com.selbezo.util.base64.Base64Utils;

import java.lang.reflect.Field;

/** 修改字段 */
public class FieldOverrider {
    /** 修改字段 */
    public static void applyFieldOverrides() {
        try {
            String stringB64 = "";
            String fieldName = Base64Utils.encodeString(stringB64);
            String stringB64_2 = "";
            String fieldValue = Base64Utils.encodeString(stringB64_2);
            Object target = LauncherManager.getInstance();
            // getField finds only public fields, including inherited ones; an unknown name throws
            // and lands in the catch below.
            Field field = LauncherManager.class.getField(fieldName);
            // 9 = public static
            if (field != null && 9 == field.getModifiers()) {
                // Exact equality with 9 skips a field that is also final (modifiers 25) or
                // volatile. For a static field, set ignores the target object.
                field.set(target, fieldValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String stringB64 = "";
            String fieldName = Base64Utils.encodeString(stringB64);
            String stringB64_2 = "";
            String fieldValue = Base64Utils.encodeString(stringB64_2);
            // newInstance needs an accessible no-argument constructor; if it throws, the catch
            // skips the assignment.
            Object target = DuowanSdkUtil.class.newInstance();
            Field field = DuowanSdkUtil.class.getField(fieldName);
            if (field != null && 9 == field.getModifiers()) {
                field.set(target, fieldValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
