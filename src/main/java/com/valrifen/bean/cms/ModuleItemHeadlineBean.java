package com.valrifen.bean.cms;

/**
 * One line of the headline marquee: its text, colour and the page it opens.
 */
public class ModuleItemHeadlineBean {
    public String content;
    public String color;
    public String url;

    public String getContent() {
        return content;
    }
}
