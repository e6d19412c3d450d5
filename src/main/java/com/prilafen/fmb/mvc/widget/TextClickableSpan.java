package com.prilafen.fmb.mvc.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Span whose click is handed to a TextOnClickListener; the stored text, color and size do not
 * affect drawing.
 */
public  class TextClickableSpan extends ClickableSpan {
    private String string;
    private int color;
    private float size;
    private TextOnClickListener clickListener;
    public TextClickableSpan(String string, int color, float size,TextOnClickListener clickListener) {
      this.string = string;
      this.color = color;
      this.size = size;
      this.clickListener = clickListener;
    }
    @Override
    public void updateDrawState(TextPaint ds) {
      //设置前景色
      ds.setColor(Color.BLUE);
      // The paint is always blue at size 2, whatever color and size were passed in.
      ds.setTextSize(2);//设置字体大小
    }
    @Override
    public void onClick(View widget) {
      // A null listener makes the click do nothing.
      if (clickListener != null){
        clickListener.TextOnClick();
      }
    }

    public interface TextOnClickListener {
      void TextOnClick();
    }
  }
