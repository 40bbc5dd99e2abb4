package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * A system command that opens an attachment's graphics file.
 */
public class GraphicsCommand implements Serializable
{
}
