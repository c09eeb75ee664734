package com.duowan.groundhog.mctools.activity.bagitems;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;

/**
 * Edits one bag slot opened from BagItemsEditActivity: the count and the damage value (0..255,
 * typed or picked on the seek bar). Confirm returns the extras it got, with the new Count and
 * Damage, as RESULT_OK.
 */
public class EditInventorySlotActivity extends BaseActionBarActivity implements View.OnClickListener {
    SeekBar seekBar;
    EditText valueText;
    EditText countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        setActionBarTitle(name == null ? "" : name);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView countLabel = new TextView(this);
        countLabel.setText(R.string.count);
        layout.addView(countLabel);
        countText = new EditText(this);
        countText.setInputType(InputType.TYPE_CLASS_NUMBER);
        countText.setText(String.valueOf(intent.getIntExtra("Count", 1)));
        layout.addView(countText);
        valueText = new EditText(this);
        valueText.setInputType(InputType.TYPE_CLASS_NUMBER);
        valueText.setText(String.valueOf(intent.getShortExtra("Damage", (short) 0)));
        layout.addView(valueText);
        seekBar = new SeekBar(this);
        seekBar.setMax(255);
        seekBar.setProgress(intent.getShortExtra("Damage", (short) 0));
        layout.addView(seekBar);
        Button confirm = new Button(this);
        confirm.setText(R.string.confirm);
        confirm.setOnClickListener(this);
        layout.addView(confirm);
        setContentView(layout);

        valueText.addTextChangedListener(new DamageTextWatcher(this));
        seekBar.setOnSeekBarChangeListener(new ValueSeekBarListener(this));
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent(getIntent());
        try {
            data.putExtra("Count", Math.max(1, Math.min(64, Integer.parseInt(countText.getText().toString()))));
        } catch (NumberFormatException e) {
            data.putExtra("Count", getIntent().getIntExtra("Count", 1));
        }
        data.putExtra("Damage", (short) seekBar.getProgress());
        setResult(RESULT_OK, data);
        finish();
    }
}
