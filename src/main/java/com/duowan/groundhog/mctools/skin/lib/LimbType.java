/*
 * Limb kinds the mirroring code takes; UNKNOWN makes it draw nothing.
 */
package com.duowan.groundhog.mctools.skin.lib;

public enum LimbType {
   UNKNOWN, ARM, LEG, ARMOR_ARM, ARMOR_LEG
}
