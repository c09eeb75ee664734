package com.selbezo.pesdk.archive.entity;

import com.selbezo.pesdk.archive.io.NbtTag;

/**
 * The player's "abilities" compound.
 */
public class PlayerAbilities {
    private final NbtTag tag;

    public PlayerAbilities(NbtTag tag) {
        this.tag = tag;
    }

    private boolean flag(String key) {
        return tag.getInt(key, 0) != 0;
    }

    private void setFlag(String key, boolean value) {
        tag.setNumber(key, NbtTag.BYTE, value ? 1 : 0);
    }

    public boolean isMayFly() {
        return flag("mayfly");
    }

    public void setMayFly(boolean mayFly) {
        setFlag("mayfly", mayFly);
    }

    public boolean isFlying() {
        return flag("flying");
    }

    public void setFlying(boolean flying) {
        setFlag("flying", flying);
    }

    public boolean isInvulnerable() {
        return flag("invulnerable");
    }

    public void setInvulnerable(boolean invulnerable) {
        setFlag("invulnerable", invulnerable);
    }

    public boolean isInstabuild() {
        return flag("instabuild");
    }

    public void setInstabuild(boolean instabuild) {
        setFlag("instabuild", instabuild);
    }

    /** Creative (1) may fly, is invulnerable and builds instantly; survival none of these. */
    public void initForGameType(int gameType) {
        boolean creative = gameType == 1;
        setMayFly(creative);
        setInvulnerable(creative);
        setInstabuild(creative);
        if (!creative) {
            setFlying(false);
        }
    }
}
