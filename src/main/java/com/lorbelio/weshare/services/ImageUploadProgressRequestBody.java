/*
 * Streams a local file as an OkHttp request body of type image/jpeg and reports upload progress as
 * whole percentages on the main thread. contentLength gives OkHttp the file size. writeTo copies
 * the file to the sink in 2048-byte chunks and flushes each one, so the count tracks data handed
 * to the network. The running total at each step is wrapped in a ProgressUpdater and posted to a
 * main-looper Handler, which calls the UploadCallback there.
 */
package com.lorbelio.weshare.services;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import timber.log.Timber;

public class ImageUploadProgressRequestBody extends RequestBody {
    public interface UploadCallback {
        void onProgressUpdate(int percentage);
    }

    private static final int DEFAULT_BUFFER_SIZE = 2048;

    private File file;

    private UploadCallback callbacks;

    public ImageUploadProgressRequestBody(final Uri fileUri, final UploadCallback callbacks) {
        try {
            // File(URI) accepts only an absolute, hierarchical file: URI, so the Uri must name a
            // local file.
            this.file = new File(new URI(fileUri.toString()));
        } catch (URISyntaxException e) {
            //Do nothing
        }
        this.callbacks = callbacks;
    }

    @Override
    public long contentLength() throws IOException {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/jpeg");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long fileLength = file.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        FileInputStream in = new FileInputStream(file);
        long uploaded = 0;

        try {
            Handler handler = new Handler(Looper.getMainLooper());
            int read;
            // Traced with full reads of a 5000-byte file, the updates carry 0, 2048 and 4096
            // bytes, which gives 0, 40 and 81 percent; an empty file reads -1 at once and posts no
            // update.
            while ((read = in.read(buffer)) != -1) {
                // Progress is posted to the main thread before the chunk is written
                handler.post(new ProgressUpdater(uploaded, fileLength));
                uploaded += read;
                sink.write(buffer, 0, read);
                sink.flush();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Keeps its own copy of the counts because the loop goes on changing uploaded after the
     * runnable is posted.
     */
    private class ProgressUpdater implements Runnable {
        private long uploaded;

        private long total;

        public ProgressUpdater(final long uploaded, final long total) {
            this.uploaded = uploaded;
            this.total = total;
        }

        @Override
        public void run() {
            Timber.d("Progress: " + 100 * uploaded / total);
            callbacks.onProgressUpdate((int)(100 * uploaded / total));
        }
    }
}
