/*
 * Shows a texture resource's detail page. onActivityCreated looks up the views, builds the action
 * handler and local store, and starts a load of a published resource or a personal work when the
 * network is up. The callbacks in this package write resource, recommendList and adInfo into
 * package-visible fields and then call bindResource, bindRelations and showAd.
 * updateDownloadButton sets the button label from pack progress, installed packs and local saves.
 * Download results arrive through a broadcast receiver held only while resumed, and its handler
 * refreshes the button. The two ids and the download flag survive recreation through the
 * saved-state bundle.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.adapter.ResourceExpandableAdapter;
import com.duowan.groundhog.mctools.activity.baiduvideo.VideoPlayingActivity;
import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.duowan.groundhog.mctools.activity.comment.DetailsScrollView;
import com.duowan.groundhog.mctools.activity.map.MapResourceFragment;
import com.duowan.groundhog.mctools.activity.texture.handler.TextureActionHandler;
import com.duowan.groundhog.mctools.activity.user.UserBadgeRenderer;
import com.duowan.groundhog.mctools.activity.wallet.MyWalletBuyableFragment;
import com.duowan.groundhog.mctools.activity.wallet.ResourcePayController;
import com.duowan.groundhog.mctools.activity.web.service.Utils;
import com.selbezo.app.ApiHolder;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.ScrollViewListView;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.core.texture.TexturePackManager;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.ResourceRelationEntity;
import com.duowan.groundhog.mctools.entity.ResourcesImages;
import com.duowan.groundhog.mctools.share.ShareEntity;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.util.DateUtil;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.FileSizeUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

import java.util.List;

public class TextureDetailFragment extends MyWalletBuyableFragment{
	/**
	 * Root of the whole window hierarchy, set at the end of onActivityCreated; showAd and
	 * bindResource use it to find views outside this fragment's own layout.
	 */
	View rootView;
    TextView descriptionView;
    TextView downloadCountView;
    LinearLayout encryptLayout;
    ScrollViewListView recommendListView;
    private ExpandableListView relationList;
    
    
    private TextView  userNameView;
    private TextView  signatureView;
    
    /**
     * updateDownloadButton sets both text and tag; the tag holds the state label without the
     * percent or file size that the text appends.
     */
    Button    downloadButton;
    /**
     * Set by the API callbacks and null until a load succeeds; bindResource and
     * updateDownloadButton return early while it is null.
     */
    ResourceDetailEntity resource;
    /**
     * Non-null only between onResume and onPause or onDestroy; the null checks keep it from being
     * registered or unregistered twice.
     */
    ResourceDownloadBrocast downloadReceiver;
    HorizontalScrollView imageScroll;
    LinearLayout imageContainer;
    /**
     * Created in onActivityCreated and used both by updateDownloadButton and by the download
     * handler to enable a finished pack.
     */
    TextureActionHandler actionHandler;
    ResourceAdapter2 recommendAdapter;
    /**
     * Replaced by each load callback, which then refreshes recommendAdapter when the list is
     * non-empty.
     */
    List<ResourceDetailEntity> recommendList;
    DetailsScrollView detailsScroll;
    /**
     * Tallest title-bar height measured so far; 0 means not yet measured (see TopHeightListener).
     */
    int topHeight;
    TextureDetailActivity activity;
    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs it;
     * the download receiver posts results here.
     */
    Handler handler = new DownloadHandler2(this);
    ImageView collectButton;
    View contentView;
    LinearLayout errorLayout;
    private TextView createTimeView;
    private TextView statusView;

    /**
     * loadResource picks which id to use: a positive resourceId takes priority over
     * personalWorkId.
     */
    private long personalWorkId;
    private long resourceId;
    /**
     * Set true by the download handler after a successful download and kept across recreation.
     */
    boolean isDownload;
	/**
	 * One listener is shared by the collect and download buttons.
	 */
	View.OnClickListener clickListener = new ActionClickListener(this);
	   /**
	    * Lets the framework recreate the fragment; the ids are then restored from the saved bundle
	    * in onActivityCreated.
	    */
	   public TextureDetailFragment(){}
	    /**
	     * These three values are also written by onSaveInstanceState so they outlive recreation.
	     */
	    public TextureDetailFragment(long personalWorkId,long resourceId,boolean isDownload){
	    	this.personalWorkId = personalWorkId;
	    	this.resourceId = resourceId;
	    	this.isDownload = isDownload;
	    }
	    
	    /**
	     * Converts the definition name with Utils.putExtraDefinition and starts playback of the
	     * resource's video with its title and item list; resource and resource.resourcesVideos
	     * must already be set.
	     */
	    void playVideo(String url, String definition) {
	    	int d = Utils.putExtraDefinition(definition);
	    	VideoPlayingActivity.start2(activity,resource.resourcesVideos.vid,url, resource.getTitle(),d,resource.resourcesVideos.items);
		}
	   
	   /**
	    * A resourceId above 0 fetches the public detail; otherwise a personalWorkId above 0
	    * fetches the personal work; if neither is positive nothing is requested. For example, ids
	    * (work 5, resource 0) load personal work 5, while (5, 9) load resource 9.
	    */
	   private void loadResource(){
		   if(resourceId>0){
			    loadResourceById();
			} else if (personalWorkId > 0) {
				loadPersonalWork();
			}
	   }
	   
	   private void loadResourceById() {
		    showLoading();
		    // The id is sent as a string; the callback hides the loading indicator and binds the
		    // result.
		    ApiHolder.ApiClient.resourceApi().getResourceDetail(resourceId+"", new ResourceDetailCallback2(this));			
		}
	   
		private void loadPersonalWork() {
			showLoading();
			// resourceId is passed along as well; when reached through loadResource it is zero or
			// negative.
			ApiHolder.ApiClient.personalWorkApi().getPersonalWorkDetail(personalWorkId, resourceId, new PersonalWorksCallback(this));
		}
	   /**
	    * notify activity loading process ended.
	    */
	   private void notifyActivityLoaded(){
		   // Reached only when the resource status is 2; hides the activity's favorite control
		   // once the activity is attached.
		   if(activity!=null){
			   activity.hideFavorite();
		   }
	   }
	   
	   /**
	    * Looked up in showAd only when an ad exists.
	    */
	   private View adContainer;

	   /**
	    * Read by AdImageSizeCallback after the image loads, to set its height.
	    */
	   ImageView  adImage;
	   /**
	    * Written by the load callbacks before showAd runs; null means the response carried no ad.
	    */
	   AdInfo adInfo;
	   
	   /**
	    * With an ad, reveals the ad views, loads the image with a callback that fits its height to
	    * the aspect ratio, and sets the tap handler; without one, it hides the ad content. It uses
	    * rootView and getView(), so it must run after onActivityCreated.
	    */
	   final void showAd(){
		   if(adInfo!=null){
			   adContainer = rootView.findViewById(R.id.ad_popup_contain);
			   adImage =  (ImageView) rootView.findViewById(R.id.ad_image);
			   adContainer.setVisibility(View.VISIBLE);
			   getView().findViewById(R.id.ad_content).setVisibility(View.VISIBLE);
			   String imageUrl = adInfo.getImgUrl();
			   ImageLoader.displayUrl(activity, imageUrl, adImage, new AdImageSizeCallback(this));
			   adImage.setOnClickListener(new AdClickListener2(this));
		   }else{
			   getView().findViewById(R.id.ad_content).setVisibility(View.GONE);
		   }
	   }
	   
	    public void bindResource(){
	    	new ShareEntity();
	    	// Returns before touching any view when no resource has loaded.
	    	if(resource==null){
	    		return;
	    	}
	    	LinearLayout ll_tags=(LinearLayout)rootView.findViewById(R.id.ll_tags);
	    	ImageView recommendView=(ImageView)rootView.findViewById(R.id.tv_recommend);
	    	TextView titleTextView  = (TextView) rootView.findViewById(R.id.resource_title);
			TextView typeTextView = (TextView) rootView.findViewById(R.id.text_resource_type);
		    TextView downloadCountTv=(TextView) rootView.findViewById(R.id.text_download_count);
		    TextView stroeCountTv=(TextView) rootView.findViewById(R.id.text_stroe_count);
	        // A null verifyStatus or the value 8 shows the badge: recommend equal to "1" picks the
	        // recommend image, and any other value the top image; all other statuses hide it.
	        if(resource.verifyStatus==null||resource.verifyStatus==8){
	       	 if("1".equals(resource.recommend)){
           		recommendView.setImageResource(R.drawable.text_recommend_bg);
           	 }else{
           		recommendView.setImageResource(R.drawable.text_top_bg);
           	 }
	       	  recommendView.setVisibility(View.VISIBLE);
	        }else{
	       	 recommendView.setVisibility(View.GONE);
	        }
			// The version and definition tags are new TextViews appended to ll_tags, so every call
			// adds two more views to that row.
			final TextView versionTv=new TextView(activity);
	        versionTv.setTextColor(Color.parseColor("#ffffff"));
	        versionTv.setTextSize(11);
	        StoragePaths.setVersionLabel(resource.getVersions(), resource.getBaseTypeId(),versionTv);
	        // A tag the helper hid becomes INVISIBLE instead of GONE, so it still keeps its space
	        // in the row.
	        if(versionTv.getVisibility()==View.GONE){
	        	versionTv.setVisibility(View.INVISIBLE);
	        }
	        versionTv.setBackgroundResource(R.drawable.version_bg);
	        versionTv.setPadding(DensityUtil.dpToPx(activity, 5), DensityUtil.dpToPx(activity, 1),DensityUtil.dpToPx(activity, 5), 0);	 
	        ll_tags.addView(versionTv);
	        final TextView txTv=new TextView(activity);
	        txTv.setTextColor(Color.parseColor("#ffffff"));
	        txTv.setTextSize(11);
	        StoragePaths.showDefinitions(resource.getDefinitions(), txTv);
	        if(txTv.getVisibility()==View.GONE){
	        	txTv.setVisibility(View.INVISIBLE);
	        }
	        txTv.setBackgroundResource(R.drawable.version_bg);
	        txTv.setPadding(DensityUtil.dpToPx(activity, 5), DensityUtil.dpToPx(activity, 1),DensityUtil.dpToPx(activity, 5), 0);	        
	        // Only the definition tag gets a 5dp left margin, which separates it from the version
	        // tag.
	        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        lp.leftMargin=DensityUtil.dpToPx(activity, 5);
	        ll_tags.addView(txTv,lp);
	        
	        ImageView txImageView=(ImageView)rootView.findViewById(R.id.ib_texing);
	        // Shows the first special label's icon when it has a non-blank URL; an empty list or
	        // blank icon hides the view.
	        if(resource.texingLabel!=null&&txImageView!=null&&resource.texingLabel.size()>0){
	        	if(!StringUtil.isBlank(resource.texingLabel.get(0).attributeIcon)){
		        	txImageView.setVisibility(View.VISIBLE);
		        	ImageLoader.displayUrl(activity,resource.texingLabel.get(0).attributeIcon, txImageView);
		        }else{
		        	txImageView.setVisibility(View.GONE);
		        }
	        }else{
	        	txImageView.setVisibility(View.GONE);
	        }
	        
		    titleTextView.setText(resource.getTitle());
		    // A missing type clears the text instead of showing a stale name.
		    typeTextView.setText(resource.getMcType() == null ? null : resource.getMcType().getTypeName());
		    MapResourceFragment.showLockStatus(statusView, resource.getStatus(),resource.statusOpinion);
		    // The same status value 2 also selects the gone-download state in
		    // updateDownloadButton.
		    activity.showFragmentPage(resource.getStatus());
		    if (resource.getStatus() == 2) {
				notifyActivityLoaded();
			}
		    descriptionView.setText(resource.getDescription());
		    createTimeView.setText(String.format("创建时间：%s", DateUtil.formatWithPattern(resource.getCreateTime(), DateUtil.daySlash)));
		    // The download and favorite counts are written only when their stats exist; otherwise
		    // the views keep their previous text.
		    if(resource.getStatDl()!=null){
		    	int temp = resource.getStatDl().getTotalCount();
		    	String dowloadcount = ToolUtils.formatCount2(temp, "%1$s") ;
		        downloadCountTv.setText(dowloadcount);
		    }
		  //收藏图标
	        stroeCountTv.setVisibility(View.VISIBLE);
	        if(resource.getStatStore()!=null){
	        	stroeCountTv.setText(ToolUtils.formatCount2(resource.getStatStore().getTotalCount(), "%1$s"));
	        }
			
	        // The images and button are rebuilt from the same resource after the text fields.
	        bindImages();
	        updateDownloadButton();
	        // With a user object, the studio row, avatar, badges, signature and auth icon are
	        // bound and the author area opens the user's home page. Without one, only the plain
	        // author name is shown and the avatar, title bar and studio row are hidden.
	        if(resource.getUserSimple()!=null){
	        	if(resource.getUserSimple().apiStudio!=null){
	        		getView().findViewById(R.id.rl_studio).setVisibility(View.VISIBLE);
	        		if(!StringUtil.isBlank(resource.getUserSimple().apiStudio.iconUrl)){
	        			ImageView headImage = (ImageView)getView().findViewById(R.id.iv_headPic);
	        			ImageLoader.displayCircle(activity, resource.getUserSimple().apiStudio.iconUrl, headImage);
		        	}
	        		TextView headNameTextView = (TextView) getView().findViewById(R.id.tv_studioName);
	        		headNameTextView.setText(resource.getUserSimple().apiStudio.name);
	        	}else{
	        		getView().findViewById(R.id.rl_studio).setVisibility(View.GONE);
	        	}
	        	
	        	activity.showFragmentId(resource.getUserSimple().getUserId());
	        	UserBadgeRenderer.setUserNameWithBadges(activity,userNameView , resource.getUserSimple(), false, true,true,null);
	        	
		        if(!StringUtil.isBlank(resource.getUserSimple().getAvatarUrl())){
		        	// head_pic, title_barL and layout_authorInfo are looked up on the activity,
		        	// outside this fragment's view.
		        	activity.findViewById(R.id.head_pic).setVisibility(View.VISIBLE);
		        	ImageLoader.displayCircle(activity,resource.getUserSimple().getAvatarUrl(), (ImageView)activity.findViewById(R.id.head_pic));
		        }
	        	userNameView.setText(resource.getUserSimple().getNickName());
	            
	            // A blank signature shows the placeholder string instead.
	            if(StringUtil.isBlank(resource.getUserSimple().getSignature())){
	            	signatureView.setText(getString(R.string.no_signature_content));
	            }else{
	            	signatureView.setText(resource.getUserSimple().getSignature());
	            }
	            
	            //显示认证类型
	            if(resource.getUserSimple().isAuthed() && !StringUtil.isBlank(resource.getUserSimple().authTypeImgUrl)){
	            	ImageView imgauth = (ImageView) getView().findViewById(R.id.user_auth_img);
	            	imgauth.setVisibility(View.VISIBLE);
	            	ImageLoader.displayUrl(activity, resource.getUserSimple().authTypeImgUrl, imgauth);
	            }
	            activity.findViewById(R.id.title_barL).setVisibility(View.VISIBLE);
	            activity.findViewById(R.id.layout_authorInfo).setOnClickListener(new UserHomeClickListener(this));
	        }else{

	        	userNameView.setText(resource.getAuthorUserName());
	        	activity.findViewById(R.id.head_pic).setVisibility(View.GONE);
	        	activity.findViewById(R.id.title_barL).setVisibility(View.GONE);
	        	getView().findViewById(R.id.rl_studio).setVisibility(View.GONE);
	        }
		}

		/**
		 * Lets the pay controller adjust the button and download count for the resource's lock
		 * state; nothing happens when no manager is present.
		 */
		@Override
		public void onRefreshUi(ResourcePayController resourcePayController) {
			if(getManager()!= null)
				getManager().updateLockState(resource, downloadButton, null, rootView.findViewById(R.id.text_download_count), false,getBuyListener());
		}

		public void bindRelations(List<ResourceRelationEntity> releations) {
			// Null or empty relations leave the list untouched.
			if(releations==null||releations.size()<=0)return;
			ResourceExpandableAdapter rAdapter = new ResourceExpandableAdapter(activity, releations);
			relationList.setAdapter(rAdapter);
			relationList.setOnGroupClickListener(new NoGroupClickListener(this));
			// Every group is expanded after the adapter is set, so all relations start open.
			for(int i=0;i<rAdapter.getGroupCount();i++) {
				relationList.expandGroup(i);
			}
		}
		
	    /**
	     * Picks one button state in priority order: download in progress, usable pack installed,
	     * saved locally, status 2, or plain download with file size. The pay controller then gets
	     * a chance to adjust it. Returns early until a load has set resource.
	     */
	    public void updateDownloadButton() {
	    	if(resource == null){
				return;
			}

	    	// An entry in the pack manager means a download is running; the text is the
	    	// downloading string formatted with the status value, followed by "%".
	    	if(TexturePackManager.getInstance().hasStatus(resource.getId())){
	    		downloadButton.setBackgroundResource(R.drawable.download_button_bg);
	    		Integer status = TexturePackManager.getInstance().getStatus(resource.getId());
	    		downloadButton.setText(getResources().getString(R.string.downloading_text_message,status)+"%");
	    		downloadButton.setTag(getResources().getString(R.string.downloading_text_message,""));
	    	}else {
				String filename = TexturePackManager.getInstance().getTexturePackFileName(resource);
	    		//检查文件是否存在
				if (actionHandler.isEnabled() && actionHandler.containsPack(filename)) {// 使用按钮
					downloadButton.setTag(getResources().getString(R.string.use_btn_text));
					downloadButton.setText(getResources().getString(R.string.use_btn_text));
					downloadButton.setBackgroundResource(R.drawable.use_button_bg);
					// savedLocally on the activity is set only in this state and the next.
					activity.savedLocally = true;
				} else if(localStore.findActiveById(resource.getId())!=null ){//如果保存在本地，显示保存在本地
					downloadButton.setTag(getResources().getString(R.string.saved_locally));
					downloadButton.setText(getResources().getString(R.string.saved_locally));
					downloadButton.setBackgroundResource(R.drawable.saved_locally_button_bg);
					activity.savedLocally = true;
				} else if (resource.getStatus() == 2) {
					downloadButton.setText(R.string.resource_download_gone);
					downloadButton.setTag(getResources().getString(R.string.resource_download_gone));
					downloadButton.setBackgroundResource(R.drawable.g_vn_downgone_button_bg);
				}else{
					downloadButton.setTag(getResources().getString(R.string.download_text_message));
					// A missing size is passed as "0" to the formatter instead of null.
					String filelen=resource.getObjectSize() == null ? "0":resource.getObjectSize().toString();
					downloadButton.setText(getResources().getString(R.string.download_text_message)+"\t\t"+FileSizeUtil.formatFileSizeFromString(activity, filelen));
					downloadButton.setBackgroundResource(R.drawable.download_button_bg);
				}
	    	}
	        // Runs after every branch, so the pay controller sees the final button state.
	        onRefreshUi(getManager());
		}
	    /**
	     * Rebuilds the horizontal gallery from scratch: first an optional video cover with a play
	     * marker, then one item per image. The scroll view is hidden when nothing was added.
	     */
	    public void bindImages(){
	    	imageContainer.removeAllViews();
	    	LayoutInflater inflater = LayoutInflater.from(activity);
	    	if(resource.resourcesVideos!=null&&!StringUtil.isBlank(resource.resourcesVideos.coverImage)){
	    		View image = inflater.inflate(R.layout.resource_detail_image_item, null);
	    		image.findViewById(R.id.play_trigger).setVisibility(View.VISIBLE);
	    		ImageView imageView = (ImageView)image.findViewById(R.id.imageView1);
		    	imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);  
	    		String url = resource.resourcesVideos.coverImage;
	    		// A relative cover path gets a fixed image host prefixed; any URL starting with
	    		// "http", https included, is used as it is.
	    		if(!url.startsWith("http")){
	    			url = "http://" + "img.resources.example" + url; 
	    		}
	    		imageView.setOnClickListener(new PlayClickListener(this));
				// A failed image load is printed and the item is still added to the gallery.
				try {
					ImageLoader.displayUrlResized(activity, url, imageView,DisplayUtil.dpToPx(activity, 215),0,true);
				} catch (Exception e) {
					e.printStackTrace();
				}
		    	imageContainer.addView(image);
	    	}
	    	List<ResourcesImages> images = resource.getResourcesImages();
	    	if(images!=null && images.size()>0){
	    		for(int i=0;i<images.size();i++){
	    			View image = inflater.inflate(R.layout.resource_detail_image_item, null);
	    			ImageView imageView = (ImageView)image.findViewById(R.id.imageView1);
	    			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	    			String url = images.get(i).getSmallImageUrl();
	    			// Stores the image's index on the view; the listener receives the same list
	    			// and view.
	    			imageView.setTag(Integer.valueOf(i));
	    			imageView.setOnClickListener(new ImageClickListener(this,images, imageView));
	    			
	    			try {
						ImageLoader.displayUrlResized(activity, url, imageView,DisplayUtil.dpToPx(activity, 215),0,true);
					} catch (Exception e) {
						e.printStackTrace();
					}
	    			imageContainer.addView(image);
	    		}
	    	}
	    	// Hidden when there is neither a cover nor any image, so an empty strip takes no
	    	// space.
	    	if(imageContainer.getChildCount()==0){
	    		imageScroll.setVisibility(View.GONE);
	    	}else{
	    		imageScroll.setVisibility(View.VISIBLE);
	    	}
	    }
	    
	    @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	    	super.onActivityCreated(savedInstanceState);
			// All views are looked up before any load starts, because the callbacks and bind
			// methods use these fields.
			imageContainer = (LinearLayout) getView().findViewById(R.id.image_container);
			imageScroll = (HorizontalScrollView) getView().findViewById(R.id.image_scroll_view);
			descriptionView = (TextView) getView().findViewById(R.id.text);
			createTimeView = (TextView) getView().findViewById(R.id.text_create_time);
			statusView = (TextView) getView().findViewById(R.id.text_status);
			recommendListView = (ScrollViewListView) getView().findViewById(R.id.like_list);
			downloadButton = (Button) getView().findViewById(R.id.download_btn);
			downloadCountView = (TextView) getView().findViewById(R.id.text_download_count);
			userNameView = (TextView) getView().findViewById(R.id.user_name);
			signatureView = (TextView)  getView().findViewById(R.id.signature);
			relationList = (ExpandableListView) getView().findViewById(R.id.list);
			encryptLayout = (LinearLayout) getView().findViewById(R.id.layout_encrypt);
			contentView = getView().findViewById(R.id.layout_content);
			collectButton = (ImageView) getView().findViewById(R.id.collect_button);
			collectButton.setOnClickListener(clickListener);
			errorLayout = (LinearLayout) getView().findViewById(R.id.llerror);
			detailsScroll = (DetailsScrollView) getView().findViewById(R.id.sv);
			downloadButton.setOnClickListener(clickListener);
			// activity must be set before the adapter and the load use it; the cast requires the
			// host to be a TextureDetailActivity.
			activity = (TextureDetailActivity)getActivity();
			recommendAdapter = new ResourceAdapter2(this);
			recommendListView.setAdapter(recommendAdapter);
			// After recreation the no-arg constructor leaves the ids at 0, so they are restored
			// here before loadResource reads them.
			if (savedInstanceState != null) {
				personalWorkId = savedInstanceState.getLong("personalWorkId");
				resourceId = savedInstanceState.getLong("resourceId");
				isDownload = savedInstanceState.getBoolean("isDownload");
			}
			// Offline, no request is made and the error layout shows the network message instead
			// of the content.
			if(NetToolUtil.isNetworkAvailable(activity)){
				showLoading();
				loadResource();
				detailsScroll.setVisibility(View.VISIBLE);
			}else{
				detailsScroll.setVisibility(View.GONE);
				activity.setProgressVisible(false);
				contentView.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
				TextView textView = (TextView) getView().findViewById(R.id.error_tv);
				textView.setText(activity.getResources().getString(R.string.network_err));
			}
	        actionHandler = new TextureActionHandler(getActivity());
	        // All packs are loaded once here; onResume reloads only the preferences.
	        actionHandler.loadPacks();
	        // Set here, after the view lookups, for showAd and bindResource to use.
	        rootView = getView().getRootView();
	        localStore = new McResourcesDao(activity);
	        RelativeLayout topLayout = (RelativeLayout) rootView.findViewById(R.id.rl_title);
			// The title bar's height is remeasured on every layout pass and passed to the details
			// scroll view.
			topLayout.getViewTreeObserver().addOnGlobalLayoutListener(
					new TopHeightListener(this,topLayout));
	    }
	    
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        return inflater.inflate(R.layout.resource_detail, null);
	    }
	    
	    @Override 
	    public void onDestroy(){
	    	super.onDestroy();
	    	if(downloadReceiver!=null){
	    		activity.unregisterReceiver(downloadReceiver);
	    		downloadReceiver = null;
	    	}
	    }
	    
	    @Override
	  	public void onPause() {
	  	    super.onPause();
	  	    if(downloadReceiver!=null){
	    		activity.unregisterReceiver(downloadReceiver);
	    		downloadReceiver = null;
	    	}
	  	}
	    
	    
	    
	    @Override
	  	public void onResume() {
	  	    super.onResume();
	  	    if(downloadReceiver==null){
	    		downloadReceiver = new ResourceDownloadBrocast(handler);
				// Only broadcasts with this action reach the receiver, which passes them to
				// handler.
				activity.registerReceiver(downloadReceiver, new IntentFilter("PROGRESS_DOWNLOAD_TEXTURE"));
	    	}
	  	    // Preferences are reloaded on every resume so the use state reflects changes made
	  	    // elsewhere.
	  	    actionHandler.loadPreferences();//重新加载
	  	    updateDownloadButton();
	  	}
	    
		/**
		 * Created in onActivityCreated; updateDownloadButton checks it for a locally saved copy of
		 * the resource.
		 */
		private McResourcesDao localStore;
	  
	    @Override
	    public void onSaveInstanceState(Bundle outState) {
	    	outState.putLong("personalWorkId", personalWorkId);
	    	outState.putLong("resourceId", resourceId);
	    	outState.putBoolean("isDownload", isDownload);
	    	super.onSaveInstanceState(outState);
	    }

}
