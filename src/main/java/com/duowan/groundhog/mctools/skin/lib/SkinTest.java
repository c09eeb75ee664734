/*
 * Holds only an empty constructor and an empty main method; nothing runs.
 */
package com.duowan.groundhog.mctools.skin.lib;

public class SkinTest {

   public SkinTest() {
   }

   public static void main(String[] args) {
   }

}
