/*
 * Holds the reply to the login request declared in WallpaperInterface: a room id, a user id, a
 * video link, a video count and a list of StunServerModel entries. video_count defaults to 0, and
 * the other fields stay null until they are set.
 */
package com.teldaren.livevideocall.randomchat.model;

import java.util.ArrayList;

public class VideoCallUserModel {

    private String room_id;

    private ArrayList<StunServerModel> stun_server;

    private String user_id;

    private String video_link;

    private int video_count;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes alter this object's
     * list; it is null until set.
     */
    public ArrayList<StunServerModel> getStun_server() {
        return stun_server;
    }

    /**
     * Keeps the passed list by reference, so later changes to that list show through
     * getStun_server.
     */
    public void setStun_server(ArrayList<StunServerModel> stun_servers) {
        this.stun_server = stun_servers;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    public int getVideo_count() {
        return video_count;
    }

    public void setVideo_count(int video_count) {
        this.video_count = video_count;
    }

}
