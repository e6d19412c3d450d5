package com.prilafen.fmb.event;

/**
 * 发送评论完成
 */


public class SendCommentEvent {
}
