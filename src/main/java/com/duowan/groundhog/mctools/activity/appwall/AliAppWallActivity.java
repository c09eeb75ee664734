// Stand-in for the second app wall, an ad slot: it shows no ad, as AppWallActivity.
package com.duowan.groundhog.mctools.activity.appwall;

public class AliAppWallActivity extends AppWallActivity {
}
