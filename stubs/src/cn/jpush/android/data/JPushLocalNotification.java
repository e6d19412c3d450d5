/* Stand-in for JPush's JPushLocalNotification (push SDK): a notification scheduled on the device. */
package cn.jpush.android.data;

public class JPushLocalNotification {

    private String title;
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
