/*
 * Wraps one process-wide MediaCodec H.264 encoder held in static fields, so every caller shares a
 * single encoder and its state. initEncoder must run first: it creates and starts the codec, or on
 * later calls asks the running codec for a key frame. encode pushes one raw frame and drains
 * whatever compressed data is ready into the caller's array. It keeps the first
 * start-code-prefixed output as SPS/PPS and puts that data in front of each key frame. set_bitrate
 * retunes the running codec, and close tears it down so the next initEncoder builds a fresh one.
 */
package com.qihoo.livecloud.recorder;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;

import com.qihoo.livecloud.tools.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class AvcEncoder {
	
	private static final String TAG = "AvcEncoder";
	/**
	 * The single shared encoder; it is null until initEncoder succeeds and null again after close.
	 */
	private static MediaCodec _mediacodec = null;
	private static int _width = 0;
	private static int _height = 0;
	private static int _framerate = 0;
	/**
	 * Holds the pts of the first frame after initEncoder created the codec; encode never moves it,
	 * so every timestamp is measured from that frame.
	 */
	private static long _prevPts = 0;
	private static boolean _isFirstFrame = true;
	/**
	 * Holds the SPS/PPS bytes taken from the first encoder output; it stays null until that output
	 * arrives.
	 */
	private static byte[] _spsPpsBuffer = null;

	/**
	 * 创建AvcEncoder
	 * 
	 * @param width 视频宽度
	 * @param height 视频高度
	 * @param framerate 视频帧数
	 * @param bitrate 码率
	 * @param colorFormat 颜色格式
	 * @throws java.io.IOException
	 */
	public static void initEncoder(int width,int height,int framerate,int bitrate,int colorFormat) throws IOException{
	    
		// Only a fresh codec takes the given size, rate, bitrate and color format; while a codec
		// exists, these arguments are ignored.
		if(_mediacodec == null)
		{
			_width     = width;
			_height    = height;
			_framerate = framerate;
			_isFirstFrame = true;
			_prevPts = 0;
			_spsPpsBuffer = null;
			
			MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", width, height);
			// Below API 21 the bitrate is raised to at least 1048576, so 500000 becomes 1048576;
			// larger values pass unchanged.
			if(Build.VERSION.SDK_INT < 21 && bitrate < (1024*1024)){
				bitrate = (1024*1024);
			}
			mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
			mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE,framerate);
			mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,colorFormat);
			// Asks for one second between key frames.
			mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
			if(android.os.Build.VERSION.SDK_INT >= 21){
				// Variable-bitrate mode on API 21+, so the encoder keeps to the set bitrate and to
				// later set_bitrate changes.
				mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
			}
			MediaCodec codec = MediaCodec.createEncoderByType("video/avc");
			// If configure or start fails, the codec is released and the field stays null, so a
			// retry creates a new codec.
			try{
				codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
				codec.start();
			}catch(RuntimeException e){
				codec.release();
				throw e;
			}
			_mediacodec = codec;
		}else{
			// Re-init on a running codec only requests an immediate sync frame (API 19+); timing
			// and SPS/PPS state are kept.
			if(android.os.Build.VERSION.SDK_INT >= 19){
				Bundle param = new Bundle();
				param.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME,0);
				_mediacodec.setParameters(param);
			}
		}
		if(Logger.LOG_ENABLE)
		{
			Logger.e(TAG, "mediacodec initEncoder OK");
		}
	}
	
	public static void close(){
		try{
		    // release runs even when stop throws; the field is cleared only once release returns.
		    try{
		        _mediacodec.stop();
		    }finally{
		        _mediacodec.release();
		        _mediacodec = null;
		    }
		}catch(Exception e){
			e.printStackTrace();
			if(Logger.LOG_ENABLE)
			{
				Logger.e(TAG, "mediacodec close error");
			}
		}
		if(Logger.LOG_ENABLE)
		{
			Logger.e(TAG, "mediacodec close OK");
		}
	}
	
	/**
	 * 对传入视频数据进行编码
	 * 
	 * @param input 传入未编码的视频数据
	 * @param output 编码后输出的数据
	 * @param pts 时间戳
	 * @param key_frame 是否关键帧
	 */
	public static int encode(byte[] input, byte[] output, long pts,int[] key_frame){
		int outputIndex = 0;
		key_frame[0] = 0;
		
		long deltaPts;
		// MediaCodec timestamps are microseconds, so pts is treated as milliseconds: a first pts
		// of 5000 gives 0, and a later 5033 gives 33000.
		if(_isFirstFrame) {
		    deltaPts = 0;
		    _prevPts = pts;
		    _isFirstFrame = false;
		}else {
		    deltaPts = pts - _prevPts;
		    deltaPts *= 1000;
		}

		if(Logger.LOG_ENABLE) {
			Logger.e(TAG, "deltaPts" + deltaPts);
		}
		
        try{
             ByteBuffer[] inputBuffers = _mediacodec.getInputBuffers();
             ByteBuffer[] outputBuffers = _mediacodec.getOutputBuffers();
             // A timeout of -1 blocks until an input buffer is free.
             int inputBufferIndex = _mediacodec.dequeueInputBuffer(-1);
             if (inputBufferIndex >= 0) {
                 ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
            	 inputBuffer.clear();
            	 inputBuffer.put(input, 0, input.length);
            	 _mediacodec.queueInputBuffer(inputBufferIndex, 0, input.length, deltaPts, 0);
             }
             
             MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
             // Each drain waits up to 33000 µs; any negative result, including format or buffer
             // changes, ends the loop.
             int outputBufferIndex = _mediacodec.dequeueOutputBuffer(bufferInfo,33000);
             while (outputBufferIndex>= 0){     
            	 ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
            	 // The flag is set per output buffer, so the last drained buffer decides it.
            	 if((bufferInfo.flags & MediaCodec.BUFFER_FLAG_SYNC_FRAME) != 0){
            		 key_frame[0] = 1;
            	 }else{
            		 key_frame[0] = 0;
            	 }
            	 byte[] outData = new byte[bufferInfo.size];
            	 outputBuffer.get(outData);

            	 if(_spsPpsBuffer != null)
            	 {
            		System.arraycopy(outData, 0, output, outputIndex, outData.length);
            	 	outputIndex += outData.length;
            	 }
            	 else
            	 {
            		 // 第一个输出应为以起始码开头的SPS/PPS
            		 ByteBuffer bb = ByteBuffer.wrap(outData);
            		 // Reads the first four bytes big-endian; anything other than 00 00 00 01
            		 // aborts with -1. Fewer than four bytes throws, and the catch below handles
            		 // it. This buffer is stored, not written to output.
            		 int flag = bb.getInt();
            	 	if(flag != 0x01)
            	 	{
            	 		_mediacodec.releaseOutputBuffer(outputBufferIndex, false);
            	 		return -1;
            	 	}
            	 	_spsPpsBuffer = new byte[outData.length];
            	 	System.arraycopy(outData, 0, _spsPpsBuffer, 0, outData.length);
            	 }
            	 // Each dequeued buffer is handed back so the codec can reuse it for later output.
            	 _mediacodec.releaseOutputBuffer(outputBufferIndex, false);
            	 outputBufferIndex = _mediacodec.dequeueOutputBuffer(bufferInfo,33000);
            }
            // Uses input as scratch, so its contents are overwritten; input must hold outputIndex
            // bytes, and output must hold outputIndex plus the SPS/PPS length. For example, a
            // 5000-byte frame with 30 bytes of SPS/PPS returns 5030.
            if(key_frame[0] == 1)
            {
            	// 关键帧前插入SPS/PPS
            	System.arraycopy(output, 0, input, 0, outputIndex);
            	System.arraycopy(_spsPpsBuffer, 0, output, 0, _spsPpsBuffer.length);
            	System.arraycopy(input, 0, output, _spsPpsBuffer.length, outputIndex);
            	outputIndex += _spsPpsBuffer.length;
            }
         } catch (Throwable t){
        	 if(Logger.LOG_ENABLE)
     		{
     			Logger.e(TAG, "mediacodec encode error");
     		}
             t.printStackTrace();
         }
        return outputIndex;
	}

	/**
	 * Needs a codec from initEncoder; below API 19 this only logs and leaves the rate unchanged.
	 */
	public static void set_bitrate(int bitrate){
		if(Logger.LOG_ENABLE)
		{
			Logger.e(TAG, "mediacodec set bitrate :"+bitrate);
		}
	    if(android.os.Build.VERSION.SDK_INT >= 19){
    		Bundle param = new Bundle();
			param.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
	        _mediacodec.setParameters(param);
	        if(Logger.LOG_ENABLE)
			{
				Logger.e(TAG, "mediacodec set bitrate :"+bitrate+"OK");
	        }
	    }
	}
}
