// Stand-in for ShareSDK's Platform: signing in reports the account its PlatformDb holds (cancel when none); sharing reports completion.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean authorized;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Chooses between the platform app's sign-in and a web page; the stand-in has only one way, so nothing changes. */
    public void SSOSetting(boolean disabled) {
    }

    public boolean isAuthValid() {
        return authorized && db.getUserId() != null;
    }

    /** Ends the sign-in; the account data stays in the db for the next sign-in. */
    public void removeAccount(boolean removeCookie) {
        authorized = false;
    }

    /** Signs in and reports the account in the db (action 8), or cancel when the db holds no user. */
    public void showUser(String account) {
        if (db.getUserId() == null) {
            report(ACTION_USER_INFOR, null);
            return;
        }
        authorized = true;
        report(ACTION_USER_INFOR, db.copy());
    }

    public void share(ShareParams params) {
        HashMap<String, Object> res = new HashMap<>(params.values);
        report(ACTION_SHARE, res);
    }

    /** Callbacks arrive on the main thread: complete with res, or cancel when res is null. */
    private void report(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (res != null) {
                    l.onComplete(Platform.this, action, res);
                } else {
                    l.onCancel(Platform.this, action);
                }
            }
        });
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
