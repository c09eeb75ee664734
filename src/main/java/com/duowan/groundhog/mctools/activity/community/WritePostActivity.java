/*
 * Runs one screen for writing a new forum post, editing an existing post, or replying to a post or
 * a floor. onCreate reads the mode and its data from intent extras, then initViews builds the
 * action bar, title and content fields, type tags and the image, resource, topic and emoticon
 * controls to suit that mode. Photo, gallery, preview, resource and topic pickers are started with
 * request codes, and onActivityResult merges their results into imagePaths, resources and the
 * content text. A submit first runs validateAndSubmit, which checks the text, clears canSubmit and
 * asks the server whether posting or replying is allowed. submitPost and submitReply send the
 * final request and read canCommentResult, so they depend on that check having filled it.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonGroup;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonItem;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonListener;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonPagerAdapter;
import com.duowan.groundhog.mctools.activity.fragment.McResourceSearchActivity;
import com.duowan.groundhog.mctools.activity.mycontribute.ContributeHelper;
import com.duowan.groundhog.mctools.activity.mycontribute.imagechoose.ImgFileListActivity;
import com.duowan.groundhog.mctools.activity.mycontribute.imagechoose.PreviewImageActivity;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.widget.FlowRadioGroup;
import com.selbezo.app.widget.actionsheet.ActionSheet;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.entity.ImageUrl;
import com.selbezo.model.entity.community.MTopic;
import com.selbezo.model.entity.community.Post;
import com.selbezo.model.entity.community.PostCanComment;
import com.selbezo.model.entity.community.PostRefResource;
import com.selbezo.model.entity.community.PostType;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.DeviceUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ResponseDecryptor;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Acts as the click listener for its own buttons and as the emoticon listener for the emoticon
 * pager, which receives the activity when its adapter is built.
 */
public class WritePostActivity extends ActionBarActivity implements View.OnClickListener, EmoticonListener {

    ViewPager viewPager;//表情面板

    private EmoticonPagerAdapter emoticonAdapter;

    /**
     * Taken from the intent, but replaced by the post's forum id when editing. It goes to the
     * can-comment check, to publishPost and to the topic search.
     */
    private long forumId;

    MTopic topic;

    private List<PostType> postTypes;

    /**
     * Not assigned here. uploadImages, submitPost and submitReply all dereference it, so it must
     * be set before any of them runs.
     */
    PostCanComment canCommentResult;

    /**
     * Not assigned here. It is sent as the image list with a new post, an edit or a reply.
     */
    List<ContributeImageItem> contributeImages;

    int pageType;

    boolean isFansGroup;

    private String beReplyUserName;

    /**
     * A non-null value puts the screen in edit mode: the title, content, images and resources are
     * prefilled from it, and submitPost edits instead of publishing.
     */
    Post post;

    /**
     * Resources already attached to the edited post. initViews turns them into McResources entries
     * marked with ext1 "post".
     */
    private List<PostRefResource> refResources;


    /**
     * True when the display is at most 854 pixels tall. In that case the input is not focused
     * automatically on start.
     */
    boolean smallScreen;

    View imageBtn;

    View emoticonBtn;

    /**
     * Set in onCreate and cleared in onDestroy. previewImage, uploadImages, requestPostInfo and
     * submitPost use it or check it, and the last three do nothing once it is null.
     */
    Context context;

    View submitBtn;

    TextView statusText;

    private EditText titleEdit;

    EditText contentEdit;

    private View typeLayout;

    FlowRadioGroup typeGroup;

    private View typeBtn;

    View typeArrow;

    private TextView imageCountText;

    View resourceArrow;

    private TextView resourceCountText;

    private View topicBtn;

    private View topicLayout;

    View resourceLayout;

    private TextView hintText;

    RecyclerView resourceList;

    ImageListAdapter2 imageAdapter;

    ResourceListAdapter resourceAdapter;

    private SpanAwareTextWatcher contentWatcher;

    ActionSheet actionSheet;

    /**
     * File name under mctools/user on external storage. The camera result handler looks for the
     * photo there.
     */
    String photoFileName;

    /**
     * Filled by validateAndSubmit from the title field, then sent by submitPost.
     */
    private String title;

    /**
     * Filled by validateAndSubmit and read by submitPost and submitReply. The value sent is the
     * topic-link form of the editor text.
     */
    String content;

    /**
     * Shared by the gallery picker and the image preview. Either result replaces the whole image
     * list.
     */
    private static final int FILE_SELECT_CODE = 0;

    private static final int CAMERA_REQUEST_CODE = 2;

    private static final int MC_RESOURCE_CODE = 3;

    private static final int TOPIC_REQUEST_CODE = 4;

    /**
     * 图片文件路径
     */
    ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Attached resources, capped at 5 when results come back. Entries that came from the edited
     * post carry ext1 "post".
     */
    ArrayList<McResources> resources = new ArrayList<>();

    /**
     * Cleared when a submit starts, so later submit taps only show a "please wait" toast. Nothing
     * in this class sets it back.
     */
    boolean canSubmit = true;


    //帖子类型
    int typeId = -1;

    //如果有，则回复帖子
    long postId = -1;

    //回复的楼层id
    private long commentId = -1;

    /**
     * 回复谁
     */
    private long beReplyUserId = 0;

    /**
     * 是否显示话题按钮
     */
    boolean showTopicBtn = true;


    /**
     * 类型
     */
    List<Integer> selectedTypeIds = new ArrayList<>();
    /**
     * 资源
     */
    ArrayList<McResources> selectedResources = new ArrayList<>();

    /**
     * 预览
     */
    void previewImage(int pos) {
        // Out-of-range positions are ignored, so the preview never opens on a missing image.
        if (pos < 0 || pos >= imagePaths.size()) {
            return;
        }
        Intent intent = new Intent(context, PreviewImageActivity.class);
        Bundle bundle = new Bundle();
        // The same list is passed as both the selected files and the full file list, so the
        // preview covers only the chosen images.
        bundle.putStringArrayList("filelist", imagePaths);
        bundle.putStringArrayList("allfilelist", imagePaths);
        intent.putExtra("pickNum", imagePaths.size());
        intent.putExtra("filelist", bundle);
        intent.putExtra("pos", pos);
        // Uses FILE_SELECT_CODE, so any list the preview returns goes through the same branch as
        // the gallery picker and replaces imagePaths.
        startActivityForResult(intent, FILE_SELECT_CODE);
    }

    /**
     * 上传图片
     */
    void uploadImages(ArrayList<String> subList) {
        // Returns without a request once the activity is destroyed or when there is nothing to
        // upload. Otherwise the upload gets the activity's handler and a callback holding this
        // activity.
        if (context == null || subList == null || subList.size() == 0) return;
        ApiHolder.getApiClient().uploadContributeImages(canCommentResult.isTiePrevious, 800, 4, subList, handler, new UploadImagesCallback(this));
    }

    final void openResourceDetail(int position) {
        // The position must lie within resources, because List.get throws for an index out of
        // range. A null entry is skipped.
        McResources mcResources = resources.get(position);
        if (mcResources != null) {
            ResourceDetailActivity.startDetail(this, mcResources.getBaseTypeId(), mcResources.getId());
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        ActionBar actionBar = getSupportActionBar();
        // The custom action bar view fills the whole bar, and the home icon and default title are
        // turned off below.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View actionbarView = LayoutInflater.from(this).inflate(R.layout.actionbar_contribute_submit, null);
        actionbarView.findViewById(R.id.actionbar_submit).setOnClickListener(new SubmitClickListener(this));
        actionBar.setCustomView(actionbarView, params);
        //去除默认Actionbar的左上角图标，这样就不会显示了。
        actionBar.setDisplayHomeAsUpEnabled(false);
        //去除默认的标题
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);


        submitBtn = findViewById(R.id.btn_submit);
        statusText = (TextView) findViewById(R.id.text_status);

        titleEdit = (EditText) findViewById(R.id.edittext_write_post_title);
        // Fans groups get their own heading and a 2–20 character title hint, which matches the
        // 2-character minimum in validateAndSubmit.
        if (isFansGroup) {
            ((TextView) actionbarView.findViewById(R.id.title_text)).setText("发表动态");
            titleEdit.setHint("标题，2-20个字");
        }
        contentEdit = (EditText) findViewById(R.id.edittext_write_post);
        // Reply mode hides and disables the title row, so only content is entered. The hint names
        // the user being replied to when a name was passed.
        if (postId > 0) {
            ((TextView) actionbarView.findViewById(R.id.title_text)).setText("回帖");
            titleEdit.setEnabled(false);
            titleEdit.setClickable(false);
            titleEdit.setFocusable(false);
            titleEdit.setVisibility(View.GONE);
            findViewById(R.id.layout_add_post_title).setVisibility(View.GONE);
            if (!StringUtil.isBlank(beReplyUserName)) {
                contentEdit.setHint(String.format("回复%s", beReplyUserName));
            } else {
                contentEdit.setHint("回复");
            }
        } else if (post != null) {
            ((TextView) actionbarView.findViewById(R.id.title_text)).setText("编辑帖子");
            // Edit mode: the stored content is parsed with TopicSpans before being shown in the
            // content field.
            titleEdit.setText(post.title);
            contentEdit.setText(TopicSpans.parseTopicLinks(null, post.content));
            if (post.imageList != null && post.imageList.size() > 0) {
                for (ImageUrl item : post.imageList) {
                    // The small image URL is preferred, with a fallback to the full URL. Entries
                    // with neither are skipped.
                    String smallImgUrl = item.smallImageUrl;
                    if (StringUtil.isBlank(smallImgUrl)) {
                        smallImgUrl = item.imageUrl;
                    }
                    if (!StringUtil.isBlank(smallImgUrl)) {
                        // Paths that do not start with http get a fixed host prefix, so every
                        // entry in imagePaths can be loaded the same way.
                        if (!smallImgUrl.startsWith("http")) {
                            smallImgUrl = "http://img.example" + smallImgUrl;
                        }

                        imagePaths.add(smallImgUrl);
                    }
                }
            }
            if (refResources != null && refResources.size() > 0) {
                for (PostRefResource item : refResources) {
                    McResources mcResources = new McResources();
                    mcResources.setId(item.resourceId);
                    mcResources.setCoverImage(item.coverImage);
                    mcResources.setTypeId(item.dataTypeId);
                    mcResources.setBaseTypeId(item.innerTypeId);
                    // The "post" marker lets submitPost tell resources that were already on the
                    // post apart from newly added ones.
                    mcResources.setExt1("post");
                    resources.add(mcResources);
                }
            }
        }
        // A preset topic is put into the content only for new posts and replies. In edit mode the
        // post's own content wins.
        if (topic != null && post == null) {
            contentEdit.setText(TopicSpans.createTopicSpan(null, topic));
        }
        // The watcher is added after the initial setText calls, so it does not see the prefilled
        // text.
        contentWatcher = new SpanAwareTextWatcher(this);
        contentEdit.addTextChangedListener(contentWatcher);
        typeLayout = findViewById(R.id.layout_type_list);
        typeGroup = (FlowRadioGroup) findViewById(R.id.type_group);
        // One checkable tag is built for each post type. The view id is set to the type id, so the
        // checked id of the group is a type id.
        if (postTypes != null && postTypes.size() > 0) {
            typeLayout.setVisibility(View.VISIBLE);
            final int padding = DensityUtil.dpToPx(this, 15);
            final int vPadding = DensityUtil.dpToPx(this, 5);
            for (PostType item : postTypes) {
                ToggleRadioButton btn = new ToggleRadioButton(this, this);

                btn.setText(item.name);
                btn.setId(item.id);
                // Preselects the tag that matches typeId: the post's type when editing, otherwise
                // -1, which matches none.
                btn.setChecked(typeId == item.id);
                // A transparent drawable removes the radio circle, so each tag shows only its
                // background and text.
                btn.setButtonDrawable(new ColorDrawable(0));
                btn.setBackgroundResource(R.drawable.background_type_tag_list);

                btn.setPadding(padding, vPadding, padding, vPadding);

                ColorStateList textColorList = getResources().getColorStateList(R.color.type_tag_list_text_color);
                btn.setTextColor(textColorList);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                p.gravity = Gravity.CENTER;
                p.topMargin = DensityUtil.dpToPx(this, 5);
                p.rightMargin = p.topMargin;

                typeGroup.addView(btn, p);
            }
            typeGroup.setOnCheckedChangeListener(new TypeCheckedListener(this));
        } else {
            typeLayout.setVisibility(View.GONE);
        }
        typeBtn = findViewById(R.id.btn_choose_type);
        typeBtn.setOnClickListener(this);
        typeArrow = findViewById(R.id.img_type_arrow);

        findViewById(R.id.btn_choose_image).setOnClickListener(this);

        imageBtn = findViewById(R.id.btn_insert_image);
        emoticonBtn = findViewById(R.id.btn_insert_emoticon);
        emoticonBtn.setOnClickListener(this);
        imageCountText = (TextView) findViewById(R.id.text_image_count);
        resourceArrow = findViewById(R.id.img_resource_arrow);
        View resourceBtn = findViewById(R.id.btn_choose_resource);
        resourceBtn.setOnClickListener(this);
        // Replies cannot attach resources. Fans groups hide this button too, a few lines below.
        resourceBtn.setVisibility(postId > 0 ? View.GONE : View.VISIBLE);

        resourceCountText = (TextView) findViewById(R.id.text_resource_count);
        topicBtn = findViewById(R.id.btn_choose_topic);
        topicBtn.setOnClickListener(this);
        topicLayout = findViewById(R.id.layout_topic_root);
        // With a preset topic the topic button is hidden. showTopicBtn records this choice for
        // other code to read.
        if (topic != null) {
            showTopicBtn = false;
            topicBtn.setVisibility(View.GONE);
        }
        if (isFansGroup) {
            resourceBtn.setVisibility(View.GONE);
            topicBtn.setVisibility(View.GONE);
        }

        if (postId > 0) {
            topicBtn.setVisibility(View.GONE);
        }

        resourceLayout = findViewById(R.id.layout_resource_root);
        // The image and resource panel starts hidden. It only appears through the delayed show
        // runnables.
        resourceLayout.setVisibility(View.GONE);
        hintText = (TextView) findViewById(R.id.text_hint);
        // A single horizontal RecyclerView is used for both lists. Both adapters are built here
        // and share it.
        resourceList = (RecyclerView) findViewById(R.id.recyclerview_image_list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        resourceList.setLayoutManager(llm);
        int spaceInPixels = DensityUtil.dpToPx(this, 6);
        resourceList.addItemDecoration(new SpacingItemDecoration(spaceInPixels));
        imageAdapter = new ImageListAdapter2(this);
        resourceAdapter = new ResourceListAdapter(this);

        // The length filters take the same limits that validateAndSubmit checks: 20 characters for
        // the title and 2000 for the content.
        titleEdit.setFilters(new InputFilter[]{new MaxLengthInputFilter(this, this, 20, "标题不能大于20个字")});
        contentEdit.setFilters(new InputFilter[]{new MaxLengthInputFilter(this, this, 2000, "内容不能大于" + 2000 + "个字")});

        // A layout listener on the content field and a focus listener are attached to follow
        // keyboard and focus changes.
        contentEdit.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener2(this));
        contentEdit.setOnFocusChangeListener(new FocusChangeListener(this));

        // Emoticon packs are initialized before the pager adapter that displays them is created.
        EmoticonManager.initPacks();
        //表情面板
        viewPager = (ViewPager) findViewById(R.id.emoticon_pager);

        emoticonAdapter = new EmoticonPagerAdapter(getSupportFragmentManager(), this);

        viewPager.setAdapter(emoticonAdapter);
    }

    final void hideKeyboard() {

        // Runs only when a focused view with a window token exists. Without one there is no
        // keyboard to hide.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showImagePanelDelayed() {
        hideKeyboard();
        // The image panel is posted 100 ms after the keyboard is asked to hide, so the keyboard is
        // not still open when the panel shows.
        new Handler().postDelayed(new ShowImageListRunnable(this), 100);
    }

    private void showEmoticonPanel() {
        hideKeyboard();
        ((ImageView) imageBtn).setImageResource(R.drawable.emoticon_tab);
        new Handler().postDelayed(new ShowTextPanelRunnable(this), 50);
    }

    private void showResourcePanelDelayed() {
        hideKeyboard();
        new Handler().postDelayed(new ShowResourceListRunnable(this), 100);
    }

    /**
     * Showing the type tags does nothing when there are no post types, so an empty group is never
     * shown.
     */
    final void showTypeLayout() {
        if (postTypes != null && postTypes.size() > 0) {
            typeLayout.setVisibility(View.VISIBLE);
        }
    }

    final void hideTypeLayout() {

        typeLayout.setVisibility(View.GONE);
    }

    /**
     * Resets every panel toggle: the arrow and button selected states, the panel visibility and
     * the emoticon icon. Refocusing is posted 100 ms later.
     */
    final void hideAllPanels() {
        typeArrow.setSelected(false);
        resourceArrow.setSelected(false);
        imageBtn.setSelected(false);
        resourceLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        ((ImageView) imageBtn).setImageResource(R.drawable.select_emoticon);

        new Handler().postDelayed(new FocusRunnable(this), 100);
    }

    final void openResourceSearch() {
        Intent intent = new Intent(this, McResourceSearchActivity.class);
        // The search opens in select mode on the Map base type. Request code 3 equals
        // MC_RESOURCE_CODE, so the chosen resource arrives in that branch.
        intent.putExtra("baseTypeId", McResourceBaseTypeEnums.Map.getCode());
        intent.putExtra("selectMode", true);
        startActivityForResult(intent, 3);
    }

    /**
     * 打开话题搜索
     */
    private void openTopicSearch() {
        Intent intent = new Intent(this, TopicSearchActivity.class);
        intent.putExtra("forumId", forumId);
        startActivityForResult(intent, TOPIC_REQUEST_CODE);
    }

    final void openImagePicker() {
        Intent intent = new Intent(this, ImgFileListActivity.class);
        Bundle bundle = new Bundle();
        // The current selection goes to the picker, which may pick up to 9 images. The returned
        // list replaces imagePaths.
        bundle.putStringArrayList("filelist", imagePaths);
        intent.putExtra("filelist", bundle);
        intent.putExtra("pickNum", 9);
        startActivityForResult(intent, FILE_SELECT_CODE);
    }


    /**
     * 校验
     */
    private void requestPostInfo() {
        if (context != null) {
            // A negative postId means a new post or an edit. The forum check gets the edited
            // post's id, or 0 for a new post. Any other value asks whether a reply is allowed.
            if (postId < 0) {
                long id = 0L;
                if (post != null) {
                    id = post.id;
                }
                ApiHolder.getApiClient().checkCanComment(forumId, id, new CanCommentCallback3(this));
            } else {
                ApiHolder.getApiClient().checkCanReply(postId, beReplyUserId, new CanCommentResultCallback(this));
            }
        }
    }

    final void submitPost() {
        if (context != null) {
            // The request signature comes from the token in canCommentResult plus the device id.
            // That is why the can-comment check must have filled canCommentResult first.
            String sign = ResponseDecryptor.buildSign(canCommentResult.selbezoToken, DeviceUtil.getDeviceId());
            if (post != null) {
                // An edit sends only resources without the "post" marker. Example: a post with 2
                // attached resources plus 1 new pick holds 3 entries, but the list has 1.
                ArrayList<McResources> list = new ArrayList<>();
                if (resources.size() > 0) {
                    for (McResources item : resources) {
                        if (!"post".equals(item.getExt1())) {
                            list.add(item);
                        }
                    }
                }
                ApiHolder.getApiClient().editPost(sign, post.tieba.id, post.id, typeId, title, content, contributeImages, list, selectedTypeIds, selectedResources, new PostSubmitCallback(this));
            } else {
                // A new post sends every resource in the list, along with the fans-group flag and
                // the forum id.
                ApiHolder.getApiClient().publishPost(sign, isFansGroup, forumId, typeId, title, content, contributeImages, resources, new WritePostCallback(this));
            }
        }
    }

    final void submitReply() {

        // Stops only when the content is blank and contributeImages exists but is empty. A null
        // image list lets the request go ahead.
        if (StringUtil.isBlank(content) && contributeImages != null && contributeImages.size() < 1) {
            return;
        }

        if (NetToolUtil.isNetworkAvailable(this)) {//网络可用

            // commentId comes from the intent and defaults to -1. The reply reuses the token from
            // canCommentResult.
            ApiHolder.getApiClient().addComment(1, postId, content, canCommentResult.selbezoToken, contributeImages, new AddCommentCallback(this), commentId);

        } else {
            ToastUtil.showShortDirect(getApplicationContext(), getString(R.string.http_failed));
        }
    }

    private void validateAndSubmit() {
        // While a submit is in progress, a repeat tap only shows a wait message that names reply
        // or post mode.
        if (!canSubmit) {
            if (postId > 0) {
                ToastUtil.showShortDirect(context, "正在回帖中，请稍候...");
            } else {
                ToastUtil.showShortDirect(context, "正在发帖中，请稍候...");
            }
            return;
        }
        // Posts and edits need a title and content. Example: a 4-character title fails the
        // 5-character minimum in a normal forum but passes the 2-character minimum in a fans
        // group.
        if (postId < 1) {
            title = titleEdit.getText().toString();
            if (StringUtil.isBlank(title)) {
                ToastUtil.showShortDirect(this, "请输入标题");
                return;
            }
            if (isFansGroup) {
                if (title.length() < 2) {
                    ToastUtil.showShortDirect(this, "标题不能少于2个字");
                    return;
                }
            } else if (title.length() < 5) {
                ToastUtil.showShortDirect(this, "标题不能少于5个字");
                return;
            }
            if (title.length() > 20) {
                ToastUtil.showShortDirect(this, "标题不能大于20个字");
                return;
            }
            content = contentEdit.getText().toString();
            // Blank lines are collapsed before the length checks, so empty lines do not count
            // toward the 10-character minimum.
            content = ContributeHelper.collapseBlankLines(content);
            if (StringUtil.isBlank(content)) {
                ToastUtil.showShortDirect(this, "请输入内容");
                return;
            }
            if (content.length() < 10) {
                ToastUtil.showShortDirect(this, "内容不能少于10个字");
                return;
            }
            if (content.length() > 2000) {
                ToastUtil.showShortDirect(this, "内容不能大于2000个字");
                return;
            }
        } else {
            if (contentEdit.getText() != null) {
                content = contentEdit.getText().toString();
            }
            content = ContributeHelper.collapseBlankLines(content);
            // A reply passes with at least one image, or with 5 or more characters of content.
            if ((imagePaths.size() < 1) && (StringUtil.isBlank(content) || content.length() < 5)) {
                ToastUtil.showShortDirect(getApplicationContext(), "请输入回复内容至少5个字或上传图片");
                return;
            }
        }
        //替换content.
        content = TopicSpans.toTopicLinks(contentEdit.getText()).toString();
        // Submission is locked, the keyboard is hidden and the status text is shown before the
        // server check is requested.
        canSubmit = false;
        hideKeyboard();
        statusText.setVisibility(View.VISIBLE);
        requestPostInfo();
    }


    public void focusInputDelayed() {
        EditText focusText;
        // The title field gets focus whenever it is visible (new posts and edits). In reply mode
        // the content field gets it.
        if (titleEdit.getVisibility() == View.VISIBLE) {
            focusText = titleEdit;
        } else {
            focusText = contentEdit;
        }
        focusText.setFocusable(true);
        focusText.setFocusableInTouchMode(true);
        focusText.requestFocus();
        // The keyboard is shown 200 ms later by a Timer task, after the focus request has been
        // made.
        new Timer().schedule(new ShowSoftInputTask(this, focusText), 200);
    }

    //Show soft keyboard.
    public void showKeyboard(EditText contentEdit) {
        if (contentEdit != null) {
            InputMethodManager imm = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(contentEdit, 0);
        }
    }


    /**
     * 点击事件
     */
    @Override
    public void onEmoticonClick(EmoticonGroup group, EmoticonItem entry) {
        try {
            if (entry != null && entry.code != null) {
                EditText editText = this.contentEdit;
                int idx = editText.getSelectionStart();

                // The emoticon is written as "[group_code]". Example: group "a" and code "1" give
                // "[a_1]", which is turned into a spannable image and inserted at the cursor.
                String temp = String.format("[%s_%s]", group.title, entry.code);

                SpannableString spannable = EmoticonManager.getInstance().buildSpannableFromString(this, temp);
                if (spannable != null && spannable.length() > 0) {
                    editText.getText().replace(idx, idx, spannable, 0, spannable.length());
                }
                // The whole text is rebuilt with emoticon spans and the cursor is restored to just
                // after the insert. Any exception is only printed.
                int pos = editText.getSelectionStart();
                this.contentEdit.setText(EmoticonManager.getInstance().buildSpannable(context, editText.getText()));
                this.contentEdit.setSelection(pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleVipCheck(boolean isDelete) {

        // Handles a delete key press from the emoticon panel. The result is false in every case.
        if (isDelete) {
            try {
                EditText editText = this.contentEdit;
                int idx = editText.getSelectionStart();
                String content = editText.getText().toString();
                if (idx < content.length()) {
                    content = content.substring(0, idx);
                }
                boolean isDeleteEmoticon = false;
                // When the character before the cursor is "]", everything back to the last "[" is
                // deleted as one emoticon. Example: "hi[a_1]" with the cursor at 7 loses
                // characters 2 to 7 and leaves "hi".
                if (idx > 0 && "]".equals(editText.getText().toString().substring(idx - 1, idx))) {
                    int start = content.lastIndexOf("[");
                    if (start >= 0 && start < idx) {
                        editText.getText().delete(start, idx);
                        isDeleteEmoticon = true;
                    }
                }
                // Otherwise only the single character before the cursor is removed. Nothing
                // happens at position 0.
                if (!isDeleteEmoticon && idx > 0) {
                    editText.getText().delete(idx - 1, idx);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * 选图
     */
    public void showImageChooser() {
        // At 9 images no chooser opens. A toast shows the limit instead.
        if (imagePaths.size() >= 9) {
            ToastUtil.showShortDirect(getApplicationContext(), String.format(getResources().getString(R.string.max_post_img_num), 9));
            return;
        }
        // The action sheet is created once and reused. Its two options are taking a photo and
        // choosing from the album.
        if (actionSheet == null) {
            actionSheet = new ActionSheet(this);
        }
        actionSheet.showWithTitle(
                null,
                new String[]{getResources().getString(R.string.take_photo), getResources().getString(R.string.photo_album)},
                new PhotoSourceCallback(this));
    }

    public void updateImageCount() {
        if (imagePaths.size() > 0) {
            imageCountText.setText(String.valueOf(imagePaths.size()));
            imageCountText.setVisibility(View.VISIBLE);
        } else {
            imageCountText.setVisibility(View.GONE);
        }
        // Example: 3 images give "3 chosen, 6 left". Both count updates write to the same hint
        // view, so the last call decides what it shows.
        hintText.setText(String.format("已选%d张图片，还剩%d张可选", imagePaths.size(), 9 - imagePaths.size()));
    }

    public void updateResourceCount() {
        if (resources.size() > 0) {
            resourceCountText.setText(String.valueOf(resources.size()));
            resourceCountText.setVisibility(View.VISIBLE);
        } else {
            resourceCountText.setVisibility(View.GONE);
        }
        // The resource cap is 5. onCreate calls this after updateImageCount, so at start the hint
        // shows the resource text.
        hintText.setText(String.format("已选%d个资源，还剩%d个可选", resources.size(), 5 - resources.size()));
    }

    public void showExitDialog() {
        // The exit dialog can be cancelled by touching outside it. Its exit and cancel buttons
        // each get a listener holding the dialog.
        final Dialog dialog = new Dialog(this, R.style.dialog_coupon);
        LayoutInflater inflater = LayoutInflater.from(this);
        View rootView = inflater.inflate(R.layout.view_contribute_exit_dialog, null);
        rootView.findViewById(R.id.btn_exit).setOnClickListener(new DialogDismissListener(this, dialog));
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(new DialogCloseListener(this, dialog));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(rootView, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    /**
     * Passed to uploadImages along with the upload callback.
     */
    private Handler handler = new UploadHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The photo is read from the same external storage path that photoFileName
                    // refers to. A missing file shows a toast and leaves the branch early.
                    File file = new File(Environment.getExternalStorageDirectory(), "mctools/user/" + photoFileName);
                    if (!file.exists()) {
                        ToastUtil.showShortDirect(getApplicationContext(), getString(R.string.take_photo_failed));
                        break;
                    }
                    // The photo is added only while fewer than 9 images are held. The panel is
                    // shown in either case.
                    if (imagePaths.size() < 9) {
                        imagePaths.add(file.toString());
                        imageAdapter.notifyDataSetChanged();
                    }
                    showImagePanelDelayed();
                }
                // After a camera or gallery result, an empty image list closes all panels, even
                // when the result was cancelled.
                if (imagePaths.size() == 0) {
                    this.hideAllPanels();
                }
                break;
            case FILE_SELECT_CODE:
                if (data != null) {
                    Bundle localbundle = data.getBundleExtra("filelist");
                    // Whenever data comes back, the returned list replaces the old one, whatever
                    // the result code.
                    imagePaths.clear();
                    imagePaths.addAll(localbundle.getStringArrayList("filelist"));
                    imageAdapter.notifyDataSetChanged();
                    showImagePanelDelayed();
                }
                if (imagePaths.size() == 0) {
                    this.hideAllPanels();
                }
                break;
            case MC_RESOURCE_CODE:
                if (resultCode == RESULT_OK) {
                    McResources mcResources = (McResources) data.getSerializableExtra("selectedData");
                    // A chosen resource is added only while fewer than 5 are held.
                    if (mcResources != null && resources.size() < 5) {
                        resources.add(mcResources);
                        resourceAdapter.notifyDataSetChanged();
                    }
                    showResourcePanelDelayed();
                }
                if (resources.size() == 0) {
                    this.hideAllPanels();
                }
                break;
            case TOPIC_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    MTopic mtopic = (MTopic) data.getSerializableExtra("selectedTopic");
                    if (mtopic != null) {
                        topic = mtopic;
                        Editable text = contentEdit.getText();
                        // If the text already contains a topic span, that span is replaced by the
                        // new topic. Otherwise the topic is inserted over the current selection.
                        if (TopicSpans.isInTopicSpan(text, 0, text.length())) {
                            // The watcher is detached while setText runs and attached again
                            // afterwards, so this replacement is not handled as a user edit.
                            contentEdit.removeTextChangedListener(contentWatcher);
                            contentEdit.setText(TopicSpans.replaceTopicSpans(null, text, mtopic));
                            contentEdit.addTextChangedListener(contentWatcher);
                        } else {
                            contentEdit.removeTextChangedListener(contentWatcher);
                            contentEdit.setText(TopicSpans.insertTopic(null, text, contentEdit.getSelectionStart(), contentEdit.getSelectionEnd(), mtopic));
                            contentEdit.addTextChangedListener(contentWatcher);
                        }
                    }
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly. It hides the keyboard and asks for confirmation
        // first.
        hideKeyboard();
        showExitDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Taps on the view with this id start validation and submission.
            case R.id.btn_choose_type:
                validateAndSubmit();
                break;
            case R.id.btn_choose_image:
                // With no images yet, the chooser opens. Otherwise the tap hides the panels when
                // typeArrow is selected, or shows the image panel.
                if (imagePaths.size() == 0) {
                    showImageChooser();
                } else if (typeArrow.isSelected()) {
                    hideAllPanels();
                } else {
                    showImagePanelDelayed();
                }
                break;
            case R.id.btn_insert_emoticon:
                StatisticsUtil.recordEvent(context, "emoticon_btn_click", (String) null);
                // The selected state of imageBtn marks the emoticon panel as open, so this button
                // toggles the panel.
                if (imageBtn.isSelected()) {
                    hideAllPanels();
                } else {
                    showEmoticonPanel();
                }
                break;
            case R.id.btn_choose_resource:
                // With no resources yet, the search opens. Otherwise the tap toggles the resource
                // panel, using resourceArrow's selected state.
                if (resources.size() == 0) {
                    openResourceSearch();
                } else if (resourceArrow.isSelected()) {
                    hideAllPanels();
                } else {
                    showResourcePanelDelayed();
                }
                break;
            case R.id.btn_choose_topic:
                openTopicSearch();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        Intent intent = getIntent();
        // All extras are read before super.onCreate, because initViews depends on them to choose
        // the mode.
        forumId = intent.getLongExtra("forumId", 0);
        topic = (MTopic) intent.getSerializableExtra("topic");
        postTypes = (List<PostType>) intent.getSerializableExtra("postTypes");
        isFansGroup = intent.getBooleanExtra("fansGroup", false);
        // getIntExtra returns the default for an extra stored as a long, so a second read with
        // getLongExtra picks up a long postId.
        postId = intent.getIntExtra("postId", -1);
        if (postId == -1) {
            postId = intent.getLongExtra("postId", -1);
        }
        commentId = intent.getLongExtra("commentId", -1);
        beReplyUserId = intent.getLongExtra("beReplyUserId", 0L);
        beReplyUserName = intent.getStringExtra("beReplyUserName");
        post = (Post) intent.getSerializableExtra("post");
        // Edit mode takes the type, the forum id and, when none were passed, the type list from
        // the post and its forum.
        if (post != null) {
            if (post.tieType != null) {
                typeId = post.tieType.id;
            }
            if (post.tieba != null) {
                if (postTypes == null) {
                    postTypes = post.tieba.tieTypes;
                }
                forumId = post.tieba.id;
            }
        }

        refResources = (List<PostRefResource>) intent.getSerializableExtra("refResources");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_post2);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: a 480×854 display counts as small, so the field is not focused and the keyboard
        // is not raised automatically.
        smallScreen = metrics.heightPixels <= 854;

        initViews();

        if (!smallScreen) {
            focusInputDelayed();

        }
        // Both counts are set once at start. The hint ends up showing the resource text.
        updateImageCount();
        updateResourceCount();
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public void onDestroy() {

        // Clearing context makes requestPostInfo, submitPost and uploadImages do nothing if a late
        // callback calls them after the activity is destroyed.
        context = null;
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity itself hides the keyboard on press-down. The event is
        // still passed on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }
        return super.onTouchEvent(event);
    }
}
