/*
 * Builds a box-based 3D character from a skin bitmap and animates it frame by frame. loadModel
 * adds a torso box to the given scene and hangs the head, hat, arms and legs under it. For skins
 * taller than 32 pixels it also adds five slightly larger overlay boxes, then attaches one shared
 * texture to every part. animate advances the spin, limb swing, head bob and head tilt counters
 * and writes them into the parts' positions and rotations. It does nothing until loadModel has set
 * body, and both public methods lock on the instance so a frame never runs against a half-built
 * model.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import com.duowan.groundhog.mctools.activity.skin.lib.ArmorBodyPart;
import com.duowan.groundhog.mctools.activity.skin.lib.ArmorLeftArmPart;
import com.duowan.groundhog.mctools.activity.skin.lib.ArmorLeftLegPart;
import com.duowan.groundhog.mctools.activity.skin.lib.ArmorRightArmPart;
import com.duowan.groundhog.mctools.activity.skin.lib.ArmorRightLegPart;
import com.duowan.groundhog.mctools.activity.skin.lib.HatPart;
import com.duowan.groundhog.mctools.activity.skin.lib.HeadPart;
import com.duowan.groundhog.mctools.activity.skin.lib.LeftArmPart;
import com.duowan.groundhog.mctools.activity.skin.lib.LeftLegPart;
import com.duowan.groundhog.mctools.activity.skin.lib.RightArmPart;
import com.duowan.groundhog.mctools.activity.skin.lib.RightLegPart;
import com.duowan.groundhog.mctools.activity.skin.lib.TorsoPart;
import com.duowan.groundhog.mctools.activity.skin.pre3d.RenderContext;
import com.duowan.groundhog.mctools.activity.skin.pre3d.core.Object3d;
import com.duowan.groundhog.mctools.activity.skin.pre3d.core.Scene;
import com.duowan.groundhog.mctools.activity.skin.pre3d.objectPrimitives.Box;
import com.duowan.groundhog.mctools.activity.skin.pre3d.vos.TextureVo;

/**
 * 皮肤的3D模型，负责构建模型各部分并驱动动画，公开方法均已同步
 */
public class SkinModel {

    /**
     * Set by loadModel; the five overlay fields stay null for classic skins, which is why every
     * overlay access is guarded by !isClassic.
     */
    public Object3d
    head, body, leftLeg, rightLeg, leftArm, rightArm, hat, bodyOverlay,
            leftLegOverlay, rightLegOverlay, leftArmOverlay, rightArmOverlay;

    /** animation variables */

    boolean isClassic = true;
    /**
     * Fixed at construction and read by loadModel, so a later change would only affect models
     * loaded afterwards.
     */
    float scale = 0.5f;
    /**
     * Extra vertical lift of the torso: body y = scale * (0.25 + gap), which is 0.175 at the
     * default scale.
     */
    float gap = 0.1f;
    float swingAngle = 0;
    /**
     * swingAngle climbs or falls by 0.7 per frame between 0 and 30; swingSign flips each time it
     * bottoms out, so limbs alternate forward and back.
     */
    int swingDirection = 1, swingSign = 1;// 摇摆幅度
    float bobHeight = 0;
    int bobDirection = 1, bobSign = 1;// 脑袋摇摆
    float tiltAngle = 0;
    int tiltDirection = 1, tiltSign = -1;// 脖子摇摆
    float spinAngle = 0;
    /**
     * When false, animate leaves the torso's y rotation alone and only the limbs and head move.
     */
    boolean autoRotate = true;

    /**
     * Stored by loadModel and not read anywhere else in this class.
     */
    Scene scene;

    public SkinModel() {

    }

    /**
     * The width/height ratio is compared against the default scale of 0.5. For example, 1000x400
     * gives 500 > 400, so scale becomes 0.4, while 200x600 keeps 0.5. Every box size and offset
     * is multiplied by scale.
     */
    public SkinModel(int width, int height) {
        if (width * scale > height) {
            scale = (1.0f * height) / width;
        }
    }

    /**
     * 注册皮肤纹理并设置到模型的各个部分上
     * 
     * @param skin
     */
    private void registerComponents(@NonNull Bitmap skin) {
        // The texture is registered once under a fixed id; if that id already exists, the earlier
        // bitmap stays in use and this skin is not added.
        if (!RenderContext.textureManager().contains("SKIN_COMPONENT_3D_ID")) {
            RenderContext.textureManager().addTexture(skin,
                    "SKIN_COMPONENT_3D_ID", false);
        }

        // One TextureVo instance is shared by every part, with repeat turned off on both axes.
        TextureVo component = new TextureVo("SKIN_COMPONENT_3D_ID");
        component.repeatU = false;
        component.repeatV = false;

        this.head.textures().add(component);
        body.textures().add(component);
        leftLeg.textures().add(component);
        rightLeg.textures().add(component);
        leftArm.textures().add(component);
        rightArm.textures().add(component);
        hat.textures().add(component);
        // Overlay boxes exist only for non-classic skins, so touching them otherwise would hit
        // null fields.
        if (!isClassic) {
            this.bodyOverlay.textures().add(component);
            this.rightArmOverlay.textures().add(component);
            this.leftArmOverlay.textures().add(component);
            this.leftLegOverlay.textures().add(component);
            this.rightLegOverlay.textures().add(component);
        }
    }

    /**
     * Drives animation if the model is spinning by itself
     */
    private void spin() {
        // Grows by 0.3 per animate call with no wraparound; only the torso is rotated directly,
        // since every other part is added under it.
        this.spinAngle += 0.3f;
        this.body.rotation().y = this.spinAngle;
    }

    private void animateLimbs() {
        // limbRange = 0.3 / 30 = 0.01, so at the peak swing of 30 with scale 0.5 a limb shifts
        // 0.01 * 30 * 0.5 = 0.15 along z.
        float limbSpeed = 0.3F, limbRange = limbSpeed / 30;

        swingAngle += swingDirection * 0.7F;
        // Overshoot is undone in the same frame: after 43 steps the angle reaches about 30.1,
        // direction turns to -1 and it drops straight back to about 29.4, keeping the stored value
        // within roughly 0 to 30.
        if (swingAngle > 30.0F) {
            swingDirection = -1;
            swingAngle += swingDirection * 0.7F;
        } else if (swingAngle < 0.0F) {
            swingDirection = 1;
            swingAngle += swingDirection * 0.7F;
            // Flipping the sign at the bottom of each cycle makes the next swing go the opposite
            // way, so one full back-and-forth takes two cycles.
            swingSign *= -1;
        }

        // bodies swung
        leftArm.position().z = -limbRange * swingAngle * scale * swingSign;
        // Left arm and right leg share one sign and right arm and left leg the opposite, so
        // diagonal limbs move together like a walk.
        leftArm.rotation().x = swingAngle * swingSign; // rotation
        rightArm.position().z = limbRange * swingAngle * scale * swingSign;
        rightArm.rotation().x = -swingAngle * swingSign;
        leftLeg.position().z = limbRange * swingAngle * scale * swingSign;
        leftLeg.rotation().x = -swingAngle * swingSign;
        rightLeg.position().z = -limbRange * swingAngle * scale * swingSign;
        rightLeg.rotation().x = swingAngle * swingSign;

        // Overlays copy their base limb's values exactly so sleeves and trouser layers stay on the
        // limbs.
        if (!isClassic) {// 需要移动袖子
            leftArmOverlay.position().z = -limbRange * swingAngle * scale * swingSign;
            leftArmOverlay.rotation().x = swingAngle * swingSign;
            rightArmOverlay.position().z = limbRange * swingAngle * scale * swingSign;
            rightArmOverlay.rotation().x = -swingAngle * swingSign;
            leftLegOverlay.position().z = limbRange * swingAngle * scale * swingSign;
            leftLegOverlay.rotation().x = -swingAngle * swingSign;
            rightLegOverlay.position().z = -limbRange * swingAngle * scale
                    * swingSign;
            rightLegOverlay.rotation().x = swingAngle * swingSign;
        }

        // head bobbing
        bobHeight += bobDirection * 0.2F;
        // Same bounce pattern as the swing, with step 0.2 and limit 10; head and hat get identical
        // values so the hat stays fitted.
        if (bobHeight > 10.0F) {
            bobDirection = -1;
            bobHeight += bobDirection * 0.2F;
        } else if (bobHeight < 0.0F) {
            bobDirection = 1;
            bobHeight += bobDirection * 0.2F;
            bobSign *= -1;
        }
        head.rotation().x = bobHeight * bobSign;
        hat.rotation().x = bobHeight * bobSign;

        // head tilting
        tiltAngle += tiltDirection * 0.1F;
        // Tilt uses step 0.1 and limit 10; tiltSign starts at -1, so the first turn goes negative
        // on y.
        if (tiltAngle > 10.0F) {
            tiltDirection = -1;
            tiltAngle += tiltDirection * 0.1F;
        } else if (tiltAngle < 0.0F) {
            tiltDirection = 1;
            tiltAngle += tiltDirection * 0.1F;
            tiltSign *= -1;
        }
        head.rotation().y = tiltAngle * tiltSign;
        hat.rotation().y = tiltAngle * tiltSign;
    }

    /**
     * Drives all animation in the model
     */
    public void animate() {
        // Locks with loadModel so a frame cannot read parts while they are being replaced; body is
        // null until the first loadModel, so earlier calls do nothing.
        synchronized (this) {
            if (body != null) {
                if (autoRotate && body != null) {
                    spin();
                }
                animateLimbs();
            }
        }
    }

    public void loadModel(@NonNull final Scene scene,
            @NonNull final Bitmap skin) {
        synchronized (this) {
            // Only the torso goes into the scene directly; every other box is added under it.
            this.scene = scene;
            // Any skin taller than 32 pixels uses the non-classic layout with overlays.
            isClassic = skin.getHeight() <= 32;

            // Sizes are in head units before scaling, torso 1 x 1.5 x 0.5 and each limb 0.5 x 1.5
            // x 0.5; the Part classes receive isClassic when producing their UV mapping.
            body = new Box(scale * 1.0f, scale * 1.5f,
                    scale * 0.5f, new TorsoPart(isClassic).getUvMapping());
            body.position().y = scale * (0.0f + 0.25f + gap);
            scene.addChild(body);

            head = new Box(scale * 1.0f, scale * 1.0f,
                    scale * 1.0f, new HeadPart(isClassic).getUvMapping());
            // Child offsets are measured from the torso: head 1.25 above, arms at x ±0.75, legs at
            // x ±0.25 and y -1.5, all times scale.
            head.position().y = scale * 1.25f;
            body.addChild(head);

            // The hat is 1.125 per side, an eighth larger than the head, and takes the same
            // position so it encloses it.
            hat = new Box(scale * 1.125f, scale * 1.125f,
                    scale * 1.125f, new HatPart(isClassic).getUvMapping());
            hat.position().y = scale * 1.25f;
            body.addChild(hat);

            leftArm = new Box(scale * 0.5f, scale * 1.5f,
                    scale * 0.5f, new LeftArmPart(isClassic).getUvMapping());
            leftArm.position().x = scale * 0.75f;
            leftArm.position().y = scale * (0.0f);
            body.addChild(leftArm);

            rightArm = new Box(scale * 0.5f, scale * 1.5f,
                    scale * 0.5f, new RightArmPart(isClassic).getUvMapping());
            rightArm.position().x = scale * -0.75f;
            rightArm.position().y = scale * (0.0f);
            body.addChild(rightArm);

            leftLeg = new Box(scale * 0.5f, scale * 1.5f,
                    scale * 0.5f, new LeftLegPart(isClassic).getUvMapping());
            leftLeg.position().x = scale * 0.25f;
            leftLeg.position().y = scale * -1.5f;
            body.addChild(leftLeg);

            rightLeg = new Box(scale * 0.5f, scale * 1.5f,
                    scale * 0.5f, new RightLegPart(isClassic).getUvMapping());
            rightLeg.position().x = scale * -0.25f;
            rightLeg.position().y = scale * -1.5f;
            body.addChild(rightLeg);

            if (!isClassic) {
                // Each overlay is 0.125 larger than its base part on every axis and takes the same
                // x and y offsets, while its UV mapping takes no isClassic argument.
                bodyOverlay = new Box(scale * 1.125f, scale * 1.625f,
                        scale * 0.625f, new ArmorBodyPart().getUvMapping());
                // bodyOverlay gets no position, unlike the other overlays.
                body.addChild(bodyOverlay);

                leftArmOverlay = new Box(scale * 0.625f, scale * 1.625f,
                        scale * 0.625f, new ArmorLeftArmPart().getUvMapping());
                leftArmOverlay.position().x = scale * 0.75f;
                leftArmOverlay.position().y = scale * (0.0f);
                body.addChild(leftArmOverlay);
                rightArmOverlay = new Box(scale * 0.625f, scale * 1.625f,
                        scale * 0.625f, new ArmorRightArmPart().getUvMapping());
                rightArmOverlay.position().x = scale * -0.75f;
                rightArmOverlay.position().y = scale * (0.0f);
                body.addChild(rightArmOverlay);

                leftLegOverlay = new Box(scale * 0.625f, scale * 1.625f,
                        scale * 0.625f, new ArmorLeftLegPart().getUvMapping());
                leftLegOverlay.position().x = scale * 0.25f;
                leftLegOverlay.position().y = scale * -1.5f;
                body.addChild(leftLegOverlay);

                rightLegOverlay = new Box(scale * 0.625f, scale * 1.625f,
                        scale * 0.625f, new ArmorRightLegPart().getUvMapping());
                rightLegOverlay.position().x = scale * -0.25f;
                rightLegOverlay.position().y = scale * -1.5f;
                body.addChild(rightLegOverlay);
            }

            body.rotation().x = 0.0f;
            body.rotation().y = 0.0f;
            // Multiplies the torso's existing scale by 0.9 on all three axes, after all children
            // are attached.
            body.scale().x = body.scale().x * 0.9f;
            body.scale().y = body.scale().y * 0.9f;
            body.scale().z = body.scale().z * 0.9f;
            
            // A failure while attaching the texture is swallowed, leaving the geometry in place
            // with whichever parts were already textured.
            try {
                registerComponents(skin);
            } catch (Exception e) {
                // 纹理设置失败时忽略
            }
        }
    }
}
