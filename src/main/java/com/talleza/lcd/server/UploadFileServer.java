/*
 * Forwards a file upload to HttpRequest.uploadFile with the caller's URL, file and listener.
 */
package com.talleza.lcd.server;

import com.talleza.lcd.http.HttpRequest;
import com.talleza.lcd.httpUtils.listener.DisposeDataListener;

import java.io.File;

public class UploadFileServer {

   public void uploadLog(String url, File file, DisposeDataListener listener){
        // Arguments pass through unchecked, so null handling rests with HttpRequest.uploadFile.
        HttpRequest.uploadFile(url,file,listener);
    }

}
