package com.selbezo.pesdk.launcher.proxy;

import android.util.Log;

import com.selbezo.pesdk.launcher.proxy.jsapi.ScriptState;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;

/**
 * Script manager for the 0.10 game line: keeps the enabled script names (saved through
 * LauncherUtil), compiles scripts with Rhino into their own scope and calls their hooks. Scripts
 * live in the app's "modscripts" folder. V2 to V4 inherit all of it and add what their game line
 * needs.
 */
public class ScriptManagerV1 {
    public static final String SCRIPTS_DIR = "modscripts";
    public static android.content.Context androidContext;
    public static Set<String> enabledScripts = new HashSet<String>();
    public static final List<ScriptState> scripts = new ArrayList<ScriptState>();

    public static void loadEnabledScriptsNames(android.content.Context context) {
        androidContext = context;
        enabledScripts = LauncherUtil.getEnabledScripts();
    }

    public static void loadEnabledScripts() throws IOException {
        for (String name : enabledScripts) {
            File file = getScriptFile(name);
            if (file != null && file.exists()) {
                loadScript(file);
            }
        }
    }

    public static void loadScript(File file) throws IOException {
        Reader reader = new FileReader(file);
        try {
            loadScript(reader, file.getName());
        } finally {
            reader.close();
        }
    }

    public static void loadScript(Reader reader, String fileName) {
        Context ctx = Context.enter();
        ctx.setOptimizationLevel(-1);
        try {
            Script script = ctx.compileReader(reader, fileName, 0, null);
            initJustLoadedScript(ctx, script, fileName);
        } catch (Exception e) {
            reportScriptError(null, e);
        } finally {
            Context.exit();
        }
    }

    public static void initJustLoadedScript(Context ctx, Script script, String fileName) {
        ScriptState state = new ScriptState(script, ctx.initStandardObjects(), fileName);
        try {
            script.exec(ctx, state.scope);
            scripts.add(state);
        } catch (Exception e) {
            reportScriptError(state, e);
        }
    }

    public static void reportScriptError(ScriptState state, Throwable throwable) {
        if (state != null) {
            state.errors++;
        }
        Log.e("Mc/Launcher", "script error in " + (state == null ? "?" : state.name), throwable);
    }

    public static void setEnabled(String fileName, boolean state) throws IOException {
        if (state) {
            File file = getScriptFile(fileName);
            if (file != null && file.exists() && !enabledScripts.contains(fileName)) {
                loadScript(file);
            }
            enabledScripts.add(fileName);
        } else {
            enabledScripts.remove(fileName);
            for (int i = scripts.size() - 1; i >= 0; i--) {
                if (scripts.get(i).name.equals(fileName)) {
                    scripts.remove(i);
                }
            }
        }
        saveEnabledScripts();
    }

    public static void saveEnabledScripts() {
        LauncherUtil.saveEnabledScripts(enabledScripts);
    }

    public static void saveEnabledScripts(Set<String> scriptNames) {
        enabledScripts = new HashSet<String>(scriptNames);
        saveEnabledScripts();
    }

    public static void entityAddedCallback(int entityId) {
        callScriptMethod("entityAddedHook", entityId);
    }

    public static void entityRemovedCallback(int entityId) {
        callScriptMethod("entityRemovedHook", entityId);
    }

    /** Calls the named top-level function in every loaded script that defines one. */
    protected static void callScriptMethod(String functionName, Object... args) {
        Context ctx = Context.enter();
        try {
            for (ScriptState state : scripts) {
                Object scriptValue = state.scope.get(functionName, state.scope);
                if (scriptValue instanceof Function) {
                    try {
                        ((Function) scriptValue).call(ctx, state.scope, state.scope, args);
                    } catch (Exception e) {
                        reportScriptError(state, e);
                    }
                }
            }
        } finally {
            Context.exit();
        }
    }

    public static String getAllApiMethodsDescriptions() {
        StringBuilder s = new StringBuilder();
        appendApiMethods(s, ScriptManagerProxy.class, "");
        return s.toString();
    }

    /** One line per public static method of c: prefix, name and parameter types. */
    public static void appendApiMethods(StringBuilder s, Class<?> c, String val) {
        for (Method m : c.getMethods()) {
            if (!java.lang.reflect.Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() != c) {
                continue;
            }
            s.append(val).append(m.getName()).append('(');
            Class<?>[] params = m.getParameterTypes();
            for (int i = 0; i < params.length; i++) {
                s.append(i == 0 ? "" : ", ").append(params[i].getSimpleName());
            }
            s.append(");\n");
        }
    }

    protected static File getScriptFile(String name) {
        if (androidContext == null) {
            return null;
        }
        return new File(androidContext.getDir(SCRIPTS_DIR, 0), name);
    }
}
