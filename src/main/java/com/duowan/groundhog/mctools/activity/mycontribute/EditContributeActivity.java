/*
 * Hosts the editor for a new contribution. onCreate reads the base type, the theme and up to three
 * type lists from the intent. It then adds one fragment and sets the title, depending on whether a
 * theme was passed and which of the four base types applies.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Intent;
import android.os.Bundle;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.model.entity.ContributeTheme;
import com.selbezo.model.entity.MapTypeDataItem;
import com.selbezo.model.entity.ModVersionDataItem;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

import java.util.ArrayList;
import java.util.List;

public class EditContributeActivity extends BaseActionBarActivity {
    private ContributeTheme theme;
    /**
     * These defaults are replaced in onCreate by whatever getSerializableExtra returns, which is
     * null for any list the caller did not send.
     */
    private List<MapTypeDataItem> typeList = new ArrayList();
    private List<ModVersionDataItem> modeTypeList = new ArrayList();
    private List<ModVersionDataItem> definitionTypeList = new ArrayList();
    private int baseTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribute);
        Intent intent = getIntent();
        baseTypeId = intent.getIntExtra("baseTypeId", 0);
        theme = (ContributeTheme)intent.getSerializableExtra("theme");
        typeList = (List<MapTypeDataItem>)intent.getSerializableExtra("type_list");
        modeTypeList = (List<ModVersionDataItem>)intent.getSerializableExtra("mode_type_list");
        definitionTypeList = (List<ModVersionDataItem>)intent.getSerializableExtra("definition_type_list");
        // With no theme, the plain contribution fragments are used, each constructed with the null
        // theme and no type list.
        if (theme == null) {
            // A baseTypeId that matches none of the four codes adds no fragment and leaves the
            // default title.
            if (baseTypeId == McResourceBaseTypeEnums.Map.getCode()) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, new MapContributeFragment(theme)).commit();
                setActionBarTitle(getResources().getString(R.string.contribute_new_map));
            } else if (baseTypeId == McResourceBaseTypeEnums.Skin.getCode()) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, new ContributeSkinFragment2(theme)).commit();
                setActionBarTitle(getResources().getString(R.string.contribute_new_skin));
            } else if (baseTypeId == McResourceBaseTypeEnums.Script.getCode()) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, new ContributeFragment2(theme)).commit();
                setActionBarTitle(getResources().getString(R.string.contribute_new_script));
            } else if (baseTypeId == McResourceBaseTypeEnums.Texture.getCode()) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, new TextureContributeFragment(theme)).commit();
                setActionBarTitle(getResources().getString(R.string.contribute_new_mash_up));
            }
        } else {
            // With a theme, map and skin get typeList, script gets modeTypeList, and texture gets
            // both modeTypeList and definitionTypeList. This mirrors the extras
            // ContributeThemeActivity sends for each base type.
            if (baseTypeId == McResourceBaseTypeEnums.Map.getCode()) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, new ContributeFragment(theme, typeList)).commit();
                setActionBarTitle(getResources().getString(R.string.contribute_new_map));
            } else if (baseTypeId == McResourceBaseTypeEnums.Skin.getCode()) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, new ContributeSkinFragment(theme, typeList)).commit();
                setActionBarTitle(getResources().getString(R.string.contribute_new_skin));
            } else if (baseTypeId == McResourceBaseTypeEnums.Script.getCode()) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, new ContributePublishFragment(theme, modeTypeList)).commit();
                setActionBarTitle(getResources().getString(R.string.contribute_new_script));
            } else if (baseTypeId == McResourceBaseTypeEnums.Texture.getCode()) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, new ContributeThemeFragment(theme, modeTypeList, definitionTypeList)).commit();
                setActionBarTitle(getResources().getString(R.string.contribute_new_mash_up));
            }
        }
        // A theme's name overrides the per-type title set above, so the type title remains only
        // when there is no theme.
        if (theme != null) setActionBarTitle(theme.themeName);
    }

}
