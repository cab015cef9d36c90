// Stand-in for the MuPDF viewer's document core (com.artifex.mupdfdemo; native, not on Maven Central):
// opens a plain PDF (uncompressed content streams) and gives its pages and the text each page shows.
package com.artifex.mupdfdemo;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {
    private final List<String> pages = new ArrayList<String>();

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
        // each page object in file order, with the text of its content stream
        Matcher page = Pattern.compile("(?s)/Type\\s*/Page[^s].*?/Contents\\s+(\\d+)\\s+0\\s+R").matcher(text);
        while (page.find()) {
            Matcher stream = Pattern.compile("(?s)\\b" + page.group(1) + "\\s+0\\s+obj.*?stream(.*?)endstream").matcher(text);
            StringBuilder shown = new StringBuilder();
            if (stream.find()) {
                Matcher string = Pattern.compile("\\(((?:\\\\.|[^\\\\)])*)\\)\\s*Tj").matcher(stream.group(1));
                while (string.find()) {
                    shown.append(shown.length() > 0 ? "\n" : "").append(string.group(1).replaceAll("\\\\(.)", "$1"));
                }
            }
            pages.add(shown.toString());
        }
    }

    /** Lets go of the document. */
    public void onDestroy() {
        pages.clear();
    }

    public int countPages() {
        return pages.size();
    }

    /** The text that page shows, one line per text operator. */
    String pageText(int page) {
        return pages.get(page);
    }
}
