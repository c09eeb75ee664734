/*
 * Builds and submits a texture contribution form: a zip file picked through a folder picker, a
 * title, a name, a description, a main and a sub category loaded from the API, and five images.
 * onActivityCreated wires the views and requests the categories, and the picker activities report
 * back through onActivityResult by request code. The shared selectedFiles list holds image paths
 * padded with "-1" and "-2" placeholders to five slots, with index 0 used as the cover. Submitting
 * validates the form and sends a file-validation request; the upload and final submit steps are
 * separate methods that read state such as uploadDir, cachedPath and imageItems from fields.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.mycontribute.imagechoose.ImgFileListActivity;
import com.duowan.groundhog.mctools.activity.mycontribute.imagechoose.PreviewImageContributeActivity;
import com.duowan.groundhog.mctools.activity.web.WebNormalActivity;
import com.selbezo.app.ApiHolder;
import com.selbezo.app.util.YyCloudUploader;
import com.selbezo.apiutil.MD5;
import com.selbezo.model.entity.ContributeFileItem;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.entity.ContributeTheme;
import com.selbezo.model.entity.ModVersionDataItem;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.BitmapUtil;
import com.selbezo.util.DeviceUtil;
import com.selbezo.util.ImageUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ResponseDecryptor;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 材质投稿
 */
public class TextureContributeFragment extends LoadingFragment implements View.OnClickListener {

    /**
     * onDestroy checks whether this label is visible and, if it is, shows an upload-interrupted
     * toast before the fragment goes away.
     */
    TextView uploadingText;

    /**
     * Sent as isShare by submitNewTexture: 1 when true, 0 when false.
     */
    private boolean publicFlag = true;
    View fileSectionView;
    private ImageView contributeRuleIcon;
    EditText remarkEdit;
    TextView remarkHint;

    private RecyclerView imageRecycler;
    ImageAdapter3 imageAdapter;
    /**
     * Toggled by the check icon in onClick; validateForm refuses to submit while it is false.
     */
    private boolean agreed = true;
    private ImageView agreeCheckIcon;

    private View fileSection;

    private View hintContainer;
    private TextView titleHint;
    private TextView hintText;
    private ImageView hintIcon;

    TextView sizeHintText;

    private TextView selectFileHint;

    private TextView subCategoryText;

    TextView tagText;

    EditText titleEdit;
    EditText descEdit;
    private TextView categoryText;

    /**
     * Both category lists are refilled in place by setMainVersions and setSubVersions, so the list
     * objects handed to showModPicker's adapter and listener are the same ones that markChecked
     * updates.
     */
    ArrayList<ModVersionDataItem> mainVersions = new ArrayList<ModVersionDataItem>();
    ArrayList<ModVersionDataItem> subVersions = new ArrayList<ModVersionDataItem>();
    /**
     * Image slots: real file paths first, then at most one "-1" and any number of "-2" entries
     * added by fillImageSlots to reach five. getSelectedImages strips the placeholders, and index
     * 0 is the image uploaded as the cover.
     */
    ArrayList<String> selectedFiles = new ArrayList<String>();

    private TextView selectCountText;

    /**
     * -1 means no main category is chosen: validateForm blocks submit and setCategoryText(null)
     * shows the hint. Otherwise it holds the attributeId of the chosen ModVersionDataItem.
     */
    int mainAttrId = -1;
    /**
     * Same rule as mainAttrId, for the sub category list.
     */
    int subAttrId = -1;
    /**
     * One dialog is reused by showModPicker for both category pickers; each open replaces its
     * content view.
     */
    Dialog dialog;
    /**
     * Set in onActivityCreated and nulled in onDestroy; the upload and submit methods return early
     * when it is null.
     */
    Context context;
    /**
     * Path of the chosen zip, from the folder picker or from the draft; updateFileLabel resets it
     * to "" when the file name fails StringUtil.isValidName.
     */
    String filePath;

    /**
     * Cleared once a submission starts; while it stays false, further taps on submit only show the
     * submit-later toast.
     */
    boolean canSubmit = true;

    private String coverPath;

    private ScrollView scrollView;
    /**
     * Scroll offset saved in onPause and restored in onResume.
     */
    private int scrollY;
    /**
     * Lets setUserVisibleHint skip the draft reload the first time the fragment becomes visible.
     */
    private boolean firstVisible = true;

    private TextView fileCountHint;

    private TextView fileNameText;

    LinearLayout loadFailLayout;
    TextView loadFailText;
    /**
     * Encrypted value that submitNewTexture decrypts with the device key to get the file URL it
     * sends.
     */
    String uploadDir;

    /**
     * One focus listener and separate watchers are shared by the three edit fields; initViews
     * attaches them.
     */
    View.OnFocusChangeListener focusListener = new FocusHintListener(this);
    TextWatcher nameWatcher = new NameCounterWatcher2(this);
    TextWatcher titleWatcher = new TitleCounterWatcher2(this);
    TextWatcher descWatcher = new ContentCounterWatcher2(this);
    YyCloudUploader uploader;
    /**
     * Passed to each upload API call in this class, which may post progress messages to it.
     */
    Handler uiHandler = new ProgressHandler5(this);
    /**
     * Chooses where uploadImage stores an image result: 0 makes it the cover item, any other value
     * appends it to imageItems.
     */
    int imageMode = 0;
    /**
     * Encrypted value that submitThemeTexture decrypts with the device key for the collect
     * submission.
     */
    String cachedPath;
    /**
     * Filled by uploadImage for non-cover images; resetUploadState sets it to null, so it must be
     * a list again before uploadImage runs with imageMode other than 0.
     */
    List<ContributeImageItem> imageItems;
    ContributeImageItem coverImageItem;
    private String coverImageUrl;
    ContributeFileItem fileItem;
    /**
     * Non-null only when built with the one-argument constructor; it makes submit take the collect
     * path and saveToCloud use the collect upload folder.
     */
    ContributeTheme theme;
    public TextureContributeFragment() {
        super();
    }

    /**
     * With a theme, submission goes through validateCollectFile and submitCollect and sends
     * theme.id.
     */
    public TextureContributeFragment(ContributeTheme param) {
        super();
        theme = param;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's layout_ attributes are not applied
        // against container.
        View view = inflater.inflate(R.layout.texture_contribute_layout, null);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results can arrive after the fragment is detached, when its views and resources can no
        // longer be used.
        if(!isAdded()){
            return;
        }
        // Request codes: 0 image picker, 1 image chosen for cropping, 2 crop output, 3 folder
        // picker, 4 image preview.
        switch (requestCode) {
            case 0:
                // 获取返回的文件路径集合
                if (data != null) {
                    // The picker returns the full selection, so the old list is replaced rather
                    // than merged, then padded back to five slots.
                    Bundle bundle = data.getBundleExtra("filelist");
                    selectedFiles.clear();
                    selectedFiles.addAll(bundle.getStringArrayList("filelist"));
                    fillImageSlots();
                    imageAdapter.notifyDataSetChanged();
                    updateCountLabel();
                }
                break;
            case 1:
                if (data != null) {
                    cropImage(data.getData());
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_CANCELED)
                    return;
                // The crop started by cropImage writes to this fixed file, so its absence means
                // cropping produced nothing.
                File f = new File(Environment.getExternalStorageDirectory(), "mctools/user/contribute_map_cover.jpg");
                if (!f.exists()) {
                    ToastUtil.showShort(context.getApplicationContext(), "图片裁剪失败");
                    return;
                }
                BitmapFactory.decodeFile(f.getAbsolutePath());
                break;
            case 3:
                if (data != null) {
                    filePath = data.getStringExtra("path");
                    // The title defaults to the file name without directory or extension, e.g.
                    // "/sdcard/packs/Stone.zip" gives "Stone"; the dot test rules out paths where
                    // the only dot is in a folder name.
                    if (filePath.contains("/") && filePath.contains(".")
                            && (filePath.lastIndexOf(".") > filePath.lastIndexOf("/"))) {
                        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
                        titleEdit.setText(fileName);
                        updateFileLabel();
                    }
                }
                break;
            case 4:
                if (data != null) {
                    // A missing "pos" extra gives -1 and fails the range check. Otherwise the
                    // chosen entry moves to index 0 and becomes the cover, e.g. pos 2 on
                    // [a,b,c,-1,-2] gives [c,a,b,-1,-2].
                    int pos = data.getIntExtra("pos", -1);
                    if (pos < selectedFiles.size() && pos >= 0) {
                        String file = selectedFiles.remove(pos);
                        selectedFiles.add(0, file);
                        imageAdapter.notifyDataSetChanged();
                        updateCountLabel();
                    }
                }
                break;
        }
    }

    /**
     * Every lookup goes through getView(), so this must run after onCreateView; onActivityCreated
     * calls it. It binds the form widgets, routes their clicks to onClick and attaches the shared
     * watchers and focus listener to the title, description and name fields.
     */
    private void initViews(){

        
        getView().findViewById(R.id.rule_hint).setOnClickListener(this);
        fileSectionView = getView().findViewById(R.id.file_section_layout);
        contributeRuleIcon = (ImageView)getView().findViewById(R.id.contribute_rule_icon);
        contributeRuleIcon.setOnClickListener(this);
        remarkEdit = (EditText)getView().findViewById(R.id.remark_edit);
        remarkEdit.setOnFocusChangeListener(focusListener);
        remarkHint = (TextView)getView().findViewById(R.id.name_hint);
        remarkEdit.addTextChangedListener(nameWatcher);
        selectCountText = (TextView)getView().findViewById(R.id.select_count_text);
        tagText = (TextView)getView().findViewById(R.id.hint_tag_label);
        sizeHintText = (TextView)getView().findViewById(R.id.add_file_text);
        imageRecycler = (RecyclerView)getView().findViewById(R.id.image_list);
        // Horizontal strip that shows the five image slots through ImageAdapter3.
        LinearLayoutManager ll = new LinearLayoutManager(getActivity());
        ll.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecycler.setLayoutManager(ll);
        imageAdapter = new ImageAdapter3(this);
        imageRecycler.setAdapter(imageAdapter);
        fileSection = getView().findViewById(R.id.select_file_section);
        fileCountHint = (TextView)getView().findViewById(R.id.select_file_count_hint);
        agreeCheckIcon = (ImageView)getView().findViewById(R.id.check_agree_icon);
        agreeCheckIcon.setOnClickListener(this);
        getView().findViewById(R.id.submit_btn).setOnClickListener(this);
        titleEdit = (EditText)getView().findViewById(R.id.title_edit);
        descEdit = (EditText)getView().findViewById(R.id.desc_edit);
        categoryText = (TextView)getView().findViewById(R.id.category_text);
        subCategoryText = (TextView)getView().findViewById(R.id.sub_category_text);
        uploadingText = (TextView)getView().findViewById(R.id.uploading_text);

        categoryText.setOnClickListener(this);
        subCategoryText.setOnClickListener(this);
        getView().findViewById(R.id.category_icon).setOnClickListener(this);
        getView().findViewById(R.id.sub_category_icon).setOnClickListener(this);
        getView().findViewById(R.id.contribute_agree_hint).setOnClickListener(this);
        titleEdit.addTextChangedListener(titleWatcher);
        titleEdit.setOnFocusChangeListener(focusListener);
        descEdit.addTextChangedListener(descWatcher);
        descEdit.setOnFocusChangeListener(focusListener);
        scrollView = (ScrollView)getView().findViewById(R.id.scroll_view);

        titleHint = (TextView)getView().findViewById(R.id.title_hint);
        hintText = (TextView)getView().findViewById(R.id.space_hint);
        hintIcon = (ImageView)getView().findViewById(R.id.space_icon);

        hintContainer = getView().findViewById(R.id.space_hint_container);
        // Starts hidden; saveDraftToLocal only writes a draft while this container stays GONE.
        hintContainer.setVisibility(View.GONE);
        getView().findViewById(R.id.select_file_btn).setOnClickListener(this);
        fileNameText = (TextView)getView().findViewById(R.id.file_name_text);
        selectFileHint = (TextView)getView().findViewById(R.id.select_file_text);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The context is set before initViews and the dialog, both of which need it.
        context = getActivity();
        initViews();
        dialog = new Dialog(context, R.style.MCToolsDialog);
        loadFailText = (TextView)getView().findViewById(R.id.load_fail_text);
        loadFailLayout = (LinearLayout)getView().findViewById(R.id.load_fail_layout);
        getView().findViewById(R.id.retry_btn).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.retry_btn).setOnClickListener(new RetryClickListener4(this));

        // Categories load only with a network; otherwise the failure layout and retry button are
        // shown and the loading indicator is never started.
        if (NetToolUtil.isNetworkAvailable(context)) {
            showLoading();
            loadCategories();
        } else {
            loadFailLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.retry_btn).setVisibility(View.VISIBLE);
            if (loadFailText != null) {
                loadFailText.setText(context.getResources().getString(R.string.network_error_load_fail));
            }
        }
    }

    public void reloadDraft(){
        // Clears the checked flag on every main category before the draft's category is marked, so
        // an earlier pick doesn't stay checked.
        for (Iterator iterator = mainVersions.iterator(); iterator.hasNext();) {
            ModVersionDataItem item = (ModVersionDataItem) iterator.next();
            item.checked = false;
        }
        // Unlike loadDraft this does nothing when no draft is stored, and it only restores the
        // title and the categories.
        ContributeThemeInfo draft = ContributeDraftUtil.loadContributeTexture(context);
        if(draft != null){
            mainAttrId = draft.getScore();
            titleEdit.setText(draft.getAuthorName());
            if (mainAttrId == -1) {
                setCategoryText(null);
            } else {
                setCategoryText(findAttributeName(mainAttrId, mainVersions));
                markChecked(mainAttrId,mainVersions);
            }
            
            if (subAttrId == -1) {
                setSubCategoryText(null);
            } else {
                setSubCategoryText(findAttributeName(subAttrId, subVersions));
                markChecked(subAttrId,subVersions);
            }
        }
    }
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // 贡献规则提示
            case R.id.rule_hint:
                intent = new Intent(context, WebNormalActivity.class);
                // toServerUrl turns the relative article path into a full server address.
                intent.putExtra("contribute_url", ContributeDraftUtil.toServerUrl("/box/article/app/s/111886.html"));
                startActivity(intent);
                break;

            case R.id.contribute_rule_icon:
                ToastUtil.showShortDirect(context, "材质只能投稿到官方资源库");
                break;

            case R.id.select_file_btn:
                pickFolder();
                break;
            // 同意协议or不同意
            case R.id.check_agree_icon:
                // Flips the agreement flag and swaps the icon to match.
                if (agreed) {
                    agreed = false;
                    agreeCheckIcon.setImageResource(R.drawable.square_ico);
                } else {
                    agreed = true;
                    agreeCheckIcon.setImageResource(R.drawable.check_ico);
                }
                break;
            // 主要类型选择
            case R.id.category_icon:
            // Both the icon and the text open the same picker; type 0 edits the main category, 1
            // the sub category.
            case R.id.category_text:
                showModPicker(0, mainVersions);
                break;
            // 二级类型选择
            case R.id.sub_category_icon:
            case R.id.sub_category_text:
                showModPicker(1, subVersions);
                break;
            // 查看投稿协议
            case R.id.contribute_agree_hint:
                intent = new Intent(context, WebNormalActivity.class);
                intent.putExtra("contribute_url", "http://contribute.example/box/article/app/72949.html");
                startActivity(intent);
                break;
            // 提交投稿
            case R.id.submit_btn:
                // Validation comes first, so a rejected form never consumes canSubmit.
                if (validateForm()) {
                    if (canSubmit) {
                        // The label text is the zip name with extension as updateFileLabel set it,
                        // e.g. "Stone.zip".
                        String fileName = fileNameText.getText().toString();
                        // A theme picks the collect validation; otherwise the normal contribution
                        // validation runs.
                        if(theme != null){
                            submitCollectedTexture(fileName);
                        }
                        else{

                            uploadTextureFile(fileName);
                        }
                        // Cleared right after the request starts, so a second tap can't start a
                        // parallel submission.
                        canSubmit = false;
                    } else {
                        ToastUtil.showShortDirect(context, context.getResources().getString(R.string.submit_later));
                    }
                }
                break;
        }
    }

    void openPreview(int index) {
        // Only real paths are sent, so the index refers to that list and not to selectedFiles with
        // its placeholders.
        ArrayList<String> allFileList = getSelectedImages();
        if (index < 0 || index > allFileList.size()) {
            return;
        }
        Intent intent = new Intent(context, PreviewImageContributeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("allfilelist", allFileList);
        intent.putExtra("pickNum", allFileList.size());
        intent.putExtra("filelist", bundle);
        intent.putExtra("pos", index);

        // When nested, the parent fragment starts the activity, so the request code 4 result is
        // delivered to the parent's onActivityResult.
        if(getParentFragment() != null){
            getParentFragment().startActivityForResult(intent, 4);
        }
        else{
            startActivityForResult(intent, 4);
        }
    }

    void openImagePicker() {
        Intent intent = new Intent(context, ImgFileListActivity.class);
        Bundle bundle = new Bundle();
        // Sends the current real paths and a limit of five under "filelist"; the result returns
        // with request code 0.
        bundle.putStringArrayList("filelist", getSelectedImages());
        intent.putExtra("filelist", bundle);
        intent.putExtra("pickNum", 5);
        if(getParentFragment() != null){
            getParentFragment().startActivityForResult(intent, 0);
        }
        else{
            startActivityForResult(intent, 0);   
        }
    }

    ArrayList<String> getSelectedImages() {
        // Drops the placeholders, e.g. [a,b,-1,-2,-2] gives [a,b].
        ArrayList<String> list = new ArrayList<String>();
        for (String path : selectedFiles) {
            if (path.equals("-2") || path.equals("-1")) {
            } else {
                list.add(path);
            }
        }
        return list;
    }

    void fillImageSlots() {
        // Pads to five entries: the first missing slot gets "-1" and later ones "-2". With [a,b]
        // it adds "-1","-2","-2"; with five real paths nothing is added; with an empty list the
        // result matches resetImageSlots.
        while (selectedFiles.size() < 5) {
            if (selectedFiles.contains("-1")) {
                selectedFiles.add("-2");
                continue;
            }
            selectedFiles.add("-1");

        }
        imageAdapter.notifyDataSetChanged();
    }
    private void removeMissingImages(){
        // Walks from the end so a removal never shifts entries that are still to be checked.
        for (int j = selectedFiles.size() - 1; j >= 0; j--) {
            String string = selectedFiles.get(j);
            if (string.equals("-1") || string.equals("-2")) {

            } else {
                try {
                    File file = new File(string);
        
                    if (!file.exists()) {
                        // Files deleted since they were chosen are dropped; fillImageSlots then
                        // restores the five-slot padding.
                        selectedFiles.remove(string);
                    }
                } catch (Exception e) {
                    
                }
        
            }
        }
        fillImageSlots();
        imageAdapter.notifyDataSetChanged();
    }

    private void cropImage(Uri tempuri) {
        // 启动裁剪程序

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(tempuri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽字段和高字段的比例
        intent.putExtra("aspectX", 430);
        intent.putExtra("aspectY", 242);
        // outputX , outputY : 裁剪图片宽字段和高字段
        intent.putExtra("outputX", 430);
        intent.putExtra("outputY", 242);

        // The output folder must exist before the crop activity writes into it.
        File dir = new File(Environment.getExternalStorageDirectory(), "mctools/user");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "mctools/user/contribute_map_cover.jpg"));

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);// 输出文件

        intent.putExtra("return-data", false);// 设置为不返回数据
        if(getParentFragment() != null){
            getParentFragment().startActivityForResult(intent, 2);
        }
        else{
            startActivityForResult(intent, 2);
        }
    }

    private void pickFolder() {
        StatisticsUtil.onEvent(context, "publish_texture_from_my_resource", null);
        // Opens the folder picker in mode 4 starting at the current file path; the choice returns
        // with request code 3.
        Intent intent = new Intent(context, FolderSelectActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("path", filePath);
        if(getParentFragment() != null){
            getParentFragment().startActivityForResult(intent, 3);
        }
        else{
            startActivityForResult(intent, 3);
        }
    }

    void loadCategories() {
        // Requests the texture categories; the callback gets this fragment so it can fill the
        // lists.
        ApiHolder.ApiClient.getInstance().loadResourceCategories(McResourceBaseTypeEnums.Texture.getCode(), new EditResultCallback(this));
    }

    void uploadTextureFile(final String fileName) {
        // An empty hash is sent when no file is chosen; otherwise the MD5 of the zip goes with its
        // name for the server check.
        String md5 = "";
        if (!StringUtil.isBlank(filePath)) {
            md5 = new MD5().getMD5(new File(filePath));
        }
        ApiHolder.ApiClient.getInstance().validateContributeFile(McResourceBaseTypeEnums.Texture.getCode(), "", fileName, md5, new ThemeValidateCallback4(this));
    }

    void setMainVersions(List<ModVersionDataItem> list) {
        this.mainVersions.clear();
        this.mainVersions.addAll(list);
    }

    void setSubVersions(List<ModVersionDataItem> list) {
        this.subVersions.clear();
        this.subVersions.addAll(list);
    }

    /**
     * null shows the hint text in the hint color; a name shows in the selected color.
     * findAttributeName returns null for an unknown id, which lands in the hint case.
     */
    void setCategoryText(String text) {
        if (text == null) {
            categoryText.setText(getResources().getString(R.string.category_desc));
            categoryText.setTextColor(Color.parseColor("#ddc4a2"));
        } else {
            categoryText.setText(text);
            categoryText.setTextColor(Color.parseColor("#724719"));
        }
    }

    void setSubCategoryText(String text) {
        if (text == null) {
            subCategoryText.setText(getResources().getString(R.string.sub_category_desc));
            subCategoryText.setTextColor(Color.parseColor("#ddc4a2"));
        } else {
            subCategoryText.setText(text);
            subCategoryText.setTextColor(Color.parseColor("#724719"));
        }
    }

    private String findAttributeName(int attributeId, ArrayList<ModVersionDataItem> dataItems) {
        // Returns the name of the first item with a matching attributeId, or null when none
        // matches.
        String name = null;
        Iterator<ModVersionDataItem> it = dataItems.iterator();
        while (it.hasNext()) {
            ModVersionDataItem dataItem = it.next();
            if (dataItem.attributeId.intValue() == attributeId) {
                name = dataItem.attributeName;
                break;
            }
        }
        return name;
    }

    /**
     * 重置选择图片，第一张默认为添加图片的
     */
    private void resetImageSlots() {
        // Gives the same five slots as fillImageSlots on an empty list: "-1" first, then four
        // "-2".
        selectedFiles.clear();
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                selectedFiles.add("-1");
            } else {
                selectedFiles.add("-2");
            }
        }
    }

    /**
     * 提交投稿
     */
    void submitNewTexture() {
        // The activity may be gone by the time this runs; onDestroy nulls context.
        if (context == null) {
            return;
        }
        String coverImage = "";
        // The cover URL stays empty unless uploadImage has built coverImageItem.
        if (coverImageItem != null) {
            coverImage = coverImageItem.getBigImageUrl();
        }
        String versionCode = "";
        // If the package lookup fails, versionCode is sent as "".
        try {
            versionCode = String.valueOf(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode);

        } catch (Exception e) {

        }
        String mcVersion = McInstallInfoUtil.getMCVersion(context);
        String introduce = ContributeDraftUtil.collapseNewlines(descEdit.getText().toString());
        String name = ContributeDraftUtil.collapseNewlines(remarkEdit.getText().toString());
        String md5 = "";
        if (!StringUtil.isBlank(filePath)) {
            md5 = new MD5().getMD5(new File(filePath));
        }
        int isShare = 0;
        if (publicFlag == true) {
            isShare = 1;
        } else {
            isShare = 0;
        }
        // Size is sent as 0 when the file no longer exists.
        long objectSize = 0;

        // filePath must be non-null here; validateForm checked it before the submission started.
        File file = new File(filePath);

        if (file.exists()) {
            objectSize = file.length();
        }
        // uploadDir is stored encrypted and is only decrypted here, just before submitting.
        String url = ResponseDecryptor.decrypt(uploadDir, DeviceUtil.getDeviceKey());
        // mainAttrId is passed in two argument positions, along with subAttrId, the texture type
        // code, the title, the collapsed description, the cover data and the image item list.
        ApiHolder.ApiClient
                .getInstance()
                .submitContribute(-1, "", name, isShare, "", url, mcVersion == null ? "" : mcVersion, versionCode, md5, String.valueOf(mainAttrId),
                        String.valueOf(McResourceBaseTypeEnums.Texture.getCode()), String.valueOf(mainAttrId), String.valueOf(subAttrId),
                        titleEdit.getText().toString(), introduce, coverImage, Long.toString(objectSize), coverImageUrl, imageItems, new BatchThemeSubmitCallback(this));
    }

    /**
     * Uploads slots 1 to 4; validateForm demands five real images, so these indexes hold paths and
     * not placeholders.
     */
    void requestSubmitInfo(String remoteUrl) {
        if (context == null) {
            return;
        }
        Map<String, String> params = ((MyApplication) context.getApplicationContext()).getCommonParams();
        String serverId = ((MyApplication) context.getApplicationContext()).getServerId();
        long userId = ((MyApplication) context.getApplicationContext()).getUserId();

        ApiHolder.ApiClient
                .getInstance()
                .uploadImages(remoteUrl, params, serverId, userId, "2", "2", selectedFiles.get(1), selectedFiles.get(2), selectedFiles.get(3), selectedFiles.get(4),
                        uiHandler, new BatchImagesUploadCallback(this, remoteUrl));

    }

    /**
     * Uploads slot 0, the cover, to the temporary image endpoint.
     */
    void uploadTempFile(String remoteUrl) {
        if (context == null) {
            return;
        }
        Map<String, String> params = ((MyApplication) context.getApplicationContext()).getCommonParams();
        String serverId = ((MyApplication) context.getApplicationContext()).getServerId();

        long userId = ((MyApplication) context.getApplicationContext()).getUserId();

        ApiHolder.ApiClient
                .getInstance()
                .uploadTemporaryImage(remoteUrl, params, serverId, userId, "700", "2", selectedFiles.get(0), uiHandler, "/pub/app/uploadImagesTemporary",
                        new BatchImageUploadCallback(this, remoteUrl));

    }

    /**
     * 选择类型模块，一级和二级
     * @param type
     * @param datas
     */
    private void showModPicker(final int type, final ArrayList<ModVersionDataItem> datas) {
        // The same list and type go to the listener so a tap updates the right category.
        View layout = LayoutInflater.from(context).inflate(R.layout.mod_picker_layout, null);
        ListView listview = (ListView)layout.findViewById(R.id.list_view);

        final ModVersionAdapter adapter = new ModVersionAdapter(context, datas);

        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new ItemSelectListener(this,datas,type));
        dialog.setCanceledOnTouchOutside(true);

        dialog.setCancelable(true);
        // Full width and 450dp tall, converted to pixels for the current screen density.
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ContributeDraftUtil.dpToPx(context, 450.0F)));

        dialog.show();

    }

    void submitCollectedTexture(String fileName) {
        // Same hash rule as uploadTextureFile, but checked against the collect endpoint.
        String md5 = "";
        if (!StringUtil.isBlank(filePath)) {
            md5 = new MD5().getMD5(new File(filePath));
        }
        ApiHolder.ApiClient.getInstance().validateCollectFile(fileName, md5, McResourceBaseTypeEnums.Texture.getCode(), new BatchThemeValidateCallback(this));
    }

    boolean loadDraft() {

        // A stored draft must exist here, as its fields are read without a null check. Fields map
        // back as saveDraftToLocal wrote them: authorName is the title, score the main category,
        // sortOrder the sub category, previewUrl the description, label the name, description the
        // file path and downloadUrl the image slots.
        ContributeThemeInfo draft = ContributeDraftUtil.loadContributeTexture(context);
        
        mainAttrId = draft.getScore();
        titleEdit.setText(draft.getAuthorName());
        if (mainAttrId == -1) {
            setCategoryText(null);
        } else {
            setCategoryText(findAttributeName(mainAttrId, mainVersions));
            markChecked(mainAttrId,mainVersions);
        }
        
        subAttrId = draft.sortOrder;
        if (subAttrId == -1) {
            setSubCategoryText(null);
        } else {
            setSubCategoryText(findAttributeName(subAttrId, subVersions));
            markChecked(subAttrId,subVersions);
        }

        descEdit.setText(draft.getPreviewUrl());

        remarkEdit.setText(draft.label);

        
        filePath = draft.getDescription();
        // The file label is only refreshed when the draft holds a path.
        if (!"".equals(filePath)) {
            updateFileLabel();
        }
        
        selectedFiles.clear();
        String paths=  draft.getDownloadUrl();
            if (!paths.equals("")) {
                // "a.png;-1;-2;-2;-2;" splits into five entries (split drops the trailing empty
                // one). Placeholders are kept, paths to files that no longer exist are skipped,
                // and fillImageSlots tops the list back up to five.
                String[]pathArr = paths.split(";");
                
                for (String path:pathArr) {
                    if(path.equals("-1") || path.equals("-2")){
                        selectedFiles.add(path);
                        continue;
                    }
                    try {
                        File file = new File(path);
        
                        if (file != null && file.exists()) {
                            selectedFiles.add(path);
                        }
                    } catch (Exception e) {
                        
                    }
                    
                }
                fillImageSlots();
            }
            else{
                // An empty stored list falls back to the default five slots.
                resetImageSlots();
            }

        updateCountLabel();
        return true;
    }

    private void markChecked(int attributeId, ArrayList<ModVersionDataItem> dataItems) {
        // Checks the matching item and unchecks every other, so at most one item per list is
        // checked when ids are unique.
        Iterator<ModVersionDataItem> it = dataItems.iterator();
        while (it.hasNext()) {
            ModVersionDataItem dataItem = it.next();
            if (dataItem.attributeId.intValue() == attributeId) {
                dataItem.checked = true;
            } else {
                dataItem.checked = false;
            }
        }
    }
    /**
     * 上传图片或材质文件
     * @param position 0表示图片，1表示材质文件
     * @param remoteDir 远程目录
     * @param filePath 文件路径
     */
    final void uploadImage(int position, String remoteDir, String filePath){
        // Both paths get a millisecond folder, e.g. remoteDir "a.jpg" gives
        // "mcresource/images/contribute/texture/<millis>/a.jpg"; the common path is for the
        // texture file and the images path for pictures.
        final String remotePath = "mcresource/common/contribute/texture/"+ System.currentTimeMillis() + "/" + remoteDir; 
        final String bigImagePath = "mcresource/images/contribute/texture/"+ System.currentTimeMillis() + "/" + remoteDir; 
        File smallImageFile = null;
        String filePathStr = bigImagePath;
        // Images are compressed under the size limit first and the compressed file is uploaded,
        // with its details copied into the image item.
        if(position == 0){
            if(imageMode == 0){
                //最大的图片按1M做压缩
                smallImageFile = ImageUtil.compressToSize(filePath, ContributeDraftUtil.getFileName(bigImagePath),1*1024);
                coverImageItem = new ContributeImageItem();
                coverImageItem.setBigImageUrl("/"+bigImagePath);
                BitmapUtil.fillImageInfo(smallImageFile, coverImageItem);
            }
            else{
                smallImageFile = ImageUtil.compressToSize(filePath, ContributeDraftUtil.getFileName(bigImagePath),1*1024);
                ContributeImageItem item = new ContributeImageItem();
                item.setBigImageUrl("/"+bigImagePath);
                BitmapUtil.fillImageInfo(smallImageFile, item);
                imageItems.add(item);
            }
        }
        else if(position == 1){
            coverImageUrl = "/"+remotePath;
            smallImageFile = new File(filePath);
            filePathStr = remotePath;
        }
        // The listener gets the remote name and position, so it can tell an image upload from a
        // file upload.
        BatchUploadProgressListener listener = new BatchUploadProgressListener(this, remoteDir,position);

        uploader.uploadFile(smallImageFile, filePathStr, filePath, listener);
    }
    /**
     * 上传第一张大图的压缩图
     */
    void uploadFirstImage() {
        // The uploader is built on first use and reused by later uploads.
        if(uploader == null){
            uploader = new YyCloudUploader(context);
        }
        // Mode 0 makes uploadImage store slot 0 as the cover item.
        imageMode = 0;
        String filePath = selectedFiles.get(imageMode);
        String remoteDir = ContributeDraftUtil.buildFileName(true,filePath);
        uploadImage(0,remoteDir,filePath);
     }
    /**
     * 重置上传状态
     */
    void resetUploadState(){
        // Clears results of a previous run so a new submission starts without a stale cover, image
        // list or file item.
        imageItems = null;
        coverImageItem = null;
        fileItem = null;
    }
    /**
     * 提交主题
     */
    void submitThemeTexture(){
        // Same cover and version rules as submitNewTexture.
        String coverImage = "";
        if (coverImageItem != null) {
            coverImage = coverImageItem.getBigImageUrl();
        }
        String versionCode = "";
        try {
            versionCode = String.valueOf(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode);

        } catch (Exception e) {

        }
        String mcVersion = McInstallInfoUtil.getMCVersion(context);
        String introduce = ContributeDraftUtil.collapseNewlines(descEdit.getText().toString());
        String md5 = "";
        if (!StringUtil.isBlank(filePath)) {
            md5 = new MD5().getMD5(new File(filePath));
        }
        // cachedPath is decrypted with the device key just before submitting.
        String url = ResponseDecryptor.decrypt(cachedPath, DeviceUtil.getDeviceKey());
        // Needs theme and fileItem to be set; theme.id ties the submission to the collect theme,
        // and the file size and URL come from fileItem.
        ApiHolder.ApiClient
                .getInstance()
                .submitCollect("", url, mcVersion == null ? "" : mcVersion, versionCode, md5, theme.id, "",
                        String.valueOf(McResourceBaseTypeEnums.Texture.getCode()), String.valueOf(mainAttrId), String.valueOf(subAttrId),
                        titleEdit.getText().toString(), introduce, coverImage, Long.toString(fileItem.getObjectSize()), fileItem.getUrl(), imageItems, new BatchSubmitCallback(this));
    }

    /**
     * 提交投稿到服务
     */
    void saveToCloud(String name) {
        if (context == null) {
            return;
        }
        Map<String, String> params = ((MyApplication) context.getApplicationContext()).getCommonParams();
        String serverId = ((MyApplication) context.getApplicationContext()).getServerId();

        long userId = ((MyApplication) context.getApplicationContext()).getUserId();
        
        // With a theme the file goes to the collect folder, otherwise to the contribution folder.
        String path = theme == null?"mc/contribute/texture":"mc/collect/texture";
        ApiHolder.ApiClient
        .getInstance()
        .uploadResourceFile(name, params, serverId, userId, path, filePath,uiHandler, new EditUploadCallback(this));
    }

    void clearForm() {
        // Scrolls to the top and empties the form, the stored draft, the image slots and the main
        // category.
        scrollView.scrollTo(0, 0);
        titleEdit.setText("");
        descEdit.setText("");
        remarkEdit.setText("");
        fileNameText.setVisibility(View.GONE);
        selectFileHint.setVisibility(View.VISIBLE);
        filePath = null;
        ContributeDraftUtil.clearContributeTexture(context);
        coverPath = null;
        selectedFiles.clear();
        imageAdapter.notifyDataSetChanged();
        mainAttrId = -1;
        setCategoryText(null);
        updateCountLabel();
    }

    void refreshAttributes() {
        // Each list is only applied once it has items, so before the categories arrive the labels
        // are left as they are.
        if (mainVersions != null && mainVersions.size() > 0) {
            if (mainAttrId == -1) {
                setCategoryText(null);
            } else {
                setCategoryText(findAttributeName(mainAttrId, mainVersions));
                markChecked(mainAttrId,mainVersions);
            }
        }
        
        if (subVersions != null && subVersions.size() > 0) {
            if (subAttrId == -1) {
                setSubCategoryText(null);
            } else {
                setSubCategoryText(findAttributeName(subAttrId, subVersions));
                markChecked(subAttrId,subVersions);
            }
        }
    }

    public void updateCountLabel() {
        // Counts only real images, e.g. three paths give "(3/5)".
        selectCountText.setText(getString(R.string.icon_slots, "(" + getSelectedImages().size() + "/5)"));
    }

    private void updateFileLabel() {
        // Only zip paths update the label. The name after the last "/" must pass
        // StringUtil.isValidName; otherwise a toast shows and filePath is reset to "".
        if(filePath != null && !filePath.equals("") && filePath.endsWith(".zip")){
            String fileName = filePath.substring(filePath.lastIndexOf("/")+1);
            if(!StringUtil.isValidName(fileName)){
                ToastUtil.showShortDirect(context, context.getResources().getString(R.string.contribute_file_invalid));
                filePath = "";
                return;
            }
            selectFileHint.setVisibility(View.GONE);
            fileNameText.setText(fileName);
            fileNameText.setVisibility(View.VISIBLE);
        }
    }
    private boolean validateForm() {
        // Checks run in order and the first failure shows a toast and returns false: file chosen
        // and present, file size, main category, sub category, title of two or more characters,
        // non-blank name, description of twenty or more characters, agreement, five images.
        if (filePath != null && !"".equals(filePath)) {

            File file = new File(filePath);

            if (file != null && file.exists()) {
                // 100 * 1024 * 1024 is 104,857,600 bytes; a file of exactly that size still
                // passes.
                if(file.length() >100 * 1024 * 1024){
                    ToastUtil.showShortDirect(context, getResources().getString(R.string.max_contribute_file_size_limit,100));
                    return false;
                }
            } else {
                ToastUtil.showShortDirect(context, getResources().getString(R.string.contribute_file_not_exists));
                return false;
            }
        } else {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.no_file_selected));
            return false;
        }

        if (mainAttrId == -1) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.no_category_selected));
            return false;
        }
        if (subAttrId == -1) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.no_sub_category_selected));
            return false;
        }
        if (titleEdit.getText().toString().length() < 2) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.title_too_short));
            return false;
        }
        if (remarkEdit.getText().toString().trim().equals("")) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.empty_name));
            return false;
        }
        if (descEdit.getText().toString().length() < 20) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.desc_too_short));
            return false;
        }
        if (!agreed) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.agree_rule));
            return false;
        }

        if (getSelectedImages().size() < 5) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.no_icon_selected));
            return false;
        }
        return true;
    }

    private void saveDraftToLocal() {
        // No draft is written while the hint container is showing.
        if (hintContainer.getVisibility() != View.GONE) {
            return;
        }
        ContributeThemeInfo draft = new ContributeThemeInfo();
        draft.setAuthorName(titleEdit.getText().toString());
        draft.setScore(mainAttrId);
        draft.sortOrder = subAttrId;
        draft.setPreviewUrl(descEdit.getText().toString());
        draft.label = remarkEdit.getText().toString();
        if (selectedFiles.size() > 0) {
            StringBuilder builder = new StringBuilder();
            // Joins every slot, placeholders included, with a trailing ";", e.g. [a.png,-1,-2]
            // gives "a.png;-1;-2;"; loadDraft splits it back.
            for (Iterator iterator = selectedFiles.iterator(); iterator.hasNext();) {
                String name = (String) iterator.next();
                
                builder.append(name+";");
                
            }
            draft.setDownloadUrl(builder.toString());
        }
        draft.setDescription(filePath);
        ContributeDraftUtil.saveContributeTexture(context, draft);
    }

    @Override
    public void onDestroy() {

        // The draft is saved and the toast shown before context is nulled, as both need it.
        saveDraftToLocal();
        if (uploadingText.getVisibility() == View.VISIBLE) {
            ToastUtil.showShortDirect(context, "上传中断，请重新投稿");
        }
        context = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Kept so onResume can put the user back at the same place.
        scrollY = scrollView.getScrollY();
        super.onPause();
    }

    @Override
    public void onResume() {
        scrollView.scrollTo(0, scrollY);
        // Images deleted while the fragment was paused are dropped on return.
        removeMissingImages();
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // 首次显示时不重新加载草稿
            if(firstVisible){
                firstVisible = false;
            }else{
                reloadDraft();
            } 
        }
    }

    

}
