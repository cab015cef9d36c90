/*
 * Reply that adds a file location to the common status fields. Unlike most replies it has setters,
 * so code can build it directly.
 */
package com.quarero.jmc.core.model.entity.response;

import java.io.Serializable;

/**
 * Result of a finished download: where the file was stored.
 */
public class DownloadFileResponse extends BaseResponse {

    private FileInfo fileInfo;

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    /**
     * Callers may attach a FileInfo after a download finishes, since nothing here fills it.
     */
    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    /**
     * Only the stored path is kept. It stays null until set.
     */
    public static class FileInfo implements Serializable {

        private String filePath;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
}
