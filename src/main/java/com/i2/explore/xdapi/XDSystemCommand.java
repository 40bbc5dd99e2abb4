package com.i2.explore.xdapi;

/**
 * A system command the server defines, such as the graphics command of an attachment.
 */
public interface XDSystemCommand {
}
