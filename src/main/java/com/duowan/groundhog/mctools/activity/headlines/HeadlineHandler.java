/*
 * Sends a tapped headline to a redirect URL, a project page, a video page or an article page, and
 * keeps track of which titles have been read. actionBtn picks the destination. The video, article
 * and project paths first look for the title in a cached string of read names. If it is missing,
 * the title is saved through the DAO and appended to that cache. The DAO is created lazily, and
 * the cache is loaded from the DAO only while it is blank, so later saves extend it in memory.
 */
package com.duowan.groundhog.mctools.activity.headlines;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.activity.video.VideoDetailActivity;
import com.duowan.groundhog.mctools.activity.web.WebDirectionsActivity;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.HeadlineEntity;
import com.selbezo.model.enums.McResourceHeadlineTypeEnums;
import com.selbezo.model.persistence.McReadResources;
import com.selbezo.persistence.McReadResourcesDao;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;

public class HeadlineHandler {
    public static final int HEADLINE_SEARCH=10086;
    /**
     * Single shared instance, so the DAO and the read-name cache are shared by every caller.
     */
    public static HeadlineHandler instance = new HeadlineHandler();
    private McReadResourcesDao dao;
    /**
     * Names of read script-type resources as one string; names saved later are appended, each
     * followed by ";".
     */
    private String readList;

    public static HeadlineHandler getInstance() {
        return instance;
    }

    private void toOpenUrl(Activity activity, String url) {
        AppHelper2.handleUrlClick(activity, url);
    }

    public void actionBtn(Activity activity, HeadlineEntity entity) {
        // A non-blank redirect URL takes priority over every other field; a whitespace-only URL
        // counts as absent.
        if (entity.getRedirectUrl() != null && !"".equals(entity.getRedirectUrl().trim())) {
            toOpenUrl(activity, entity.getRedirectUrl());
        } else if (entity.getBaseType() == McResourceHeadlineTypeEnums.ArticleProject.getCode() && entity.getGroupId() != null) {
            toProjectDetail(activity, entity.getTitle(), entity.getGroupId());
        } else if (entity.getVideoFlag() != 0) {
            if (getReadList().indexOf(entity.getTitle()) == -1) {
                saveReadStatus(entity.getTitle());
            }
            VideoDetailActivity.launch(activity, entity.getId());
        } else {
            // toActicleDetail repeats this check, but saveReadStatus has already appended the
            // title to the cache, so the title is not inserted twice.
            if (getReadList().indexOf(entity.getTitle()) == -1) {
                saveReadStatus(entity.getTitle());
            }
            toActicleDetail(activity, entity.getId(), entity.getTitle(), entity.getCoverImage(),entity.getTypeId());
        }
    }

    public String getReadList() {
        if (dao == null) {
            dao = new McReadResourcesDao(MyApplication.getInstance());
        }
        // The cache is reloaded only while it is null or blank, for example before any read record
        // exists.
        if (StringUtil.isBlank(readList)) {
            readList = dao.getNamesJoined(McReadResources.ResourceReadType.script.getCode());
        }
        return readList;
    }

    public void saveReadStatus(String name) {
        if (dao == null) {
            dao = new McReadResourcesDao(MyApplication.getInstance());
        }
        McReadResources resources = new McReadResources();
        resources.setName(name);
        resources.setCreateTime(System.currentTimeMillis());
        resources.setType(McReadResources.ResourceReadType.script.getCode());
        dao.insertResources(resources);
        // Keeps the in-memory cache in step with the inserted row without querying the DAO again.
        setReadList(name);
    }

    public void setReadList(String name) {
        readList += name + ";";
    }

    public void toActicleDetail(Activity context, int id, String name, String image,int typeId) {
        if (getReadList().indexOf(name) == -1) {
            saveReadStatus(name);
        }
        Intent intent = new Intent(context, WebDirectionsActivity.class);
        intent.putExtra("url", WebDirectionsActivity.getArticleUrl(id));
        intent.putExtra("objectId", String.valueOf(id));
        intent.putExtra("title", name);
        intent.putExtra("image", image);
        // The "news" extra is false only for type id 115; for example, 114 gives true.
        intent.putExtra("news", typeId!= 115);
        context.startActivity(intent);
        StatisticsUtil.onEvent((Context) context, "news_detail_click", (String) null);
    }

    public void toProjectDetail(Activity activity, String name, int id) {
        if (getReadList().indexOf(name) == -1) {
            saveReadStatus(name);
        }
        Intent intent = new Intent(activity, HeadlinesProjectDetailActivity.class);
        intent.putExtra("title", name);
        intent.putExtra("articleGroupId", id);
        activity.startActivity(intent);
    }
}
