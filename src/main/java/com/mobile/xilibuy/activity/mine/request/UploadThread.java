/*
 * Worker thread that runs one ImageUploader.upload call with the file and name fixed at
 * construction, keeping the blocking HTTP work off the caller's thread.
 */
package com.mobile.xilibuy.activity.mine.request;

import java.io.File;

class UploadThread extends Thread {
    final ImageUploader uploader;
    private final File file;
    private final String fileName;

    UploadThread(ImageUploader uploader, File file, String fileName) {
        this.uploader = uploader;
        this.file = file;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        this.uploader.upload(this.file, this.fileName);
    }
}
