/*
 * Plain mutable holder for one module and item's view, click and impression counts.
 */
package com.obnorex.merge.model;

public class ModuleLog {
    public String moduleId;
    public String itemId;
    public int views;
    public int clicks;
    public int impressions;
}
