/*
 * Holds one process-wide instance of each app service interface in static fields, filled in
 * through setters and read back through getters by code such as AdLoader. Nothing is created here:
 * every getter returns null until its setter has been called, and a later set simply replaces the
 * earlier value.
 */
package com.selbezo.app.api;

import com.selbezo.core.callback.AdApi;
import com.selbezo.core.callback.CommentApi;
import com.selbezo.core.callback.CommunityApi;
import com.selbezo.core.callback.ContributeApi;
import com.selbezo.core.callback.FavoriteApi;
import com.selbezo.core.callback.HeadlineApi;
import com.selbezo.core.callback.McResourceApi;
import com.selbezo.core.callback.McServerApi;
import com.selbezo.core.callback.MessageApi;
import com.selbezo.core.callback.PersonalWorksApi;
import com.selbezo.core.callback.SystemApi;
import com.selbezo.core.callback.UserApi;
import com.selbezo.core.callback.VideoApi;
import com.selbezo.core.callback.WorkshopApi;

public class ServiceLocator {
	/**
	 * Each field backs exactly one setter and getter pair.
	 */
	private static UserApi userApi;
	private static FavoriteApi favoriteApi;
	private static CommentApi commentApi;
	private static ContributeApi contributeApi;
	private static McResourceApi mcResourceApi;
	/**
	 * Stored as an AdApi but exposed as the ad service. AdLoader fetches it through getAdService
	 * on every ad request, so it must be set before any ad is loaded.
	 */
	private static AdApi adService;
	private static SystemApi systemApi;
	private static MessageApi messageApi;
	private static CommunityApi communityApi;
	private static PersonalWorksApi personalWorksApi;
	private static WorkshopApi workshopApi;
	private static VideoApi videoApi;
    private static McServerApi mcServerApi;
    private static HeadlineApi headlineApi;
    /**
     * Returns the instance from the most recent setMcServerApi call, or null if none has run.
     */
    public static McServerApi getMcServerApi() {
        return mcServerApi;
    }

	/**
	 * Setters do no checks, so passing null clears the stored service and later getters return
	 * null.
	 */
	public static void setAdService(AdApi adService) {
		ServiceLocator.adService = adService;
	}
	public static void setSystemApi(SystemApi systemApi) {
		ServiceLocator.systemApi = systemApi;
	}
	public static void setCommentApi(CommentApi commentApi){
		ServiceLocator.commentApi = commentApi;
	}
	public static void setCommunityApi(CommunityApi communityApi){
		ServiceLocator.communityApi = communityApi;
	}
	public static void setContributeApi(ContributeApi contributeApi){
		ServiceLocator.contributeApi = contributeApi;
	}
	public static void setFavoriteApi(FavoriteApi favoriteApi){
		ServiceLocator.favoriteApi = favoriteApi;
	}
	public static void setHeadlineApi(HeadlineApi headlineApi){
		ServiceLocator.headlineApi = headlineApi;
	}
	public static void setMcServerApi(McServerApi mcServerApi){
		ServiceLocator.mcServerApi = mcServerApi;
	}
	public static void setMcResourceApi(McResourceApi mcResourceApi){
		ServiceLocator.mcResourceApi = mcResourceApi;
	}
	public static void setMessageApi(MessageApi messageApi){
		ServiceLocator.messageApi = messageApi;
	}
	public static void setPersonalWorksApi(PersonalWorksApi personalWorksApi){
		ServiceLocator.personalWorksApi = personalWorksApi;
	}

	public static void setUserApi(UserApi userApi){
		ServiceLocator.userApi = userApi;
	}
	public static void setVideoApi(VideoApi videoApi) {
		ServiceLocator.videoApi = videoApi;
	}
	public static void setWorkshopApi(WorkshopApi workshopApi){
		ServiceLocator.workshopApi = workshopApi;
	}
	/**
	 * Getters only read the field; they never create a fallback instance.
	 */
	public static HeadlineApi getHeadlineApi() {
		return headlineApi;
	}
	public static SystemApi getSystemApi() {
		return systemApi;
	}
	public static FavoriteApi getFavoriteApi() {
		return favoriteApi;
	}
	
	public static CommentApi getCommentApi() {
		return commentApi;
	}
	
	public static AdApi getAdService() {
		return adService;
	}
	public static UserApi getUserApi(){
		return userApi;
	}
	
	public static ContributeApi getContributeApi(){
		return contributeApi;
	}
	
	public static McResourceApi getMcResourceApi() {
		return mcResourceApi;
	}
	public static MessageApi getMessageApi(){
		return messageApi;
	}
	public static CommunityApi getCommunityApi(){
		return communityApi;
	}
	public static PersonalWorksApi getPersonalWorksApi() {
		return personalWorksApi;
	}
	public static WorkshopApi getWorkshopApi(){
		return workshopApi;
	}
	public static VideoApi getVideoApi() {
		return videoApi;
	}
}
