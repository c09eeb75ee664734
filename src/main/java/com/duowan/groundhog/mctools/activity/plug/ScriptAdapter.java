/*
 * Turns the owning ScriptLoadActivity's list of script file names into list rows, each with a
 * short title and an on/off switch. It reads the activity's scriptNames, enabledScripts and
 * context fields directly, so rows show whatever those fields hold when the list is next redrawn.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.WiperSwitch;

public class ScriptAdapter extends BaseAdapter {
    final ScriptLoadActivity activity;

    public ScriptAdapter(ScriptLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null name list counts as empty, so no rows are requested before the activity has
        // loaded names.
        return activity.scriptNames == null ? 0 : activity.scriptNames.size();
    }

    @Override
    public String getItem(int position) {
        return activity.scriptNames == null ? null : activity.scriptNames
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScriptViewHolder holder;
        // A row is inflated and its child views cached in a holder only when no recycled row is
        // offered; otherwise the holder stored in the row's tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.context).inflate(
                    R.layout.script_item, null);
            holder = new ScriptViewHolder(this);
            holder.switchView = (WiperSwitch) convertView
                    .findViewById(R.id.script_switch);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.script_title);
            convertView.setTag(holder);
        } else {
            holder = (ScriptViewHolder) convertView.getTag();
        }
        final String sciptName = getItem(position);
        if (sciptName != null) {
            // display name: the part before "_", or the file name without ".js"
            String txt = sciptName;
            // Example: "foo_v2.js" shows as "foo", and "bar.js" shows as "bar"; replace removes
            // every ".js" occurrence, not only a trailing one.
            if (sciptName.indexOf("_") > -1) {
                txt = sciptName.substring(0, sciptName.indexOf("_"));
            } else {
                txt = txt.replace(".js", "");
            }
            holder.textView.setText(txt);
            if (activity.enabledScripts.contains(sciptName)) {
                holder.switchView.setChecked(true);
            } else {
                holder.switchView.setChecked(false);
            }
            // A new listener is bound on every call so that a recycled switch toggles this row's
            // script, not the script of the row it showed before.
            holder.switchView
                    .setOnChangedListener(new ScriptToggleListener(this, sciptName));
        }
        return convertView;
    }

}
