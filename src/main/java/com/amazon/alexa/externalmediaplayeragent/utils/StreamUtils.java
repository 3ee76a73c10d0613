/*
 * Reads an entire input stream as UTF-8 text into one String, line by line.
 */
package com.amazon.alexa.externalmediaplayeragent.utils;

import com.amazon.androidlogutil.nicelogger.NiceLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StreamUtils {
    private static final NiceLogger LOGGER = Logger.forClass(StreamUtils.class);

    @Inject
    public StreamUtils() {
    }

    @Nonnull
    public String streamToString(InputStream inputStream) {
        final StringBuilder outputStringBuilder = new StringBuilder();
        // The reader is never closed here, so closing the underlying stream stays with the caller.
        final BufferedReader reader =
                new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        try {
            String line = reader.readLine();
            while(line != null) {
                // Line terminators are normalized: each line, including the last, gets one
                // newline, so "a\r\nb" becomes "a\nb\n" and an empty stream gives an empty string.
                outputStringBuilder.append(line);
                outputStringBuilder.append('\n');
                line = reader.readLine();
            }
        } catch (IOException e) {
            LOGGER.e("Error reading stream! [%s]", e);
            // Read failures are logged and rethrown unchecked, so the method never returns a
            // partial string.
            throw new RuntimeException(e);
        }
        return outputStringBuilder.toString();
    }
}
