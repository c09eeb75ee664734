package com.selbezo.pesdk.launcher.proxy.jsapi;

import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;

/**
 * One loaded script: its compiled form, its scope and how many errors it has reported.
 */
public class ScriptState {
    public Script script;
    public Scriptable scope;
    public String name;
    public int errors = 0;

    public ScriptState(Script script, Scriptable scope, String name) {
        this.script = script;
        this.scope = scope;
        this.name = name;
    }
}
