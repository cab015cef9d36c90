// Stand-in for the MuPDF viewer (com.artifex.mupdfdemo; native, not on Maven Central): minimal, to compile
// UserHelp; it reads the page count of the PDF but renders no page.
package com.artifex.mupdfdemo;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {
    private final int pageCount;

    public MuPDFCore(Context context, String filename) throws Exception {
        File file = new File(filename);
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
        } finally {
            in.close();
        }
        String text = new String(data, "ISO-8859-1");
        if (!text.startsWith("%PDF")) {
            throw new IOException("Cannot open document: " + filename);
        }
        Matcher m = Pattern.compile("/Type\\s*/Page[^s]").matcher(text);
        int count = 0;
        while (m.find()) count++;
        pageCount = count;
    }

    public int countPages() {
        return pageCount;
    }
}
