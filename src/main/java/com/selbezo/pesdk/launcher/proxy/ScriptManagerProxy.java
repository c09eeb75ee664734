/*
 * Routes script-manager calls to one of ScriptManagerV1 through ScriptManagerV4, chosen by four
 * public static flags. init sets exactly one flag from McInstallInfoUtil and writes a matching
 * PokerFace.ver; until it runs, the defaults select V1. Most methods test the flags in V1, V2, V3,
 * V4 order and call the same-named method on the selected class, while a few always go to one
 * fixed version class whatever the flags say. The class also converts Rhino script values into
 * Java color and texture arrays and into long entity ids.
 */
package com.selbezo.pesdk.launcher.proxy;

import com.selbezo.pesdk.launcher.proxy.jsapi.ScriptState;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;
import com.selbezo.pesdkb.mcpelauncher.api.modpe.MobEffect;
import com.selbezo.pesdkb.mcpelauncher.api.modpe.MobEffectV3;
import com.selbezo.pesdkb.pokerface.PokerFace;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.Set;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/**
 * ScriptManager代理类 
 * 按版本将功能交由ScriptManagerV1~ScriptManagerV4 类进行处理
 */
public class ScriptManagerProxy {
    /**
     * Exactly one flag is true after init. The fields are public and mutable, so dispatch follows
     * whatever they hold at call time.
     */
    public static boolean isV1 = true;
    public static boolean isV2 = false;
    public static boolean isV3 = false;
    public static boolean isV4 = false;

    public static void init(){
        // The checks run in V4, V2, V3 order, so if more than one McInstallInfoUtil test were
        // true, the earlier one in that order wins. When none matches, V1 is used.
        if (McInstallInfoUtil.isV4()){
            isV1 = false;
            isV2 = false;
            isV3 = false;
            isV4 = true;
            // Each branch writes a different PokerFace.ver value alongside its flag.
            PokerFace.ver = 13;
        }else if(McInstallInfoUtil.isV2()){
            isV1 = false;
            isV2 = true;
            isV3 = false;
            isV4 = false;
            PokerFace.ver = 11;
        }else if(McInstallInfoUtil.isV3()){
            isV1 = false;
            isV2 = false;
            isV3 = true;
            isV4 = false;
            PokerFace.ver = 12;
        }else {
            isV1 = true;
            isV2 = false;
            isV3 = false;
            isV4 = false;
            PokerFace.ver = 10;
        }
    }
    /**
     * 清除所有脚本
     */
    public static void clearAllEnableScripts(){
        // Always calls ScriptManagerV1's no-argument save, regardless of the flags.
        ScriptManagerV1.saveEnabledScripts();
    }

    public static void entityAddedCallback(int entityId) {
        // The int overload always goes to V1. The long overload below serves V2 to V4 and does
        // nothing when isV1 is set.
        ScriptManagerV1.entityAddedCallback(entityId);
    }

    public static void entityAddedCallback(long entityId) {
        if (isV2) {
            ScriptManagerV2.entityAddedCallback(entityId);
        }
        else if(isV3){
            ScriptManagerV3.entityAddedCallback(entityId);
        }else if(isV4){
            ScriptManagerV4.entityAddedCallback(entityId);
        }
    }

    public static void entityRemovedCallback(int entityId) {
        ScriptManagerV1.entityRemovedCallback(entityId);
    }

    public static void entityRemovedCallback(long entityId) {
        if (isV2) {
            ScriptManagerV2.entityRemovedCallback(entityId);
        }
        else if(isV3){
            ScriptManagerV3.entityRemovedCallback(entityId);
        }else if(isV4){
            ScriptManagerV4.entityRemovedCallback(entityId);
        }
    }

    /**
     * @param scriptObj
     */
    public static int[] expandColorsArray(Scriptable scriptObj) {
        // length comes from the JavaScript array; the result always has 16 slots.
        int jsLength = ((Number)ScriptableObject.getProperty(scriptObj, "length")).intValue();
        int[] colorsArr = new int[16];

        for (int i = 0; i < colorsArr.length; i++) {
            // Slots past the end of the script array repeat element 0; for example [a, b] gives a,
            // b, a, a and so on up to slot 15.
            if (i < jsLength) {
                // Reading as long and then casting to int keeps the low 32 bits, so a script value
                // of 4294967295 becomes -1.
                colorsArr[i] = (int)((Number)ScriptableObject.getProperty(scriptObj, i)).longValue();
            } else {
                colorsArr[i] = (int)((Number)ScriptableObject.getProperty(scriptObj, 0)).longValue();
            }
        }

        return colorsArr;
    }

    public static int[] expandShapelessRecipe(Scriptable scriptObj){
        // Always delegates to V2, whatever the flags.
        return ScriptManagerV2.expandShapelessRecipe(scriptObj);
    }

    public static ScriptManager.TextureRequests expandTexturesArray(Object val) {
        // Exactly 96 coordinates and 96 names are always produced.
        int[] coordinates = new int[96];
        String[] names = new String[96];
        ScriptManager.TextureRequests result = new ScriptManager.TextureRequests();
        result.coords = coordinates;
        result.names = names;
        if (val instanceof String) {
            // A single string names every slot and leaves all coordinates at 0.
            Arrays.fill(names, (String)val);
        } else {
            Scriptable scriptObj = (Scriptable)val;
            int jsLength = ((Number)ScriptableObject.getProperty(scriptObj, "length")).intValue();
            // The stride decides how missing slots are filled: a length divisible by 6 repeats the
            // first 6 entries, and any other length repeats entry 0.
            int stride = jsLength % 6 == 0 ? 6 : 1;
            Object firstElement = ScriptableObject.getProperty(scriptObj, 0);
            // This loop handles the array-of-pairs form, where each entry is a [name, coordinate]
            // array. A 1- or 2-element array whose first item is a string takes the other branch.
            if ((jsLength != 1 && jsLength != 2) || !(firstElement instanceof String)) {
                for (int i = 0; i < coordinates.length; ++i) {
                    // For example, with 6 pairs slot 13 uses pair 13 % 6 = 1; with 4 pairs the
                    // stride is 1, so slots 4 to 95 all copy pair 0.
                    Scriptable side = (Scriptable)(i < jsLength ? ScriptableObject.getProperty(scriptObj, i) : ScriptableObject.getProperty(scriptObj, i % stride));
                    String textureName = (String)ScriptableObject.getProperty(side, 0);
                    coordinates[i] = ((Number)ScriptableObject.getProperty(side, 1)).intValue();
                    names[i] = textureName;
                }
            } else {
                Arrays.fill(names, (String)firstElement);
                // A [name, coordinate] pair fills every coordinate with that number, while a lone
                // [name] leaves them at 0.
                if (jsLength == 2) {
                    Arrays.fill(coordinates, ((Number)ScriptableObject.getProperty(scriptObj, 1)).intValue());
                }
            }
        }

        return result;
    }

    public static String getAllApiMethodsDescriptions() {

        // The empty string is returned only if every flag is false.
        if (isV1) {
            return ScriptManagerV1.getAllApiMethodsDescriptions();
        } else if (isV2) {
            return ScriptManagerV2.getAllApiMethodsDescriptions();
        }else if(isV3){
            return ScriptManagerV3.getAllApiMethodsDescriptions();
        }else if(isV4){
            return ScriptManagerV4.getAllApiMethodsDescriptions();
        }
        return "";
    }

    public static long getEntityId(Object val) {
        long i = 0;
        if (val instanceof NativeJavaObject) {
            // A wrapped Java object must hold a Long, otherwise the cast throws
            // ClassCastException.
            i = (Long)((NativeJavaObject)val).unwrap();
        } else if (val instanceof Number) {
            i = ((Number)val).longValue();
        } else if (val instanceof Undefined) {
            // 未定义时为 0
        } else {
            // Any other type, such as a String, is rejected with a RuntimeException naming the
            // value and its class.
            throw new RuntimeException("Not an entity: " + val + " (" + val.getClass().toString() + ")");
        }
        return i;
    }

    public static String getEntityUUID(long entity) {
        // Always delegates to V2, whatever the flags.
        return ScriptManagerV2.getEntityUUID(entity);
    }

    public static void initIds() {
        // Nothing is initialized when isV1 is set; V3 and V4 share MobEffectV3.
        if (isV2) {
            MobEffect.initIds();
        }
        else if(isV3){
            MobEffectV3.initIds();
        }else if(isV4){
            MobEffectV3.initIds();
        }
    }

    public static void initJustLoadedScript(Context context, Script script, String fileName) {
        // The first true flag in V1 to V4 order selects the class, and when no flag is true
        // nothing happens; the dispatching methods below follow the same pattern.
        if (isV1) {
            ScriptManagerV1.initJustLoadedScript( context,  script,  fileName);
        }else if (isV2) {
            ScriptManagerV2.initJustLoadedScript( context,  script,  fileName);
        }else if(isV3){
            ScriptManagerV3.initJustLoadedScript( context,  script,  fileName);
        }else if(isV4){
            ScriptManagerV4.initJustLoadedScript( context,  script,  fileName);
        }
    }

    /**
     * @throws IOException
     */
    public static void loadEnabledScripts() throws IOException {
        if (isV1) {
            ScriptManagerV1.loadEnabledScripts();
        } else if (isV2) {
            ScriptManagerV2.loadEnabledScripts();
        }else if(isV3){
            ScriptManagerV3.loadEnabledScripts();
        }else if(isV4){
            ScriptManagerV4.loadEnabledScripts();
        }
    }

    public static void loadEnabledScriptsNames(android.content.Context context) {
        if (isV1) {
            ScriptManagerV1.loadEnabledScriptsNames(context);
        } else if (isV2) {
            ScriptManagerV2.loadEnabledScriptsNames(context);
        }else if(isV3){
            ScriptManagerV3.loadEnabledScriptsNames(context);
        }else if(isV4){
            ScriptManagerV4.loadEnabledScriptsNames(context);
        }
    }

    /**
     * @param file
     * @throws IOException
     */
    public static void loadScript(File file) throws IOException {
        if (isV1) {
            ScriptManagerV1.loadScript(file);
        } else if (isV2) {
            ScriptManagerV2.loadScript(file);
        }else if(isV3){
            ScriptManagerV3.loadScript(file);
        }else if(isV4){
            ScriptManagerV4.loadScript(file);
        }
    }

    /**
     * @param reader
     * @param fileName
     */
    public static void loadScript(Reader reader, String fileName) {
        if (isV1) {
            ScriptManagerV1.loadScript(reader, fileName);
        } else if (isV2) {
            ScriptManagerV2.loadScript(reader, fileName);
        }else if(isV3){
            ScriptManagerV3.loadScript(reader, fileName);
        }else if(isV4){
            ScriptManagerV4.loadScript(reader, fileName);
        }
    }

    public static void overrideTexture(String texture, String replacement) {
        // Always delegates to V2, whatever the flags.
        ScriptManagerV2.overrideTexture(texture, replacement);
    }

    /**
     * @param state
     * @param throwable
     */
    public static void reportScriptError(ScriptState state, Throwable throwable) {
        // Errors are always reported through V1.
        ScriptManagerV1.reportScriptError(state, throwable);
    }

    public static void saveEnabledScripts() {
        if (isV1) {
            ScriptManagerV1.saveEnabledScripts();
        } else if (isV2) {
            ScriptManagerV2.saveEnabledScripts();
        }else if(isV3){
            ScriptManagerV3.saveEnabledScripts();
        }else if(isV4){
            ScriptManagerV4.saveEnabledScripts();
        }
    }

    /**
     * @param scriptNames
     */
    public static void saveEnabledScripts(Set<String> scriptNames) {
        // The set is handed on as is to the selected version; McLauncherActivity calls this during
        // onCreate with the names read from StoragePaths.
        if (isV1) {
            ScriptManagerV1.saveEnabledScripts(scriptNames);
        } else if (isV2) {
            ScriptManagerV2.saveEnabledScripts(scriptNames);
        }else if(isV3){
            ScriptManagerV3.saveEnabledScripts(scriptNames);
        }else if(isV4){
            ScriptManagerV4.saveEnabledScripts(scriptNames);
        }
    }

    /**
     * @param fileName
     * @param state
     * @throws IOException
     */
    public static void setEnabled(String fileName, boolean state) throws IOException {
        // IOException from the selected version propagates.
        // LauncherRuntimeStub.setParsedScriptState catches anything thrown from here.
        if (isV1) {
            ScriptManagerV1.setEnabled(fileName, state);
        } else if (isV2) {
            ScriptManagerV2.setEnabled(fileName, state);
        }else if(isV3){
            ScriptManagerV3.setEnabled(fileName, state);
        }else if(isV4){
            ScriptManagerV4.setEnabled(fileName, state);
        }
    }

    public static void appendApiMethods(StringBuilder s, Class<?> c, String val){
        if (isV1) {
            ScriptManagerV1.appendApiMethods(s, c, val);
        } else if (isV2) {
            ScriptManagerV2.appendApiMethods(s, c, val);
        } else if (isV3) {
            ScriptManagerV3.appendApiMethods(s, c, val);
        }else if(isV4){
            ScriptManagerV4.appendApiMethods(s, c, val);
        }
    }
}
