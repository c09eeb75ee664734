/*
 * Edits one entity type of the current world: how many there are, their age, the color of sheep,
 * or removing them. initFromIntent reads the DataItem and its "choice" position from the Intent
 * and fills the count field and seek bar. It also shows the color button only for sheep and the
 * age row only for Animal subclasses. saveCount brings the level's entity count for the type to
 * the entered number, applies the chosen age, and saves through AppUtil.saveEntities.
 * ChangeResultHandler receives the result while a loading dialog is shown. Every edit changes
 * AppUtil.level's entity list in place.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.adapter.ColorItemAdapter;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.item.ColorItem;
import com.duowan.groundhog.mctools.activity.item.DataItem;
import com.selbezo.app.widget.DialogHelper;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.core.world.AppUtil;
import com.selbezo.pesdk.archive.entity.Animal;
import com.selbezo.pesdk.archive.entity.DataConstants;
import com.selbezo.pesdk.archive.entity.Entity;
import com.selbezo.pesdk.archive.entity.EntityType;
import com.selbezo.pesdk.archive.entity.LivingEntity;
import com.selbezo.pesdk.archive.entity.Sheep;
import com.selbezo.pesdk.archive.util.Vector3f;
import com.selbezo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ModifyChangeAnimalActivity extends BaseActionBarActivity {
	ImageView animalIcon;
	TextView nameText;
	EditText countInput;
	SeekBar countSeekBar;
	DataItem item;
	DialogHelper loadingDialog;
	/**
	 * Holds the grid position received under "choice", or -1 when the extra is absent.
	 */
	int choice;
	Button ageButton;
	Button babyButton;
	Button colorButton;
	Button removeButton;
	/**
	 * Used as the seek bar maximum in initFromIntent.
	 */
	public final Integer MAX_COUNT = 100;
	/**
	 * Read from the first matching entity for Animal types; it stays 0 for other types.
	 */
	int animalAge;
	int selectedIndex = -1;
	TextWatcher countWatcher = new CountTextWatcher(this);
	
	View.OnClickListener clickListener = new ChangeAnimalClickListener(this);

	Handler handler = new ChangeResultHandler(this);

	Dialog colorDialog = null;
	
	/**
	 * Creates a new list on each call, one unselected ColorItem per ColorDataItem constant in
	 * declaration order.
	 */
	private List<ColorItem> buildColorItems()
	{
		List<ColorItem> list = new ArrayList<ColorItem>();
		
		for(DataConstants.ColorDataItem color : DataConstants.ColorDataItem.values())
		{
			ColorItem item = new ColorItem();
			item.setColorName(color.getColorName());
			item.setId(color.getId());
			item.setColorId(color.getColorId());
			item.setSelected(false);
			list.add(item);
		}
		
		return list;
	}
	/**
	 * Returns the age of the first entity of the type in list order. It returns 0 when the level
	 * or its list is null, when nothing matches, or when the cast or read throws.
	 */
	public int getAnimalAge(EntityType entityType) {

		try {
			if (AppUtil.level != null && AppUtil.level.getEntities() != null) {
				for (Entity entity : AppUtil.level.getEntities()) {
					EntityType eType = entity.getEntityType();
					if (eType == entityType) {
						return ((Animal) entity).getAge();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * The views must already be bound, which is why onCreate calls this last. A null count shows
	 * as 0 on both the seek bar and the text field.
	 */
	public void initFromIntent() {

		item = (DataItem) this.getIntent().getSerializableExtra("animalItem");
		choice = this.getIntent().getIntExtra("choice", -1);
		if (item != null) {
			nameText.setText(item.getName());
			countSeekBar.setMax(MAX_COUNT);
			if(item.getCount()!=null)
			{
				countSeekBar.setProgress(item.getCount());
				countInput.setText(item.getCount().toString());
			}else
			{
				countSeekBar.setProgress(0);
				countInput.setText("0");
			}
			
			// The watcher is attached after the initial setText, so filling the field does not
			// trigger it.
			countInput.addTextChangedListener(countWatcher);
			Drawable drawable = WorldUtil.getDrawable2(this, "animal" + item.getEntityType().getId());

			if (drawable != null) {
				animalIcon.setBackgroundDrawable(drawable);
			} else {
				animalIcon.setBackgroundResource(R.drawable.mine_icon);
			}
			if (item.getEntityType().equals(EntityType.SHEEP)) {
				colorButton.setVisibility(View.VISIBLE);
			} else {
				colorButton.setVisibility(View.GONE);
			}
			Class entityClass = item.getEntityType().getEntityClass();
			boolean result = Animal.class.isAssignableFrom(entityClass);
			if (result) {
				this.findViewById(R.id.animal_age_layout).setVisibility(View.VISIBLE);
				animalAge = getAnimalAge(item.getEntityType());
			}else{
				this.findViewById(R.id.animal_age_layout).setVisibility(View.GONE);
			}
			// With ADULT_AGE 10, an age of 10 or more offers "set to child"; otherwise, including
			// the 0 kept for non-animals, it offers "set to adult".
			if (animalAge >= ModifyAnimalActivity.ADULT_AGE) {
				ageButton.setBackgroundResource(R.drawable.widget_button_action_bg);
				ageButton.setText(this.getResources().getString(R.string.modify_set_animal_to_child));
			} else {
				ageButton.setBackgroundResource(R.drawable.color_list_selector);
				ageButton.setText(this.getResources().getString(R.string.modify_set_animal_to_adult));
			}

		}

	}

	/**
	 * Every Sheep in the level gets the color, not only those chosen in this screen.
	 */
	public void setSheepColor(byte colorId) {
		List<Entity> entities = AppUtil.level.getEntities();
		for(Entity entity : entities) {
			if(entity instanceof Sheep) {
				((Sheep)entity).setColor(colorId);
			}
		}
	}
	public void showColorDialog(Context context) {
		// The dialog is built once and only shown again afterwards, so the color list and its
		// listeners are created a single time.
		if (colorDialog == null) {
			colorDialog = new Dialog(context);
			colorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			colorDialog.show();
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			// The window is sized after show(). For a 1080 by 1920 pixel display this gives 1040
			// by 1344.
			int width = wm.getDefaultDisplay().getWidth() - 40;
			int height = (int) (wm.getDefaultDisplay().getHeight() * 0.7);
			colorDialog.getWindow().setLayout(width, height);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View mView = inflater.inflate(R.layout.color_list_view, null);
			TextView titleText = (TextView) mView.findViewById(R.id.textViewTitle);
			titleText.setText("请选择颜色");
			colorDialog.setContentView(mView);

			Button btn = (Button) mView.findViewById(R.id.colorConfirmBtn);
			GridView colorGrid = (GridView) mView.findViewById(R.id.colorGrid);
			List<ColorItem> colorItems = buildColorItems();
			ColorItemAdapter colorItemAdapter = new ColorItemAdapter(context, colorItems);
			colorGrid.setAdapter(colorItemAdapter);
			colorGrid.setOnItemClickListener(new ChangeAnimalItemClickListener(this, colorItemAdapter));
			btn.setOnClickListener(new ChangeAnimalClickListener2(this, colorItems, context));
		} else {
			colorDialog.show();
		}
	}

	/**
	 * Scans from the end of the list and removes up to count matching entities. For example, count
	 * 3 with only two matches removes two, and a count of 0 or less removes none. A failure shows
	 * the save-failure toast.
	 */
	public void removeEntities(EntityType entityType, int count) {
		try {
			if (AppUtil.level != null) {

				List<Entity> entities = AppUtil.level.getEntities();
				if (entities != null && entities.size() > 0) {
					int currentCount = 0;
					for (int i = entities.size() - 1; i >= 0 && currentCount < count; i--) {
						if (entities.get(i).getEntityType().equals(entityType)) {
							entities.remove(i);
							currentCount++;
						}
					}

				}
			}
		} catch (Exception e) {
			ToastUtil.showResDirect(this.getApplicationContext(), R.string.modify_save_entity_failure);
			e.printStackTrace();
		}

	}

	/**
	 * Works the same way as ModifyAnimalActivity.spawnEntities: reflection-built entities at one
	 * location, living ones at maximum health, appended to the level's list.
	 */
	public void spawnEntities(EntityType entityType, Vector3f location, int count)
			throws IllegalAccessException, InstantiationException {
		
		List<Entity> currentEntities = AppUtil.level.getEntities();
		for(int i = 0; i < count; i++) {
			Entity entity = (Entity) entityType.getEntityClass().newInstance();
			entity.setEntityTypeId(entityType.getId());
			entity.setLocation(location);
			if(entity instanceof LivingEntity) {
				LivingEntity living = (LivingEntity)entity;
				living.setHealth((short)living.getMaxHealth());
			}
			currentEntities.add(entity);
		}
	}

	public void showLoading4(String msg) {
		if (loadingDialog == null) {
			loadingDialog = new DialogHelper(this);

		}
		loadingDialog.showMessage(msg);
	}

	public void saveCount() {

		try {
			// -1 marks a failed parse, so a typed "-1" is rejected the same way as text that is
			// not a number.
			int count = -1;
			try {
				count = Integer.valueOf(countInput.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();

			}
			if (count == -1) {
				ToastUtil.showResDirect(getApplicationContext(), R.string.modify_save_entity_failure);
				return;
			}
			// With a stored count of 5, an input of 8 spawns 3 at the player's location and an
			// input of 2 removes 3. An equal input goes to removeEntities with 0 and removes
			// nothing.
			if (item != null && count > item.getCount()) {
				Vector3f location = AppUtil.level.getPlayer().getLocation();
				try {
					this.spawnEntities(item.getEntityType(), location, count - item.getCount());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				removeEntities(item.getEntityType(), item.getCount() - count);
			}
			item.setCount(count);
			
			Class entityClass = item.getEntityType().getEntityClass();
			boolean result = Animal.class.isAssignableFrom(entityClass);
			if (result) {
				// The age chosen on this screen is written to every entity of the type, including
				// any just spawned.
				setAnimalAge(item.getEntityType(), animalAge);
			}
			
			this.showLoading4("");
			AppUtil.saveEntities(AppUtil.level, AppUtil.getWorldItem(), handler);
		} catch (Exception e) {
			ToastUtil.showResDirect(getApplicationContext(), R.string.modify_save_entity_failure);
			e.printStackTrace();
		}

	}

	public void setAnimalAge(EntityType animalType, int age) {
		// Types are compared by reference, which holds for enum constants.
		List<Entity> currentEntities = AppUtil.level.getEntities();
		for (Entity entity : currentEntities) {
			if (entity.getEntityType() == animalType) {
				((Animal) entity).setAge(age);
			}
		}
	}

	public void hideLoading4() {
		try {
			if (loadingDialog != null) {
				loadingDialog.dismissDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarSyncListener(this);

	@Override
	public void onBackPressed() {
		// finish() is also called explicitly after the default back handling.
		super.onBackPressed();
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_change_animal);
		setActionBarTitle(this.getResources().getString(R.string.modify_say_data_configs));
		animalIcon = (ImageView) findViewById(R.id.animalImage);
		nameText = (TextView) findViewById(R.id.animalTextView);
		countInput = (EditText) findViewById(R.id.animalAmountInput);
		countSeekBar = (SeekBar) findViewById(R.id.animalAmountSeekBar);
		ageButton = (Button) findViewById(R.id.animalAgeBtn);
		babyButton = (Button) findViewById(R.id.animalBabyBtn);
		colorButton = (Button) findViewById(R.id.sheepColorBtn);
		removeButton = (Button) findViewById(R.id.removeAnimalBtn);
		ageButton.setOnClickListener(clickListener);
		babyButton.setOnClickListener(clickListener);
		colorButton.setOnClickListener(clickListener);
		removeButton.setOnClickListener(clickListener);
		countSeekBar.setOnSeekBarChangeListener(seekBarListener);
		// initFromIntent needs every view above, so it runs last.
		initFromIntent();

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
