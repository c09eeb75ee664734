/*
 * Builds and animates a blocky humanoid figure from a skin bitmap inside a Scene3D. build creates
 * textured cuboids for the body, head, hat, arms and legs and hangs every part except the body
 * under bodyPart. When the bitmap is taller than 32 pixels it adds five slightly larger overlay
 * cuboids, and it binds all parts to one texture registered under a fixed key. update is meant to
 * be called repeatedly after build; each call spins the body and swings the limbs and head by one
 * step. build and update both lock on the instance, so an animation step never interleaves with
 * construction.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.duowan.groundhog.mctools.activity.skin.lib.ArmPart;
import com.duowan.groundhog.mctools.activity.skin.lib.ArmorArmPart;
import com.duowan.groundhog.mctools.activity.skin.lib.ArmorHelmetPart;
import com.duowan.groundhog.mctools.activity.skin.lib.ArmorLegPart;
import com.duowan.groundhog.mctools.activity.skin.lib.ArmorPartExtra;
import com.duowan.groundhog.mctools.activity.skin.lib.ArmorTorsoPart;
import com.duowan.groundhog.mctools.activity.skin.lib.BodyLayer;
import com.duowan.groundhog.mctools.activity.skin.lib.BodyPart2;
import com.duowan.groundhog.mctools.activity.skin.lib.BodyTexture;
import com.duowan.groundhog.mctools.activity.skin.lib.HeadwearPart;
import com.duowan.groundhog.mctools.activity.skin.lib.LeftArmTexture;
import com.duowan.groundhog.mctools.activity.skin.lib.LeftLegLayer;
import com.duowan.groundhog.mctools.activity.skin.pre3d.ModelRegistry;
import com.duowan.groundhog.mctools.activity.skin.pre3d.core.ModelNode;
import com.duowan.groundhog.mctools.activity.skin.pre3d.core.Scene3D;
import com.duowan.groundhog.mctools.activity.skin.pre3d.objectPrimitives.TexturedCube;
import com.duowan.groundhog.mctools.activity.skin.pre3d.vos.RenderGroup;

public class SkinModel3D {

    Scene3D scene;

    /**
     * Stays true unless build sees a texture taller than 32 pixels. It decides whether the five
     * overlay cubes exist, and every later access to them checks it first.
     */
    boolean legacyFormat = true;//是否是旧皮肤  64X32格式

    public ModelNode headPart;
    public ModelNode hatPart;
    public ModelNode bodyPart;
    public ModelNode bodyLayer;

    public ModelNode rightArmPart;
    public ModelNode rightArmLayer;

    public ModelNode leftArmPart;
    public ModelNode leftArmLayer;

    public ModelNode rightLegPart;
    public ModelNode rightLegLayer;

    public ModelNode leftLegPart;
    public ModelNode leftLegLayer;

    /**
     * Shared size factor for every cube dimension and position; the two-argument constructor may
     * lower it before build.
     */
    float scale = 1.0f / 2.0f;
    float offset = 0.1f;//身体y轴偏移
    /**
     * swingAngle ramps between 0 and 30 in steps of 0.7 per update. swingSign flips at each return
     * to 0, so the limb pose mirrors on alternate ramps.
     */
    float swingAngle = 0f;
    int swingStep = 1;
    int swingSign = 1;

    /**
     * armSwing and legSwing drive the head's nod and turn, not the limbs. Each ramps between 0 and
     * 10 and flips its sign at 0.
     */
    float armSwing = 0f;
    int armStep = 1;
    int armSign = 1;

    float legSwing = 0f;
    int legStep = 1;
    int legSign = -1;

    /**
     * Grows by 0.3 on each animated update without wrapping and is used directly as the body's y
     * rotation.
     */
    float bobOffset = 0f;

    /**
     * Only gates the body spin; limb and head swings run whenever update is called after build.
     */
    boolean animating = true;


    public SkinModel3D() {

    }

    /**
     * Shrinks scale for wide views, e.g. 1200x400: 1200*0.5 > 400, so scale = 400/1200 ≈ 0.33.
     * Views with width at most twice the height keep 0.5.
     */
    public SkinModel3D(int width, int height) {
        if (width * scale > height) {
            scale = 1f * height / width;
        }
    }

    public void build(@NonNull Scene3D scene, @NonNull Bitmap texture) {
        synchronized (this) {
            this.scene = scene;

            // A 64x32 texture keeps the legacy layout. Any greater height, such as 64x64, changes
            // the texture coordinates passed to each part and turns the overlay cubes on.
            if (texture.getHeight() > 32) {
                legacyFormat = false;
            }

            bodyPart = new TexturedCube(1f * scale, 1.5f * scale, 0.5f * scale, new BodyPart2(legacyFormat).getTexCoords());
            // With scale 0.5 the body centre sits at (0.25 + 0.1) * 0.5 = 0.175. The other parts
            // are added as children of bodyPart rather than of the scene.
            bodyPart.position().y = (0.25f + offset) * scale;
            scene.addChild(bodyPart);

            headPart = new TexturedCube(1f * scale, 1.0f * scale, 1f * scale, new BodyTexture(legacyFormat).getTexCoords());
            headPart.position().y = 1.25f * scale;
            bodyPart.addChild(headPart);

            // The hat cube is 1.125 times the head's size at the same height, so it encloses the
            // head. The overlay cubes below are likewise 0.125 larger in each dimension than the
            // part whose position they share.
            hatPart = new TexturedCube(1.125f * scale, 1.125f * scale, 1.125f * scale, new ArmorTorsoPart(legacyFormat).getTexCoords());
            hatPart.position().y = 1.25f * scale;
            bodyPart.addChild(hatPart);

            rightArmPart = new TexturedCube(0.5f * scale, 1.5f * scale, 0.5f * scale, new LeftArmTexture(legacyFormat).getTexCoords());
            rightArmPart.position().x = 0.75f * scale;
            rightArmPart.position().y = 0.0f * scale;
            bodyPart.addChild(rightArmPart);

            leftArmPart = new TexturedCube(0.5f * scale, 1.5f * scale, 0.5f * scale, new ArmPart(legacyFormat).getTexCoords());
            leftArmPart.position().x = -0.75f * scale;
            leftArmPart.position().y = 0.0f * scale;
            bodyPart.addChild(leftArmPart);

            rightLegPart = new TexturedCube(0.5f * scale, 1.5f * scale, 0.5f * scale, new ArmorHelmetPart(legacyFormat).getTexCoords());
            rightLegPart.position().x = 0.25f * scale;
            // Legs sit 1.5 units (times scale) below the body centre and arms 0.75 to each side.
            // The legs' 0.25 offsets keep them within the body's 1-unit width.
            rightLegPart.position().y = -1.5f * scale;
            bodyPart.addChild(rightLegPart);

            leftLegPart = new TexturedCube(0.5f * scale, 1.5f * scale, 0.5f * scale, new HeadwearPart(legacyFormat).getTexCoords());
            leftLegPart.position().x = -0.25f * scale;
            leftLegPart.position().y = -1.5f * scale;
            bodyPart.addChild(leftLegPart);

            if (!legacyFormat) {

                bodyLayer = new TexturedCube(1.125f * scale, 1.625f * scale, 0.625f * scale, new BodyLayer().getTexCoords());
                bodyPart.addChild(bodyLayer);

                rightArmLayer = new TexturedCube(0.625f * scale, 1.625f * scale, 0.625f * scale, new ArmorLegPart().getTexCoords());
                rightArmLayer.position().x = 0.75f * scale;
                rightArmLayer.position().y = 0.0f * scale;
                bodyPart.addChild(rightArmLayer);

                leftArmLayer = new TexturedCube(0.625f * scale, 1.625f * scale, 0.625f * scale, new ArmorArmPart().getTexCoords());
                leftArmLayer.position().x = -0.75f * scale;
                leftArmLayer.position().y = 0.0f * scale;
                bodyPart.addChild(leftArmLayer);

                rightLegLayer = new TexturedCube(0.625f * scale, 1.625f * scale, 0.625f * scale, new LeftLegLayer().getTexCoords());
                rightLegLayer.position().x = 0.25f * scale;
                rightLegLayer.position().y = -1.5f * scale;
                bodyPart.addChild(rightLegLayer);

                leftLegLayer = new TexturedCube(0.625f * scale, 1.625f * scale, 0.625f * scale, new ArmorPartExtra().getTexCoords());
                leftLegLayer.position().x = -0.25f * scale;
                leftLegLayer.position().y = -1.5f * scale;
                bodyPart.addChild(leftLegLayer);
            }

            bodyPart.rotation().x = 0;
            bodyPart.rotation().y = 0;
            // Shrinks the whole figure by 10% after its parts are placed.
            bodyPart.scale().x *= 0.9f;
            bodyPart.scale().y *= 0.9f;
            bodyPart.scale().z *= 0.9f;
            // registerTexture reads every part field, so it must run after all cubes exist. Any
            // exception it throws is swallowed and may leave some parts without a texture group.
            try {
                registerTexture(texture);
            } catch (Exception ignored) {
            }
        }
    }

    private void registerTexture(@NonNull Bitmap texture) {
        // The bitmap is added only when the key is absent, so a later build reuses the texture
        // already stored under "SKIN_COMPONENT_3D_ID".
        if (!ModelRegistry.getInstance().contains("SKIN_COMPONENT_3D_ID")) {
            ModelRegistry.getInstance().addTexture(texture, "SKIN_COMPONENT_3D_ID", false);
        }

        // One RenderGroup, with lighting and face culling disabled, is shared by every part, so
        // all cubes sample the same bitmap through their own texture coordinates.
        RenderGroup rg = new RenderGroup("SKIN_COMPONENT_3D_ID");
        rg.needLight = false;
        rg.needCullFace = false;

        headPart.textures().add(rg);
        bodyPart.textures().add(rg);
        rightArmPart.textures().add(rg);
        leftArmPart.textures().add(rg);
        rightLegPart.textures().add(rg);
        leftLegPart.textures().add(rg);
        hatPart.textures().add(rg);
        if (!legacyFormat) {
            bodyLayer.textures().add(rg);
            rightArmLayer.textures().add(rg);
            leftArmLayer.textures().add(rg);
            rightLegLayer.textures().add(rg);
            leftLegLayer.textures().add(rg);
        }
    }

    public void update() {
        synchronized (this) {
            // Before build has run, bodyPart is null and update does nothing.
            if (bodyPart != null) {
                if (animating && bodyPart != null) {
                    animateBob();
                }
                animateLimbs();
            }
        }
    }

    private void animateBob() {
        bobOffset += 0.3f;
        bodyPart.rotation().y = bobOffset;
    }

    private void animateLimbs() {
        float maxRadAngle = 0.3f;
        // maxAngle is 0.3 / 30 = 0.01, so at the peak swing of 30 a limb is pushed 0.3 * scale
        // along z.
        float maxAngle = maxRadAngle / 30;
        swingAngle += swingStep * 0.7f;
        // Overshooting a bound reverses the step and applies it once in the same call. For
        // example, 29.4 becomes 30.1, exceeds 30 and ends at 29.4; 0.2 becomes -0.5 and ends at
        // 0.2 with swingSign flipped.
        if (swingAngle > 30) {

            swingStep = -1;
            swingAngle += 0.7f * swingStep;

        } else if (swingAngle < 0) {

            swingStep = 1;
            swingAngle += 0.7f * swingStep;

            swingSign *= -1;
        }

        // The right arm and left leg share one sign and the left arm and right leg take the
        // opposite, so diagonal limbs move together. The overlay cubes below copy their base parts
        // exactly.
        rightArmPart.position().z = -(swingAngle * maxAngle) * scale * swingSign;
        rightArmPart.rotation().x = swingAngle * swingSign;
        leftArmPart.position().z = (swingAngle * maxAngle) * scale * swingSign;
        leftArmPart.rotation().x = -swingAngle * swingSign;
        rightLegPart.position().z = (swingAngle * maxAngle) * scale * swingSign;
        rightLegPart.rotation().x = -swingAngle * swingSign;
        leftLegPart.position().z = -(swingAngle * maxAngle) * scale * swingSign;
        leftLegPart.rotation().x = swingAngle * swingSign;

        if (!legacyFormat) {
            rightArmLayer.position().z = -(swingAngle * maxAngle) * scale * swingSign;
            rightArmLayer.rotation().x = swingAngle * swingSign;
            leftArmLayer.position().z = (swingAngle * maxAngle) * scale * swingSign;
            leftArmLayer.rotation().x = -swingAngle * swingSign;
            rightLegLayer.position().z = (swingAngle * maxAngle) * scale * swingSign;
            rightLegLayer.rotation().x = -swingAngle * swingSign;
            leftLegLayer.position().z = -(swingAngle * maxAngle) * scale * swingSign;
            leftLegLayer.rotation().x = swingAngle * swingSign;
        }

        armSwing += armStep * 0.2f;
        if (armSwing > 10) {
            armStep = -1;
            armSwing += 0.2f * armStep;
        } else if (armSwing < 0) {
            armStep = 1;
            armSwing += 0.2f * armStep;
            armSign *= -1;
        }
        // Head and hat receive the same rotations so the hat stays aligned. armSwing tilts them
        // about x, and legSwing, at half the rate, turns them about y.
        headPart.rotation().x = armSwing * armSign;
        hatPart.rotation().x = armSwing * armSign;

        legSwing += legStep * 0.1f;
        if (legSwing > 10) {
            legStep = -1;
            legSwing += 0.1f * legStep;
        } else if (legSwing < 0) {
            legStep = 1;
            legSwing += 0.1f * legStep;
            legSign *= -1;
        }
        headPart.rotation().y = legSwing * legSign;
        hatPart.rotation().y = legSwing * legSign;
    }
}
