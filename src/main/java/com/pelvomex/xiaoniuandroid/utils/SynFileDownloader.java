/*
 * Copies the body of a URL into a file under savePath, creating the folders first. It blocks the
 * calling thread until the copy ends.
 */
package com.pelvomex.xiaoniuandroid.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 同步下载一个文件到指定目录
 */
public class SynFileDownloader {
    private final String url;
    private final String fileName;
    private final String savePath;

    public SynFileDownloader(String url, String fileName, String savePath) {
        this.url = url;
        this.fileName = fileName;
        this.savePath = savePath;
    }

    public void download() {
        File dir = new File(savePath);
        // The mkdirs result is ignored, and folders that already exist are fine.
        dir.mkdirs();
        try {
            // Any IOException is printed and not rethrown, so download returns normally either
            // way.
            InputStream in = new URL(url).openStream();
            FileOutputStream out = new FileOutputStream(new File(dir, fileName));
            byte[] buffer = new byte[8192];
            int len;
            // Copies 8 KB at a time until read returns -1 at the end of the stream; a file with
            // the same name is overwritten.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
