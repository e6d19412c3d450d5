/*
 * Plain holder for one piece of combined text: its kind, its text, and an image address with its
 * size.
 */
package com.prilafen.fmb.mvc.api.data;

/********************************************
 * 功能说明: 
 * 
 * 拼接文本
 * 
 * 
 * 
 *******************************************/
public class IconEntity {
    //文本/网络图片/本地图片
    public int type;
    public String text;
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;

}
