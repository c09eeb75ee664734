/*
 * Shows a rotatable, animated 3D preview of a skin. onCreate builds a scene with one camera, a
 * scene renderer and a translucent touch-aware GL surface, and adds a close button if one is
 * requested. onResume decodes the skin bitmap from skinZipPath using encryptType, and initScene
 * relies on that bitmap already being set. initScene turns each visible part of the parsed skin
 * definition into TexturedCube children of one root cube. updateScene and the touch handler then
 * change the rotation and scale of those children and of the root. rootPart, defaultScale and
 * modelYOffset are shared across all of these.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.activity.skin.lib.SkinRenderer;
import com.duowan.groundhog.mctools.activity.skin.model.FaceQuad;
import com.duowan.groundhog.mctools.activity.skin.model.SkinDefinition;
import com.duowan.groundhog.mctools.activity.skin.model.SkinPart;
import com.duowan.groundhog.mctools.activity.skin.pre3d.RenderContext;
import com.duowan.groundhog.mctools.activity.skin.pre3d.SkinDecoder;
import com.duowan.groundhog.mctools.activity.skin.pre3d.SkinFiles;
import com.duowan.groundhog.mctools.activity.skin.pre3d.TextureCoords;
import com.duowan.groundhog.mctools.activity.skin.pre3d.core.RendererActivity;
import com.duowan.groundhog.mctools.activity.skin.pre3d.core.Scene3D;
import com.duowan.groundhog.mctools.activity.skin.pre3d.core.SceneRenderer;
import com.duowan.groundhog.mctools.activity.skin.pre3d.core.ModelNode;
import com.duowan.groundhog.mctools.activity.skin.pre3d.objectPrimitives.ColoredCube;
import com.duowan.groundhog.mctools.activity.skin.pre3d.objectPrimitives.TexturedCube;
import com.duowan.groundhog.mctools.activity.skin.pre3d.vos.CameraConfig;
import com.duowan.groundhog.mctools.activity.skin.pre3d.vos.RenderGroup;
import com.duowan.groundhog.mctools.activity.skin.pre3d.vos.Vector3;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/*
 * 皮肤3d渲染示例
 */
public class SkinJsonPreviewActivity extends RendererActivity {

	private Activity activity;

	private ModelNode currentPart = null;

	private SkinDefinition skinData;

	private ModelNode rootPart;

	/**
	 * Starts at -1 and is replaced in onCreate by the "encryptType" extra, which defaults to 0; it
	 * is passed to SkinDecoder.decode with the file bytes.
	 */
	private int encryptType = -1;

	/**
	 * Added to every part's Y position by offsetY; no shown code changes it from 0.
	 */
	private float baseY = 0.0f;

	private String skinZipPath;

	/**
	 * Last per-move rotation step from a one-finger drag, always -4, 0 or 4, added to the root's X
	 * rotation.
	 */
	private float pendingRotationX = 0;

	private float pendingRotationY = 0;

	private Bitmap skinBitmap = null;

	/**
	 * Raw "isSlimArmedSkin" extra; null means initScene detects slim arms from the bitmap pixels,
	 * "1" (any case) forces slim, and any other value forces classic.
	 */
	private String slimArmFlag = null;
	
	/**
	 * 是否为细手臂皮肤
	 */
	boolean isSlimArm = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.skinZipPath = this.getIntent().getStringExtra("skinZipPath");

		// 皮肤类型
		this.encryptType = this.getIntent().getIntExtra("encryptType", 0);

		this.slimArmFlag = this.getIntent().getStringExtra("isSlimArmedSkin");

		// A value of 0 or less means no close button is added.
		int cid = this.getIntent().getIntExtra("closeResId", 0);
		this.activity = this;

		initSceneHandler = new Handler();
		updateSceneHandler = new Handler();
		RenderContext.setContext(this);

		scene = new Scene3D(this);

		final CameraConfig cc = new CameraConfig();
		// Camera sits at (0, 80, 60) with white diffuse light and no ambient, specular or emissive
		// part.
		cc.position.set(0, 80, 60);
		cc.diffuse.set(255, 255, 255, 255);
		cc.ambient.set(0, 0, 0, 0);
		cc.specular.set(0, 0, 0, 0);
		cc.emissive.set(0, 0, 0, 0);
		scene.cameraConfigs().add(cc);

		SceneRenderer renderer = new SceneRenderer(scene);
		RenderContext.setRenderer(renderer);

		glSurfaceView = new TouchSurfaceView(this);
		// Must run before setRenderer, because GLSurfaceView rejects an EGL config chooser once a
		// renderer is set; it asks for 8-bit RGBA, a 16-bit depth buffer and a translucent
		// surface.
		configureSurface();
		glSurfaceView.setRenderer(renderer);
		glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

		FrameLayout frameLayout = new FrameLayout(this);
		frameLayout.addView(glSurfaceView);
		if (cid > 0) {
			ImageView closeView = new ImageView(this);
			closeView.setImageResource(cid);
			closeView.setPadding(30, 30, 30, 30);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			closeView.setLayoutParams(lp);
			closeView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					activity.finish();

				}
			});
			frameLayout.addView(closeView);
		}

		setContentView(frameLayout);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Decodes the bitmap again on every resume, since initScene recycles it after uploading it
		// as a texture.
		skinBitmap = SkinDecoder.decode(SkinFiles.read(skinZipPath), encryptType);

		// On a failed decode the activity finishes, but the analytics call below still runs.
		if (skinBitmap == null) {
			finish();
		}

		MobclickAgent.onResume(this);

	}

	@Override
	protected void configureSurface() {
		glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

	@Override
	public void finish() {
		super.finish();
		// References are dropped after super.finish so that updateScene's runnable and the touch
		// handler see a null rootPart and stop acting.
		skinData = null;
		rootPart = null;
		if (glSurfaceView != null) {
			glSurfaceView.clearFocus();
			glSurfaceView = null;
		}
	}

	/** 是否自动转动模型 */
	private boolean autoRotate = true;

	/**
	 * Swing counters for updateScene: each value ranges from 0 to its limit, Dir is its current
	 * direction, and Sign flips once per cycle so the rotation swings to both sides.
	 */
	float armSwing = 0.0F;

	int armSwingDir = 1;

	int armSwingSign = 1;

	float legSwing = 0.0F;

	int legSwingDir = 1;

	int legSwingSign = 1;

	float legSwingLimit = 10;

	float legSwingStep = .2F;

	float headSwing = 0.0F;

	int headSwingDir = 1;// 头部摇摆方向

	int headSwingSign = -1; // 头部摇摆方向

	float headSwingLimit = 10;// 头部摇摆限制

	float headSwingStep = .1F; // 头部摇摆幅度

	float scaleBase = .30F;

	float armSwingLimit = 30;

	/**
	 * Works out to 0.30 / 30 = 0.01.
	 */
	float scaleStep = scaleBase / armSwingLimit;

	float armSwingStep = 0.7F;

	@Override
	public void initScene() {
		try {
			// With no flag given, the skin counts as slim when both regions passed to
			// SkinRenderer.isRegionEmpty are reported empty.
			if (slimArmFlag == null) {
				// 判断是否 alex皮肤
				if (SkinRenderer.isRegionEmpty(skinBitmap, 50, 16, 2, 4)
						&& SkinRenderer.isRegionEmpty(skinBitmap, 54, 20, 2, 12)) {
					isSlimArm = true;
				}
			} else {
				Log.i("initScene", " isSlimArmedSkinStr " + slimArmFlag);
				if (slimArmFlag.equalsIgnoreCase("1")) {
					isSlimArm = true;
				} else {
					isSlimArm = false;
				}
			}

			scene.backgroundColor().set(-0x40000000L);
			final CameraConfig cc = new CameraConfig();
			scene.cameraConfigs().add(cc);
			// Root parent of all part cubes; its 0.1 scale is replaced after the loop by
			// defaultScale.
			rootPart = new ColoredCube(0, 0.0f, 0.0f);
			scene.addChild(rootPart);
			rootPart.scale().set(0.1f, 0.1f, 0.1f);

			int textureWidth = skinBitmap.getWidth();
			int textureHeight = skinBitmap.getHeight();

			String configJsonFilePath = SkinFiles.resolvePath(
					SkinFiles.resolvePath(skinZipPath, this.activity), this);

			if (configJsonFilePath != null) {
				skinData = SkinFiles.parse(configJsonFilePath, textureHeight,
						isSlimArm);
			}

			RenderContext.textureManager().addTexture(skinBitmap, "human", false);
			// The bitmap is recycled right after being registered as texture "human", so it can't
			// be used again until onResume decodes a new one.
			skinBitmap.recycle();

			RenderGroup rg = new RenderGroup("human");

			// GL_MODULATE multiplies the texture colour by the lit fragment colour; repeat is off
			// so UVs outside the texture are not tiled.
			rg.textureEnvs.get(0).mode = GL10.GL_MODULATE;
			rg.repeatU = false;
			rg.repeatV = false;

			for (int _idx111 = 0; _idx111 < skinData.parts.size(); _idx111++) {
				SkinPart skinPart = skinData.parts.get(_idx111);

				String partName = skinPart.name;
				boolean partReset = skinPart.reset;
				boolean flipUV = skinPart.mirror;
				boolean isHidden = skinPart.hidden;
				String parentPartName = skinPart.parentName;
				String partChildrenName = skinPart.childrenName;
				// Hidden parts and parts with no cube list add nothing to the model.
				if (isHidden) {
					continue;
				}

				List<FaceQuad> facelist = skinPart.cubes;

				if (facelist == null) {
					continue;
				}
				for (int _idx222 = 0; _idx222 < facelist.size(); _idx222++) {
					FaceQuad faceQuad = facelist.get(_idx222);

					List<Float> pos = faceQuad.origin;
					List<Integer> verts = faceQuad.size;
					List<Integer> uvs = faceQuad.uv;
					List<Float> partCenters = skinPart.pivot;

					float _scale = faceQuad.scale;
					int sizex = verts.get(0);
					float pivotX = pos.get(0);
					float pivotY = pos.get(1);
					// Arm widths are fixed only for .png skins. For example, a 4-wide rightArm on
					// a slim skin becomes 3 wide, with pivotX + 1 and pivotY - 0.5. A 3-wide arm
					// on a classic skin becomes 4 wide with the opposite shifts.
					if (this.skinZipPath.endsWith(".png")
							&& partName.indexOf("Arm") > -1) {
						if (this.isSlimArm) {
							if (sizex > 3) {
								sizex = 3;
								if (partName.equals("rightArm")) {
									pivotY -= .5F;
									pivotX += 1.F;
								} else if (partName.equals("leftArm")) {
									pivotY -= .5F;
								}
							}
						} else {
							if (sizex < 4) {
								sizex = 4;
								if (partName.equals("rightArm")) {
									pivotY += .5F;
									pivotX -= 1.F;
								} else if (partName.equals("leftArm")) {
									pivotY += .5F;
								}
							}
						}
					}
					// scaledPosition adds 2 × scale to each size, so a width of 4 with scale 0.5
					// gives 5 and the cube grows by half the scale on every side.
					List<Float> scSize = Arrays.asList(
							this.scaledPosition(sizex, _scale), this
									.scaledPosition(
											verts.get(1), _scale), this
									.scaledPosition(
											verts.get(2), _scale));

					float partSizeX = scSize.get(0);
					float partSizeY = scSize.get(1);
					float partSizeZ = scSize.get(2);

					// UVs are built from the unadjusted verts, so the slim or classic width change
					// alters geometry but not texture mapping.
					float[][] coords = TextureCoords
							.build(uvs.get(0), uvs.get(1), verts,
									textureWidth, textureHeight,
									flipUV);
					String childrenName = skinPart.childrenName;
					currentPart = new TexturedCube(partSizeX, partSizeY,
							partSizeZ, coords, partName, childrenName);

					// With zero scale the helpers reduce to pivotX + sizex / 2, the cube centre;
					// an origin of -8 and a width of 4 give -6. Y is computed the same way plus
					// baseY, and Z is negated: -(z + depth / 2).
					float positionX = this.addHalfScaled(this.addDoubleScaled(
							pivotX, 0F), this.scaledPosition(
							sizex, 0F));
					
					float positionY = this.offsetY(this.addHalfScaled(
							this.addDoubleScaled(pivotY, 0F), this
									.scaledPosition(
											verts.get(1), 0F)));

					float positionZ = -this.addHalfScaled(
							this.addDoubleScaled(pos.get(2), 0F), this
									.scaledPosition(
											verts.get(2), 0F));
					
					List<Float> vector = Arrays.asList(positionX, positionY,
							positionZ);

					// 根据部件高度调整整体缩放与偏移
					if (partName.equals("head")) {
						if (vector.get(1) >= 32F) {
							modelYOffset = -1.7f;
							defaultScale = .08F;
						}
					} else if (partName.equals("body")) {
						if (vector.get(1) >= 40F) {
							modelYOffset = -2.0F;
							defaultScale = .05f;
						} else if (vector.get(1) >= 32F) {
							modelYOffset = -1.7f;
							defaultScale = .07F;
						}
					}
					float ox111 = partCenters.get(0);

					float oy111 = partCenters.get(1);

					Vector3 offset;

					// Limbs use the part pivot, with X negated on the right side; the head uses
					// (0, pivotY, 1). Any other cube uses its own centre raised by half its
					// height, in integer division, so a height of 5 adds 2.
					if (partName.equals("leftArm") || partChildrenName.equals("leftArm")) {
						offset = new Vector3(ox111, oy111, 0);
					} else if (partName.equals("rightArm") || partChildrenName.equals("rightArm")) {
						offset = new Vector3(-ox111, oy111, 0);
					} else if (partName.equals("leftLeg") || partChildrenName.equals("leftLeg")) {
						offset = new Vector3(ox111, oy111, 0);
					} else if (partName.equals("rightLeg") || partChildrenName.equals("rightLeg")) {
						offset = new Vector3(-ox111, oy111, 0);
					} else if (partName.equals("head") || partChildrenName.equals("head")) {
						offset = new Vector3(0, oy111, 1);
					} else {
						offset = new Vector3(vector.get(0), vector
								.get(1) + verts.get(1) / 2,
								vector.get(2));
					}

					currentPart.setOffset(offset);
					currentPart.position().set(vector.get(0), vector.get(1),
							vector.get(2));

					currentPart.textures().add(rg);
					rootPart.addChild(currentPart);
				}
			}
			// Applied only after the loop, so the scale and offset chosen by the head or body
			// checks take effect together.
			rootPart.scale().set(defaultScale, defaultScale, defaultScale);
			rootPart.position().y = modelYOffset;
			rootPart.setOffset(new Vector3(0, 0, 0));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void updateScene() {
		try {

			// finish clears rootPart, so the runnable below returns at once.
			if (scene == null) {
				finish();
			}
			// Every call advances the swing angles one step on the calling thread. The counters
			// are plain fields.
			new Runnable() {
				@Override
				public void run() {
					if (rootPart == null) {
						return;
					}

					// Each counter moves one step per call; past its limit it steps back and
					// reverses, and below 0 it steps back up and flips its sign. For arms (step
					// 0.7, limit 30), sign × swing goes 0 → about 30 → 0 → about -30 → 0.
					legSwing += legSwingStep * legSwingDir;
					if (legSwing > legSwingLimit) {
						legSwingDir = -1;
						legSwing += legSwingStep * legSwingDir;
					} else if (legSwing < 0) {
						legSwingDir = 1;
						legSwing += legSwingStep * legSwingDir;
						legSwingSign = legSwingSign * -1;
					}

					// 头部摇动
					headSwing += headSwingStep * headSwingDir;
					if (headSwing > headSwingLimit) {
						headSwingDir = -1;
						headSwing += headSwingStep * headSwingDir;
					} else if (headSwing < 0) {
						headSwingDir = 1;
						headSwing += headSwingStep * headSwingDir;
						headSwingSign = headSwingSign * -1;
					}

					armSwing += armSwingStep * armSwingDir;
					if (armSwing > armSwingLimit) {
						armSwingDir = -1;
						armSwing += armSwingStep * armSwingDir;
					} else if (armSwing < 0) {
						armSwingDir = 1;
						armSwing += armSwingStep * armSwingDir;
						armSwingSign = armSwingSign * -1;
					}
					try {
						int count = rootPart.numChildren();
						for (int i = 0; i < count; i++) {

							TexturedCube _cube = null;
							if (rootPart.getChildAt(i) != null) {
								_cube = (TexturedCube) rootPart.getChildAt(i);
							}
							if (_cube == null) {
								continue;
							}
							if (_cube.getPartName() == null || _cube.textureName == null) {
								continue;
							}
							// leftArm and rightLeg get +armSwing × sign, while rightArm and
							// leftLeg get the negative, so opposite limbs move together. The head
							// nods by the leg counter and turns by the head counter, and other
							// cubes are left unrotated.
							if (!_cube.getPartName().equals("leftArm")
									&& !_cube.getPartName().equals("rightLeg")
									&& _cube.textureName.indexOf("leftArm") <= -1
									&& _cube.textureName.indexOf("rightLeg") <= -1) {

								if (_cube.getPartName().equals("rightArm")
										|| _cube.getPartName().equals("leftLeg")
										|| _cube.textureName.indexOf("rightArm") > -1
										|| _cube.textureName.indexOf("leftLeg") > -1) {
									_cube.rotation().x = -armSwing * armSwingSign;
								} else if (_cube.getPartName().equals("head")
										|| _cube.textureName.equals("head")) {
									_cube.rotation().x = legSwing * legSwingSign;
									_cube.rotation().y = headSwing * headSwingSign;
								}
							} else {

								_cube.rotation().x = armSwing * armSwingSign;
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}.run();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns base + 2 × scalePers; with scalePers 0 it returns base unchanged.
	 */
	private float addDoubleScaled(float base, float scalePers) {
		return base + 2 * scalePers;
	}

	/**
	 * Returns base plus half of scalePers, used to move from a cube corner to its centre.
	 */
	private float addHalfScaled(float base, float scalePers) {
		return base + scalePers / 2;
	}

	/**
	 * Converts an integer size to float, adding 2 × scalePers for inflated cubes.
	 */
	private float scaledPosition(int position, float scalePers) {
		return addDoubleScaled(position, scalePers);
	}

	/**
	 * Shifts a Y position by baseY.
	 */
	private float offsetY(float position) {
		return baseY + position;
	}

	/**
	 * 点间距离
	 */
	private float pinchBaseDistance;

	private float zoomFactor = 0.8f;

	/**
	 * Root scale used after initScene and restored on double tap; initScene may lower it for tall
	 * models.
	 */
	private float defaultScale = .1f;

	/**
	 * Root Y position set after the parts are built; initScene may change it to -1.7 or -2.0.
	 */
	private float modelYOffset = -1.5F;

	/**
	 * Holds the previous pinch factor (distance ratio × 0.1), not a distance; it is reset to 0.1
	 * when a second finger goes down.
	 */
	private float lastPinchDistance = 1.0F;

	private int lastTouchY;

	private int lastTouchX;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SkinFiles.clear();
	}

	/**
	 * GL surface that turns touches into root rotation and zoom; its GestureDetector is used only
	 * to reset the view on double tap.
	 */
	class TouchSurfaceView extends GLSurfaceView implements
			GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {

		private GestureDetector detector;

		public TouchSurfaceView(Context context) {
			super(context);
			detector = new GestureDetector(context, this);
		}

		@Override
		public boolean onTouchEvent(final MotionEvent event) {
			// The detector sees every event first, even when rootPart is null and the event is
			// then declined.
			detector.onTouchEvent(event);
			int pointCount = event.getPointerCount();
			// handle single touch rotate.
			if (rootPart == null) {
				return false;
			}

			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
				if (2 == pointCount) {
					pinchBaseDistance = pointerDistance(event);
					lastPinchDistance = 0.1f;
				}
				if (1 == pointCount) {
					lastTouchX = (int) event.getX();
					lastTouchY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// 单个手指触屏滑动时 逻辑
				if (1 == pointCount) {
					final int touchX = (int) event.getX();
					final int touchY = (int) event.getY();
					int deltaX = 0;
					int deltaY = 0;
					if (Math.abs(touchX - lastTouchX) > 1) {
						deltaX = touchX - lastTouchX > 0 ? 4 : -4;
					}

					if (Math.abs(touchY - lastTouchY) > 1) {
						deltaY = touchY - lastTouchY > 0 ? 4 : -4;
					}

					lastTouchX = touchX;
					lastTouchY = touchY;

					pendingRotationX = deltaY;
					pendingRotationY = deltaX;

					autoRotate = false;

					rootPart.rotation().x += pendingRotationX;

					rootPart.rotation().y += pendingRotationY;

				}
				// 2指滑动时缩放
				if (2 == pointCount) {

					float newPinchDistance = pointerDistance(event);
					float scaleBase = (newPinchDistance / pinchBaseDistance) * 0.1f;
					rootPart.scale().x = rootPart.scale().x
							+ scaleBase
							- lastPinchDistance < 0 ? 0.01f : rootPart.scale().x
							+ scaleBase - lastPinchDistance;
					rootPart.scale().y = rootPart.scale().y
							+ scaleBase
							- lastPinchDistance < 0 ? 0.01f : rootPart.scale().y
							+ scaleBase - lastPinchDistance;
					rootPart.scale().z = rootPart.scale().z
							+ scaleBase
							- lastPinchDistance < 0 ? 0.01f : rootPart.scale().z
							+ scaleBase - lastPinchDistance;

					lastPinchDistance = scaleBase;
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_UP:
				break;
			}
			return true;
		}

		/**
		 * Euclidean distance between pointers 0 and 1; it needs at least two pointers.
		 */
		private float pointerDistance(MotionEvent event) {
			float x = event.getX(0) - event.getX(1);
			if (x < 0) {
				x = -x;
			}
			float y = event.getY(0) - event.getY(1);
			if (y < 0) {
				y = -y;
			}
			return (float) Math.sqrt(x * x + y * y);
		}

		/**
		 * The remaining gesture callbacks do nothing and return false; only onDoubleTap acts.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Puts rotation back to zero and scale back to defaultScale, and clears autoRotate.
			rootPart.rotation().x = 0.0F;
			rootPart.rotation().y = 0.0F;
			rootPart.rotation().z = 0.0F;
			rootPart.scale().x = defaultScale;
			rootPart.scale().y = defaultScale;
			rootPart.scale().z = defaultScale;
			autoRotate = false;
			return true;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}
	}
}
