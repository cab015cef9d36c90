/*
 * Holds one thread's slice of a download: its id, URL, the byte range start..end sent in the Range
 * header, and how many bytes after start are already written.
 */
package com.dorlavia.dvr.DownLoadServer;

public class DownloadThreadInfo {
	private int threadId;
	private String url;
	private int start;
	private int end;
	/**
	 * Counted from start, so the next byte to fetch is start + finished.
	 */
	private int finished;
	
	public DownloadThreadInfo() {		
	}
	
	
	public DownloadThreadInfo(int threadId, String url, int start, int end,
			int finished) {
		this.threadId = threadId;
		this.url = url;
		this.start = start;
		this.end = end;
		this.finished = finished;
	}

	public int getThreadId() {
		return threadId;
	}
	public void setEnd(int end) {
		this.end = end;
	}
	public String getUrl() {
		return url;
	}


	public void setFinished(int finished) {
		this.finished = finished;
	}


	public int getStart() {
		return start;
	}
	public int getEnd() {
		return end;
	}
	public int getFinished() {
		return finished;
	}
	@Override
	public String toString() {
		return "ThreadInfo [id=" + threadId + ", url=" + url + ", start="
				+ start + ", end=" + end + ", finished=" + finished + "]";
	}
	
}
