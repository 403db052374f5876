/*
 * Holds serializable display settings as plain fields: a background color with a companion
 * boolean, plus a font name, style, size and color, each read and written through accessors that
 * store and return values without any checking.
 */
package com.pritenix.data.editor;

import java.io.Serializable;

public class EditorDigitMeter implements Serializable {
    private int BGColor;
    /**
     * Stays null until setFontType is called, and getFontType hands back whatever was last stored,
     * null included.
     */
    private String FontType;
    private int FontStyle;
    private int FontSize;
    private int FontColor;
    private boolean BGColorFix;

    /**
     * Leaves every int at 0, BGColorFix false and FontType null until the setters run.
     */
    public EditorDigitMeter() {
    }

    public int getBGColor() {
        return this.BGColor;
    }

    public String getFontType() {
        return this.FontType;
    }

    public int getFontStyle() {
        return this.FontStyle;
    }

    public int getFontSize() {
        return this.FontSize;
    }

    public int getFontColor() {
        return this.FontColor;
    }

    public boolean isBGColorFix() {
        return this.BGColorFix;
    }

    public void setBGColor(int BGColor) {
        this.BGColor = BGColor;
    }

    public void setFontType(String FontType) {
        this.FontType = FontType;
    }

    public void setFontStyle(int FontStyle) {
        this.FontStyle = FontStyle;
    }

    public void setFontSize(int FontSize) {
        this.FontSize = FontSize;
    }

    public void setFontColor(int FontColor) {
        this.FontColor = FontColor;
    }

    public void setBGColorFix(boolean BGColorFix) {
        this.BGColorFix = BGColorFix;
    }
}
