package com.ixberix.yingji.widget.topMenu;

/**
 * One TopMenu row: a label and an icon resource, where -1 means no icon.
 */
public class MenuItem {
    private int icon = -1;
    private String text;

    public MenuItem(String text) {
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
