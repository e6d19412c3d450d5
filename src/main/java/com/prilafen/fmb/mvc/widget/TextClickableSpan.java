package com.prilafen.fmb.mvc.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Span whose click is handed to a TextOnClickListener; the stored color and size set how the
 * span is drawn.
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
      ds.setColor(color);
      // The paint uses the color and size that were passed in.
      ds.setTextSize(size);//设置字体大小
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
