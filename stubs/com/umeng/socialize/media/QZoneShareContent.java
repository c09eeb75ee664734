// Stand-in for the Umeng social share SDK (no registry serves it): a share to QZone.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
