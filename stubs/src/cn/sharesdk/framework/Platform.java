/*
 * Stand-in for ShareSDK's Platform (share SDK). No share target exists here: share() keeps the
 * last parameters and reports "cancelled" to the listener, if one is set.
 */
package cn.sharesdk.framework;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;
    private ShareParams lastShared;

    Platform(String name) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        lastShared = params;
        // Every share reports onCancel at once in this stub, whereas ShareSDK hands the share to
        // the target app and reports complete, error or cancel from it.
        if (listener != null) listener.onCancel(this, ACTION_SHARE);
    }

    public ShareParams getLastShared() {
        return lastShared;
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imageUrl;

        public void setShareType(int shareType) {
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
