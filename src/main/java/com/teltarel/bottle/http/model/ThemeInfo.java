package com.teltarel.bottle.http.model;

/**
 * Description: 列表项 (壁纸、铃声、祝福语、宠物、生活圈). preview is an image address, audio a sound
 * address, detailUrl a page address.
 */
public class ThemeInfo {

    private String title;

    private String preview;

    private String audio;

    private String detailUrl;

    public String getTitle() {
        return title;
    }

    public String getPreview() {
        return preview;
    }

    public String getAudio() {
        return audio;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
