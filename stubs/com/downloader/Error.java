// Stand-in for PRDownloader (not served): a failed download (the cause is logged under the tag "PRDownloader").
package com.downloader;

public class Error {
}
