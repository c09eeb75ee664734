package com.selbezo.pesdk.archive.io.xml;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selbezo.pesdk.R;
import com.selbezo.pesdk.archive.material.MaterialKey;
import com.selbezo.pesdk.archive.material.icon.MaterialIcon;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the icon index (xml item_icon: {@code <icon id="1" damage="0" drawable="name"/>}) and
 * decodes each named drawable into MaterialIcon.icons.
 */
public class MaterialIconLoader implements Runnable {
    private final Context context;

    public MaterialIconLoader(Context context) {
        this.context = context;
    }

    public void run() {
        XmlResourceParser parser = context.getResources().getXml(R.xml.item_icon);
        try {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "icon".equals(parser.getName())) {
                    short id = (short) parser.getAttributeIntValue(null, "id", 0);
                    short damage = (short) parser.getAttributeIntValue(null, "damage", 0);
                    String name = parser.getAttributeValue(null, "drawable");
                    int res = name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                    if (res != 0) {
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res);
                        MaterialKey key = new MaterialKey(id, damage);
                        MaterialIcon.icons.put(key, new MaterialIcon(key, bitmap));
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
    }
}
