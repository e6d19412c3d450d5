/*
 * Builds a multipart POST of one or more local files and hands it to the shared HttpManager queue,
 * reporting start and failure through the AsyncHttpRequest callbacks. Subclasses supply the target
 * through getRequestUrl, which is passed through toVersion before sending. The single-file path
 * reads the name stored by setFilename, so that setter must run before executePost(boolean). Form
 * key-value pairs are ignored because the body is built only from file parts.
 */
package com.prilafen.fmb.mvc.api.http.upload;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.manager.HttpManager;
import com.prilafen.fmb.mvc.api.http.manager.MultipartPost;
import com.prilafen.fmb.mvc.utils.ImageCacheUitl;

import java.io.File;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public abstract class UploadFileBase extends AsyncHttpRequest {
	/**
	 * Stays null until setFilename is called; a null name makes new File throw
	 * NullPointerException, which the catch turns into a failure message.
	 */
	private String filename = null;  
	/**
	 * Set to the whole entity's content length only after every part is added.
	 */
	private long totalSize = 0;  
	/**
	 * Empty because the request body is the multipart entity, not name-value pairs.
	 */
	@Override
	public void setRequestPostValue(List<NameValuePair> params) {
	}
	public interface UploadFileProgressListener {  
	    void onProgress(int progress);  
	}
	private List<String> imagePath;
	private String moduleType = "";
	@Override 
	public void executePost(boolean showProgress) {  
		this.showProgress = showProgress;
		try {
        
	        FileBody bin = new FileBody(new File(filename));  
	        new StringBody("key_10");  
	          
			String url = getRequestUrl();
			
	        MultipartEntity reqEntity = new MultipartEntity();  	
	        // The single file is sent under the form field name pic_file.
	        reqEntity.addPart("pic_file", bin); 
	        
	        totalSize = reqEntity.getContentLength();  
			// Sent before the request is queued, so the start callback comes before any response.
			sendStartMessage();
		
	        MultipartPost uploadRequest = new MultipartPost(Method.POST, toVersion(url), reqEntity, this, this);  
	        // 300000 ms gives a five-minute timeout, and 0 retries means a timed-out upload is not
	        // sent again.
	        uploadRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			HttpManager.getInstance().execute(uploadRequest);  
	        reqEntity.consumeContent();
		} catch (Exception e) { 
			// Any exception while building or queuing the request, such as a missing file, is
			// reported as a failure.
			sendFailureMessage();
			e.printStackTrace();  
		}     
	}
	public void executePost(boolean showProgress, List<String> imagePath) {  
		this.showProgress = showProgress;
		try {
			String url = getRequestUrl();
			MultipartEntity reqEntity = new MultipartEntity();

			// Parts are named by position, so paths [a, b] become image0 and image1; an empty list
			// still posts an entity with no parts.
			for (int i = 0; i < imagePath.size(); i++) {
				ImageCacheUitl.getimage(imagePath.get(i));
				File file = new File(imagePath.get(i));
				FileBody bin = new FileBody(file);
				reqEntity.addPart(String.format("image%s",i), bin);
			}
			totalSize = reqEntity.getContentLength();
			sendStartMessage();

			MultipartPost uploadRequest = new MultipartPost(Method.POST, toVersion(url), reqEntity, this, this);
			// This path allows 30000 ms, thirty seconds, with no retry.
			uploadRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			HttpManager.getInstance().execute(uploadRequest);
			reqEntity.consumeContent();
		} catch (Exception e) {
			sendFailureMessage();
			e.printStackTrace();
		}
	}
	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}
	public String getModuleType() {
		return moduleType;
	}
}
