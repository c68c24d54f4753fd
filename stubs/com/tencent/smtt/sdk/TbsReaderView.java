/*
 * Stand-in for the Tencent TBS document reader view (a document renderer that is not served and
 * cannot run here). It opens nothing: it shows the file's name and, for a PDF, its page count.
 * Written from its callers in this app.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TbsReaderView extends FrameLayout {

    private static final Pattern PDF_PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private final TextView textView;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Whether a file with this extension can be shown.
     */
    public boolean preOpen(String fileExtension, boolean unused) {
        return fileExtension != null && !fileExtension.isEmpty();
    }

    /**
     * Reads the path under "filePath".
     */
    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath"));
        int pages = countPdfPages(file);
        textView.setText(pages >= 0 ? file.getName() + "\n" + pages + "页" : file.getName());
    }

    public void onStop() {
        textView.setText(null);
    }

    private static int countPdfPages(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int length = in.read(bytes, read, bytes.length - read);
                if (length < 0) {
                    break;
                }
                read += length;
            }
            Matcher matcher = PDF_PAGE.matcher(new String(bytes, 0, read, "ISO-8859-1"));
            int pages = 0;
            while (matcher.find()) {
                pages++;
            }
            return pages;
        } catch (IOException e) {
            return -1;
        }
    }

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }
}
