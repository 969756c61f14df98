// Stand-in for the maker's FeedbackRo: the feedback request body.
package com.hfd.common.ro;

public class FeedbackRo {

    private String appName;
    private String channel;
    private String feedback;
    private String phone;
    private String title;
    private String packageName;
    private String oaid;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
