/*
 * Streams an HTTP response body into a file through a memory-mapped region, resuming at the bean's
 * downloaded byte count. It reports throttled progress, finish and failure to a DownloadListener.
 */
package com.online.aiyi.net.download;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import okhttp3.ResponseBody;

public class FileUtil {

    public static void writeCache(ResponseBody body, File cacheFile, DownloadBean file, DownloadListener listener) throws IOException{
        RandomAccessFile randomAccessFile = null;
        FileChannel channelOut = null;
        try {
            if (!cacheFile.getParentFile().exists()) {
                cacheFile.getParentFile().mkdirs();
            }

            long fileTotal = 0;
            // A stored total of 0 means unknown, so the response's content length is used.
            if (file.getFileTotalSize() == 0) {
                fileTotal = body.contentLength();
            } else {
                fileTotal = file.getFileTotalSize();
            }
            // "rwd" mode makes each content write reach storage synchronously.
            randomAccessFile = new RandomAccessFile(cacheFile, "rwd");
            channelOut = randomAccessFile.getChannel();
            // Maps from the resume offset to the total. For example, with a total of 1000 and 400
            // already downloaded, it maps bytes 400–999 (600 bytes), growing the file to the total
            // size if needed.
            MappedByteBuffer mappedBuffer = channelOut.map(FileChannel.MapMode.READ_WRITE, file.getDownloadSize(), fileTotal - file.getDownloadSize());
            byte[] buffer = new byte[1024 * 8];
            int len, record = 0;
            boolean call = true;
            int progress = 1, count = 0;
            while ((len = body.byteStream().read(buffer)) != -1) {
                mappedBuffer.put(buffer, 0, len);
                record += len;
                count++;
                // 每写入64块暂停20ms
                if (count == 4*16) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    count = 0;
                }
                if (listener != null) {
                    // Percent counts the resumed bytes plus those written in this call. For
                    // example, with 400 of 1000 already downloaded and 100 written, it is 50.
                    int percent = (int) ((file.getDownloadSize() + record) * 100 / fileTotal);
                    // Reports only on alternate chunks, and only when the percent is a multiple of
                    // a step that grows by 6 after each report: 1, 7, 13, 19 and so on.
                    if (call && percent != 0 && percent % progress == 0) {
                        progress = progress+6;
                        listener.progress(record, percent);
                        call = false;
                    } else {
                        call = true;
                    }
                    // Fires once the written bytes reach fileTotal.
                    if (percent == 100) {
                        listener.onFinish();
                    }
                }
            }
            body.byteStream().close();
            channelOut.close();
            randomAccessFile.close();

        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure();
            }
        } finally {
            // Runs on every path. The channel and file may already be closed here, and closing
            // them again has no effect.
            body.close();
            if (channelOut != null) {
                channelOut.close();
            }
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

}
