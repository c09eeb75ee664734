// Stand-in for the yysec shell (packer protection) application: an unprotected build has nothing
// to prepare before the application starts.
package com.yysec.shell;

import android.app.Application;

public class SuperApplication {
    public static void pre_release(Application application) {
    }
}
