/*
 * Builds a jointed 3D character from a skin bitmap and a part definition, then animates it frame
 * by frame. loadSkin decodes the bitmap and parses the definition; buildModel needs both, hangs
 * one textured cube per face quad under a root cube added to the scene, and records in partIndices
 * which children are limbs or head. update, called repeatedly, spins the root and calls
 * advanceSwing, which moves three bounded counters and writes them into the rotations of the
 * recorded children. Until buildModel has made rootNode, update does nothing.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.duowan.groundhog.mctools.activity.skin.model.FaceQuad;
import com.duowan.groundhog.mctools.activity.skin.model.SkinDefinition;
import com.duowan.groundhog.mctools.activity.skin.model.SkinPart;
import com.duowan.groundhog.mctools.activity.skin.pre3d.SkinDecoder;
import com.duowan.groundhog.mctools.activity.skin.pre3d.ModelRegistry;
import com.duowan.groundhog.mctools.activity.skin.pre3d.SkinFiles;
import com.duowan.groundhog.mctools.activity.skin.pre3d.TextureCoords;
import com.duowan.groundhog.mctools.activity.skin.pre3d.core.Scene3D;
import com.duowan.groundhog.mctools.activity.skin.pre3d.objectPrimitives.ColoredCube;
import com.duowan.groundhog.mctools.activity.skin.pre3d.objectPrimitives.TexturedCube;
import com.duowan.groundhog.mctools.activity.skin.pre3d.vos.CameraConfig;
import com.duowan.groundhog.mctools.activity.skin.pre3d.vos.RenderGroup;
import com.duowan.groundhog.mctools.activity.skin.pre3d.vos.Vector3;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class SkinRenderer {

    private Scene3D scene;
    private ColoredCube rootNode;
    private TexturedCube currentPart;

    /**
     * offsetFromBase adds this to each part's centre Y; at 0 it leaves the value unchanged.
     */
    private float offset = 0;

    private Bitmap skinBitmap;

    private String skinName;
    private int skinResolution;
    private SkinDefinition skinDefinition = null;

    // Idle sway state variables.
    float headSway = 0;
    /**
     * While true, every update call turns the whole root further round its Y axis.
     */
    boolean swaying = true;

    // For the skin arm swing movements.
    float armSwing = 0;
    /**
     * armDirection is the sign of each step; armFlip toggles each time the swing drops back below
     * zero, so alternate cycles are mirrored.
     */
    int armDirection = 1;
    int armFlip = 1;

    // For the head swings.
    float headSwing = 0;
    int headDirection = 1;
    int headFlip = 1;
    /**
     * With a step of .2, headSwing takes about 50 calls to climb from 0 to 10 and about 50 to fall
     * back.
     */
    float headSwingLimit = 10;
    float headSwingStep = .2f;

    // For the body swing.
    float bodySwing = 0;
    int bodyDirection = 1;
    /**
     * Starts at -1, so the body-driven head turn begins in the opposite direction from the head
     * nod.
     */
    int bodyFlip = -1;
    float bodySwingLimit = 10;
    float bodySwingStep = .1f;

    float swingBase = .3f;
    float armSwingLimit = 30;
    /**
     * .3 / 30 gives 0.01.
     */
    float swingRatio = swingBase / armSwingLimit;
    float armSwingStep = .7f;


    private float aspectRatio = .8f;
    private int textureWidth;

    private int textureHeight;
    /**
     * Child indices in rootNode of the cubes advanceSwing rotates; filled by buildModel and only
     * valid for the current rootNode.
     */
    private List<Integer> partIndices = new ArrayList<Integer>();
    /**
     * Passed to SkinFiles.parse; false unless set elsewhere.
     */
    private boolean smoothing;
    /**
     * Default scale and vertical shift; buildModel may overwrite both from the head or body
     * height, and the last matching part wins.
     */
    private float partScale = .1f;

    private float bodyOffsetY = -1.5f;
    private Context context;

    /**
     * Create a new renderer with the given parameters.
     *
     * @param width      width of the drawing area
     * @param height     height of the drawing area
     * @param s          scene that receives the model
     * @param username   name of the skin to load
     * @param resolution resolution passed to the bitmap loader
     */
    public SkinRenderer(int width, int height, @NonNull Scene3D s, @NonNull String username, @NonNull int resolution, Context context) {
        scene = s;
        skinName = username;
        skinResolution = resolution;
        this.context = context;

        // Adjust the aspect ratio when the width exceeds the default ratio.
        if (width > height * aspectRatio) {
            // For example 1000 x 1000: 1000 > 800, so the ratio becomes 1.0; for 600 x 1000 it
            // stays .8.
            aspectRatio = 1f * height / width;
        }
    }

    public void loadSkin() {
        SkinFiles.clear();
        // A null decode returns before the definition is parsed, which leaves buildModel with
        // nothing to build.
        skinBitmap = SkinDecoder.decode(SkinFiles.read(skinName), skinResolution);
        if (skinBitmap == null)
            return;
        textureWidth = skinBitmap.getWidth();
        textureHeight = skinBitmap.getHeight();
        // The resolved path is fed back through resolvePath a second time before use.
        String smoothFilePath = SkinFiles.resolvePath(SkinFiles.resolvePath(skinName, context), context);

        // A null path keeps whatever definition was set before, initially null.
        if (smoothFilePath != null)
            skinDefinition = SkinFiles.parse(smoothFilePath, textureHeight, smoothing);

        if (skinBitmap == null)
            return;
    }

    /**
     * Create the model.
     */
    public void buildModel() {
        if (skinBitmap != null && skinDefinition != null) {

            // The bitmap is recycled at the end of each build, so a repeat call to buildModel
            // decodes it again first.
            if (skinBitmap.isRecycled()) {
                skinBitmap = SkinDecoder.decode(SkinFiles.read(skinName), skinResolution);
            }

            // Indices refer to the children of the new root created below, so stale ones from an
            // earlier root are dropped.
            partIndices.clear();
            // Perform cube initializations.
            rootNode = new ColoredCube(0, 0, 0);
            scene.addChild(rootNode);


            // Set up the global camera configuration.
            CameraConfig config = new CameraConfig();
            config.position.set(0, 80, 60);
            config.diffuse.set(255, 255, 255, 255);
            config.ambient.set(0, 0, 0, 0);
            config.specular.set(0, 0, 0, 0);
            config.emissive.set(0, 0, 0, 0);
            scene.cameraConfigs().add(config);

            // Register the skin bitmap under the id "human" and create a group for it.
            ModelRegistry.getInstance().addTexture(skinBitmap, "human", false);
            RenderGroup skinGroup = new RenderGroup("human");


            // The bitmap is recycled as soon as it is handed to the registry.
            skinBitmap.recycle();

            // GL_MODULATE multiplies the texture colour by the lit colour set up by the camera
            // configuration.
            skinGroup.textureEnvs.get(0).mode = GL10.GL_MODULATE;

            // No wrapping on either axis, so UVs past the texture edge do not repeat.
            skinGroup.repeatU = false;
            skinGroup.repeatV = false;
            for (int j = 0; j < skinDefinition.parts.size(); j++) {
                //Get the data for this particular part.
                SkinPart part = skinDefinition.parts.get(j);
                String properName = part.name;
                boolean mirror = part.mirror;
                boolean mirrored = part.mirror;
                boolean invisible = part.hidden;
                String name = part.name;
                String oldName = part.childrenName;

                // Hidden parts add neither cubes nor animation indices.
                if (invisible) {
                    // Parts that are not drawn are skipped.
                    continue;
                }

                List<FaceQuad> quads = part.cubes;
                if (quads != null) {
                    for (int i = 0; i < quads.size(); i++) {
                        //Render the block faces.
                        FaceQuad quad = quads.get(i);
                        List<Float> offsets = quad.origin;
                        List<Integer> sizes = quad.size;
                        List<Integer> startingPositions = quad.uv;
                        List<Float> pivots = part.pivot;

                        float scale = quad.scale;

                        // Calculate the size of the current part.
                        int partWidth = sizes.get(0);
                        // scaledOffset(size, scale) is size + 2*scale, growing the cube by scale
                        // on each side: size 8 with scale .5 gives 9.
                        float currentPartX = scaledOffset(partWidth, scale);
                        float currentPartY = scaledOffset(sizes.get(1), scale);
                        float currentPartZ = scaledOffset(sizes.get(2), scale);

                        float[] partSize = {currentPartX, currentPartY, currentPartZ};

                        float cubeSizeX = partSize[0];
                        float cubeSizeY = partSize[1];
                        float cubeSizeZ = partSize[2];


                        // Create the cube and set the on-skin positions.
                        float[][] texCoords = TextureCoords.build(startingPositions.get(0), startingPositions.get(1), sizes, textureWidth, textureHeight, mirrored);

                        currentPart = new TexturedCube(cubeSizeX, cubeSizeY, cubeSizeZ, texCoords, properName, part.childrenName);

                        // Convert the model space position into origin space.
                        float positionX = doubledSum(offsets.get(0), 0);
                        float positionY = doubledSum(offsets.get(1), 0);
                        float positionZ = doubledSum(offsets.get(2), 0);
                        float halfCubeX = scaledOffset(sizes.get(0), 0);
                        float halfCubeY = scaledOffset(sizes.get(1), 0);
                        float halfCubeZ = scaledOffset(sizes.get(2), 0);
                        // The centre is origin + size/2: origin -4 with size 8 gives 0. Z is
                        // negated so depth runs the other way.
                        float currentX = halfSum(positionX, halfCubeX);
                        float currentY = offsetFromBase(halfSum(positionY, halfCubeY));
                        float currentZ = -halfSum(positionZ, halfCubeZ);

                        float pivotX = pivots.get(0);
                        float pivotY = pivots.get(1);

                        // Taller models get a smaller scale and a larger vertical shift.
                        if (properName.equals("head")) {
                            if (currentY >= 32) {
                                bodyOffsetY = -1.5f;
                                partScale = .08f;
                            }
                        } else if (properName.equals("body")) {
                            if (currentY >= 40) {
                                bodyOffsetY = -2f;
                                partScale = .05f;
                            } else if (currentY >= 32) {
                                bodyOffsetY = -1.7f;
                                partScale = .07f;
                            }

                        }

                        boolean rotationEnabled = true;
                        Vector3 pivotPoint;

                        // A limb or head is matched by its own name or its children name. Left arm
                        // and right leg pivot at +pivotX, right arm and left leg at -pivotX, and
                        // the head at (0, pivotY, 1). Any other part is static and pivots at its
                        // top centre, where sizes.get(1) / 2 is integer division: 7 gives 3.
                        if (!properName.equals("leftArm") && !oldName.equals("leftArm")) {
                            if (!properName.equals("rightArm") && !oldName.equals("rightArm")) {
                                if (!properName.equals("leftLeg") && !oldName.equals("leftLeg")) {
                                    if (!properName.equals("rightLeg") && !oldName.equals("rightLeg")) {
                                        if (!properName.equals("head") && !oldName.equals("head")) {
                                            rotationEnabled = false;
                                            pivotPoint = new Vector3(currentX, currentY + sizes.get(1) / 2, currentZ);

                                        } else {
                                            pivotPoint = new Vector3(0, pivotY, 1);
                                        }
                                    } else {
                                        pivotPoint = new Vector3(-pivotX, pivotY, 0);
                                    }
                                } else {
                                    pivotPoint = new Vector3(pivotX, pivotY, 0);
                                }
                            } else {
                                pivotPoint = new Vector3(-pivotX, pivotY, 0);
                            }
                        } else {
                            pivotPoint = new Vector3(pivotX, pivotY, 0);
                        }

                        currentPart.setOffset(pivotPoint);
                        currentPart.position().set(currentX, currentY, currentZ);
                        currentPart.textures().add(skinGroup);

                        rootNode.addChild(currentPart);

                        if (rotationEnabled) {
                            // numChildren() - 1 is the cube just added, since this loop is where
                            // cubes are added to rootNode.
                            partIndices.add(rootNode.numChildren() - 1);
                        }
                    }
                }
            }
            // Scale the model down.
            rootNode.scale().set(partScale, partScale, partScale);
            // Shift the model vertically.
            rootNode.position().y = bodyOffsetY;
            // Reset the rotation.
            rootNode.rotation().x = 0;
            rootNode.rotation().y = 0;
        }
    }

    private float scaledOffset(int partWidth, float scale) {
        // Helpers: doubledSum(a, b) returns a + 2b; halfSum(l, r) returns l + r/2.
        return doubledSum(partWidth, scale);
    }

    private float doubledSum(float scale, float halfCubeX2) {
        return 2f * halfCubeX2 + (scale);
    }

    private float halfSum(float left, float right) {
        return (right / 2f) + left;
    }

    private float offsetFromBase(float base) {
        return offset + base;
    }

    public void update() {
        // Locks on this renderer; advanceSwing itself takes no lock when called directly.
        synchronized (this) {
            // Update the character's position.

            if (rootNode != null) {
                // Rotate the whole model around its vertical axis.
                if (swaying && rootNode != null)
                    swayHead();

                // Set the new swing values.  This is the brains of the main animations.
                advanceSwing();
            }
        }
    }

    /**
     * Each counter steps toward its limit and reverses on crossing it, taking the step back so it
     * stays within 0 and the limit. The flip toggles each time it falls below 0, so the written
     * angle traces 0 to +10 to 0 to -10 to 0 for the head.
     */
    public void advanceSwing() {
        try {
            if (rootNode != null) {
                // At 10.0 a step of .2 gives 10.2, above the limit, so the direction becomes -1
                // and the value returns to 10.0.
                headSwing += headSwingStep * headDirection;
                if (headSwing > headSwingLimit) {
                    headDirection = -1;
                    headSwing += headSwingStep * headDirection;
                } else if (headSwing < 0) {
                    headDirection = 1;
                    headSwing += headSwingStep * headDirection;
                    headFlip *= -1;
                }

                bodySwing += bodySwingStep * bodyDirection;
                if (bodySwing > bodySwingLimit) {
                    bodyDirection = -1;
                    bodySwing += bodySwingStep * bodyDirection;
                } else if (bodySwing < 0) {
                    bodyDirection = 1;
                    bodySwing += bodySwingStep * bodyDirection;
                    bodyFlip *= -1;
                }

                armSwing += armSwingStep * armDirection;
                if (armSwing > armSwingLimit) {
                    armDirection = -1;
                    armSwing += armSwingStep * armDirection;
                } else if (armSwing < 0) {
                    armDirection = 1;
                    armSwing += armSwingStep * armDirection;
                    armFlip *= -1;
                }
                TexturedCube part = null;
                try {
                    for (int j = 0, size = partIndices.size(); j < size; j++) {
                        part = null;
                        if (partIndices.get(j) != null)
                            part = (TexturedCube) rootNode.getChildAt(partIndices.get(j));

                        if ((part != null) && (part.getPartName() != null) && (part.textureName != null)) {
                            // Names are tested with equals and texture names with contains. Left
                            // arm and right leg take +armSwing*armFlip, right arm and left leg the
                            // negative, so the pairs swing in opposite phase.
                            if (part.getPartName().equals("leftArm") || part.getPartName().equals("rightLeg") || part.textureName.indexOf("leftArm") > -1 || part.textureName.indexOf("rightLeg") > -1)
                                part.rotation().x = armSwing * armFlip;
                            else if (part.getPartName().equals("rightArm") || part.getPartName().equals("leftLeg") || part.textureName.indexOf("rightArm") > -1 || part.textureName.indexOf("leftLeg") > -1)
                                part.rotation().x = -armSwing * armFlip;
                            else if (part.getPartName().equals("head") || part.textureName.equals("head")) {
                                part.rotation().x = headSwing * headFlip;
                                // The body counter drives the head's sideways turn, not the body
                                // cube.
                                part.rotation().y = bodySwing * bodyFlip;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void swayHead() {
        // Grows by .3 per call with no bound or wrap, so the model keeps turning round its
        // vertical axis.
        headSway += .3f;
        rootNode.rotation().y = headSway;
    }
}
