/*
 * Confirmation screen for importing one script that another app opens through the intent's data
 * URI. onCreate resolves the URI to a readable file or finishes at once; the import button copies
 * the file into mctools/scripts under external storage, saves a new JsItem for the copy and opens
 * MyResourceActivity with type 1, while cancel just closes. The screen finishes after every import
 * attempt, whether it succeeds or fails.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.myresource.MyResourceActivity;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.persistence.JsItem;
import com.selbezo.persistence.JsItemRepository;
import com.selbezo.util.FileUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;

public class PluginOutsideImportActivity extends BaseActionBarActivity implements View.OnClickListener {
    private File importFile;
    private TextView fileNameView;
    private Button importButton;
    private Button cancelButton;
    private TextView pathView;
    private JsItemRepository jsItemDao;
    
    public void importFile() {
        boolean success = false;
        try {
            String title = importFile.getName();

            if (title.endsWith(".js")) {
                // Only a .js suffix is stripped, e.g. "fly.js" gives "fly" while "pack.modpkg"
                // keeps its full name.
                title = title.substring(0, title.length() - 3);
            }

            // The copy keeps the source's file name, and the saved item's full name points at the
            // copy, not the source.
            File file = new File(new File(Environment.getExternalStorageDirectory(), "mctools/scripts"), importFile.getName());
            FileUtil.copyFile(importFile, file);

            // Name and title are both set to the stripped title, and the item is marked local with
            // origin id -1 and state -1.
            JsItem jsItem = new JsItem();
            jsItem.setFullName(file.getAbsolutePath());
            jsItem.setName(title);
            jsItem.setTitle(title);
            jsItem.setOriId(-1L);
            jsItem.setLocal(true);
            jsItem.setState(-1);
            // 保存到数据库
            jsItemDao.save(jsItem);
            ToastUtil.showShort(getApplicationContext(),
                    String.format(getResources().getString(R.string.plugin_already), importFile.getName()));
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort(getApplicationContext(),
                    String.format(getResources().getString(R.string.add_plugin_failed), importFile.getName()));
            // A failure sets RESULT_CANCELED and skips the navigation below, but the screen still
            // finishes.
            setResult(RESULT_CANCELED);
        }

        if (success) {
            Intent intent = new Intent(this, MyResourceActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }

        finish();
    }
    
    @Override
    public void onClick(View v) {
        if(v.equals(cancelButton)){
            finish();
        }else if(v.equals(importButton)){
            importFile();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_outside_import_plugin);
        setActionBarTitle(getResources().getString(R.string.title_activity_import_plugin));
        fileNameView = (TextView)findViewById(R.id.l_o_file_name);
        pathView = (TextView)findViewById(R.id.l_o_path);
        importButton =(Button) findViewById(R.id.btn_import);
        cancelButton = (Button)findViewById(R.id.l_o_btn_cancel);
        importButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        if(getIntent()==null){
            finish();
        }else{
            // A URI that gives no file, or an unreadable one, closes the screen; jsItemDao is only
            // created for a usable file, and importFile relies on both.
            importFile  = StoragePaths.fileFromUri(getIntent().getData());

            if(importFile!=null&&importFile.canRead()){
                fileNameView.setText(importFile.getName());
                jsItemDao = new JsItemRepository(this);
            }else{
                finish();
            }
        }
       
    }
    
    
}
