/*
 * Downloads one file over HTTP by splitting its byte range among several threads, each writing its
 * own region of a shared temp file. start() builds one DownloadThreadInfo per thread, resuming
 * from a saved "id:bytes&" record or from a stored percent, then launches the threads. Each thread
 * requests its range with a Range header, writes at its offset, adds to a shared byte total and
 * broadcasts ACTION_UPDATE at most once per second. A thread that stops, fails or ends short
 * reports to recordProgress, which saves or deletes the record once every thread has reported.
 * Every thread that reaches end of stream calls checkAllFinished, which broadcasts ACTION_FINISHED
 * when all threads are done. The task's monitor guards the shared counters, the record and the
 * thread list.
 */
package com.dorlavia.dvr.DownLoadServer;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorlavia.dvr.DownLoadModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadTask{
    private Context context = null;
    private DownLoadModel downloadModel = null;
    private DownloadListener listener = null;
    /**
     * Bytes counted across all threads, including those resumed from earlier runs; updated only
     * while holding this task's monitor.
     */
    private int totalDownloaded = 0;
    /**
     * Every thread reads this after each buffer it writes.
     */
    public boolean stopRequested = false;
    /**
     * Read only in recordProgress, once every thread has reported; when true, the temp file and
     * record are deleted rather than saved.
     */
    public boolean pauseRequested = false;
    private int threadCount = 1;
    /**
     * Filled by start(); checkAllFinished scans it for each thread's finished flag.
     */
    private List<DownloadTask.DownloadThread> threads = new ArrayList();
    /**
     * Counts threads that have reported to recordProgress; the record is written only when this
     * equals threadCount.
     */
    private int savedChunks = 0;
    private String progressRecord = null;

    public DownloadTask(Context context, DownLoadModel fileInfo, int threadCount) {
        this.context = context;
        this.downloadModel = fileInfo;
        this.threadCount = threadCount;
    }

    /**
     * Each thread that stops or fails appends "id:bytes&", for example "0:1024&1:2048&". After all
     * threadCount threads have reported, the record is written to a file. If pauseRequested is
     * set, the temp file and the record are deleted instead. ACTION_PAUSE is broadcast either way.
     */
    private synchronized void recordProgress(DownloadThreadInfo threadInfo)
    {
    	savedChunks++;
    	try {
    		if(progressRecord != null) {
    			progressRecord += Integer.toString(threadInfo.getThreadId()) + ":" + Integer.toString(threadInfo.getFinished()) + "&";
    		}else {
    			progressRecord = Integer.toString(threadInfo.getThreadId()) + ":" + Integer.toString(threadInfo.getFinished()) + "&";
    		}
    		if(savedChunks == threadCount) {
    			if(!pauseRequested) {   		
    				File tmpFile = new File(DownloadService.tempDir, downloadModel.getRecordFileName());
	    			if(!tmpFile.exists()) {
	    				tmpFile.createNewFile();
	    			}
	    			byte[] mWriteString = progressRecord.getBytes();
	    			Log.d("DownloadTask", downloadModel.getRecordFileName()+", mWriteString: " + progressRecord);
	    			// Without append mode the stream truncates, so the file holds only this
	    			// record.
	    			FileOutputStream fos = new FileOutputStream(tmpFile);
	    			try {
	    				fos.write(mWriteString, 0, mWriteString.length);
	    			} finally {
	    				fos.close();
	    			}
    			}else {
    				
    				File tsfile = new File(DownloadService.tempDir, downloadModel.getFileName());
		    		if(tsfile.exists())
		    		{
		    			tsfile.delete();
		    		}
		    		
		    		tsfile = new File(DownloadService.tempDir, downloadModel.getRecordFileName());
		    		if(tsfile.exists())
		    		{
		    			tsfile.delete();
		    		}
    			}
    				
    			Intent intent = new Intent("ACTION_PAUSE");
    			intent.putExtra("fileInfo", downloadModel);
    			context.sendBroadcast(intent);    				
    		}
    		
    	} catch (IOException e) {
			e.printStackTrace();
		} 
    }

    /**
     * Null arguments are skipped, so this can run from any point of run(); any exception is
     * printed, not thrown.
     */
    private void closeQuietly(HttpURLConnection conn, RandomAccessFile mTmpFile, InputStream inStream) {
		try {
			if(null != conn) {
				conn.disconnect();
			}
			if(null != mTmpFile) {
				mTmpFile.close();
			}	
			if(null != inStream) {
				inStream.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}    
    
    /**
     * A single thread without its finished flag set suppresses the broadcast.
     */
    private synchronized void checkAllFinished()
    {
    	boolean allDown = true;
    	Iterator threadIterator = this.threads.iterator();
    	while(threadIterator.hasNext()) {
    		DownloadThread thread = (DownloadThread)threadIterator.next();
    		if(!thread.finished) {
    			allDown = false;
    			break;
    		}
    	}
    	if(allDown) {
    		Intent intent = new Intent("ACTION_FINISHED");
    		intent.putExtra("fileInfo", this.downloadModel);
    		this.context.sendBroadcast(intent);
    	}
    }
    public synchronized void start()
    {
    	List<DownloadThreadInfo> threadInfoList = new ArrayList();
    	String[] array = null;
    	// The saved record looks like "0:1024&1:2048&" and splits into "0:1024" and "1:2048".
    	if(downloadModel.getThreadProgress() != null) {

    		array = downloadModel.getThreadProgress().split("&");
    	}
        // fileSize is a decimal string; a non-numeric value throws NumberFormatException here,
        // before any thread starts.
        int block = Integer.parseInt(downloadModel.getFileSize()) / this.threadCount;

        int i;
        for(i = 0; i < this.threadCount; ++i) {
            // The stored percent is turned into bytes by dividing the block length by 100 first. For
            // example, a block of 1000 at 40% gives 10 * 40 = 400.
            DownloadThreadInfo iterator = new DownloadThreadInfo(i, downloadModel.getUrl(),block * i, (i + 1) * block - 1, block / 100 * downloadModel.getProgress());
            // Integer division drops the remainder, so the last range is stretched to fileSize:
            // 1000 bytes over 3 threads gives 0-332, 333-665 and 666-1000.
            if(this.threadCount - 1 == i)
                iterator.setEnd(Integer.parseInt(downloadModel.getFileSize()));
            threadInfoList.add(iterator);
        }
        
        i = 0;
        Iterator threadInfoIterator = threadInfoList.iterator();
        while(threadInfoIterator.hasNext()) {
            DownloadThreadInfo threadInfo = (DownloadThreadInfo)threadInfoIterator.next();
            if(null != array) {
            	for(String tinfo:array) {
            		String[] tinfo2 = tinfo.split(":");
            		// Entries are matched by thread id; a thread with no entry keeps the
            		// percent-based estimate.
            		if(Integer.parseInt(tinfo2[0]) == i) {
            			threadInfo.setFinished(Integer.parseInt(tinfo2[1]));
            			break;
            		}
            	}
            }
            DownloadThread thread = new DownloadThread(threadInfo);
            // Threads run before all of them are in the list, but start() holds the monitor, so a
            // thread entering checkAllFinished, recordProgress or a synchronized block waits until
            // every thread has been added.
            thread.start();
            this.threads.add(thread);
            ++i;
        }

    }

    /**
     * Downloads one range into the shared temp file; checkAllFinished reads its finished flag.
     */
    private class DownloadThread extends Thread {
        private DownloadThreadInfo info = null;
        public boolean finished = false;

        public DownloadThread(DownloadThreadInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            RandomAccessFile tmpFile = null;
            InputStream inStream = null;
            
            try {
                URL url = new URL(info.getUrl());
                connection = (HttpURLConnection)url.openConnection();
                // A connection not made within 5 seconds throws into the catch, which records this
                // thread's progress.
                connection.setConnectTimeout(5000);
                connection.setRequestMethod("GET");
                // Resumes after bytes already done: range 333-665 with 100 finished asks for
                // bytes=433-665.
                int start = info.getStart() + info.getFinished();
                connection.setRequestProperty("Range", "bytes=" + start + "-" + info.getEnd());
                File mTmpFile = new File(DownloadService.tempDir, downloadModel.getFileName());
                // "rwd" makes each write reach the storage device before returning; seeking to the
                // range start keeps each thread in its own region.
                tmpFile = new RandomAccessFile(mTmpFile, "rwd");
                tmpFile.seek((long)start);
                Intent intent = new Intent();
                intent.setAction("ACTION_UPDATE");
                synchronized (DownloadTask.this) {
                    // Bytes from earlier runs are counted so the percent covers the whole file,
                    // not just this session.
                    totalDownloaded += info.getFinished();
                }
                // Only 206 Partial Content proceeds; any other status goes straight to finally, so
                // the thread neither records progress nor calls checkAllFinished.
                if(connection.getResponseCode() == 206) 
                {
                    inStream = connection.getInputStream();
                    byte[] buf = new byte[4096];
                    int len = 0;
                    long time = System.currentTimeMillis();

                    while(true) {
                        len = inStream.read(buf);
                        if(len == -1) {
                            // Example: range 0-332 is complete after 333 bytes, since 0 + 333 >=
                            // 332; the last range 666-1000 after 334 bytes.
                            this.finished = info.getStart() + info.getFinished() >= info.getEnd(); // not when the link dropped early
                            if (!this.finished)
                                DownloadTask.this.recordProgress(info);
                            DownloadTask.this.checkAllFinished();
                            break;
                        }

                        tmpFile.write(buf, 0, len);
                        synchronized (DownloadTask.this) {
                            totalDownloaded += len;
                        }
                        // Briefly holds this thread's byte count; the variable is reused below for
                        // the whole-file percent.
                        int percent = info.getFinished();
                        info.setFinished(percent + len);
                        // Each thread keeps its own timer, so several threads can each broadcast
                        // within the same second.
                        if(System.currentTimeMillis() - time > 1000L) {
                            time = System.currentTimeMillis();
                            // Widened to long so the multiplication cannot overflow int; 500 of
                            // 1000 bytes gives 50.
                            percent = (int)(totalDownloaded * 100L / (long)Integer.parseInt(downloadModel.getFileSize()));
                            // Nothing is sent until the percent passes the model's stored
                            // progress.
                            if(percent > downloadModel.getProgress()) {
                                intent.putExtra("finished", percent);
                                intent.putExtra("fileInfo", downloadModel);
                                context.sendBroadcast(intent);
                            }
                        }
                        
                        // Checked once per buffer, so up to one more 4096-byte read is written
                        // after the flag is set.
                        if(stopRequested)
                {
                    DownloadTask.this.recordProgress(info);
                    DownloadTask.this.closeQuietly(connection, tmpFile, inStream);
                    return;
                }
                    }
                }
            }  catch(Exception e) {
                e.printStackTrace();
                DownloadTask.this.recordProgress(info); // no stop can reach a thread that has ended
            }
            finally {
               DownloadTask.this.closeQuietly(connection, tmpFile, inStream);
            }
        }
    }
}
