/*
 * Holds one bundle download task: where the file comes from, where it is saved, its expected md5,
 * its kind, and a success flag that is set after the download.
 */
package com.fenvanor.agora.business.beauty.bean;

import java.io.File;
import java.util.Objects;

public class FUTaskData {

    /**
     * Values for fileType that tell a face beauty model file apart from a graphics bundle.
     */
    public final static int FACE_BEAUTY_MODEL_BUNDLE = 1;
    public final static int FACE_BEAUTY_GRAPHICS_BUNDLE = 2;

    /**
     * 下载保存路径
     */
    public String savePath;
    /**
     * bundle文件名
     */
    public String fileName;
    /**
     * bundle文件路径
     */
    public String filePath;
    /**
     * 下载地址
     */
    public String downloadUrl;
    /**
     * 下载结果
     */
    public boolean success;

    /**
     * 模型文件md5校验值
     * Model file md5 checksum value
     */
    public String md5Sign;

    /**
     * 文件类型，模型 or 美颜bundle
     * This file type, face beauty model or graphics bundle
     */
    public int fileType;

    public FUTaskData(String savePath, String fileName, String downloadUrl, String sign, int fileType) {
        this.savePath = savePath;
        this.fileName = fileName;
        // Built once in the constructor, e.g. savePath "/data/fu" and fileName "a.bundle" give
        // "/data/fu/a.bundle" on Android; changing savePath or fileName later does not update it.
        this.filePath = savePath + File.separator + fileName;
        this.downloadUrl = downloadUrl;
        this.md5Sign = sign;
        this.fileType = fileType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FUTaskData that = (FUTaskData) o;
        // All seven public fields count toward equality and the hash, success included, so a task
        // compares unequal to itself as it was before its result was set.
        return success == that.success && fileType == that.fileType && Objects.equals(savePath, that.savePath) && Objects.equals(fileName, that.fileName) && Objects.equals(filePath, that.filePath) && Objects.equals(downloadUrl, that.downloadUrl) && Objects.equals(md5Sign, that.md5Sign);
    }

    @Override
    public int hashCode() {
        return Objects.hash(savePath, fileName, filePath, downloadUrl, success, md5Sign, fileType);
    }
}
