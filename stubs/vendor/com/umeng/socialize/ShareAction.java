// Stand-in for the Umeng share SDK's share request: it opens a share board (platforms and added
// buttons) and shares a web page to a platform by handing it to that platform's app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoard;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    private final Activity mActivity;
    private final List<SnsPlatform> mBoardEntries = new ArrayList<>();
    private ShareBoardlistener mBoardListener;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private UMWeb mWeb;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    /** Platforms for the board, listed in the order given (added buttons follow in theirs). */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA platform : platforms) {
            mBoardEntries.add(new SnsPlatform(nameOf(platform), platform));
        }
        return this;
    }

    /**
     * A board button of the app's own; a tap reports it with its show word and no platform. The
     * keyword and icons are not used: the board lists words only.
     */
    public ShareAction addButton(String showWord, String keyWord, String icon, String grayIcon) {
        mBoardEntries.add(new SnsPlatform(showWord, null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public void open(ShareBoardConfig config) {
        new ShareBoard(mActivity, config, mBoardEntries, mBoardListener).show();
    }

    /**
     * Hands the page (title, description and link as text) to the platform's app. Without that
     * app on the device it reports onError; once handed over, onResult.
     */
    public void share() {
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(packageOf(mPlatform))
                .putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text());
        if (send.resolveActivity(mActivity.getPackageManager()) == null) {
            if (mListener != null) {
                mListener.onError(mPlatform,
                        new ActivityNotFoundException("No " + nameOf(mPlatform) + " app on this device"));
            }
            return;
        }
        mActivity.startActivity(send);
        if (mListener != null) {
            mListener.onResult(mPlatform);
        }
    }

    private String text() {
        StringBuilder text = new StringBuilder();
        if (mWeb.getDescription() != null) {
            text.append(mWeb.getDescription()).append('\n');
        }
        return text.append(mWeb.toUrl()).toString();
    }

    private static String nameOf(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
                return "QQ";
            case WEIXIN:
                return "微信";
            default:
                return "微信朋友圈";
        }
    }

    private static String packageOf(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.QQ ? "com.tencent.mobileqq" : "com.tencent.mm";
    }
}
