/*
 * Stores a record with a title and time as text and four int counters: viruses, danger, cautious
 * and result. Each has a plain getter and setter.
 */
package com.org.wal.Class;

/**
 * 病毒库记录
 */
public class VirusRecord {

    private String title;
    private String time;
    /**
     * The int fields default to 0 when never set, and the setters accept any value, including
     * negatives, without checks. time stays text and is not parsed.
     */
    private int viruses;
    private int danger;
    private int cautious;
    private int result;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getViruses() {
        return viruses;
    }

    public void setViruses(int viruses) {
        this.viruses = viruses;
    }

    public int getDanger() {
        return danger;
    }

    public void setDanger(int danger) {
        this.danger = danger;
    }

    public int getCautious() {
        return cautious;
    }

    public void setCautious(int cautious) {
        this.cautious = cautious;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
