/*
 * Holds serializable settings for listing statuses: a font name, style, size and color, an int
 * filter value and a show flag, each exposed through accessors that store and return values
 * unchecked.
 */
package com.pritenix.data.editor;

import java.io.Serializable;

public class EditorStatusList implements Serializable {
    private String FontType;
    private int FontStyle;
    private int FontSize;
    private int FontColor;
    /**
     * The int value is stored as given; nothing in this class reads or applies it.
     */
    private int StatusFilter;
    private boolean ShowStatus;

    /**
     * Leaves the ints at 0, ShowStatus false and FontType null until the setters are called.
     */
    public EditorStatusList() {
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

    public int getStatusFilter() {
        return this.StatusFilter;
    }

    public boolean isShowStatus() {
        return this.ShowStatus;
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

    public void setStatusFilter(int StatusFilter) {
        this.StatusFilter = StatusFilter;
    }

    public void setShowStatus(boolean ShowStatus) {
        this.ShowStatus = ShowStatus;
    }
}
