/*
 * TypeToken subclass that carries the CaricatureResult type so that the parse thread can pass
 * getType() to Gson; the parser reference is only stored.
 */
package com.duowan.groundhog.mctools.activity.caricature;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.caricature.CaricatureResult;

class CaricatureResultToken extends TypeToken<CaricatureResult> {
    final CaricatureParseThread parser;

    CaricatureResultToken(CaricatureParseThread parser) {
        this.parser = parser;
    }

}
