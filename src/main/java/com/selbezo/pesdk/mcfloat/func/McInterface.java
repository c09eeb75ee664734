package com.selbezo.pesdk.mcfloat.func;

/**
 * State shared with the game side: the sprint-run switch and the position the player is to be
 * moved to.
 */
public class McInterface {
    public static boolean sprintRunInternal = false;

    public static void enableSprintRunInternal(boolean enable) {
        sprintRunInternal = enable;
    }

    public static class RolePosition extends com.selbezo.pesdk.mcfloat.model.RolePosition {
        public void setUpdateFlag(boolean updateFlag) {
            this.updateFlag = updateFlag;
        }

        public void setDest_x(float x) {
            this.dest_x = x;
        }

        public void setDest_y(float y) {
            this.dest_y = y;
        }

        public void setDest_z(float z) {
            this.dest_z = z;
        }
    }
}
