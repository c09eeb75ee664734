/*
 * Reacts to the resource-type selector: position 0 selects maps, and any other position selects
 * skins. Hot words are reloaded only when the type actually changed. A non-blank search box is
 * then searched again under the new type.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.view.View;
import android.widget.AdapterView;

import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.StringUtil;

class SearchTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final ReviewSearchActivity activity;

    SearchTypeSelectedListener(ReviewSearchActivity reviewSearchActivity) {
        this.activity = reviewSearchActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        // selectedType keeps the previous type for the comparison below. When that previous type
        // is null, no reload happens.
        this.activity.selectedType = this.activity.resourceType;
        if (pos == 0) {
            this.activity.resourceType = McResourceBaseTypeEnums.Map;
        } else {
            this.activity.resourceType = McResourceBaseTypeEnums.Skin;
        }
        if (!(this.activity.selectedType == null || this.activity.resourceType == null || this.activity.selectedType == this.activity.resourceType)) {
            this.activity.loadHotWords();
        }
        if (!StringUtil.isBlank(this.activity.searchInput.getText().toString())) {
            this.activity.startSearch();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
