/*
 * Declares no methods; DownloadTask keeps a field of this type.
 */
package com.dorlavia.dvr.DownLoadServer;

public interface DownloadListener {
}
