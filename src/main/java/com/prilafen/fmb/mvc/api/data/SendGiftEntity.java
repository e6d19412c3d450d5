/*
 * Holds the values for sending one gift as public int fields that start at 0. Each setter assigns
 * its field and each getter returns it, so the fields can also be read or written directly.
 */
package com.prilafen.fmb.mvc.api.data;

public class SendGiftEntity {
	public int Bill_id ; //贴吧id
	public int Gift_id;//礼物id
	public int F_currency;// 支持的货币种类
	public int Gift_num;// 礼物个数
	public int sUser_id;// 选手用户id
	
	public void setBill_id(int bill_id) {
		Bill_id = bill_id;
	}
	public void setF_currency(int f_currency) {
		F_currency = f_currency;
	}
	public void setGift_id(int gift_id) {
		Gift_id = gift_id;
	}
	public void setGift_num(int gift_num) {
		Gift_num = gift_num;
	}
	public void setsUser_id(int sUser_id) {
		this.sUser_id = sUser_id;
	}
	public int getBill_id() {
		return Bill_id;
	}
	public int getF_currency() {
		return F_currency;
	}
	public int getGift_id() {
		return Gift_id;
	}
	public int getGift_num() {
		return Gift_num;
	}
	public int getsUser_id() {
		return sUser_id;
	}
	
	
}
