/*
 * Lazily created singleton that requests express feed ads for an ad code id and binds an ad to
 * views. getAd marks the id as refreshing and hands the load to NativeExpressAdLoadListener. The
 * first bind overload turns a render view and an optional image into click and text view lists,
 * then forwards them with a BindInteractionListener to the list-based overload.
 */
package app.browser.ui.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.browser.ui.AppConfig;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeAdManager {

    Context context;

    private NativeAdManager() {

    }

    HashMap<String, List<TTNativeExpressAd>> map = new HashMap<>();
    //信息流广告是否处于刷新状态
    HashMap<String,Boolean>  refreshMap = new HashMap<>();

    /**
     * Overwrites the flag for the code id, so repeated loads of one id keep a single entry in
     * refreshMap.
     */
    private void setRefreshing(String mCodeId,boolean isRefreshSucc) {
        refreshMap.put(mCodeId,isRefreshSucc);
    }

    private  static NativeAdManager instance = null;
    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static NativeAdManager getInstance(){
        if (instance==null){
            synchronized (NativeAdManager.class){
                instance = new NativeAdManager();
            }
        }
        return instance;
    }

    private TTAdNative mTTAdNative;
    TTNativeExpressAd expressAd;


    public TTNativeExpressAd getAd(Context context,final String mCodeId) {

        // With ads switched off in AppConfig, no request is made and refreshMap is left unchanged.
        if(!AppConfig.replaceflag_IS_SHOW_AD ){
            return null ;
        }

        // The loader is built once, from the first context passed, and is reused for every later
        // call and code id.
        if (mTTAdNative == null) {
            mTTAdNative = AdManager.get().createAdNative(context);
        }
        setRefreshing(mCodeId,true);
        int mExpressViewWidth = 400;
        int mExpressViewHeight = 320;
        // Asks for up to 3 ads at an accepted express and image size of 400 by 320, with deep
        // links allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(mExpressViewWidth, mExpressViewHeight)
                .setImageAcceptedSize(400, 320)
                .setAdCount(3)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new NativeExpressAdLoadListener(this,context)) ;

        // Returns whatever expressAd holds when the call returns; the results of this request go
        // to the listener.
        return expressAd;
    }


    public void bind(String mCodeId, Activity activity, TTNativeExpressAd ttNativeAd, ViewGroup expressContainer,
                        View renderView, View image) {
        List<View> titleAndDescList = new ArrayList<>();
        titleAndDescList.add(renderView);
        // 可点击的View，未指定时使用renderView
        List<View> clickViewList = new ArrayList<>();
        // With no image, renderView is both the click view and the title view; e.g. bind(id, a,
        // ad, c, v, null) yields two lists that each hold only v.
        if (image != null) {
            clickViewList.add(image);
        }else{
            clickViewList.add(renderView);
        }
        bind(mCodeId,activity,ttNativeAd,expressContainer,clickViewList,titleAndDescList,new BindInteractionListener(this));
    }




    public void bind(String mCodeId, Activity activity,
                        TTNativeExpressAd ttNativeAd,ViewGroup expressContainer,
                        List<View> clickViewList, List<View> titleAndDescList,
                        TTNativeAd.AdInteractionListener listener){
    }



}
