/*
 * Opens the fragment's selection dialog with the version item list and action type 1, which
 * onVersionItemClick treats as a version filter choice.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.View;

class DefinitionFilterClickListener implements View.OnClickListener {
    final TextureFragment fragment;

    DefinitionFilterClickListener(TextureFragment fragment) {
        this.fragment = fragment;
    }
	
	    @Override
	    public void onClick(View v) {
	        fragment.showVersionDialog(fragment.versionItems, 1);
	    }
}
