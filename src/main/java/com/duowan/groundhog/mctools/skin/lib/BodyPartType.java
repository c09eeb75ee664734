/*
 * Lists the body-part and armor kinds. Declaration order matters, because isArmor relies on it.
 */
package com.duowan.groundhog.mctools.skin.lib;

public enum BodyPartType {
   HELMET,
   HEAD,
   ARM_RIGHT,
   BODY,
   LEG_RIGHT,
   ARM_LEFT,
   LEG_LEFT,
   ARMOR_BODY,
   ARMOR_ARM_RIGHT,
   ARMOR_ARM_LEFT,
   ARMOR_LEG_RIGHT,
   ARMOR_LEG_LEFT;
   
   public static boolean isArmor(BodyPartType partType) {
      // HELMET, and any constant declared from ARMOR_BODY onward, counts as armor; for example
      // ARMOR_LEG_LEFT is armor, while LEG_LEFT, declared earlier, is not.
      return (partType == BodyPartType.HELMET || partType.compareTo(BodyPartType.ARMOR_BODY) >= 0) ? true : false;
   }
}
