package com.selbezo.pesdk.util;

/**
 * The installed game's version as major.minor.patch.beta; isOfficial tells whether the package is
 * signed by the game's maker.
 */
public class LauncherMcVersion implements Comparable<LauncherMcVersion> {
    private int major;
    private int minor;
    private int patch;
    private int beta;
    public boolean isOfficial = true;

    public LauncherMcVersion(int major, int minor, int patch, int beta) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.beta = beta;
    }

    /** "1.1.0.b4" gives 1, 1, 0, 4; missing or unreadable parts are 0. */
    public static LauncherMcVersion fromVersionString(String src) {
        int[] parts = new int[4];
        if (src != null) {
            String[] com = src.trim().split("[.]");
            for (int i = 0; i < com.length && i < 4; i++) {
                String s = com[i].startsWith("b") ? com[i].substring(1) : com[i];
                try {
                    parts[i] = Integer.parseInt(s.replaceAll("[^0-9].*$", ""));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return new LauncherMcVersion(parts[0], parts[1], parts[2], parts[3]);
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getPatch() {
        return patch;
    }

    public int getBeta() {
        return beta;
    }

    public int compareTo(LauncherMcVersion o) {
        if (major != o.major) return major < o.major ? -1 : 1;
        if (minor != o.minor) return minor < o.minor ? -1 : 1;
        if (patch != o.patch) return patch < o.patch ? -1 : 1;
        if (beta != o.beta) return beta < o.beta ? -1 : 1;
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LauncherMcVersion && compareTo((LauncherMcVersion) o) == 0;
    }

    @Override
    public int hashCode() {
        return ((major * 31 + minor) * 31 + patch) * 31 + beta;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch + "." + beta;
    }
}
