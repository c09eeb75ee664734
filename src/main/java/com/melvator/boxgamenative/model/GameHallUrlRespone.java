/*
 * Serializable response wrapper with a status code, a message and a string-to-string data map.
 */
package com.melvator.boxgamenative.model;

import java.io.Serializable;
import java.util.Map;

public class GameHallUrlRespone implements Serializable {
    public int status;
    public String msg;
    public Map<String, String> data;
}
