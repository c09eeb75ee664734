/*
 * Loads a skin bitmap from the app's assets, from given bytes or from internal storage, and keeps
 * the body parts that cut previews out of it. The five-argument constructor opens the stream and
 * copies the fields of a Skin built by the stream constructor. That constructor decodes the image,
 * upgrades skins that are 32 pixels high through SkinMigrationAssistant.convertSkin, and builds
 * six default parts unless a list is given. Load failures are only logged, so callers must expect
 * a null skinData and an empty part list. preview renders one part's face from skinData.
 */
package com.duowan.groundhog.mctools.skin.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Skin {
	/**
	 * Starts empty, so a skin whose load failed still iterates safely and previews return null.
	 */
	private List<BodyPart> bodyParts   = new ArrayList<BodyPart>();
	public static Context appContext   = null;
	private Context context            = null;
	private Bitmap skinData            = null;
	private String filename            = null;
	private static String logTag = "SkinStudio";
	public static final CharSequence[] items = {"Helmet", "Jacket", "Pants"};

	
	public Skin(Context context) {
		this(context, null, false);
	}
	
	public Skin(Context context, byte[] value) {
		this(context, null, false, value, null);
	}

	public Skin(Context context, String _filename, InputStream is, List<BodyPart> parts) {
		if (_filename == null) {
			Log.v(logTag, "Warning!  filename is null!");
		} else {
			this.context = context;
			this.filename = _filename;
			if (is != null) {
				try {
					this.skinData = BitmapFactory.decodeStream(is);
					// A null decode result makes the height check below throw, so the catch logs
					// it and the skin keeps no parts.
					if (this.skinData == null) {
					   Log.e(logTag, "Failed to load from bytearray!");
					}
					// Skins that are only 32 pixels high are converted to the newer layout.
					if (this.skinData.getHeight() == 32) {
					    this.setSkinData(SkinMigrationAssistant.convertSkin(context, this.skinData, 2));
					}
					Log.v(logTag, "Setting up body parts....");
					// A supplied list is kept as the same object, not copied, so later changes to
					// it show up here.
					if (parts != null) {
						this.bodyParts = parts;
					} else {
						this.bodyParts.add(new BodyPartHead(null));
						this.bodyParts.add(new BodyPartBody(null));
						this.bodyParts.add(new BodyPartRightArm(null));
						this.bodyParts.add(new BodyPartLeftArm(null));
						this.bodyParts.add(new BodyPartRightLeg(null));
						this.bodyParts.add(new BodyPartLeftLeg(null));
					}
				} catch (Exception e) {
				   Log.e(logTag, "Fail to decode skin data!");
				}
			}
		}
	}

	public Skin(Context context, String _filename, boolean loadFromAssets) {
		this(context, _filename, loadFromAssets, null, null);
	}
	
	public Skin(Context context, String _filename, boolean loadFromAssets, byte[] _data) {
		this(context, _filename, loadFromAssets, _data, null);
	}

	/*
	 * Opens the skin source from the assets, the given data or internal storage;
	 * failures are only logged.
	 */
	public Skin(Context context, String _filename, boolean loadFromAssets, byte[] _data, List<BodyPart> parts) {
		if (_filename == null) {
			Log.v(logTag, "Warning!  filename is null!");
			// The early return leaves every field at its initial value: null context, filename and
			// skinData, and an empty part list.
			return;
		} else if (_filename != null) {
			try {
				InputStream is;
				if (loadFromAssets) {
					is = context.getAssets().open(_filename);
				} else {
					if (_data != null) {
						is = new ByteArrayInputStream(_data);
					} else {
					    is = context.openFileInput(_filename);
					}
				}
				// Loading is delegated to the stream constructor, and its fields are copied over
				// one by one because a constructor cannot replace this.
				Skin loaded = new Skin(context, _filename, is, parts);
				this.context = loaded.context;
				this.filename = loaded.filename;
				this.skinData = loaded.skinData;
				this.bodyParts = loaded.bodyParts;
			} catch (Exception e) {
				Log.e(logTag, String.format("WTEF?! I haz an exception when I haz loaded the filesz: %s - %s", _filename, e.getMessage()));
			}
		}
	}
	
	public static byte[] byteArrayFromBitmap(Context context, Bitmap srcBitmap) {
	   ByteArrayOutputStream bout = new ByteArrayOutputStream();
	   // PNG is lossless, so the quality value of 100 has no effect.
	   srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, bout);
	   byte[] bitmapdata = bout.toByteArray();
	   return bitmapdata;
	}
	
	public static Skin skinFromBitmap(Context context, Bitmap srcBitmap) {
       ByteArrayOutputStream bout = new ByteArrayOutputStream();
       srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, bout);
       byte[] bitmapdata = bout.toByteArray();
       return new Skin(context, bitmapdata);
	}
	
	public boolean hasJacket() {
	   return false;
	}
	
	public boolean hasPants() {
	   return false;
	}
	
	public Bitmap preview(BodyPartType partType, FaceType face) {
		return preview(partType, face, 1, false, false);
	}

	public Bitmap preview(BodyPartType partType, FaceType face, int scaleValue) {
		return preview(partType, face, scaleValue, false, false);
	}
	
	public Bitmap preview(BodyPartType partType, FaceType face, int scaleValue, boolean applyBorder) {
		return preview(partType, face, scaleValue, false, false, applyBorder);
	}
	
	public Bitmap preview(BodyPartType partType, FaceType face, int scaleValue, boolean flipX, boolean flipY) {
		return preview(partType, face, scaleValue, flipX, flipY ,false);
	}

	public Bitmap preview(BodyPartType partType, FaceType face, int scaleValue, boolean flipX, boolean flipY, boolean applyBorder) {
		return preview(partType, face, scaleValue, flipX, flipY, applyBorder, false);
	}

	public Bitmap preview(BodyPartType partType, FaceType face, int scaleValue, boolean flipX, boolean flipY, boolean applyBorder, boolean applyFilter) {
		// Only the first part whose type matches is rendered, so duplicate types after it never
		// show.
		for (BodyPart part : this.bodyParts) {
			if (part.getType() == partType) {
				return part.preview(this.skinData, scaleValue, face, flipX, flipY, applyBorder, applyFilter);
			}
		}
		// This is reached when no part matches, for example after a failed load left the list
		// empty.
		return null;
	}
	
	public List<BodyPart> getBodyParts() {
		return this.bodyParts;
	}

	public void setBodyParts(List<BodyPart> _bodyParts) {
		this.bodyParts = _bodyParts;
	}
	
	/*
	 *  Returns the uncut skin raw data itself without any nifty filters.
	 */
	public Bitmap getSkinData() {
		return this.skinData;
	}
	
	public void setSkinData(Bitmap value) {
		this.skinData = value;
	}
	
	public String getFilename() {
	   return this.filename;
	}
	
	public void setFilename(String value) {
	   this.filename = value;
	}
	
	public int getMaxWidth(FaceType type) {
	   int width = 0;
       // Totals each part's own maximum width for the face, so two parts of widths 8 and 4 give
       // 12.
       for (BodyPart p : this.bodyParts) {
          width += p.getMaxWidth(type);
       }
       return width;
	}
	
	public int getMaxHeight(FaceType type) {
       int height = 0;
       for (BodyPart p : this.bodyParts) {
          height += p.getMaxHeight(type);
       }
       return height;
	}
}
