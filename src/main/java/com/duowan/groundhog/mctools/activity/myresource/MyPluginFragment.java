/*
 * Shows the user's local script plugins, with a normal mode and a multi-select delete mode.
 * onResume starts LocalListLoader, whose result reaches PluginMessageHandler and replaces items.
 * PluginAdapter draws items according to mode, selectedItems and enabledNames, and
 * PluginClickListener drives the bottom-bar buttons. Views and DAOs are created in
 * onActivityCreated, and the listeners and handler read them from the fragment.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.plug.PluginImportActivity;
import com.duowan.groundhog.mctools.activity.plug.PluginSelectActivity;
import com.selbezo.model.persistence.JsItem;
import com.selbezo.persistence.JsItemRepository;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPluginFragment extends LoadingFragment{
	ListView listView;
	MyResourceActivity activity;
	LayoutInflater inflater;
    /**
     * These two values are what mode holds; mode starts at 0, which matches neither until
     * onActivityCreated sets normal_state.
     */
    static int normal_state = 1;
    static int delete_state = 2;
	PluginAdapter adapter;
	protected int mode = 0;
	//删除选项
	Button selectAllButton;
	LinearLayout deleteBar;
	/**
	 * Replaced wholesale by PluginMessageHandler with each loaded list; read by the adapter and by
	 * select-all.
	 */
	List<JsItem> items = new ArrayList<JsItem>();
	/**
	 * Keyed by each item's full name, so two items with the same full name share one entry.
	 */
	Map<String,JsItem> selectedItems = new HashMap<String,JsItem>();
    String mJsOpened;
    /**
     * Names of enabled plugins; in delete mode an item whose name is here gets no select button
     * and is skipped by select-all.
     */
    protected ArrayList<String> enabledNames = new ArrayList<String>();
	McResourcesDao mcResourceDao;
	JsItemRepository jsItemDao;
	LinearLayout emptyView;
	/**
	 * 更新全选的状态
	 */
	final void updateSelectAllButton(){
		// The button shows as selected only when the counts match, e.g. 3 of 3; with 3 items of
		// which 1 is enabled, select-all stores 2 and the button stays unselected.
		if(selectedItems != null && selectedItems.size()>0 && items!=null && items.size() == selectedItems.size()){
			selectAllButton.setTextColor(getResources().getColor(R.color.blue_read));
			selectAllButton.setSelected(true);
		}else{
			selectAllButton.setTextColor(getResources().getColor(R.color.light_blue));
			selectAllButton.setSelected(false);
		}
	}
	
	protected void loadLocalList() {
		Log.i("plugin", "getLocalList()");
		// The list arrives later as handler message 0, not on return.
		new LocalListLoader(this).start();
	}

	/**
	 * One listener serves all four buttons and dispatches on view id.
	 */
	View.OnClickListener clickListener= new PluginClickListener(this);


    /**
     * Callers still need notifyDataSetChanged for rows to show their select buttons.
     */
    void enterDeleteState() {
    	Log.d("mydebug","enter enter_delete_state");
        mode = delete_state;
        updateSelectAllButton();
        deleteBar.setVisibility(View.VISIBLE);
    	selectedItems.clear();
    }

    void enterNormalState() {
    	Log.d("mydebug", "enter enter_normal_state");
        mode = normal_state;
        deleteBar.setVisibility(View.GONE);
        activity.showProgress();
        // Picks the empty view or the list by whether items has any entries.
        if(items==null||items.size()==0){
        	emptyView.setVisibility(View.VISIBLE);
        	listView.setVisibility(View.GONE);
        }else{
        	emptyView.setVisibility(View.GONE);
        	listView.setVisibility(View.VISIBLE);
        }
    }
    
	/**
	 * 开始进入删除模式
	 */
	public void startDeleteMode(){
	    // With no items, shows a toast instead of entering delete mode.
	    if(items.size() <= 0){
	    	Toast.makeText(activity,getResources().getString(R.string.current_local_noknowledge), Toast.LENGTH_SHORT).show();
	    	activity.showProgress();
	    }else{
		    mode = delete_state;
		    enterDeleteState();
		    adapter.notifyDataSetChanged();
	    }
	}

	
	/**
	 * Built with Handler's default constructor, so it runs messages on the looper of the thread
	 * that creates the fragment; the loader and delete threads use it to get back to that thread.
	 */
	Handler handler= new PluginMessageHandler(this);

	
	/**
	 * 取消删除模式，返回到普通模式
	 */
	public boolean cancelDeleteState(){
		// Returns true only when delete mode was actually left, false if already in normal mode.
		boolean inDeleteState= mode==delete_state;
		if(inDeleteState){
			selectedItems.clear();
			enterNormalState();
			adapter.notifyDataSetChanged();
		}
		return inDeleteState;
	}

	public void importPlugin(){
		activity.startActivityForResult(new Intent(activity,PluginImportActivity.class), 3);
	}
	
	public void selectPlugin(){
		activity.startActivity(new Intent(activity,PluginSelectActivity.class));
	}

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast throws ClassCastException if the host activity is not a MyResourceActivity.
		activity = (MyResourceActivity)this.getActivity();
		inflater = LayoutInflater.from(activity);
		mode = normal_state;
		this.activity.setPluginFragment(this);
        mcResourceDao = new McResourcesDao(activity);
        jsItemDao = new JsItemRepository(activity);
        Button cancel_btn = (Button)getView().findViewById(R.id.cancel_btn);
        //删除选项
        Button delete_btn = (Button)getView().findViewById(R.id.delete_btn);
        selectAllButton = (Button)getView().findViewById(R.id.select_all);
        deleteBar = (LinearLayout)getView().findViewById(R.id.delete_bottom);
        listView = (ListView) this.getView().findViewById(R.id.list_view);
        View footerView = LayoutInflater.from(this.activity).inflate(R.layout.list_footer1, null);
        listView.addFooterView(footerView);
        adapter = new PluginAdapter(this);
        listView.setAdapter(adapter);
        cancel_btn.setOnClickListener(clickListener);
        delete_btn.setOnClickListener(clickListener);
        selectAllButton.setOnClickListener(clickListener);
        this.emptyView= (LinearLayout)this.getView().findViewById(R.id.empty_view);
        Button btn= (Button)this.getView().findViewById(R.id.more_plugin);
        btn.setOnClickListener(clickListener);
   }
   @Override
   public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
	   return inflater.inflate(R.layout.my_knowledge, null);
   }
   
   @Override
   public void onDestroy() {
   	super.onDestroy();
   	// Nulling activity lets setUserVisibleHint detect a destroyed fragment.
   	this.activity=null;
   }
    @Override
    public void onResume() {
    	super.onResume();

        //重置为普通模式
        if(mode == delete_state){
            mode = normal_state;
            deleteBar.setVisibility(View.GONE);
            activity.showProgress();
            selectedItems.clear();
        }
        loadLocalList();
    }
        
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive when the fragment has no activity or is detached, so the toast is
        // shown only while both hold.
        if(this.activity != null && isAdded()){
            if(MyApplication.hasScriptPackage){
                // Reset immediately so the toast appears once per time the flag is set.
                MyApplication.hasScriptPackage = false;
                ToastUtil.showTextDirect(this.activity.getApplicationContext(), "为保证稳定性，将不再支持部分mod，并已为您清理，请关注mod版块新资源。", Toast.LENGTH_LONG);
            }
        }
    }
}
