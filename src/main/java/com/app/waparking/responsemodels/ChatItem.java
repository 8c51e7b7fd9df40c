/*
 * Represents one chat message as six String fields. Gson fills them from their snake_case JSON
 * keys, or the chained with* methods fill them by hand; each with* method assigns one field and
 * returns the same instance.
 */
package com.app.waparking.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one chat message. Also built by hand for messages that arrive by push.
 */
public class ChatItem {

    /**
     * Any key missing from the JSON leaves its field null. Nothing here parses or checks the text,
     * including addDate.
     */
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("sender_id")
    @Expose
    private String senderId;
    @SerializedName("receiver_id")
    @Expose
    private String receiverId;
    @SerializedName("thread_id")
    @Expose
    private String threadId;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("add_date")
    @Expose
    private String addDate;

    public String getMessage() {
        return message;
    }

    /**
     * Mutates this object and returns it, not a copy. A chain such as new
     * ChatItem().withMessage(m).withSenderId(s) builds one item, and any field not chained stays
     * null.
     */
    public ChatItem withMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Neither senderId nor threadId has a getter in this class. Here they are only written, by
     * this method, withThreadId or Gson.
     */
    public ChatItem withSenderId(String senderId) {
        this.senderId = senderId;
        return this;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public ChatItem withReceiverId(String receiverId) {
        this.receiverId = receiverId;
        return this;
    }

    public ChatItem withThreadId(String threadId) {
        this.threadId = threadId;
        return this;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public ChatItem withProfileImage(String profileImage) {
        this.profileImage = profileImage;
        return this;
    }

    public String getAddDate() {
        return addDate;
    }

    public ChatItem withAddDate(String addDate) {
        this.addDate = addDate;
        return this;
    }
}
