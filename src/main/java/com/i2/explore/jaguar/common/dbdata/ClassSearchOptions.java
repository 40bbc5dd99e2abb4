package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * The options of a class search sent to the class browser service.
 */
public class ClassSearchOptions implements Serializable
{
}
