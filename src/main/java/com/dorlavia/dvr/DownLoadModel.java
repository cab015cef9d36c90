/*
 * Holds one camera file's listing fields, which are fixed at construction, plus mutable download
 * and selection state that the lists and the download code set. The camera's host and HTTP port
 * are copied from ConnectIP when the model is built, and getUrl and getThumbnailUrl join them with
 * the path and source name. getThreadProgress reads the resume record named by getRecordFileName
 * from DownloadService.tempDir.
 */
package com.dorlavia.dvr;

import java.io.Serializable;

/**
 * A file on the camera (a video or a photo) as its file list names it, with its download state.
 * The camera serves it over HTTP at its path and name; getRecordFileName is the resume record kept
 * beside the partial file in DownloadService.tempDir.
 */
public class DownLoadModel implements Serializable {
    /**
     * The values kept in state, running from none through unavailable, paused and downloading to
     * finished.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_UNAVAILABLE = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_DOWNLOADING = 3;
    public static final int STATE_FINISHED = 4;

    private final int index;
    private final String path;
    private final String fileName;
    private final String fileSize;
    private final String day;
    private final String time;
    private final String type;
    private final String form;
    private final String sourceName;
    /**
     * Copied once in the constructor, so a model built before the address changed keeps the old
     * host and port in its URLs.
     */
    private final String host;
    private final int port;
    private int progress;
    private int state;
    private boolean checked;
    private boolean selected;
    private boolean downloading;
    private boolean present;
    private boolean resetMark;

    /**
     * progress and state are stored as given; nothing ties them to the STATE constants or to a
     * range.
     */
    public DownLoadModel(int progress, int index, String path, int state, String fileName, String fileSize,
                         String day, String time, String type, String form, String sourceName) {
        this.progress = progress;
        this.index = index;
        this.path = path;
        this.state = state;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.day = day;
        this.time = time;
        this.type = type;
        this.form = form;
        this.sourceName = sourceName;
        this.host = ConnectIP.IP;
        this.port = ConnectIP.HTTP_PORT;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getFileSize() {
        return fileSize;
    }

    /**
     * Joins the scheme, host and port, then the path, a slash and the source name. No slash is
     * added between port and path, so the path supplies its own leading one.
     */
    public String getUrl() {
        return "http://" + host + ":" + port + path + "/" + sourceName;
    }

    /**
     * The same address with /thumbnail put in front of the path.
     */
    public String getThumbnailUrl() {
        return "http://" + host + ":" + port + "/thumbnail" + path + "/" + sourceName;
    }

    /**
     * Built from fileName, not sourceName, with .rec appended.
     */
    public String getRecordFileName() {
        return fileName + ".rec";
    }

    /** "id:bytes&..." saved when the download last stopped, or null. */
    public String getThreadProgress() {
        // Looks in DownloadService.tempDir under getRecordFileName; a missing record means no
        // saved progress.
        java.io.File record = new java.io.File(com.dorlavia.dvr.DownLoadServer.DownloadService.tempDir, getRecordFileName());
        if (!record.exists()) {
            return null;
        }
        try {
            java.io.FileInputStream in = new java.io.FileInputStream(record);
            try {
                // The buffer is the file's length, and a single read fills what it can. A read of
                // 0 or -1 bytes gives null, as does any I/O error below. The bytes are decoded
                // with the platform's default charset.
                byte[] data = new byte[(int) record.length()];
                int read = in.read(data);
                return read > 0 ? new String(data, 0, read) : null;
            } finally {
                in.close();
            }
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** The recording's date and time, yyyyMMdd_HHmmss from the file name. */
    public String getDate() {
        // Fifteen characters cover the 8-digit date, the underscore and the 6-digit time; a name
        // shorter than that is returned whole.
        return fileName.length() >= 15 ? fileName.substring(0, 15) : fileName;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean isPresent() {
        return present;
    }

    public void setPresent(boolean present) {
        this.present = present;
    }

    public void setResetMark(boolean resetMark) {
        this.resetMark = resetMark;
    }

    @Override
    public String toString() {
        return "DownLoadModel{" + index + ", " + type + ", " + form + ", " + path + "/" + sourceName + ", " + fileName
                + ", size " + fileSize + ", " + day + " " + time + ", progress " + progress + ", state " + state + "}";
    }
}
