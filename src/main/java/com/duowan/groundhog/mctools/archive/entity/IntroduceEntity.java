package com.duowan.groundhog.mctools.archive.entity;

import java.io.Serializable;

/**
 * One entry of a topics file. The loaders only hand the entries on; no caller reads a field yet.
 */
public class IntroduceEntity implements Serializable {
}
