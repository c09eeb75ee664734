/*
 * Opens the fragment's selection dialog with the definition item list and action type 4, which
 * onVersionItemClick treats as a definition filter choice.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.View;

class VersionFilterClickListener2 implements View.OnClickListener {
    final TextureFragment fragment;

    VersionFilterClickListener2(TextureFragment fragment) {
        this.fragment = fragment;
    }
	
	    @Override
	    public void onClick(View v) {
	        fragment.showVersionDialog(fragment.definitionItems, 4);
	    }
}
