/*
 * Reports whether an update exists and, in an UpdateVo, the details of that update: app identity,
 * file name, size and location, an md5 string, a version code and text, and a force flag. The
 * needUpdate flag and updateVo are set separately, so a reader should not assume updateVo is
 * non-null just because needUpdate is true. All state is private and reached through plain
 * accessors.
 */
package com.quarero.jmc.core.model.entity.response;

import java.io.Serializable;

/**
 * 版本更新
 */

public class UpdateResponse extends BaseResponse {
    private UpdateVo updateVo; // 更新信息
    private boolean needUpdate; // 是否有新版本

    public UpdateVo getUpdateVo() {
        return updateVo;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setUpdateVo(UpdateVo updateVo) {
        this.updateVo = updateVo;
    }

    /**
     * Static nested, so an UpdateVo can be created without an UpdateResponse instance.
     */
    public static class UpdateVo implements Serializable {
        private String appId;
        private String appName;
        private String fileName;
        /**
         * Primitive long, so an absent size reads as 0.
         */
        private long fileSize;
        private String fileUrl;
        /**
         * Read through isForce, and false when never set.
         */
        private boolean force;
        /**
         * Stored as given, and nothing here computes it or compares it against a file.
         */
        private String md5;
        /**
         * A string, and nothing here compares versions, so any ordering of versions is left to the
         * caller.
         */
        private String versionCode;
        private String versionDetail;

        public String getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getFileName() {
            return fileName;
        }

        public long getFileSize() {
            return fileSize;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getMd5() {
            return md5;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionDetail() {
            return versionDetail;
        }

        public boolean isForce() {
            return force;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setForce(boolean force) {
            this.force = force;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionDetail(String versionDetail) {
            this.versionDetail = versionDetail;
        }
    }


}
