// Stand-in for the Umeng social share SDK (no registry serves it): what a share carries.
package com.umeng.socialize.media;

public interface UMediaObject {
}
