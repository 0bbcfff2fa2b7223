/*
 * The fields are set only by the constructor and have getters but no setters, so a Video never
 * changes after it is built.
 */
package com.pridarix.tupacshakursong;

/**
 * One search result: its title, its YouTube videoId and the URL of its thumbnail.
 */
public class Video {
    private String video_title;
    private String video_url;
    private String video_thumbnail;

    public Video(String video_title, String video_url, String video_thumbnail) {
        this.video_title = video_title;
        this.video_url = video_url;
        this.video_thumbnail = video_thumbnail;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_thumbnail() {
        return video_thumbnail;
    }
}
