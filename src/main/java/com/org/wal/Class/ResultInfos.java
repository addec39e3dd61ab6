/*
 * Holds the text of one returned result: a title, content, a customer prompt, a message and
 * validFlag. All are Strings with plain accessors and no checks.
 */
package com.org.wal.Class;

public class ResultInfos {

    private String returnInfoContent;
    private String returnInfoContentPrompt;//客户提示语
    /**
     * validFlag is a String, not a boolean, so callers compare its text. It reads back null when
     * never set.
     */
    private String validFlag;
    private String returnInfoTitle;
    private String returnInfoMessage;

    public String getReturnInfoTitle() {
        return returnInfoTitle;
    }

    public void setReturnInfoTitle(String returnInfoTitle) {
        this.returnInfoTitle = returnInfoTitle;
    }

    public String getReturnInfoContent() {
        return returnInfoContent;
    }

    public void setReturnInfoContent(String returnInfoContent) {
        this.returnInfoContent = returnInfoContent;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public String getReturnInfoContentPrompt() {
        return returnInfoContentPrompt;
    }

    public void setReturnInfoContentPrompt(String returnInfoContentPrompt) {
        this.returnInfoContentPrompt = returnInfoContentPrompt;
    }

    public String getReturnInfoMessage() {
        return returnInfoMessage;
    }

    public void setReturnInfoMessage(String returnInfoMessage) {
        this.returnInfoMessage = returnInfoMessage;
    }

}
