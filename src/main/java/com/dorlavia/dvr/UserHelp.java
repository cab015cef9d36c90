/*
 * Shows a PDF bundled in the app's assets inside a page-by-page reader view. onCreate copies the
 * asset into the cache directory, opens the copy with MuPDFCore and hands a page adapter to the
 * reader. onDestroy releases the core and unregisters the broadcast receiver that onCreate
 * registered. The receiver closes the screen when the socket drops or the app goes to the
 * background. On SD card status broadcasts it opens a tip dialog, whose result in onActivityResult
 * can send a card check command and open a follow-up tip.
 */
package com.dorlavia.dvr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.ReaderView;
import com.dorlavia.landwind.dvr.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UserHelp extends BaseLanguageActivity{
    private ReaderView pdfReader;  //PDF显示视图
    private MuPDFCore pdfCore;  //PDF处理类
    private MuPDFPageAdapter pageAdapter;  //PDF页面适配器
    private String pdfPath;  //PDF文件路径
    /**
     * Asset name of the PDF; the cached copy is named by appending "_user.pdf" to it.
     */
    private String pdfName = "user_help.pdf";//PDF文件名
    private LinearLayout backLayout;
    private SocketCommander commandSender = SocketCommander.getInstance();
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only reacts while this screen
     * exists.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("SOCKET_DISCONNECT".equals(intent.getAction()) || "app_enter_background".equals(intent.getAction())) {
                UserHelp.this.finish();
            } else if ("CMD_Control_Sdcard_Readonly".equals(intent.getAction()) || "CMD_Control_Sdcard_Error".equals(intent.getAction())
                    || "CMD_Control_Sdcard_Status_Readonly".equals(intent.getAction()) || "CMD_Control_Sdcard_Status_Error".equals(intent.getAction())) {
                // The tip is started only when this screen is on top, so a broadcast that arrives
                // while another screen covers it opens no dialog from here.
                if (SkyMainActivity.isActivityOnTop(UserHelp.this)) {
                    Intent dialogIntent = new Intent(UserHelp.this.getApplication(),OperateTipActivity.class);
                    dialogIntent.putExtra("tipType",16);//SD卡需要修复
                    UserHelp.this.startActivityForResult(dialogIntent, 16);
                }
            }
        }
    };
    /**
     * Copies the stream to the file in chunks of up to 1024 bytes until read returns -1,
     * overwriting any existing file. The nested finally blocks close the input first and still
     * close the output if closing the input throws, so the caller hands over the input stream.
     */
    public static void copyStream(InputStream input, File file)throws IOException {
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int size;
            while ((size = input.read(buffer)) != -1) {
                output.write(buffer, 0, size);
            }
        }
        finally {
            try {
                if (input != null) {
                    input.close();
                }
            }
            finally {
                if (output != null) {
                    output.close();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 16 is the SD card tip started by the receiver; only result code 3 together
        // with a true "val" extra sends the check command and then opens tip 17.
        if (16 == requestCode && 3 == resultCode && data.getBooleanExtra("val", false)) {
            commandSender.sendCommand("CMD_SYSTEM_Fsck_SDCard", false);
            Intent dialogIntent = new Intent(getApplication(), OperateTipActivity.class);
            dialogIntent.putExtra("tipType", 17);
            startActivityForResult(dialogIntent, 17);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_help);
        IntentFilter filter = new IntentFilter();
        filter.addAction("SOCKET_DISCONNECT");
        filter.addAction("app_enter_background");
        filter.addAction("CMD_Control_Sdcard_Readonly");
        filter.addAction("CMD_Control_Sdcard_Error");
        filter.addAction("CMD_Control_Sdcard_Status_Readonly");
        filter.addAction("CMD_Control_Sdcard_Status_Error");
        registerReceiver(receiver,filter);

        pdfReader = (ReaderView) findViewById(R.id.pdfView);
        // MuPDFCore is opened by file path here, so the asset is copied out first; a failed copy
        // is only logged, and the page check below decides whether anything is shown.
        File file = new File(getCacheDir(), pdfName + "_user.pdf");
        if (pdfName.contains("/")) {
            file.getParentFile().mkdirs();
        }
        try {
            copyStream(getAssets().open(pdfName), file);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        pdfPath = file.getPath();
        RelativeLayout layout = new RelativeLayout(this);
        //创建PDF处理类
        try {
            pdfCore = new MuPDFCore(this, pdfPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A document that opens but has zero pages is handled like one that failed to open: the
        // core is released and nulled so the toast branch runs.
        if (pdfCore != null && pdfCore.countPages() == 0) {
            pdfCore.onDestroy();
            pdfCore = null;
        }
        if (pdfCore == null) {
            // Returning here leaves the reader without an adapter and the back layout without a
            // listener.
            Toast.makeText(this, R.string.no_file, Toast.LENGTH_LONG).show();
            return;
        }
        //Create PageAdapter, the parameter should be an instance of MuPDFCore
        pageAdapter = new MuPDFPageAdapter(this, pdfCore);
        layout.setBackgroundColor(0xff000000);
        pdfReader.setAdapter(pageAdapter);
        backLayout=(LinearLayout)findViewById(R.id.user_help_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHelp.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, which runs before the early return
        // there.
        unregisterReceiver(receiver);
        if (pdfCore != null) {
            pdfCore.onDestroy();
            pdfCore = null;
        }
    }
}
