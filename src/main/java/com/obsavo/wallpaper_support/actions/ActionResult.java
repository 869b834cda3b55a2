package com.obsavo.wallpaper_support.actions;

/**
 * How a share request ended.
 */
public enum ActionResult {
    /**
     * Only means the chooser opened, not that anything was shared.
     */
    Success,
    Error
}
